/*
 * Shows the user's friends in a list grouped by first letter, lets the user tick friends who are
 * not yet on the team, and returns the ticked ones to the caller. onCreate records the user names
 * already present from the "players" extra, builds the views, then requests the friend list over
 * the network. When that call reports back, getFriendsFromDB reads the friends from local storage,
 * gives each one a first-letter key, sorts by that key and hands the list to the adapter. The
 * adapter rebuilds the letter-to-row index that the side bar and the floating overlay letter read.
 * Typing in the search box swaps the adapter's list for a filtered copy holding the same bean
 * objects, and the done button returns the ticked beans with result code 100.
 */
package com.evlalin.golf.activity.playermanage;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.db.GetLocalData;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.MyLetterSideBar;
import com.evlalin.golf.view.sortlist.CharacterParser;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;

public class InviteFriendActivity extends BaseActivity implements IConnection {
    private EditText ed_selectfriend;
    private ImageView img_delectright;
    /**
     * The full friend list. The adapter shows either this list or filterDateList, and both hold
     * the same bean objects, so a tick stored on a bean shows in either view.
     */
    List<GolfPlayerBean> friendList = new ArrayList<GolfPlayerBean>();
    /**
     * The search result, rebuilt from friendList on every text change.
     */
    ArrayList<GolfPlayerBean> filterDateList;
    private MyLetterSideBar sideBar;
    private TextView overlay;
    private OverlayThread overlayThread;
    /**
     * Maps each first letter to the row where its group starts. MyListAdapter.setList rebuilds it
     * and the side bar listener reads it.
     */
    private HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
    /**
     * Has the same length as the shown list. Only the first row of each letter group holds that
     * letter; every other slot stays null.
     */
    private String[] sections;
    private Handler handler;
    private CharacterParser characterParser;
    /**
     * User names already on the team. getView marks their rows TYPE_UN_ENABLE, so they cannot be
     * ticked or returned.
     */
    Set<String> playerKeySet = new HashSet<>();
    private int maxPlayerCount;
    ArrayList<HashMap<String, String>> players;
    String groupNo;

    /**
     * Values stored in GolfPlayerBean.selectType. The done button tests for the literal 1 and
     * getView writes the literal 2, matching these constants.
     */
    private final int TYPE_CHECKED = 1;
    private final int TYPE_NOCHECKED = 0;
    private final int TYPE_UN_ENABLE = 2;

