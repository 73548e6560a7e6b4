/*
 * Shows the details of a group-format event and the organiser's actions on it. getParams takes the
 * GolfBalls from the host activity's intent, and it must run before initView and fullView because
 * both read it. initView binds the text views and shows the operation area only to the user whose
 * name equals the event's initiator, with a different pair of buttons for status 0 and status 1.
 * onClick guards start-live, cancel and end with confirmation dialogs before calling
 * NetRequestTools, or lets the user pick a round and opens NetbarChooseHoleActivity.
 * commonConectResult turns the server codes into toasts, sets static refresh flags on the event
 * list fragments and closes the activity.
 */
package com.evlalin.golf.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.activity.sub.NetbarChooseHoleActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.fragment.clubroom.fragment.EventApplingFragment;
import com.evlalin.golf.fragment.clubroom.fragment.EventEndFragment;
import com.evlalin.golf.fragment.clubroom.fragment.EventLiveFragment;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;

public class GroupPlayBallsDetailFragment extends BaseTabFragment {

    private TextView mTvmark;
    private TextView mTvcourse;
    private TextView mTvopen;

    private TextView mTvname;
    private TextView mTvDeadLinetime;
    private TextView mTvtype;
    private TextView mTvtime;
    private TextView mTvaddr;
    private TextView mTvcost;
    private TextView mTvAppliLinetime;

    private TextView mTvRule;

    public int role;
    public boolean isHaveMe = false;

    private GolfBalls balls;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the host activity's intent rather than fragment arguments, so any activity hosting
     * this fragment must put a "balls" extra.
     */
    public void getParams() {
        balls = (GolfBalls) getActivity().getIntent().getSerializableExtra("balls");


    }

    private void fullView() {

        mTvname.setText(balls.getName());
        // Only type 10 sets a label, and other types keep the layout's text.
        if (10 == balls.getBallsType()) {
            mTvtype.setText("组合赛制");
        }
        // The rule arrives as a string code; "1", "5", "4" and "2" each map to a label, and any
        // other value leaves the view unchanged.
        if ("1".equals(balls.getMatchRule())) {
            mTvRule.setText("总杆之和");
        }else if ("5".equals(balls.getMatchRule())) {
            mTvRule.setText("4人4球最好成绩");
        }else if ("4".equals(balls.getMatchRule())) {
            mTvRule.setText("4人4球最佳球位");
        }else if ("2".equals(balls.getMatchRule())) {
            mTvRule.setText("4人2球");
        }
        mTvDeadLinetime.setText(balls.getRegistDeadline());

        mTvtime.setText(balls.getStartTime());

        mTvaddr.setText(balls.getAddress());
        mTvcost.setText(balls.getCostDesc());
        mTvmark.setText(balls.getMemo());

        mTvcourse.setText(balls.getCourseName());
        // A belong type of 0 shows the participating-teams-only label, and any other value shows
        // the public label.
        mTvopen.setText( balls.getBelongType() == 0 ? "仅参赛球队": "公开");
        mTvAppliLinetime.setText(balls.getApplyDeadTime());


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_balls_group_detail, container, false);
        getParams();
        initView(view);


        fullView();


