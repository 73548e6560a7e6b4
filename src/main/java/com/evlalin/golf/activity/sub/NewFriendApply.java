/*
 * Accepts a pending friend request as soon as the screen opens: onCreate reads the requester's
 * name from the "newFriend" intent extra and sends the agree request. The reply comes back to
 * commonConectResult, which reuses that stored name.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.db.SyncJob;
import com.evlalin.golf.im.util.ImUtil;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

public class NewFriendApply extends BaseActivity {
    private String groupNo;// 群号
    private String friendName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_friend_apply);
        // Kept in a field because the reply callback needs the same name to open the user's detail
        // screen.
        friendName = getIntent().getStringExtra("newFriend");
        NetRequestTools.agreeAddFriend(this, this, friendName);

    }


    @Override
    public void commonConectResult(String json, int type) {
        // The progress dialog is closed first, so it also closes when the reply cannot be parsed.
        ProgressManager.closeProgress();
        super.commonConectResult(json, type);
        JSONObject result = JSONObject.parseObject(json);
        if (result == null) {
            return;
        }
        String code = result.getString("code");
        // Only code "100" acts. In that case the sync job is reset and the address book is
        // reloaded before the friend's detail screen opens and this activity finishes. Any other
        // code leaves the activity open.
        if (code.equals("100")) {
            // 重新执行同步
            SyncJob.getInstance().delectId();
            // 重新获取好友列表
            GotyeService.getSingleInstance().getAddreesBook(this, SysModel.getUserInfo().getUserName());
            ImUtil imUtil = new ImUtil(this);
            imUtil.showUserDetail(friendName);
            finish();

        }
    }

}
