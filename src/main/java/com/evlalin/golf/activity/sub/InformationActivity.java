package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.jauker.widget.BadgeView;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.rc.RongYunService;
import com.evlalin.golf.util.NetRequestTools;

import io.rong.imkit.conversationlist.ConversationListFragment;

import java.lang.ref.SoftReference;

/**
 * 消息列表
 */
public class InformationActivity extends BaseActivity {
    /**
     * Tag under which the conversation list fragment is placed in the container.
     */
    private static final String TAG = "BALLS_TAG";
    private BadgeView discountBadgeView, friendsBadgeView, groupBadgeView, systemBadgeView, noticeBadgeView;
    private ConversationListFragment fragment;
    private SoftReference<Fragment> mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        init();
    }

    protected void init() {

        initTitle("消息");
        // Connects the IM service with the current user's token before the conversation list
        // fragment is added.
        RongYunService.connectRongYun(SysModel.getUserInfo().getToken(), this);



        // Failures while adding the fragment are only printed. The rest of init still runs, so the
        // message rows and badges are still set up.
        try {

            fragment = new ConversationListFragment();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment, TAG);
            // Does not throw if the activity state has already been saved. In that case the
            // transaction may be lost when the activity is restored.
            transaction.commitAllowingStateLoss();
            // Holds the fragment only softly, so the fragment manager stays the owner of it.
            mFragment = new SoftReference<>(fragment);

        } catch (Exception e) {
            e.printStackTrace();
        }


        findViewById(R.id.friendMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each message row opens the in-app browser with a URL carrying the current user
                // name. The "kind" parameter selects which message list the page shows.
                Intent i = new Intent(InformationActivity.this, CommonBrowserActivity.class);
                i.putExtra("url", "https://golf-app.example/golf/app/newGolf/#/friendMsg"
                        + "?userName="+ SysModel.getUserInfo().getUserName());
                startActivity(i);
            }
        });

        findViewById(R.id.groupMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(InformationActivity.this, CommonBrowserActivity.class);
                i.putExtra("url", "https://golf-app.example/golf/app/newGolf/#/message"
                        + "?kind=ballsApply"
                        + "&userName="+ SysModel.getUserInfo().getUserName());
                startActivity(i);
            }
        });

        findViewById(R.id.discountMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(InformationActivity.this, CommonBrowserActivity.class);
                i.putExtra("url", "https://golf-app.example/golf/app/newGolf/#/message"
                        + "?kind=discount"
                        + "&userName="+ SysModel.getUserInfo().getUserName());
                startActivity(i);
            }
        });

        findViewById(R.id.systemMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(InformationActivity.this, CommonBrowserActivity.class);
                i.putExtra("url", "https://golf-app.example/golf/app/newGolf/#/message"
                        + "?kind=system"
                        + "&userName="+ SysModel.getUserInfo().getUserName());
                startActivity(i);
            }
        });

        findViewById(R.id.noticeMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Every badge starts at "0" and is attached to its icon here. loadData later overwrites
        // the text with server counts.
        View friendMessageIcon = findViewById(R.id.friendMessageIcon);
        friendsBadgeView = new BadgeView(this);
        friendsBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
        friendsBadgeView.setText("0");
        friendsBadgeView.setTargetView(friendMessageIcon);

        View groupMessageIcon = findViewById(R.id.groupMessageIcon);
        groupBadgeView = new BadgeView(this);
        groupBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
        groupBadgeView.setText("0");
        groupBadgeView.setTargetView(groupMessageIcon);

        View discountMessageIcon = findViewById(R.id.discountMessageIcon);
        discountBadgeView = new BadgeView(this);
        discountBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
        discountBadgeView.setText("0");
        discountBadgeView.setTargetView(discountMessageIcon);

        View systemMessageIcon = findViewById(R.id.systemMessageIcon);
        systemBadgeView = new BadgeView(this);
        systemBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
        systemBadgeView.setText("0");
        systemBadgeView.setTargetView(systemMessageIcon);

        View noticeMessageIcon = findViewById(R.id.noticeMessageIcon);
        noticeBadgeView = new BadgeView(this);
        noticeBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
        noticeBadgeView.setText("0");
        noticeBadgeView.setTargetView(noticeMessageIcon);


    }

    /**
     * Reads the counts from "data". getIntValue yields 0 for a missing key, and any count of zero
     * or less is shown as "0". The friend badge takes groupAndPlayerCnt and the group badge takes
     * ballsApplyCnt.
     */
    private void loadData() {
        NetRequestTools.getAllNoticeNumber(this, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int requestCode) {
                super.commonConectResult(result, requestCode);
                JSONObject json = JSONObject.parseObject(result);
                if (json.getString("code").equals("100")) {
                    int discount = json.getJSONObject("data").getIntValue("discount");
                    int friend = json.getJSONObject("data").getIntValue("groupAndPlayerCnt");
                    int system = json.getJSONObject("data").getIntValue("systemCount");
                    int balls = json.getJSONObject("data").getIntValue("ballsApplyCnt");
                    if (friend > 0) {
                        friendsBadgeView.setText(friend + "");
                    } else {
                        friendsBadgeView.setText("0");
                    }
                    if (balls > 0) {
                        groupBadgeView.setText(balls + "");
                    } else {
                        groupBadgeView.setText("0");
                    }
                    if (discount > 0) {
                        discountBadgeView.setText(discount + "");
                    } else {
                        discountBadgeView.setText("0");
                    }
                    if (system > 0) {
                        systemBadgeView.setText(system + "");
                    } else {
                        systemBadgeView.setText("0");
                    }
                }
            }
        });
    }

    /**
     * Reloads the counts on every resume, so the badges refresh after returning from a message
     * page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }
}
