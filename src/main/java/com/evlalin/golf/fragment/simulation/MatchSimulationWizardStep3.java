/*
 * Shows one list row per player of the current group, taken from the LiveBallBean in the host
 * activity's intent bundle, and lets the user attach a past round to each row. On first view
 * creation it reads the intent extras, fills players and sends a recommendation request carrying
 * each player's userName, teeCode and playRule. The reply matches players by playerName and fills
 * in ballId, playTime and content. Tapping a row opens SelectHisPlayerScoreActivity, and a
 * RESULT_OK reply writes the chosen round into that row. The players list of string maps is the
 * shared state read by the adapter, the click listener and both result paths.
 */
package com.evlalin.golf.fragment.simulation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.SelectHisPlayerScoreActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.PromptUtil;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 练习场模拟第三步--选择用户历史记录
 */
public class MatchSimulationWizardStep3 extends BaseFragment implements
        IConnection {
    /**
     * Host activity, stored in onAttach before any view is built; used as the context for views,
     * intents, toasts and the network call.
     */
    Activity activity;
    View contentView;
    /**
     * Search window returned by the score picker; null until the first RESULT_OK, then passed back
     * to the picker on later taps.
     */
    String searchStartTime;
    String searchEndTime;
    /**
     * Zero means no course is known yet; onActivityResult fills courseId and course only while
     * this is still 0, so a nonzero value from the intent is kept.
     */
    int courseId = 0;
    String course;
    /**
     * Set only by the first RESULT_OK (while still 0); later picks update the row's own "ballId"
     * entry but leave this field as it was.
     */
    long ballId = 0;
    /**
     * Position of the last tapped row; onActivityResult writes into players.get(curSelPlayer), so
     * the list must not be rebuilt between the tap and the result.
     */
    int curSelPlayer;
    // 玩家资料
    ListView list;
    ListViewAdapter adapter;
    /**
     * One map per player with string values; teeCode and playRule are stored as decimal strings,
     * and the presence of "playTime" decides how a row is drawn.
     */
    ArrayList<HashMap<String, String>> players = new ArrayList<HashMap<String, String>>();
    private LiveBallBean gameInfo;


    /**
     * Requires a "bundle" extra holding "gameInfo"; a missing courseId extra gives 0. setGameInfo
     * runs before setCoureInfo so the outgoing request already lists the players.
     */
    public void getParams() {
        // 获得intent中传过来的值
        int courseId = getActivity().getIntent().getIntExtra("courseId", 0);
        String courseName = getActivity().getIntent()
                .getStringExtra("courseName");
        Bundle bundle = getActivity().getIntent().getBundleExtra("bundle");
        LiveBallBean gameInfo1 = (LiveBallBean) bundle
                .getSerializable("gameInfo");
        this.gameInfo = gameInfo1;

        setGameInfo(gameInfo1);
        setCoureInfo(courseName,courseId);
    }

    /**
     * Builds {"userName", "courseId", "players":[{playerName, teeCode, playRule}, ...]}. The array
     * is put into param before it is filled, and org.json keeps that same array object, so entries
     * added in the loop are part of what is sent. For example, two players give a two-element
     * players array.
     */
    public void setCoureInfo(String courseName,int courseId) {
        this.course = courseName;
        this.courseId = courseId;
        JSONObject param = new JSONObject();
        try {
            param.put("userName", SysModel.getUserInfo().getUserName());
            param.put("courseId", courseId);
            JSONArray playerlist = new JSONArray();
            param.put("players", playerlist);

            for(HashMap<String, String> p:players){
                JSONObject onePlayer = new JSONObject();
                // playerName carries the player's userName, which is why the reply is matched back
                // through the "userName" key.
                onePlayer.put("playerName",p.get("userName"));
                onePlayer.put("teeCode",p.get("teeCode"));
                onePlayer.put("playRule",p.get("playRule"));
                playerlist.put(onePlayer);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent even if a JSONException stopped the build part way; the reply arrives in
        // commonConectResult because this fragment is passed as the IConnection.
        NetRequestTools.getRecommendScore(activity, this, param);
    }

    /**
     * Returns the live list, so callers see later edits made by the result handlers.
     */
    public ArrayList<HashMap<String, String>> getPlayersInfo() {
        return players;
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * contentView is cached, so initContentView, and with it the recommendation request, runs only
     * on the first call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null)
            initContentView(inflater);
        // A view can have only one parent; a cached view still attached to an old container is
        // detached first so the framework can attach it again.
        if (contentView.getParent() != null)
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        return contentView;
    }

    /**
     * The adapter is set before getParams, because setGameInfo calls adapter.notifyDataSetChanged
     * and would fail on a null adapter.
     */
    public void initContentView(LayoutInflater inflater) {
        contentView = inflater.inflate(
                R.layout.match_simulation_step3_fragment, null);
        list = (ListView) contentView.findViewById(R.id.list);
        adapter = new ListViewAdapter();
        list.setAdapter(adapter);

        OnItemClickListener listener = new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Remembered so onActivityResult knows which row the returned round belongs to.
                curSelPlayer = position;
                HashMap<String, String> pm = players.get(position);
                Intent intent = new Intent(activity,
                        SelectHisPlayerScoreActivity.class);
                intent.putExtra("nickName", pm.get("nickName"));
                intent.putExtra("userName", pm.get("userName"));
                // Parses back the strings setGameInfo stored with String.valueOf of the player's
                // values; the picker receives them as int extras.
                int teeCode = Integer.valueOf(pm.get("teeCode"));
                int playRule = Integer.valueOf(pm.get("playRule"));
                intent.putExtra("teeCode", teeCode);
                intent.putExtra("playRule", playRule);
                // Both are null on the first pick and hold the previous result's window
                // afterwards.
                intent.putExtra("startTime", searchStartTime);
                intent.putExtra("endTime", searchEndTime);
                intent.putExtra("courseId", courseId);
                intent.putExtra("course", course);
                intent.putExtra("ballId", ballId);

                // onActivityResult switches on resultCode only, so this request code is not
                // checked there.
                startActivityForResult(intent, 1000);

            }

        };

        list.setOnItemClickListener(listener);
        getParams();
    }

    public LiveBallBean getGameInfo() {
        return gameInfo;
    }


    // 设置当前组信息
    public void setGameInfo(LiveBallBean GameInfo) {
        this.gameInfo = GameInfo;
        players.clear();
        // 用户列表
        for (GolfPlayerBean p : gameInfo.getUserList()) {
            HashMap<String, String> pm = new HashMap<String, String>();
            pm.put("name", p.getName());
            pm.put("nickName", p.getNickName());
            pm.put("userName", p.getUserName());
            pm.put("logo", p.getLogo());
            pm.put("teeCode", String.valueOf(p.getTeeCode()));
            pm.put("playRule", String.valueOf(p.getPlayRule()));
            players.add(pm);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a vertical column: a 50dp square avatar tagged 1000 above a 50dp-wide single-line
     * label tagged 2000. getView finds both through these tags.
     */
    private View createPlayerItemView(String name, String logo) {
        Activity activity = this.activity;
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LayoutParams ps = new LinearLayout.LayoutParams(CommonTool.dip2px(
                activity, 50), CommonTool.dip2px(activity, 50));

        AvatarView headView = new AvatarView(activity);
        headView.setTag(1000);
        headView.setAvatarUrl(logo);

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userName", name);

        linearLayout.addView(headView, ps);

        TextView textView = new TextView(activity);
        LayoutParams tps = new LinearLayout.LayoutParams(CommonTool.dip2px(
                activity, 50), LayoutParams.WRAP_CONTENT);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setSingleLine();
        textView.setText(name);
        textView.setTag(2000);
        linearLayout.addView(textView, tps);
        return linearLayout;
    }

    /**
     * Rows map one to one onto players; the item id is simply the position.
     */
    class ListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return players.size();
        }

        @Override
        public Object getItem(int position) {
            return players.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Activity activity = MatchSimulationWizardStep3.this.activity;
            View view = convertView;
            // Rows are built only when no recycled view is offered. Ids 100–103 are looked up
            // inside the row itself, so repeating them across rows does not clash.
            if (convertView == null) {
                RelativeLayout relativeLayout = new RelativeLayout(activity);
                view = relativeLayout;
                LayoutParams lps = new AbsListView.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lps);

                // Created with empty text; the real avatar and nickname are set on every bind
                // further down.
                View liveBallView = createPlayerItemView("", "");

                RelativeLayout.LayoutParams lpHead = new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lpHead.alignWithParent = true;
                lpHead.leftMargin = CommonTool.dip2px(activity, 8);
                lpHead.topMargin = CommonTool.dip2px(activity, 18);
                liveBallView.setLayoutParams(lpHead);
                liveBallView.setId(100);
                relativeLayout.addView(liveBallView);

                // 右方第一行(日期)
                TextView textView_01 = new TextView(activity);
                RelativeLayout.LayoutParams lp_01 = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, CommonTool.dip2px(activity,
                        25));
                lp_01.alignWithParent = true;
                // The 80dp left margin keeps the text clear of the avatar column, which starts 8dp
                // in and is 50dp wide.
                lp_01.leftMargin = CommonTool.dip2px(activity, 80);
                lp_01.topMargin = 0;
                textView_01.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                textView_01.setGravity(Gravity.CENTER_VERTICAL);
                textView_01.setId(101);
                textView_01.setTextColor(Color.GRAY);
                textView_01.setLayoutParams(lp_01);
                relativeLayout.addView(textView_01);

                // 右方第二行(简述)
                TextView textView_02 = new TextView(activity);
                RelativeLayout.LayoutParams lp_02 = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lp_02.alignWithParent = true;
                lp_02.leftMargin = CommonTool.dip2px(activity, 80);
                lp_02.topMargin = CommonTool.dip2px(activity, 25);
                lp_02.rightMargin = CommonTool.dip2px(activity, 20);
                textView_02.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                textView_02.setGravity(Gravity.CENTER_VERTICAL);
                textView_02.setLayoutParams(lp_02);
                textView_02.setId(102);
                textView_02.setTextColor(Color.GRAY);
                relativeLayout.addView(textView_02);

                // 右方(箭头)
                TextView textView_03 = new TextView(activity);
                RelativeLayout.LayoutParams lp_03 = new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp_03.alignWithParent = true;
                lp_03.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp_03.rightMargin = CommonTool.dip2px(activity, 10);
                lp_03.topMargin = CommonTool.dip2px(activity, 34);
                textView_03.setLayoutParams(lp_03);
                textView_03.setId(102);
                Drawable drawable = activity.getResources().getDrawable(
                        R.drawable.arrow_right);
                textView_03.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        drawable, null);
                relativeLayout.addView(textView_03);

                // 未选择时的提示
                TextView textView_04 = new TextView(activity);
                RelativeLayout.LayoutParams lp_04 = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                lp_04.alignWithParent = true;
                lp_04.leftMargin = CommonTool.dip2px(activity, 80);
                lp_04.rightMargin = CommonTool.dip2px(activity, 25);
                textView_04.setPadding(0, 0, CommonTool.dip2px(activity, 20), 0);
                textView_04.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                textView_04.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                textView_04.setLayoutParams(lp_04);

                textView_04.setId(103);
                textView_04.setTextColor(Color.GRAY);
                textView_04.setText(activity
                        .getString(R.string.match_simulation_w_step3_player_hint));
                relativeLayout.addView(textView_04);

            }

            // Binding runs for both new and recycled rows, so every field is reset from the
            // current player's map.
            View head = view.findViewById(100);
            TextView textView_01 = (TextView) view.findViewById(101);
            TextView textView_02 = (TextView) view.findViewById(102);
            TextView hintView = (TextView) view.findViewById(103);

            AvatarView headView = (AvatarView) head.findViewWithTag(1000);
            TextView nickNameV = (TextView) head.findViewWithTag(2000);

            HashMap<String, String> p = players.get(position);
            headView.setAvatarUrl(p.get("logo"));
            nickNameV.setText(p.get("nickName"));
            nickNameV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

            // playTime appears either from the recommendation reply or from the picker's result.
            // INVISIBLE rather than GONE keeps each view's space, so the row height does not
            // change between the two states.
            if (p.containsKey("playTime")) {

                textView_01.setVisibility(View.VISIBLE);
                textView_02.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.INVISIBLE);

                textView_01.setText(p.get("playTime"));
                textView_02.setText(p.get("content"));

            } else {
                textView_01.setVisibility(View.INVISIBLE);
                textView_02.setVisibility(View.INVISIBLE);
                hintView.setVisibility(View.VISIBLE);
            }

            return view;
        }

    }

    /**
     * Only RESULT_OK is handled; any other result code returns before reaching super. The picker
     * must return "ballId" and, if no course is known yet, "courseId" as numeric strings, or the
     * parse throws.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:

                // Example: a first pick returning "57" sets ballId to 57; a later pick returning
                // "60" leaves the field at 57, while that row's map stores "60".
                if (ballId == 0)
                    ballId = Long.parseLong(data.getStringExtra("ballId"));
                searchStartTime = data.getStringExtra("searchStartTime");
                searchEndTime = data.getStringExtra("searchEndTime");

                if (courseId == 0) {
                    courseId = Integer.parseInt(data.getStringExtra("courseId"));
                    course = data.getStringExtra("courseName");
                }

                // Updates the row recorded at click time; the adapter then redraws it with the
                // date and summary in place of the hint.
                HashMap<String, String> p = players.get(curSelPlayer);
                p.put("ballId", data.getStringExtra("ballId"));
                p.put("playTime", data.getStringExtra("playTime"));
                p.put("content", data.getStringExtra("content"));

                adapter.notifyDataSetChanged();
                break;

            default:
                return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int loginResultArrive(String status, Object state) {
        return 0;
    }

    @Override
    public void commonConectResult(String json, int type) {
        // Turns JSON nulls into empty strings, so getString later yields "" instead of the text
        // "null" for missing values.
        json = json.replace(":null", ":\"\"");
        ProgressManager.closeProgress();

        if (json != null && json.length() != 0) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(json);
                // The code is compared as text; any value other than "100" is shown as a toast
                // through PromptUtil and ends handling.
                if (!jsonObject.get("code").toString().equalsIgnoreCase("100")) {
                    ToastManager.showToastInLong(
                            activity,
                            PromptUtil.promptCode(Integer.parseInt(jsonObject
                                    .get("code").toString())));
                    return;
                }

                // 推荐成绩请求的返回
                if (type == 137) {
                    Log.i("pk", "user:" + json);

                    // Indexes the reply by playerName; if a name occurs twice, the later entry
                    // wins.
                    JSONArray array = jsonObject.getJSONArray("info");
                    HashMap<String, JSONObject> recommendUser = new HashMap<String, JSONObject>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        recommendUser.put(obj.getString("playerName"), obj);
                    }
                    // Players with no matching entry keep whatever round they already had.
                    for(HashMap<String, String> p:players){
                        Log.i("pk", "user:" + p.get("userName") + "  " + recommendUser.get(p.get("userName")));
                        JSONObject obj = recommendUser.get(p.get("userName"));
                        if (obj == null)
                            continue;
                        p.put("ballId", ""+obj.getString("ballId"));
                        p.put("playTime", obj.getString("playTime"));
                        p.put("content", obj.getString("content"));
                    }

                    ((ListViewAdapter)list.getAdapter()).notifyDataSetChanged();


                }

            } catch (Exception e) {

            }
        }
    }

    @Override
    public int commonConectResult(String json) {
        return 0;
    }
}
