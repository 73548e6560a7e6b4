/*
 * Builds an off-screen scorecard image listing the current user's out-of-course matches for one
 * ball game, then hands it to a caller-supplied callback. It is a plain IConnection listener, not
 * an Android fragment: the constructor builds the list view at once, getData sends the request,
 * and the reply arrives in commonConectResult. On a successful reply with rows, the list is
 * briefly attached to the window, captured as a bitmap after 200 ms and detached again. The
 * callback receives null instead of a bitmap when the server code is not 100, when there are no
 * rows, or when a reply for command 121 fails to parse. The rows in datas are shared by the reply
 * handler and the inner adapter.
 */
package com.evlalin.golf.fragment.matchdetail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.playerBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.ScreenShotUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DkskSelfOutFragment implements IConnection{
    ListView list;
    View contentView;
    ListViewAdapter adapter;
    LinearLayout footView;
    LinearLayout headerView;
    Activity activity;


    /**
     * Hole progress from the latest reply's "hole" and "leftHole" fields, updated on both
     * successful and failed 121 replies.
     */
    int hole = 0;
    public int lefthole = 18;
    /**
     * Cleared only when a command 121 reply carries a code other than 100.
     */
    boolean isFirst = true;
    /**
     * -1 means no reply has been handled yet and 0 means the reply failed; after a successful 121
     * reply outMatchCount holds the number of rows.
     */
    public int outMatchCount = -1;
    public int inMatchCount = -1;

    /**
     * One map per match row with keys content, title, matchId, playMode, modeName and playMode2,
     * read directly by ListViewAdapter.
     */
    ArrayList<HashMap<String, String>> datas = new ArrayList<HashMap<String, String>>();
    private List<playerBean> beanlist = new ArrayList<>();
    private LiveBallBean liveBallBean;
    private DkskSelfOutFragment.ScoreCardImageCallBack mScoreCardImageCallBack;

    /**
     * Receives the captured scorecard bitmap, or null when there is nothing to show.
     */
    public interface ScoreCardImageCallBack{
        public void getScoreCardImage(Bitmap bitmap);
    }
    public DkskSelfOutFragment(){

    }
    /**
     * The view is built here, so activity, liveBallBean and the signed-in user from SysModel must
     * already be available. contentView is still null at this point, so the check always passes.
     */
    public DkskSelfOutFragment(Activity activity, LiveBallBean liveBallBean, DkskSelfOutFragment.ScoreCardImageCallBack scoreCardImageCallBack) {
        super();
        this.liveBallBean = liveBallBean;
        this.activity = activity;
        this.mScoreCardImageCallBack = scoreCardImageCallBack;
        if (contentView == null) {
            contentView = initContentView();
        }

    }

    /**
     * The reply is delivered asynchronously to commonConectResult. Only a reply with commandId 121
     * rebuilds the rows and produces an image.
     */
    public void getData() {
        NetRequestTools.getLiveMatchDetailForSelf(activity, this, SysModel.getUserInfo().getUserName(), liveBallBean.getBallId(), 1);
    }

    /**
     * Attaching the view as a non-focusable, full-width, wrap-height application window makes the
     * list lay out and draw without taking input focus. Each call must be matched by one delView,
     * because adding the same view twice fails.
     */
    public void addView() {
        WindowManager.LayoutParams windowManagerParams = new WindowManager.LayoutParams();
        windowManagerParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowManagerParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        windowManagerParams.format = PixelFormat.TRANSLUCENT;
        WindowManager mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.addView(contentView, windowManagerParams);
    }

    public void delView() {
        WindowManager mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.removeView(contentView);
    }

    /**
     * Returns the ListView rather than the inflated root, because the screenshot is taken of the
     * list together with its header and footer.
     */
    public View getContentView() {
        return list;
    }


    public int getCount() {
        return datas.size();
    }


    /**
     * Builds the header text from the player list. The current user's nickname is shown in full,
     * and every other player is shown by the first character of their nickname followed by "总".
     * For example, a self nickname "AB" and another player "CD" give "AB C总 ".
     */
    public View initContentView() {

        String names = "";
        for (GolfPlayerBean golfPlayerBean : liveBallBean.getUserList()) {
            if (golfPlayerBean.getUserName().equals(SysModel.getUserInfo().getUserName())) {
                names += golfPlayerBean.getNickName() + " ";
            } else {
                // An empty nickname for another player would throw here, so each of those
                // nicknames needs at least one character.
                names += golfPlayerBean.getNickName().substring(0, 1) + "总 ";
            }
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.match_detail_dksk_self_fragment, null);
        footView = new LinearLayout(activity);

        headerView = new LinearLayout(activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(CommonTool.dip2px(activity, 5), 0, 0, CommonTool.dip2px(activity, 5));


        footView.setGravity(Gravity.CENTER_HORIZONTAL);
        footView.setOrientation(LinearLayout.VERTICAL);
        headerView.setGravity(Gravity.CENTER_HORIZONTAL);
        headerView.setOrientation(LinearLayout.VERTICAL);
        headerView.setBackgroundColor(activity.getResources().getColor(R.color.white));
        footView.setBackgroundColor(activity.getResources().getColor(R.color.white));

        //加入表头
        View header = LayoutInflater.from(activity).inflate(R.layout.dksk_header, null);
        TextView ballName = (TextView) header.findViewById(R.id.ballName);
        TextView playTime = (TextView) header.findViewById(R.id.playTime);
        TextView players = (TextView) header.findViewById(R.id.players);
        TextView ballType = (TextView) header.findViewById(R.id.ballType);
        ballName.setText(liveBallBean.getCourse());

        playTime.setText(liveBallBean.getPlayTimeTrue());

        players.setText(names);
        ballType.setText("场外\n比赛");
        headerView.addView(header);
        // Puts the QR code image in the footer so that it appears at the bottom of the captured
        // image.
        addQrcode();
        list = (ListView) view.findViewById(R.id.listView);//成员变量，list
        // Header and footer are added before setAdapter, which older platform versions require for
        // ListView.
        list.addHeaderView(headerView);
        list.addFooterView(footView);
        list.setDividerHeight(0);
        adapter = new ListViewAdapter();
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void commonConectResult(String str, int commandId) {
        try {
            // Turns JSON null values into empty strings so that later getString calls and the
            // empty-content check in setRowData see "" rather than null.
            str = str.replace(":null", ":\"\"");
            if (str == null || str.length() == 0) return;
            JSONObject json = (JSONObject) JSONObject.parse(str);
            String code = json.get("code").toString();
            // Failure path: the count for the command that failed drops to 0, the hole fields
            // still take whatever the reply carries, and the caller is told there is no image.
            if (!code.equalsIgnoreCase("100")) {
                if (commandId == 1211) {
                    inMatchCount = 0;
                } else if (commandId == 121) {
                    outMatchCount = 0;
                    isFirst = false;
                }
                hole = json.getIntValue("hole");
                lefthole = json.getIntValue("leftHole");
                mScoreCardImageCallBack.getScoreCardImage(null);

                return;
            }
            if (json.get("code").toString().equalsIgnoreCase("100") && json.get("players") != null) {
                beanlist = com.alibaba.fastjson.JSONArray.parseArray(json.get("players").toString(), playerBean.class);
            }
            // Rows are cleared for every successful reply, but they are only refilled for command
            // 121; for any other command the list stays empty.
            datas.clear();
            if (commandId == 121) {
                hole = json.getIntValue("hole");
                lefthole = json.getIntValue("leftHole");
                JSONArray array2 = json.getJSONArray("info");
                for (int i = 0; i < array2.size(); i++) {
                    JSONObject obj = array2.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("content", obj.getString("content"));
                    map.put("title", obj.getString("title"));
                    map.put("matchId", obj.getString("matchId").toString());
                    map.put("playMode", obj.getString("playMode"));
                    map.put("modeName", obj.getString("modeName"));
                    // A 1-based row number shown in the play-mode column. For example, the third
                    // info entry shows "3".
                    map.put("playMode2", (i + 1) + "");
                    datas.add(map);
                }
                outMatchCount = datas.size();
                adapter.notifyDataSetChanged();
                if (datas.size() > 0) {
                    // The 200 ms delay gives the attached list time to lay out and draw before it
                    // is captured. The view is detached only after the callback returns.
                    addView();
                    android.os.Handler handler = new android.os.Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = ScreenShotUtil.createBitmap(list, activity);
                            mScoreCardImageCallBack.getScoreCardImage(bitmap);
                            delView();
                        }
                    }, 200);
                } else {
                    mScoreCardImageCallBack.getScoreCardImage(null);

                }
            }
        } catch (Exception e) {
            // Any parse error or missing field lands here and leaves no rows. Only command 121
            // reports a null image, so a caller waiting on another command gets no callback.
            e.printStackTrace();
            datas.clear();
            if (commandId == 121) {
                mScoreCardImageCallBack.getScoreCardImage(null);
            }
        }
    }

    /**
     * Reads the enclosing class's datas list directly, so callers must call notifyDataSetChanged
     * after changing it.
     */
    class ListViewAdapter extends BaseAdapter {

        Context context;
        int iCount = 0;

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            HashMap<String, String> itemData = datas.get(pos);
            if (view == null) {
                // A recycled row view is reused as is, so setRowData must set or reset every field
                // that differs between rows.
                view = LayoutInflater.from(activity).inflate(R.layout.match_detail_dksk_item3, null);
            }
            setRowData(itemData, view);
            return view;
        }

        public void setRowData(HashMap<String, String> rowData, View view) {
            TextView tv_playmodel = (TextView) view.findViewById(R.id.playmodel);
            TextView tv_tittle = (TextView) view.findViewById(R.id.title);
            TextView tv_info = (TextView) view.findViewById(R.id.info);
            TextView tv_modelName = (TextView) view.findViewById(R.id.modelName);
            TextView tv_ruleName = (TextView) view.findViewById(R.id.ruleName);
            View v_arrow_right = view.findViewById(R.id.arrow_right);
            v_arrow_right.setVisibility(View.GONE);
            // An empty content hides the info line and sets its height to 0, so it takes no space.
            // Non-empty content restores full-width, wrap-height layout params, because a recycled
            // view may have been collapsed before.
            if (rowData.get("content") == null || rowData.get("content").length() == 0) {
                tv_info.getLayoutParams().height = 0;
                tv_info.setVisibility(View.INVISIBLE);
            } else {
                tv_info.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                tv_info.setVisibility(View.VISIBLE);
            }

            // A title such as "X\nY" puts X in the title field and Y in the mode name field. A
            // single-line title leaves the mode name text unchanged.
            String[] strings = rowData.get("title").split("\n");
            tv_playmodel.setText(rowData.get("playMode2"));
            tv_tittle.setText(strings[0]);
            tv_info.setText(rowData.get("content"));
            if (strings.length > 1) {
                tv_modelName.setText(strings[1]);
            }
            tv_ruleName.setText(rowData.get("modeName"));

        }
    }

    private void addQrcode() {
        // Clearing the footer first keeps repeated calls from stacking several QR images.
        footView.removeAllViews();


        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                CommonTool.dip2px(activity, 100));
        lp.setMargins(CommonTool.dip2px(activity, 5), 0, 0, CommonTool.dip2px(activity, 5));
        ImageView qrCode = new ImageView(activity);
        qrCode.setImageResource(R.drawable.icon_qrcode);
        qrCode.setLayoutParams(lp);
        footView.addView(qrCode);


    }

    /**
     * These IConnection callbacks have no use here and always return 0.
     */
    @Override
    public int loginResultArrive(String gameInfo, Object request) {
        return 0;
    }

    @Override
    public int commonConectResult(String messageString) {
        return 0;
    }
}
