/*
 * Lists the user's friends from local storage under first-letter headers and lets the user finish
 * with at most three ticked. getFriendsFromDB gives each friend a letter taken from the first
 * character of the name and sorts by it. setList then builds alphaIndexer and sections, so the
 * side bar can jump to each group and flash its letter in a floating overlay. Ticks are kept in
 * two places: selectType on each bean, which restores checkboxes on redraw, and the shared
 * SysModel.addedFriendMap keyed by list position, which the Done button counts. onCreate must run
 * initViews before getFriendsFromDB, because the latter fills the adapter that initViews builds.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.db.GetLocalData;
import com.evlalin.golf.view.MyLetterSideBar;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;

public class SelectFriendsActivity extends BaseActivity
{

    /**
     * loginUserName is read from SysModel when the activity object is constructed, before onCreate
     * runs.
     */
    public SelectFriendsActivity() {
        loginUserName = SysModel.getUserInfo().getUserName();

    }

    ListView listView;

    private TextView overlay;
    private MyLetterSideBar sideBar;

    Button rightBtn;
    private OverlayThread overlayThread;
    /**
     * Maps each header letter to the list position of the first friend in its group; setList fills
     * it.
     */
    private HashMap<String, Integer> alphaIndexer;
    private Handler handler;
    /**
     * Has the same length as the list, with the header letter only at each group's first position
     * and null elsewhere.
     */
    private String[] sections;
    private String loginUserName;
    int itemPosition;
    public MyListAdapter adapter;
    Set<Integer> keySet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_friend_list_layout);

        initViews();
        getFriendsFromDB();
    }

    private final int TYPE_CHECKED = 1;
    private final int TYPE_NOCHECKED = 0;

    private void getFriendsFromDB() {
        Map<String, GolfPlayerBean> playerList = GetLocalData.getInstance().getMyFriendList();

        Iterator<Map.Entry<String, GolfPlayerBean>> iterator = playerList.entrySet().iterator();
        List<GolfPlayerBean> list = new ArrayList<GolfPlayerBean>();
        while (iterator.hasNext()) {
            list.add(iterator.next().getValue());
        }
        if (list != null && list.size() >= 0) {

            for (GolfPlayerBean bean : list) {
                // Each name must have at least one character. A Chinese first character takes the
                // upper-cased first letter of its first pinyin reading. Any other character is
                // upper-cased and kept if it is A to Z, and otherwise becomes "#". For example,
                // "tom" gives "T" and "7even" gives "#".
                char c = bean.getName().toCharArray()[0];
                String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
                String alpha;
                if (pinyins == null) {
                    alpha = (String.valueOf(c)).toUpperCase();
                    if (alpha != null && !alpha.matches("[A-Z]")) {
                        alpha = "#";
                    }
                } else {
                    alpha = (String.valueOf(Character.toUpperCase(pinyins[0].charAt(0))));
                }
                bean.setAlpha(alpha);
            }
            // Sorting compares the letter strings, so "#" comes before A to Z. Collections.sort is
            // stable, so friends with the same letter keep the map's iteration order.
            Collections.sort(list, new MyComparator());
            adapter.setList(list);

        }
    }

    static class ViewHolder {
        TextView alpha;
        TextView name;
        AvatarView icon;
        CheckBox checkBox;
    }

    private void initViews() {
        initTitle("邀请好友");

        handler = new Handler();
        overlayThread = new OverlayThread();
        initOverlay();
        sideBar = (MyLetterSideBar) findViewById(R.id.myLetterSideBar);
        sideBar.setOnTouchingLetterChangedListener(new LetterListViewListener());

        rightBtn = (Button) findViewById(R.id.title_right_btn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("完成");

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result intent carries no extras; the selection stays in
                // SysModel.addedFriendMap. With nothing ticked the screen closes without setting a
                // result, and with more than three ticked it stays open.
                if(SysModel.addedFriendMap.size()==0){
                    finish();
                } else if(SysModel.addedFriendMap.size()>3){
                    ToastManager.showToastInShortBottom(SelectFriendsActivity.this, "参赛球员超过上限");
                }   else{
                    Intent i = new Intent();
                    setResult(RESULT_OK, i);
                    finish();
                }



            }
        });
        listView = (ListView) findViewById(R.id.listView);
        adapter = new MyListAdapter(this);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);

    }

    private void initOverlay() {
        LayoutInflater inflater = LayoutInflater.from(this);
        overlay = (TextView) inflater.inflate(R.layout.overlay, null);
        overlay.setVisibility(View.INVISIBLE);
        // The overlay is a separate application window that takes neither touches nor focus, so it
        // floats over the list without blocking scrolling. If addView fails, the error is logged
        // and the overlay stays detached.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        try {
            windowManager.addView(overlay, lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // getParent is null when addView failed, and calling removeView on a view that was never
        // attached would throw.
        if (overlay != null && overlay.getParent() != null) {
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlay);
        }
        super.onDestroy();
    }

    public class MyListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        private List<GolfPlayerBean> list = new ArrayList<GolfPlayerBean>();
        private LayoutInflater inflater;

        public MyListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * For letters #, A, A, B this gives alphaIndexer {#=0, A=1, B=3} and sections [#, A, null,
         * B]. It notifies through the outer adapter field, which must already point at this
         * instance.
         */
        public void setList(List<GolfPlayerBean> list) {
            this.list = list;
            alphaIndexer = new HashMap<String, Integer>();
            sections = new String[list.size()];

            for (int i = 0; i < list.size(); i++) {
                // 当前汉语拼音首字母
                String currentStr = list.get(i).getAlpha();
                // 上一个汉语拼音首字母，如果不存在为“ ”
                String previewStr = (i - 1) >= 0 ? list.get(i - 1).getAlpha() : " ";
                if (!previewStr.equals(currentStr)) {
                    String name = list.get(i).getAlpha();
                    alphaIndexer.put(name, i);
                    sections[i] = name;
                }
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder vh;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.myfrind_list_item, null);
                vh = new ViewHolder();
                vh.alpha = (TextView) convertView.findViewById(R.id.alpha);
                vh.name = (TextView) convertView.findViewById(R.id.name);
                vh.icon = convertView.findViewById(R.id.image_view);
                vh.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // The listener is replaced before setChecked, so a recycled view's old listener cannot
            // write into another row. setChecked then fires this listener, which keeps selectType
            // in step with the box.
            vh.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        list.get(position).selectType = TYPE_CHECKED;
                    } else {
                        list.get(position).selectType = TYPE_NOCHECKED;

                    }
                }
            });
            if (list.get(position).selectType == TYPE_CHECKED) {
                vh.checkBox.setChecked(true);
            } else {
                vh.checkBox.setChecked(false);

            }
            vh.checkBox.setVisibility(View.VISIBLE);

            // addedFriendMap is keyed by list position, so a position stored there forces the box
            // on. Through the listener, that also sets selectType.
            keySet = SysModel.addedFriendMap.keySet();
            if (keySet.contains(position)) {

                vh.checkBox.setChecked(true);
            }

            String loginname = list.get(position).getUserName();
            String url = list.get(position).getLogo();
            vh.icon.setAvatarUrl(url);
            vh.name.setText(list.get(position).getName());

            String currentStr = list.get(position).getAlpha();
            String previewStr = (position - 1) >= 0 ? list.get(
                    position - 1).getAlpha() : " ";
            // A header is shown only on the first row of a letter group; a group with the letter
            // "↑" gets no header.
            if (!previewStr.equals(currentStr)) {
                vh.alpha.setVisibility(View.VISIBLE);
                vh.alpha.setText(currentStr);
                if (currentStr.equals("↑")) {
                    vh.alpha.setVisibility(View.GONE);
                }
            } else {
                vh.alpha.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Toggling a row also updates the shared map: unticking removes the row's position,
            // and ticking stores the bean under its position.
            CheckBox checkBox = view.findViewById(R.id.checkBox);
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
                SysModel.addedFriendMap.remove(position);
            } else {
                checkBox.setChecked(true);
                SysModel.addedFriendMap.put(position, list.get(position));

            }


        }

    }

    /**
     * The letter listener posts this to hide the overlay.
     */
    private class OverlayThread implements Runnable {

        @Override
        public void run() {
            overlay.setVisibility(View.GONE);
        }

    }

    private class LetterListViewListener implements
            MyLetterSideBar.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {

            // Letters with no friends are ignored. Each letter change jumps to the group's first
            // row, shows its letter and restarts a 300 ms timer, so during a drag the overlay
            // hides 300 ms after the last change.
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);

                listView.setSelection(position);
                overlay.setText(sections[position]);
                overlay.setVisibility(View.VISIBLE);
                handler.removeCallbacks(overlayThread);

                handler.postDelayed(overlayThread, 300);
            }
        }
    }

    /**
     * 排序
     */
    private class MyComparator implements Comparator<GolfPlayerBean> {

        @Override
        public int compare(GolfPlayerBean o1, GolfPlayerBean o2) {
            // Orders friends by their letter only; names within the same letter are not compared.
            return o1.getAlpha().compareTo(o2.getAlpha());
        }
    }
}
