/*
 * Lets the user pick friends from the locally stored friend list, then either starts a new RongIM
 * discussion or adds them to an existing one, depending on whether a targetId extra was passed.
 * onCreate reads the extras, builds the views, wires the search box and then loads the friends.
 * getFriendsFromDB tags each friend with an uppercase initial, sorts by it and hands the list to
 * MyListAdapter. Its setList rebuilds the shared alphaIndexer and sections arrays that the letter
 * side bar jumps through. Item clicks toggle a friend's checked flag and keep selected in step,
 * and the done button turns the selections into the member list for the RongIM call.
 */
package com.evlalin.golf.im.acitivity;

import android.content.Context;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.db.GetLocalData;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.MyLetterSideBar;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ToastManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 选择朋友 -好友列表
 */
public class SelectFriendsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TextView overlay;
    private MyLetterSideBar sideBar;
    private OverlayThread overlayThread;
    private Handler handler;
    /**
     * Maps each initial to the position of the first row with that initial in the adapter's
     * current list; MyListAdapter.setList rebuilds it on every list change.
     */
    private HashMap<String, Integer> alphaIndexer;
    /**
     * Same length as the adapter's current list; only the first row of each initial group holds
     * its letter, and every other slot stays null.
     */
    private String[] sections;
    ListView listView;
    public MyListAdapter adapter;
    private List<GolfPlayerBean> friendList = new ArrayList<GolfPlayerBean>();
    /**
     * Friends toggled on in onItemClick; each bean's isChecked flag mirrors whether it is in this
     * list.
     */
    private List<GolfPlayerBean> selected = new ArrayList<GolfPlayerBean>();
    private String targetId, discussionName;
    private EditText ed_selectfriend;
    private ImageView img_delectright;
    Button rightBtn;
    /**
     * Members already in the discussion, from the "hadSelect" extra; null when the extra is
     * absent, which isExistHadSelect and the done button both allow for.
     */
    private List<GolfPlayerBean> hadSelect = new ArrayList<GolfPlayerBean>();
    /**
     * Filled by filterData with the friends whose names match the search text.
     */
    private ArrayList<GolfPlayerBean> filterDateList;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_friend_list_layout);
        hadSelect = (List<GolfPlayerBean>) this.getIntent().getSerializableExtra("hadSelect");
        targetId = this.getIntent().getStringExtra("targetId");
        initViews();
        click();
        // Must run after initViews, because it ends by calling adapter.setList on the adapter
        // created there.
        getFriendsFromDB();
    }

    /**
     * 本地获取好友列表
     */
    private void getFriendsFromDB() {
        // Copies the map's values into friendList; the map's iteration order does not matter
        // because the list is sorted below.
        Map<String, GolfPlayerBean> map = GetLocalData.getInstance().getMyFriendList();
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            GolfPlayerBean bean = (GolfPlayerBean) entry.getValue();
            friendList.add(bean);
        }
        if (friendList.size() >= 0) {
            for (GolfPlayerBean g : friendList) {
                String name = g.getName();
                String pinyin;
                try {
                    // Only the first character decides the initial; an empty name throws here, and
                    // the catch below leaves that friend's alpha unchanged.
                    char c = name.toCharArray()[0];
                    // Returns null for characters that have no Hanyu Pinyin reading; for a Chinese
                    // character such as 张 the first reading is "zhang1", giving "Z".
                    String[] nameArr = PinyinHelper.toHanyuPinyinStringArray(c);
                    if (nameArr == null) {
                        // Non-Chinese first characters are used directly, so "tom" gives "T",
                        // while "3x" fails the A–Z test and becomes "#".
                        pinyin = String.valueOf(c).toUpperCase();
                        if (!pinyin.matches("[A-Z]")) {
                            pinyin = "#";
                        }
                    } else {
                        pinyin = String.valueOf(Character.toUpperCase(nameArr[0].charAt(0)));
                    }
                    g.setAlpha(pinyin);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Sorts by the initial string alone; "#" sorts before "A", and because
            // Collections.sort is stable, friends with the same initial keep their copied order.
            Collections.sort(friendList, new MyComparator());

            adapter.setList(friendList);
        }
    }

    /**
     * Matches on user name; a null hadSelect means nobody is pre-selected.
     */
    public boolean isExistHadSelect(String username) {
        if (null == hadSelect) {
            return false;
        }
        for (GolfPlayerBean bean : hadSelect) {
            if (username.equals(bean.getUserName())) {
                return true;
            }
        }
        return false;
    }


    private void initViews() {
        initTitle("邀请好友加入讨论组");
        handler = new Handler();
        overlayThread = new OverlayThread();
        initOverlay();

        sideBar = (MyLetterSideBar) findViewById(R.id.myLetterSideBar);
        sideBar.setOnTouchingLetterChangedListener(new LetterListViewListener());
        ed_selectfriend = (EditText) findViewById(R.id.ed_selectfriend);
        img_delectright = (ImageView) findViewById(R.id.img_delectright);

        rightBtn = (Button) findViewById(R.id.title_right_btn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("完成");
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The discussion name starts with the current user's nickname and gets ",nickname"
                // appended for each member added, e.g. "Amy,Bob,Cid".
                ArrayList<String> strings = new ArrayList<>();
                discussionName = SysModel.getUserInfo().getNickName();
                // Only when creating does the request include the current user and the existing
                // hadSelect members; adding to an existing discussion sends just the new
                // selections.
                if (targetId == null) {//创建讨论组
                    strings.add(SysModel.getUserInfo().getUserName());
                    if (hadSelect != null) {
                        for (int i = 0; i < hadSelect.size(); i++) {
                            strings.add(hadSelect.get(i).getUserName());
                            discussionName += "," + hadSelect.get(i).getNickName();
                        }
                    }
                }
                if (selected != null) {
                    for (int i = 0; i < selected.size(); i++) {
                        strings.add(selected.get(i).getUserName());
                        discussionName += "," + selected.get(i).getNickName();
                    }
                }
                if (targetId == null) {//创建为新的讨论组
                    RongIMClient.getInstance().createDiscussion(discussionName, strings, callBack);
                } else {//已有的讨论组添加人员
                    RongIMClient.getInstance().addMemberToDiscussion(targetId, strings, operationCallBack);
                }
            }
        });

        listView = (ListView) findViewById(R.id.listView);
        adapter = new MyListAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);
    }

    /**
     * On success, joins the new discussion id and closes this screen.
     */
    RongIMClient.CreateDiscussionCallback callBack = new RongIMClient.CreateDiscussionCallback() {

        @Override
        public void onSuccess(String discussionId) {
            RongIM.getInstance().joinChatRoom(discussionId, 10, null);
            SelectFriendsActivity.this.finish();
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
        }
    };

    /**
     * On success, confirms the addition with a toast and closes the screen.
     */
    RongIMClient.OperationCallback operationCallBack = new RongIMClient.OperationCallback() {
        @Override
        public void onSuccess() {
            ToastManager.showToastInShortBottom(SelectFriendsActivity.this, "添加成功！");
            SelectFriendsActivity.this.finish();
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {

        }
    };

    /**
     * The overlay lives in its own window that is neither touchable nor focusable, so it can show
     * the current letter over the list without taking touches. If addView fails, the error is only
     * logged and the overlay has no parent.
     */
    private void initOverlay() {
        overlay = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
        overlay.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        try {
            windowManager.addView(overlay, lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the overlay only if it was actually attached, which matches the guarded addView
        // in initOverlay.
        if (overlay != null && overlay.getParent() != null) {
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlay);
        }
        super.onDestroy();
    }


    private class LetterListViewListener implements
            MyLetterSideBar.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {
            // Letters with no friends under them have no entry and are ignored.
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                listView.setSelection(position);
                // The position is the first row of its group, so sections holds the letter there.
                overlay.setText(sections[position]);
                overlay.setVisibility(View.VISIBLE);
                // Cancels any pending hide, so that while the user drags across letters the 300 ms
                // timer restarts on each change.
                handler.removeCallbacks(overlayThread);
                // 延迟300毫秒后执行，让overlay为不可见
                handler.postDelayed(overlayThread, 300);
            }
        }
    }

    /**
     * A Runnable posted to the main-thread handler, not a separate thread; it hides the letter
     * overlay.
     */
    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            overlay.setVisibility(View.GONE);
        }
    }

    public class MyListAdapter extends BaseAdapter {
        private List<GolfPlayerBean> list = new ArrayList<GolfPlayerBean>();
        private LayoutInflater inflater;

        public MyListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Keeps the caller's list reference and assumes it is sorted by initial. For example,
         * alphas [A, A, B] give alphaIndexer {A:0, B:2} and sections [A, null, B].
         */
        public void setList(List<GolfPlayerBean> list) {
            this.list = list;
            alphaIndexer = new HashMap<String, Integer>();
            sections = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                // 当前汉语拼音首字母
                String currentStr = list.get(i).getAlpha();
                // 上一个汉语拼音首字母，如果不存在为" "
                String previewStr = (i - 1) >= 0 ? list.get(i - 1).getAlpha() : " ";
                if (!previewStr.equals(currentStr)) {
                    String name = list.get(i).getAlpha();
                    alphaIndexer.put(name, i);
                    sections[i] = name;
                }
            }
            // Goes through the outer adapter field, which is this instance once initViews has run.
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
            // Always 0; onItemClick works from the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // Inflates and caches child views only for new rows; recycled rows reuse the holder
            // stored in the tag.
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
            holder.checkBox.setVisibility(View.VISIBLE);//显示checkbox
            // A recycled row keeps its old checkbox state, so the state is set on every bind.
            // Existing members are shown checked and disabled.
            if (isExistHadSelect(list.get(position).getUserName())) {//已经存在
                holder.checkBox.setChecked(true);
                holder.checkBox.setEnabled(false);
            } else {
                if (list.get(position).getIsChecked()) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
            }

            String head = list.get(position).getLogo();
            holder.icon.setAvatarUrl(head);
            holder.name.setText(list.get(position).getName());

            // 当前汉语拼音首字母
            String currentStr = list.get(position).getAlpha();
            // 上一个汉语拼音首字母，如果不存在为" "
            String previewStr = (position - 1) >= 0 ? list.get(position - 1).getAlpha() : " ";

            // Shows the letter header only on the first row of each initial group, by the same
            // rule setList uses.
            if (!previewStr.equals(currentStr)) {
                holder.alpha.setVisibility(View.VISIBLE);
                holder.alpha.setText(currentStr);
                if (currentStr.equals("↑")) {
                    holder.alpha.setVisibility(View.GONE);
                }
            } else {
                holder.alpha.setVisibility(View.GONE);
            }
            return convertView;
        }

    }

    static class ViewHolder {
        TextView alpha;
        AvatarView icon;
        TextView name;
        CheckBox checkBox;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Existing members cannot be picked again.
        if (isExistHadSelect(((GolfPlayerBean) adapter.getItem(position)).getUserName())) {
            // Rows are toggled only for friends not already in the discussion.
            return;
        }
        // The bean's flag and the selected list are flipped together so they stay in step.
        if (((GolfPlayerBean) adapter.getItem(position)).getIsChecked()) {//已选中到selected里面
            ((GolfPlayerBean) adapter.getItem(position)).setIsChecked(false);
            selected.remove(adapter.getItem(position));
        } else {
            ((GolfPlayerBean) adapter.getItem(position)).setIsChecked(true);
            selected.add((GolfPlayerBean) adapter.getItem(position));
        }
        // Clearing the search text fires the text watcher, which restores the full friend list.
        ed_selectfriend.setText("");
        adapter.notifyDataSetChanged();
    }

    /**
     * Orders by initial only; names inside a letter group are not compared.
     */
    private class MyComparator implements Comparator<GolfPlayerBean> {
        @Override
        public int compare(GolfPlayerBean o1, GolfPlayerBean o2) {
            return o1.getAlpha().compareTo(o2.getAlpha());
        }
    }


    public void click() {
        img_delectright.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TDevice.hideSoftKeyboard(ed_selectfriend);
                img_delectright.setVisibility(View.GONE);
                ed_selectfriend.setText("");
                filterDateList.clear();
                // Restores the full, sorted friend list and rebuilds the letter index.
                adapter.setList(friendList);
                adapter.notifyDataSetChanged();

            }
        });

        // Non-empty text filters the list and shows the clear icon; empty text restores the full
        // list and hides the keyboard.
        ed_selectfriend.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    filterData(s.toString());
                    img_delectright.setVisibility(View.VISIBLE);

                } else {
                    img_delectright.setVisibility(View.GONE);
                    adapter.setList(friendList);
                    adapter.notifyDataSetChanged();
                    TDevice.hideSoftKeyboard(ed_selectfriend);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Case-insensitive prefix match on the display name, so "jo" matches "John" and "JOE" but not
     * "Bjorn". Matches keep friendList's sorted order, so setList's grouping still holds.
     */
    public void filterData(String filterStr) {
        filterDateList = new ArrayList<GolfPlayerBean>();
        for (GolfPlayerBean info : friendList) {
            if (info.getName().toUpperCase()
                    .startsWith(filterStr.toUpperCase())) {
                filterDateList.add(info);
            }
        }
        adapter.setList(filterDateList);
        adapter.notifyDataSetChanged();
    }
}
