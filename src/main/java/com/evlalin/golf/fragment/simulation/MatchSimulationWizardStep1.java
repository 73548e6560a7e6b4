/*
 * Runs the first step of a match-simulation wizard, where the user picks up to four players, a tee
 * for each player and one play rule shared by all of them. onCreateView calls getParams to read
 * the group number and player list from the intent; when no players arrive, it asks the server for
 * the group's rule, and commonConectResult later fills in the rule text. The content view is
 * inflated once and kept, and fullView then builds one row per player after applying the shared
 * rule and a default tee. Each row's tee button opens one shared popup and records the row's
 * player in optPlayerBean, so onClick knows whose tee to change before refreshPlan redraws the
 * rows.
 */
package com.evlalin.golf.fragment.simulation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.SelectPlayerActivity;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.ObjectSelectView;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模拟比赛第一步：选择球员、每位球员的Tee以及击球规则
 */
public class MatchSimulationWizardStep1 extends BaseFragment implements View.OnClickListener, IConnection {

    /**
     * Stored in onAttach and used to inflate the popup, build the row views and start the player
     * picker.
     */
    Activity activity;
    /**
     * Kept between onCreateView calls, so the layout and popup are built only on the first pass.
     */
    View contentView;

    // 控件
    RelativeLayout body; // 整个屏幕范围
    /**
     * Holds one row per player; fullView only appends, so callers clear it first to avoid
     * duplicate rows.
     */
    LinearLayout playerLayout;
    TextView addButton; // 添加比洞球员按钮
    LinearLayout ruleConfigLayOut;
    TextView ruleTxt;
    /**
     * The single tee popup shared by every row's tee button; it is created in initContentView.
     */
    PopupWindow menuView;

    //数据缓存
    ArrayList<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();
    /**
     * The player whose tee button last opened the popup; it stays null until a button is pressed,
     * and the tee options in onClick read it.
     */
    GolfPlayerBean optPlayerBean;
    /**
     * Rule code kept as text; an empty value means no rule is known yet, and fullView then leaves
     * each player's own rule unchanged.
     */
    String playRule = "";
    String playRuleName = "";
    /**
     * Group number sent with the server query and passed on to the player picker.
     */
    String belongId;

    /**
     * getParams overwrites this with the intent's "groupNo" extra whenever the view is created, so
     * a value set earlier does not last.
     */
    public void setBelongId(String belongId) {
        this.belongId = belongId;
    }

    /**
     * Reads the intent extras; only when the "playerBeans" extra holds players is the rule taken
     * locally, otherwise the rule is requested from the server with this fragment as the
     * IConnection receiver.
     */
    public void getParams(){
        belongId = getActivity().getIntent().getStringExtra("groupNo");
        players = (ArrayList<GolfPlayerBean>)getActivity().getIntent().getSerializableExtra("playerBeans");
        if(players == null || players.size()<1){
            NetRequestTools.queryGroupInfoCommand(getActivity(), this, belongId);
        }else{
            // The rule comes from the first player alone, on the basis that all players share one
            // rule; concatenating with "" turns it into text, so a rule of 1 becomes "1".
            if(players.size()>0){
                playRule = players.get(0).getPlayRule()+"";
                // A code outside "0", "1", "2" and "-1" leaves playRuleName as it was, so
                // initContentView keeps the layout's default label.
                if ( playRule.equals("0") ) {
                    playRuleName = "球场规则";
                }
                if ( playRule.equals("1") ) {
                    playRuleName = "大流氓";
                }
                if ( playRule.equals("2") ) {
                    playRuleName = "小流氓";
                }
                if ( playRule.equals("-1") ) {
                    playRuleName = "所有规则";
                }
            }
        }

    }
    @Override
    public void onAttach(Activity activity) {
        // Kept before super so the field is set ahead of any view work.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Runs first so that playRule and playRuleName are known before initContentView writes the
        // rule label.
        getParams();
        ArrayList<DictionaryItem> items = DictionaryHelper.getDicValues("PLAY_RULE");
        // Cleared on every pass so that a recreated view does not stack a second copy of the
        // dictionary entries; the "-1" all-rules entry always comes first.
        playRulesDictionaryItem.clear();
        playRulesDictionaryItem.add(new DictionaryItem("-1","-1","所有规则"));
        playRulesDictionaryItem.addAll(items);
        if(contentView == null) initContentView(inflater);
        // A cached view may still be attached to its previous container, and Android rejects
        // adding a view that already has a parent.
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // Clears any old rows because fullView only appends.
        playerLayout.removeAllViews();
        fullView();
        return contentView;
    }