        return view;
    }

    private void initView(View view) {
        mTvname = (TextView) view.findViewById(R.id.mTvname);
        mTvtype = (TextView) view.findViewById(R.id.mTvtype);
        mTvDeadLinetime = (TextView) view.findViewById(R.id.mTvDeadLinetime);
        mTvtime = (TextView) view.findViewById(R.id.mTvtime);
        mTvaddr = (TextView) view.findViewById(R.id.mTvaddr);
        mTvcost = (TextView) view.findViewById(R.id.mTvcost);
        mTvmark = (TextView) view.findViewById(R.id.mTvmark);
        mTvcourse = (TextView) view.findViewById(R.id.mTvcourse);
        mTvopen = (TextView) view.findViewById(R.id.mTvopen);

        mTvRule = (TextView) view.findViewById(R.id.mTvRule);
        mTvAppliLinetime = (TextView) view.findViewById(R.id.mTvAppliLinetime);

        // Clears any left, top, right and bottom drawables these views carry, so they show text
        // only.
        mTvname.setCompoundDrawables(null, null, null, null);
        mTvtime.setCompoundDrawables(null, null, null, null);
        mTvDeadLinetime.setCompoundDrawables(null, null, null, null);
        mTvAppliLinetime.setCompoundDrawables(null, null, null, null);
        mTvaddr.setCompoundDrawables(null, null, null, null);
        mTvopen.setCompoundDrawables(null, null, null, null);
        mTvcourse.setCompoundDrawables(null, null, null, null);
        mTvcost.setCompoundDrawables(null, null, null, null);
        mTvmark.setCompoundDrawables(null, null, null, null);


        // The first branch is for an initiator of an event with status 0 and shows start-live and
        // cancel; the second is for status 1 and shows end and round picking. Each branch sets
        // listeners only on its visible pair, and every other user sees no operation area.
        if (SysModel.getUserInfo().getUserName().equals((balls.getInitiator())) &&  balls.getStatus() == 0) {

            view.findViewById(R.id.opertionArea).setVisibility(View.VISIBLE);
            view.findViewById(R.id.mLSureEvent).setOnClickListener(this);
            view.findViewById(R.id.mLCancelEvent).setOnClickListener(this);
            view.findViewById(R.id.mLEventEvent).setVisibility(View.GONE);
            view.findViewById(R.id.mLXxblyEvent).setVisibility(View.GONE);
        }else if (SysModel.getUserInfo().getUserName().equals((balls.getInitiator())) && balls.getStatus() == 1) {

            view.findViewById(R.id.opertionArea).setVisibility(View.VISIBLE);
            view.findViewById(R.id.mLCancelEvent).setVisibility(View.GONE);
            view.findViewById(R.id.mLSureEvent).setVisibility(View.GONE);
            view.findViewById(R.id.mLEventEvent).setOnClickListener(this);
            view.findViewById(R.id.mLXxblyEvent).setOnClickListener(this);
        } else {
            view.findViewById(R.id.opertionArea).setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLSureEvent:

                // The server call runs only on the positive button, and the negative button just
                // lets the dialog close.
                new AlertDialog.Builder(getActivity())
                        .setTitle("开始直播")
                        .setMessage("确认后将进入赛事直播阶段,无法编辑赛事,是否要开始直播？")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        NetRequestTools.confirmBalls(getActivity(), GroupPlayBallsDetailFragment.this, balls.getId());
                                    }
                                })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                            }
                        })
                        .show();

                break;
            case R.id.mLCancelEvent:

                // Cancelling needs two confirmations; only the positive button of the second,
                // nested dialog calls cancelBalls.
                new AlertDialog.Builder(getActivity())
                        .setTitle("确定取消赛事？")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        new AlertDialog.Builder(getActivity())
                                                .setTitle("再次确认是否取消赛事？")
                                                .setPositiveButton("确定",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {

                                                                NetRequestTools.cancelBalls(getActivity(), GroupPlayBallsDetailFragment.this, balls.getId());
                                                            }
                                                        })
                                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {


                                                    }
                                                })
                                                .show();


                                    }
                                })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                            }
                        })
                        .show();

                break;
            case R.id.mLEventEvent:

                // After one confirmation, finishBalls is sent with the event id.
                new AlertDialog.Builder(getActivity())
                        .setTitle("确定要结束赛事所有球局吗？")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        NetRequestTools.finishBalls(getActivity(), GroupPlayBallsDetailFragment.this, balls.getId());
                                    }
                                })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                            }
                        })
                        .show();

                break;

            case R.id.mLXxblyEvent:


                // A single round skips the picker and opens hole selection with that round's id.
                if (balls.getRounds().size() == 1) {
                    Intent intent = new Intent(getActivity(), NetbarChooseHoleActivity.class);
                    intent.putExtra("ballsId", this.balls.getId());
                    intent.putExtra("roundId", balls.getRounds().get(0).getId());
                    startActivity(intent);
                } else {

                    // Labels are numbered from 1 while list positions start at 0. With three
                    // rounds the labels are round 1, round 2 and round 3, and tapping the second
                    // sends rounds.get(1)'s id. With zero rounds the picker opens with no items.
                    ArrayList<String> selectList = new ArrayList<>();
                    for (int i = 0; i < balls.getRounds().size(); i++) {
                        selectList.add("第" + (i + 1) + "轮");

                    }

                    // Declared final so the item listener can dismiss it after starting the
                    // activity.
                    final CommonDialog dialog = new CommonDialog(getActivity());
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setTitle("选择轮次");

                    // The picker position is the index into getRounds, which holds because
                    // selectList was filled in the same order.
                    dialog.setItemsWithoutChk(selectList, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

                            Intent intent = new Intent(getActivity(), NetbarChooseHoleActivity.class);
                            intent.putExtra("ballsId", balls.getId());
                            intent.putExtra("roundId", balls.getRounds().get(position).getId());
                            startActivity(intent);

                            dialog.dismiss();

                        }
                    });


                    dialog.setNegativeButton("取消", null);
                    dialog.show();
                }
        }
    }

    @Override
    public void commonConectResult(String result, int type) {
        ProgressManager.closeProgress();
        // An empty result is treated as a failed request and shows a toast.
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(getActivity(), "网络请求失败");
        } else {
            switch (type) {
                case 1050:
                    JSONObject object1 = JSONObject.parseObject(result);
                    // Only code "100" sets the applying-list flag and closes the screen; other
                    // codes do nothing.
                    if ("100".equals(object1.getString("code"))) {
                        EventApplingFragment.applingRefresh = true;
                        getActivity().finish();
                    }
                    break;
                case 1056:

                    JSONObject object2 = JSONObject.parseObject(result);
                    // Codes "20" and "21" show a toast and keep the screen open. Any other code,
                    // not only a success code, sets both refresh flags and finishes the activity.
                    if ("20".equals(object2.getString("code"))) {
                        ToastManager.showToastInLongBottom(getActivity(), "无法确认");
                    } else if ("21".equals(object2.getString("code"))) {
                        ToastManager.showToastInLongBottom(getActivity(), "当前赛事没有分组，请先分组！");
                    } else {
                        EventApplingFragment.applingRefresh = true;

                        EventLiveFragment.liveRefresh = true;

                        getActivity().finish();
                    }
                    break;

                case 1057:
                    JSONObject object3 = JSONObject.parseObject(result);

                    // Code "100" flags the live and ended lists and closes; "21" shows a toast
                    // that some rounds' scoring is not finished; other codes do nothing.
                    if ("100".equals(object3.getString("code"))) {

                        ToastManager.showToastInLongBottom(getActivity(), "赛事球局已全部确认完成。");

                        EventLiveFragment.liveRefresh = true;
                        EventEndFragment.endRefresh = true;

                        getActivity().finish();

                    }else if ("21".equals(object3.getString("code"))) {

                        ToastManager.showToastInLongBottom(getActivity(), "赛事还有球局记分未记完。");
                    }

                  break;
            }
        }

    }

}
