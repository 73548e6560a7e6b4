/*
 * Lets the user pick golf players, up to a limit, from grouped lists and returns the picks to the
 * caller as the "players" extra. The groups are registered friends, unregistered friends,
 * organisation groups or a custom group. The constructor fills the friend group from the local
 * database. onCreate reads the launch extras, builds the views and starts network requests whose
 * replies commonConectResult turns into more groups and players. All picks live in
 * selectedPlayers, which the grouped list, the search list, the horizontal strip of picks and the
 * title and confirm-button counters read, and players are matched by user name.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.quarevia.listener.RecycleViewItemListener;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.GolfPlayerAdapter;
import com.evlalin.golf.adapter.GolfPlayerSelectedAdapter2;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.TouristBean;
import com.evlalin.golf.db.bean.Friend;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 选择球员：按分组显示注册好友、未注册好友和组织成员，支持搜索与多选。
 */
public class SelectPlayerActivity extends BaseActivity implements IConnection {
    /**
     * Main grouped list. It is hidden while search hits are shown in mlistview; doFilter, the
     * clear button and the text watcher swap the two.
     */
    ExpandableListView list;

    /**
     * Group order is display order. The constructor puts the registered-friend group at index 0
     * and the unregistered group at index 1, and the group-list reply later inserts the belongId
     * group at index 2.
     */
    ArrayList<GroupInfo> groups = new ArrayList<GroupInfo>();

    GroupInfo myFriendGroup = new GroupInfo();

    GroupInfo myTouristGroup = new GroupInfo();

    public ExAdapter adapter;

    private EditText filter;
    private RecyclerView hListView;

    /**
     * Same list object as myTouristGroup.players. The code reassigns that reference after each
     * change so the group keeps showing this list.
     */
    ArrayList<GolfPlayerBean> myTouristGroupList = new ArrayList<GolfPlayerBean>();
    /**
     * Holds every pick and is what the screen returns. addPlayers, the row click, the search tap
     * and select-all compare its size with maxSelectCount before adding.
     */
    ArrayList<GolfPlayerBean> selectedPlayers = new ArrayList<GolfPlayerBean>();

    /**
     * Players picked before this screen opened. getChildView uses them to invert a row checkbox's
     * enabled state.
     */
    ArrayList<GolfPlayerBean> firstSelectedPlayers = new ArrayList<GolfPlayerBean>();
    /**
     * Players who can't be toggled here. Row clicks, strip taps and search-list taps return early
     * for them, matched by user name ignoring case.
     */
    ArrayList<GolfPlayerBean> unCheckPlayers = new ArrayList<GolfPlayerBean>();

    /**
     * Search hits rebuilt by doFilter. Each user name appears once even when the same player sits
     * in several groups.
     */
    ArrayList<GolfPlayerBean> filterPlayers = new ArrayList<GolfPlayerBean>();

    private ListView mlistview;
    /**
     * The same shortcut applies to resultCode 1004, which also finishes the screen with the picks
     * when this is 1.
     */
    private int operflag; //1：添加游客后直接返回结果
    private String belongId;
    /**
     * onCreate overwrites this with the "maxPlayerCount" extra, which also defaults to 4.
     */
    private int maxSelectCount = 4; //默认最多选择四人
    private int showGroupPlayers = 1;//1显示组织成员
    GolfPlayerAdapter filterAdapter;
    private int showCustomPlayers = 0;//1显示customer成员
    private TextView sureBtn;

    /**
     * When 1, the group-list reply adds no other organisation groups. Only the belongId group is
     * inserted.
     */
    private int onlyShowCurrentGroup = 0;
    /**
     * When 1, each group header shows its select-all box; otherwise the box keeps the layout's own
     * visibility.
     */
    private int isSuportAllCheck = 1;

