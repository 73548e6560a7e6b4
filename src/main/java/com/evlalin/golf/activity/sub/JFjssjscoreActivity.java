/*
 * Shows one player's technical-analysis web page for one ball inside a fragment and puts a share
 * button in the title bar. The player comes from intent extras or, when no nickname extra is
 * given, from the signed-in user; the ball comes from the matchInfo extra. Platform 1 shares a
 * web-page link, while platform 0 shows a progress indicator and, through the handler, screenshots
 * the page container and shares it as a mini-program card; that indicator is closed in onResume.
 */
package com.evlalin.golf.activity.sub;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quarevia.fragment.ShareWebViewFragment;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.util.ScreenShotUtil;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.net.URLEncoder;

/**
 * @Description:技术分析页面
 */
public class JFjssjscoreActivity extends BaseActivity {
    /**
     * Ball whose analysis is shown; its ball id is the last segment of both the page and share
     * URLs, so the matchInfo extra must be present.
     */
    private LiveBallBean matchInfo;
    private String nickName;
    private String userName;
    private String pageUrl;
    private String title;
    private String dersc;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment);
        initViews();
    }

    public void initViews() {
        userName = getIntent().getStringExtra("userName");
        nickName = getIntent().getStringExtra("nickName");
        // Without a nickname extra both names switch to the signed-in user, even if a userName
        // extra was passed.
        if (nickName == null) {
            nickName = SysModel.getUserInfo().getNickName();
            userName = SysModel.getUserInfo().getUserName();
        }
        initTitle(nickName + "的技术分析");
        matchInfo = (LiveBallBean) getIntent().getSerializableExtra("matchInfo");
        ShareWebViewFragment fragment = new ShareWebViewFragment();
        Bundle bundle = new Bundle();
        // URL is the personTechSocre resource plus /userName/ballId, the same path share() stores
        // in pageUrl.
        bundle.putString("url", getString(R.string.personTechSocre) + "/" + userName + "/" + matchInfo.getBallId());
        fragment.setArguments(bundle);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.container, fragment, "");
        // Committing this way does not throw if state was already saved, though the change may
        // then be lost on restore.
        transaction.commitAllowingStateLoss();
        share();
    }

    public void share() {
        IWXAPI api = WXUtil.regToWx(JFjssjscoreActivity.this);
        pageUrl = getString(R.string.personTechSocre) + "/" + userName + "/" + matchInfo.getBallId();
        final TextView tResolve = (TextView) findViewById(R.id.title_right_text_view);
        tResolve.setText("分享");
        tResolve.setTextColor(Color.parseColor("#444144"));
        tResolve.setVisibility(View.VISIBLE);
        tResolve.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dersc = "时间：" + matchInfo.getPlayTimeTrue()
                        + "\n球场：" + matchInfo.getCourse();
                title = nickName + "的技术分析，快来围观吧";
                ShareDialog dialog = new ShareDialog(JFjssjscoreActivity.this);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setTitle(R.string.share_title);
                dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
                    @Override
                    public void onPlatformClick(int platform) {
                        if (platform == 0) {
                            ProgressManager.showProgress(JFjssjscoreActivity.this, "");
                            // The thread only queues message 0 with a 100 ms delay; the handler
                            // does the actual work on its own thread.
                            new Thread() {
                                @Override
                                public void run() {
                                    handler.sendEmptyMessageDelayed(0, 100);
                                }
                            }.start();
                        } else if (platform == 1) {
                            WXUtil.shareWebPageCommon(JFjssjscoreActivity.this, api, platform, dersc, pageUrl, title);
                        }
                    }
                });
                dialog.setNegativeButton("取消", null);
                dialog.show();


            }
        });

    }

    /**
     * Built with no looper argument during activity construction, so it runs messages on the main
     * thread; it ignores the message contents.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            IWXAPI mWxApi = WXUtil.regToWx(JFjssjscoreActivity.this);
            Bitmap bitmap = ScreenShotUtil.getViewBitmap((View) findViewById(R.id.container));
            // The mini-program path wraps a technical-index page path carrying ballId and
            // userName, URL-encoded as the shareUrl query value.
            WXUtil.shareMiniProgram(mWxApi, pageUrl, title, dersc, bitmap, "/pages/index/index?shareUrl=" + URLEncoder.encode("/pages/scoring/technicalIndex?ballId=" + matchInfo.getBallId() + "&userName=" + userName));
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Closing the indicator here clears the one shown for platform 0 once the activity
        // resumes, for example after returning from the share.
        ProgressManager.closeProgress();
    }
}
