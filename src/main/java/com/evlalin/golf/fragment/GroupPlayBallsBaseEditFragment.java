/*
 * Shows the details of a group-format match read from the host activity's intent, and lets the
 * current user sign up for it or withdraw. When the user is the initiator, it also lets them edit,
 * start, cancel or end the match, depending on its status. Edits go through dialogs or
 * sub-activities; each one updates the shared GolfBalls object and its view first, then sends
 * modifyBallsInfo with a field name and a value. Server replies arrive in commonConectResult,
 * keyed by request code, which swaps buttons, edits the player list, broadcasts changes or
 * finishes the host. getParams must run before initView and fullView, since both read balls.
 */
package com.evlalin.golf.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.activity.sub.DetailEditActivity;
import com.evlalin.golf.activity.sub.NetbarChooseHoleActivity;
import com.evlalin.golf.activity.sub.RecruitmentDetailEditActivity;
import com.evlalin.golf.activity.sub.SelectStadiumActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.fragment.clubroom.fragment.EventApplingFragment;
import com.evlalin.golf.fragment.clubroom.fragment.EventEndFragment;
import com.evlalin.golf.fragment.clubroom.fragment.EventLiveFragment;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.ObjectSelectView;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

/**
 * Desc 组合赛制
 */
public class GroupPlayBallsBaseEditFragment extends BaseTabFragment {

    /**
     * Match loaded by getParams. Every editor and reply handler mutates it in place, and its id
     * goes with each network request, so it must not be null once the view is built.
     */
    private GolfBalls balls;
    private TextView mTvname;
    private TextView mTvtype;
    private TextView mTvRule;
    private TextView mTvDeadLinetime;
    private TextView mTvtime;
    private TextView mTvaddr;
    private TextView mTvcost;
    private TextView mTvmark;
    private TextView mTvcourse;
    private TextView mTvopen;
    /**
     * baoming and cancelbaoming are the sign-up and withdraw buttons. initView and the success
     * branches of the reply handlers show one and hide the other, according to isHaveMe.
     */
    private View baoming;
    private View cancelbaoming;

    public int role;

    /**
     * Minute-precision pattern, used for the values shown and sent by the date pickers. It also
     * truncates "now" to the minute in the deadline checks.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Set in initView when any listed player's user name matches the current user's. Success
     * replies for sign-up or withdrawal flip it.
     */
    public boolean isHaveMe = false;
    private TextView mTvAppliLinetime;

