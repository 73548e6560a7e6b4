/*
 * Shows the signed-in user's golf friends and teams as one alphabetically sectioned list, with
 * search, a letter sidebar and header entries for friend messages, sharing and tourists. Each time
 * the fragment resumes, a friends request is sent, and its callback runs initData, which reads
 * friends and groups from local storage off the UI thread and then rebuilds mSortList in fullView
 * on the UI thread. The fragment is its own IConnection, so most network replies arrive in
 * commonConectResult and are told apart by request code. A receiver registered in onCreateView and
 * removed in onDestroy toggles the new-message marker from broadcasts, including one this fragment
 * sends itself when the unread count is above zero.
 */
package com.evlalin.golf.fragment.maintabs;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.playermanage.MemberListActivity;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.MyTouristActivity;
import com.evlalin.golf.adapter.FriendsAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GroupNewsBean;
import com.evlalin.golf.db.LoaclContactsData;
import com.evlalin.golf.db.bean.Friend;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.dialog.ModifyFriendsMemoNameDialog;
import com.evlalin.golf.im.util.ImUtil;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.AsyncTaskUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.sortlist.CharacterParser;
import com.evlalin.golf.view.sortlist.PinyinComparator;
import com.evlalin.golf.view.sortlist.SideBar;
import com.evlalin.golf.view.sortlist.SortModel;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class MainFriendsFragment extends BaseFragment implements IConnection, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private FriendsAdapter mAdapter;
    private ListView mListView;
    private ImageView mIvNew;

    private TextView dialog;
    private ImageView delectImageView;
    private EditText search;
    private SideBar sideBar;
    private ExpandableListView list1;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private List<GolfPlayerBean> friendList = new ArrayList<GolfPlayerBean>();
    private List<GroupNewsBean> resultList = new ArrayList<GroupNewsBean>();
    private List<SortModel> mSortList = new ArrayList<SortModel>();
    /**
     * Package-private and null until the first non-empty search, because only filterData assigns
     * it.
     */
    List<SortModel> filterDateList;
    /**
     * Adapter index of the last tapped or long-pressed row, which is the list position minus one
     * for the header view.
     */
    private int itemPosition;
    private MaterialShowcaseView tipsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The receiver registered here is unregistered in onDestroy, so the two calls must stay
        // paired across the fragment's lifecycle.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.activity_contact, null);
        initView(view);
        // The reply comes back to commonConectResult on this fragment; a positive count there
        // becomes a newmessage broadcast that this same receiver handles.
        NetRequestTools.getPlayerMsgCount(getActivity(), this);
        IntentFilter filter = new IntentFilter("com.evlalin.golf.action.newmessage");
        filter.addAction("showFriendsGuided");
        filter.addAction("refreshFriends");
        getActivity().registerReceiver(mReceiver, filter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading in onResume rather than onCreateView refreshes the list each time the user
        // returns to this tab, for example after deleting a friend elsewhere.
        loadData();
    }

    private void loadData() {
        NetRequestTools.getFriendsList(getActivity(), new SampleConnection() {
            @Override
            public void commonConectResult(String res, int requestCode) {
                super.commonConectResult(res, requestCode);
                // Runs initData on every reply, whatever its content, so the list is always
                // rebuilt from local storage even when the request fails.
                initData();
            };
        }, SysModel.getUserInfo().getUserName());
    }

    public void initView(View mContentView) {
        // The header is added to mListView as its first row, which is why the click handlers
        // subtract one from the list position to reach adapter items.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_new_fruebds, null);
        mIvNew = (ImageView) headerView.findViewById(R.id.mIvNew);
        View newFriendsView = headerView.findViewById(R.id.newFriends);
        View shareFriendsView = headerView.findViewById(R.id.shareFriends);
        View myTouristsView = headerView.findViewById(R.id.myTourists);
        newFriendsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CommonBrowserActivity.class);
                intent.putExtra("url", "https://app.example/golf/app/newGolf/#/friendMsg?userName=" + SysModel.getUserInfo().getUserName());
                startActivity(intent);
            }
        });
        shareFriendsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share dialog's platform index is handed straight to WXUtil, and the link
                // carries the current user name as a query parameter.
                final IWXAPI msgApi = WXUtil.regToWx(getActivity());
                String filePath = getActivity().getResources().getString(R.string.serger) + "?" + "userName=" + SysModel.getUserInfo().getUserName();
                final ShareDialog dialog = new ShareDialog(getActivity());
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setTitle(R.string.share_title);
                dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
                    @Override
                    public void onPlatformClick(int platformIndex) {
                        String des = "我在高球玩伴的昵称是:" + SysModel.getUserInfo().getNickName()+",此链接下载高球玩伴可以帮我赢取大礼包！";
                        WXUtil.shareWebPageCommon(getActivity(), msgApi, platformIndex, des, filePath,"点击加我为高球玩伴好友吧");
                    }
                });
                dialog.setNegativeButton("取消", null);
                dialog.show();
            }
        });
        myTouristsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyTouristActivity.class);
                startActivity(intent);
            }
        });

        search = (EditText) mContentView.findViewById(R.id.search);
        dialog = (TextView) mContentView.findViewById(R.id.dialog);
        sideBar = (SideBar) mContentView.findViewById(R.id.sidrbar);
        mListView = (ListView) mContentView.findViewById(R.id.sortlist);
        delectImageView = (ImageView) mContentView.findViewById(R.id.delect);
        mAdapter = new FriendsAdapter(getActivity());
        // addHeaderView is called before setAdapter here, and the header row takes list position
        // 0.
        mListView.addHeaderView(headerView);
        mListView.setAdapter(mAdapter);
        delectImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty value, which hides this
                // button and reloads the full list through initData.
                TDevice.hideSoftKeyboard(search);
                delectImageView.setVisibility(View.GONE);
                search.setText("");
                filterDateList.clear();
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Any non-empty text filters the already loaded mSortList in memory; emptying the
                // box rebuilds from local storage instead of reusing the last full list.
                if (!TextUtils.isEmpty(s)) {
                    filterData(s.toString());
                    delectImageView.setVisibility(View.VISIBLE);
                } else {
                    delectImageView.setVisibility(View.GONE);
                    initData();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        // 分享入口的一次性引导提示
        tipsView = new MaterialShowcaseView.Builder(activity)
                .setTarget(shareFriendsView)
                .withRectangleShape(true)
                .renderOverNavigationBar()
                .setDismissText("知道了")
                .setContentText("分享到微信邀请更多球友加入高球玩伴")
                .setDelay(200)
                .singleUse("MainFriendsFragment")
                .show();
    }

    /**
     * A row matches when its name contains the query ignoring case, or when the getSelling form of
     * the name starts with it. For a query "w", a name whose getSelling result begins with "W"
     * matches even if the name itself has no "w". It depends on characterParser and
     * pinyinComparator, which only initData sets, and on mSortList already being filled by
     * fullView.
     */
    public void filterData(String filterStr) {
        filterDateList = new ArrayList<SortModel>();
        for (SortModel sortModel : mSortList) {
            String name = sortModel.getName();
            if (name.toUpperCase().contains(filterStr.toUpperCase())
                    || characterParser.getSelling(name).toUpperCase()
                    .startsWith(filterStr.toUpperCase())) {
                filterDateList.add(sortModel);
            }
        }
        // Sorting with the same comparator as fullView keeps the filtered rows in the section
        // order the sidebar expects.
        Collections.sort(filterDateList, pinyinComparator);
        mAdapter.updateListView(filterDateList);
    }

    /**
     * The two local reads and the helper objects are created on the background thread; every
     * change to the fields the adapter shows is posted back to the UI thread.
     */
    public void initData() {
        AsyncTaskUtil.executeAsyncTask(new AsyncTaskUtil.BackgroundCallback() {

            @Override
            public void doInBackground() {
                characterParser = CharacterParser.getInstance();
                pinyinComparator = new PinyinComparator();
                final List<GolfPlayerBean> friends = new LoaclContactsData(getActivity()).getFriendList();
                final List<GroupNewsBean> groups = new LoaclContactsData(getActivity()).getGroupData();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        friendList = friends;
                        resultList = groups;
                        // mSortList is cleared and refilled within a single UI-thread step, so
                        // repeated reloads replace the rows instead of adding duplicates.
                        mSortList.clear();
                        fullView();
                    }
                });
            }
        });
    }

    /**
     * Every team becomes a type 1 row whose id is the group number, and all teams share one fixed
     * section label so they group together under a single header.
     */
    public void addGroupList() {
        Iterator<GroupNewsBean> grouoItor = resultList.iterator();
        while (grouoItor.hasNext()) {
            GroupNewsBean groupNewsBean = grouoItor.next();
            SortModel sortModel = new SortModel();
            sortModel.setName(groupNewsBean.getGroupName());
            sortModel.setLogo(groupNewsBean.getLogo());
            sortModel.setSortLetters("我的球队(进入可查看球队队友)");
            sortModel.setType(1);
            sortModel.setId(groupNewsBean.getGroupNo());
            mSortList.add(sortModel);
        }
    }

    public void fullView() {
        // The sidebar listener is set again on each rebuild; it scrolls only when the adapter
        // finds a section for the touched letter, and -1 means no row uses it.
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                int position = mAdapter.getPositionForSection(s
                        .charAt(0));
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });

        Iterator<GolfPlayerBean> itor = friendList.iterator();
        while (itor.hasNext()) {
            GolfPlayerBean golfPlayerBean = itor.next();
            SortModel sortModel = new SortModel();
            // Friends with a null or empty name are skipped entirely, so they never appear in the
            // list or in search results.
            if (golfPlayerBean.getName() == null || "".equals(golfPlayerBean.getName())) {
                continue;
            }
            sortModel.setName(golfPlayerBean.getName());
            sortModel.setLogo(golfPlayerBean.getLogo());
            sortModel.setType(0);
            sortModel.setId(golfPlayerBean.getUserName());
            String pinyin = characterParser.getSelling(golfPlayerBean
                    .getName());
            // The section letter is the first character of the getSelling result, upper-cased: a
            // result starting "w" gives "W", one starting "1" gives "#". An empty result leaves
            // the letter unset.
            if (!"".equals(pinyin)) {
                String sortString = pinyin.substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetters("#");
                }
            }
            mSortList.add(sortModel);
        }

        addGroupList();
        // The property is set just before the sort so it is in place whenever Collections.sort
        // runs on mSortList.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        Collections.sort(mSortList, pinyinComparator);
        // Friends are added before teams, but the order shown comes only from pinyinComparator,
        // not from insertion order.
        mAdapter.updateListView(mSortList);
    }

    /**
     * 网络请求接口回调
     *
     * @param response    http返回结果
     * @param requestCode 请求码
     */
    @Override
    public void commonConectResult(String response, int requestCode) {
        // The progress indicator is closed for every reply, including empty ones, before any
        // branch runs.
        ProgressManager.closeProgress();
        if ("".equals(response)) {
            ToastManager.showToastInLongBottom(getActivity(), "请求失败,请检查网络连接");
            return;
        }
        switch (requestCode) {
            case 1025:
                try {
                    // This branch needs globalModel, which onItemClick sets before asking for the
                    // user's role in that team; it opens the member list for that team.
                    JSONObject jsonObject = JSONObject.parseObject(response);
                    String isAdmin = jsonObject.getString("isAdmin");
                    Intent intent = new Intent(getActivity(), MemberListActivity.class);
                    Bundle mBundle = new Bundle();
                    intent.putExtras(mBundle);
                    intent.putExtra("groupNo", globalModel.getId());
                    intent.putExtra("groupName", globalModel.getName());
                    intent.putExtra("title", getResources().getString(R.string.group_member));
                    // Only the exact string "yes" grants admin; a missing or other value,
                    // including null, is passed on as "no".
                    if ("yes".equals(isAdmin)) {
                        intent.putExtra("isAdmin", "yes");
                    } else {
                        intent.putExtra("isAdmin", "no");
                    }
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1013: {
                JSONObject data = JSONObject.parseObject(response);
                // A code of "100" reloads the whole friend list through loadData; any other code
                // leaves the screen unchanged.
                if (data.getString("code").equals("100")) {
                    loadData();
                }
            }
            break;
            case 1100: {
                JSONObject object = JSONObject.parseObject(response);
                if (object.getString("code").equals("100")) {
                    int count = object.getIntValue("count");
                    // The broadcast carries flag 1, which mReceiver turns into a visible
                    // new-message marker.
                    if (count > 0) {
                        Intent intent = new Intent("com.evlalin.golf.action.newmessage");
                        intent.putExtra("flag", 1);
                        getActivity().sendBroadcast(intent);
                    }
                }
            }
            break;
            case 109: {
                JSONObject object = JSONObject.parseObject(response);
                if (object.getString("code").equals("100")) {
                    String friendName = object.getString("friendName");
                    DbUtils db = SysModel.getFinalDb(getActivity());
                    try {
                        String userName = SysModel.getUserInfo().getUserName();
                        // The local Friend row is keyed by the friend name and the current user
                        // name joined by a comma, so friend "f1" of user "u1" is removed by the id
                        // "f1,u1".
                        db.deleteById(Friend.class, friendName + "," + userName);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    ToastManager.showToastInLongBottom(getActivity(), "删除成功");
                    // initData rereads local storage, so the row deleted just above disappears
                    // from the list without another network call.
                    initData();
                }
            }
        }
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }


    @Override
    public int loginResultArrive(String result, Object obj) {
        return 0;
    }

    /**
     * Remembers the team row tapped last, so the role reply in commonConectResult knows which
     * team's members to open.
     */
    private SortModel globalModel = null;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 这里要利用adapter.getItem(position)来获取当前position所对应的对象
        SortModel item = null;
        try {
            // Subtracting one skips the header view: tapping the first friend row gives position 1
            // and adapter item 0. Tapping the header gives -1, and any exception from the adapter
            // is caught, leaving item null so nothing happens.
            item = (SortModel) mAdapter.getItem(position - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (item != null) {
            // Team rows (type 1) need a role lookup before opening their member list; friend rows
            // (type 0) open the user's details directly from the stored user name.
            if (item.getType() == 1) {
                globalModel = item;
                NetRequestTools.getPlayerRoleInGroup(activity, this, SysModel.getUserInfo().getUserName(),
                        item.getId());
            } else {
                //普通查看用户信息
                ImUtil util = new ImUtil(getActivity());
                util.showUserDetail(item.getId());
                itemPosition = position - 1;
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        itemPosition = position - 1;
        // As in onItemClick, one is subtracted for the header row before reading the adapter item.
        final SortModel model = (SortModel) mAdapter.getItem(position - 1);
        // Returning false for a team row leaves the long press unconsumed, so teams get no edit or
        // delete menu.
        if (model.getType() == 1)
            return false;
        final String[] names = new String[]{"设置球友备注名称", "删除球友"};
        new AlertDialog.Builder(getActivity()).setTitle(model.getName()).setItems(names, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int itemIndex) {
                // The chosen action is told apart by comparing its label, so the label in names
                // and the label here must stay identical.
                if (names[itemIndex].equals("设置球友备注名称")) {
                    ModifyFriendsMemoNameDialog modifyFriendsMemoNameDialog = new ModifyFriendsMemoNameDialog(getActivity(), model.getName());

                    modifyFriendsMemoNameDialog.setOnOkListener(new ModifyFriendsMemoNameDialog.OnOkListener() {
                        @Override
                        public void back(String name) {
                            // A null or empty memo name is dropped without a request; the reply
                            // comes back to commonConectResult.
                            if (name != null && !"".equals(name)) {
                                NetRequestTools.modifyFriendMemoName(getActivity(), MainFriendsFragment.this, SysModel.getUserInfo().getUserName(),
                                        model.getId(), name);
                            }
                        }
                    });
                    modifyFriendsMemoNameDialog.show();
                } else {
                    // The confirmation cannot be dismissed by tapping outside, so deletion needs
                    // an explicit confirm or cancel; confirming sends the delete request, whose
                    // successful reply removes the local row.
                    new AlertDialog.Builder(getActivity()).setTitle("删除")
                            .setMessage("确定要删除当前球友?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    NetRequestTools.delFriend(getActivity(), MainFriendsFragment.this,
                                            SysModel.getUserInfo().getUserName(),
                                            model.getId());
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setCancelable(false)
                            .show();
                }
            }
        }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
        return true;
    }

    public int getGuideResourceId() {
        return 0;
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Set by mReceiver from the flag extra and read by updateStatus.
     */
    private boolean hasNewMessage = true;

    /**
     * Visibility of the marker follows hasNewMessage, which the receiver sets just before calling
     * this method.
     */
    public void updateStatus() {
        if (hasNewMessage) {
            mIvNew.setVisibility(View.VISIBLE);
        } else {
            mIvNew.setVisibility(View.GONE);
        }
    }

    public BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            intent.getAction().equals("showFriendsGuided");
            // A refreshFriends broadcast leaves the marker as it is, while every other registered
            // action updates it from the flag extra.
            if (!intent.getAction().equals("refreshFriends")) {
                // A missing flag reads as 0, so only an intent carrying flag 1 shows the marker
                // and any other value hides it.
                int count = intent.getIntExtra("flag", 0);
                if (count == 1) {
                    hasNewMessage = true;
                } else {
                    hasNewMessage = false;
                }
                updateStatus();
            }
        }
    };
}
