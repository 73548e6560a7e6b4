/*
 * Shows the live screen for one round, passed in as a serialized LiveBallBean under the "ball"
 * argument. The header shows the name, time, an optional match link, course weather and care data,
 * and in-progress or ended status. A ScoreCardFragment is placed in the container below. Buttons
 * open the chat room, share the round to WeChat, list spectators and open the group page, and a
 * text entry sends chat messages. While the fragment is resumed, a Handler re-reads the chat room
 * message count every refreshInterval; onResume starts this loop and onPause stops it.
 */
package com.evlalin.golf.fragment.matchdetail;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.balls.BallChatRoomListActivity;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.CourseEvaluateActivity;
import com.evlalin.golf.activity.sub.NewBallCardActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.HoleRecordBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.dialog.SendBallMessageDialog;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.dialog.ShareDialog2;
import com.evlalin.golf.fragment.sub.ReportCardFragment;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.DialogHelper;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.widget.AutoMarqueeTextView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.net.URLEncoder;
import java.util.ArrayList;

public class RecordResultsFramgent3 extends BaseTabFragment {
	/**
	 * The view is kept across onCreateView calls, so a recreated view reuses the same inflated
	 * layout.
	 */
	private View contentView;
	private FrameLayout container;
	/**
	 * Read from the arguments in onViewCreated. Almost every handler dereferences it, so those
	 * handlers depend on that step having run.
	 */
	private LiveBallBean ball;
	private TextView name,time,status;
	private TextView message,share,weiguan;
	private TextView card,zuhe;
	private View sendMessage;
    /**
     * A child fragment that receives the same ball through its own arguments.
     */
    private ScoreCardFragment frg_scorecard;
    private TextView  message_badge,weiguan_badge;
    private ArrayList<HoleRecordBean> holes;
    private ShareDialog2 dialog2;
    private boolean isFirst=true;
    /**
     * Created in onViewCreated. onResume posts the runnable to it and onPause removes it.
     */
    private Handler handler;	
    private Runnable runnable;
    /**
     * In milliseconds: the message badge refreshes every 5 seconds while the fragment is resumed.
     */
    private final int refreshInterval=5000;
    private TextView ballsName;
    private AutoMarqueeTextView courseData;