    /**
     * These request codes are passed to startActivityForResult, and the editors also receive the
     * same number as their "key" extra. onActivityResult switches on them to know which field a
     * result belongs to.
     */
    public static final int REQUEST_CODE_STADIUM = 1;
    public static final int REQUEST_CODE_NAME = 2;
    public static final int REQUEST_CODE_COST = 3;
    public static final int REQUEST_CODE_MARK = 4;
    public static final int REQUEST_ROUND_EDIT = 5;
    public static final int REQUEST_CODE_FRIEND = 6;
    public static final int REQUEST_CODE_ADDR = 7;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation comes first so initView can look up its child views. getParams must run before
        // both initView and fullView.
        View view = inflater.inflate(R.layout.fragment_balls_group_detail, container, false);
        getParams();//获取球赛基础数据信息
        initView(view);
        fullView();
        return view;
    }

    public void getParams() {
        // Reads from the host activity's intent, not from fragment arguments. Without a GolfBalls
        // under "balls", balls stays null and initView throws on its first access.
        balls = (GolfBalls) getActivity().getIntent().getSerializableExtra("balls");
    }

    private void initView(View view) {
        mTvname = (TextView) view.findViewById(R.id.mTvname);
        mTvtype = (TextView) view.findViewById(R.id.mTvtype);
        mTvRule = (TextView) view.findViewById(R.id.mTvRule);
        mTvDeadLinetime = (TextView) view.findViewById(R.id.mTvDeadLinetime);
        mTvtime = (TextView) view.findViewById(R.id.mTvtime);
        mTvaddr = (TextView) view.findViewById(R.id.mTvaddr);
        mTvcost = (TextView) view.findViewById(R.id.mTvcost);
        mTvmark = (TextView) view.findViewById(R.id.mTvmark);
        mTvcourse = (TextView) view.findViewById(R.id.mTvcourse);
        mTvopen = (TextView) view.findViewById(R.id.mTvopen);
        mTvAppliLinetime = (TextView) view.findViewById(R.id.mTvAppliLinetime);

        baoming = view.findViewById(R.id.baoming);
        cancelbaoming = view.findViewById(R.id.cancelbaoming);
        // Both buttons and all the rows wired below use this fragment as their listener; onClick
        // tells them apart by view id.
        baoming.setOnClickListener(this);
        cancelbaoming.setOnClickListener(this);

        // 报名处理
        if (SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus() == 0) {
            // 如果发起人查看且球局为编辑中
            view.findViewById(R.id.opertionArea).setVisibility(View.VISIBLE);
            // Initiator viewing a match with status 0: the sure and cancel actions are wired, the
            // other two actions are hidden, and each field row gets a click listener so onClick
            // can open its editor. Only this branch wires the rows, so editing is reachable only
            // here.
            view.findViewById(R.id.mLSureEvent).setOnClickListener(this);
            view.findViewById(R.id.mLCancelEvent).setOnClickListener(this);
            view.findViewById(R.id.mLEventEvent).setVisibility(View.GONE);
            view.findViewById(R.id.mLXxblyEvent).setVisibility(View.GONE);
            // 设为可点击
            view.findViewById(R.id.mNameLayout).setOnClickListener(this);
            view.findViewById(R.id.mTimeLayout).setOnClickListener(this);
            view.findViewById(R.id.mDeadlineLayout).setOnClickListener(this);
            view.findViewById(R.id.mApplilineLayout).setOnClickListener(this);
            view.findViewById(R.id.mAddrLayout).setOnClickListener(this);
            view.findViewById(R.id.mCostLayout).setOnClickListener(this);
            view.findViewById(R.id.mCourseLayout).setOnClickListener(this);
            view.findViewById(R.id.mMarkLayout).setOnClickListener(this);
            view.findViewById(R.id.openfanwei).setOnClickListener(this);
        } else if (SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus() == 1) {
            // 如果发起人查看且球局为进行中
            view.findViewById(R.id.opertionArea).setVisibility(View.VISIBLE);
            // 取消比赛
            view.findViewById(R.id.mLCancelEvent).setVisibility(View.VISIBLE);
            // Initiator viewing a match with status 1: cancel stays available, and the end and
            // mLXxblyEvent actions are wired. The sure action is hidden because the match has
            // already left status 0.
            view.findViewById(R.id.mLCancelEvent).setOnClickListener(this);
            view.findViewById(R.id.mLSureEvent).setVisibility(View.GONE);
            view.findViewById(R.id.mLEventEvent).setOnClickListener(this);
            view.findViewById(R.id.mLXxblyEvent).setOnClickListener(this);
        } else {
            // 其他人查看
            view.findViewById(R.id.opertionArea).setVisibility(View.GONE);
        }

        // 是否参加过这次赛事了
        if (balls.getBallsPlayers().size() > 0) {
            // The loop has no break, so duplicate entries are harmless. It only ever sets the flag
            // to true; it never clears it.
            for (GolfPlayerBean b : balls.getBallsPlayers()) {
                if (b.getUserName().equals(SysModel.getUserInfo().getUserName())) {
                    isHaveMe = true;
                }
            }
        }

        // Any status above zero hides both buttons. At zero or below, exactly one is shown, chosen
        // by isHaveMe: withdraw if the user is already listed, sign up otherwise.
        if (balls.getStatus() > 0) {
            // 开赛后，不能报名，也不能取消报名
            baoming.setVisibility(View.GONE);
            cancelbaoming.setVisibility(View.GONE);
        } else if (isHaveMe == true) {
            cancelbaoming.setVisibility(View.VISIBLE);
        } else {
            baoming.setVisibility(View.VISIBLE);
        }

    }

    private void fullView() {
        // Copies balls into the views. mTvtype is written only for type 10. A match rule other
        // than the four strings checked below leaves mTvRule with whatever text the layout gives
        // it.
        mTvname.setText(balls.getName());
        if (10 == balls.getBallsType()) {
            mTvtype.setText("组合赛制");
        }

        // 赛制规则
        if ("1".equals(balls.getMatchRule())) {
            mTvRule.setText("总杆之和");
        } else if ("5".equals(balls.getMatchRule())) {
            mTvRule.setText("4人4球最好成绩");
        } else if ("4".equals(balls.getMatchRule())) {
            mTvRule.setText("4人4球最佳球位");
        } else if ("2".equals(balls.getMatchRule())) {
            mTvRule.setText("4人2球");
        }

        // mTvDeadLinetime shows registDeadline, while mTvAppliLinetime shows applyDeadTime. Only
        // applyDeadTime is checked when the user taps sign up.
        mTvDeadLinetime.setText(balls.getRegistDeadline());
        mTvtime.setText(balls.getStartTime());
        mTvaddr.setText(balls.getAddress());
        mTvcost.setText(balls.getCostDesc());
        mTvmark.setText(balls.getMemo());
        mTvcourse.setText(balls.getCourseName());
        // belongType 0 shows the team-only label and any other value shows the public label.
        // openFanwei writes back 0 or 1 by comparing against the same first label.
        mTvopen.setText( balls.getBelongType()==0?"仅参赛球队":"公开");
        mTvAppliLinetime.setText(balls.getApplyDeadTime());
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id. Ids with no case here fall through with no effect.
        switch (v.getId()) {
            case R.id.baoming:// 报名
                // 判断是否过期
                Date appliLinetime= DateUtil.formatStringToDate(balls.getApplyDeadTime(),"yyyy-MM-dd HH:mm");
                 if(appliLinetime != null && appliLinetime.after(new Date())){
						// Blocks repeated taps while the apply request is pending; the
						// cancel-success handlers and a failed apply make the button clickable again.
						v.setClickable(false);
						// The reply comes back through commonConectResult. Its empty-result branch
						// re-enables this button after a network failure.
						NetRequestTools.ballsApplay(getActivity(), this, balls.getId());
                 }else {
                 	ToastManager.showToastInShortBottom(getActivity(),"已过报名截止时间，不能参赛");
                 }

                break;
            case R.id.cancelbaoming:// 取消报名
                // Withdrawal is sent only after the dialog's positive button. The negative
                // listener is empty, so that button just closes the dialog.
                new AlertDialog.Builder(getActivity()).setTitle("确定取消报名？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        NetRequestTools.ballsCancelApplyNew(getActivity(), GroupPlayBallsBaseEditFragment.this, balls.getId());
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();

                break;
            case R.id.mLSureEvent:

                // Nothing is sent unless the initiator confirms. The reply decides whether the
                // host is finished or a toast explains why the match could not start.
                new AlertDialog.Builder(getActivity()).setTitle("开始直播").setMessage("确认后将进入赛事直播阶段,无法编辑赛事,是否要开始直播？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NetRequestTools.confirmBalls(getActivity(), GroupPlayBallsBaseEditFragment.this, balls.getId());
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();

                break;
            case R.id.mLCancelEvent:
                // Cancelling needs two confirmations. The inner dialog opens from the outer
                // positive button, and cancelBalls is sent only from the inner one.
                new AlertDialog.Builder(getActivity()).setTitle("确定取消赛事？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new AlertDialog.Builder(getActivity()).setTitle("再次确认是否取消赛事？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                NetRequestTools.cancelBalls(getActivity(), GroupPlayBallsBaseEditFragment.this, balls.getId());
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
                break;
            case R.id.mLEventEvent:
                // finishBalls is sent after one confirmation. Its reply may refuse the request
                // while any round still has scoring left.
                new AlertDialog.Builder(getActivity()).setTitle("确定要结束赛事所有球局吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NetRequestTools.finishBalls(getActivity(), GroupPlayBallsBaseEditFragment.this, balls.getId());

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
                break;
            case R.id.mLXxblyEvent:
                // Passes the match id and round id to the next screen and does not wait for a
                // result.
                Intent intent = new Intent(getActivity(), NetbarChooseHoleActivity.class);
                intent.putExtra("ballsId", balls.getId());
                intent.putExtra("roundId", balls.getRoundId());
                startActivity(intent);
                break;
            /************** 准备阶段赛事信息修改处理 *****开始*******************/
            case R.id.mNameLayout:// 赛事名称
                // Name and address use DetailEditActivity, which receives the input type. Cost and
                // memo use RecruitmentDetailEditActivity, which showDetailEdit2 gives no input
                // type even though one is passed.
                showDetailEdit(R.string.match_launch_name, mTvname.getText().toString(), REQUEST_CODE_NAME, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.mTimeLayout:// 开始时间
                // The start-time picker accepts any moment. The two deadline pickers reject
                // anything before the start of the current minute.
                showDatePickDialog();
                break;
            case R.id.mDeadlineLayout:// 报名截止
                showDatePickDialog2();
                break;
            case R.id.mApplilineLayout:// 参与截止
                showDatePickDialog3();
                break;
            case R.id.mAddrLayout:// 赛事地点
                showDetailEdit(R.string.match_launch_addr, mTvaddr.getText().toString(), REQUEST_CODE_ADDR, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.mCostLayout:// 赛事费用
                showDetailEdit2(R.string.match_launch_cost, mTvcost.getText().toString(), REQUEST_CODE_COST, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.mCourseLayout:// 使用球场
                selectStadium();
                break;
            case R.id.mMarkLayout:// 赛事备注
                showDetailEdit2(R.string.match_launch_mark, mTvmark.getText().toString(), REQUEST_CODE_MARK, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.openfanwei:// 公开范围
                openFanwei();
                break;
            /************** 准备阶段赛事信息修改处理 *****结束*******************/
        }

    }


    /**
     * 使用球场
     */
    public void selectStadium() {
        // Started from the fragment rather than the activity, so the result arrives in this
        // fragment's onActivityResult under REQUEST_CODE_STADIUM.
        Intent intent = new Intent(getActivity(), SelectStadiumActivity.class);
        this.startActivityForResult(intent, REQUEST_CODE_STADIUM);
    }


    /**
     * 公开范围
     */
    public void openFanwei() {
        // Offers a two-entry wheel. The first entry maps to belongType 0 and the second to 1,
        // matching fullView's display rule.
        ObjectSelectView pickerTime = new ObjectSelectView();
        ArrayList srtlist = new ArrayList();
        srtlist.add("仅参赛球队");
        srtlist.add("公开");
        pickerTime.addWheelDatas(getActivity(), "公开范围", srtlist, null, false, 0);
        pickerTime.showIn(null, ObjectSelectView.Buttons.NONE);
        pickerTime.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
            @Override
            public void onButtonClicked(int button, ArrayList<ArrayList<Object>> values) {
                if (button == 0) {  // 确定
                    // The first wheel's chosen entry. The list holds only Strings, so the cast
                    // holds for both entries.
                    String timeString = (String) values.get(0).get(0);
                    mTvopen.setText(timeString);
                    if (mTvopen.getText().toString().equals("仅参赛球队")) {
                        balls.setBelongType(0);
                    } else {
                        balls.setBelongType(1);
                    }
                }
                // 与后台交互
                NetRequestTools.modifyBallsInfo(getActivity(), GroupPlayBallsBaseEditFragment.this, balls.getId(), "belongType", balls.getBelongType() + "");
            }
        });
    }

    /**
     * 编辑信息
     */
    public void showDetailEdit(int kindId, String info, int key, int type) {
        // The current view text is passed as "info" so the editor opens prefilled. Using key as
        // the request code lets onActivityResult read the edited value back from "info".
        Intent intent = new Intent(getActivity(), DetailEditActivity.class);
        intent.putExtra("title", getString(kindId));
        intent.putExtra("info", info);
        intent.putExtra("key", key);
        intent.putExtra("inputType", type);
        startActivityForResult(intent, key);
    }

    /**
     * 编辑信息
     */
    public void showDetailEdit2(int kindId, String info, int key, int type) {
        // Same contract as showDetailEdit, minus the input type extra. The result still comes back
        // under key.
        Intent intent = new Intent(getActivity(), RecruitmentDetailEditActivity.class);
        intent.putExtra("title", getString(kindId));
        intent.putExtra("info", info);
        intent.putExtra("key", key);
        startActivityForResult(intent, key);
    }


    @Override
    public void commonConectResult(String result, int requestCode) {
        // The progress indicator is closed before any branch, so it is not left open by early
        // returns. An empty result counts as a network failure: baoming is re-enabled so a failed
        // sign-up can be retried.
        ProgressManager.closeProgress();
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(getActivity(), "网络请求失败");
            baoming.setClickable(true);
            return;
        }

        // Each branch parses the reply as JSON and compares its "code" field as a string. Any
        // request code not listed falls to default and is ignored.
        switch (requestCode) {
            // On code "100", the user's entries are removed from the player list through the
            // iterator; calling remove on the list during a for-each would throw
            // ConcurrentModificationException. The remaining list is then broadcast on the
            // INVITE_PLAYER action. Codes "60" and "61" get specific toasts, and any other code is
            // shown raw.
            case 1462: {
                JSONObject json4 = JSONObject.parseObject(result);
                if ("100".equals(json4.getString("code"))) {
                    isHaveMe = false;
                    // 改变背景图即可
                    baoming.setVisibility(View.VISIBLE);
                    cancelbaoming.setVisibility(View.GONE);
                    // 点击事件重新处理
                    baoming.setClickable(true);
                    Iterator<GolfPlayerBean> it = balls.getBallsPlayers().iterator();
                    while (it.hasNext()) {
                        GolfPlayerBean bean = it.next();
                        if (bean.getUserName().equals(SysModel.getUserInfo().getUserName())) {
                            it.remove();
                        }
                    }
                    Intent in = new Intent("com.evlalin.INVITE_PLAYER");
                    in.putExtra("players", balls.getBallsPlayers());
                    getActivity().sendBroadcast(in);
                } else if ("60".equals(json4.getString("code"))) {
                    ToastManager.showToastInShort(getActivity(), "赛事已开始不允许退出。");
                } else if ("61".equals(json4.getString("code"))) {
                    ToastManager.showToastInShort(getActivity(), "已生成球局，不允许退出。");
                } else {
                    ToastManager.showToastInShort(getActivity(), "" + json4.getString("code"));
                }
                break;
            }

            case 1054: {
                // 是否报名成功
                JSONObject json2 = JSONObject.parseObject(result);
                // Code 100 signs the user up; any other reply shows its code and re-enables the
                // sign-up button.
                if ("100".equals(json2.getString("code"))) {
                    isHaveMe = true;
                    // 改变背景图
                    cancelbaoming.setVisibility(View.VISIBLE);
                    baoming.setVisibility(View.GONE);
                    // 广播参赛人员变化
                    balls.getBallsPlayers().add(SysModel.getUserInfo());
                    Intent in = new Intent("com.evlalin.INVITE_PLAYER");
                    in.putExtra("players", balls.getBallsPlayers());
                    getActivity().sendBroadcast(in);
                } else {
                    baoming.setClickable(true);
                    ToastManager.showToastInShort(getActivity(), "" + json2.getString("code"));
                }
                break;
            }

            // On "100", it raises the static refresh flag, broadcasts refreshBallsList and
            // finishes the host. Other codes change nothing and show nothing.
            case 1050: {
                JSONObject json3 = JSONObject.parseObject(result);
                if ("100".equals(json3.getString("code"))) {
                    EventApplingFragment.applingRefresh = true;
                    Intent intent = new Intent("refreshBallsList");
                    activity.sendBroadcast(intent);
                    getActivity().finish();
                }
                break;
            }

            /************** 准备阶段赛事信息修改处理 *****开始*******************/
            case 1196: {// 修改球局信息
                // balls and the view were already updated before the request was sent. This branch
                // only confirms with a toast, and a non-"100" reply leaves the edited values on
                // screen.
                JSONObject json = JSONObject.parseObject(result);
                if ("100".equals(json.getString("code"))) {
                    ToastManager.showToastInLongBottom(getActivity(), "修改成功。");
                    EventApplingFragment.applingRefresh = true;
                }
                break;
            }


            /************** 准备阶段赛事信息修改处理 *****结束*******************/

            case 1055: {
                // Same success handling as the 1462 branch. Here, codes other than "100", "60" and
                // "61" produce no toast.
                JSONObject json5 = JSONObject.parseObject(result);
                if ("100".equals(json5.getString("code"))) {
                    isHaveMe = false;
                    baoming.setVisibility(View.VISIBLE);
                    cancelbaoming.setVisibility(View.GONE);
                    baoming.setClickable(true);
                    Iterator<GolfPlayerBean> it = balls.getBallsPlayers().iterator();
                    while (it.hasNext()) {
                        GolfPlayerBean bean = it.next();
                        if (bean.getUserName().equals(SysModel.getUserInfo().getUserName())) {
                            it.remove();
                        }
                    }
                    Intent in = new Intent("com.evlalin.INVITE_PLAYER");
                    in.putExtra("players", balls.getBallsPlayers());
                    getActivity().sendBroadcast(in);
                } else if ("60".equals(json5.getString("code"))) {
                    ToastManager.showToastInShort(getActivity(), "赛事已开始不允许退出。");
                } else if ("61".equals(json5.getString("code"))) {
                    ToastManager.showToastInShort(getActivity(), "已生成球局，不允许退出。");
                }
                break;
            }

            case 1056: {// 确认球局
                // Only "20" and "21" are handled as refusals. Any other code takes the last
                // branch: it raises the applying and live refresh flags, broadcasts the list
                // refresh and finishes the host.
                JSONObject json6 = JSONObject.parseObject(result);
                if ("20".equals(json6.getString("code"))) {
                    ToastManager.showToastInLongBottom(getActivity(), "无法确认");
                } else if ("21".equals(json6.getString("code"))) {
                    ToastManager.showToastInLongBottom(getActivity(), "当前赛事没有分组，请先分组！");
                } else {
                    // 报名变为直播
                    EventApplingFragment.applingRefresh = true;
                    EventLiveFragment.liveRefresh = true;
                    Intent intent = new Intent("refreshBallsList");
                    activity.sendBroadcast(intent);
                    getActivity().finish();
                }
                break;
            }

            case 1057: {// 赛事成绩确认完成
                // On "100", it marks the live and ended lists for refresh and closes the screen.
                // "21" means scoring is unfinished; other codes are ignored.
                JSONObject json7 = JSONObject.parseObject(result);
                if ("100".equals(json7.getString("code"))) {
                    ToastManager.showToastInLongBottom(getActivity(), "赛事球局已全部确认完成。");
                    EventLiveFragment.liveRefresh = true;
                    EventEndFragment.endRefresh = true;
                    Intent intent = new Intent("refreshBallsList");
                    activity.sendBroadcast(intent);
                    getActivity().finish();
                } else if ("21".equals(json7.getString("code"))) {
                    ToastManager.showToastInLongBottom(getActivity(), "赛事还有球局记分未记完。");
                }
                break;
            }

            default:
                break;
        }
    }


    /**
     * 报名截止时间
     */
    private void showDatePickDialog2() {
        // Chooses the registration deadline. The chosen value is written to balls, to the view and
        // to the server only if it passes the past-time check.
        final DatePickDialog dialog = new DatePickDialog(getActivity(), true, false);
        dialog.setIfShowDay(true);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar calendar) {
                String oldtime = sFormat.format(new Date());
                // The current time is formatted to the minute, given ":00" and converted back, so
                // the lower bound is the start of this minute. If it is 10:15:42, the bound is
                // 10:15:00: a pick of 10:15 is accepted and 10:14 is rejected with a toast.
                if (calendar.getTime().before(CommonTool.convertStr2Date(oldtime + ":00"))) {
                    ToastManager.showToastInShortBottom(getActivity(), "不能选择今天以前的日期哦");
                } else {
                    String timeString = sFormat.format(calendar.getTime());
                    mTvDeadLinetime.setText(timeString);
                    balls.setRegistDeadline(timeString);
                    // 与后台交互
                    NetRequestTools.modifyBallsInfo(getActivity(), GroupPlayBallsBaseEditFragment.this, balls.getId(), "registDeadline", timeString);
                    dialog.dismiss();

                }
            }
        });
        dialog.showDialog();
    }

    /**
     * 开始时间
     */
    private void showDatePickDialog() {
        // Chooses the start time with no lower bound. Any pick is formatted, shown, stored and
        // sent, and dismiss is called every time.
        final DatePickDialog dialog = new DatePickDialog(getActivity(), true, false);
        dialog.setIfShowDay(true);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar calendar) {
                String timeString = sFormat.format(calendar.getTime());
                mTvtime.setText(timeString);
                balls.setStartTime(timeString);
                // 与后台交互
                NetRequestTools.modifyBallsInfo(getActivity(), GroupPlayBallsBaseEditFragment.this, balls.getId(), "startTime", timeString);
                dialog.dismiss();
            }
        });
        dialog.showDialog();
    }

    /**
     * 参赛截止时间
     */
    private void showDatePickDialog3() {
        // Chooses the applyDeadTime value, with the same start-of-minute rule as
        // showDatePickDialog2. Because onClick checks this value before sign-up, moving it earlier
        // can close sign-up at once.
        final DatePickDialog dialog = new DatePickDialog(getActivity(), true, false);
        dialog.setIfShowDay(true);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar calendar) {
                String oldtime = sFormat.format(new Date());
                if (calendar.getTime().before(CommonTool.convertStr2Date(oldtime + ":00"))) {
                    ToastManager.showToastInShortBottom(getActivity(), "不能选择今天以前的日期哦");
                } else {
                    String timeString = sFormat.format(calendar.getTime());
                    mTvAppliLinetime.setText(timeString);
                    balls.setApplyDeadTime(timeString);
                    // 与后台交互
                    NetRequestTools.modifyBallsInfo(getActivity(), GroupPlayBallsBaseEditFragment.this, balls.getId(), "applyDeadTime", timeString);
                    dialog.dismiss();

                }
            }
        });
        dialog.showDialog();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent returns with nothing changed. resultCode is never checked, so any
        // non-null data is applied.
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_STADIUM:
                String stadiumId = data.getStringExtra("stadiumId");
                String stadiumName = data.getStringExtra("stadiumName");
                mTvcourse.setText(stadiumName);
                // Integer.parseInt throws NumberFormatException if the picker returns a missing or
                // non-numeric id. The server receives the original string, not the parsed number.
                balls.setCourseId(Integer.parseInt(stadiumId));
                balls.setCourseName(stadiumName);
                // 与后台交互
                NetRequestTools.modifyBallsInfo(getActivity(), GroupPlayBallsBaseEditFragment.this, balls.getId(), "courseId", stadiumId);
                break;
            case REQUEST_CODE_NAME:
                // 赛事名称
                String name = data.getExtras().getString("info");
                mTvname.setText(name);
                balls.setName(name);
                // 与后台交互
                NetRequestTools.modifyBallsInfo(getActivity(), GroupPlayBallsBaseEditFragment.this, balls.getId(), "name", name);
                break;
            case REQUEST_CODE_ADDR:
                // 赛事地点
                String addr = data.getExtras().getString("info");
                mTvaddr.setText(addr);
                balls.setAddress(addr);
                NetRequestTools.modifyBallsInfo(getActivity(), GroupPlayBallsBaseEditFragment.this, balls.getId(), "address", addr);
                break;
            case REQUEST_CODE_COST:
                // 赛事费用
                String value3 = data.getExtras().getString("info");
                balls.setCostDesc(value3);
                mTvcost.setText(value3);
                NetRequestTools.modifyBallsInfo(getActivity(), GroupPlayBallsBaseEditFragment.this, balls.getId(), "costDesc", value3);
                break;
            case REQUEST_CODE_MARK:
                // 赛事备注
                String value5 = data.getExtras().getString("info");
                mTvmark.setText(value5);
                balls.setMemo(value5);
                NetRequestTools.modifyBallsInfo(getActivity(), GroupPlayBallsBaseEditFragment.this, balls.getId(), "memo", value5);
                break;

            default:
                // Request codes not matched above land here. Only one equal to the course row's
                // view id reopens the stadium picker.
                if (requestCode == R.id.mCourseLayout) {
                    selectStadium();
                }
        }
    }

}
