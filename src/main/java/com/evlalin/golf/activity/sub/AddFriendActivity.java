/*
 * Offers the ways to add a friend: scanning a code, finding groups, finding people, importing
 * phone contacts and searching by phone number. Scanning and contact import first request the
 * matching runtime permission through RxPermissions and continue only once it is granted. The
 * other entries open their screens directly.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dtr.zxing.activity.CaptureActivity;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.util.TDevice;
import com.tbruyelle.rxpermissions3.RxPermissions;

public class AddFriendActivity extends BaseActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_add_layout);
        this.initViews();
    }

    private void initViews() {
        this.initTitle(this.getString(R.string.addFriend));
        this.findViewById(R.id.scan).setOnClickListener(this);
        this.findViewById(R.id.findGroup).setOnClickListener(this);
        this.findViewById(R.id.findNewFriends).setOnClickListener(this);
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.scan) {
            // The subscriber receives whether camera access was granted. On refusal nothing
            // happens and the scanner stays closed.
            new RxPermissions(this).request(Manifest.permission.CAMERA).subscribe(b -> {
                if (b) {
                    CaptureActivity.startScan(this);
                }
            });
        } else if (id == R.id.findGroup) {
            this.startActivity(new Intent(this, FindGroupActivity.class));
        } else if (id == R.id.findNewFriends) {
            this.startActivity(new Intent(this, FindFriendsActivity.class));
        }

    }

    public void addFriednByContacts(View v) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // Unlike the scan path, a refused contacts permission is passed to
        // TDevice.getAppDetailSettingIntent with a title and a message explaining why the
        // permission is needed.
        rxPermissions.request(Manifest.permission.READ_CONTACTS).subscribe(b -> {
            if (b) {
                this.startActivity(new Intent(this, com.evlalin.golf.activity.sub.NewFriendsFromPhoneContactActivity.class));
            } else {
                TDevice.getAppDetailSettingIntent(this, "此功能需要访问手机联系人权限", "\"高球玩伴\"需要使用手机联系人权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
            }
        });

    }

    public void getPhoneContacts(View v) {
    }

    public void addFriendByPhoneNum(View v) {
        this.startActivity(new Intent(this, AddFrinedByPhoneNumActivity.class));
    }
}
