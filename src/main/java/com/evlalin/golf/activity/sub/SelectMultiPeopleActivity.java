/*
 * Lets the user pick friends from the locally stored friend list and returns the chosen players to
 * the caller. Friends are copied out of the local store and tagged with an index letter taken from
 * the first character of each name. They are then sorted by that letter and handed to
 * MyListAdapter.setList, which also rebuilds the letter-to-position index the side bar uses.
 * Typing in the search box narrows the list by name and rebuilds that index for the remaining
 * rows. The chosen players are kept in playerList: checking a row adds that player and returns the
 * list at once, while unchecking a row removes the player.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.db.GetLocalData;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.view.MyLetterSideBar;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;

public class SelectMultiPeopleActivity extends BaseActivity {

    /**
     * Its setList also fills alphaIndexer and sections, which the side-bar listener reads.
     */
    public MyListAdapter adapter;
    ListView listView;

    private MyLetterSideBar sideBar;
    private TextView overlay;
    private OverlayThread overlayThread;
    private Handler handler;
    private HashMap<String, Integer> alphaIndexer;// 存放存在的汉语拼音首字母和与之对应的列表位置
    private String[] sections;// 存放存在的汉语拼音首字母
    private EditText ed_selectfriend;
    private View img_delectright;
    private List<GolfPlayerBean> friendList = new ArrayList<GolfPlayerBean>();
    /**
     * Read when the activity object is constructed, before onCreate runs.
     */
    private String loginUserName = SysModel.getUserInfo().getUserName();
    int itemPosition;
    Set<Integer> keySet;
    /**
     * Holds the players picked so far; getView checks rows against it by user name, and the result
     * intent carries it back.
     */
    ArrayList<GolfPlayerBean> playerList = new ArrayList<GolfPlayerBean>();
    private String title;
    String type = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_friend_list_layout);
        // Both values are read from the intent's extras bundle, so that bundle must be present; a
        // null title falls back to a default in initViews.
        type = getIntent().getExtras().getString("type");
        title = getIntent().getExtras().getString("title");
        initViews();
        // Views and the adapter are created first, because loading the friends ends with
        // adapter.setList.
        getFriendsFromDB();
    }

    private void getFriendsFromDB() {
        // Only the map's values are used; its keys are ignored.
        Iterator<Map.Entry<String, GolfPlayerBean>> iterator = GetLocalData.getInstance().getMyFriendList().entrySet().iterator();
        friendList.clear();
        while (iterator.hasNext()) {
            Map.Entry<String, GolfPlayerBean> entity = iterator.next();
            GolfPlayerBean value = entity.getValue();
            friendList.add(value);
        }

        if (friendList.size() >= 0) {
            for (GolfPlayerBean player : friendList) {
                // Every name must be non-empty here, since its first character is read without a
                // check.
                char c = player.getName().toCharArray()[0];
                String str = "";
                // pinyin4j returns the Hanyu pinyin readings of a Chinese character, or null for
                // any other character; the index letter is the first letter of the first reading.
                String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(c);
                if (pinyinArray == null) {
                    // For a non-Chinese character, the uppercased character itself is used when it
                    // is A to Z, so a name starting with b is filed under B and one starting with
                    // 3 under #.
                    str = String.valueOf(c).toUpperCase();
                    if (!str.matches("[A-Z]")) {
                        str = "#";
                    }
                } else {
                    str = String.valueOf(Character.toUpperCase(pinyinArray[0].charAt(0)));
                }

                player.setAlpha(str);
            }

            // Sorting uses only the letter, and Collections.sort is stable, so friends that share
            // a letter keep their copied order; # sorts before A because its character code is
            // lower.
            Collections.sort(friendList, new MyComparator());
            adapter.setList(friendList);
        }

    }

    private class MyComparator implements Comparator<GolfPlayerBean> {

        @Override
        public int compare(GolfPlayerBean lhs, GolfPlayerBean rhs) {
            return lhs.getAlpha().compareTo(rhs.getAlpha());
        }
    }

    private void initViews() {
        if (title != null) {
            initTitle(title);
        } else {
            initTitle("邀请好友");
        }

        // The handler and the Runnable hide the letter popup after a delay; they must exist before
        // the side bar can fire.
        handler = new Handler();
        overlayThread = new OverlayThread();
        initOverlay();
        sideBar = (MyLetterSideBar) findViewById(R.id.myLetterSideBar);
        sideBar.setOnTouchingLetterChangedListener(new LetterListViewListener());

        listView = (ListView) findViewById(R.id.listView);
        adapter = new MyListAdapter(this);
        listView.setAdapter(adapter);

        // The adapter is also the click listener, so the selection logic works directly on the
        // adapter's current rows.
        listView.setOnItemClickListener(adapter);

        ed_selectfriend = (EditText) findViewById(R.id.ed_selectfriend);
        img_delectright = findViewById(R.id.img_delectright);
        ed_selectfriend.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while there is text.
                img_delectright.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                doFilter(s);
            }
        });
        img_delectright.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged, which restores the full list through
                // doFilter.
                ed_selectfriend.setText("");
            }
        });
    }

    /**
     * Keeps friends whose name contains the search text, ignoring case; rows keep the sorted order
     * of friendList, and friends with a null name are left out. For example, the search "an"
     * matches both "Dan" and "ANNA".
     */
    private void doFilter(CharSequence s) {
        if (TextUtils.isEmpty(s)) {
            // An empty search shows the full list again and rebuilds the index from it.
            adapter.setList(friendList);
        } else {

            List<GolfPlayerBean> temp = new ArrayList<GolfPlayerBean>();
            for (int i = 0; i < friendList.size(); i++) {
                GolfPlayerBean fI = friendList.get(i);
                if (fI.getName() != null) {
                    String name = fI.getName().toLowerCase();
                    String search = s.toString().toLowerCase();
                    if (name.contains(search)) {
                        temp.add(fI);
                    }
                }

            }
            adapter.setList(temp);
        }
    }

    /**
     * 初始化汉语拼音首字母弹出提示框
     */
    private void initOverlay() {
        // Inflated without a parent because it is added as a separate window rather than into this
        // layout.
        overlay = (TextView) LayoutInflater.from(this).inflate(
                R.layout.overlay, null);
        overlay.setVisibility(View.INVISIBLE);
        // The window takes neither focus nor touches, so input still reaches the list beneath it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        // If adding the window fails, the error is only printed and the overlay stays detached.
        try {
            windowManager.addView(overlay, lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The popup window is removed only if it was actually attached, which a non-null parent
        // shows.
        if (overlay != null && overlay.getParent() != null) {
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlay);
        }
        super.onDestroy();
    }

    public class MyListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        /**
         * Holds the current rows, either the full friend list or a filtered list; setList stores
         * the reference it is given.
         */
        private List<GolfPlayerBean> list = new ArrayList<GolfPlayerBean>();
        private LayoutInflater inflater;

        public MyListAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Builds the side-bar index in one pass: a row starts a group when its letter differs from
         * the previous row's. For example, letters A, A, B give alphaIndexer {A=0, B=2} and
         * sections [A, null, B], so only group starts get a non-null slot.
         */
        public void setList(List<GolfPlayerBean> list) {
            this.list = list;
            alphaIndexer = new HashMap<String, Integer>();
            sections = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                String currentStr = list.get(i).getAlpha();
                // A single space stands in for the row before position 0, so the first row always
                // starts a group.
                String previousStr = (i - 1) >= 0 ? list.get(i - 1).getAlpha() : " ";
                if (!previousStr.equals(currentStr)) {
                    String name = list.get(i).getAlpha();
                    alphaIndexer.put(name, i);
                    sections[i] = name;
                }
            }
            // adapter is this same instance, since it is created in initViews before any setList
            // call.
            adapter.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder stored in the view's tag lets each inflated row look up its four child
            // views only once.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.myfrind_list_item, null);
                holder = new ViewHolder();
                holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.icon = (AvatarView) convertView.findViewById(R.id.image_view);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.checkBox.setVisibility(View.VISIBLE);

            // A row is checked when its user name matches any selected player.
            if (playerList.size() > 0) {
                for (GolfPlayerBean bean : playerList) {

                    if (list.get(position).getUserName().equals(bean.getUserName())) {
                        holder.checkBox.setChecked(true);
                    }
                }
            }
            String userName = list.get(position).getUserName();
            String logo = list.get(position).getLogo();
            holder.icon.setAvatarUrl(logo);
            holder.name.setText(list.get(position).getName());

            // The letter header appears only on the first row of each group, matching the grouping
            // in setList; a group whose letter is ↑ gets no header.
            String currentStr = list.get(position).getAlpha();
            String previousStr = (position - 1) >= 0 ? list.get(position - 1).getAlpha() : " ";
            if (!previousStr.equals(currentStr)) {
                holder.alpha.setVisibility(View.VISIBLE);
                holder.alpha.setText(currentStr);
                if (currentStr.equals("↑"))
                    holder.alpha.setVisibility(View.GONE);
            } else {
                holder.alpha.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped row's checkbox state decides whether this tap removes or adds the player.
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);

            if (checkBox.isChecked()) {
                checkBox.setChecked(false);

                // Removal matches the selected list against this row by user name.
                GolfPlayerBean remove = list.get(position);
                List<GolfPlayerBean> playerList = SelectMultiPeopleActivity.this.playerList;
                for (int i = 0; i < playerList.size(); i++) {
                    GolfPlayerBean bean = playerList.get(i);
                    if (bean.getUserName().equals(remove.getUserName())) {
                        playerList.remove(i);
                    }

                }
                // Writes the same list back to the field.
                SelectMultiPeopleActivity.this.playerList = (ArrayList<GolfPlayerBean>) playerList;
            } else {

                checkBox.setChecked(true);
                // Adding a player ends the screen at once: the selection goes back in a Bundle
                // stored under "bundle", with the list under "playerList".
                SelectMultiPeopleActivity.this.playerList.add(list.get(position));

                Intent intent = new Intent(SelectMultiPeopleActivity.this, PersonStorkeScoreConfActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("playerList", playerList);
                intent.putExtra("bundle", bundle);
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    }

    /**
     * Caches one row's child views in that row's tag.
     */
    static class ViewHolder {
        TextView alpha;
        TextView name;
        AvatarView icon;
        CheckBox checkBox;
    }

    /**
     * Jumps the list to the first row of the touched letter and flashes that letter in the
     * overlay; letters that have no friends are ignored.
     */
    private class LetterListViewListener implements MyLetterSideBar.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String letter) {
            //该字母首次出现的位置
            if (alphaIndexer.get(letter) != null) {
                int position = alphaIndexer.get(letter);
                listView.setSelection(position);
                // sections[position] is non-null here because alphaIndexer stores only group-start
                // positions, the same slots setList fills.
                overlay.setText(sections[position]);
                overlay.setVisibility(View.VISIBLE);
                // Cancelling the pending hide first keeps the popup visible until 300 ms after the
                // last letter change.
                handler.removeCallbacks(overlayThread);
                handler.postDelayed(overlayThread, 300);
            }
        }
    }

    /**
     * Runs on the main thread through the handler rather than as a separate thread, and only hides
     * the popup.
     */
    private class OverlayThread implements Runnable {

        @Override
        public void run() {
            overlay.setVisibility(View.GONE);
        }
    }
}
