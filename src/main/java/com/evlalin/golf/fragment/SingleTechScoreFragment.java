/*
 * Builds a solo player's golf scorecard from a game's data, draws it off screen and hands a bitmap
 * of it back through a callback. The constructor inflates the layout and fills the header from the
 * game bean and the logged-in user. getData sends the score request, and its reply arrives in the
 * two-argument commonConectResult, which rebuilds every card row. When the statistics row has a
 * putter count above zero, the view is attached to the window, captured after 200 ms and removed;
 * otherwise the callback gets null. getCount reflects the last handled reply and stays 0 until one
 * arrives.
 */
package com.evlalin.golf.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.SingleTechScoreBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.ScreenShotUtil;
import com.evlalin.golf.widget.AvatarView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Description :独自一人界面布局
 */
public class SingleTechScoreFragment implements IConnection {
    /**
     * Root of the inflated layout; it is inflated with no parent, and addView and delView attach
     * it to the window and detach it again.
     */
    private View contentView;
    /**
     * The scrolling part that is captured as the bitmap and also returned by getContentView.
     */
    private HorizontalScrollView hscrollview;
    /**
     * Row container; each successful reply clears it and fills it again.
     */
    private LinearLayout layout;
    private LiveBallBean liveBallBean;
    private Activity activity;
    private SingleTechScoreBean scoreBean;//成绩
    private TextView course_name;
    private TextView time;
    private TextView user_name;
    private TextView tee_rule;
    private AvatarView head_img;
    private String tee, rule;
    /**
     * Putter value of the final statistics entry, or 0 when that value is null or "--" or the
     * reply does not parse; a non-"100" reply leaves it unchanged.
     */
    private int count;
    private ScoreCardImageCallBack mScoreCardImageCallBack;

    //统计行中的推杆数
    public int getCount() {
        return count;
    }

