/*
 * Shows one golf ball (a match round) with its players, a grid of action buttons and a cancel
 * area, and sends each action to another screen or to a server request. onCreate asks for the
 * user's role in the group and fetches fresh ball data; initView builds the screen only once that
 * data arrives. Grid clicks go through onClick(ButtonBean), which dispatches on the button id, and
 * every server reply comes back through commonConectResult(message, flag), keyed by flag. One-key
 * share (id 7) starts an interaction-list request and five off-screen card renders. Each of their
 * callbacks fills a shared field and calls setOneKeyShare, which opens the share dialog only after
 * all of them have answered.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.fastjson.JSONObject;
import com.quarevia.bean.GamesInteractionBean;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BallCoverActivity;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.ButtonAdapter;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.ButtonBean;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.dialog.ShareDialog2;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.fragment.SharePerScoreFragment;
import com.evlalin.golf.fragment.SingleTechScoreFragment;
import com.evlalin.golf.fragment.matchdetail.DkskSelfFragment;
import com.evlalin.golf.fragment.matchdetail.DkskSelfOutFragment;
import com.evlalin.golf.fragment.sub.ReportCardFragment;
import com.evlalin.golf.im.acitivity.ConversationFragmentActivity;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.AsyncImageTask;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.ImageUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.NewLinearLayout;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import io.rong.imlib.model.Conversation;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MatchLiveEditActivity extends BaseActivity implements IConnection,
        View.OnClickListener {
    public static final int REQUEST_CODE_STADIUM = 1;
    public static final int REQUEST_CODE_FRIEND = 2;

    TextView endTime;
    TextView stadiumNameTv;
    TextView startTime;
    private TextView cannelTv;
    NewLinearLayout playerSpan;
    ButtonAdapter buttonAdapter;
    GridView gview ;
    /**
     * Overwritten from the flag 1025 reply when its code is "100"; until then it keeps this
     * default.
     */
    int role = 5;
    private Date initTime = new Date();
    /**
     * Minute-precision pattern used by button 5 to parse the start-time label and to cut the
     * current time to whole minutes before taking the difference.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private String starTimeText = "";
    private RelativeLayout titleView;
    private PopupWindow menuView;

    /**
     * Set at first from the launching intent, where only its ballId is read. It is then replaced
     * by the bean parsed from queryBallInfo, and every later step reads that fresh copy.
     */
    private LiveBallBean matchInfo;

    /**
     * Built once in initView; setOneKeyShare attaches a new platform listener to it each time its
     * gate opens and then shows it.
     */
    private ShareDialog2 dialog2;

    /**
     * Downloaded interaction photos, each a map with "index" (download order) and "url" (local
     * path). Null means no share is collecting photos; flag 1364 sets it to an empty list,
     * DownloadImage appends to it, and setOneKeyShare waits until its size equals count.
     */
    private List<HashMap<String,String>> imagePaths ;
    private String courseId ;
    private boolean ishorizontal = false;

    /**
     * Each of these five paths is null while its render is pending, "" when the render produced no
     * bitmap, and a saved file path otherwise; setOneKeyShare treats only null as not ready.
     */
    private String dkskImgPath ;
    private String scoreImgPath ;
    private String jstjImgPath ;
    private String dkskoutImgPath ;
    private String sharePerScoreImgPath ;
    /**
     * Read from the launching intent and used only for the role request in onCreate.
     */
    String groupNo ;

    /**
     * Buttons shown in the grid. A grid position indexes this list, and the ButtonBean id, not the
     * position, decides the action.
     */
    List<ButtonBean> list = new ArrayList<>();
    /**
     * Becomes 1 in initView when the signed-in user is one of the ball's players, and stays at the
     * default 0 otherwise.
     */
    private int isHaveMe ;
    /**
     * Number of photo downloads started for the current share; setOneKeyShare needs imagePaths to
     * reach exactly this size.
     */
    private int count = 0 ;
    private String TAG = "MatchLiveEditActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The launching intent must carry a bundle under "bundle" holding a LiveBallBean under
        // "ballInfo"; getBallId() is called on it below, so a missing bundle or bean fails here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_live_edit_layout2);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        matchInfo = (LiveBallBean) bundle.getSerializable("ballInfo");
        groupNo = getIntent().getStringExtra("groupNo");
        // The reply arrives in commonConectResult with flag 1025 and updates role.
        NetRequestTools.getPlayerRoleInGroup(this, this, SysModel.getUserInfo().getUserName(), groupNo);

        // The shared static map is created lazily so later code can use it without a null check.
        if(SysModel.addedFriendMap ==null)
            SysModel.addedFriendMap = new HashMap<>();
        // The view is not built until this reply arrives. If parsing throws, the exception is only
        // printed and initView never runs, leaving the bare layout.
        NetRequestTools.queryBallInfo(this, new SampleConnection() {
            @Override
            public void commonConectResult(String message, int flag) {
                try {
                    matchInfo = JSONObject.parseObject(message, LiveBallBean.class);
                    initView();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        },matchInfo.getBallId()+"");
    }


    /**
     * Fills header, start time, course and player strip from matchInfo. It then picks the button
     * set by membership, decides whether the cancel area shows, and wires dialogs and grid clicks.
     * It must run after matchInfo holds the fetched data.
     */
    private void initView(){
        // 初始化头部
        initTitle(matchInfo.getName());
        // Concatenation with "" turns the course id into a string, so a null id would become the
        // text "null" rather than throwing.
        courseId = matchInfo.getCourseId()+"";
        startTime = (TextView) findViewById(R.id.startTime);
        startTime.setText(matchInfo.getPlayTimeTrue());
        stadiumNameTv = (TextView) findViewById(R.id.stadiumNameTv);

        stadiumNameTv.setText(matchInfo.getCourse());
        gview = (GridView) findViewById(R.id.gview);
        buttonAdapter = new ButtonAdapter(this);
        gview.setAdapter(buttonAdapter);

        playerSpan = (NewLinearLayout) findViewById(R.id.playerSpan);
        String trueName = SysModel.getUserInfo().getUserName();
        // Compares each player's userName with the signed-in user's; any match sets isHaveMe to 1,
        // and the loop does not stop at the first match.
        for (int j = 0; j < matchInfo.getUserList().size(); j++) {
            if(trueName.equals(matchInfo.getUserList().get(j).getUserName())){
                isHaveMe = 1;
            }
        }
        // The popup reads this field when it is clicked, so the field has to be set before the
        // popup can be used.
        menuView = getMenuPopWindow();

        // A participant gets eleven buttons with ids 0 to 10. Anyone else gets six: ids 0 to 4 and
        // then id 8 at grid position 5, which works only because onClick switches on the id.
        if(isHaveMe == 1){
            list.add(new ButtonBean(0,R.drawable.report_browse2, "成绩一览"));
            list.add(new ButtonBean(1,R.drawable.skill_analysis2, "技术分析"));
            list.add(new ButtonBean(2,R.drawable.vote_browse2, "竞猜一览"));
            list.add(new ButtonBean(3,R.drawable.course_titbits2, "相册视频"));
            list.add(new ButtonBean(4,R.drawable.check_interact2, "互动直播"));
            list.add(new ButtonBean(5,R.drawable.revise_ball2, "修改成绩"));
            list.add(new ButtonBean(6,R.drawable.copy_ball2, "复制球局"));
            list.add(new ButtonBean(7,R.drawable.key_share2, "一键分享"));
            list.add(new ButtonBean(8,R.drawable.ball_summary2, "球友笔记"));
            list.add(new ButtonBean(9,R.drawable.ball_summary2, "记分日志"));
            list.add(new ButtonBean(10,R.drawable.icon_ball_jmcjk, "成绩海报"));
            buttonAdapter.setList(list);
        }else{
            list.add(new ButtonBean(0,R.drawable.report_browse2, "成绩一览"));
            list.add(new ButtonBean(1,R.drawable.skill_analysis2, "技术分析"));
            list.add(new ButtonBean(2,R.drawable.vote_browse2, "竞猜一览"));
            list.add(new ButtonBean(3,R.drawable.course_titbits2, "相册视频"));
            list.add(new ButtonBean(4,R.drawable.check_interact2, "互动直播"));
            list.add(new ButtonBean(8,R.drawable.ball_summary2, "球友笔记"));
            buttonAdapter.setList(list);
        }
        // Called after setList so the adapter count used in the height calculation is the final
        // one.
        MatchLiveEditActivity.setGridViewHeightBasedOnChildren(gview);

        // Whole days since the play time, using integer division. For example, a ball played 365
        // days and 20 hours ago gives 365 and still shows the cancel area, while 366 days hides
        // it.
        long date = (new Date().getTime() - DateUtil.formatStringToDate(matchInfo.getPlayTimeTrue(), "yyyy-MM-dd HH:mm").getTime())/(1000*60*60*24);

        // The cancel area shows only for participants and only within 365 days of play.
        if(date<=365 && isHaveMe!=0){
            findViewById(R.id.cannelView).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.cannelView).setVisibility(View.GONE);
        }
        cannelTv = (TextView)findViewById(R.id.cannelTv);
        cannelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation has to be accepted before replaceBallPlayer is sent; the reply
                // comes back to this activity's commonConectResult.
                new AlertDialog.Builder(MatchLiveEditActivity.this).setMessage("确定要取消当前球局成绩吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                NetRequestTools.replaceBallPlayer( MatchLiveEditActivity.this,  MatchLiveEditActivity.this,matchInfo.getBallId());
                            }
                        }).setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setCancelable(false).show();

            }
        });
        // Runs after matchInfo is refreshed, so the strip shows the fetched player list.
        initPlayers();

        // Only configured here; its share targets are attached later by setOneKeyShare, and the
        // option for friends is hidden.
        dialog2 = new ShareDialog2(this);
        dialog2.setCancelable(true);
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.setTitle(R.string.share_title);
        dialog2.setNegativeButton("取消", null);
        dialog2.setFriendsVisiable(View.GONE);

        gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is valid for list because the adapter was given this same list.
                ButtonBean button = list.get(position);
                onClick(button);
            }
        });
    }

    /**
     * Asks twice before sending cancelBall, and shows the progress indicator only after the second
     * confirmation. The reply's handler in commonConectResult closes that indicator. The menu
     * popup is the only caller in this file.
     */
    public void cancelBall(final long ballId){
        new AlertDialog.Builder(this).setTitle("取消球局").setMessage("是否取消球局?")
                .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new AlertDialog.Builder(MatchLiveEditActivity.this).setTitle("取消球局").setMessage("请您再次确认是否取消球局？")
                                .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ProgressManager.showProgress(MatchLiveEditActivity.this,"取消球局");
                                        NetRequestTools.cancelBall(MatchLiveEditActivity.this, MatchLiveEditActivity.this, ballId);
                                    }
                                }).setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).setCancelable(false).show();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setCancelable(false).show();
    }
    /**
     * Builds one vertical column per player: a 50dp avatar above a 54dp-wide name label, each
     * column with a 10dp left margin. With an empty player list, nothing is removed or added, so
     * any earlier views stay.
     */
    private void initPlayers() {
        ArrayList<GolfPlayerBean> selectPalyers = matchInfo.getUserList();
        if (selectPalyers.size()>0){
            // Clears earlier columns so calling this again does not duplicate players.
            playerSpan.removeAllViewsInLayout();
            for (GolfPlayerBean selectPlayer : selectPalyers) {
                LinearLayout viewGroup = new LinearLayout(this);
                LinearLayout.LayoutParams params_ = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);// 宽高
                params_.setMargins(CommonTool.dip2px(this, 10), 0, 0, 0);
                viewGroup.setGravity(Gravity.CENTER_HORIZONTAL);
                viewGroup.setOrientation(LinearLayout.VERTICAL);

                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        CommonTool.dip2px(this,50), CommonTool.dip2px(this,50));
                AvatarView playerView = new AvatarView(this);
                playerView.setAdjustViewBounds(true);
                playerView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Tourist flag 0 selects avatar group 0; any other value selects group 3.
                if(selectPlayer.getIsTourist()==0) {
                    playerView.setGroup(0);
                }else{
                    playerView.setGroup(3);
                }
                playerView.setAvatarUrl(selectPlayer.getLogo());
                viewGroup.addView(playerView, params1);

                TextView textView = new TextView(this);
                LinearLayout.LayoutParams tparams_ = new LinearLayout.LayoutParams(
                        CommonTool.dip2px(this, 54), ViewGroup.LayoutParams.WRAP_CONTENT);// 宽高
                // A nickname containing "|" is split across lines; for example "Wang|Team A"
                // becomes "Wang" and "Team A" on two lines.
                if(selectPlayer.getNickName() != null && selectPlayer.getNickName().contains("|")){
                    String name = selectPlayer.getNickName() == null ? selectPlayer.getName() : selectPlayer.getNickName();
                    name = name.replace("|", "\n") ;
                    textView.setText(name);
                    textView.setSingleLine(false);
                }else{
                    // Falls back to the player's name when there is no nickname, and keeps the
                    // label on one ellipsized line.
                    textView.setText(selectPlayer.getNickName() == null ? selectPlayer.getName() : selectPlayer.getNickName());
                    textView.setSingleLine(true);
                }
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                viewGroup.addView(textView, tparams_);
                playerSpan.addView(viewGroup, params_);
            }
        }
    }
    /**
     * Required by IConnection; every reply this screen handles arrives through the two-argument
     * overload below.
     */
    @Override
    public int commonConectResult(String message) {
        return 0;
    }

    /**
     * Handles every server reply for this screen by flag. An empty message counts as a failed
     * request: it closes any progress indicator and shows a network error toast. Flags with no
     * case here, such as the ball-list reply requested under 1037, are ignored.
     */
    @Override
    public void commonConectResult(String message, int flag) {
        if (message.equals("")){
            ProgressManager.closeProgress();
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
        }else{
            switch (flag) {
                // The first block reacts only to codes 100 and 42. The second parses the same
                // message again, reacts to 100 as well, and shows the server's msg text for any
                // other code.
                case 1088:
                    if (message.equals("")){
                        break;
                    }
                    try {
                        JSONObject returnJson = JSONObject.parseObject(message);
                        if (returnJson.getString("code").equals("100")
                                && returnJson != null) {
                            // On code 100 it broadcasts this action and closes the screen.
                            Intent intent = new Intent("com.evlalin.golf.messageReceiver2");
                            sendBroadcast(intent);
                            finish();
                        }else if (returnJson.getString("code").equals("42")){
                            ToastManager.showToastInShortBottom(this, "赛事球局不能取消。");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONObject returnJson = JSONObject.parseObject(message);
                        if (returnJson.getString("code").equals("100")
                                && returnJson != null) {
                            Intent intent = new Intent("com.evlalin.golf.messageReceiver2");
                            sendBroadcast(intent);
                            finish();
                        }else{
                            ToastManager.showToastInShortBottom(this, returnJson.getString("msg"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // On code 100 it shows a toast, sends the "com.evlalin.ball.update" broadcast and
                // finishes; other codes only close the progress indicator.
                case 1010:// 报名
                    ProgressManager.closeProgress();
                    JSONObject resultobj4 = JSONObject.parseObject(message);
                    if (resultobj4.getString("code").equals("100")) {
                        ToastManager.showToastInLongBottom(this, "报名成功");
                        sendBroadcast(new Intent("com.evlalin.ball.update"));
                        finish();
                    }
                    break;
                case 1011:// 封局
                    ProgressManager.closeProgress();
                    JSONObject resultobj5 = JSONObject.parseObject(message);
                    if (resultobj5.getString("code").equals("100")) {
                        ToastManager.showToastInLongBottom(this, "成局完成");
                        sendBroadcast(new Intent("com.evlalin.ball.update"));
                        finish();
                    }
                    break;
                case 1012:// 退出
                    ProgressManager.closeProgress();
                    JSONObject resultobj6 = JSONObject.parseObject(message);
                    if (resultobj6.getString("code").equals("100")) {
                        ToastManager.showToastInLongBottom(this, "退出成功");
                        sendBroadcast(new Intent("com.evlalin.ball.update"));
                        finish();
                    }
                    break;
                // Stores the role from the reply; a non-100 code leaves the previous value, 5 by
                // default.
                case 1025:
                    ProgressManager.closeProgress();
                    JSONObject resultobj7 = JSONObject.parseObject(message);
                    if (resultobj7.getString("code").equals("100")) {
                        role = resultobj7.getInteger("role");
                    }
                    break;
                // On success it raises SysModel.liveRefresh, broadcasts, and opens the detail
                // screen marked finished with this user's membership. It also requests the user's
                // ball list. Code 50 only shows a toast.
                case 1037:
                    ProgressManager.closeProgress();
                    JSONObject resultobj8 = JSONObject.parseObject(message);
                    if (resultobj8.getString("code").equals("100")) {
                        SysModel.liveRefresh = true;
                        Intent intent = new Intent("com.evlalin.golf.messageReceiver2");
                        sendBroadcast(intent);

                        Intent intent_ = new Intent(this, NewMatchDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("playerInfo", matchInfo.getUserList());
                        intent_.putExtra("playerInfo", bundle);
                        intent_.putExtra("ballId", matchInfo.getBallId());
                        intent_.putExtra("ballsId", matchInfo.getBallsId());
                        intent_.putExtra("rounds", matchInfo.getRounds());
                        intent_.putExtra("isHaveMe", isHaveMe );
                        intent_.putExtra("isFinished", 1);
                        startActivity(intent_);
                        NetRequestTools.getMyBallList(this, this, SysModel.getUserInfo().getUserName());
                    }else if (resultobj8.getString("code").equals("50")){
                        ToastManager.showToastInShort(this, "赛事球局，结束后不允许修改成绩");
                    }
                    break;
                // On success it opens MainActivity on top while this screen stays in the back
                // stack.
                case 1299://在线复制球局
                    ProgressManager.closeProgress();
                    JSONObject returnJson = JSONObject.parseObject(message);
                    if (returnJson.getString("code").equals("100")) {
                        ToastManager.showToastInShortBottom(this, "球局复制成功，请到首页我的球局查看");
                        Intent intent = new Intent(MatchLiveEditActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                    break;
                // Reply to the interaction-list request started by button 7. imagePaths becomes an
                // empty list whatever the code, which marks this part of the share as answered.
                case 1364:
                    JSONObject json = JSONObject.parseObject(message);
                    imagePaths = new ArrayList<>();

                    if ("100".equals(json.get("code"))) {
                        GamesInteractionBean gamesInteractionBean = JSONObject.parseObject(message, GamesInteractionBean.class);
                        List<GamesInteractionBean.DataBean.HolesBean> holes = gamesInteractionBean.getData().getHoles();
                        // count is reset and then rises once per download started, so
                        // setOneKeyShare knows how many photos to wait for.
                        count = 0 ;
                        for (int i = 0; i < holes.size(); i++) {
                            List<GamesInteractionBean.DataBean.HolesBean.ImagesBean> images = holes.get(i).getImages();
                            if(images!=null) {
                                for (GamesInteractionBean.DataBean.HolesBean.ImagesBean imag : images) {
                                    // Caps downloads at eight. Once count reaches 8, every
                                    // remaining inner loop breaks at its first image. For example,
                                    // holes holding 3 and then 7 usable photos start downloads 0
                                    // to 2 and 3 to 7, and skip the last two.
                                    if(count>7){
                                        break;
                                    }
                                    // Only entries with a non-empty URL and msgType 1 are
                                    // downloaded.
                                    if(imag.getImgUrl()!=null && !"".equals(imag.getImgUrl()) && imag.getMsgType()==1) {
                                        new DownloadImage(count,""+imag.getImgUrl()).start();
                                        count++;
                                    }
                                }
                            }
                        }
                    }
                    // Called at once so the dialog can open now if nothing was downloaded (count
                    // 0) and every card has already been rendered.
                    setOneKeyShare();
                    break;
                // Same handling as the second block of 1088: broadcast and finish on "100",
                // otherwise show the server's msg.
                case 1563:
                    try {
                        JSONObject returnJson1 = JSONObject.parseObject(message);
                        if (returnJson1.getString("code").equals("100")
                                && returnJson1 != null) {
                            Intent intent = new Intent("com.evlalin.golf.messageReceiver2");
                            sendBroadcast(intent);
                            finish();
                        }else{
                            ToastManager.showToastInShortBottom(this, returnJson1.getString("msg"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }

    }

    /**
     * Dispatches on the button's id, so one id keeps its action whatever grid position it has in
     * either button set.
     */
    public void onClick(ButtonBean button){
        switch (button.getId()){
            case 0:
                Intent intent_ = new Intent(this, NewMatchDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("playerInfo", matchInfo.getUserList());
                intent_.putExtra("playerInfo", bundle);
                intent_.putExtra("ballId", matchInfo.getBallId());
                intent_.putExtra("ballsId", matchInfo.getBallsId());
                intent_.putExtra("rounds", matchInfo.getRounds());
                // The member flag is passed as false here, while the 1037 handler passes the real
                // isHaveMe value.
                intent_.putExtra("isHaveMe", false);
                intent_.putExtra("status", matchInfo.getStatus());
                startActivity(intent_);
                break;
            case 1:
                ArrayList<GolfPlayerBean> golfPlayers = matchInfo.getUserList();
                List<DictionaryItem> competitors_ = new ArrayList<DictionaryItem>();
                for (GolfPlayerBean golfPlayer : golfPlayers) {
                    if(SysModel.getUserInfo().getUserName().equals(golfPlayer.getUserName())){
                        // Inserting at index 0 puts the signed-in user first; everyone else keeps
                        // list order.
                        competitors_.add(0,new DictionaryItem(golfPlayer.getUserName(), golfPlayer.getNickName(),"查看我的技术分析"));
                    }else{
                        competitors_.add(new DictionaryItem(golfPlayer.getUserName(), golfPlayer.getNickName(),"查看"+golfPlayer.getNickName()+"的技术分析"));
                    }
                }
                final CommonDialog dialog = new CommonDialog(this);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setTitle("查看技术分析");
                dialog.setItemsWithoutChk(competitors_, new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The chosen item's id is sent as userName and its code as nickName.
                        DictionaryItem item = (DictionaryItem) parent.getItemAtPosition(position);
                        Intent intent = new Intent(MatchLiveEditActivity.this, JFjssjscoreActivity.class);
                        intent.putExtra("ballId", matchInfo.getBallId());
                        intent.putExtra("matchInfo", matchInfo);
                        intent.putExtra("userName", item.getId());
                        intent.putExtra("nickName", item.getCode());
                        MatchLiveEditActivity.this.startActivity(intent);
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeButton("取消", null);
                dialog.show();
                break;
            case 2:
                // Setting imagePaths to null makes any download still finishing from an earlier
                // share drop its result, because DownloadImage returns early on null.
                imagePaths = null;
                Intent intent = new Intent(this, BallVoteResultActivity.class);
                intent.putExtra("ballId",matchInfo.getBallId());
                startActivity(intent);
                break;
            case 3:
                Intent intent_2 = new Intent(this, CircleCreditsActivity.class);
                intent_2.putExtra("busType",4);
                intent_2.putExtra("busId",matchInfo.getBallId());
                intent_2.putExtra("isHaveMe",isHaveMe==1);
                // Opens the album screen at the ball's current 18-hole index, with business type 4
                // and the ball id.
                intent_2.putExtra("currentIndex",matchInfo.getHoleIndex18());
                startActivity(intent_2);
                break;
            case 4:
                // The chatroom opens only when liveStatus is neither null nor empty; it uses the
                // ball id as the room id and the ball name as the title.
                boolean isLive = matchInfo.getLiveStatus() != null;
                if(isLive && !matchInfo.getLiveStatus().equals("")) {
                    ConversationFragmentActivity.startConversationFragmentActivity(this, Conversation.ConversationType.CHATROOM.getName(), matchInfo.getBallId() + "", matchInfo.getName());
                }else{
                    ToastManager.showToastInShort(this,"球局没有视频直播");
                }
                break;
            case 5:
                new AlertDialog.Builder(this).setTitle("修改成绩").setMessage("确定要修改成绩?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The start time is read back from the label set in initView, so
                                // it has to match the yyyy-MM-dd HH:mm pattern.
                                String startTimeStr = startTime.getText().toString();
                                Date currentTime = new Date(System.currentTimeMillis());
                                String currentTimeStr = sFormat.format(currentTime);
                                Date startTimeTmp = null;
                                try {
                                    startTimeTmp = sFormat.parse(startTimeStr);
                                    // Both times are cut to minutes and the gap is turned into
                                    // whole days. For example, 4 days 23 hours gives 4 and the
                                    // edit goes ahead, while exactly 5 days is blocked.
                                    long between = (sFormat.parse(currentTimeStr).getTime() - startTimeTmp.getTime())/(24*3600*1000);
                                    if(between >= 5){
                                        ToastManager.showToastInShort(MatchLiveEditActivity.this, "超过5天成绩不允许修改。");
                                        return;
                                    }
                                } catch (ParseException e) {
                                    // If parsing fails, the day check is skipped and the modify
                                    // request is still sent.
                                    e.printStackTrace();
                                }
                                NetRequestTools.modifyEndBallInfo(MatchLiveEditActivity.this,MatchLiveEditActivity.this, matchInfo.getBallId());
                            }
                        }).setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        }).setCancelable(false).show();
                break;
            case 6:
                AlertDialog dialog_ = new AlertDialog.Builder(this).setTitle("复制球局")
                        .setMessage("复制球局会以当前球局的4人重新发起一组球局，场内比赛也会复制到新的球局").setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // The ball id goes to copyBall as a string.
                                NetRequestTools.copyBall(MatchLiveEditActivity.this, MatchLiveEditActivity.this, matchInfo.getBallId() + "");
                            }
                        }).setNegativeButton("取消",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                break;
            case 7:
                System.out.println("start:" + System.currentTimeMillis());
                // The progress indicator stays up until setOneKeyShare has everything and shows
                // the dialog.
                ProgressManager.showProgress(this,"正在获取图片");
                // All six pieces of share state go back to null so setOneKeyShare waits for fresh
                // results and does not reuse an earlier share's files.
                dkskImgPath = null ;
                jstjImgPath = null;
                scoreImgPath = null;
                imagePaths = null;
                dkskoutImgPath = null;
                sharePerScoreImgPath = null ;
                // Interaction type 4. The reply arrives as flag 1364, which starts the photo
                // downloads.
                NetRequestTools.getBallInteractionList(SysApp.getInstance(), this,
                        matchInfo.getBallId(), 4);



                // Each of the five fragments below is built in code and told to fetch its data,
                // and reports back one bitmap through its callback. They can finish in any order,
                // because each callback fills only its own field and then tries setOneKeyShare.
                ReportCardFragment scoreFragment = new ReportCardFragment(MatchLiveEditActivity.this, matchInfo, null, new ReportCardFragment.ScoreCardImageCallBack() {
                    @Override
                    public void getScoreCardImage(Bitmap scoreCardImage, View view) {
                        System.out.println("a5");
                        if(scoreCardImage != null){
                            scoreImgPath = ImageUtil.saveBitmapNoCompress(scoreCardImage);
                        }else{
                            // "" marks this card as finished with no image, which lets the gate
                            // pass while the card is left out of the shared set.
                            scoreImgPath = "";
                        }
                        setOneKeyShare();
                    }
                });

                scoreFragment.getData();

                DkskSelfFragment fragment = new DkskSelfFragment(this, matchInfo, new DkskSelfFragment.ScoreCardImageCallBack() {
                    @Override
                    public void getScoreCardImage(Bitmap scoreCardImage) {
                        System.out.println("a4");
                        if(scoreCardImage != null){
                            dkskImgPath = ImageUtil.saveBitmapNoCompress(scoreCardImage);
                        }else{
                            dkskImgPath = "";
                        }
                        setOneKeyShare();
                    }
                });
                fragment.getData();

                SingleTechScoreFragment fragment_ = new SingleTechScoreFragment(this, matchInfo,  new SingleTechScoreFragment.ScoreCardImageCallBack() {
                    @Override
                    public void getScoreCardImage(Bitmap scoreCardImage) {
                        System.out.println("a3");
                        if(scoreCardImage != null){
                            jstjImgPath = ImageUtil.saveBitmapNoCompress(scoreCardImage);
                        }else{
                            jstjImgPath = "";
                        }
                        setOneKeyShare();
                    }
                });
                fragment_.getData();

                DkskSelfOutFragment outFragment = new DkskSelfOutFragment(this, matchInfo, new DkskSelfOutFragment.ScoreCardImageCallBack() {
                    @Override
                    public void getScoreCardImage(Bitmap scoreCardImage) {
                        System.out.println("a2");
                        if(scoreCardImage != null){
                            dkskoutImgPath = ImageUtil.saveBitmapNoCompress(scoreCardImage);
                        }else{
                            dkskoutImgPath = "";
                        }
                        setOneKeyShare();
                    }
                });
                outFragment.getData();

                // 截取单杆
                SharePerScoreFragment sharePerScoreFragment= new SharePerScoreFragment(MatchLiveEditActivity.this,
                        matchInfo, new SharePerScoreFragment.ScoreCardImageCallBack() {
                    @Override
                    public void getScoreCardImage(Bitmap scoreCardImage) {
                        if(scoreCardImage != null){
                            sharePerScoreImgPath = ImageUtil.saveBitmapNoCompress(scoreCardImage);
                        }else{
                            sharePerScoreImgPath = "";
                        }
                        setOneKeyShare();
                    }
                });
                sharePerScoreFragment.getData();


                break;
            case 8:
                // Joins nicknames with commas and drops the trailing one; for example Li and Wang
                // give "Li,Wang,", then "Li,Wang". With no players the string stays "".
                ArrayList<GolfPlayerBean> userList = matchInfo.getUserList();
                String players = "";
                for (GolfPlayerBean golfPlayerBean : userList) {
                    players+= golfPlayerBean.getNickName()+",";
                }
                if(!players.equals("")) {
                    players = players.substring(0, players.length() - 1);
                }
                Intent intent1 = new Intent(this, GolferNoteActivity.class);

                intent1.putExtra("ballId",matchInfo.getBallId());
                intent1.putExtra("isHaveMe",isHaveMe);
                intent1.putExtra("time",matchInfo.getPlayTime());
                intent1.putExtra("course",matchInfo.getCourse());
                intent1.putExtra("players",players);
                startActivity(intent1);
                break;
            case 9:
                RecordLogActivity.startActivity(this, matchInfo);
                break;
            case 10:
                BallCoverActivity.startBallCoverActivity(this,""+matchInfo.getBallId());
                break;
        }
    }

    /**
     * Starts one photo download for the share. The AsyncImageTask runs on its shared executor and
     * reports back through a main-looper handler, so imagePaths is only changed on the main
     * thread. index records the download's start order, which setOneKeyShare uses to sort the
     * photos.
     */
    class DownloadImage extends Thread {

        private String url ;
        private int index ;
        public DownloadImage(int index,String url){
            this.index = index ;
            this.url = url ;
        }
        @Override
        public void run() {

            AsyncImageTask task = new AsyncImageTask(new Handler(Looper.getMainLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    // Message 999 carries the local file path of the downloaded image in obj;
                    // other message codes are ignored.
                    if (msg.what == 999) {
                        String path = (String) msg.obj;
                        HashMap<String,String> map = new HashMap<>();
                        map.put("index",""+index);
                        map.put("url",path);
                        // A null list means the share was completed or reset after this download
                        // started, so the result is dropped.
                        if (imagePaths == null) {
                            return;
                        }
                        imagePaths.add(map);
                        // setOneKeyShare is posted rather than called directly, so it runs after
                        // this message has been handled.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                setOneKeyShare();
                            }
                        });

                    }
                }
            });
            // Downloads are cached under a "golf" folder in the app's private files directory.
            task.setCachePath(SysApp.getInstance().getFilesDir().getAbsolutePath() + File.separator + "golf");
            task.executeOnExecutor(AsyncImageTask.threadPoolExecutor,url);
        }
    }

    /**
     * Gate and launcher for the share dialog. It returns until all five card paths are non-null
     * and imagePaths holds exactly count photos, so only the last callback to arrive gets past it.
     * It then builds the share text, sorts the photos by download order and attaches the platform
     * actions.
     */
    private void setOneKeyShare(){
        if(sharePerScoreImgPath == null || dkskoutImgPath == null || scoreImgPath == null || dkskImgPath == null || jstjImgPath == null || imagePaths == null || imagePaths.size()!=count){
            return ;
        }
        String shareContent = "";
        // The signed-in user appears by full nickname and every other player by first character
        // plus "总"; for example Zhang (self) and Wang give "Zhang,W总".
        for (GolfPlayerBean golfPlayer : matchInfo.getUserList()) {
            if(golfPlayer.getUserName().equals(SysModel.getUserInfo().getUserName())) {
                shareContent += golfPlayer.getNickName() + ",";
            }else{
                shareContent += golfPlayer.getNickName().substring(0,1)+"总,";
            }
        }
        // Downloads finish in any order, so the photos are sorted by start index to keep the order
        // in which they were found.
        Collections.sort(imagePaths, new Comparator<HashMap<String, String>>() {
            @Override
            public int compare(HashMap<String, String> o1, HashMap<String, String> o2) {
                int diff = Integer.parseInt(String.valueOf(o1.get("index"))) - Integer.parseInt(String.valueOf(o2.get("index")));
                if(diff == 0){
                    return Integer.parseInt(String.valueOf(o1.get("index"))) - Integer.parseInt(String.valueOf(o2.get("index")));
                }else{
                    return diff;
                }
            }
        });
        if(!shareContent.equals("")) {
            shareContent = shareContent.substring(0, shareContent.length() - 1);
        }
        // Uses the actual play time when there is one, otherwise the scheduled play time.
        final String content = "日期："+((matchInfo.getPlayTimeTrue()== null ?matchInfo.getPlayTime():matchInfo.getPlayTimeTrue()))+"\n球场："+matchInfo.getCourse()+"\n人员："+shareContent+"\n(高球玩伴一键分享成绩卡和照片)";
        dialog2.setOnPlatformClickListener(new ShareDialog2.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int index) {
                // Option 0 opens the in-app post editor with at most nine images: the rendered
                // cards first, then downloaded photos scaled through ImageUtil.ratio with 2000 by
                // 2000 limits. For example, five cards and eight photos leave room for four
                // photos.
                if(index == 0){
                    dialog2.dismiss();
                    ArrayList<String> selectPhotos = new ArrayList<>();
                    if (scoreImgPath != null && !"".equals(scoreImgPath)) {
                        selectPhotos.add(scoreImgPath);
                    }
                    if (jstjImgPath != null && !"".equals(jstjImgPath)) {
                        selectPhotos.add(jstjImgPath);
                    }
                    if (dkskImgPath != null
                            && !"".equals(dkskImgPath)) {
                        selectPhotos.add(dkskImgPath);
                    }
                    if (dkskoutImgPath != null
                            && !"".equals(dkskoutImgPath)) {
                        selectPhotos.add(dkskoutImgPath);
                    }
                    if (sharePerScoreImgPath != null
                            && !"".equals(sharePerScoreImgPath)) {
                        selectPhotos.add(sharePerScoreImgPath);
                    }
                    for (HashMap<String,String> names : imagePaths) {
                        if(selectPhotos.size()<9){
                            selectPhotos.add(ImageUtil.ratio(String.valueOf(names.get("url")), 2000, 2000));
                        }
                    }
                    Intent intent = new Intent(MatchLiveEditActivity.this,EditMomentsActivity.class);
                    intent.putExtra("filePath","");
                    intent.putExtra("firstFrame","");
                    intent.putExtra("videoPath","");
                    intent.putStringArrayListExtra("selectPhotos",selectPhotos);
                    intent.putExtra("content",content);
                    startActivity(intent);
                    // Clearing the list ends this share, so a late setOneKeyShare call returns at
                    // the gate.
                    imagePaths = null ;

                }else if(index == 1){
                    List<HashMap<String, String>> listRongyun = new ArrayList<>();
                    dialog2.dismiss();
                    Intent intent = new Intent();
                    ComponentName comp = new ComponentName("com.tencent.mm",
                            "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                    intent.setComponent(comp);
                    intent.setAction("android.intent.action.SEND");
                    intent.setAction("android.intent.action.SEND_MULTIPLE");
                    ArrayList<Uri> imageUris = new ArrayList<Uri>();
                    if (scoreImgPath != null && !"".equals(scoreImgPath)) {
                        Uri imge1Uri = ImageUtil.getImageContentUri(MatchLiveEditActivity.this, new File(scoreImgPath));
                        grantUriPermission("com.tencent.mm", imge1Uri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        imageUris.add(imge1Uri);
                        HashMap<String, String> fileMap =new HashMap<>();
                        fileMap.put("imgurl", scoreImgPath);
                        listRongyun.add(fileMap);
                    }
                    if (jstjImgPath != null && !"".equals(jstjImgPath)) {
                        Uri imge1Uri = ImageUtil.getImageContentUri(MatchLiveEditActivity.this, new File(jstjImgPath));
                        grantUriPermission("com.tencent.mm", imge1Uri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        imageUris.add(imge1Uri);
                        HashMap<String, String> fileMap =new HashMap<>();
                        fileMap.put("imgurl", jstjImgPath);
                        listRongyun.add(fileMap);
                    }
                    if (dkskImgPath != null
                            && !"".equals(dkskImgPath)) {
                        Uri imge1Uri = ImageUtil.getImageContentUri(MatchLiveEditActivity.this, new File(dkskImgPath));
                        grantUriPermission("com.tencent.mm", imge1Uri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        imageUris.add(imge1Uri);
                        HashMap<String, String> fileMap =new HashMap<>();
                        fileMap.put("imgurl", dkskImgPath);
                        listRongyun.add(fileMap);
                    }
                    if (dkskoutImgPath != null
                            && !"".equals(dkskoutImgPath)) {
                        Uri imge1Uri = ImageUtil.getImageContentUri(MatchLiveEditActivity.this, new File(dkskoutImgPath));
                        grantUriPermission("com.tencent.mm", imge1Uri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        imageUris.add(imge1Uri);
                        HashMap<String, String> fileMap =new HashMap<>();
                        fileMap.put("imgurl", dkskoutImgPath);
                        listRongyun.add(fileMap);
                    }
                    if (sharePerScoreImgPath != null
                            && !"".equals(sharePerScoreImgPath)) {
                        Uri imge1Uri = ImageUtil.getImageContentUri(MatchLiveEditActivity.this, new File(sharePerScoreImgPath));
                        grantUriPermission("com.tencent.mm", imge1Uri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        imageUris.add(imge1Uri);
                        HashMap<String, String> fileMap =new HashMap<>();
                        fileMap.put("imgurl", sharePerScoreImgPath);
                        listRongyun.add(fileMap);
                    }
                    for (HashMap<String,String> names : imagePaths) {
                        if(imageUris.size()<9){
                            Uri imge1Uri = ImageUtil.getImageContentUri(MatchLiveEditActivity.this, new File(ImageUtil.ratio(String.valueOf(names.get("url")), 2000, 2000)));
                            grantUriPermission("com.tencent.mm", imge1Uri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            imageUris.add(imge1Uri);
                            HashMap<String, String> fileMap =new HashMap<>();
                            fileMap.put("imgurl", String.valueOf(names.get("url")));
                            listRongyun.add(fileMap);
                        }
                    }
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                    intent.setType("image/*");
                    intent.putExtra("Kdescription", content);
                    // If the target app is not installed, the resulting ActivityNotFoundException
                    // is caught and a toast is shown instead.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastManager.showToastInLongBottom(MatchLiveEditActivity.this, "未安装微信");
                    }
                    imagePaths = null ;
                }else if(index == 2){
                    List<HashMap<String, String>> listRongyun = new ArrayList<>();
                    Intent intent = new Intent();
                    ComponentName comp = new ComponentName("com.tencent.mm",
                            "com.tencent.mm.ui.tools.ShareImgUI");
                    intent.setComponent(comp);
                    intent.setAction("android.intent.action.SEND_MULTIPLE");
                    ArrayList<Uri> imageUris = new ArrayList<Uri>();
                    if (scoreImgPath != null && !"".equals(scoreImgPath)) {
                        imageUris.add(ImageUtil.getImageContentUri(MatchLiveEditActivity.this, new File(scoreImgPath)));
                        HashMap<String, String> fileMap =new HashMap<>();
                        fileMap.put("imgurl", scoreImgPath);
                        listRongyun.add(fileMap);
                    }
                    if (jstjImgPath != null && !"".equals(jstjImgPath)) {
                        imageUris.add(ImageUtil.getImageContentUri(MatchLiveEditActivity.this, new File(jstjImgPath)));
                        HashMap<String, String> fileMap =new HashMap<>();
                        fileMap.put("imgurl", jstjImgPath);
                        listRongyun.add(fileMap);
                    }
                    if (dkskImgPath != null
                            && !"".equals(dkskImgPath)) {
                        imageUris.add(ImageUtil.getImageContentUri(MatchLiveEditActivity.this, new File(dkskImgPath)));
                        HashMap<String, String> fileMap =new HashMap<>();
                        fileMap.put("imgurl", dkskImgPath);
                        listRongyun.add(fileMap);
                    }
                    if (dkskoutImgPath != null
                            && !"".equals(dkskoutImgPath)) {
                        imageUris.add(ImageUtil.getImageContentUri(MatchLiveEditActivity.this, new File(dkskoutImgPath)));
                        HashMap<String, String> fileMap =new HashMap<>();
                        fileMap.put("imgurl", dkskoutImgPath);
                        listRongyun.add(fileMap);
                    }
                    if (sharePerScoreImgPath != null
                            && !"".equals(sharePerScoreImgPath)) {
                        imageUris.add(ImageUtil.getImageContentUri(MatchLiveEditActivity.this, new File(sharePerScoreImgPath)));
                        HashMap<String, String> fileMap =new HashMap<>();
                        fileMap.put("imgurl", sharePerScoreImgPath);
                        listRongyun.add(fileMap);
                    }
                    for (HashMap<String,String> names : imagePaths) {
                        if(imageUris.size()<9){
                            imageUris.add(ImageUtil.getImageContentUri(MatchLiveEditActivity.this, new File(ImageUtil.ratio(String.valueOf(names.get("url")), 2000, 2000))));
                            HashMap<String, String> fileMap =new HashMap<>();
                            fileMap.put("imgurl", String.valueOf(names.get("url")));
                            listRongyun.add(fileMap);
                        }
                    }
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                    intent.setType("image/*");
                    intent.putExtra("Kdescription", content);
                    intent.putExtra(Intent.EXTRA_TEXT, content);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastManager.showToastInLongBottom(MatchLiveEditActivity.this, "未安装微信");
                    }
                }
            }
        });
        // The progress indicator shown by button 7 is closed only once everything is ready and the
        // dialog is on screen.
        dialog2.show();
        ProgressManager.closeProgress();

    }
    /**
     * Sets the grid's height to fit all rows. Rows are the item count divided by the column count,
     * rounded up, and the height is the measured height of the first `rows` item views plus 1dp
     * for each gap between rows. For example, 11 buttons in 4 columns give 3 rows, so three item
     * heights plus 2dp. The adapter must be a ButtonAdapter, because the cast below requires it.
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView) {
        // 获取GridView对应的Adapter
        ButtonAdapter listAdapter = (ButtonAdapter) gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int rows;
        int columns=0;
        int horizontalBorderHeight=0;
        try {
            // 取得每行显示的个数
            columns=gridView.getNumColumns();
            // 横向分割线高度
            horizontalBorderHeight=CommonTool.dip2px(SysApp.getInstance(),1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //判断数据总数除以每行个数是否整除。不能整除代表有多余，需要加一行
        if(listAdapter.getCount()%columns>0){
            rows=listAdapter.getCount()/columns+1;
        }else {
            rows=listAdapter.getCount()/columns;
        }
        int totalHeight = 0;
        // Measures one item per row, which works out only if every item in a row is as tall as the
        // one measured.
        for (int i = 0; i < rows; i++) {
            // 获取gridview的每一个item
            View listItem = listAdapter.getView(i, null, gridView);
            // measure(0, 0) asks for the item's natural size with no limits from the parent.
            listItem.measure(0, 0);
            // 获取item的高度和
            totalHeight += listItem.getMeasuredHeight();
        }

        // 获取gridview的布局参数
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // 设置高度
        params.height = totalHeight+horizontalBorderHeight*(rows-1);
        // 设置参数
        gridView.setLayoutParams(params);

    }

    /**
     * Builds the popup whose whole content starts the two-step cancel flow. The click handler
     * reads the menuView field, not the local variable declared further down, so the field must
     * hold this popup before a click.
     */
    public PopupWindow getMenuPopWindow() {
        ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_item, null);
        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuView.dismiss();
                cancelBall(matchInfo.getBallId());
            }
        });
        PopupWindow menuView = new PopupWindow(viewGroup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuView.setContentView(viewGroup);
        menuView.setAnimationStyle(R.style.menuPopAnimStyle);
        menuView.setFocusable(true);           //设置PopupWindow可获得焦点
        menuView.setTouchable(true);           //设置PopupWindow可触摸
        // A background is set together with outside touch so that a tap outside the popup
        // dismisses it.
        menuView.setBackgroundDrawable(new ColorDrawable(0));    //实例化一个透明的ColorDrawable
        menuView.setOutsideTouchable(true);    //设置非PopupWindow区域可触摸
        return menuView;
    }
    /**
     * Required by IConnection; this screen does nothing with login results.
     */
    @Override
    public int loginResultArrive(String message, Object obj) {
        return 0;
    }

    /**
     * Pager adapter over a plain list of fragments, with page count equal to the list size.
     * addFragments appends without notifying the pager, so the caller must call
     * notifyDataSetChanged afterwards; addFragment notifies by itself.
     */
    public class MyPagerAdater extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

        public MyPagerAdater(FragmentManager fm) {
            super(fm);
        }

        public void addFragments(ArrayList<Fragment> fragment) {
            fragments.addAll(fragment);
        }

        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            // position must be below getCount(); the list does no bounds handling of its own.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
