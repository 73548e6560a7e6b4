/*
 * Builds an off-screen personal score card for the logged-in user in one match and returns a
 * bitmap of it through a callback. The constructor inflates the layout and fills the header from
 * the match and the user profile; getData then requests per-hole scores, and the network reply
 * fills the header numbers and the hole list. On a success code the view is briefly attached as a
 * window, captured after a short delay, handed to the callback and removed; on any other code the
 * callback gets null. It extends nothing and implements IConnection, so it is a plain object, and
 * the three-argument constructor must be used before getData.
 */
package com.evlalin.golf.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.adapter.SharPesAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.SharePesBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.ScreenShotUtil;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class SharePerScoreFragment implements IConnection {
    private Activity activity;
    private LiveBallBean matchInfo;
    private AvatarView nickname_logo;
    private View contentView;
    private TextView stem_number, plays, rangking, sums, toal_ranking, time, ballname, nick_name, rule1;
    private SharPesAdapter mAdapter;
    private ListView mlistview;
    private List<SharePesBean> list = new ArrayList<>();
    private String tee, rule;
    /**
     * Set to 1 after a successful reply and 0 after a failed response code; stays 0 until a reply
     * arrives.
     */
    private int count;
    private ScoreCardImageCallBack mScoreCardImageCallBack;

    public SharePerScoreFragment() {
        super();
    }

    /**
     * The header is filled here, so matchInfo and the user info in SysModel must already be
     * available when the object is built.
     */
    public SharePerScoreFragment(Activity activity, LiveBallBean matchInfo, ScoreCardImageCallBack mScoreCardImageCallBack) {
        this.matchInfo = matchInfo;
        this.activity = activity;
        this.mScoreCardImageCallBack = mScoreCardImageCallBack;
        if (contentView == null) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.share_personal_score, null);
            initView(contentView);
        }
    }

    public int getCount() {
        return count;
    }

    /**
     * Attaches contentView as a full-width, content-height application window that takes no focus,
     * so it is laid out and drawn and can be captured; delView removes the same view and must
     * follow.
     */
    public void addView() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        manager.addView(contentView, lp);
    }

    public void delView() {
        WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        manager.removeView(contentView);
    }

    public void getData() {
        // The reply comes back through commonConectResult(String, int) on this object.
        NetRequestTools.getBallCourseAvgScore(activity, this, matchInfo.getBallId());
    }

    /**
     * Returns the list, not the root layout; the list carries header, hole rows and footer, so it
     * is what gets captured.
     */
    public View getContentView() {
        return mlistview;
    }

    public void initView(View rootView) {
        nickname_logo = (AvatarView) rootView.findViewById(R.id.nickname_logo);
        // Course, time, player and totals sit in a separately inflated view added as the list
        // header, so they are drawn and captured with the hole rows.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_share_score, null);
        stem_number = (TextView) view.findViewById(R.id.stem_number);
        plays = (TextView) view.findViewById(R.id.plays);
        rangking = (TextView) view.findViewById(R.id.rangking);
        sums = (TextView) view.findViewById(R.id.sums);
        toal_ranking = (TextView) view.findViewById(R.id.toal_ranking);
        nickname_logo = (AvatarView) view.findViewById(R.id.nickname_logo);
        TextView course_name = (TextView) view.findViewById(R.id.course_name);
        TextView time = (TextView) view.findViewById(R.id.time);
        TextView user_name = (TextView) view.findViewById(R.id.user_name);
        TextView tee_rule = (TextView) view.findViewById(R.id.tee_rule);
        AvatarView head_img = (AvatarView) view.findViewById(R.id.head_img);
        course_name.setText(matchInfo.getCourse());//球场名字
        time.setText(matchInfo.getPlayTimeTrue());//开球时间
        user_name.setText(SysModel.getUserInfo().getNickName());//球员名字
        head_img.setAvatarUrl(SysModel.getUserInfo().getLogo());
        // Matches the current user by user name; if several entries match, the last one wins. When
        // the match's tee or rule is empty, both fall back to the profile defaults together, so
        // the pair never mixes sources.
        for (int i = 0; i < matchInfo.getUserList().size(); i++) {
            if (matchInfo.getUserList().get(i).getUserName().equals(SysModel.getUserInfo().getUserName())) {
                tee = matchInfo.getUserList().get(i).getTeeName();
                rule = matchInfo.getUserList().get(i).getPlayRuleName();
                if (tee == null || tee.equals("") || rule == null || rule.equals("")) {
                    tee = SysModel.getTeeName(SysModel.getUserInfo().getTeeCode());
                    rule = SysModel.getRuleName(SysModel.getUserInfo().getPlayRule());
                }
                tee_rule.setText(tee + "-" + rule);
            }
        }
        // Footer strip: white, vertical and centred, holding a QR code image 100dp tall with 5dp
        // left and bottom margins.
        LinearLayout linearLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams lyparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lyparams.setMargins(CommonTool.dip2px(activity, 5), 0, 0, CommonTool.dip2px(activity, 5));
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CommonTool.dip2px(activity, 100));
        params.setMargins(CommonTool.dip2px(activity, 5), 0, 0, CommonTool.dip2px(activity, 5));
        ImageView image = new ImageView(activity);
        image.setImageResource(R.drawable.icon_qrcode);
        image.setLayoutParams(params);
        linearLayout.addView(image);
        linearLayout.setBackgroundResource(R.color.white);
        mlistview = (ListView) rootView.findViewById(R.id.list_data);
        mAdapter = new SharPesAdapter(activity);
        mlistview.addHeaderView(view);
        mlistview.addFooterView(linearLayout);
        mlistview.setAdapter(mAdapter);
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public int loginResultArrive(String result, Object tag) {
        return 0;
    }

    @Override
    public void commonConectResult(String result, int actionId) {
        // An empty result is treated as a network failure: a toast is shown and the callback is
        // not called.
        if ("".equals(result)) {
            ToastManager.showToastInLongBottom(activity, "请求失败,请检查网络连接");
        } else {
            // Replies for any other action id are ignored here.
            if (actionId == 1378) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                // Only a code of "100" counts as success; header values are copied as strings
                // straight from the data object.
                if ("100".equals(jsonObject.get("code"))) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    stem_number.setText(data.getString("total"));
                    plays.setText(data.getString("playerNum"));
                    rangking.setText(data.getString("playerPos"));
                    sums.setText(data.getString("allNum"));
                    toal_ranking.setText(data.getString("allPos"));
                    // The holes array is parsed into beans and replaces the adapter's list before
                    // capture.
                    list = JSONArray.parseArray(data.get("holes").toString(), SharePesBean.class);
                    mAdapter.setList(list);
                    count = 1;
                } else {
                    count = 0;
                }
                if (count > 0) {
                    addView();
                    // The capture is posted 200 ms later on the looper of the thread handling the
                    // reply, so it runs after addView returns. The callback gets the bitmap before
                    // delView detaches the window.
                    new android.os.Handler().postDelayed(new Runnable() {
                        public void run() {
                            Bitmap bmp = ScreenShotUtil.createBitmap(mlistview, activity);
                            mScoreCardImageCallBack.getScoreCardImage(bmp);
                            delView();
                        }
                    }, 200);
                } else {
                    // Callers must accept a null bitmap, which signals a failed response code.
                    mScoreCardImageCallBack.getScoreCardImage(null);
                }
            }
        }
    }

    public interface ScoreCardImageCallBack {
        void getScoreCardImage(Bitmap bitmap);
    }
}
