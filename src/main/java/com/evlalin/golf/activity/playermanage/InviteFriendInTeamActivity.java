/*
 * Lists the members of a group fetched from the server, grouped under the uppercase first letter
 * of each name's pinyin, and lets the user tick members not already in the team and submit them.
 * onCreate reads the "players", "groupNo" and "teamId" extras, builds the views and requests the
 * group list. The command-112 reply is parsed into GolfPlayerBean objects, which are lettered,
 * sorted and handed to MyListAdapter.setList. setList rebuilds alphaIndexer and sections, which
 * the side bar listener reads to jump to a letter. Check boxes keep selectType and the selected
 * list in step, and the title button sends selected.
 */
package com.evlalin.golf.activity.playermanage;

import android.content.Context;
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
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.MyLetterSideBar;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class InviteFriendInTeamActivity extends BaseActivity implements IConnection {
    private HashMap<String, Integer> alphaIndexer;//存放存在的汉语拼音首字母和与之对应的列表位置
    private String[] sections;//存放存在的汉语拼音首字母

    private MyLetterSideBar sideBar;
    private TextView overlay;
    /**
     * Hides the floating letter overlay; handler posts it with a delay after each side bar touch.
     */
    private OverlayThread overlayThread;
    private Handler handler;

    /**
     * Values of GolfPlayerBean.selectType. TYPE_UN_ENABLE marks a user who is already one of the
     * passed-in players; getView disables that row's check box.
     */
    private final int TYPE_CHECKED = 1;
    private final int TYPE_NOCHECKED = 0;
    private final int TYPE_UN_ENABLE = 2;

    ListView listView;

    public MyListAdapter adapter;

    Button rightBtn;

    String groupNo;

    int teamId;

    ArrayList<HashMap<String, String>> players;

    /**
     * Usernames from the "players" extra. getView tests each row's username against this set on
     * every render.
     */
    Set<String> playerKeySet = new HashSet<>();

    /**
     * Beans the user has ticked, in tick order. The check box listener adds a bean only when it is
     * absent and removes it on untick. The title button sends this list.
     */
    ArrayList<GolfPlayerBean> selected = new ArrayList<>();

    int itemPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_friend_list_layout);
        // The caller must pass a "players" extra: getSerializableExtra returns null when it is
        // missing, and the for-each below would then throw.
        players = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("players");
        groupNo = getIntent().getStringExtra("groupNo");
        teamId = getIntent().getIntExtra("teamId",0);
        for(HashMap<String, String> map : players){
            String userName = map.get("userName");
            playerKeySet.add(userName);
        }
        initViews();
        // Sent after initViews because the reply handler writes into adapter, which initViews
        // creates.
        NetRequestTools.queryGroupUserListCommand(this,this,groupNo,SysModel.getUserInfo().getUserName());
    }

    /**
     * Builds the list from locally stored friends rather than the server, with the same lettering
     * and sorting as the command-112 branch of commonConectResult.
     */
    private void getFriendsFromDB() {

        Map<String, GolfPlayerBean> myfriendlists = GetLocalData.getInstance().getMyFriendList();
        Iterator iter = myfriendlists.entrySet().iterator();
        List<GolfPlayerBean> friendlist = new ArrayList<>();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            GolfPlayerBean val = (GolfPlayerBean) entry.getValue();
            friendlist.add(val);
        }

        if (friendlist.size() >= 0) {
            for (GolfPlayerBean user : friendlist) {
                // Takes the first character directly, so every name must be non-empty. The server
                // branch falls back to '#' instead.
                char ch = user.getName().toCharArray()[0];
                String alpha;
                // pinyin4j returns null for a character that is not Chinese. For a Chinese
                // character it returns readings with tone digits, such as "li3", which becomes
                // "L". A non-Chinese 'b' becomes "B", and '3' fails the [A-Z] test and becomes
                // "#".
                String[] array = PinyinHelper.toHanyuPinyinStringArray(ch);
                if (array == null) {
                    alpha = String.valueOf(ch).toUpperCase();
                    if (!alpha.matches("[A-Z]"))//检查是否是英文
                    {
                        alpha = "#";
                    }
                } else {
                    alpha = String.valueOf(Character.toUpperCase(array[0].charAt(0)));
                }
                user.setAlpha(alpha);
            }
            // Orders by letter only. Collections.sort is stable, so names under the same letter
            // keep the order the map iterator gave them.
            Collections.sort(friendlist, new MyComparator());
            adapter.setList(friendlist);
        }
    }

    private void initViews() {
        // 设置标题
        String title = getResources().getString(R.string.add_user_from_group_to_team);
        initTitle(title);
        handler = new Handler();
        overlayThread = new OverlayThread();
        // The overlay must exist before the side bar listener can fire, since that listener sets
        // its text.
        initOverlay();
        sideBar = (MyLetterSideBar) findViewById(R.id.myLetterSideBar);
        sideBar.setOnTouchingLetterChangedListener(new LetterListViewListener());

        rightBtn = (Button) findViewById(R.id.title_right_btn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("完成");
        rightBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // With nothing ticked the screen just closes and no request is sent.
                if(selected.size() == 0){
                    finish();
                } else{
                    for (GolfPlayerBean gpb : selected){
                        String playerName = gpb.getName();
                    }
                    NetRequestTools.addUserFromGroupToTeam(InviteFriendInTeamActivity.this,InviteFriendInTeamActivity.this, SysModel.getUserInfo().getUserName(),
                            teamId,groupNo,selected);
                }
            }
        });
        listView = (ListView) findViewById(R.id.listView);
        // The same adapter also handles row clicks, so tapping anywhere on a row toggles its check
        // box.
        adapter = new MyListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
    }

    /**
     * Adds the letter TextView straight to the window manager as a floating view. It is not
     * focusable or touchable, so touches go through to the list. If addView throws, the overlay
     * stays detached, and onDestroy checks for that case.
     */
    private void initOverlay() {
        LayoutInflater inflater = LayoutInflater.from(this);
        overlay = (TextView) inflater.inflate(R.layout.overlay, null);
        overlay.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        try {
            windowManager.addView(overlay, lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // removeView runs only while the overlay is attached. A failed addView therefore doesn't
        // cause a second failure here.
        if (overlay != null && overlay.getParent() != null) {
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlay);
        }
        super.onDestroy();
    }

    @Override
    public int loginResultArrive(String value, Object obj) {
        return 0;
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public void commonConectResult(String result, int cmd) {

        // The progress indicator is closed before the result is inspected, whatever the command.
        ProgressManager.closeProgress();
        // An empty result is treated as a network failure for every command, so the same "add
        // failed" toast also shows when the group list fails to load.
        if (result.equals("")) {
            ToastManager.showToastInShortBottom(this, "添加失败,请检查网络");
        } else {
            try {
                org.json.JSONObject jb = new org.json.JSONObject(result);
                // For command 1030 the screen closes only when "code" is "100"; any other code
                // leaves it open with no message.
                if (cmd == 1030) {
                    String msg = jb.getString("code");
                   if(msg.equals("100")){
                       finish();
                   }
                } else if (cmd == 112) {
                    ArrayList<HashMap<String, String>> results = new ArrayList<HashMap<String, String>>();
                    JSONArray array = jb.getJSONArray("info");
                    List<GolfPlayerBean> friendlist = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        GolfPlayerBean user = new GolfPlayerBean();
                        JSONObject jo = (JSONObject) array.get(i);
                        HashMap<String, String> n = new HashMap<>();
                        // getString throws when a key is absent. The catch below then ends parsing
                        // before setList, so the shown list stays as it was.
                        n.put("userName", jo.getString("username").toString());
                        n.put("teamName", jo.getString("teamName").toString());
                        n.put("logo", jo.getString("logo").toString());
                        n.put("ghandicap", jo.getString("ghandicap").toString());
                        n.put("phandicap", jo.getString("phandicap").toString());
                        n.put("name", jo.getString("name").toString());
                        n.put("averageScore", jo.getString("averageScore").toString());
                        n.put("role", jo.getString("role").toString());
                        n.put("teamId", jo.getString("teamId").toString());
                        results.add(n);
                        user.setUserName(jo.getString("username").toString());
                        String name = jo.getString("name").toString();

                        user.setName(name);
                        // An empty name falls back to '#'. pinyin4j returns null for it, and it
                        // fails the [A-Z] test, so the row files under "#".
                        char ch = name.length() > 0 ? name.charAt(0) : '#';
                        String alpha;
                        String[] array1 = PinyinHelper.toHanyuPinyinStringArray(ch);
                        if (array1 == null) {
                            alpha = String.valueOf(ch).toUpperCase();
                            if (!alpha.matches("[A-Z]"))//检查是否是英文
                            {
                                alpha = "#";
                            }
                        } else {
                            alpha = String.valueOf(Character.toUpperCase(array1[0].charAt(0)));
                        }
                        user.setAlpha(alpha);
                        friendlist.add(user);
                    }
                    Collections.sort(friendlist, new MyComparator());
                    adapter.setList(friendlist);
                }

            } catch (Exception npe) {

            }
        }

    }


    /**
     * Holds one row's views during a single getView call. It is not attached to the row with
     * setTag, so it is not reused.
     */
    static class ViewHolder {
        TextView alpha;
        TextView name;
        AvatarView icon;
        CheckBox checkBox;
    }

    public class MyListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        private List<GolfPlayerBean> list = new ArrayList<>();
        private LayoutInflater inflater;

        public MyListAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Replaces the list and rebuilds the letter index. alphaIndexer maps each letter to the
         * first position where it appears, and sections has one slot per row, filled only at those
         * positions. For example, alphas [A, A, B] give {A=0, B=2} and sections ["A", null, "B"].
         * The side bar only reads positions taken from alphaIndexer, so it never reads a null
         * slot.
         */
        public void setList(List<GolfPlayerBean> l) {
            this.list = l;
            alphaIndexer = new HashMap<>();
            sections = new String[list.size()];

            for (int index = 0; index < list.size(); index++) {
                String currentStr = list.get(index).getAlpha();
                // The " " sentinel never equals a letter, so position 0 always starts a section.
                String previewStr = (index - 1) >= 0 ? list.get(index - 1).getAlpha() : " ";
                if (!previewStr.equals(currentStr)) {
                    String string = list.get(index).getAlpha();
                    alphaIndexer.put(string, index);
                    sections[index] = string;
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
            // A fresh row is inflated on every call and convertView is ignored. Each check box
            // listener is therefore bound to exactly one position.
            convertView = inflater.inflate(R.layout.myfrind_list_item, null);
            ViewHolder holder = new ViewHolder();
            holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
            holder.name = (TextView) convertView.findViewById(R.id.name);

            holder.icon = (AvatarView) convertView.findViewById(R.id.image_view);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);

            // The listener is attached before setChecked below, so restoring the state also writes
            // selectType back through it; the player is then not added to selected a second time.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton v, boolean isChecked) {
                    if (isChecked) {
                        list.get(position).selectType = TYPE_CHECKED;
                        if (!selected.contains(list.get(position))) {
                            selected.add(list.get(position));
                        }
                    } else {
                        list.get(position).selectType = TYPE_NOCHECKED;
                        selected.remove(list.get(position));
                    }
                }
            });

            holder.checkBox.setVisibility(View.VISIBLE);

            String username = list.get(position).getUserName();

            String logo = list.get(position).getLogo();

            holder.icon.setAvatarUrl(logo);


            // Users already passed in through "players" are forced to TYPE_UN_ENABLE on every
            // render, whatever they were set to before. Neither setChecked branch below applies to
            // them; their check box is disabled instead.
            if(playerKeySet.contains(username)){
                // This overrides any earlier tick, so a preset player drops into the disabled
                // branch below. Neither setChecked call reaches that branch, so the box stays in
                // its default state.
                list.get(position).selectType = TYPE_UN_ENABLE;
            }



            holder.name.setText(list.get(position).getName());
            String currentStr = list.get(position).getAlpha();
            // The letter header shows only on the first row of each letter, matching how setList
            // decides a section start. A "↑" letter gets no visible header.
            String previewStr = (position - 1) >= 0 ? list.get(position - 1).getAlpha() : " ";
            if (!previewStr.equals(currentStr)) {
                holder.alpha.setVisibility(View.VISIBLE);
                holder.alpha.setText(currentStr);
                if (currentStr.equals("↑")) {
                    holder.alpha.setVisibility(View.GONE);
                }
            } else {
                holder.alpha.setVisibility(View.GONE);
            }

            // Any selectType other than TYPE_CHECKED or TYPE_NOCHECKED disables the box instead of
            // setting it.
            if (list.get(position).selectType == TYPE_CHECKED) {
                holder.checkBox.setChecked(true);
            } else if (list.get(position).selectType == TYPE_NOCHECKED) {
                holder.checkBox.setChecked(false);
            } else {
                holder.checkBox.setEnabled(false);
            }
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            if(checkBox.isEnabled()){
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                }
            }
        }
    }

    private class LetterListViewListener implements MyLetterSideBar.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {
            // the index is only built once the list has been loaded
            if (alphaIndexer != null && alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                // Scrolls so that the first row of the touched letter is at the top.
                listView.setSelection(position);
                overlay.setText(sections[position]);
                overlay.setVisibility(View.VISIBLE);
                // Removing the pending hide before posting restarts the 300 ms delay. The overlay
                // therefore disappears 300 ms after the last letter change, not after the first.
                handler.removeCallbacks(overlayThread);
                handler.postDelayed(overlayThread, 300);
            }
        }

    }

    /**
     * Runs on the main thread through handler; it is a Runnable and starts no thread of its own.
     */
    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            overlay.setVisibility(View.GONE);
        }

    }

    private class MyComparator implements Comparator<GolfPlayerBean> {
        @Override
        public int compare(GolfPlayerBean u1, GolfPlayerBean u2) {
            String al = u1.getAlpha();
            String a2 = u2.getAlpha();
            // Plain string comparison of the letters, so "#" (0x23) sorts ahead of "A" through
            // "Z".
            return al.compareTo(a2);
        }
    }


}