    /**
     * Attaches the root as a full-width, wrap-height, non-focusable, translucent window so the
     * card gets laid out and drawn for capture; each call must be matched by delView on the same
     * view.
     */
    public void addView() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                2, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        wm.addView(contentView, params);

    }

    /**
     * Detaches the root attached by addView; the delayed capture task calls it once the bitmap is
     * taken.
     */
    public void delView() {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        wm.removeView(contentView);
    }

    /**
     * Leaves every field unset, but the methods below dereference activity, liveBallBean and the
     * views, so they need the three-argument constructor.
     */
    public SingleTechScoreFragment() {
        // Required empty public constructor
    }

    /**
     * The container and scroll view are looked up before initView runs, and initView reads header
     * views from the same root.
     */
    public SingleTechScoreFragment(Activity activity, LiveBallBean liveBallBean,ScoreCardImageCallBack mScoreCardImageCallBack) {
        this.liveBallBean = liveBallBean;
        this.activity = activity;
        this.mScoreCardImageCallBack = mScoreCardImageCallBack;
        contentView = LayoutInflater.from(activity).inflate(R.layout.fragment_single_tech_score, null);
        layout = contentView.findViewById(R.id.linearLayout_score_card);

        hscrollview = contentView.findViewById(R.id.hscrollview);
        initView(contentView);
    }

    /**
     * For each game user whose userName equals the logged-in user's, tee and rule come from that
     * entry, and if either is null or empty both are replaced by names looked up from the user's
     * local codes. If several entries match, the last one wins; if none match, tee_rule keeps its
     * layout text.
     */
    private void initView(View contentView) {
        course_name = contentView.findViewById(R.id.course_name);
        time = contentView.findViewById(R.id.time);
        user_name = contentView.findViewById(R.id.user_name);
        tee_rule = contentView.findViewById(R.id.tee_rule);
        head_img = contentView.findViewById(R.id.head_img);
        course_name.setText(liveBallBean.getCourse());
        time.setText(liveBallBean.getPlayTimeTrue());
        user_name.setText(SysModel.getUserInfo().getNickName());
        head_img.setAvatarUrl(SysModel.getUserInfo().getLogo());
        for (int i = 0; i < liveBallBean.getUserList().size(); i++) {
            if (liveBallBean.getUserList().get(i).getUserName().equals(SysModel.getUserInfo().getUserName())) {
                tee = liveBallBean.getUserList().get(i).getTeeName();
                rule = liveBallBean.getUserList().get(i).getPlayRuleName();
                if (tee == null || tee.equals("") || rule == null || rule.equals("")) {
                    //球局中没有tee或规则时，使用用户本地设置
                    tee = SysModel.getTeeName(SysModel.getUserInfo().getTeeCode());//获取tee
                    rule = SysModel.getRuleName(SysModel.getUserInfo().getPlayRule());//获取规则
                }
                tee_rule.setText(tee + "-" + rule);
            }
        }
    }

    /**
     * Passes this object as the IConnection, so the reply is delivered to
     * commonConectResult(String, int).
     */
    public void getData() {
        //获取成绩
        NetRequestTools.getSingleTechScoreDetail(activity, this, liveBallBean.getBallId());
    }

    /**
     * Returns the scroll view, not the root that addView attaches.
     */
    public View getContentView() {
        return hscrollview;
    }

    /**
     * Does nothing and returns 0; only the two-argument overload handles the score reply.
     */
    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public int loginResultArrive(String result, Object status) {
        return 0;
    }

    /**
     * With a hole list of 21 entries, entry 20 fills the statistics row placed under the title,
     * and entries 0 to 19 follow in order as hole or subtotal rows.
     */
    @Override
    public void commonConectResult(String result, int erroCode) {
        JSONObject json = JSONObject.parseObject(result);
        int hist = 0;
        if (json != null) {
            // Only code "100" rebuilds the card; any other code skips straight to the capture
            // decision with count unchanged.
            if ("100".equals(json.getString("code"))) {
                scoreBean = JSONObject.parseObject(result, SingleTechScoreBean.class);
                View viewTitle = LayoutInflater.from(activity).inflate(R.layout.single_tech_corde_title, null);
                View viewBottom = LayoutInflater.from(activity).inflate(R.layout.single_tech_corde_content, null);
                TextView nick_name = viewTitle.findViewById(R.id.nick_name);
                nick_name.setText(SysModel.getUserInfo().getNickName());

                // Clearing first keeps a second reply from stacking its rows under the first
                // reply's rows.
                layout.removeAllViews();
                layout.addView(viewTitle);
                layout.addView(viewBottom);
                // The list must hold at least one entry, because an empty list gives -1 here.
                int last = scoreBean.getHoleListMap().size() - 1;

                SingleTechScoreBean.HoleListMapBean bean = scoreBean.getHoleListMap().get(last);//这个是独自一人成绩的最后一组统计集合，需要设置
                setValueToContent(viewBottom, bean);

                // A value such as "32" gives count 32, while a non-numeric value other than "--"
                // makes parseInt throw.
                if ("--".equals(bean.getPutter()) || bean.getPutter() == null) {
                    count = 0;
                } else {
                    count = Integer.parseInt(bean.getPutter());
                }


                Log.i("==", "commonConectResult: " + scoreBean.getHoleListMap().size());
                // Stops before the last entry, since that entry is already shown as the statistics
                // row.
                for (int i = 0; i < scoreBean.getHoleListMap().size() - 1; i++) {
                    SingleTechScoreBean.HoleListMapBean holeListMapBean = scoreBean.getHoleListMap().get(i);
                    // Subtotal entries named "IN" or "OUT" use the statistics layout; every other
                    // name uses the per-hole layout.
                    if (holeListMapBean.getName().equals("IN") || holeListMapBean.getName().equals("OUT")) {
                        //IN/OUT小计行
                        View item = LayoutInflater.from(activity).inflate(R.layout.single_tech_corde_content, null);
                        layout.addView(item);
                        setValueToContent(item, holeListMapBean);
                    } else {
                        View holeView = LayoutInflater.from(activity).inflate(R.layout.single_tech_score_hole, null);
                        layout.addView(holeView);
                        setValueToHole(holeView, holeListMapBean);
                    }
                }
            }
        } else {
            count = 0;
        }

        // A count of 0 means no putts were recorded, so no capture happens and the callback gets
        // null.
        if (count > 0) {
            //截图
            addView();
            // The Handler is bound to the calling thread's Looper, and the 200 ms delay gives the
            // new window time to lay out and draw before capture.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = ScreenShotUtil.getBitmapByView(hscrollview);//获取布局截图
                    mScoreCardImageCallBack.getScoreCardImage(bitmap);//将布局截图返回给父布局
                    // Removed only after the bitmap is taken, so the capture still sees a drawn
                    // view.
                    delView();
                }
            }, 200);

        }else {
            mScoreCardImageCallBack.getScoreCardImage(null);//将布局截图返回给父布局
        }


    }

    /**
     * Receives the captured scorecard, or null when there was nothing to capture.
     */
    public interface ScoreCardImageCallBack{
        void getScoreCardImage(Bitmap bitmap);
    }
    //设置洞的数据
    private void setValueToHole(View view, SingleTechScoreBean.HoleListMapBean holeListMapBean) {
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView par = (TextView) view.findViewById(R.id.par);
        TextView showTotal = (TextView) view.findViewById(R.id.showTotal);
        TextView total = view.findViewById(R.id.total);
        TextView putter = view.findViewById(R.id.putter);
        ImageView fairway = view.findViewById(R.id.fairway);
        ImageView on = view.findViewById(R.id.on);
        TextView penalties = view.findViewById(R.id.penalties);
        TextView sandShots = view.findViewById(R.id.sandShots);
        TextView cutShots = view.findViewById(R.id.cutShots);
        ImageView saveOnUp = view.findViewById(R.id.saveOnUp);

        name.setText(holeListMapBean.getName());
        par.setText(String.valueOf(holeListMapBean.getPar()));
        showTotal.setText(holeListMapBean.getShowTotal());
        total.setText(holeListMapBean.getTotal());
        putter.setText(holeListMapBean.getPutter());
        penalties.setText(holeListMapBean.getPenalties());
        sandShots.setText(holeListMapBean.getSandShots());
        cutShots.setText(holeListMapBean.getCutShots());

        // "--" marks a hole with no score and is never parsed; any other value must be numeric.
        if (!holeListMapBean.getShowTotal().equals("--")) {
            int showTotalText = Integer.parseInt(holeListMapBean.getShowTotal());
            int parText = holeListMapBean.getPar();
            if (showTotalText > parText) {
                //总杆数大于数标准杆数：杆数文字显示蓝色
                total.setTextColor(Color.parseColor("#ff3A70D7"));
                showTotal.setTextColor(Color.parseColor("#ff3A70D7"));

            } else if (showTotalText < parText) {
                //总杆数小于标准杆数,文字显示成白色,并按低于标准杆的杆数显示圆圈背景
                showTotal.setTextColor(Color.WHITE);
                total.setTextColor(Color.WHITE);
                if (parText - showTotalText > 1) {
                    total.setBackgroundResource(R.drawable.single_tech_black_two_circle);
                } else {
                    total.setBackgroundResource(R.drawable.single_tech_black_one_circle);
                }
            }
        }

        //保上杆则打勾；未保上杆且杆数与标准杆加推杆数之差为0或-1则打叉
        if (holeListMapBean.getSaveOnUp().equals("1")) {
            saveOnUp.setImageDrawable(activity.getResources().getDrawable(R.drawable.single_tech_gou));
        } else if (holeListMapBean.getSaveOnUp().equals("0")) {
            if (!holeListMapBean.getShowTotal().equals("--") && !holeListMapBean.getPutter().equals("--")) {
                int dival = Integer.parseInt(holeListMapBean.getShowTotal()) - holeListMapBean.getPar() - Integer.parseInt(holeListMapBean.getPutter());
                if (dival == 0 || dival == -1) {
                    //未能保上杆显示✖️叉号
                    saveOnUp.setImageDrawable(activity.getResources().getDrawable(R.drawable.single_tech_cha));
                }
            }
        }

        //是否上果岭   1：显示绿色圆形；     0：显示灰色
        if (holeListMapBean.getOn().equals("1")) {
            on.setImageDrawable(activity.getResources().getDrawable(R.drawable.single_tech_green));
        } else if (holeListMapBean.getOn().equals("0")) {
            on.setImageDrawable(activity.getResources().getDrawable(R.drawable.single_tech_gray_circle));
        }

        //没打中球道           红
        //左偏          击球在左边
        //右偏          击球在右边
        if (holeListMapBean.getFairway().equals("0")) {
            fairway.setImageDrawable(activity.getResources().getDrawable(R.drawable.single_tech_red));
        } else if (holeListMapBean.getFairway().equals("1")) {//左偏
            fairway.setImageDrawable(activity.getResources().getDrawable(R.drawable.single_tech_left));
        } else if (holeListMapBean.getFairway().equals("2")) {
            fairway.setImageDrawable(activity.getResources().getDrawable(R.drawable.single_tech_right));
        }
    }


    //设置有关统计的bottom数据
    private void setValueToContent(View viewBootom, SingleTechScoreBean.HoleListMapBean bean) {
        TextView name = (TextView) viewBootom.findViewById(R.id.name);
        TextView par = (TextView) viewBootom.findViewById(R.id.par);
        TextView showTotal = (TextView) viewBootom.findViewById(R.id.showTotal);
        TextView total = viewBootom.findViewById(R.id.total);
        TextView putter = viewBootom.findViewById(R.id.putter);

        //统计数据项
        TextView fairway0PerNum = viewBootom.findViewById(R.id.fairway0PerNum);
        TextView onPerNum = viewBootom.findViewById(R.id.onPerNum);
        TextView penalties = viewBootom.findViewById(R.id.penalties);
        TextView sandShots = viewBootom.findViewById(R.id.sandShots);
        TextView stroke = viewBootom.findViewById(R.id.stroke);
        TextView saveOnPerNum = viewBootom.findViewById(R.id.saveOnPerNum);


        name.setText(bean.getName());
        par.setText(String.valueOf(bean.getPar()));
        showTotal.setText(bean.getShowTotal());
        total.setText(bean.getTotal());
        putter.setText(bean.getPutter());

        penalties.setText(bean.getPenalties());
        sandShots.setText(bean.getSandShots());
        stroke.setText(bean.getCutShots());

        if (bean.getTotal().contains("+")) {
            total.setTextColor(Color.parseColor("#3A70D7"));
            showTotal.setTextColor(Color.parseColor("#3A70D7"));
        } else {
            if (bean.getTotal().contains("-") && !bean.getTotal().equals("--") ) {
                total.setTextColor(activity.getResources().getColor(R.color.single_tech_text_red));
                showTotal.setTextColor(activity.getResources().getColor(R.color.single_tech_text_red));
            } else {
                total.setTextColor(activity.getResources().getColor(R.color.black));
                showTotal.setTextColor(activity.getResources().getColor(R.color.black));
            }
        }


        // Only the "TOT" row shows rates as percentages; "IN" and "OUT" rows show the raw counts.
        if (bean.getName().equals("TOT")) {
            fairway0PerNum.setText(decimalsToPercentNum(bean.getFairway0PerNum()));//球道百分比
            onPerNum.setText(decimalsToPercentNum(bean.getOnPerNum()));//上果岭百分比
            saveOnPerNum.setText(decimalsToPercentNum(bean.getSaveOnPerNum()));//保上杆百分比
        } else {
            fairway0PerNum.setText(String.valueOf(bean.getFairway0()));
            onPerNum.setText(bean.getOn());
            saveOnPerNum.setText(bean.getSaveOnUp());
        }
    }

    /**
     * 小数转为百分数分数
     *
     * @param result
     * @return
     */
    private String decimalsToPercentNum(float result) {
        // Building the BigDecimal from the float's string form keeps its short decimal, such as
        // 0.3333, instead of the float's exact binary value.
        BigDecimal valueOf = new BigDecimal(result + "");
        // The percent pattern multiplies by 100 and keeps at most one decimal, so 0.5 prints "50%"
        // and 0.3333 prints "33.3%".
        DecimalFormat df = new DecimalFormat("#.#%");
        return df.format(valueOf);
    }

}