    Button rightBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_friend_list_layout);
        // Each map is read for its "userName" key, which the loop below collects into
        // playerKeySet.
        players = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("players");
        groupNo = getIntent().getStringExtra("groupNo");
        maxPlayerCount = getIntent().getIntExtra("maxPlayerCount", 0);
        for (HashMap<String, String> map : players) {
            String userName =map.get("userName");
            playerKeySet.add(userName);
        }
        // initViews must run first: click() registers listeners on views that initViews looks up,
        // and the network callback calls adapter.setList on the adapter that initViews creates.
        initViews();
        click();

        // The callback ignores connResult and loads the list from local storage after every reply.
        NetRequestTools.getFriendsList(InviteFriendActivity.this, new SampleConnection() {
            @Override
            public void commonConectResult(String connResult, int requestId) {
                super.commonConectResult(connResult, requestId);
                getFriendsFromDB();
            }
        }, SysModel.getUserInfo().getUserName());

    }

    MyListAdapter adapter;
    ListView listView;

    /**
     * Copies the values of the locally stored friend map into a new friendList, sets each bean's
     * first-letter key, sorts, and pushes the result to the adapter.
     */
    private void getFriendsFromDB() {

        Set<Map.Entry<String, GolfPlayerBean>> mySet = GetLocalData.getInstance().getMyFriendList()
                .entrySet();
        Iterator<Map.Entry<String, GolfPlayerBean>> it = mySet.iterator();
        // 因为map特性，排除重复的封装联系人的对象
        friendList = new ArrayList<GolfPlayerBean>();
        while (it.hasNext()) {
            GolfPlayerBean player = it.next().getValue();
            friendList.add(player);

        }
        if (friendList.size() >= 0) {
            for (GolfPlayerBean bean : friendList) {
                String str = bean.getName();
                String alpha = "";
                // Examples: for "Tom", 'T' has no pinyin, so the key is "T". For "3D", the
                // uppercase "3" fails [A-Z], so the key is "#". For a Chinese character, the key
                // is the uppercased first letter of its first pinyin reading.
                char c = str.toCharArray()[0];
                // 该联系人的首字母
                String pinyin[] = PinyinHelper.toHanyuPinyinStringArray(c);
                if (pinyin == null) {
                    // 设置联系人的首字母到对象里
                    alpha = String.valueOf(c).toUpperCase();
                    if (alpha.matches("[A-Z]")) {
                        alpha = String.valueOf(c).toUpperCase();
                    } else alpha = "#";
                } else {
                    alpha = String.valueOf(
                            Character.toUpperCase(pinyin[0].charAt(0)))
                            .toUpperCase();
                }
                bean.setAlpha(alpha);
            }
            // String order puts "#" before "A" to "Z" because '#' sorts below 'A'.
            // Collections.sort is stable, so friends who share a letter keep the map's iteration
            // order.
            Collections.sort(friendList, new MyComparator());
            adapter.setList(friendList);
        }
    }

    // 首字母排序比较器
    private class MyComparator implements Comparator<GolfPlayerBean> {
        @Override
        public int compare(GolfPlayerBean lhs, GolfPlayerBean rhs) {
            return lhs.getAlpha().compareTo(rhs.getAlpha());
        }
    }

    private void initViews() {
        characterParser = CharacterParser.getInstance();
        initTitle(getResources().getString(R.string.add_user_to_group));
        handler = new Handler();
        overlayThread = new OverlayThread();
        initOverlay();
        sideBar = (MyLetterSideBar) findViewById(R.id.myLetterSideBar);
        sideBar.setOnTouchingLetterChangedListener(new LetterListViewListener());
        rightBtn = (Button) findViewById(R.id.title_right_btn);
        ed_selectfriend = (EditText) this.findViewById(R.id.ed_selectfriend);
        img_delectright = (ImageView) this.findViewById(R.id.img_delectright);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("完成");
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the adapter's current list, so while a search filter is active only the
                // ticked friends that match the filter are returned.
                List<GolfPlayerBean> list = adapter.getList();
                ArrayList<GolfPlayerBean> selectedList = new ArrayList<>();
                for (GolfPlayerBean bean : list) {
                    if (bean.selectType == 1) {
                        selectedList.add(bean);
                    }
                }
                // With nothing ticked, the activity closes without setting a result.
                if (selectedList.size() == 0) {
                    finish();
                } else {
                    Intent i = new Intent();
                    i.putExtra("selected", selectedList);
                    setResult(100, i);
                    finish();
                }
            }
        });
        listView = (ListView) findViewById(R.id.listView);
        adapter = new MyListAdapter(this);

        listView.setAdapter(adapter);
        // The adapter is also the row click listener, so a tap anywhere on a row toggles that
        // row's box.
        listView.setOnItemClickListener(adapter);

    }

    public class MyListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        private List<GolfPlayerBean> list = new ArrayList<>();
        private LayoutInflater inflater;

        public List<GolfPlayerBean> getList() {
            return list;
        }

        public MyListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Example: keys [A, A, B] give alphaIndexer {A:0, B:2} and sections [A, null, B]. The
         * notify call goes through the activity's adapter field, which refers to this single
         * instance.
         */
        public void setList(List<GolfPlayerBean> list) {
            this.list = list;
            alphaIndexer = new HashMap<String, Integer>();
            sections = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                String currentStr = list.get(i).getAlpha();// 得到联系人的首字母并设置显示该首字母的item
                String previewStr = (i - 1) >= 0 ? list.get(i - 1).getAlpha()
                        : " ";// 得到上一个联系人的首字母，进行对比
                if (!previewStr.equals(currentStr)) {
                    String indexStr = list.get(i).getAlpha();
                    alphaIndexer.put(indexStr, i);
                    sections[i] = indexStr;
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
        public View getView(final int position, View view, ViewGroup parent) {
            // A new row is inflated on each call instead of reusing the recycled view. Each row
            // therefore starts with an unchecked, enabled box and no old listener.
            view = inflater.inflate(R.layout.myfrind_list_item, null);
            final ViewHolder holder = new ViewHolder();

            holder.alpha = (TextView) view.findViewById(R.id.alpha);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.icon = (AvatarView) view.findViewById(R.id.image_view);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);

            // The listener writes each tick back to the bean at this position. That is why ticks
            // survive redraws and search filtering.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        list.get(position).selectType = TYPE_CHECKED;
                    } else {
                        list.get(position).selectType = TYPE_NOCHECKED;
                    }

                }
            });

            holder.checkBox.setVisibility(View.VISIBLE);
            String userName = list.get(position).getUserName();
            String logo = list.get(position).getLogo();
            holder.icon.setAvatarUrl(logo);
            // This runs on every draw, so a friend who is already on the team ends as
            // TYPE_UN_ENABLE whatever the bean held before.
            if (playerKeySet.contains(userName)) {
                list.get(position).selectType = 2;
            }
            holder.name.setText(list.get(position).getName());
            String currentStr = list.get(position).getAlpha();// 得到联系人的首字母并设置显示该首字母的item
            String previewStr = (position - 1) >= 0 ? list.get(position - 1)
                    .getAlpha() : " ";// 得到上一个联系人的首字母，进行对比
            // The header letter appears only on the first row of each group, and a "↑" key never
            // shows a header.
            if (!previewStr.equals(currentStr)) {
                holder.alpha.setVisibility(View.VISIBLE);
                holder.alpha.setText(currentStr);
                if (currentStr.equals("↑")) {
                    holder.alpha.setVisibility(View.GONE);
                }
            } else {
                holder.alpha.setVisibility(View.GONE);

            }
            // Because the listener is already attached, setChecked(true) stores TYPE_CHECKED
            // again. setChecked(false) on the fresh, unchecked box changes nothing. Any other
            // value disables the box.
            if (list.get(position).selectType == TYPE_CHECKED)
                holder.checkBox.setChecked(true);
            else if (list.get(position).selectType == TYPE_NOCHECKED)
                holder.checkBox.setChecked(false);
            else
                holder.checkBox.setEnabled(false);

            return view;
        }


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            // Disabled boxes, which belong to existing players, ignore taps. A toggle fires the
            // box's listener, which updates selectType.
            if (checkBox.isEnabled()) {
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                    // Clearing the search after a tick triggers afterTextChanged with empty text,
                    // which restores the full list with the tick kept on the bean.
                    ed_selectfriend.setText("");
                }
            }
        }
    }

    static class ViewHolder {
        TextView alpha;
        AvatarView icon;
        TextView name;
        CheckBox checkBox;

    }

    /**
     * Wires the clear icon and the search box. It needs initViews to have looked up both views
     * first.
     */
    public void click() {
        img_delectright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDevice.hideSoftKeyboard(ed_selectfriend);
                img_delectright.setVisibility(View.GONE);
                ed_selectfriend.setText("");
                // setText("") above already triggers afterTextChanged, which restores friendList;
                // the lines below repeat that restoration.
                filterDateList.clear();
                adapter.setList(friendList);
                adapter.notifyDataSetChanged();

            }
        });
        ed_selectfriend.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text re-filters on every keystroke. Empty text hides the keyboard and
                // the clear icon and shows the full list again.
                if (s.length() > 0) {
                    filterData(s.toString());
                    img_delectright.setVisibility(View.VISIBLE);
                } else {
                    TDevice.hideSoftKeyboard(ed_selectfriend);
                    img_delectright.setVisibility(View.GONE);
                    adapter.setList(friendList);
                    adapter.notifyDataSetChanged();
                }
            }

            // A friend matches when the name contains the text, ignoring case, or when
            // CharacterParser.getSelling's string for the name starts with it. Each search scans
            // all of friendList rather than the previous result, so deleting characters widens the
            // list again.
            private void filterData(String filterStr) {
                filterDateList = new ArrayList<GolfPlayerBean>();
                for (GolfPlayerBean player : friendList) {
                    String myname = player.getName();
                    if (myname.toUpperCase().contains(filterStr.toUpperCase())
                            || characterParser.getSelling(myname).toUpperCase()
                            .startsWith(filterStr.toUpperCase())) {
                        filterDateList.add(player);
                    }
                }
                adapter.setList(filterDateList);
                // setList has already notified the list view, so this call only repeats the
                // refresh.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private class LetterListViewListener implements
            MyLetterSideBar.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            // Letters with no friends are ignored, so the list does not move for them.
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                listView.setSelection(position);
                // sections at a group's start row holds that group's letter, so the overlay shows
                // the letter that was touched.
                overlay.setText(sections[position]);
                overlay.setVisibility(View.VISIBLE);
                // Removing the pending hide before posting it again restarts the 300 ms timer. The
                // overlay stays up while the finger slides across letters and hides 300 ms after
                // the last change.
                handler.removeCallbacks(overlayThread);
                handler.postDelayed(overlayThread, 300);
            }
        }

    }

    /**
     * A Runnable posted to the handler created in initViews, so it runs on the thread that created
     * the views.
     */
    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            overlay.setVisibility(View.GONE);
        }
    }

    private void initOverlay() {
        LayoutInflater inflater = LayoutInflater.from(this);
        overlay = (TextView) inflater.inflate(R.layout.overlay, null);
        overlay.setVisibility(View.INVISIBLE);
        // The overlay is neither touchable nor focusable, so the floating letter never blocks taps
        // on the list beneath it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // A failure is only printed. The overlay then stays detached, and later setText calls
        // update a view that is not on screen.
        try {
            wm.addView(overlay, lp);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // getParent is non-null only after addView has succeeded, so the removal is skipped when
        // attaching failed.
        if (overlay != null && overlay.getParent() != null) {
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlay);
        }
        super.onDestroy();
    }

    @Override
    public int loginResultArrive(String connResult, Object object) {
        return 0;
    }

    @Override
    public int commonConectResult(String connResult) {
        return 0;
    }

    /**
     * An empty result is treated as a network failure and shown as a toast. A JSON body whose
     * "code" is "100" closes the activity; any other code leaves it open.
     */
    @Override
    public void commonConectResult(String connResult, int requestId) {
        ProgressManager.closeProgress();
        if (connResult.equals("")) {
            ToastManager.showToastInShortBottom(this, "添加失败,请检查网络");
        } else {
            JSONObject jobj = JSONObject.parseObject(connResult);
            if (jobj.getString("code").equals("100")) {
                finish();
            }
        }
    }
}
