/*
 * Shows one match-play event (a GolfBalls taken from the host activity's intent) and, when the
 * signed-in user is its initiator, lets them edit its fields or move it through its states.
 * onCreateView reads the event, binds the views and fills them, in that order, because both later
 * steps read balls. Each field edit goes out to DetailEditActivity, SelectStadiumActivity or a
 * date picker; the result updates the TextView and the in-memory balls, then sends a
 * modifyBallsInfo request. Server replies come back to commonConectResult by request code, where
 * success raises static refresh flags on the event-list fragments and may close the activity.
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
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.activity.sub.DetailEditActivity;
import com.evlalin.golf.activity.sub.NetbarChooseHoleActivity;
import com.evlalin.golf.activity.sub.SelectStadiumActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfBallsRound;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.fragment.clubroom.fragment.EventApplingFragment;
import com.evlalin.golf.fragment.clubroom.fragment.EventEndFragment;
import com.evlalin.golf.fragment.clubroom.fragment.EventLiveFragment;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MatchPlayBallsBaseEditFragment extends BaseTabFragment {
	/**
	 * The event being shown; set once by getParams and changed in place by every edit path so the
	 * screen and later requests stay in step.
	 */
	private GolfBalls balls;
	private TextView mTvname;
	private TextView mTvtype;
	private TextView mTvDeadLinetime;
	private TextView mTvtime;
	private TextView mTvcost;
	private TextView mTvmark;
	private TextView mTvcourse;
    /**
     * 报名截止时间
     */
    private TextView mTvAppliLinetime;
	public int role;
	/**
	 * Each code is used as the activity request code, and by showDetailEdit also as the "key"
	 * extra, so onActivityResult can tell which field the returned text belongs to.
	 */
	public final static int REQUEST_CODE_STADIUM =1;
	public final static int REQUEST_CODE_NAME=2;
	public final static int REQUEST_CODE_COST=3;
	public final static int REQUEST_CODE_MARK=4;
	public final static int REQUEST_ROUND_EDIT=5;
	public final static int REQUEST_CODE_FRIEND=6;
	public final static int REQUEST_CODE_ADDR=7;

	/**
	 * Minute precision, shared by all three date pickers for both the displayed text and the value
	 * sent to the server; the past-date check also relies on it to drop seconds.
	 */
	private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	public boolean isHaveMe = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			 Bundle savedInstanceState) {
     // getParams must run before initView and fullView, since both dereference balls.
     View view = inflater.inflate(R.layout.fragment_balls_matchplay_detail, container, false);
		getParams();
		initView(view);
      fullView();

      return view;
   }
	/**
	 * 获取参数信息
	 */
	public void getParams(){
		// Reads the event passed in under the "balls" key and casts it to GolfBalls.
		balls=(GolfBalls)getActivity().getIntent().getSerializableExtra("balls");
	}
	private void initView(View view) {
	  mTvname = (TextView) view.findViewById(R.id.mTvname);
      mTvtype = (TextView) view.findViewById(R.id.mTvtype);
       mTvDeadLinetime=(TextView)view.findViewById(R.id.mTvDeadLinetime);
      mTvtime = (TextView) view.findViewById(R.id.mTvtime);
      mTvcost = (TextView) view.findViewById(R.id.mTvcost);
      mTvmark = (TextView) view.findViewById(R.id.mTvmark);
      mTvcourse = (TextView) view.findViewById(R.id.mTvcourse);
	  mTvAppliLinetime=(TextView) view.findViewById(R.id.mTvAppliLinetime);
		// Edit controls appear only when the user name equals the event's initiator; all other
		// users see the details read-only.
		if(SysModel.getUserInfo().getUserName().equals(balls.getInitiator())){
			// Status 0: start and cancel buttons plus click listeners on every field row; end and
			// supplementary-entry buttons are hidden. The fragment itself is the listener, and
			// onClick dispatches by view id.
			if(balls.getStatus()==0) {
				view.findViewById(R.id.opertionArea).setVisibility(View.VISIBLE);
				view.findViewById(R.id.mLSureEvent).setOnClickListener(this);
				view.findViewById(R.id.mLCancelEvent).setOnClickListener(this);
				view.findViewById(R.id.mLEventEvent).setVisibility(View.GONE);
				view.findViewById(R.id.mLXxblyEvent).setVisibility(View.GONE);
				view.findViewById(R.id.mNameLayout).setOnClickListener(this);
				view.findViewById(R.id.mTimeLayout).setOnClickListener(this);
				view.findViewById(R.id.mDeadlineLayout).setOnClickListener(this);
				view.findViewById(R.id.mApplilineLayout).setOnClickListener(this);//报名截止时间
				view.findViewById(R.id.mCostLayout).setOnClickListener(this);
				view.findViewById(R.id.mCourseLayout).setOnClickListener(this);
				view.findViewById(R.id.mMarkLayout).setOnClickListener(this);
			}else if(balls.getStatus()==1){
				view.findViewById(R.id.opertionArea).setVisibility(View.VISIBLE);
				view.findViewById(R.id.mLCancelEvent).setVisibility(View.VISIBLE);
				view.findViewById(R.id.mLSureEvent).setVisibility(View.GONE);
				view.findViewById(R.id.mLEventEvent).setOnClickListener(this);
				view.findViewById(R.id.mLXxblyEvent).setOnClickListener(this);
				view.findViewById(R.id.mLCancelEvent).setOnClickListener(this);
			}else{
				view.findViewById(R.id.opertionArea).setVisibility(View.GONE);
			}
		}else{
			view.findViewById(R.id.opertionArea).setVisibility(View.GONE);
		}
	}
	private void fullView(){
	   mTvname.setText(balls.getName());
       mTvtype.setText(SysModel.getEventTypeName(balls.getBallsType()));
       // mTvDeadLinetime shows registDeadline while mTvAppliLinetime shows applyDeadTime; each has
       // its own picker and its own server key.
       mTvDeadLinetime.setText(balls.getRegistDeadline());
       mTvtime.setText(balls.getStartTime());
       mTvcost.setText(balls.getCostDesc());
       mTvmark.setText(balls.getMemo());
       mTvcourse.setText(balls.getCourseName());
	   mTvAppliLinetime.setText(balls.getApplyDeadTime());//设置报名截止时间
	}
	@Override
	public void onClick(View v) {
        switch (v.getId()){
        	case R.id.mNameLayout:
        		// The current text is passed so the editor opens prefilled; cost uses numeric
        		// input, name and memo free text.
        		showDetailEdit(R.string.match_launch_name, mTvname.getText().toString(), REQUEST_CODE_NAME, InputType.TYPE_CLASS_TEXT);
        		break;
        	case R.id.mTimeLayout:
        		showDatePickDialog();
        		break;
			case R.id.mDeadlineLayout:
				showDatePickDialog2();
				break;
			case R.id.mApplilineLayout:
				showDatePickDialog3();
				break;
        	case R.id.mCostLayout:
        	  showDetailEdit(R.string.match_launch_cost, mTvcost.getText().toString(), REQUEST_CODE_COST, InputType.TYPE_CLASS_NUMBER);
        		break;
        	case R.id.mMarkLayout:
        		showDetailEdit(R.string.match_launch_mark, mTvmark.getText().toString(), REQUEST_CODE_MARK, InputType.TYPE_CLASS_TEXT);
        		break;
        	case R.id.mCourseLayout:
        		selectStadium();
        		break;
        	case R.id.mLSureEvent:
        		//确定
        		new AlertDialog.Builder(getActivity()).setTitle("赛事开始")
                .setMessage("确定后将进入赛事直播阶段,无法编辑赛事,是否要开始赛事？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int which) {
                            	// The fragment passes itself as the callback, so the server reply
                            	// arrives in commonConectResult.
                            	NetRequestTools.confirmBalls(getActivity(), MatchPlayBallsBaseEditFragment.this, balls.getId());
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 点击“取消”后不做任何操作

                    }
                }).show();
        		break;
        	case R.id.mLCancelEvent:
        		//取消
        		new AlertDialog.Builder(getActivity()).setTitle("确定取消赛事？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int which) {
                            	// Cancelling needs two confirmations. In this second dialog the
                            	// buttons are swapped: the positive button does nothing and the
                            	// negative button sends the cancel request.
                            	new AlertDialog.Builder(getActivity()).setTitle("再次确认是否取消赛事？")
                                .setPositiveButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                    int which) {
                                               
                                            }
                                        }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    	NetRequestTools.cancelBalls(getActivity(), MatchPlayBallsBaseEditFragment.this, balls.getId());
                                    }
                                }).show();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 点击“取消”后不做任何操作
                    }
                }).show();
        		break;
        	case R.id.mLEventEvent:
        		//结束赛事
        		new AlertDialog.Builder(getActivity()).setTitle("确定要结束赛事所有球局吗？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int which) {
                            	// Ends all rounds of the event; the reply reports whether scoring
                            	// is complete.
                            	NetRequestTools.finishBalls(getActivity(), MatchPlayBallsBaseEditFragment.this,
                                        balls.getId());
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 点击“取消”后不做任何操作
                    }
                }).show();
        		break;
        	case R.id.mLXxblyEvent:
        		//信息补录
        		if(balls.getRounds().size()==0){
					Intent intent = new Intent(getActivity(), NetbarChooseHoleActivity.class);
					intent.putExtra("ballsId",balls.getId());
					startActivity(intent);
        		}else if(balls.getRounds().size()==1){
					Intent intent = new Intent(getActivity(), NetbarChooseHoleActivity.class);
					intent.putExtra("ballsId",balls.getId());
					intent.putExtra("roundId",balls.getRounds().get(0).getId());
					startActivity(intent);
        		}else{
        			final List<String> list = new ArrayList<String>();
        			for(int i=0;i<balls.getRounds().size();i++){
        				// Labels are numbered from 1, so the list position equals the index into
        				// getRounds(); with 3 rounds, tapping the second item gives pos 1 and
        				// sends rounds.get(1).getId().
        				list.add("第"+(i+1)+"轮");
        			}
        			final CommonDialog dialog=new CommonDialog(getActivity());
					dialog.setCancelable(true);
					dialog.setCanceledOnTouchOutside(true);
					dialog.setTitle("选择轮次");
					dialog.setItemsWithoutChk(list, new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {
							Intent intent = new Intent(getActivity(), NetbarChooseHoleActivity.class);
							intent.putExtra("ballsId",balls.getId());
							intent.putExtra("roundId",balls.getRounds().get(pos).getId());
							startActivity(intent);
							// Dismissed after the activity is started, so the chooser does not
							// remain when the user returns.
							dialog.dismiss();
						}
					});
					dialog.setNegativeButton("取消", null);
					dialog.show();
        		}
        		break;
        }
	}
	public void selectStadium(){
    	Intent intent = new Intent(getActivity(), SelectStadiumActivity.class);
    	// The chosen course comes back in onActivityResult under REQUEST_CODE_STADIUM.
    	startActivityForResult(intent, REQUEST_CODE_STADIUM);
    }
    public void showDetailEdit(int resID,String info,int requestCode,int inputType){
    	Intent intent = new Intent(getActivity(),DetailEditActivity.class);
    	intent.putExtra("title", getString(resID));
    	intent.putExtra("info", info);
    	intent.putExtra("key", requestCode);
    	intent.putExtra("inputType", inputType);
    	// requestCode is both the "key" extra and the activity request code, and onActivityResult
    	// switches on it to pick the field.
    	startActivityForResult(intent, requestCode);
    }
	@Override
	public void commonConectResult(String result, int requestCode) {
		// The progress indicator is closed first so it goes away whatever the outcome. An empty
		// result means the request failed and only a toast is shown.
		ProgressManager.closeProgress();
		if(result.equals("")){
			ToastManager.showToastInLongBottom(getActivity(), "网络请求失败");
		}else{
			switch (requestCode) {
			// On code "100" the pending-events list is flagged for refresh and the activity
			// closes; any other code is ignored silently.
			case 1050:
				JSONObject json = JSONObject.parseObject(result);
				String code = json.getString("code");
				if ("100".equals(code)) {
					EventApplingFragment.applingRefresh = true;
					getActivity().finish();
				}
				break;
			// Codes "20" and "21" mean the event cannot be confirmed. Any other code, including a
			// missing one, counts as success: the pending and live lists are flagged and the
			// activity closes.
			case 1056:
				json = JSONObject.parseObject(result);
				if ("20".equals(json.getString("code"))) {
					ToastManager.showToastInLongBottom(getActivity(),"无法确认");
				}else if("21".equals(json.getString("code"))){
					ToastManager.showToastInLongBottom(getActivity(),"无法确认");
				}else {
					EventApplingFragment.applingRefresh = true;
					EventLiveFragment.liveRefresh=true;
					getActivity().finish();
				}

				break;
			// Code "100" means every round is confirmed: the live and ended lists are flagged and
			// the activity closes. Code "21" means some rounds still lack scores; other codes show
			// nothing.
			case 1057:
				json = JSONObject.parseObject(result);
				if ("100".equals(json.getString("code"))) {
					ToastManager.showToastInLongBottom(getActivity(), "赛事球局已全部确认完成。");
					EventLiveFragment.liveRefresh=true;
					EventEndFragment.endRefresh=true;
					getActivity().finish();
				}else if("21".equals(json.getString("code"))){
					ToastManager.showToastInLongBottom(getActivity(), "赛事还有球局记分未记完。");
				}
				break;
			// Reply to a field change; the screen stays open because the view and model were
			// updated before the request was sent.
			case 1196:
				json = JSONObject.parseObject(result);
				if("100".equals(json.getString("code"))){
					ToastManager.showToastInLongBottom(getActivity(), "修改成功。");
					EventApplingFragment.applingRefresh=true;
				}
				break;
			}
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
     super.onActivityResult(requestCode, resultCode, data);
    // A null data Intent is treated as no change and nothing is updated; resultCode is not
    // checked.
    if(data==null){
    	return;
    }
    	switch (requestCode) {
		case REQUEST_CODE_STADIUM:
			// The id is parsed to an int for the local model but sent to the server as the
			// original string.
			String stadiumId=data.getStringExtra("stadiumId");
			String stadiumName=data.getStringExtra("stadiumName");
			mTvcourse.setText(stadiumName);
			balls.setCourseId(Integer.parseInt(stadiumId));
			balls.setCourseName(stadiumName);
			NetRequestTools.modifyBallsInfo(getActivity(),this,balls.getId(),"courseId",stadiumId);
			break;
		case REQUEST_CODE_NAME:
			// Each text edit updates the view, then the model, then the server under its field key
			// ("name", "cost", "memo").
			String nameText = data.getExtras().getString("info");
			mTvname.setText(nameText);
			balls.setName(nameText);
			NetRequestTools.modifyBallsInfo(getActivity(), this, balls.getId(), "name", nameText);
			break;
		case REQUEST_CODE_COST:
			String costText = data.getExtras().getString("info");
			balls.setCostDesc(costText);
			mTvcost.setText(costText);
			NetRequestTools.modifyBallsInfo(getActivity(), this, balls.getId(), "cost", costText);
			break;
		case REQUEST_CODE_MARK:
			String markText = data.getExtras().getString("info");
			mTvmark.setText(markText);
			balls.setMemo(markText);
			NetRequestTools.modifyBallsInfo(getActivity(), this, balls.getId(), "memo", markText);
			break;
		// The address has no view on this screen, so only the model and server are updated.
		case REQUEST_CODE_ADDR:
			String addr = data.getExtras().getString("info");
			balls.setAddress(addr);
			NetRequestTools.modifyBallsInfo(getActivity(), this, balls.getId(), "address", addr);
			break;
		case R.id.mCourseLayout:
			selectStadium();
			break;
		}
   }
    /**
     * 获取比赛开始时间，并赋值
     */
    private void showDatePickDialog() {
        // Unlike the two deadline pickers, the start time is not checked against the current time.
        final DatePickDialog dateDialog = new DatePickDialog(getActivity(), true, false);
        dateDialog.setIfShowDay(true);
        dateDialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar calendar) {
                String selText = sFormat.format(calendar.getTime());
                mTvtime.setText(selText);
                balls.setStartTime(selText);
                NetRequestTools.modifyBallsInfo(getActivity(), MatchPlayBallsBaseEditFragment.this,
                        balls.getId(), "startTime", selText);
                // Dismissed explicitly after the value has been sent.
                dateDialog.dismiss();
            }
        });
        dateDialog.showDialog();
    }
	private void showDatePickDialog2(){
		final DatePickDialog dateDialog = new DatePickDialog(getActivity(), true, false);
		dateDialog.setIfShowDay(true);
		dateDialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
			@Override
			public void onDialogDismiss(Calendar calendar) {
				// The current time is cut to whole minutes by formatting it with sFormat,
				// appending ":00" and parsing it back. At 14:37:52, now becomes 14:37:00, so a
				// choice of 14:37 passes and 14:36 is rejected.
				String nowTimeText=sFormat.format(new Date());
				Date d_time=calendar.getTime();
				Date d_now=CommonTool.convertStr2Date(nowTimeText+":00");
				if(d_time.before(d_now)){
					ToastManager.showToastInShortBottom(getActivity(), "不能选择今天以前的日期哦");
				}else{
					String selText = sFormat.format(calendar.getTime());
					mTvDeadLinetime.setText(selText);
					balls.setRegistDeadline(selText);
					NetRequestTools.modifyBallsInfo(getActivity(), MatchPlayBallsBaseEditFragment.this,
							balls.getId(), "registDeadline", selText);
					// dismiss is called only when the choice is accepted; a rejected time shows a
					// toast and does not dismiss here.
					dateDialog.dismiss();
				}
			}
		});
		dateDialog.showDialog();
	}

	/**
	 * 修改赛事报名截止时间
	 */
	private void showDatePickDialog3(){
		final DatePickDialog dateDialog = new DatePickDialog(getActivity(), true, false);
		dateDialog.setIfShowDay(true);
		dateDialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
			@Override
			public void onDialogDismiss(Calendar calendar) {
				// Same whole-minute past-time check as the registration deadline, but it saves
				// applyDeadTime and updates mTvAppliLinetime instead.
				String nowTimeText=sFormat.format(new Date());
				Date d_time=calendar.getTime();
				Date d_now=CommonTool.convertStr2Date(nowTimeText+":00");
				if(d_time.before(d_now)){
					ToastManager.showToastInShortBottom(getActivity(), "不能选择今天以前的日期哦");
				}else{
					String selText = sFormat.format(calendar.getTime());
					mTvAppliLinetime.setText(selText);
					balls.setApplyDeadTime(selText);
					NetRequestTools.modifyBallsInfo(getActivity(), MatchPlayBallsBaseEditFragment.this,
							balls.getId(), "applyDeadTime", selText);
					dateDialog.dismiss();
				}
			}
		});
		dateDialog.showDialog();
	}

}
