/*
 * Builds a golf ball-game invitation form where the user picks a start time, a registration
 * deadline, a course, players, a visibility scope, and an optional price and memo. Each value
 * comes from a date dialog or a child activity, and onActivityResult writes the result into fields
 * and TextViews. createBall and confirmBall check those same TextViews and the players list, build
 * one JSON body from the fields and post it through NetRequestTools. Replies come back through
 * commonConectResult keyed by result type. On success it syncs the ball list, stores the returned
 * ballId and offers Share, which sends a description and a ballId page URL through WXUtil.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.mine.PrivacySettingActivity2;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.PrivacyGroup;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutballSendActivity extends BaseActivity{
    
    /**
     * Request codes for the child activities. REQUEST_CODE_PRICE and REQUEST_CODE_MEMO are also
     * matched against resultCode in the non-OK branch of onActivityResult, so they must stay
     * distinct from each other and from RESULT_OK.
     */
    public static final int REQUEST_CODE_STADIUM = 1;
    public static final int REQUEST_CODE_FRIEND = 2;
    public static final int REQUEST_CODE_SCOPE = 3;
    public static final int REQUEST_CODE_PRICE = 4;
    public static final int REQUEST_CODE_MEMO = 5;
    /**
     * Set by the success dialogs in commonConectResult just before they call Share, which reads it
     * as the share title.
     */
    public String shareTitle;
    private TextView myName;
    private TextView startTimeTx;
    private TextView endTimeTx;
    private TextView mtvscopes;
    private TextView mtvprice;
    private TextView mtvmemo;
    private TextView stadiumNameTv;
    private Button creatball;
    private ViewGroup playerSpan;
    /**
     * Has no seconds field; every caller appends ":00", so stored times take the form yyyy-MM-dd
     * HH:mm:00.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    
    private Date initTime = null;
    /**
     * The values sent as playTime and regDeadLine. They are kept apart from the TextViews, which
     * stay empty until the user picks a time, so validation checks the TextViews and not these
     * strings.
     */
    private String starTimeText = "";
    private String endTimeText = "";
    /**
     * Seeded with the current user in initViews and replaced wholesale by each friend-picker
     * result. Its size drives the share title and the request's players array.
     */
    private ArrayList<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();
    private List<HashMap<String, Object>> selectPlayerList = new ArrayList<HashMap<String,Object>>();
    /**
     * Group numbers chosen under scope 2, rebuilt on every scope result. selectScope uses them to
     * mark groups as preselected.
     */
    private ArrayList<String > groupNos = new ArrayList<String>();
    /**
     * Maps with groupName and groupNo keys, filled from the result-type-1000 reply. Until that
     * reply arrives, selectScope passes an empty group list.
     */
    private List<HashMap> resultList = new ArrayList<HashMap>();
    /**
     * Scope codes "1", "2" and "3" as strings from the last scope result, passed back to the scope
     * picker as selectedTypes.
     */
    private ArrayList<String > scope = new ArrayList<String>();
    private String courseId;
    /**
     * Raw JSON array string returned by the scope picker. It is parsed for display in
     * onActivityResult and parsed again into the request body by createBall and confirmBall.
     */
    private String scopes;
    /**
     * Taken from a success reply and embedded in the share page URL.
     */
    private long ballId;
	/**
	 * Held in a field so onResume can dismiss it whenever the activity returns to the foreground.
	 */
	ShareDialog dialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutball_send);
        // initViews must run after setContentView, because it looks up views from that layout.
        getIntentParams();
        initViews();
        fullViews();
        // Fetches the user's groups with this activity as the callback. The reply lands in
        // commonConectResult and fills resultList for the scope picker.
        NetRequestTools.getMyClub(this, this, SysModel.getUserInfo()
                .getUserName());
    }

    private void initViews() {
        initTime = new Date();
        startTimeTx = (TextView)findViewById(R.id.startTime);
        endTimeTx = (TextView)findViewById(R.id.endTime);
        mtvscopes = (TextView)findViewById(R.id.mtvscopes);
        mtvprice = (TextView)findViewById(R.id.mtvprice);
        mtvmemo = (TextView)findViewById(R.id.mtvmemo);
        creatball = (Button)findViewById(R.id.creatball);
        stadiumNameTv = (TextView)findViewById(R.id.stadiumNameTv);
        playerSpan = (ViewGroup)findViewById(R.id.playerSpan);
        myName = (TextView)findViewById(R.id.name);
        myName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        myName.setText(SysModel.getUserInfo().getNickName());
        
        String url = SysModel.getUserInfo().getLogo();
        AvatarView logoAvatarView = (AvatarView) findViewById(R.id.ball_my_logo);
        logoAvatarView.setAvatarUrl(url);
        // The initiator starts as the only player, so createBall passes its empty-players check
        // even if the picker is never opened.
        players.add(SysModel.getUserInfo());
        
        // Both times default to the moment the screen opened. The TextViews stay blank, though, so
        // the user must still pick both before submitting.
        starTimeText = sFormat.format(initTime) + ":00";
        endTimeText = sFormat.format(initTime) + ":00";
    }
    
    private void fullViews(){
        initTitle("发起约球");
    }

    public void setStartTime(View view) {
        // Type 0 marks the start time; any other value, here 1, sets only the deadline.
        showDatePickDialog(0);
    }
    
    public void setEndTime(View view) {
        showDatePickDialog(1);
    }

    public void inputPrice(View view) {
        showDetailEdit(R.string.aboutball_price, mtvprice.getText().toString(), REQUEST_CODE_PRICE,InputType.TYPE_CLASS_NUMBER);
    }
    
    public void inputMemo(View view) {
        showDetailEdit(R.string.aboutball_memo_hint, mtvmemo.getText().toString(), REQUEST_CODE_MEMO,InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    }
    
    /**
     * Passes requestCode both as the request code and as "key". The edited text comes back in the
     * non-OK branch of onActivityResult, where resultCode equals that key.
     */
    public void showDetailEdit(final int stringRes, String text, final int requestCode,int inputType) {
        Intent intent = new Intent(this, DetailEditActivity.class);
        intent.putExtra("title", getString(stringRes));
        intent.putExtra("info", text);
        intent.putExtra("key", requestCode);
        intent.putExtra("inputType", inputType);
        startActivityForResult(intent, requestCode);
    }
    
    public void selectStadium(View view) {
        Intent intent = new Intent(this, SelectStadiumActivity.class);
        startActivityForResult(intent, REQUEST_CODE_STADIUM);
    }
    
    public void selectScope(View view) {
        // Rebuilds the group list from resultList on every call, so the picker reflects the latest
        // group fetch and the last chosen groupNos.
        Intent intent = new Intent(this, PrivacySettingActivity2.class);
		ArrayList<PrivacyGroup> list = new ArrayList<PrivacyGroup>();
		for (HashMap map : resultList) {
			String groupName = (String) map.get("groupName");
			String groupNo = (String) map.get("groupNo");
			PrivacyGroup group = new PrivacyGroup();
			group.setGroupno(groupNo);
			group.setName(groupName);
			if(groupNos.contains(groupNo)){
				group.setSelected(1);
			}
			list.add(group);
		}
		intent.putExtra("type", 1);
		intent.putExtra("selectedTypes", scope);
		intent.putExtra("groups", list);
		startActivityForResult(intent, REQUEST_CODE_SCOPE);
    }
    
    public void addUser(View view) {
        Intent intent = new Intent(this, SelectPlayerActivity.class);
        ArrayList<GolfPlayerBean> selfPlayerComments = new ArrayList<GolfPlayerBean>();
        selfPlayerComments.add(SysModel.getUserInfo());
        // Passes the current players so the picker can show them as chosen. maxPlayerCount caps a
        // selection at 4, the same number the share title uses to count missing players.
        intent.putExtra("players", players);
        intent.putExtra("maxPlayerCount", 4);
        intent.putExtra("showGroupPlayers", 1);
        intent.putExtra("onlyShowCurrentGroup", 0);
        intent.putExtra("requetType", "createBall");
        intent.putExtra("belongId", "0");
        intent.putExtra("isSuportAllCheck", 0);
        startActivityForResult(intent, REQUEST_CODE_FRIEND);
    }
    
    /**
     * Choosing a start time also resets the deadline to that same time, so a deadline chosen
     * earlier is overwritten. Choosing the deadline changes only the end time and leaves the start
     * time alone.
     */
    private void showDatePickDialog(final int type){
        final DatePickDialog dialog = new DatePickDialog(this, true, false);
        dialog.setIfShowDay(true);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar calender) {
                // For example, a pick of 14:30 yields "yyyy-MM-dd 14:30:00" in both the stored
                // text and the TextView.
                String time = sFormat.format(calender.getTime()) + ":00";
                if(type == 0){
                    starTimeText = time;
                    startTimeTx.setText(starTimeText);
                    endTimeTx.setText(starTimeText);
                    endTimeText = time;
                    dialog.dismiss();
                }else{
                    endTimeText = time;
                    startTimeTx.setText(starTimeText);
                    dialog.dismiss();
                    endTimeTx.setText(time);
                }
            }
        });
        dialog.showDialog();
    }

    
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the stadium, friend and scope pickers are handled under RESULT_OK. Price and memo
        // arrive in the else branch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case REQUEST_CODE_STADIUM:
                // The chosen course id is later sent as "course". The course-info request shares
                // this activity's callback.
                courseId = data.getStringExtra("stadiumId");
                String name = data.getStringExtra("stadiumName");
                stadiumNameTv.setText(name);
                NetRequestTools.getCourseInfo(this, this, courseId);
                break;
            case REQUEST_CODE_FRIEND:
                // Clears the list and the chips before rebuilding, so the row matches the returned
                // selection exactly. If the picker's list leaves out the current user, the current
                // user drops out of players too.
                players.clear();
                playerSpan.removeAllViewsInLayout();
                ArrayList<GolfPlayerBean> dataList = 
                (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
                players.addAll(dataList);
                for (GolfPlayerBean p : players) {
                    LinearLayout lp = new LinearLayout(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setGravity(Gravity.CENTER_HORIZONTAL);
                    // A 10-pixel left margin separates the chips. Each chip is a vertical layout
                    // holding a 50dp avatar above a nickname.
                    params.setMargins(10, 0, 0, 0);
                    lp.setOrientation(LinearLayout.VERTICAL);
                    
                    LinearLayout.LayoutParams logoLayoutParams = new LinearLayout.LayoutParams(
                            CommonTool.dip2px(this, 50), CommonTool.dip2px(this, 50));
                    AvatarView imageView = new AvatarView(this);
                    imageView.setAdjustViewBounds(true);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    
                    //处理游客
                    String userName=p.getUserName();
                    // A player with isTourist 0 shows their logo URL. Any other value shows the
                    // bundled tourist drawable.
                    if(p.getIsTourist()==0){	
                    	imageView.setAvatarUrl(p.getLogo());
                    }
                    else{
                    	imageView.setImageDrawable(getResources().getDrawable(R.drawable.tourist));
                    }
                    
                    HashMap<String, Object> player = new HashMap<String, Object>();
                    player.put("userName", userName);
                    selectPlayerList.add(player);
                    
                    lp.addView(imageView, logoLayoutParams);

                    TextView flag = new TextView(this);
                    LinearLayout.LayoutParams flayoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    flag.setGravity(Gravity.CENTER_HORIZONTAL);
                    flag.setSingleLine();
                    flag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    flag.setText(p.getNickName());
                    lp.addView(flag, flayoutParams);
                    playerSpan.addView(lp, params);
                }
                break;
            case REQUEST_CODE_SCOPE:
            	// Example: [{"scope":1},{"scope":2,"groups":[{"groupName":"A","groupNo":"7"}]}]
            	// gives scope ["1","2"], groupNos ["7"] and a label of 所有球队,A after the trailing
            	// comma is trimmed.
            	scopes = data.getStringExtra("scopes");
            	String scopeValue = "";
            	// Both lists are reset before parsing, so a new scope choice fully replaces the
            	// old one.
            	groupNos.clear();
            scope.clear();
            	try {
                   JSONArray array = new JSONArray(scopes);
                   for (int i = 0; i < array.length(); i++) {
                       JSONObject jsonObject= array.getJSONObject(i);
                       if(jsonObject.getInt("scope")==3){
                    	   scopeValue+="所有球友,";
                    	   scope.add("3");
                       }
                       else if(jsonObject.getInt("scope")==1){
                    	   scopeValue+="所有球队,";
                    	   scope.add("1");
                       }
                       else if(jsonObject.getInt("scope")==2){
                    	   scope.add("2");
                    	   JSONArray  jsonArray = jsonObject.getJSONArray("groups");
                           for (int j = 0; j < jsonArray.length(); j++) {
                               JSONObject obj= jsonArray.getJSONObject(j);
                               scopeValue+=obj.getString("groupName")+",";
                               groupNos.add(obj.getString("groupNo"));
                           }
                       }
                   }
               } catch (JSONException e) {
                   e.printStackTrace();
               }
               // Drops the trailing comma added after each entry. An empty result leaves the label
               // blank, which fails createBall's scope check.
               if(scopeValue.length()>1) {
               	 String groupNo=scopeValue.substring(0, scopeValue.length()-1);
               	scopeValue = groupNo;
               }
            	mtvscopes.setText(scopeValue);
                break;
            }
        } else {
            // DetailEditActivity reports its result under the request key as result code
            if (resultCode == REQUEST_CODE_PRICE && data != null) {
                String priceResult = data.getExtras().getString("info");
                try {
                    mtvprice.setText(priceResult);
                } catch (NumberFormatException e) {
                }
            }
            if (resultCode == REQUEST_CODE_MEMO && data != null) {
                String memoResult = data.getExtras().getString("info");
                try {
                    mtvmemo.setText(memoResult);
                } catch (NumberFormatException e) {
                }
            }
        }
    }

    /**
     * Joins player nicknames with commas and trims the final comma. For example, players Ann and
     * Bo give "Ann,Bo".
     */
    public void Share() {
        String player = "";
        for (GolfPlayerBean golfPlayerBean : players) {
            player += golfPlayerBean.getNickName() + ",";
		}
        if (player.endsWith(",")) {
            player = "" + player.substring(0, player.length() - 1);
        }
		if(!player.equals("")){
			player.substring(0,player.length() - 1);
		}
        // The share description holds the start time, the course name and the player list, each on
        // its own line.
        final String dersc = "时间:" + starTimeText + "\n球场:" + stadiumNameTv.getText()
                + "\n人员:" + player;
        // The page URL is the abouturl resource plus ballId and the initiator's userName as query
        // parameters. ballId must already be set by a success reply.
        final String pageUrl = this.getResources().getString(R.string.abouturl)
                + "?ballId="
                + ballId
                + "&userName="
                + SysModel.getUserInfo().getUserName();
        dialog = new ShareDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        
        dialog.setTitle(R.string.share_title);
        // The API handle is registered once here and captured by the platform listener below.
        final IWXAPI api = WXUtil.regToWx(this);
        dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int platform) {
                // After a share is handed off, the activity finishes. Cancelling also finishes, so
                // both paths leave the form.
                WXUtil.shareWebPageCommon(AboutballSendActivity.this, api, platform, dersc,
                        pageUrl, shareTitle);
                finish();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        dialog.show();
    }
    
    @Override
	public void commonConectResult(String str, int resultType) {
        ProgressManager.closeProgress();
        // Result type 1161 re-enables the submit button before any parsing, so a failed or empty
        // reply lets the user submit again. The success path below disables it again.
        if (resultType == 1161) {
            creatball.setEnabled(true);
        }
        if (str == null || str.length() == 0) {
            return;
        }
        
        try{
            com.alibaba.fastjson.JSONObject js=
                    com.alibaba.fastjson.JSONObject.parseObject(str);
            if(resultType==1000){
                // The code is compared as the string "100". The info payload is parsed into maps
                // that selectScope reads by groupName and groupNo.
                if ("100".equals(js.get("code"))) {
                    resultList = com.alibaba.fastjson.JSONArray.parseArray(js.getString("info"), HashMap.class);
                }
            }else if(resultType==1161){
				if(str.equals("")) {
					ToastManager.showToastInLongBottom(AboutballSendActivity.this,
							"请求失败,请检查网络连接");
				}
				else{
					com.alibaba.fastjson.JSONObject object=com.alibaba.fastjson.JSONObject.parseObject(str);
					// On success, the ball list is synced, any tourist players are cleared from
					// SysModel and RESULT_OK with flag 1 is set for the caller, before the share
					// prompt appears.
					if(object.getString("code").equals("100")) {
						creatball.setEnabled(false);
						SyncBallData syncBallData=new SyncBallData(this);
						syncBallData.syncMyBallList();
						//清空游客选手
						SysModel.touristPlayerList=null;
						Intent intent = new Intent();
						intent.putExtra("flag",1);
						setResult(RESULT_OK, intent);

						// Both refresh flags are raised here. The 1163 success path raises only
						// appliedRefresh.
						SysModel.applingRefresh=true;
						SysModel.appliedRefresh=true;
						ballId=object.getLongValue("ballId");
						// This prompt cannot be dismissed by tapping outside or back; the user
						// must choose to share now or later, and later finishes the activity.
						AlertDialog dialogf =new AlertDialog.Builder(this).setTitle("发起约球成功，您可以通过微信分享给球友")
						.setCancelable(false)
					.setPositiveButton("立即分享", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Builds the title from the player count. With 3 players it reads
							// "…发起了约球，3缺1,…"; with 4 or more, the count is left out.
							if(players.size()<4){
								shareTitle = SysModel.getUserInfo().getNickName() + "发起了约球，"+players.size()+"缺"
										+(4-players.size())+",赶快来报名吧。";
							}else if(players.size()>=4){
								shareTitle = SysModel.getUserInfo().getNickName() + "发起了约球，赶快来报名吧";
							
							}
							Share();
						}
					}).setNegativeButton("稍后分享", new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).create();
						dialogf.show();
					}
				}
            } 
            else if (resultType == 1163) {
                if (str.equals("")) {
                    ToastManager.showToastInLongBottom(AboutballSendActivity.this,
                            "请求失败,请检查网络连接");
                } else {
                    com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject
                            .parseObject(str);
                    // Runs after the confirm request succeeds: it shows a toast, then repeats the
                    // sync, the tourist reset and RESULT_OK. Unlike the 1161 prompt, this dialog
                    // stays cancelable.
                    if (object.getString("code").equals("100")) {
                    	ToastManager.showToastInLongBottom(AboutballSendActivity.this,"成局完成");
                    	
                    	SyncBallData syncBallData=new SyncBallData(this);
						syncBallData.syncMyBallList();
						//清空游客选手
						SysModel.touristPlayerList=null;
						Intent intent = new Intent();
						intent.putExtra("flag",1);
						setResult(RESULT_OK, intent);

						SysModel.appliedRefresh=true;
						ballId=object.getLongValue("ballId");
						AlertDialog dialogf =new AlertDialog.Builder(this).setTitle("发起约球成功，您可以通过微信分享给球友")
						.setPositiveButton("立即分享", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Uses a fixed title here, with no player count.
								shareTitle = SysModel.getUserInfo().getNickName()+ "发起了约球，报名结束,敬请期待直播";
								Share();
							}
						}).setNegativeButton("稍后分享", new DialogInterface.OnClickListener() {
							
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}).create();
						dialogf.show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Checks each required field in order and shows the first missing one as a toast. The
     * TextViews, not the stored strings, serve as the filled-in markers.
     */
    public void createBall (View view) {
        if (startTimeTx.getText().equals("")) {
            ToastManager.showToastInShortBottom(this, "请选择建议开球时间");
            return;
        }
        if (endTimeTx.getText().equals("")) {
            ToastManager.showToastInShortBottom(this, "请选择报名截止时间");
            return;
        }
        if (stadiumNameTv.getText().equals("")) {
            ToastManager.showToastInShortBottom(this, "请选择建议比赛场地");
            return;
        }
        if(players.size()==0){
        	ToastManager.showToastInShortBottom(this, "请选择至少一个参赛选手");
        	return;
        }
        
        if(TextUtils.isEmpty(mtvscopes.getText())){
            ToastManager.showToastInShortBottom(this, "请选择直播范围");
            return;
        }
        // Disabled to block repeat submits. It is re-enabled only when a 1161-type reply arrives.
        creatball.setEnabled(false);
        com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
        obj.put("playTime", starTimeText);
        obj.put("regDeadLine", endTimeText);
        obj.put("name", stadiumNameTv.getText().toString());
        // courseId is set only by the stadium picker, and the stadium name check above requires
        // that picker to have run.
        obj.put("course", String.valueOf(courseId));
        obj.put("initiator", SysModel.getUserInfo().getUserName());
        if(!TextUtils.isEmpty(mtvmemo.getText())){
            obj.put("memo", mtvmemo.getText().toString());
        }
    
        com.alibaba.fastjson.JSONArray players2 = new com.alibaba.fastjson.JSONArray();
        // Each player is sent with userName, nickName, logo and isTourist so the server receives
        // tourist entries too.
        for (GolfPlayerBean p : players) {
            com.alibaba.fastjson.JSONObject playerObj = new com.alibaba.fastjson.JSONObject();
            playerObj.put("userName", p.getUserName());
            playerObj.put("nickName", p.getNickName());
            playerObj.put("logo", p.getLogo());
            playerObj.put("isTourist",p.getIsTourist());
            players2.add(playerObj);
        }

        obj.put("players", players2);
        // Re-parses the raw scope JSON so the body holds an array rather than a string.
        obj.put("scopes", com.alibaba.fastjson.JSONArray.parse(scopes));
        // Price and memo are included only when the user entered them.
        if(!TextUtils.isEmpty(mtvprice.getText())){
            obj.put("price", mtvprice.getText());
        }
        NetRequestTools.launchBall(this, this, obj);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Dismisses a share dialog still showing from an earlier Share call whenever the activity
    	// resumes.
    	if(dialog != null) {
    		dialog.dismiss();
    	}
    }
    
    /**
     * Runs the same checks and builds the same body as createBall, but leaves the button enabled
     * and posts through confirmAboutBall. The 1163 branch of commonConectResult handles its reply.
     */
    public void confirmBall (View view) {
        if (startTimeTx.getText().equals("")) {
            ToastManager.showToastInShortBottom(this, "请选择建议比赛时间");
            return;
        }
        if (endTimeTx.getText().equals("")) {
            ToastManager.showToastInShortBottom(this, "请选择报名截止时间");
            return;
        }
        if (stadiumNameTv.getText().equals("")) {
            ToastManager.showToastInShortBottom(this, "请选择比赛场地");
            return;
        }
        if(players.size()==0){
        	ToastManager.showToastInShortBottom(this, "请选择至少一个参赛选手");
        	return;
        }
        if(TextUtils.isEmpty(mtvscopes.getText())){
            ToastManager.showToastInShortBottom(this, "请选择直播范围");
            return;
        }

        com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
        obj.put("playTime", starTimeText);
        obj.put("regDeadLine", endTimeText);
        obj.put("name", stadiumNameTv.getText().toString());
        obj.put("course", String.valueOf(courseId));
        obj.put("initiator", SysModel.getUserInfo().getUserName());
        if(!TextUtils.isEmpty(mtvmemo.getText())){
            obj.put("memo", mtvmemo.getText().toString());
        }

        com.alibaba.fastjson.JSONArray players2 = new com.alibaba.fastjson.JSONArray();
        for (GolfPlayerBean p : players) {
            com.alibaba.fastjson.JSONObject playerObj = new com.alibaba.fastjson.JSONObject();
            playerObj.put("userName", p.getUserName());
            playerObj.put("nickName", p.getNickName());
            playerObj.put("logo", p.getLogo());
            playerObj.put("isTourist",p.getIsTourist());
            players2.add(playerObj);
        }

        obj.put("players", players2);
        obj.put("scopes", com.alibaba.fastjson.JSONArray.parse(scopes));
        if(!TextUtils.isEmpty(mtvprice.getText())){
            obj.put("price", mtvprice.getText());
        }
        NetRequestTools.confirmAboutBall(this, this, obj);
    }

    private void getIntentParams() {
    }
}
