/*
 * Shows the players returned for the "ballsId" and "groupNo" extras, grouped under first letters,
 * so the user can tick those to add to the group. onCreate requests the list. The 1518 reply fills
 * players, and playerKeySet gets the user names of players already in the group. shortPlayers then
 * gives each player a letter, sorts the list and hands it to MyListAdapter. The adapter's setList
 * rebuilds the shared alphaIndexer and sections fields, which the letter side bar uses to jump and
 * to show the floating letter. Row check boxes write selectType, and the done button sends every
 * checked player to NetRequestTools.addGroupPlayer.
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.inf.IConnection;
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
import java.util.List;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;

public class InviteBallsPlayersActivity extends BaseActivity implements IConnection {

    /**
     * Holds one row's views; getView creates a new holder for every row it inflates.
     */
    static class ViewHolder {
        TextView name;
        TextView alpha;
        CheckBox checkBox;
        AvatarView icon;
    }

    String ballsId;
    String groupNo;
    ListView listView;
    /**
     * MyListAdapter.setList calls notifyDataSetChanged on this field, so it must be assigned
     * before any setList call.
     */
    public MyListAdapter adapter;
    Button rightBtn;

    /**
     * 显示第一个字母
     */
    private TextView overlay;
    /**
     * 设置字母条的监听
     */
    private MyLetterSideBar sideBar;

    /**
     * 主要用来延时隐藏字母
     */
    private OverlayThread overlayThread;
    /**
     * 存放所有的字母及其位置
     */
    @SuppressWarnings("rawtypes")
    private HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
    /**
     * Sized to the current list, with entries only at the index where a new letter run begins; the
     * other entries stay null.
     */
    private String[] sections;
    @SuppressWarnings("rawtypes")
    private Handler handler;
    List<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();

    // 汉字转换成拼音
    private CharacterParser characterParser;

    private EditText ed_selectfriend;
    private ImageView img_delectright;
    /**
     * Null until the first non-empty search creates it in filterData.
     */
    ArrayList<GolfPlayerBean> filterDateList;

    /**
     * Values of GolfPlayerBean.selectType: 0 means unticked, 1 means ticked, and 2 marks a player
     * already in the group, whose check box is disabled.
     */
    private final int TYPE_CHECKED = 1;
    private final int TYPE_NOCHECKED = 0;
    private final int TYPE_UN_ENABLE = 2;

    /**
     * Both extras are read back in onCreate.
     */
    public static void startActivty(Context context, String ballsId, String groupNo) {
        Intent intent = new Intent(context, InviteBallsPlayersActivity.class);
        intent.putExtra("ballsId", ballsId);
        intent.putExtra("groupNo", groupNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_friend_list_layout);
        ballsId = getIntent().getStringExtra("ballsId");
        groupNo = getIntent().getStringExtra("groupNo");
        initViews();
        click();
        // The request is sent after initViews, so the adapter and the overlay exist when the reply
        // reaches commonConectResult.
        NetRequestTools.getBallsPlayerListIsInGroup(this, this, ballsId, groupNo);
    }

    /**
     * 带字母的好友
     */
    private void shortPlayers() {
        if (players.size() >= 0) {
            for (GolfPlayerBean player : players) {
                String nickname = player.getName();
                // The name must be non-empty; its first character alone picks the letter.
                char c = nickname.toCharArray()[0];
                // PinyinHelper returns null for characters that are not Chinese. For example,
                // "Tom" gives "T", and a name starting with "3" fails the [A-Z] test and gets "#".
                String[] mStrings = PinyinHelper.toHanyuPinyinStringArray(c);
                String alpha;
                if (mStrings == null) {
                    //匹配英文字母，其余为#
                    alpha = String.valueOf(c).toUpperCase();
                    if (!alpha.matches("[A-Z]")) {
                        alpha = "#";
                    }
                } else {
                    // The first letter of the first pinyin reading is used; for example, a name
                    // starting with 李 gets "li3" and so the letter "L".
                    alpha = String.valueOf(Character.toUpperCase(mStrings[0].charAt(0)));
                }
                player.setAlpha(alpha);
            }
            // The sort orders players by letter string, so "#" (char 35) comes before "A".
            // Collections.sort is stable, so players sharing a letter keep the server's order.
            Collections.sort(players, new MyComparator());
            adapter.setList(players);
        }
    }

    /**
     * Filled from the list reply with the user names of players whose isInGroup is 1; getView uses
     * it to lock those rows.
     */
    Set<String> playerKeySet = new HashSet<>();

    @SuppressWarnings("rawtypes")
    private void initViews() {
        characterParser = CharacterParser.getInstance();
        initTitle(getResources().getString(R.string.add_user_to_group));
        handler = new Handler();
        overlayThread = new OverlayThread();
        // The overlay window must exist before the side bar can report a touched letter.
        initOverlay(); // 初始化悬浮窗口
        sideBar = (MyLetterSideBar) findViewById(R.id.myLetterSideBar);
        sideBar.setOnTouchingLetterChangedListener(new LetterListViewListener());
        rightBtn = (Button) findViewById(R.id.title_right_btn);
        ed_selectfriend = (EditText) findViewById(R.id.ed_selectfriend);
        img_delectright = (ImageView) findViewById(R.id.img_delectright);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("完成");
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scans the full players list rather than the filtered one. filterDateList holds
                // the same bean objects, so ticks made while searching are included.
                ArrayList<GolfPlayerBean> selected = new ArrayList<GolfPlayerBean>();
                for (GolfPlayerBean player : players) {
                    if (player.selectType == TYPE_CHECKED) {
                        selected.add(player);
                    }
                }
                // With nothing ticked, only a toast appears and no request is made.
                if (selected.size() == 0)
                    ToastManager.showToastInLong(InviteBallsPlayersActivity.this, "请选择人员");
                else {
                    NetRequestTools.addGroupPlayer(InviteBallsPlayersActivity.this, InviteBallsPlayersActivity.this, groupNo, selected);
                }
            }
        });

        listView = (ListView) findViewById(R.id.listView);
        adapter = new MyListAdapter(this);
        listView.setAdapter(adapter);
        // The adapter is also the item click listener, so tapping anywhere on a row toggles its
        // check box.
        listView.setOnItemClickListener(adapter);
    }

    public void click() {
        // 叉清除内容
        img_delectright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDevice.hideSoftKeyboard(ed_selectfriend);
                img_delectright.setVisibility(View.GONE);
                ed_selectfriend.setText("");
                // setText("") also fires afterTextChanged with empty text, which restores the full
                // list too.
                filterDateList.clear();
                adapter.setList(players);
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
                // Every non-empty change refilters from the full players list, so deleting
                // characters widens the results again.
                if (s.length() > 0) {
                    filterData(s.toString());
                    img_delectright.setVisibility(View.VISIBLE);
                } else {
                    TDevice.hideSoftKeyboard(ed_selectfriend);
                    img_delectright.setVisibility(View.GONE);
                    adapter.setList(players);
                    adapter.notifyDataSetChanged();
                }
            }

            // A player matches when the name contains the query, ignoring case, or when the string
            // characterParser.getSelling returns for the name starts with the query. For example,
            // "tom" matches "Tom Lee".
            public void filterData(String string) {
                filterDateList = new ArrayList<GolfPlayerBean>();
                for (GolfPlayerBean gp : players) {
                    String name = gp.getName();
                    if (name.toUpperCase().contains(string.toUpperCase())
                            || characterParser.getSelling(name).toUpperCase()
                            .startsWith(string.toUpperCase())) {
                        filterDateList.add(gp);
                    }
                }
                // setList recomputes alphaIndexer and sections for the filtered positions, so the
                // side bar jumps within the filtered list.
                adapter.setList(filterDateList);
                adapter.notifyDataSetChanged();
            }
        });
    }


    private void initOverlay() {
        LayoutInflater inflater = LayoutInflater.from(this);
        overlay = (TextView) inflater.inflate(R.layout.overlay, null);
        overlay.setVisibility(View.INVISIBLE);
        // The overlay is a separate window that is neither touchable nor focusable, so touches
        // reach the list beneath it. It starts invisible.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        try {
            // If addView throws, the trace is printed and the overlay stays detached; onDestroy
            // checks for that.
            windowManager.addView(overlay, lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Removal happens only when addView attached the overlay, which getParent reports.
        if (overlay != null && overlay.getParent() != null) {
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlay);
        }
        super.onDestroy();
    }

    @SuppressWarnings("rawtypes")
    public class MyListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        private List<GolfPlayerBean> list = new ArrayList<GolfPlayerBean>();
        private LayoutInflater inflater;

        public MyListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public List<GolfPlayerBean> getList() {
            return list;
        }

        /**
         * Keeps the given reference and records where each letter run starts; it expects the list
         * sorted by letter. Example: letters [#, A, A, B] give alphaIndexer {#:0, A:1, B:3}, with
         * sections[2] left null. If a letter appeared in two runs, put would keep the later index.
         */
        public void setList(List<GolfPlayerBean> lst) {
            list = lst;
            alphaIndexer = new HashMap<String, Integer>();
            sections = new String[list.size()];

            for (int i = 0; i < list.size(); i++) {
                //得到首字母
                String currentStr = list.get(i).getAlpha();
                //上个首字母，如果不存在设为" "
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
            // A fresh row is inflated on every call and convertView is never reused, so each row's
            // check-box listener captures its own position.
            convertView = inflater.inflate(R.layout.myfrind_list_item, null);
            ViewHolder holder = new ViewHolder();
            holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.icon = (AvatarView) convertView.findViewById(R.id.image_view);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            // The listener is attached before setChecked below, so restoring a row's state writes
            // the same selectType back.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked)
                        list.get(position).selectType = TYPE_CHECKED;
                    else
                        list.get(position).selectType = TYPE_NOCHECKED;
                }
            });
            holder.checkBox.setVisibility(View.VISIBLE);
            String userName = list.get(position).getUserName();
            String icon = list.get(position).getLogo();
            holder.icon.setAvatarUrl(icon);
            // Each time a row is drawn, a player already in the group is forced to TYPE_UN_ENABLE,
            // overriding any earlier tick.
            if (playerKeySet.contains(userName)) {
                list.get(position).selectType = TYPE_UN_ENABLE;
            }

            holder.name.setText(list.get(position).getName());

            String currentStr = list.get(position).getAlpha();
            String previewStr = (position - 1) >= 0 ? list.get(position - 1).getAlpha() : " ";

            // The letter header appears only on the first row of a run. The "↑" letter gets no
            // visible header.
            if (!previewStr.equals(currentStr)) {
                holder.alpha.setVisibility(View.VISIBLE);
                holder.alpha.setText(currentStr);
                if (currentStr.equals("↑"))
                    holder.alpha.setVisibility(View.GONE);
            } else {
                holder.alpha.setVisibility(View.GONE);
            }
            // A TYPE_UN_ENABLE row keeps its check box in the layout's inflated state and only
            // disables it.
            if (list.get(position).selectType == TYPE_CHECKED)
                holder.checkBox.setChecked(true);
            else if (list.get(position).selectType == TYPE_NOCHECKED)
                holder.checkBox.setChecked(false);
            else
                holder.checkBox.setEnabled(false);
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            // Disabled rows ignore taps. For enabled rows, setChecked fires the row's listener,
            // which updates selectType.
            if (checkBox.isEnabled()) {
                if (checkBox.isChecked())
                    checkBox.setChecked(false);
                else
                    checkBox.setChecked(true);
            }
        }
    }


    private class LetterListViewListener implements MyLetterSideBar.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            // Letters with no entry in the current list are ignored; sections[position] holds the
            // same letter that was touched.
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                listView.setSelection(position);
                overlay.setText(sections[position]);
                overlay.setVisibility(View.VISIBLE);
                // Removing the pending hide before posting again restarts the 300 ms countdown for
                // each new letter.
                handler.removeCallbacks(overlayThread);
                // 延迟300毫秒后执行，让overlay为不可见
                handler.postDelayed(overlayThread, 300);
            }
        }
    }

    /**
     * 设置overlay不可见
     */
    private class OverlayThread implements Runnable {

        @Override
        public void run() {
            overlay.setVisibility(View.GONE);
        }
    }

    /**
     * 按首字母排序
     */
    private class MyComparator implements Comparator<GolfPlayerBean> {
        @Override
        public int compare(GolfPlayerBean o1, GolfPlayerBean o2) {
            return o1.getAlpha().compareTo(o2.getAlpha());
        }
    }

    /**
     * These IConnection callbacks do nothing and return 0.
     */
    @Override
    public int loginResultArrive(String result, Object tag) {
        return 0;
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public void commonConectResult(String result, int requestCode) {
        ProgressManager.closeProgress();
        // An empty result only shows the failure toast.
        if (result.equals("")) {
            ToastManager.showToastInShortBottom(this, "添加失败,请检查网络");
        } else {
            // Replies tagged 1518 carry the player list as a JSON string under data.players.
            if (requestCode == 1518) {
                com.alibaba.fastjson.JSONObject json = JSONObject.parseObject(result);
                if ("100".equals(json.getString("code"))) {
                    // Replaces players with the parsed list; playerKeySet only gains names and is
                    // never cleared.
                    players = JSONArray.parseArray(json.getJSONObject("data").getString("players"), GolfPlayerBean.class);
                    for (GolfPlayerBean player : players) {
                        if (player.getIsInGroup() == 1) {
                            playerKeySet.add(player.getUserName());
                        }
                    }
                    // shortPlayers assigns the letters, sorts the list and hands it to the
                    // adapter.
                    shortPlayers();
                }
            } else {
                // Any other tag is handled as the add reply. A "100" code toasts and closes the
                // screen; any other code leaves the screen open without a message.
                com.alibaba.fastjson.JSONObject json = JSONObject.parseObject(result);
                if (json.getString("code").equals("100")) {
                    ToastManager.showToastInLongBottom(this, "加入成功");
                    finish();
                }
            }
        }
    }
}