    /**
     * Runs when the activity object is created, before onCreate, so the database read and the
     * current-user entry come before any intent extras. A customTitle later removes this friend
     * group from groups again.
     */
    public SelectPlayerActivity() {
        super();
        myFriendGroup.name = "我的注册好友";
        groups.add(myFriendGroup);

        myTouristGroup.name = "我的未注册好友";
        myTouristGroup.players = myTouristGroupList;
        groups.add(myTouristGroup);

        List<Friend> friends;
        try {
            // Loads the friends stored under the logged-in user's name. On a DbException the trace
            // is printed and the group ends up holding only the current user, who is added below.
            friends = SysModel.getFinalDb(SysApp.getInstance()).findAll(
                    Selector.from(Friend.class).where("myUserName", "=",
                            SysModel.getUserInfo().getUserName()));


            // A null result counts as no friends, so the loop runs zero times.
            if (friends == null) {
                friends = new ArrayList<Friend>();
            }
            GolfPlayerBean player;
            for (Friend friend : friends) {
                player = new GolfPlayerBean();
                player.setUserName(friend.getFriendUserName());
                player.setNickName(friend.getFriendNickName());
                player.setLogo(friend.getFriendLogo());
                // Both the display name and the nick name come from the friend's nick name;
                // doFilter searches the nick name.
                player.setName(friend.getFriendNickName());
                player.setTeeCode(friend.getTeeCode());
                player.setTeeName(friend.getTeeName());
                player.setPlayRule(friend.getPlayRuleCode());
                player.setPlayRuleName(friend.getPlayRuleName());
                myFriendGroup.players.add(player);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Fills an empty nick name from the real name, so the current user's row and doFilter,
        // which reads getNickName, have text to use.
        if(SysModel.getUserInfo().getNickName()==null||SysModel.getUserInfo().getNickName().length()==0) {
            SysModel.getUserInfo().setNickName(SysModel.getUserInfo().getName());
        }
        GolfPlayerBean player = new GolfPlayerBean();
        player = SysModel.getUserInfo();

        player.setName(player.getNickName());
        player.setIsTourist(0);
        // The current user is appended after all stored friends and marked as not a tourist, so
        // the row's avatar uses group 0.
        myFriendGroup.players.add(player);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_player_layout);

        // Each extra configures the screen, and a missing one falls back to the default given
        // here.
        operflag = getIntent().getIntExtra("flag", 0);
        belongId = getIntent().getStringExtra("belongId");
        maxSelectCount = getIntent().getIntExtra("maxPlayerCount", 4);
        showGroupPlayers = getIntent().getIntExtra("showGroupPlayers", 1);
        isSuportAllCheck = getIntent().getIntExtra("isSuportAllCheck", 1);
        showCustomPlayers = getIntent().getIntExtra("showCustomPlayers", 0);
        requetType = getIntent().getStringExtra("requetType");
        onlyShowCurrentGroup = getIntent().getIntExtra("onlyShowCurrentGroup", 0);
        selectedPlayers.clear();
        // The "players" extra must be present, because addAll on a null collection throws
        // NullPointerException. These initial picks set the first title count and the row checkbox
        // states.
        selectedPlayers.addAll((ArrayList<GolfPlayerBean>) getIntent().getSerializableExtra("players"));
        if(getIntent().getSerializableExtra("firstSelectedPlayers")!=null) {
            firstSelectedPlayers.addAll((ArrayList<GolfPlayerBean>) getIntent().getSerializableExtra("firstSelectedPlayers"));
        }
        if(getIntent().getSerializableExtra("unCheckPlayers")!=null) {
            unCheckPlayers.clear();
            unCheckPlayers.addAll((ArrayList<GolfPlayerBean>) getIntent().getSerializableExtra("unCheckPlayers"));
        }
        // A custom title swaps the registered-friend group for customGroup, which the 1052 reply
        // fills. The groups then become unregistered friends followed by the custom group.
        customTitle = getIntent().getStringExtra("customTitle");
        if(customTitle!=null) {
            groups.remove(myFriendGroup);
            customPlayers.clear();
            customGroup.name = customTitle;
            groups.add(customGroup);
        }
        View header = LayoutInflater.from(this).inflate(R.layout.select_player_layout_header, null);
        list = (ExpandableListView) findViewById(R.id.expandableListView1);
        // The header is added before initViews sets the adapter, so it sits above the groups as
        // the list's first row.
        list.addHeaderView(header);
        filter = (EditText) findViewById(R.id.filter);


        initViews();

        // Loads unregistered friends every time, organisation groups only when showGroupPlayers is
        // 1 and custom players only when showCustomPlayers is 1. Each call passes this activity as
        // the IConnection listener.
        NetRequestTools.getMyTouristList(this, this);
        if(showGroupPlayers==1) {
            NetRequestTools.getMyClub(SelectPlayerActivity.this, this, SysModel.getUserInfo()
                    .getUserName());
        }
        if(showCustomPlayers==1){
            NetRequestTools.getBallsPlayerList(SelectPlayerActivity.this, this, belongId);
        }

    }

    /**
     * Wires every view that reflects selectedPlayers. It must run before any path that touches
     * sureBtn, selectedAdapter or mlistview, since those stay null until it does.
     */
    private void initViews(){
        initTitle("选择球员(" + selectedPlayers.size() + ")");
        adapter = new ExAdapter(this);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        Button addBtn = (Button)findViewById(R.id.title_right_btn);
        addBtn.setVisibility(View.VISIBLE);
        addBtn.setText("完成");
        // The title-bar button and sureBtn do the same thing: they return selectedPlayers as the
        // "players" extra with RESULT_OK and close the screen.
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //完成选择
                //将已选择结果放回activity
                Intent intent = new Intent();
                intent.putExtra("players", selectedPlayers);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        // Clearing empties the filter and shows the grouped list again. filter.setText("") also
        // fires the watcher's empty branch, which repeats the same swap.
        findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDevice.hideSoftKeyboard(filter);
                findViewById(R.id.iv_clear).setVisibility(View.GONE);
                filter.setText("");
                filterPlayers.clear();
                findViewById(R.id.iv_clear).setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);
                mlistview.setVisibility(View.GONE);
            }
        });
        filter.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text restores the grouped list. Any other text reruns doFilter on the
                // whole string, so each keystroke rebuilds the hits from scratch.
                if (TextUtils.isEmpty(s)) {
                    filterPlayers.clear();
                    findViewById(R.id.iv_clear).setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                    mlistview.setVisibility(View.GONE);
                } else {
                    doFilter(s.toString());
                    findViewById(R.id.iv_clear).setVisibility(View.VISIBLE);
                }
            }
        });
        hListView = (RecyclerView) findViewById(R.id.add_player_img);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hListView.setLayoutManager(layoutManager);
        // The strip adapter is built from selectedPlayers and is handed the list again through
        // setList after each change.
        selectedAdapter = new GolfPlayerSelectedAdapter2(this,selectedPlayers,true);
        hListView.setAdapter(selectedAdapter);
        selectedAdapter.setItemListener(new RecycleViewItemListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping a pick in the strip removes it by position unless the player is in
                // unCheckPlayers. The grouped list is then redrawn so that player's checkbox
                // clears.
                if(!isDisabled(selectedPlayers.get(position))){
                    selectedPlayers.remove(position);
                    adapter.notifyDataSetChanged();
                    setListWidth();
                    selectedAdapter.setList(selectedPlayers);
                    initTitle("选择球员(" + selectedPlayers.size() + ")");
                    sureBtn.setText("确定("+selectedPlayers.size()+")");
                }
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        sureBtn = (TextView)findViewById(R.id.sureBtn);
        sureBtn.setText("确定("+selectedPlayers.size()+")");
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //完成选择
                //将已选择结果放回activity
                Intent intent = new Intent();
                intent.putExtra("players", selectedPlayers);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        mlistview = (ListView) findViewById(R.id.mlistview);
        filterAdapter = new GolfPlayerAdapter(this, filterPlayers,true);
        mlistview.setAdapter(filterAdapter);
        // Search-list taps toggle the tapped player. Removing goes through removeSelectedPlayer,
        // which drops every pick with that user name. Adding obeys maxSelectCount: with 4 allowed
        // and 4 already picked, a toast appears instead.
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(!isDisabled(filterPlayers.get(position))) {
                    if(filterPlayers.get(position).getIsChecked()) {
                        removeSelectedPlayer(filterPlayers.get(position));
                        filterPlayers.get(position).setIsChecked(false);
                    }else {
                        if(selectedPlayers.size()<maxSelectCount){
                            filterPlayers.get(position).setIsChecked(true);
                        selectedPlayers.add( filterPlayers.get(position));
                        setListWidth();
                        selectedAdapter.setList(selectedPlayers);
                        initTitle("选择球员(" + selectedPlayers.size() + ")");
                        // Clearing the search after a pick makes the watcher's empty branch swap
                        // back to the grouped list.
                        filter.setText("");
                        sureBtn.setText("确定("+selectedPlayers.size()+")");
                        }else{
                            ToastManager.showToastInLong(SelectPlayerActivity.this,"最多只能选择"+maxSelectCount+"人");
                        }
                    }
                    // Both lists redraw, because the bean's isChecked flag and membership in
                    // selectedPlayers drive their checkboxes.
                    filterAdapter.setList(filterPlayers);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Draws the picks passed in the "players" extra and scrolls the strip to the last one.
        selectedAdapter.setList(selectedPlayers);
        setListWidth();



    }
    GolfPlayerSelectedAdapter2 selectedAdapter;
    /**
     * Opens the tourist form only while fewer than maxSelectCount players are picked.
     * onActivityResult branches on the result code, not on this request code.
     */
    public void addTourist(View view){

        if(selectedPlayers.size()>=maxSelectCount) {
            ToastManager.showToastInLong(this,"已经选择"+maxSelectCount+"人，无法添加游客");
            return;
        }
        Intent intent = new Intent(this, AddTouristActivity.class);
        intent.putExtra("key", 1001);
        startActivityForResult(intent, 1001);
    }
    /**
     * Applies the same limit check before opening the non-friend picker. onActivityResult handles
     * a returned player under resultCode 1005.
     */
    public void addUnFriends(View view){
        if(selectedPlayers.size()>=maxSelectCount) {
            ToastManager.showToastInLong(this,"已经选择"+maxSelectCount+"人，无法添加");
            return;
        }
        Intent intent = new Intent(this, SelectUnFriendsActivity.class);
        startActivityForResult(intent, 1005);
    }
    public void addTouristFromPhone(View view){
        // The contacts permission is requested first, and the limit is checked only after it is
        // granted. A refusal shows a dialog pointing to the app's permission settings instead.
        new RxPermissions(this).request(Manifest.permission.READ_CONTACTS).subscribe(granted -> {
            if (granted) {
                if(selectedPlayers.size()>=maxSelectCount) {
                    ToastManager.showToastInLong(this,"已经选择"+maxSelectCount+"人，无法添加通讯录好友");
                    return;
                }
                Intent intent = new Intent(this, PhoneContactListActivity.class);
                startActivityForResult(intent, 1000);
            } else {
                TDevice.getAppDetailSettingIntent(this,"此功能需要访问手机联系人权限","\"高球玩伴\"需要使用手机联系人权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
            }
        });

    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    /**
     * Dispatches on resultCode rather than requestCode, so the child screen's result code picks
     * the branch. Branches that add picks then refresh the strip, the title and the confirm
     * button.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen contacts are sent for anonymous registration, with each player's user name
        // sent as the phone. The reply branch commented as anonymousRegister applies the same
        // status rules as resultCode 1004.
        if (resultCode == 1000) {
            ArrayList<GolfPlayerBean> players = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("selected");
            ArrayList<TouristBean> tourists = new ArrayList<TouristBean>();
            for (GolfPlayerBean player : players) {
                TouristBean tourist = new TouristBean();
                tourist.setName(player.getName());
                tourist.setPhone(player.getUserName());
                tourists.add(tourist);
            }
            NetRequestTools.anonymousRegister(this, this, SysModel.getUserInfo().getUserName(), tourists);
        }
        // Builds a registered-friend entry from the extras: "userName" becomes the user name and
        // "nickName" the display name. The entry joins both the friend group and the picks.
        if (resultCode == 1002) {
            String nickName = data.getStringExtra("userName");
            String name = data.getStringExtra("nickName");
            String logo = data.getStringExtra("logo");
            GolfPlayerBean player = new GolfPlayerBean();
            player.setUserName(nickName);
            player.setName(name);
            player.setNickName(name);
            player.setAlpha(name);
            player.setLogo(logo);
            player.setSelectType(1);
            player.setIsTourist(0);
            myFriendGroup.players.add(player);
            selectedPlayers.add(player);
            setListWidth();
            selectedAdapter.setList(selectedPlayers);
            initTitle("选择球员(" + selectedPlayers.size() + ")");
            sureBtn.setText("确定("+selectedPlayers.size()+")");
            adapter.notifyDataSetChanged();

        }
        // Picks every existing friend entry whose user name equals the returned one, so the strip
        // holds the same bean the grouped list checks.
        if (resultCode == 1003) {
            String nickName = data.getStringExtra("userName");
            String name = data.getStringExtra("nickName");
            String logo = data.getStringExtra("logo");
            for(int i = 0;i< myFriendGroup.players.size();i++){
                if(myFriendGroup.players.get(i).getUserName().equals(nickName)){
                    selectedPlayers.add(myFriendGroup.players.get(i));
                }
            }
            setListWidth();
            selectedAdapter.setList(selectedPlayers);
            initTitle("选择球员(" + selectedPlayers.size() + ")");
            sureBtn.setText("确定("+selectedPlayers.size()+")");
            adapter.notifyDataSetChanged();
        }
        // The tourist's user name doubles as the phone number. If an entry with that user name
        // already exists, that entry is renamed instead of duplicated, but the new bean is still
        // the one added to the picks.
        if (resultCode == 1001) {
            String nickName = data.getStringExtra("userName");
            String name = data.getStringExtra("nickName");
            GolfPlayerBean player = new GolfPlayerBean();
            player.setUserName(nickName);
            player.setName(name);
            player.setNickName(name);
            player.setPhoneNo(nickName);
            player.setAlpha("未注册好友");
            player.setSelectType(1);
            player.setIsTourist(1);
            boolean isExist = false;
            for (int i = 0; i < myTouristGroupList.size(); i++) {
                if (nickName.equals(myTouristGroupList.get(i).getUserName())) {
                    isExist = true;
                    myTouristGroupList.get(i).setName(name);
                    myTouristGroupList.get(i).setNickName(name);
                    break;
                }
            }
            if(!isExist)
            myTouristGroupList.add(player);
            myTouristGroup.players = myTouristGroupList;
            selectedPlayers.add(player);
            setListWidth();
            selectedAdapter.setList(selectedPlayers);
            initTitle("选择球员(" + selectedPlayers.size() + ")");
            sureBtn.setText("确定("+selectedPlayers.size()+")");
            adapter.notifyDataSetChanged();
            // When operflag is 1, the screen returns straight away with the updated picks.
            if(operflag==1){
                Intent intent = new Intent();
                intent.putExtra("players", selectedPlayers);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
        // Each returned tourist is handled by status. Status 100 adds or renames an unregistered
        // entry, 5 adds a new registered-friend entry, and 26 picks existing friends with that
        // user name. All three go through addPlayers, which skips players once maxSelectCount is
        // reached.
        if (resultCode == 1004) {
            ArrayList<TouristBean> tourists = new ArrayList<>();//未注册好友处理、 从手机通讯录添加的注册好友的处理
            ArrayList<TouristBean> touristsData = (ArrayList<TouristBean>) data.getSerializableExtra("tourists");
            for (TouristBean bean : touristsData) {
                String nickName = bean.getPhone();
                String name = bean.getName();
                if (bean.getStatus() == 100) {
                    GolfPlayerBean player = new GolfPlayerBean();
                    player.setUserName(nickName);
                    player.setName(name);
                    player.setNickName(name);
                    player.setPhoneNo(nickName);
                    player.setAlpha("未注册好友");
                    player.setSelectType(1);
                    player.setIsTourist(1);
                    boolean isExist = false;
                    for (int i = 0; i < myTouristGroupList.size(); i++) {
                        if (nickName.equals(myTouristGroupList.get(i).getUserName())) {
                            isExist = true;
                            myTouristGroupList.get(i).setName(name);
                            myTouristGroupList.get(i).setNickName(name);
                            break;
                        }
                    }
                    if (!isExist) myTouristGroupList.add(player);
                    myTouristGroup.players = myTouristGroupList;
                    addPlayers(player);
                }
                if (bean.getStatus() == 5) { //好友
                    // The logo comes from the intent, not from the tourist bean, so every status-5
                    // entry in one reply gets the same logo.
                    String logo = data.getStringExtra("logo");
                    GolfPlayerBean player = new GolfPlayerBean();
                    player.setUserName(nickName);
                    player.setName(name);
                    player.setNickName(name);
                    player.setAlpha(name);
                    player.setSelectType(1);
                    player.setIsTourist(0);
                    player.setLogo(logo);
                    myFriendGroup.players.add(player);
                    addPlayers(player);
                }
                if (bean.getStatus() == 26) {
                    String logo = data.getStringExtra("logo");
                    for (int i = 0; i < myFriendGroup.players.size(); i++) {
                        if (myFriendGroup.players.get(i).getUserName().equals(nickName)) {
                            addPlayers(myFriendGroup.players.get(i));
                        }
                    }
                }
            }
            if (operflag == 1) {
                Intent intent = new Intent();
                intent.putExtra("players", selectedPlayers);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

        }else if(resultCode==1005){
            // A player already picked, matched by user name ignoring case, is refused with a
            // toast. Otherwise addPlayers applies the limit.
            GolfPlayerBean player = (GolfPlayerBean) data.getSerializableExtra("player");
            if (!isPlayerSelected(player)) {
                addPlayers(player);
            }else{
                ToastManager.showToastInShortBottom(this,"球员已经被选择，请重新选择");
            }
        }

    }

    /**
     * Shared add path for result replies. It appends the player and refreshes the strip, title and
     * confirm button only while below maxSelectCount; at the limit the player is dropped with no
     * message.
     */
    public void addPlayers(GolfPlayerBean player) {
        if (selectedPlayers.size() < maxSelectCount) {
            selectedPlayers.add(player);
            setListWidth();
            selectedAdapter.setList(selectedPlayers);
            initTitle("选择球员(" + selectedPlayers.size() + ")");
            sureBtn.setText("确定("+selectedPlayers.size()+")");
        }

    }

    /**
     * Maps groups onto the ExpandableListView. Each GroupInfo becomes a header with a select-all
     * box, its players become rows, and ids are plain positions.
     */
    class ExAdapter extends BaseExpandableListAdapter {

        private LayoutInflater mInflater;

        public ExAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public int getGroupCount() {
            return groups.size();
        }

        public int getChildrenCount(int groupPosition) {
            return groups.get(groupPosition).players.size();
        }

        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        public Object getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).players.get(childPosition);
        }

        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        public boolean hasStableIds() {
            return true;
        }

        /**
         * Returning false stops the list from selecting rows; each row view's own click listener
         * does the toggling.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {

            // A new header is inflated on every call, ignoring convertView, so each header has
            // exactly one listener, the one attached below.
            final GroupInfo info = groups.get(groupPosition);
            ViewHolder holder = null;
            switch (info.type) {


                default:
                    convertView = mInflater.inflate(R.layout.list_view_group_item,
                            null);
                    holder = new ViewHolder();
                    holder.allSelect = (CheckBox) convertView.findViewById(R.id.checkBox);
                    holder.groupName = (TextView) convertView.findViewById(R.id.group_name);
                    holder.img_right = (ImageView) convertView.findViewById(R.id.img_direction_rigth);
                    holder.img_down = (ImageView) convertView.findViewById(R.id.img_direction_down);
                    break;
            }

            holder.groupName.setText(info.name);
            if(isSuportAllCheck==1){
                holder.allSelect.setVisibility( View.VISIBLE);
            }
            // The checked state is restored before the listener is attached, so this call doesn't
            // run the select-all logic.
            holder.allSelect.setChecked(info.isAllCheck);
            holder.allSelect.setText("全选");
            holder.allSelect.setTextSize(-7829368);
            holder.allSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    GroupInfo g =groups.get(groupPosition);
                    // Select-all adds members not already selected, up to maxSelectCount.
                    if (isChecked) {
                        List<GolfPlayerBean> list = new ArrayList<>();
                        for(int i = 0;i<g.players.size();i++){
                            // Example: with a limit of 4, 2 already picked and a group of 5 whose
                            // first member is picked, members 2 and 3 are collected (2+0<4,
                            // 2+1<4). Then 2+2 fails for the rest.
                            if(!isPlayerSelected(g.players.get(i)) && selectedPlayers.size() + list.size() < maxSelectCount){
                                list.add(g.players.get(i));
                            }
                        }
                        selectedPlayers.addAll(list);
                        setListWidth();
                        selectedAdapter.setList(selectedPlayers);
                        initTitle("选择球员(" + selectedPlayers.size() + ")");
                        sureBtn.setText("确定("+selectedPlayers.size()+")");
                        g.isAllCheck = true;
                    } else {
                        // Unchecking removes every pick whose user name exactly equals a group
                        // member's. Removing through the iterator avoids a
                        // ConcurrentModificationException while walking selectedPlayers.
                        for(int i = 0;i<g.players.size();i++){
                            if(isPlayerSelected(g.players.get(i))){
                                Iterator<GolfPlayerBean> iterator = selectedPlayers.iterator();
                                while(iterator.hasNext()){
                                    GolfPlayerBean g2 = iterator.next();
                                    if(g.players.get(i).getUserName().equals(g2.getUserName())){
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                        setListWidth();
                        selectedAdapter.setList(selectedPlayers);
                        initTitle("选择球员(" + selectedPlayers.size() + ")");
                        sureBtn.setText("确定("+selectedPlayers.size()+")");
                        g.isAllCheck = false;
                    }
                    // Redraws so the row checkboxes match the new picks. getChildView clears
                    // isAllCheck again if any visible row is unpicked.
                    adapter.notifyDataSetChanged();
                }
            });
            holder.allSelect.setClickable(true);
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // The group index comes from the tag set on this header below, so a tap maps
                    // to its own group.
                    int groupIdx = (Integer) v.getTag();

                    switch (groups.get(groupIdx).type) {


                        default:
                            // A collapsed group with no players isn't expanded; only
                            // curQueringGroupIdx records the tap. Any other tap toggles expansion.
                            if (groups.get(groupIdx).players.size() == 0
                                    && list.isGroupExpanded(groupIdx) == false) {

                                curQueringGroupIdx = groupIdx;
                                break;
                            }
                            if (list.isGroupExpanded(groupIdx) == false) {
                                list.expandGroup(groupIdx, true);

                            } else {
                                list.collapseGroup(groupIdx);

                            }
                            break;
                    }


                }
            });
            convertView.setTag(groupPosition);
            // The arrow icons mirror expansion: right when collapsed, down when expanded.
            if (list.isGroupExpanded(groupPosition)) {
                holder.img_right.setVisibility(View.GONE);
                holder.img_down.setVisibility(View.VISIBLE);
            } else {
                holder.img_right.setVisibility(View.VISIBLE);
                holder.img_down.setVisibility(View.GONE);
            }
            return convertView;
        }

        public View getChildView(int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            View view = null;

            // Row views are reused. The click listener is attached once, at inflation, and reads
            // the player from the tag, which each bind resets, so a reused row acts on the player
            // it now shows.
            if (convertView == null) {
                view = getLayoutInflater().inflate(R.layout.myfrind_list_item,
                        null);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBox);
                        GolfPlayerBean player = (GolfPlayerBean) v.getTag();
                        //禁止选择
                        if(isDisabled(player)){
                            return;
                        }
                        // At the limit, adding is refused with a toast and the box is forced
                        // unchecked. Otherwise the player is added, or removed with every pick of
                        // the same user name.
                        if (!isPlayerSelected(player)) {
                            if (selectedPlayers.size()>= maxSelectCount) {
                                ToastManager.showToastInLong(SelectPlayerActivity.this,"最多只能选择"+maxSelectCount+"人");
                                checkBox.setChecked(false);
                                 return;
                            }
                            selectedPlayers.add(player);
                            checkBox.setChecked(true);
                        }else {
                            if (isPlayerSelected(player)) {
                                removeSelectedPlayer(player);
                                checkBox.setChecked(false);
                            }
                        }
                        setListWidth();
                        selectedAdapter.setList(selectedPlayers);
                        initTitle("选择球员(" + selectedPlayers.size() + ")");
                        sureBtn.setText("确定("+selectedPlayers.size()+")");
                        notifyDataSetChanged();
                    }

                });

            } else {
                view = convertView;
            }

            // Binds only when the position is inside the group's current list; otherwise the
            // reused view is returned unchanged.
            if (groups.get(groupPosition).players != null
                    && groups.get(groupPosition).players.size() > childPosition) {
                GolfPlayerBean player = groups.get(groupPosition).players.get(childPosition);
                TextView alpha = (TextView) view.findViewById(R.id.alpha);
                TextView name = (TextView) view.findViewById(R.id.name);
                AvatarView iconView = (AvatarView) view.findViewById(R.id.image_view);
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
                // Zero height plus INVISIBLE hides the letter header that the row layout carries.
                alpha.getLayoutParams().height = 0;
                alpha.setVisibility(View.INVISIBLE);
                checkBox.setVisibility(View.VISIBLE);
                view.setTag(groups.get(groupPosition).players.get(childPosition));
                checkBox.setChecked(isPlayerSelected(player));
                // Any visible unpicked row clears its group's select-all flag, so the header
                // redraws unchecked next time.
                if(!isPlayerSelected(player)){
                    groups.get(groupPosition).isAllCheck = false;
                }
                // The box is enabled unless the player is in unCheckPlayers. For a first-selected
                // player the result is inverted, so the box is enabled only when that player is
                // also in unCheckPlayers.
                checkBox.setEnabled(!isDisabled(player));
                if(isfirstSelected(player)){
                    checkBox.setEnabled(isDisabled(player));
                }

                name.setText(player.getName());

                // Tourists use avatar group 3 and registered players group 0; the logo URL is set
                // in both cases.
                if (player.getIsTourist() == 1) {
                    iconView.setGroup(3);
                    iconView.setAvatarUrl(player.getLogo());
                } else {
                    iconView.setGroup(0);
                    iconView.setAvatarUrl(player.getLogo());

                }
            }
            return view;
        }
    }

    /**
     * Walks backwards so a removal doesn't shift the indices still to be visited. Every pick with
     * that user name, ignoring case, is removed, duplicates included.
     */
    private void removeSelectedPlayer(GolfPlayerBean player){
        for (int i = selectedPlayers.size()-1; i >= 0 ; i--) {
            if (selectedPlayers.get(i).getUserName().equalsIgnoreCase(player.getUserName()))
                selectedPlayers.remove(i);
        }
        setListWidth();
        selectedAdapter.setList(selectedPlayers);
        initTitle("选择球员(" + selectedPlayers.size() + ")");
        sureBtn.setText("确定("+selectedPlayers.size()+")");
    }

    /**
     * Matches by user name ignoring case, not by object identity, so beans from different groups
     * or from the extras count as the same player.
     */
    private boolean isPlayerSelected(GolfPlayerBean player) {
        for (GolfPlayerBean p : selectedPlayers) {
            if (p.getUserName().equalsIgnoreCase(player.getUserName()))
                return true;
        }
        return false;
    }
    /**
     * Uses the same matching as isPlayerSelected, against firstSelectedPlayers.
     */
    private boolean isfirstSelected(GolfPlayerBean player) {
        for (GolfPlayerBean p : firstSelectedPlayers) {
            if (p.getUserName().equalsIgnoreCase(player.getUserName()))
                return true;
        }
        return false;
    }
    /**
     * Uses the same matching, against unCheckPlayers. True means the player can't be toggled on
     * this screen.
     */
    private boolean isDisabled(GolfPlayerBean player) {
        for (GolfPlayerBean p : unCheckPlayers) {
            if (p.getUserName().equalsIgnoreCase(player.getUserName()))
                return true;
        }
        return false;
    }
    public  String getBelongId() {
        return belongId;
    }

    public  void setBelongId(String belongId) {
        this.belongId = belongId;
    }


    int curQueringGroupIdx;

    @Override
    public void commonConectResult(String result, int requestCode) {
        // Closes the progress dialog before anything else, even for an empty reply. The try below
        // catches any exception and does nothing, so players parsed before a failure stay in their
        // groups.
        ProgressManager.closeProgress();
        if (result == null || result.length() == 0) return;

            try {
                // Group members: each one goes into the group whose groupNo matches. A member is
                // dropped when getGroupIndex returns -1.
                if (requestCode==112) {
                    JSONObject object = (JSONObject) JSONObject.parse(result);
                    if (object.getString("code").equals("100")) {
                        // 解析分组成员
                        JSONArray membersArr = object.getJSONArray("info");
                        for (int i = 0; i < membersArr.size(); i++) {
                            JSONObject playerObj = membersArr.getJSONObject(i);
                            GolfPlayerBean player = new GolfPlayerBean();
                            player.setName(playerObj.getString("name"));
                            player.setUserName(playerObj.getString("username"));
                            player.setNickName(playerObj.getString("name"));
                            player.setLogo(playerObj.getString("logo"));
                            player.setSex(playerObj.getInteger("sex"));
                            player.setTeeCode(playerObj.getInteger("teeCode"));
                            player.setPlayRule(playerObj.getInteger("playRule"));
                            // The nick name falls back to the name, because doFilter reads the
                            // nick name.
                            if(player.getNickName()==null||player.getNickName().length()==0)
                                player.setNickName(player.getName());

                            int idx = getGroupIndex(playerObj.getString("groupNo"));
                            if (idx!=-1) groups.get(idx).players.add(player);
                        }

                        adapter.notifyDataSetChanged();
                    }
                } else if (requestCode == 1000) {
                    JSONObject object = JSONObject.parseObject(result);
                    if (object.getString("code").equals("100")) {
                        String st = object.getString("info");
                        List<HashMap> groupInfos = new ArrayList<HashMap>();
                        groupInfos = JSONArray.parseArray(st, HashMap.class);
                        GroupInfo curGroup = null;
                        for (HashMap item : groupInfos) {
                            GroupInfo info = new GroupInfo();
                            info.name = item.get("groupName").toString();
                            info.groupNo = item.get("groupNo").toString();
                            if (info.groupNo.equalsIgnoreCase(belongId)) //当前所属分组
                            {
                                curGroup = info;
                                continue;
                            }
                            // The belongId entry was already skipped by the continue above, so
                            // when onlyShowCurrentGroup is 1 this branch adds nothing.
                            if(onlyShowCurrentGroup==1){
                              if(info.groupNo.equalsIgnoreCase(belongId))
                              {
                                groups.add(info);
                                // 查询分组的成员
                                NetRequestTools.queryGroupUserListCommand(SelectPlayerActivity.this, this, info.groupNo, SysModel.getUserInfo().getUserName());
                              }
                        }else {
                                groups.add(info);
                                // 查询分组的成员
                                NetRequestTools.queryGroupUserListCommand(SelectPlayerActivity.this, this, info.groupNo, SysModel.getUserInfo().getUserName());
                            }
                        }

                        // 当前所属分组放在好友分组之后并展开
                        if (curGroup != null) {
                            // Index 2 puts the current group right after the first two groups.
                            // Those are normally the constructor's two friend groups, or the
                            // unregistered group and the custom group when a title was given. It
                            // is then expanded and its member query started.
                            groups.add(2, curGroup);
                            // 查询分组的成员
                            NetRequestTools.queryGroupUserListCommand(SelectPlayerActivity.this, this, curGroup.groupNo, SysModel.getUserInfo().getUserName());

                            curQueringGroupIdx = 2;
                            list.expandGroup(2, true);
                        }

                        adapter.notifyDataSetChanged();
                    }
                }else if(requestCode==1052){
                    // Custom players go into customGroup, which appears only when customTitle
                    // added it to groups.
                    JSONObject object = JSONObject.parseObject(result);
                    if (object.getString("code").equals("100")) {
                        JSONArray result2 = object.getJSONArray("players");
                        for(int i =0;i<result2.size();i++){
                            JSONObject obj = result2.getJSONObject(i);
                            GolfPlayerBean player = new GolfPlayerBean();
                            player.setUserName(obj.getString("userName"));
                            player.setNickName(obj.getString("nickName"));
                            player.setLogo(obj.getString("logo"));
                            player.setIsTourist(obj.getInteger("isTourist"));
                            player.setName(obj.getString("nickName"));
                            customGroup.players.add(player);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }else if (requestCode == 1076) { //获取未注册游客列表
                    // Unregistered friends are appended to myTouristGroupList, so they follow any
                    // tourist added earlier in this session.
                    JSONObject object = JSONObject.parseObject(result);
                    if (object.getString("code").equals("100")) {
                        JSONArray result2 = object.getJSONArray("info");
                        for(int i =0;i<result2.size();i++){
                            JSONObject obj = result2.getJSONObject(i);
                            GolfPlayerBean player = new GolfPlayerBean();
                            player.setUserName(obj.getString("userName"));
                            player.setNickName(obj.getString("name"));
                            player.setLogo(obj.getString("logo"));
                            player.setIsTourist(1);
                            player.setName(obj.getString("name"));
                            player.setTeeCode(obj.getInteger("teeCode"));
                            player.setTeeName(obj.getString("teeName"));
                            player.setPlayRule(obj.getInteger("playRule"));
                            player.setPlayRuleName(obj.getString("playRuleName"));
                            this.myTouristGroupList.add(player);
                        }
                        this.myTouristGroup.players = this.myTouristGroupList;
                        adapter.notifyDataSetChanged();
                    }
                }else if (requestCode == 144) { //anonymousRegister
                    // The returned players become TouristBeans and are then handled with the same
                    // status rules as resultCode 1004. The difference is that each logo comes from
                    // that player's own entry.
                    JSONObject object = JSONObject.parseObject(result);
                    ArrayList<TouristBean> tourists = new ArrayList<TouristBean>();
                    if (object.getString("code").equals("100")) {
                        JSONArray array = object.getJSONArray("players");
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject tmp = array.getJSONObject(i);
                            TouristBean bean = new TouristBean();
                            bean.setName(tmp.getString("playerNickName"));
                            bean.setPhone(tmp.getString("playerName"));
                            bean.setStatus(tmp.getIntValue("status"));
                            bean.setLogo(tmp.getString("logo"));
                            tourists.add(bean);
                        }
                        for (TouristBean bean : tourists) {
                            String nickName = bean.getPhone();
                            String name = bean.getName();
                            String logo = bean.getLogo();
                            if (bean.getStatus() == 100) {
                                GolfPlayerBean player = new GolfPlayerBean();
                                player.setUserName(nickName);
                                player.setName(name);
                                player.setNickName(name);
                                player.setPhoneNo(nickName);
                                player.setLogo(logo);
                                player.setAlpha("未注册好友");
                                player.setSelectType(1);
                                player.setIsTourist(1);
                                boolean isExist = false;
                                for (int i = 0; i < myTouristGroupList.size(); i++) {
                                    if (nickName.equals(myTouristGroupList.get(i).getUserName())) {
                                        isExist = true;
                                        myTouristGroupList.get(i).setName(name);
                                        myTouristGroupList.get(i).setNickName(name);
                                        break;
                                    }
                                }
                                if (!isExist) myTouristGroupList.add(player);
                                myTouristGroup.players = myTouristGroupList;
                                addPlayers(player);
                            }
                            if (bean.getStatus() == 5) { //好友
                                GolfPlayerBean player = new GolfPlayerBean();
                                player.setUserName(nickName);
                                player.setName(name);
                                player.setNickName(name);
                                player.setAlpha(name);
                                player.setSelectType(1);
                                player.setIsTourist(0);
                                player.setLogo(logo);
                                myFriendGroup.players.add(player);
                                addPlayers(player);
                            }
                            if (bean.getStatus() == 26) {
                                for (int i = 0; i < myFriendGroup.players.size(); i++) {
                                    if (myFriendGroup.players.get(i).getUserName().equals(nickName)) {
                                        addPlayers(myFriendGroup.players.get(i));
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }

    }

    /**
     * Unused parts of IConnection for this screen; both return 0.
     */
    @Override
    public int commonConectResult(String message) {
        return 0;
    }

    @Override
    public int loginResultArrive(String result, Object object) {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Matches the nick name as a case-insensitive substring across every group; for example "li"
     * matches "Lily" and "ALI". The first bean per user name is kept, and its isChecked flag is
     * set from the picks. With hits, the search list replaces the grouped list; with none, the
     * grouped list stays visible.
     */
    public void doFilter(String word) {

        this.filterPlayers.clear();
        for (GroupInfo g : groups) {

            for (GolfPlayerBean player : g.players) {

                if (player.getNickName().toUpperCase().contains(word.toUpperCase()) && isExistFilter(player.getUserName()) == false) {
                    if (isPlayerSelected(player)) {
                        player.setIsChecked(true);
                    } else {
                        player.setIsChecked(false);
                    }
                    this.filterPlayers.add(player);

                }
            }
        }

        if (this.filterPlayers.size() > 0) {
            filterAdapter.setList(this.filterPlayers);

            list.setVisibility(View.GONE);
            mlistview.setVisibility(View.VISIBLE);
        } else {

            list.setVisibility(View.VISIBLE);
            mlistview.setVisibility(View.GONE);
        }
    }

    /**
     * Exact, case-sensitive user-name match, unlike isPlayerSelected.
     */
    public boolean isExistFilter(String username) {
        for (GolfPlayerBean player : filterPlayers) {
            if (player.getUserName().equals(username))
                return true;
        }
        return false;
    }

    /**
     * Exact groupNo match. Returns -1 when no group has it, for example a member of a group not
     * present in groups.
     */
    public int getGroupIndex(String groupNo){
        for(int i = 0;i<groups.size();i++){
            if(groupNo.equals(groups.get(i).groupNo))
                return i;
        }
        return -1;
    }
    String requetType = "";
    private String customTitle;
    ArrayList<GolfPlayerBean> customPlayers = new ArrayList<>();
    /**
     * Filled by the 1052 reply; onCreate adds it to groups only when customTitle is given.
     */
    GroupInfo customGroup = new GroupInfo();

    /**
     * Holds the header's views, looked up once per inflation.
     */
    static class ViewHolder {
        TextView groupName;
        ImageView img_right;
        ImageView img_down;
        CheckBox allSelect;
    }

    /**
     * One header in the grouped list. type drives the switches in getGroupView and the header
     * click, where only the default case exists. isAllCheck mirrors the select-all box.
     */
    private class GroupInfo {
        String name;
        String groupNo;
        int type = 0;
        boolean isAllCheck = false;
        ArrayList<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();
    }

    // 已选列表滚动到最后一个已选球员
    private void setListWidth(){
        // Waits 200 ms so the strip has the new items before scrolling to the last pick, at index
        // size-1.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                hListView.scrollToPosition(selectedPlayers.size()-1);
            }

        }, 200);
    }
}