    /**
     * Builds the tee popup, and all six tee options send their clicks to this fragment's onClick.
     */
    public PopupWindow getMenuPopWindow(){
        View menuView = activity.getLayoutInflater().inflate(R.layout.tee_select_dialog,
                null);
        PopupWindow mPopupWindow = new PopupWindow(menuView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.setContentView(menuView);
        mPopupWindow.setAnimationStyle(R.style.menuPopAnimStyle); // 设置pop出入动画
        mPopupWindow.setFocusable(true); // 设置pop获取焦点
        mPopupWindow.setTouchable(true);

        // Color 0 has zero alpha, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0);
        mPopupWindow.setBackgroundDrawable(dw); // 设置pop透明效果
        mPopupWindow.setOutsideTouchable(false);
        menuView.findViewById(R.id.black_tee).setOnClickListener(this);
        menuView.findViewById(R.id.blue_tee).setOnClickListener(this);
        menuView.findViewById(R.id.white_tee).setOnClickListener(this);
        menuView.findViewById(R.id.red_tee).setOnClickListener(this);
        menuView.findViewById(R.id.gold_tee).setOnClickListener(this);
        menuView.findViewById(R.id.all_tee).setOnClickListener(this);
        return mPopupWindow;
    }
    /**
     * 初始化View
     */
    public void initContentView(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.match_simulation_step1_fragment, null);
        playerLayout=(LinearLayout)contentView.findViewById(R.id.players);
        ruleConfigLayOut = (LinearLayout) contentView.findViewById(R.id.rule_config_click);
        ruleConfigLayOut.setOnClickListener(this);
        body = (RelativeLayout) contentView.findViewById(R.id.body);
        addButton = (TextView) contentView.findViewById(R.id.addplayer);
        ruleTxt = (TextView) contentView.findViewById(R.id.rule_text);
        if (!playRuleName.equals("")) {
            ruleTxt.setText(playRuleName);
        }
        // Created once per content view and shared by all rows.
        menuView = getMenuPopWindow();
        // Opens the picker with the current players and a limit of 4 under request code 1000;
        // onActivityResult does not check the request code.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SelectPlayerActivity.class);
                intent.putExtra("players", players);
                intent.putExtra("maxPlayerCount", 4);
                intent.putExtra("showGroupPlayers", 1);
                intent.putExtra("onlyShowCurrentGroup", 0);
                intent.putExtra("requetType", "simuMatch");
                intent.putExtra("belongId", belongId);
                intent.putExtra("isSuportAllCheck", 0);
                startActivityForResult(intent, 1000);
            }
        });
    }

    public HashMap<String, String> teeMap = new HashMap<String, String>();


    /**
     * For each player it applies the shared rule, picks a tee when none is set and appends a row;
     * for example, a player with no tee and sex 1 gets code 3, the red name, the red drawable and
     * white text.
     */
    public void fullView(){
        for (GolfPlayerBean item : players) {
            // Integer.valueOf parses playRule here, so it must hold numeric text.
            if ( playRule!=null && !"".equals(playRule)) {
                item.setPlayRule(Integer.valueOf(playRule));
                item.setPlayRuleName(playRuleName);
            }
            Integer teeCode;
            if(item.getTeeCode()==null){
                // A null or 0 sex gives code 1 (blue), and any other sex gives code 3 (red).
                if(item.getSex()==null || item.getSex()==0){
                    teeCode = 1;
                }else {
                    teeCode = 3;
                }
            }else {
                teeCode = item.getTeeCode();
            }
            String teeName ="";
            // A code outside 0 to 4 and -1 leaves the name empty and falls back to the all-tee
            // drawable.
            if (teeCode==0) {teeName="黑Tee";}
            if (teeCode==1) {teeName="蓝Tee";}
            if (teeCode==2) {teeName="白Tee";}
            if (teeCode==3) {teeName="红Tee";}
            if (teeCode==4) {teeName="金Tee";}
            if (teeCode==-1) {teeName="所有Tee";}
            // Writes the resolved tee back to the bean, so getPlayers and later redraws see the
            // default.
            item.setTeeCode(teeCode);
            item.setTeeName(teeName);
            View childView = createPlayerItemView(item);
            playerLayout.addView(childView);
        }

        // Once any player is present, the add button shows the reselect text.
        if (players.size() > 0) {
            addButton.setText(activity.getString(R.string.match_simulation_w_step1_reselect));
        }
    }
    public HashMap<String, Object> gameInfo = new HashMap<String, Object>();
    public ArrayList<HashMap<String, String>> aryPlayers = new ArrayList<HashMap<String, String>>();
    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clearing and refilling keeps the same list object, so a reference returned by getPlayers
        // stays valid; other result codes leave the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            players.clear();
            playerLayout.removeAllViews();
            players.addAll((ArrayList<GolfPlayerBean>) data
                    .getSerializableExtra("players"));
            fullView();
        } else {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 重新渲染球员列表
     */
    public void refreshPlan() {
        // Rebuilds the rows from the current beans without applying defaults again; it is used
        // after a tee change.
        playerLayout.removeAllViews();
        for (GolfPlayerBean item : players) {
            View childView = createPlayerItemView(item);
            playerLayout.addView(childView);
        }

    }

    /**
     * 创建球员头像、姓名及Tee选择按钮的视图
     */
    private View createPlayerItemView(final GolfPlayerBean bean) {
        // The row has an avatar and name on the left, inset 50dp, and a tee button on the right,
        // inset 50dp, both centred vertically.
        RelativeLayout playerView = new RelativeLayout(activity);
        playerView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        playerView.setPadding(0, CommonTool.dip2px(activity,5), 0, CommonTool.dip2px(activity,5));
        RelativeLayout.LayoutParams areaParam1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        areaParam1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        areaParam1.addRule(RelativeLayout.CENTER_VERTICAL);
        LinearLayout layoutHolder = new LinearLayout(activity);
        layoutHolder.setOrientation(LinearLayout.VERTICAL);
        areaParam1.setMargins(CommonTool.dip2px(activity, 50), 0, 0, 0);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                CommonTool.dip2px(activity, 80), CommonTool.dip2px(activity, 50));
        AvatarView portData = new AvatarView(activity);
        portData.setAvatarUrl(bean.getLogo());
        HashMap<String,Object>  kv= new HashMap<>();
        kv.put("userName",bean.getUserName());
        layoutHolder.addView(portData, lp);
        TextView txt = new TextView(activity);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(CommonTool.dip2px(activity, 80),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        txt.setGravity(Gravity.CENTER_HORIZONTAL);
        txt.setSingleLine();
        txt.setText(bean.getName());
        layoutHolder.addView(txt, lp1);
        layoutHolder.setId(100);
        // 初始化球员的Tee选择按钮
        RelativeLayout.LayoutParams areaParam2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        areaParam2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        areaParam2.addRule(RelativeLayout.CENTER_VERTICAL);
        areaParam2.setMargins(0, 0, CommonTool.dip2px(activity,50), 0);
        Button teeSelect = new Button(activity);
        teeSelect.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        teeSelect.setPadding(CommonTool.dip2px(activity,5), CommonTool.dip2px(activity,5), CommonTool.dip2px(activity,5), CommonTool.dip2px(activity,5)); //设置左、上、右、下的填充
        // Only the white tee (code 2) gets black text, and every other code gets white text.
        teeSelect.setTextColor(getTeeTextColor(bean.getTeeCode()));
        teeSelect.setBackgroundResource(getTeeBackGroundResId(bean.getTeeCode()));
        teeSelect.setText(bean.getTeeName());
        teeSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the row's player before showing the popup so that the tee option handler
                // knows which player to update.
                optPlayerBean= bean;
                int[] location = new int[2] ;
                v.getLocationOnScreen(location);
                // Places the popup 100 px from the left at the button's screen height, so it lines
                // up with the row that opened it.
                menuView.showAtLocation(v, Gravity.NO_GRAVITY, 100, location[1]);
            }
        });
        playerView.addView(layoutHolder, areaParam1);
        playerView.addView(teeSelect, areaParam2);
        return playerView;
    }
    /**
     * Codes 0 to 4 map to their coloured drawables, and -1 or any other code uses the all-tee
     * drawable; the switch unboxes teeCode, so it must not be null, which fullView ensures for the
     * rows it builds.
     */
    public int getTeeBackGroundResId(Integer teeCode){
        switch (teeCode){
            case 0:return R.drawable.t_black_normal;
            case 1:return R.drawable.t_blue_normal;
            case 2:return R.drawable.t_white_normal;
            case 3:return R.drawable.t_red_normal;
            case 4:return R.drawable.t_gold_normal;
            default:return R.drawable.t_all_normal;
        }
    }

    /**
     * The Color.parseColor hex values give opaque black for code 2 and opaque white otherwise.
     */
    public int getTeeTextColor(Integer teeCode){
        return (teeCode==2)?Color.parseColor("#000000"):Color.parseColor("#ffffff");
    }


    public ArrayList<GolfPlayerBean> getPlayers() {
        return players;
    }


    /**
     * 规则配置
     */
    ArrayList<DictionaryItem> playRulesDictionaryItem = new ArrayList<DictionaryItem>();

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.rule_config_click:
                // Copied into a new list so that the wheel works on its own list and not on the
                // fragment's field.
                ArrayList dataList = new ArrayList();
                for (DictionaryItem item : playRulesDictionaryItem) {
                    dataList.add(item);
                }
                ObjectSelectView teeSelectView = new ObjectSelectView();
                teeSelectView.addWheelDatas(getActivity(), "击球规则",dataList, null, false,-1);
                teeSelectView.showIn(body, ObjectSelectView.Buttons.NONE);
                teeSelectView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
                    @Override
                    public void onButtonClicked(int buttonIndex, ArrayList<ArrayList<Object>> selectedDatas) {
                        // Index 0 applies the first selected item of the first column; picking an
                        // item with code "2" sets playRule to "2", sets rule 2 on every player and
                        // shows the item's value as the label.
                        switch (buttonIndex) {
                            case 0:
                                ArrayList<Object> teeSelectedValues = selectedDatas.get(0);
                                DictionaryItem optedTeeData = (DictionaryItem) teeSelectedValues
                                        .get(0);
                                String selectedCode = optedTeeData.getCode();

                                String selectedValue = optedTeeData.getValue();
                                playRule = selectedCode;
                                playRuleName = selectedValue;
                                ruleTxt.setText(playRuleName);
                                for(int i=0 ;i< players.size();i++){
                                    players.get(i).setPlayRule(Integer.valueOf(selectedCode));
                                    players.get(i).setPlayRuleName(selectedValue);
                                }
                            case 1:
                                break;
                        }
                    }
                });
                break;
            // Finds the first player whose userName equals the selected player's, sets code 0 and
            // the black name on both, then redraws and closes the popup; each player checked must
            // have a non-null userName.
            case R.id.black_tee:
                for(int i=0 ;i< players.size();i++){
                    if(players.get(i).getUserName().equals(optPlayerBean.getUserName())){
                        players.get(i).setTeeCode(0);
                        players.get(i).setTeeName("黑Tee");
                        optPlayerBean.setTeeCode(0);
                        optPlayerBean.setTeeName("黑Tee");
                        break;
                    }
                }
                refreshPlan();
                menuView.dismiss();
                break;
            // Same update as the black option, with code 1 and the blue name.
            case R.id.blue_tee:
                for(int i=0 ;i< players.size();i++){
                    if(players.get(i).getUserName().equals(optPlayerBean.getUserName())){
                        players.get(i).setTeeCode(1);
                        players.get(i).setTeeName("蓝Tee");
                        optPlayerBean.setTeeCode(1);
                        optPlayerBean.setTeeName("蓝Tee");
                        break;
                    }
                }
                refreshPlan();
                menuView.dismiss();
                break;
            // Same update with code 2 and the white name.
            case R.id.white_tee:
                for(int i=0 ;i< players.size();i++){
                    if(players.get(i).getUserName().equals(optPlayerBean.getUserName())){
                        players.get(i).setTeeCode(2);
                        players.get(i).setTeeName("白Tee");
                        optPlayerBean.setTeeCode(2);
                        optPlayerBean.setTeeName("白Tee");
                        break;
                    }
                }
                refreshPlan();
                menuView.dismiss();
                break;
            // Same update with code 3 and the red name.
            case R.id.red_tee:
                for(int i=0 ;i< players.size();i++){
                    if(players.get(i).getUserName().equals(optPlayerBean.getUserName())){
                        players.get(i).setTeeCode(3);
                        players.get(i).setTeeName("红Tee");
                        optPlayerBean.setTeeCode(3);
                        optPlayerBean.setTeeName("红Tee");
                        break;
                    }
                }
                refreshPlan();
                menuView.dismiss();
                break;
            // Same matching and redraw steps, with code 4.
            case R.id.gold_tee:
                for(int i=0 ;i< players.size();i++){
                    if(players.get(i).getUserName().equals(optPlayerBean.getUserName())){
                        players.get(i).setTeeCode(4);
                        players.get(i).setTeeName("红Tee");
                        optPlayerBean.setTeeCode(4);
                        optPlayerBean.setTeeName("金Tee");
                        break;
                    }
                }
                refreshPlan();
                menuView.dismiss();
                break;
            // Same update with code -1, which the drawable lookup sends to its default branch.
            case R.id.all_tee:
                for(int i=0 ;i< players.size();i++){
                    if(players.get(i).getUserName().equals(optPlayerBean.getUserName())){
                        players.get(i).setTeeCode(-1);
                        players.get(i).setTeeName("所有Tee");
                        optPlayerBean.setTeeCode(-1);
                        optPlayerBean.setTeeName("所有Tee");
                        break;
                    }
                }
                refreshPlan();
                menuView.dismiss();
                break;
        }
    }

    @Override
    public void commonConectResult(String json, int queryCode) {
        // Replacing ":null" with an empty string value makes JSON nulls read as empty strings in
        // later lookups.
        String optResult = json.replace(":null", ":\"\"");
        ProgressManager.closeProgress();
        if (optResult == null || optResult.length() == 0) {
            return;
        }
        try {
            JSONObject jsonItems = new JSONObject(optResult);
            // The code is compared as text without regard to case, so both a numeric 100 and the
            // string "100" pass.
            String code = jsonItems.get("code").toString();
            if (!code.equalsIgnoreCase("100")) {
                return;
            }
            if (queryCode == 111) { // 获取当前规则
                // For example, a reply with playRules "1" gives the name for rule 1; a missing key
                // throws JSONException, which is caught below.
                playRule=jsonItems.getString("playRules");
                if ( playRule.equals("0") ) {
                    playRuleName = "球场规则";
                }
                if ( playRule.equals("1") ) {
                    playRuleName = "大流氓";
                }
                if ( playRule.equals("2") ) {
                    playRuleName = "小流氓";
                }
                if ( playRule.equals("-1") ) {
                    playRuleName = "所有规则";
                }
                // The label changes only when the code matched one of the four known rules.
                if (!playRuleName.equals("")){
                    ruleTxt.setText(playRuleName);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * This IConnection callback is not used by this step and returns 0.
     */
    @Override
    public int commonConectResult(String json) {
        return 0;
    }

    /**
     * Also returns 0 without any other action.
     */
    @Override
    public int loginResultArrive(String threadID, Object json) {
        return 0;
    }
}