    /**
     * Filled when the first share platform is chosen, then read later inside the score card image
     * callback.
     */
    private String sharePageUrl;
    private String shareTitle;
    private String shareUserName;
    private int shareType;

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    /**
     * Guards initViewPage, so the share dialog is built once per fragment instance.
     */
    private boolean isInit=false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated only the first time; later calls return the same view.
        if (this.contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_record_results3,null);
        }

        return contentView;
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
        // Every later step relies on this argument being present.
        ball = (LiveBallBean) getArguments().getSerializable("ball");
        message=(TextView) view.findViewById(R.id.message);
        share=(TextView) view.findViewById(R.id.share);
        ballsName = (TextView) view.findViewById(R.id.ballsName);
        courseData = (AutoMarqueeTextView) view.findViewById(R.id.courseData);
        weiguan=(TextView) view.findViewById(R.id.weiguan);
        weiguan_badge=(TextView) view.findViewById(R.id.weiguan_badge);
        card=(TextView) view.findViewById(R.id.card);
        // This fragment listens for card, zuhe, message, share, weiguan and, for matches,
        // ballsName; onClick picks the action by view id.
        card.setOnClickListener(this);
        zuhe=(TextView) view.findViewById(R.id.zuhe);
        zuhe.setOnClickListener(this);
        message.setOnClickListener(this);
        share.setOnClickListener(this);
        weiguan.setOnClickListener(this);
        
        name=(TextView) view.findViewById(R.id.name);
        time=(TextView) view.findViewById(R.id.time);
        status=(TextView) view.findViewById(R.id.status);
        container=(FrameLayout) view.findViewById(R.id.container);
     
        name.setText(ball.getName());
		// The play time prefers getPlayTimeNew and falls back to getPlayTime when that is null.
		time.setText(ball.getPlayTimeNew()==null?ball.getPlayTime():ball.getPlayTimeNew());

        if(ball.getBallsId() == 0){
            // 非赛事球局隐藏赛事数据
            ballsName.setVisibility(View.GONE);
        }else {
            // 显示赛事数据并处理跳转
            ballsName.setVisibility(View.VISIBLE);
            ballsName.setText("赛事直播："+ball.getBallsName());
            // The click listener is attached only when ballsId is non-zero, and viewBallsDetail
            // checks the same condition again.
            ballsName.setOnClickListener(this);
        }

        // 解析球场天气
        String weatherText = "";
        // Takes the first element of a JSON array. For example,
        // [{"weather":"Sunny","templow":"12","temphigh":"20"}] gives "Sunny 12℃~20℃". An empty
        // array leaves the weather text empty.
        if(ball.getShortWeather() != null && !"".equals(ball.getShortWeather())){
            JSONArray weatherArray = JSONArray.parseArray(ball.getShortWeather());
            if (weatherArray.size() > 0) {
                weatherText = weatherArray.getJSONObject(0).getString("weather") + " " +
                        weatherArray.getJSONObject(0).getString("templow") + "℃~" +
                        weatherArray.getJSONObject(0).getString("temphigh") + "℃";
            }
        }

        // 显示球场天气、果岭速度与养护状况
        courseData.setText("球场天气：" + weatherText + ",果岭速度："
                + (ball.getGreenSpeed()==null?"--":ball.getGreenSpeed()) +
                ",养护状况：" + (ball.getCourseMaintain()!=null?ball.getCourseMaintain():"--"));

        // The course id is passed as a string extra alongside the course name.
        courseData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CourseEvaluateActivity.class);
                intent.putExtra("courseName",ball.getCourse());
                intent.putExtra("courseId",ball.getCourseId()+"");
                mContext.startActivity(intent);
            }
        });
		// Status 5 shows the ended text. Every other status shows the in-progress text in orange.
		// The ended branch sets no color, so the layout's color stays.
		if(ball.getStatus()!=5){
			status.setText("球局进行中");
            status.setTextColor(Color.parseColor("#DB891F"));
        }else{
			status.setText("球局已结束");
        }
		message_badge=(TextView) view.findViewById(R.id.message_badge);
		sendMessage=view.findViewById(R.id.sendMessage);
    	// Opens a text input whose result is sent as a text message to the chat room whose target
    	// id is the ball id. The same text is used as push content.
    	sendMessage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				SendBallMessageDialog dg=new SendBallMessageDialog(mContext);
                dg.setOnInputFinishClickListener(new SendBallMessageDialog.OnInputFinishClick() {

                    @Override
                    public void onClick(String str) {
                        TextMessage myTextMessage = new TextMessage(str);
                        io.rong.imlib.RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, ball.getBallId()+"", myTextMessage,
                                str, null, new IRongCallback.ISendMediaMessageCallback() {
                                    @Override
                                    public void onProgress(Message message, int progress) {

                                    }

                                    @Override
                                    public void onCanceled(Message message) {

                                    }

                                    @Override
                                    public void onAttached(Message message) {

                                    }

                                    @Override
                                    public void onSuccess(Message message) {
                                        // A successful send refreshes the message badge at once.
                                        // Progress, cancel and error callbacks do nothing.
                                        loadMessageCount();
                                    }

                                    @Override
                                    public void onError(Message message, io.rong.imlib.RongIMClient.ErrorCode errorCode) {

                                    }
                                });
                        // The dialog closes as soon as the send is started, without waiting for
                        // the result.
                        dg.dismiss();
                    }
                });
                dg.setTitle("");
				dg.show();
			}
		});

        // The spectator count and the share dialog are set up first, then the score card is
        // attached. The handler and runnable must exist before onResume posts to them.
        loadRoomUser();
        initViewPage();
		Bundle mArs = new Bundle();
        mArs.putSerializable("ball", ball);
        frg_scorecard = new ScoreCardFragment();
        frg_scorecard.setArguments(mArs);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, frg_scorecard, "");
        // commitAllowingStateLoss lets the swap go through even if state has already been saved,
        // instead of throwing.
        ft.commitAllowingStateLoss();
        handler=new Handler();
        runnable=new Runnable() {
            @Override
            public void run() {
                // The runnable reposts itself only while mContext is non-null, so a cleared
                // context ends the polling chain.
                if(mContext != null){
                    loadMessageCount();
                    handler.postDelayed(this, refreshInterval);// 打开定时器，执行操作
                }

            }
        };

    }
	
	/**
	 * A public refresh hook. It checks ball because it can be called before onViewCreated has read
	 * the arguments.
	 */
	public void loadData(){
        if(ball!=null){
            loadMessageCount();
        }
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
            case R.id.ballsName:
                viewBallsDetail();
                break;
			case R.id.card:
            	intent=new Intent(mContext,NewBallCardActivity.class);
            	intent.putExtra("ball", ball);
            	startActivity(intent);
				break;
			case R.id.message:
				// Opens the chat room conversation keyed by the ball id, titled with the round
				// name.
				RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.CHATROOM,ball.getBallId()+"",ball.getName());
				break;
			case R.id.share:
				RxPermissions rxPermission = new RxPermissions(this);
				 // Asks for both storage permissions; Share runs only when the combined result
				 // reports them all granted.
				 rxPermission.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
					.subscribe(granted -> {
				           	 if (granted) {
								 Share();
				            }
				        });
				break;
			case R.id.weiguan:
				BallChatRoomListActivity.starActivity(mContext,ball.getBallId()+"");
				break;
			case R.id.zuhe:
                // Only code "100" with memberStatus 2 shows the top dialog. Any other parsed response
                // opens the group web page for this ball and user; an empty or unparsable one does
                // nothing.
                NetRequestToolsV2.queryPlayerIfMember(mContext, new SampleConnection() {
                    @Override
                    public void commonConectResult(String result, int connectionCode) {
                        super.commonConectResult(result,connectionCode);
                        JSONObject resJson = null;
                        try {
                            resJson = JSONObject.parseObject(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (resJson == null) {
                            return;
                        }
                        String code = resJson.getString("code");
                        if ("100".equals(code) && resJson.getJSONObject("data")!=null && resJson.getJSONObject("data").getIntValue("memberStatus") == 2) {
                            DialogHelper.showTopDialog(true,0,"pk");
                        } else {
                            Intent intent=new Intent(mContext,CommonBrowserActivity.class);
                            // The page path carries the ball id and the current user's name.
                            intent.putExtra("url", "https://www.app-host.example/golf/app/golfH5/#/ballGroup/"+ball.getBallId()+"/"+SysModel.getUserInfo().getUserName());
                            startActivity(intent);
                        }
                    }
                });

				break;
	       default:
	            break;
    	}
	}

    @Override
    public void onResume() {
        super.onResume();
        loadMessageCount();
        // One count is loaded at once and the next is scheduled. onPause removes any pending post,
        // so repeated resume/pause cycles keep only one chain.
        handler.postDelayed(runnable, refreshInterval);// 打开定时器，执行操作
    }
    
    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
    }


    @Override
    public void commonConectResult(String response, int connectionCode) {
    	// The progress indicator is closed first, so it is dismissed even when the response is
    	// empty and the method returns early.
    	ProgressManager.closeProgress();
		if("".equals(response)){
			return;
		}
		JSONObject jsonObject = (JSONObject) JSONObject.parse(response);
        if (!jsonObject.get("code").toString().equalsIgnoreCase("100")) {
        	
        }
    }

    private void viewBallsDetail(){
        // Rounds with ballsId 0 are not matches and open nothing.
        if(ball.getBallsId() != 0){
            int ballsType = ball.getBallsType();
            int id = ball.getBallsId();
            // 跳转h5
            Intent intent = new Intent(mContext, CommonBrowserActivity.class);
            intent.putExtra("url", "https://www.app-host.example/golf/app/golfH5/#/matchIndex?ballsId="
                    +id+ "&userName=" + SysModel.getUserInfo().getUserName());
            // Share type 54, the match title and the ballsId string go to the browser page along
            // with the match index URL.
            intent.putExtra("isShareType",54);
            intent.putExtra("title",ball.getBallsName());
            intent.putExtra("notChangeTitle",true);
            intent.putExtra("ballsId",id+"");
            startActivity(intent);
        }
    }

    public void Share() {

        // Joins player nicknames and removes the trailing comma, so ["A","B"] becomes "A,B". An
        // empty player list gives an empty string.
        StringBuilder nameStr = new StringBuilder();
        for (GolfPlayerBean golferInfo : ball.getUserList()) {
            nameStr.append(golferInfo.getNickName()).append(",");
        }
        if (nameStr.toString().endsWith(",")) {
            nameStr = new StringBuilder(nameStr.substring(0, nameStr.length() - 1));
        }
        String name = nameStr.toString();
        if (!name.equals("")) {
            name.substring(0, name.length() - 1);
        }

        // A three-line share text: weekday plus "MM-dd HH:mm", then the round name, then the
        // players. getPlayTime must parse as "yyyy-MM-dd HH:mm".
        String title = "时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(ball.getPlayTime(), "yyyy-MM-dd HH:mm")) + DateUtil.formatDate(DateUtil.formatStringToDate(ball.getPlayTime(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm") + "\n" +
                "球场:" + ball.getName() + "\n" +
                "人员:" + name;
        // The share link is the weixinShare string resource plus query parameters for this ball
        // and user.
        String mWebPageUrl = getString(R.string.weixinShare) + "?ballId=" + ball.getBallId() + "&userName=" + SysModel.getUserInfo().getUserName()
                + "&isTime=1&matchOut=1&matchIn=1&flag=1";

        ShareDialog dg=new ShareDialog(mContext);
        dg.setCancelable(true);
        dg.setCanceledOnTouchOutside(true);
        dg.setTitle(R.string.share_title);
        IWXAPI mWeixinAPI = WXUtil.regToWx(mContext);
        dg.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {

            @Override
            public void onPlatformClick(int index) {
                // Platform 0 shares a mini program card using a rendered score card image. Any
                // other index shares the web page link, passing the index through to
                // shareWebPageCommon.
                if(index == 0){
                    // Stored in fields so the image callback below reads the values of the latest
                    // choice.
                    shareType = 1;
                    sharePageUrl = mWebPageUrl;
                    shareTitle = "高球玩伴，战绩分享";
                    shareUserName = SysModel.getUserInfo().getUserName();

                    ReportCardFragment fragment = new ReportCardFragment(activity, ball, null, new ReportCardFragment.ScoreCardImageCallBack() {
                        @Override
                        public void getScoreCardImage(Bitmap bitmap, View reportCardView) {
                            try {
                                // The scene value is "1#ballId*ballsId" URL-encoded. With ballId
                                // 42 and ballsId 0, "1#42*0" becomes "1%2342*0". Any failure while
                                // sharing is only printed.
                                WXUtil.shareMaxMiniProgram(
                                        WXUtil.regToWx(mContext), sharePageUrl, shareTitle, "", bitmap,
                                        "/pages/discover_index/index?scene=" + URLEncoder.encode( 1 + "#" + ball.getBallId() + "*" + ball.getBallsId()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Asks the report card to produce its data; the image arrives through
                    // getScoreCardImage.
                    fragment.getData();

                } else{
                    WXUtil.shareWebPageCommon(activity, mWeixinAPI, index, title, mWebPageUrl, "高球玩伴，战绩分享");
                }
                // The dialog closes right after the chosen share is started, for both branches.
                dg.dismiss();
            }
        });
        dg.setNegativeButton("取消", null);
        dg.show();
    }
    
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

    private void initViewPage() {
        // 如果尚未初始化,则初始化数据
        if (isInit == false) {
            isInit = true;

            dialog2 = new ShareDialog2(mContext);
            dialog2.setCancelable(true);
            dialog2.setCanceledOnTouchOutside(true);
            dialog2.setTitle(R.string.share_title);
            dialog2.setNegativeButton("取消", null);
            dialog2.setFriendsVisiable(View.GONE);// 隐藏朋友圈
        }
    }
    
    /**
     * Fills the spectator badge. Counts below 100 are shown as a number, so 120 shows "99+". A
     * code other than "100" hides the badge. An empty response does nothing.
     */
    private void loadRoomUser(){
    	NetRequestTools.getBallChatRoomUser(mContext, new SampleConnection(){
	    	@Override
	        public void commonConectResult(String response, int connectionCode) {
	        	if(null==response || response.length()==0) return;
	        	try {
		    		JSONObject json = JSONObject.parseObject(response);
		    		String code = json.getString("code");
		    		if(code.equals("100")){
		    			// A missing roomUser makes the comparison throw. The catch below swallows
		    			// it and leaves the badge unchanged.
		    			Integer roomUser = json.getJSONObject("data").getInteger("roomUser");
		    			if(roomUser<100){
		    				weiguan_badge.setText(""+roomUser);
		    			}else{
		    				weiguan_badge.setText("99+");
		    			}
		    		}else{
		    			weiguan_badge.setVisibility(View.GONE);
		    		}
	        	} catch (Exception e) {
	        		e.printStackTrace();
	        	}
	        }
	    },ball.getBallId());
    }

    /**
     * Reads the message count of the ball's chat room. A count above 0 is shown on the badge, 0
     * hides it, and an error is only printed, so the badge keeps its last state.
     */
    private void loadMessageCount(){
    	RongIMClient.getInstance().getMessageCount(Conversation.ConversationType.CHATROOM, ball.getBallId()+"", new RongIMClient.ResultCallback<Integer>() {
    		@Override
    		public void onSuccess(Integer integer) {
    			if(integer>0){
    				message_badge.setText(""+integer);
    				message_badge.setVisibility(View.VISIBLE);
	        	}else{
	        		message_badge.setVisibility(View.GONE);
	        	}
    		}
    		@Override
    		public void onError(RongIMClient.ErrorCode e) {
    			System.out.println(e);
    		}
    	});
    }
}
