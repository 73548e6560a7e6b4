/*
 * Shows a paged list of phone-book contacts with their friend status, lets the user send or accept
 * friend requests, and uploads the device contacts when the server reports none uploaded. fullView
 * requests page 1, and onScroll requests later pages while finish is true and refreshing is false.
 * commonConectResult dispatches replies by type: it appends pages to the adapter, requests the
 * list again after an upload, and marks a row as added. A new request first goes to
 * DetailEditActivity for its message and is sent from onActivityResult. The scroll callback, click
 * handlers and reply handler all share finish, refreshing, currentPage and currentPos.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.adapter.PhoneContactAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.NewFriendsBean;
import com.evlalin.golf.bean.NewFriendsListBean;
import com.evlalin.golf.bean.model.ContactBean2;
import com.evlalin.golf.im.util.ImUtil;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.ContactUtil2;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.widget.swipemenu.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewFriendsFromPhoneContactActivity extends BaseActivity implements ListItemClick, IConnection, View.OnClickListener,
        SwipeMenuListView.LWItemClick, AbsListView.OnScrollListener {
    private PhoneContactAdapter mAdapter;

    private SwipeMenuListView mlistview;

    private List<NewFriendsBean> list = new ArrayList<NewFriendsBean>();

    /**
     * Row chosen by the last btnok click; onActivityResult sends the request to this user, so it
     * must be set before the editor returns.
     */
    private NewFriendsBean newFriends;

    /**
     * Index of that row; a successful add-friend reply marks whichever row was clicked last.
     */
    private int currentPos;

    /**
     * True while more pages may be requested. It is cleared when a page is not exactly count long
     * or the server reports no upload, and set again after a successful upload.
     */
    private boolean finish = true;

    /**
     * True while a scroll-triggered page request is in flight, so repeated scroll events send only
     * one request.
     */
    private boolean refreshing = false;

    /**
     * One-based page number, raised before each scroll request and lowered again by pageFailed.
     */
    private int currentPage = 1;

    private int count = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend_phone_contact);
        getIntentParams();
        initView();
        fullView();
    }

    public void initView() {
        mlistview = (SwipeMenuListView) findViewById(R.id.mListView);
        mlistview.setOnItemClick(this);
        mlistview.setOnScrollListener(this);
        // The adapter is given the same list instance, so list positions match adapter positions.
        mAdapter = new PhoneContactAdapter(this, this, list);
        mlistview.setAdapter(mAdapter);

        findViewById(R.id.uploadBtn).setOnClickListener(this);
    }

    public void fullView() {
        initTitle("手机联系人");
        // This first request does not set refreshing, so if it fails pageFailed leaves currentPage
        // at 1.
        NetRequestTools.getTelPhoneBook(this, this, SysModel.getUserInfo().getUserName(), currentPage, count);
    }

    @Override
    public void onClick(View father, View v, int position, int id) {
        switch (id) {
            case R.id.btnok:// 改变好友状态
                currentPos = position;
                // Positions past the end of the list are ignored.
                if (list.size() <= position) {
                    break;
                }
                newFriends = list.get(position);

                // isAdd 0 opens the editor with request code 1000, and isAdd 2 accepts directly.
                // Any other value, such as 1 after a sent request, does nothing.
                if (newFriends.getIsAdd() == 0) {// 发送好友请求

                    Intent intent = new Intent(this,
                            DetailEditActivity.class);
                    intent.putExtra("title", getString(R.string.requestAddHeFriend));
                    intent.putExtra("info", "我是" + SysModel.getUserInfo().getNickName());
                    intent.putExtra("key", 1000);
                    startActivityForResult(intent, 1000);
                } else if (newFriends.getIsAdd() == 2) {// 同意好友请求
                    NetRequestTools.agreeAddFriend(this, this,
                            newFriends.getUserName());
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void commonConectResult(String json, int type) {
        ProgressManager.closeProgress();
        // An empty reply counts as a network failure; only a page reply is rolled back.
        if ("".equals(json)) {
            ToastManager.showToastInShortBottom(this, "网络请求异常");
            if (type == 1097) {
                pageFailed();
            }
            return;
        }
        switch (type) {
            case 1097:// 获取通讯录列表
                try {
                    NewFriendsListBean result = JSONArray
                            .parseObject(json, NewFriendsListBean.class);
                    if (result.getCode() == 100) {
                        // With nothing uploaded, the upload panel is shown and paging stops
                        // (finish false) until an upload succeeds.
                        if (result.getIsUpload() == 0) {
                            findViewById(R.id.uploadPhoneContact).setVisibility(
                                    View.VISIBLE);
                            refreshing = false;
                            finish = false;
                            return;
                        }

                        findViewById(R.id.uploadPhoneContact).setVisibility(View.GONE);

                        List<NewFriendsBean> page = result.getUserList();
                        // The adapter holds list itself, so this also appends the page to list.
                        mAdapter.addList(page);
                        // The list is treated as ended unless the page holds exactly count rows.
                        // With count 10, a page of 7 stops paging, while a page of 10 allows one
                        // more request at the list end.
                        if (page.size() < count || page.size() > count) {
                            finish = false;
                        }
                        refreshing = false;
                    } else {
                        // A non-100 code or a parse exception undoes the page step through
                        // pageFailed.
                        pageFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pageFailed();
                }
                break;

            case 1003:// 上传通讯录
                try {
                    JSONObject result = JSONObject.parseObject(json);
                    String code = result.getString("code");
                    if ("100".equals(code)) {
                        // After a successful upload, finish is set true and currentPage is
                        // requested again without setting refreshing.
                        finish = true;
                        NetRequestTools.getTelPhoneBook(this, this, SysModel.getUserInfo()
                                .getUserName(), currentPage, count);
                    } else {
                        ToastManager.showToastInShortBottom(this, "网络请求异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;

            case 1005:// 添加好友
                try {
                    JSONObject result = JSONObject.parseObject(json);
                    String code = result.getString("code");
                    if ("100".equals(code)) {
                        // Marked as sent (1), so a later btnok click on this row does nothing.
                        list.get(currentPos).setIsAdd(1);
                        mAdapter.setList(list);
                    } else {
                        ToastManager.showToastInShortBottom(this, "网络请求异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;

            default:
                break;
        }
    }

    /**
     * These IConnection callbacks do nothing and return 0.
     */
    @Override
    public int loginResultArrive(String res, Object obj) {
        return 0;
    }

    @Override
    public int commonConectResult(String json) {
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.uploadBtn://上传用户手机通讯录
                uploadUserPhoneBook();
                break;

            default:
                break;
        }
    }


    /**
     * Reads the contact list saved under "userPhoneList" and the device contacts, and builds two
     * lists of name/telNo maps, one entry per device contact. It uploads one list and saves the
     * other in preferences.
     */
    public void uploadUserPhoneBook() {
        SharedPreferences preferences = getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
        String userPhoneListJsonString = preferences.getString("userPhoneList", "");
        List<HashMap<String, String>> browserPhoneList = new ArrayList<HashMap<String, String>>();//本地保存的通讯录
        // The saved string must be an object with a "connactPhoneList" array; only each entry's
        // telNo is kept.
        if (!TextUtils.isEmpty(userPhoneListJsonString)) {
            JSONObject userPhoneListObject = JSONObject.parseObject(userPhoneListJsonString);
            JSONArray connactPhoneList = userPhoneListObject.getJSONArray("connactPhoneList");
            for (int i = 0; i < connactPhoneList.size(); i++) {
                JSONObject jsonObject = (JSONObject) connactPhoneList.get(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("telNo", jsonObject.getString("telNo"));
                browserPhoneList.add(map);
            }
        }
        List<ContactBean2> phoneContacts = new ArrayList<ContactBean2>();
        phoneContacts = ContactUtil2.getPhoneContacts(this);
        List<HashMap<String, String>> newConnactPhoneList = new ArrayList<HashMap<String, String>>();
        List<HashMap<String, String>> allConnactPhoneList = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < phoneContacts.size(); i++) {
            ContactBean2 bean = phoneContacts.get(i);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("name", bean.getName());
            map.put("telNo", bean.getNumber());
            allConnactPhoneList.add(map);
            int j = 0;
            for (j = 0; j < browserPhoneList.size(); j++) {
                if (bean.getNumber().equals(browserPhoneList.get(j).get("telNo"))) {
                    break;
                }
            }
            HashMap<String, String> newMap = new HashMap<String, String>();
            newMap.put("name", bean.getName());
            newMap.put("telNo", bean.getNumber());
            newConnactPhoneList.add(newMap);
        }

        // With no device contacts, nothing is uploaded, no progress is shown and the preferences
        // are left unchanged.
        if (newConnactPhoneList.size() > 0) {
            JSONObject json = new JSONObject();
            json.put("userName", SysModel.getUserInfo().getUserName());
            json.put("connactPhoneList", newConnactPhoneList);
            // commonConectResult closes this dialog when any reply arrives.
            ProgressManager.showProgress(this, "正在上传通讯录");
            NetRequestTools.uploadUserPhoneList(this, this, json);

            JSONObject json2 = new JSONObject();
            json2.put("userName", SysModel.getUserInfo().getUserName());
            json2.put("connactPhoneList", allConnactPhoneList);
            // The saved list is written straight after the request is sent, without waiting for
            // its reply.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("userPhoneList", json2.toJSONString());
            editor.commit();
        }
    }

    public void getIntentParams() {

    }

    /**
     * Rolls back only scroll-started requests. For example, if page 3 fails, currentPage returns
     * to 2, so the next scroll to the end asks for page 3 again.
     */
    private void pageFailed() {
        if (refreshing) {
            refreshing = false;
            currentPage--;
        }
    }

    @Override
    public void onItemClick(int position) {
        try {
            // An exception from the adapter, such as a bad position, is caught and printed, and
            // nothing opens.
            NewFriendsBean list = (NewFriendsBean) mAdapter.getItem(position);
            if (list != null) {
                ImUtil imUtil = new ImUtil(this);
                imUtil.showUserDetail(list.getUserName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request is sent only when resultCode is 1000 and data is present, so a cancelled
        // editor sends nothing. The message comes from the "info" extra and the target is
        // newFriends.
        if (resultCode == 1000) {
            if (data != null) {
                String info;
                info = data.getExtras().getString("info");
                NetRequestTools.addFriendCommand(this, this, newFriends.getUserName(), info);
            }

        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Fires when the last item is visible, e.g. first visible 5 plus 5 visible equals total
        // 10. The totalItemCount check keeps an empty list (0 + 0 == 0) from triggering a request.
        if ((firstVisibleItem + visibleItemCount) == totalItemCount
                && totalItemCount > 0) {
            if (finish && !refreshing) {
                // refreshing is set before the call, and commonConectResult clears it when a reply
                // of type 1097 arrives.
                refreshing = true;
                currentPage++;
                NetRequestTools.getTelPhoneBook(this, this, SysModel.getUserInfo()
                        .getUserName(), currentPage, count);
            }
        }
    }

}
