/*
 * Lists a team's members, each held as a map of string fields, and lets the signed-in user open a
 * member's details or remove a member after a long press. onCreate reads the starting list, group
 * number, title and team id from the launching intent, and finds the user's own role in that list
 * before building the views. onResume asks the server for a fresh list each time the screen shows.
 * Replies arrive in commonConectResult, which either replaces the whole list or removes the map
 * held in the shared field item, then tells the adapter to redraw. After initViews, players and
 * the adapter's list are the same object, so edits to players show once notifyDataSetChanged runs.
 */
package com.evlalin.golf.activity.playermanage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.im.util.ImUtil;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamMemberListActivity extends BaseActivity implements IConnection {
    /**
     * Alias of this activity, used as the Context inside anonymous listeners, where this would
     * mean the listener.
     */
    Activity activity = this;
    /**
     * Current member list; each map carries text values under keys such as userName, name, role,
     * logo, handicap and point, with role holding a number as text.
     */
    ArrayList<HashMap<String, String>> players;
    String title;
    String groupNo;
    ListView listView;
    MyListAdapter adapter;
    /**
     * Map of the member last long-pressed or tapped; the removal reply cases delete this map from
     * players, so it has to still describe the member the request was sent for when the reply
     * comes back.
     */
    HashMap<String, String> item;
    int teamId;
    Button title_right_btn;
    /**
     * The signed-in user's own role number, set in onCreate; it stays 0 if the user's name is not
     * found in players. A smaller number ranks higher, as the long-press check shows.
     */
    int roleId;
    String loginUserName;

    String[] names;// 长按成员列表弹出窗口内容
    int commissionRole;// 任命角色 职务
    public static final String[] arrayIntervaleType = {"副队长", "秘书长", "财务(预留)", "普通会员"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must supply a serializable list under players; both the role lookup
        // below and the adapter read it before any server reply has arrived.
        players = (ArrayList<HashMap<String, String>>) getIntent().getExtras().getSerializable("players");
        groupNo = getIntent().getStringExtra("groupNo");
        title = getIntent().getStringExtra("title");
        teamId = getIntent().getIntExtra("teamId", 0);
        loginUserName = SysModel.getUserInfo().getUserName();
        // Keeps the role of the first entry whose userName equals the signed-in name; for example
        // a matching entry with role "2" sets roleId to 2. Every entry needs a userName, because
        // equals is called on it.
        for (HashMap<String, String> tt : players) {
            if (tt.get("userName").equals(loginUserName)) {
                roleId = Integer.parseInt(tt.get("role"));
                break;// 获取到本人在球队的ROLE
            }
        }
        setContentView(R.layout.member_list_layout);
        // initViews finds views by id, so it has to run after setContentView.
        initViews();
    }

    private void initViews() {
        initTitle(title);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new MyListAdapter(this);
        listView.setAdapter(adapter);
        // Passes the players object itself, not a copy, so the adapter and this activity share one
        // list.
        adapter.setList(players);
        adapter.notifyDataSetChanged();
        listView.setOnItemLongClickListener(longClickListener);
        listView.setOnItemClickListener(clickListener);

        title_right_btn = (Button) findViewById(R.id.title_right_btn);
        title_right_btn.setVisibility(View.VISIBLE);
        title_right_btn.setText(getString(R.string.add_user_to_team));
        // Opens the invite screen with the current member list, group number and team id; on
        // return, onResume reloads the list from the server.
        title_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, InviteFriendInTeamActivity.class);
                intent.putExtra("players", players);
                intent.putExtra("groupNo", groupNo);
                intent.putExtra("teamId", teamId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        // Runs on the first start and on every return to the foreground. This activity is passed
        // as the IConnection callback for the reply, and the list on screen changes only when that
        // reply is handled.
        NetRequestTools.getTeamUserList(this, this, SysModel.getUserInfo().getUserName(), teamId, groupNo);

        super.onResume();
    }

    private AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The position indexes the adapter's list, which is the list the rows were drawn from.
            ArrayList<HashMap<String, String>> playerList = ((MyListAdapter) adapterView.getAdapter()).getList();
            item = playerList.get(position);
            final String selfUserName = SysModel.getUserInfo().getUserName();
            final String itemName = item.get("userName");
            // 不能操作角色高于自己的成员
            if (Integer.parseInt(item.get("role")) < roleId) {
                // Returning true consumes the long press, so no dialog opens and no tap event
                // follows. Example: with roleId 2, a member with role 1 is skipped, while members
                // with role 2 or any higher number get the dialog.
                return true;
            }
            // Both branches give names the single remove label, so the dialog offers only removal.
            // The labels live in a field so the click listener can map the chosen index back to
            // its text.
            if (roleId == 1) {
                names = new String[1];
                names[0] = "移出球队";
            } else {
                names = new String[1];
                names[0] = "移出球队";
            }
            // The dialog title is the member's display name, and the choice is dispatched by
            // comparing names[which] with each label.
            new AlertDialog.Builder(activity).setTitle(item.get("name")).setItems(names, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (names[which].equals("角色任命")) {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(activity).setTitle("选择任命角色").setSingleChoiceItems(arrayIntervaleType, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                commissionRole = which + 2;
                                NetRequestTools.commissionRole(activity, TeamMemberListActivity.this, groupNo, itemName, commissionRole);
                                dialog.cancel();
                            }
                        });

                        builder1.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                dialog.dismiss();
                                return true;
                            }
                        });
                        builder1.setCancelable(true);
                        AlertDialog alert = builder1.create();
                        alert.show();
                    } else if (names[which].equals("移出球队")) {
                        new AlertDialog.Builder(activity).setTitle("移出球队").setMessage("确定要移除该球员?").setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    //监听确定按钮事件
                                    public void onClick(DialogInterface dialog, int which) {
                                        // On confirm, wraps the member's userName in a one-element
                                        // list of GolfPlayerBean and sends it with teamId. The row
                                        // is not removed here; it goes only when the success reply
                                        // is handled.
                                        List<GolfPlayerBean> playList=new ArrayList<GolfPlayerBean>();
                                        GolfPlayerBean bean=new GolfPlayerBean();
                                        bean.setUserName(item.get("userName"));
                                        playList.add(bean);
                                        NetRequestTools.removeUserFromGroupTeam(TeamMemberListActivity.this, TeamMemberListActivity.this, teamId, playList);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            // Cancel just closes the dialog. setCancelable(false) keeps the back
                            // key from dismissing it, so the user has to press one of the two
                            // buttons.
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setCancelable(false).show();
                    } else if (names[which].equals("移出球队")) {
                        new AlertDialog.Builder(activity).setTitle("移出球队").setMessage("确定要移除该球员?").setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    //监听确定按钮事件
                                    public void onClick(DialogInterface dialog, int which) {
                                        NetRequestTools.delPlayerFromGroup(activity, TeamMemberListActivity.this, groupNo, itemName);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setCancelable(false).show();
                    }
                }
            }).show();
            // Consumes the long press so the tap listener does not also fire.
            return true;
        }
    };
    private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            ArrayList<HashMap<String, String>> playerList = ((MyListAdapter) adapterView.getAdapter()).getList();
            // A tap also overwrites item, then opens the member's detail through ImUtil using the
            // userName and groupNo.
            item = playerList.get(position);
            String itemName = item.get("userName");
            new ImUtil(TeamMemberListActivity.this).showUserDetail(itemName, groupNo);

        }
    };

    /**
     * Binds each member map to one row. It keeps a reference to the list given to setList rather
     * than a copy, so callers change the rows by editing that list and calling
     * notifyDataSetChanged.
     */
    private class MyListAdapter extends BaseAdapter {
        private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        private LayoutInflater mInflater;

        public MyListAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        public void setList(ArrayList<HashMap<String, String>> list) {
            // Only stores the reference; nothing redraws until the caller calls
            // notifyDataSetChanged.
            this.list = list;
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
            // A row id is just its position, so ids do not follow a member when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and looks up child views only when no recycled row is offered. The holder
            // is stored as the row's tag, so reused rows skip findViewById.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.member_list_item, null);
                holder = new ViewHolder();
                holder.headImg = (AvatarView) convertView.findViewById(R.id.img_user);
                holder.phandicapTv = (TextView) convertView.findViewById(R.id.phandicap);
                holder.ghandicapTv = (TextView) convertView.findViewById(R.id.ghandicap);
                holder.pointsTv = (TextView) convertView.findViewById(R.id.points);
                holder.nameTv = (TextView) convertView.findViewById(R.id.name);
                holder.roleTv = (TextView) convertView.findViewById(R.id.role);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            HashMap<String, String> item = list.get(position);
            String role = item.get("role");
            // Role texts "1", "2" and "3" get the captain, vice captain and secretary general
            // labels, and any other value hides the label. Every branch sets visibility because a
            // recycled row may still carry another member's label.
            if (role.equals("1")) {
                holder.roleTv.setVisibility(View.VISIBLE);
                holder.roleTv.setText("队长");
            } else if (role.equals("2")) {
                holder.roleTv.setVisibility(View.VISIBLE);
                holder.roleTv.setText("副队长");
            } else if (role.equals("3")) {
                holder.roleTv.setVisibility(View.VISIBLE);
                holder.roleTv.setText("秘书长");
            } else {
                holder.roleTv.setVisibility(View.GONE);
            }
            holder.headImg.setAvatarUrl(item.get("logo"));
            // The team handicap shows "--" when the value is missing, empty or the literal text
            // "null"; for example, "12" is shown as "球队差点:12".
            if (item.get("handicap") != null) {
                if (item.get("handicap").equals("") || item.get("handicap").equals("null")) {
                    holder.ghandicapTv.setText("球队差点:--");
                } else {
                    holder.ghandicapTv.setText("球队差点:" + item.get("handicap"));
                }
            } else {
                holder.ghandicapTv.setText("球队差点:--");
            }
            holder.nameTv.setText(item.get("name"));
            // Points follow the same fallback rule as the handicap above.
            if (item.get("point") != null) {
                if (item.get("point").equals("") || item.get("point").equals("null")) {
                    holder.pointsTv.setText("积分:--");
                } else {
                    holder.pointsTv.setText("积分:" + item.get("point"));
                }
            } else {
                holder.pointsTv.setText("积分:--");
            }

            return convertView;
        }
    }

    /**
     * Holds a row's child views, looked up once when the row is inflated and kept as the row's
     * tag.
     */
    static class ViewHolder {
        AvatarView headImg;
        TextView nameTv;
        TextView averageScoreTv;
        TextView phandicapTv;
        TextView ghandicapTv;
        TextView pointsTv;
        TextView roleTv;
    }

    /**
     * 以下是球队权限
     */
    enum Role {
        chairman, vice_chairman, secretary, finance, ordinary
    }

    @Override
    public int loginResultArrive(String result, Object values) {
        return 0;
    }

    @Override
    public void commonConectResult(String result, int cmd) {
        // The progress indicator is closed before any branch runs, so it also goes away on failure
        // and on cmd values with no case.
        ProgressManager.closeProgress();
        JSONObject datasObj;
        JSONArray infos;
        // An empty reply is reported as a network failure. Any other reply is parsed as JSON, and
        // code "100" marks success in every case below.
        if (result.equals("")) {
            ToastManager.showToastInShort(this, "操作失败,请检查网络");
        } else {
            try {
                datasObj = new JSONObject(result);
                String code = datasObj.getString("code");
                // cmd selects how the reply is handled; a value with no case leaves the list
                // unchanged.
                switch (cmd) {
                    case 142:
                        if (code.equals("100")) {
                            ToastManager.showToastInLongBottom(this, "任命成功");
                            item.put("role", commissionRole + "");
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastManager.showToastInShortBottom(this, "系统内部错误");
                        }
                        break;
                    case 1029:
                        if (code.equals("100")) {
                            // Each element of info is copied into a new map. The JSON key username
                            // is stored as userName, the key the rest of this class reads.
                            // getString throws when any listed key is missing, so every element
                            // must carry all eleven keys.
                            ArrayList<HashMap<String, String>> memList = new ArrayList<HashMap<String, String>>();
                            infos = (JSONArray) datasObj.get("info");
                            int flag = datasObj.getInt("teamId");
                            for (int i = 0; i < infos.length(); i++) {
                                JSONObject object = (JSONObject) infos.get(i);
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("userName", object.getString("username").toString());
                                map.put("teamName", object.getString("teamName").toString());
                                map.put("logo", object.getString("logo").toString());
                                map.put("ghandicap", object.getString("ghandicap").toString());
                                map.put("phandicap", object.getString("phandicap").toString());
                                map.put("handicap", object.getString("handicap").toString());
                                map.put("name", object.getString("name").toString());
                                map.put("averageScore", object.getString("averageScore").toString());
                                map.put("role", object.getString("role").toString());
                                map.put("teamId", object.getString("teamId").toString());
                                map.put("point", object.getString("point").toString());
                                memList.add(map);
                            }
                            // players.clear() runs only once every entry has parsed, and empties
                            // the old list object just before the adapter is given the new one.
                            // After this, players and the adapter's list are the same new object,
                            // so later removals from players also change what the adapter shows.
                            players.clear();
                            players = memList;

                            adapter.setList(memList);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastManager.showToastInShortBottom(this, "系统内部错误");
                        }
                        break;
                    case 141:// 从球队移除用户
                        if (code.equals("100")) {
                            // HashMap.equals compares contents, so this removes the first map
                            // equal to item even if item was taken before a refresh replaced the
                            // list. setList then points the adapter at players again before the
                            // redraw.
                            players.remove(item);
                            adapter.setList(players);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastManager.showToastInShortBottom(this, "系统内部错误");
                        }
                        break;
                    case 1031:// 移除球队球员
                        if (code.equals("100")) {
                            // Handled the same way as the case above: the first map equal to item
                            // is removed and the adapter is redrawn.
                            players.remove(item);
                            adapter.setList(players);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastManager.showToastInShortBottom(this, "系统内部错误");
                        }
                        break;
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int commonConectResult(String result) {
        // This single-argument overload ignores result and returns 0.
        return 0;
    }
}
