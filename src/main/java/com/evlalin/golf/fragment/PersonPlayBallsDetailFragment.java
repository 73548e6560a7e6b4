/*
 * Shows the details of one event, read from the hosting activity's "balls" intent extra, and lets
 * the event's initiator act on it. onCreateView must call getParams before initView and fullView,
 * because both read the balls field. The operation area appears only when the logged-in user's
 * name equals the initiator. Which buttons it shows depends on the event status. Each button opens
 * confirmation dialogs, and the positive choice calls a NetRequestTools method with this fragment
 * as the callback. Replies come back to commonConectResult, which switches on the request code to
 * show toasts, set refresh flags on the event list fragments and finish the activity.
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
import com.evlalin.golf.bean.GolfBallsRound;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.fragment.clubroom.fragment.EventApplingFragment;
import com.evlalin.golf.fragment.clubroom.fragment.EventEndFragment;
import com.evlalin.golf.fragment.clubroom.fragment.EventLiveFragment;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事详情
 */
public class PersonPlayBallsDetailFragment extends BaseTabFragment {
	private TextView mTvname;
	private TextView mTvtype;
	private TextView mTvDeadLinetime;
	private TextView mTvtime;
	private TextView mTvaddr;
	private TextView mTvcost;
	private TextView mTvmark;

	private TextView mTvcourse;
	private TextView mTvopen;

	private TextView mTvAppliLinetime;
	public boolean isHaveMe= false;

	/**
	 * Event shown on this screen, set once by getParams from the serialized intent extra. It is
	 * read by every later method and dialog callback.
	 */
	private GolfBalls balls;
	public int role;

	public PersonPlayBallsDetailFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_balls_person_detail, container, false);
		// The order matters: initView and fullView dereference balls, so getParams must run first
		// or both would throw.
		this.getParams();
		this.initView(view);
		this.fullView();
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void getParams() {
		Intent intent = getActivity().getIntent();
		balls = (GolfBalls) intent.getSerializableExtra("balls");
	}

	private void initView(View view) {
		mTvname = view.findViewById(R.id.mTvname);
		mTvtype = view.findViewById(R.id.mTvtype);
		mTvDeadLinetime = view.findViewById(R.id.mTvDeadLinetime);
		mTvtime = view.findViewById(R.id.mTvtime);
		mTvaddr =(TextView) view.findViewById(R.id.mTvaddr);
		mTvcost = view.findViewById(R.id.mTvcost);
		mTvmark = view.findViewById(R.id.mTvmark);
		mTvcourse = view.findViewById(R.id.mTvcourse);
		mTvopen = view.findViewById(R.id.mTvopen);
		mTvAppliLinetime = view.findViewById(R.id.mTvAppliLinetime);

		// Passing four nulls removes any left, top, right or bottom drawables the layout gave
		// these fields, so each shows plain text.
		mTvname.setCompoundDrawables(null,null,null,null);
		mTvtime.setCompoundDrawables(null,null,null,null);
		mTvDeadLinetime.setCompoundDrawables(null,null,null,null);
		mTvAppliLinetime.setCompoundDrawables(null,null,null,null);
		mTvaddr.setCompoundDrawables(null,null,null,null);
		mTvopen.setCompoundDrawables(null,null,null,null);
		mTvcourse.setCompoundDrawables(null,null,null,null);
		mTvcost.setCompoundDrawables(null,null,null,null);
		mTvmark.setCompoundDrawables(null, null, null, null);
		// Only the initiator gets buttons; every other user, and an initiator with a status other
		// than 0 or 1, gets a hidden operation area.
		if (SysModel.getUserInfo().getUserName().equals(balls.getInitiator())){
			// Status 0 offers confirm (start live) and cancel, and hides the end and round-select
			// buttons.
			if(balls.getStatus() == 0){
				view.findViewById(R.id.opertionArea).setVisibility(View.VISIBLE);
				view.findViewById(R.id.mLSureEvent).setOnClickListener(this);
				view.findViewById(R.id.mLCancelEvent).setOnClickListener(this);
				view.findViewById(R.id.mLEventEvent).setVisibility(View.GONE);
				view.findViewById(R.id.mLXxblyEvent).setVisibility(View.GONE);
			} else if(balls.getStatus() == 1){
				view.findViewById(R.id.opertionArea).setVisibility(View.VISIBLE);
				view.findViewById(R.id.mLCancelEvent).setVisibility(View.GONE);
				view.findViewById(R.id.mLSureEvent).setVisibility(View.GONE);
				view.findViewById(R.id.mLEventEvent).setOnClickListener(this);
				view.findViewById(R.id.mLXxblyEvent).setOnClickListener(this);
			} else {
				view.findViewById(R.id.opertionArea).setVisibility(View.GONE);
			}
		} else {
			view.findViewById(R.id.opertionArea).setVisibility(View.GONE);
		}

	}

	/**
	 * Copies the event fields into the views as they are. The event type code goes through
	 * SysModel.getEventTypeName to become a display name.
	 */
	private void fullView() {
		mTvname.setText(balls.getName());
		mTvtype.setText(SysModel.getEventTypeName(balls.getBallsType()));
		mTvDeadLinetime.setText(balls.getRegistDeadline());
		mTvtime.setText(balls.getStartTime());
		mTvaddr.setText(balls.getAddress());
		mTvcost.setText(balls.getCostDesc());
		mTvmark.setText(balls.getMemo());

		mTvcourse.setText(balls.getCourseName());
		// A belongType of 0 shows "participating teams only"; any other value shows "public".
		mTvopen.setText(balls.getBelongType() == 0 ? "仅参赛球队" : "公开");

		mTvAppliLinetime.setText(balls.getApplyDeadTime());

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			// 取消赛事
			case R.id.mLCancelEvent:
				// Cancelling needs two confirmations, because the second dialog opens from the
				// first one's positive button. Only the second positive button sends cancelBalls.
				new AlertDialog.Builder(getActivity())
						.setTitle("确定取消赛事？")
						.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								new AlertDialog.Builder(getActivity())
										.setTitle("再次确认是否取消赛事？")
										.setPositiveButton("确定",new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												NetRequestTools.cancelBalls(getActivity(), PersonPlayBallsDetailFragment.this, balls.getId());
											}
										})
										.setNegativeButton("取消",new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {

											}
										})
										.show();
							}
						})
						.setNegativeButton("取消",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

							}
						})
						.show();
				break;
			// 结束赛事
			case R.id.mLEventEvent:
				new AlertDialog.Builder(getActivity())
						.setTitle("确定要结束赛事所有球局吗？")
						.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Sends the finish request with the event id. Its reply is handled
								// asynchronously in commonConectResult.
								NetRequestTools.finishBalls(getActivity(), PersonPlayBallsDetailFragment.this, balls.getId());
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

							}
						})
						.show();
				break;
			// 开始直播
			case R.id.mLSureEvent:
				new AlertDialog.Builder(getActivity())
						.setTitle("开始直播")
						.setMessage("确认后将进入赛事直播阶段,无法编辑赛事,是否要开始直播？")
						.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// After confirmation, sends the start-live request for this event
								// id.
								NetRequestTools.confirmBalls(getActivity(), PersonPlayBallsDetailFragment.this, balls.getId());
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

							}
						})
						.show();

				break;
			case R.id.mLXxblyEvent:
				// With exactly one round, the hole-selection screen opens directly for that round.
				// Any other count, including zero, goes through the picker dialog.
				if(balls.getRounds().size() == 1){
					Intent intent = new Intent(getActivity(), NetbarChooseHoleActivity.class);
					intent.putExtra("ballsId", balls.getId());
					intent.putExtra("roundId", balls.getRounds().get(0).getId());
					startActivity(intent);
				}
				else{
					// Builds one title per round from its 1-based position. For example, three
					// rounds give 第1轮, 第2轮 and 第3轮.
					List<String> titles = new ArrayList<String>();
					for(int i=0; i<balls.getRounds().size(); i++){
						titles.add("第"+(i+1)+"轮");
					}
					final CommonDialog dialog = new CommonDialog(getActivity());
					dialog.setCancelable(true);
					dialog.setCanceledOnTouchOutside(true);
					dialog.setTitle("选择轮次");
					dialog.setItemsWithoutChk(titles, new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position,
												long id) {
							Intent intent = new Intent(getActivity(), NetbarChooseHoleActivity.class);
							intent.putExtra("ballsId", balls.getId());
							// The tapped position indexes the same rounds list the titles came
							// from, so tapping 第2轮 (position 1) passes rounds.get(1)'s id.
							intent.putExtra("roundId", balls.getRounds().get(position).getId());
							startActivity(intent);
							dialog.dismiss();
						}
					});
					dialog.setNegativeButton("取消", null);
					dialog.show();
				}

				break;
		}

	}


	@Override
	public void commonConectResult(String result, int requestCode) {
		ProgressManager.closeProgress();
		// An empty result string is treated as a failed request: it only shows a toast, and
		// nothing is parsed.
		if(result.equals(""))
			ToastManager.showToastInLongBottom(getActivity(), "网络请求失败");
		else{
			JSONObject object = null;
			switch(requestCode){
				case 1056:
					object = JSONObject.parseObject(result);
					// For 1056, code "20" and code "21" only show toasts. Every other code, "100"
					// included, sets the applying and live refresh flags and closes the activity.
					if("20".equals(object.getString("code"))) {
						ToastManager.showToastInLongBottom(getActivity(), "无法确认");
					}
					else if("21".equals(object.getString("code"))) {
						ToastManager.showToastInLongBottom(getActivity(), "当前赛事没有分组，请先分组！");
					}
					else
					{
						EventApplingFragment.applingRefresh = true;
						EventLiveFragment.liveRefresh = true;
						getActivity().finish();
					}
					break;
				case 1057:
					object = JSONObject.parseObject(result);
					// For 1057, only "100" sets the live and end refresh flags and finishes. "21"
					// shows a toast that scoring is unfinished, and any other code does nothing.
					if("100".equals(object.getString("code"))) {
						ToastManager.showToastInLongBottom(getActivity(), "赛事球局已全部确认完成。");
						EventLiveFragment.liveRefresh = true;
						EventEndFragment.endRefresh = true;
						getActivity().finish();
					}
					else if("21".equals(object.getString("code"))) {
						ToastManager.showToastInLongBottom(getActivity(), "赛事还有球局记分未记完。");
					}
					break;
				case 1050:
					object = JSONObject.parseObject(result);
					// For 1050, only "100" sets the applying refresh flag and closes the screen.
					// Other codes are ignored silently.
					if("100".equals(object.getString("code"))) {
						EventApplingFragment.applingRefresh = true;
						getActivity().finish();
					}
					break;
			}

		}
	}
}
