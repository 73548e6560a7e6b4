/*
 * Shows a golf team's member list loaded from the server, filters it by search text, and lets
 * admins appoint roles, remove members and edit points, handicap and note names. onResume sends
 * the list request. commonConectResult handles every reply by its request number, and a successful
 * list reply fills players and calls initViews, which builds the adapter and listeners. A long
 * press stores the chosen row in shared fields (item, optPosition, itemName, cardName,
 * edituserName), and the later dialogs, onActivityResult and server replies all read those fields.
 * Edit screens report back through onActivityResult, which sends the new value to the server.
 */
package com.evlalin.golf.activity.playermanage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.evlalin.golf.activity.mine.GroupQrcodeActivity;
import com.evlalin.golf.activity.sub.DetailEditActivity;
import com.evlalin.golf.activity.sub.HandicapEditActivity;
import com.evlalin.golf.activity.sub.InviterPeopleToGroupActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GroupRoleBean;
import com.evlalin.golf.fragment.handicap.CubHandicapBean;
import com.evlalin.golf.im.util.ImUtil;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.PromptUtil;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.sortlist.CharacterParser;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 球队成员列表
 */
public class MemberListActivity extends BaseActivity implements IConnection {
    /**
     * Shared CharacterParser instance; filterData matches search text against its getSelling
     * output for names and user names.
     */
    private CharacterParser characterParser;
    private TextView img_delect;
    private EditText ed_search;
    ListView listView;
    Button title_right_btn;
    Button InviterPeopleToGroup;
    MyListAdapter adapter;
    Button optBtn;// 操作按钮
    /**
     * Outer activity reference, so anonymous listeners can pass it as a Context to dialogs,
     * intents and requests.
     */
    Activity activity = this;
    /**
     * Index of the long-pressed row within the adapter's current list, which may be filtered or
     * full; the handicap result in onActivityResult uses it.
     */
    int optPosition;
    /**
     * Points at the same map that players holds, so writing into it changes the full list too;
     * both a long press and a tap set it.
     */
    HashMap<String, String> item;// 操作行的对象
    /**
     * User name of the long-pressed member; the remove and appoint requests send it.
     */
    private String itemName;
    /**
     * Labels of the admin menu. The click handler picks the action by comparing the chosen label,
     * so this text must match those comparisons.
     */
    String[] names;
    String groupNo;
    /**
     * Full member list with one map of string values per member; each successful list reply
     * (request 112) replaces it.
     */
    ArrayList<HashMap<String, String>> players;
    String groupName;
    String loginUserName;
    /**
     * Logged-in user's role. It starts at 10, is set from the user's own row in the list reply,
     * and a value of 10 is then turned into 3.
     */
    int roleId = 10;
    /**
     * Starts as the isAdmin extra and is replaced by the logged-in user's own isAdmin value from
     * the list reply; only "yes" enables admin actions.
     */
    private String isAdmin;
    String detail;
    /**
     * User name that the 1003 note-name result sends; copied from itemName on long press.
     */
    String edituserName;
    String cardName;
    int commissionRole;// 任命角色
    /**
     * 0 hides the row check boxes and makes a tap open the member detail; any other value shows
     * them and makes a tap toggle isSelect.
     */
    int isShowCheckBox = 0;
    String title;
    /**
     * Current search matches. Null or empty means no active search, and only then does onResume
     * reload the list.
     */
    ArrayList<HashMap<String, String>> filterDateList;
    /**
     * Players returned by the add-player screen under request 101.
     */
    ArrayList<GolfPlayerBean> selected;
    /**
     * Reads the row from the adapter's current list and stores it in the shared fields, then opens
     * a five-action menu for admins only. It always returns true, so the press is consumed and no
     * tap follows.
     */
    private AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id) {
            // Reading from the adapter rather than from players keeps the position right while a
            // search filter is showing.
            ArrayList<HashMap<String, String>> list = ((MyListAdapter) (adapter.getAdapter())).getList();
            optPosition = position;
            item = list.get(optPosition);
            SysModel.getUserInfo().getUserName();
            itemName = item.get("userName");
            String name = item.get("name");
            String point = item.get("point");
            String ghandicap = item.get("handicap");
            cardName = item.get("cardName");
            edituserName = itemName;

            // The menu appears only when isAdmin is "yes"; for other users the press is still
            // consumed but nothing opens.
            if ("yes".equals(isAdmin)) {
                names = new String[5];
                names[0] = "角色任命";
                names[1] = "移出球队";
                names[2] = "积分编辑";
                names[3] = "差点编辑";
                names[4] = "备注名称";
                new AlertDialog.Builder(activity).setTitle(item.get("name")).setItems(names, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (names[which].equals("角色任命")) {
                            // Only fetches the role list; the choice dialog opens when that reply
                            // (request 1487) arrives.
                            NetRequestTools.getGolfGroupRoleList(MemberListActivity.this, MemberListActivity.this, groupNo);
                        } else if (names[which].equals("移出球队")) {
                            // Back or an outside tap cannot dismiss this dialog, so the user must
                            // pick confirm or cancel. Confirm sends the removal, and the row is
                            // dropped only when reply 141 reports success.
                            new AlertDialog.Builder(activity).setTitle("移出球队").setMessage("确定要移除该球员?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    NetRequestTools.delPlayerFromGroup(activity, MemberListActivity.this, groupNo, itemName);

                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).setCancelable(false).show();
                        } else if (names[which].equals("积分编辑")) {
                            // Point editor under request 1000, with the same number in the key
                            // extra and the current point as info; a null point becomes the text
                            // "null" through the string concatenation.
                            Intent intent = new Intent(MemberListActivity.this, DetailEditActivity.class);
                            intent.putExtra("title", new String("积分编辑"));
                            intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER);
                            intent.putExtra("info", point + "");
                            intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER);
                            intent.putExtra("key", 1000);
                            startActivityForResult(intent, 1000);
                        } else if (names[which].equals("差点编辑")) {
                            // Handicap editor under request 1001, prefilled with the team
                            // handicap.
                            Intent intent = new Intent(MemberListActivity.this, HandicapEditActivity.class);
                            intent.putExtra("title", new String("差点编辑"));
                            intent.putExtra("info", ghandicap + "");
                            intent.putExtra("key", 1001);
                            startActivityForResult(intent, 1001);
                        } else if (names[which].equals("备注名称")) {
                            // Note-name editor under request 1003, prefilled with cardName.
                            Intent intent = new Intent(MemberListActivity.this, DetailEditActivity.class);
                            intent.putExtra("title", new String("备注名称"));
                            intent.putExtra("key", 1003);
                            intent.putExtra("info", cardName + "");
                            startActivityForResult(intent, 1003);
                        }
                    }
                }).show();

            }
            return true;
        }
    };
    /**
     * A tap opens the member detail, or in check-box mode flips the row's isSelect flag and
     * rebinds the list so the box redraws.
     */
    private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
            if (isShowCheckBox == 0) {
                ArrayList<HashMap<String, String>> list = ((MyListAdapter) (adapter.getAdapter())).getList();
                item = list.get(position);
                ImUtil im = new ImUtil(MemberListActivity.this);
                // Passes the member's user name and this team's number to ImUtil.
                im.showUserDetail(item.get("userName"), groupNo);
            } else {
                // Any value other than "1" counts as unselected and becomes "1"; for example, "0"
                // becomes "1" and "1" becomes "0".
                if (players.get(position).get("isSelect").toString().equals("1")) {
                    players.get(position).put("isSelect", "0");
                } else {
                    players.get(position).put("isSelect", "1");
                }
                // Rebinding players also refreshes the title count.
                MemberListActivity.this.adapter.setList(players);
                MemberListActivity.this.adapter.notifyDataSetChanged();// 数据改变之后一定要刷新。
            }
        }
    };

    /**
     * Reads the team number, title, team name and isAdmin from the launching intent, then sets up
     * the layout and the QR-code button. The member list is requested in onResume, which follows,
     * not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras();
        groupNo = getIntent().getStringExtra("groupNo");
        title = getIntent().getStringExtra("title");
        groupName = getIntent().getStringExtra("groupName");
        characterParser = CharacterParser.getInstance();
        // The logged-in user name is read once here and later compared with each row of the list
        // reply.
        loginUserName = SysModel.getUserInfo().getUserName();
        isAdmin = getIntent().getStringExtra("isAdmin");
        // The layout must be set before setRightBtn, which looks up the title button.
        setContentView(R.layout.member_list_layout);
        setRightBtn();
    }

    // 设置右边群二维码按钮
    public void setRightBtn() {
        // The title-bar button opens the team QR-code screen with this team's number and name.
        Button title_right_btn = (Button) findViewById(R.id.title_right_btn);
        title_right_btn.setText("群二维码");
        title_right_btn.setTextColor(Color.BLACK);
        title_right_btn.setVisibility(View.VISIBLE);

        title_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MemberListActivity.this, GroupQrcodeActivity.class);
                intent.putExtra("groupNo", groupNo);
                intent.putExtra("groupName", groupName);
                startActivity(intent);

            }
        });
    }

    /**
     * Runs on first start and on every return to this screen, so the list reloads after child
     * screens close.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 有搜索结果时不重新加载列表
        if (filterDateList == null || filterDateList.size() <= 0) {
            // Clears the search box first; once initViews has attached its watcher, this also
            // resets the adapter to the full list. Example: a search that matched nothing leaves
            // filterDateList empty, so the list still reloads.
            ed_search = (EditText) findViewById(R.id.ed_search);
            ed_search.setText("");
            // The progress dialog is closed at the top of commonConectResult.
            ProgressManager.showProgress(this, "");
            // The reply comes back as request 112.
            NetRequestTools.queryGroupUserListCommand(activity, this, groupNo, SysModel.getUserInfo().getUserName());
        }
    }

    /**
     * Called after each successful list reply and after users appoint themselves. It shows the
     * admin controls, builds a new adapter over players, and wires the tap, long press, clear
     * button and search watcher.
     */
    private void initViews() {
        InviterPeopleToGroup = (Button) findViewById(R.id.addUserToGroupFromFriend);
        if ("yes".equals(isAdmin)) {
            // Admins see the operation area. Their invite button passes the current players list,
            // team number and team name to the invite screen.
            findViewById(R.id.operationArea).setVisibility(View.VISIBLE);

            InviterPeopleToGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentGroupActivity = new Intent(activity, InviterPeopleToGroupActivity.class);
                    intentGroupActivity.putExtra("players", players);
                    intentGroupActivity.putExtra("groupNo", groupNo);
                    intentGroupActivity.putExtra("groupName", groupName);
                    startActivity(intentGroupActivity);
                }
            });


        } else {
            InviterPeopleToGroup.setVisibility(View.GONE);
        }

        listView = (ListView) findViewById(R.id.listView);
        ed_search = (EditText) findViewById(R.id.ed_search);
        img_delect = (TextView) findViewById(R.id.img_delect);

        // A fresh adapter is made on each call, so the list shows the latest players.
        adapter = new MyListAdapter(this);
        listView.setAdapter(adapter);
        adapter.setList(players);
        adapter.notifyDataSetChanged();// 数据改变之后一定要刷新。
        listView.setOnItemLongClickListener(longClickListener);
        listView.setOnItemClickListener(clickListener);


        // The clear button hides the keyboard and itself, empties the box and shows the full list
        // again.
        img_delect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                TDevice.hideSoftKeyboard(ed_search);
                img_delect.setVisibility(View.INVISIBLE);
                ed_search.setText("");
                adapter.setList(players);
                adapter.notifyDataSetChanged();

            }
        });
        // Non-empty text filters on each change. Empty text sets filterDateList to null, so
        // onResume may reload, and restores the full list.
        ed_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    filterData(s.toString());
                    img_delect.setVisibility(View.VISIBLE);
                } else {
                    filterDateList = null;
                    img_delect.setVisibility(View.INVISIBLE);
                    adapter.setList(players);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            // Builds a new filterDateList from players, holding the same map objects, so edits to
            // a matched row also change players. A member matches if the text appears anywhere in
            // name ignoring case, if getSelling of name starts with it ignoring case, or if
            // getSelling of userName starts with it with case kept. Example: name "Tom Lee" and
            // text "lee" match by the first test, since "TOM LEE" contains "LEE".
            public void filterData(String filterStr) {


                filterDateList = new ArrayList<>();

                if (TextUtils.isEmpty(filterStr)) {
                    adapter.setList(players);
                } else {
                    filterDateList.clear();
                    for (HashMap<String, String> hashMap : players) {
                        String name = hashMap.get("name");
                        String userName = hashMap.get("userName");
                        if (name.toUpperCase().contains(filterStr.toUpperCase()) || characterParser.getSelling(name).toUpperCase()
                                .startsWith(filterStr.toUpperCase()) || characterParser.getSelling(userName).startsWith(filterStr)) {
                            filterDateList.add(hashMap);
                        }
                    }

                }

                // An empty match list is shown as well, with the title count reading 0.
                adapter.setList(filterDateList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Opens the add-player screen under request 101; its selected players come back in
     * onActivityResult.
     */
    public void addBallsGroupPlayer() {
        Intent it = new Intent(activity, AddNoRegisterUserIntoGroupActivity.class);
        it.putExtra("groupNo", groupNo);
        startActivityForResult(it, 101);
    }

    /**
     * Branches mainly on resultCode: 1000 carries a new point value, 1001 a new handicap and 1003
     * a new note name. Each branch stores the value and sends it to the server.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1000) {
            if (requestCode == 101) {
                try {
                    // Each selected player becomes a JSON object with playerName and
                    // playerNickName, with handicap and sex fixed at 0.
                    selected = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("selected");
                    JSONArray players = new JSONArray();
                    for (GolfPlayerBean p : selected) {
                        JSONObject json = new JSONObject();
                        json.put("playerName", p.getUserName());
                        json.put("playerNickName", p.getName());
                        json.put("handicap", 0);
                        json.put("sex", 0);
                        players.put(json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The new point is written into item, the map shared with players, so the row updates
            // before editGroupPlayerPoint is sent for that member.
            String point = data.getExtras().getString("info");
            item.put("point", point);
            adapter.setList(players);
            adapter.notifyDataSetChanged();// 数据改变之后一定要刷新。
            NetRequestTools.editGroupPlayerPoint(MemberListActivity.this, MemberListActivity.this, groupNo,
                    item.get("userName"), point);

        } else if (resultCode == 1001) {

            // The handicap goes into the row at optPosition in the adapter's current list, the
            // same list the long press read. The update request takes that row's groupId, teeCode
            // and playRule together with the new value.
            String ghandicap = data.getExtras().getString("info");
            adapter.getList().get(optPosition).put("handicap", ghandicap);
            adapter.notifyDataSetChanged();

            CubHandicapBean cubHandicapBean = new CubHandicapBean();
            cubHandicapBean.setGroupId(adapter.getList().get(optPosition).get("groupId"));
            cubHandicapBean.setTcode(adapter.getList().get(optPosition).get("teeCode"));
            cubHandicapBean.setPlayRule(adapter.getList().get(optPosition).get("playRule"));
            String cubUserName = adapter.getList().get(optPosition).get("userName");
            cubHandicapBean.setEditValue(ghandicap);

            NetRequestTools.updateCubHandicap(MemberListActivity.this, MemberListActivity.this, cubHandicapBean, cubUserName);

        } else if (requestCode == 1002) {
            if (requestCode == 102) {
                try {
                    selected = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("selected");
                    JSONArray players = new JSONArray();
                    for (GolfPlayerBean p : selected) {
                        JSONObject json = new JSONObject();
                        json.put("playerName", p.getUserName());
                        json.put("playerNickName", p.getName());
                        json.put("handicap", 0);
                        json.put("sex", 0);
                        players.put(json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == 1003) {
            if (requestCode == 1003) {
                // The note name is sent only when both resultCode and requestCode are 1003, using
                // the edituserName saved at long press.
                detail = data.getStringExtra("info");

                NetRequestTools.modifyGroupCardName(this, this, edituserName, groupNo, detail);
            }
        }
    }

    /**
     * Returns 0 without looking at the login result.
     */
    @Override
    public int loginResultArrive(String result, Object obj) {
        return 0;
    }

    /**
     * Returns 0 without acting on the result.
     */
    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    /**
     * Handles every server reply. It closes the progress dialog, treats an empty result as a
     * network failure, reads code from the JSON and then acts by the request number what; code
     * "100" means success in each case.
     */
    @Override
    public void commonConectResult(String result, int what) {
        ProgressManager.closeProgress();
        if (result.equals("")) {
            ToastManager.showToastInShortBottom(this, "操作失败,请检查网络");
            return;
        }
        // Expects a JSON object with a code field; some cases below parse it again.
        com.alibaba.fastjson.JSONObject jo = com.alibaba.fastjson.JSONObject.parseObject(result);
        String code = jo.getString("code");
        switch (what) {
            case 112:// 成员列表
                // Rebuilds players from info as one map per member, holding the string fields the
                // adapter and editors read; isSelect starts at "0" and the role label is stored
                // under showname.
                if (code.equals("100")) {
                    try {
                        JSONObject j = new JSONObject(result);
                        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
                        JSONArray array = (JSONArray) j.get("info");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject o = (JSONObject) array.get(i);
                            HashMap<String, String> p = new HashMap<String, String>();
                            p.put("userName", o.getString("username").toString());
                            p.put("teamName", o.getString("teamName").toString());
                            p.put("logo", o.getString("logo").toString());
                            p.put("handicap", o.getString("handicap").toString());
                            p.put("shandicap", o.getString("shandicap").toString());
                            p.put("name", o.getString("name").toString());
                            p.put("averageScore", o.getString("averageScore").toString());
                            p.put("role", o.getString("role").toString());
                            p.put("teamId", o.getString("teamId").toString());
                            p.put("point", o.getString("point").toString());
                            p.put("teeCode", o.getString("teeCode").toString());
                            p.put("playRule", o.getString("playRule").toString());
                            p.put("groupId", o.getString("groupId").toString());
                            p.put("sex", o.getString("sex").toString());
                            p.put("isSelect", "0");
                            p.put("cardName", o.getString("cardName").toString());
                            p.put("showname", o.getString("roleName"));
                            p.put("isAdmin", o.getString("isAdmin"));
                            list.add(p);
                        }
                        // players is replaced before the role scan, so an exception after this
                        // line keeps the new list but skips initViews.
                        players = list;
                        // Finds the logged-in user's own row to set roleId and isAdmin; if that
                        // row is absent, both keep their earlier values.
                        for (HashMap<String, String> m : list) {
                            if (m.get("userName").equals(loginUserName)) {
                                roleId = Integer.parseInt(m.get("role"));
                                isAdmin = m.get("isAdmin");
                                break;
                            }
                        }
                        // Example: role "10" parses to 10 and is then stored as 3. A user missing
                        // from the list also ends with 3 on first load, since roleId starts at 10.
                        if (roleId == 10)
                            roleId = 3;
                        initViews();

                    } catch (Exception e) {
                        // Any missing field or bad role number ends up here, and initViews is
                        // skipped.
                        e.printStackTrace();
                    }
                } else {
                    ToastManager.showToastInShortBottom(this, "系统内部错误");
                }
                break;
            case 142:// 角色任命
                if (code.equals("100")) {
                    ToastManager.showToastInShortBottom(this, "任命成功");
                    // item is the long-pressed row, so its showname becomes the role name from the
                    // reply and the role label redraws.
                    item.put("showname", jo.getString("roleName"));
                    adapter.notifyDataSetChanged();// 任命成功之后一定要刷新。
                } else {
                    ToastManager.showToastInShortBottom(this, "系统内部错误");
                }
                break;
            case 141:// 移出球队
                if (code.equals("100")) {
                    // HashMap equality compares content, so the first member map equal to item is
                    // removed. The adapter then shows the full list, even if a search was active.
                    players.remove(item);
                    adapter.setList(players);
                    adapter.notifyDataSetChanged();// 删除后一定要刷新。

                } else {
                    ToastManager.showToastInShortBottom(this, "系统内部错误");
                }
                break;
            case 1487:// 角色任命列表
                // Role names and role numbers go into parallel arrays, so the chosen index maps to
                // its role number.
                com.alibaba.fastjson.JSONObject jore = com.alibaba.fastjson.JSONObject.parseObject(result);
                if (jore.getString("code").equals("100")) {
                    List<GroupRoleBean> roleBeens = com.alibaba.fastjson.JSONArray.parseArray(jore.getString("list"), GroupRoleBean.class);
                    String items[] = new String[roleBeens.size()];
                    final Integer roleID[] = new Integer[roleBeens.size()];
                    for (int i = 0; i < roleBeens.size(); i++) {
                        GroupRoleBean grb = roleBeens.get(i);
                        items[i] = grb.getRoleName();
                        roleID[i] = grb.getRole();
                    }

                    // Nothing starts checked (-1). A pick sends the appointment for itemName and
                    // closes the dialog; if the member is the logged-in user, roleId changes and
                    // initViews rebuilds the views at once.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("选择任命角色").setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            commissionRole = roleID[which];
                            NetRequestTools.commissionRole(activity, MemberListActivity.this, groupNo, itemName, commissionRole);
                            if (itemName.equals(SysModel.getUserInfo().getUserName())) {
                                roleId = commissionRole;
                                initViews();
                            }
                            dialog.cancel();
                        }
                    });
                    // Any key event, not only back, closes the dialog and is consumed.
                    builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            dialog.dismiss();
                            return true;
                        }
                    });
                    builder.setCancelable(true);
                    builder.create().show();
                }
                break;
            // Success leaves check-box mode and hides the operation button.
            case 1044:
                if (code.equals("100")) {
                    isShowCheckBox = 0;
                    optBtn.setVisibility(View.GONE);
                    ToastManager.showToastInShortBottom(this, "清零成功");
                } else {
                    ToastManager.showToastInShortBottom(this, "系统内部错误");
                }
                break;
            // A successful reply reloads the list through onResume, which skips the reload while a
            // search has matches.
            case 1033:
                com.alibaba.fastjson.JSONObject IA = com.alibaba.fastjson.JSONObject.parseObject(result);
                if (IA.getString("code").equals("100")) {
                    onResume();
                }
                break;
            case 1195:// 邀请用户加入球队请求
                // The reply is read straight into GolfPlayerBean for its code. A failure code is
                // turned into a message by PromptUtil.promptCode and must be numeric, or parseInt
                // throws.
                GolfPlayerBean golfPlayerBean = com.alibaba.fastjson.JSONObject.parseObject(result, GolfPlayerBean.class);
                if ("100".equals(golfPlayerBean.getCode())) {
                    onResume();
                    ToastManager.showToastInShortBottom(this, "邀请成功");
                } else {
                    ToastManager.showToastInShortBottom(this, PromptUtil.promptCode(Integer.parseInt(golfPlayerBean.getCode())));
                }

                break;
            case 1220:
                // 修改备注
                com.alibaba.fastjson.JSONObject joresut = com.alibaba.fastjson.JSONObject.parseObject(result);
                // Only success shows a toast; other codes give no message.
                if (joresut.getString("code").equals("100")) {
                    ToastManager.showToastInShortBottom(MemberListActivity.this, "修改备注信息成功");

                }
                break;
            default:
                break;
        }
    }

    /**
     * Adapter over a list of member maps that also keeps the screen title in step with the row
     * count.
     */
    private class MyListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

        public MyListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);

        }

        /**
         * Keeps the given list itself, not a copy, and sets the title to title plus the count in
         * brackets; for example, title "Members" with 12 rows shows "Members(12)".
         */
        public void setList(ArrayList<HashMap<String, String>> value) {
            list = value;
            initTitle(title + "(" + list.size() + ")");

        }

        public ArrayList<HashMap<String, String>> getList() {
            return list;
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
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.member_list_item, null);
                holder = new ViewHolder();
                holder.check = (CheckBox) convertView.findViewById(R.id.checkBox);
                holder.headImg = (AvatarView) convertView.findViewById(R.id.img_user);
                holder.phandicapTv = (TextView) convertView.findViewById(R.id.phandicap);
                holder.ghandicapTv = (TextView) convertView.findViewById(R.id.ghandicap);
                holder.nameTv = (TextView) convertView.findViewById(R.id.name);
                holder.roleTv = (TextView) convertView.findViewById(R.id.role);
                holder.img_sex = (ImageView) convertView.findViewById(R.id.img_sex);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            HashMap<String, String> item = list.get(position);// 每一个小item
            // Check boxes show only in selection mode and are checked when isSelect is "1".
            if (isShowCheckBox == 0) {
                holder.check.setVisibility(View.GONE);
            } else {
                holder.check.setVisibility(View.VISIBLE);
                if (item.get("isSelect").equals("1")) {
                    holder.check.setChecked(true);
                } else {
                    holder.check.setChecked(false);
                }
            }
            String role = item.get("role");
            String roleName = item.get("roleName");
            String showName = item.get("showname");// 角色名称

            // The role label is hidden when showname is null or empty.
            if (showName == null || "".equals(showName)) {
                holder.roleTv.setVisibility(View.GONE);
            } else {
                holder.roleTv.setVisibility(View.VISIBLE);
            }
            holder.roleTv.setText(showName);
            // 显示性别图标
            if ((item.get("sex")).equals("0")) {
                holder.img_sex.setImageResource(R.drawable.balls_icon_male);
            } else if ((item.get("sex")).equals("1")) {
                holder.img_sex.setImageResource(R.drawable.balls_icon_female);

            }
            holder.headImg.setAvatarUrl(item.get("logo"));

            // The team handicap reads "--" when missing, empty or the text "null"; for example,
            // "12" shows as "球队差点:12".
            if (item.get("handicap") != null) {
                holder.ghandicapTv.setText(item.get("handicap").equals("") || (item.get("handicap")).equals("null") ? "球队差点:--" : "球队差点:" + item.get("handicap"));
            } else {
                holder.ghandicapTv.setText("球队差点:--");
            }
            // The partner handicap follows the same rule, using shandicap.
            if (item.get("shandicap") == null || item.get("shandicap").equals("") || (item.get("shandicap")).equals("null")) {
                holder.phandicapTv.setText("玩伴差点:--");
            } else {
                holder.phandicapTv.setText("玩伴差点:" + item.get("shandicap"));
            }

            holder.nameTv.setText(item.get("name"));
            return convertView;
        }

    }

    /**
     * Child views of one row, stored as the row's tag so getView looks them up only once per
     * inflated row.
     */
    static class ViewHolder {
        CheckBox check;
        AvatarView headImg;
        TextView phandicapTv;// 玩伴差点
        TextView ghandicapTv;// 球队差点
        TextView nameTv;// 名称
        TextView roleTv;// 任命名称
        TextView pointsTv;
        ImageView img_sex;
        TextView averageScoreTv;
    }


    /**
     * 任命角色
     */
    enum Role {
        chairman,
        vice_chairman,
        secretary,
        finance,
        ordinary
    }
}
