/*
 * Shows the vote page for one ball event: an ad carousel at the top, a button that opens
 * CheckVoteModeActivity, and a VoteDescFragment that fills the area below. init reads the event
 * from the Intent, asks for the home ads and sets up the carousel and the fragment. The ads reply
 * reaches commonConectResult, which hands its data to TopView to fill the carousel. If the event's
 * end time has passed, the button is hidden and the fragment is told so.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.balls.AdAreaUtil;
import com.evlalin.golf.bean.AdDomain;
import com.evlalin.golf.bean.CompetitionBean;
import com.evlalin.golf.fragment.VoteDescFragment;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.Date;

public class VoteDescActivity extends BaseActivity {


    private VoteDescFragment fragment;
    private static final String TAG = "Votes";
    private String hallId;
    private String ballsName;
    private long ballsId;

    /**
     * Data object from the last ads reply, read by TopView.
     */
    private JSONObject detail;
    private JSONObject livedetail;
    private AdAreaUtil adAreaUtil;

    private LinearLayout voteDesc_live;
    private LinearLayout Addroom;//准备竞猜布局
    private LinearLayout Carousel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_voteball_desc);

        // From Lollipop on, the layout is drawn under a transparent status bar, so the title is
        // pushed down 25 dp to stay clear of it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            getWindow().setStatusBarColor(Color.TRANSPARENT);
            View view = findViewById(R.id.title_content);
            if (view != null) {
                RelativeLayout.LayoutParams rparams = (RelativeLayout.LayoutParams) view
                        .getLayoutParams();
                rparams.setMargins(0, CommonTool.dip2px(this, 25), 0, 0);
                view.setLayoutParams(rparams);
            }
        }

        init();
    }

    protected void init() {
        hallId = getIntent().getStringExtra("hallId");
        ballsName = getIntent().getStringExtra("ballsName");
        ballsId = getIntent().getLongExtra("ballsId", 0);
        boolean isGroup = getIntent().getBooleanExtra("isGroup", false);

        //获取首页广告
        NetRequestTools.queryHomeAdv(this, this, 17, Integer.parseInt(hallId));
        initTitle(ballsName);

        //获取屏幕的宽度
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        Carousel = (LinearLayout) findViewById(R.id.Carousel);
        // The carousel is two fifths of the screen width tall. A width of 1080 px gives 432 px.
        Carousel.getLayoutParams().height = width * 2 / 5;
        adAreaUtil = new AdAreaUtil(this, Carousel);

        Addroom = (LinearLayout) findViewById(R.id.Addroom);
        Addroom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VoteDescActivity.this, CheckVoteModeActivity.class);
                CompetitionBean bean = new CompetitionBean();
                bean.setBallsId(ballsId);
                bean.setHallId(Integer.parseInt(hallId)); //这里需要转换
                intent.putExtra("competitionBean", bean);
                startActivity(intent);
            }
        });

        String endTime = getIntent().getStringExtra("endTime");
        // Without an endTime, or when the end time is not yet past, the button stays and 0 is
        // passed. A past end time hides it and passes 1 through "isAddRoom".
        int isAdd = 0;//0为 显示准备竞猜按钮，1为不显示按钮
        if (endTime != null && DateUtil.formatStringToDate(endTime).before(new Date())) {
            Addroom.setVisibility(View.GONE);
            isAdd = 1;
        }

        fragment = new VoteDescFragment();
        Bundle bundle = new Bundle();
        bundle.putString("hallId", hallId);
        bundle.putBoolean("isGroup", isGroup);
        bundle.putLong("ballsId", ballsId);
        bundle.putInt("isAddRoom", isAdd);
        fragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.voteDesc_live, fragment, TAG);
        // commitAllowingStateLoss lets the transaction go through even if the activity state has
        // already been saved, at the cost of losing it on a restore.
        ft.commitAllowingStateLoss();
    }


    @Override
    public void commonConectResult(String result, int requestCode) {
        ProgressManager.closeProgress();
        if (result == null || result.length() == 0) {
            return;
        }
        switch (requestCode) {
            // 1328 is the only request code handled. Other replies only close the progress dialog,
            // and a parse failure is printed and ignored.
            case 1328:
                try {
                    JSONObject jsonResult = JSONObject.parseObject(result);
                    detail = jsonResult.getJSONObject("data");
                    TopView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void TopView() {
        // Ads with a missing or empty imgUrl are skipped. If none are left, the carousel keeps its
        // hidden state and gets a fallback background. If homePageList is missing, nothing
        // changes.
        JSONArray jsonArray = detail.getJSONArray("homePageList");
        if (jsonArray != null) {
            ArrayList<AdDomain> adList = new ArrayList<AdDomain>();
            int adCount = jsonArray.size();
            for (int i = 0; i < adCount; i++) {
                AdDomain advertisement = new AdDomain();
                String url = jsonArray.getJSONObject(i).getString("imgUrl");
                if (url == null || "".equals(url)) {
                    continue;
                }
                advertisement.setImgUrl(url);
                advertisement.setHtmlUrl(jsonArray.getJSONObject(i).getString("htmlUrl"));
                adList.add(advertisement);
            }
            if (adList.size() > 0) {
                adAreaUtil.setData(adList);
                Carousel.setVisibility(View.VISIBLE);
            } else {
                Carousel.setBackgroundResource(R.drawable.icon_vote_lunch_background);
            }
        }
    }
}
