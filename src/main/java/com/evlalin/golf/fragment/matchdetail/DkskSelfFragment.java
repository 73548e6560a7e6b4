/*
 * Builds a score-card image for one LiveBallBean and passes it to a ScoreCardImageCallBack; the
 * class is a plain IConnection listener, not an Android Fragment. The constructor calls
 * initContentView, which inflates a ListView with a header of course, play time and player names.
 * getData then asks NetRequestTools for the user's match detail and names this object as the
 * listener. commonConectResult(String, int) parses the reply into datas, which ListViewAdapter
 * draws as rows, and adds either a totals footer or a QR code. It then attaches the view to the
 * window for a moment, captures the list as a Bitmap 200 ms later, hands it to the callback and
 * detaches the view. The non-"100" path and the catch block report null instead.
 */
package com.evlalin.golf.fragment.matchdetail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DkskSelfFragment implements IConnection {
    private View view;
    /**
     * hole and lefthole are reread from each reply's "hole" and "leftHole" fields; fastjson's
     * getIntValue gives 0 when a field is absent.
     */
    int hole=0;
    public int lefthole=18;
    boolean isFirst=true;
    LinearLayout footView,headerView;
    ListViewAdapter adapter;
    ListView list;
    /**
     * The match counts stay at -1 until a reply for that request code is handled: 121 sets
     * outMatchCount, 1211 sets inMatchCount, a non-"100" reply sets 0, and a "100" reply sets the
     * row count.
     */
    public int outMatchCount=-1;
    public int inMatchCount=-1;
    /**
     * The rows are shared by ListViewAdapter, which reads them, and commonConectResult, which
     * clears and refills them.
     */
    ArrayList<HashMap<String, String>> datas=new ArrayList<HashMap<String, String>>() ;
    private List<playerBean> beanlist=new ArrayList<>();
    private ScoreCardImageCallBack mScoreCardImageCallBack;

    public interface ScoreCardImageCallBack{

        public void getScoreCardImage (Bitmap bitmap);

    }

    private LiveBallBean liveBallBean;

    Activity activity;

    View contentView;

    public DkskSelfFragment() {
    }

    /**
     * initContentView runs at once, so activity and liveBallBean, including a non-null user list,
     * must be valid here. The no-argument constructor leaves every reference null.
     */
    public DkskSelfFragment(Activity activity, LiveBallBean liveBallBean, ScoreCardImageCallBack scoreCardImageCallBack) {
        this.liveBallBean = liveBallBean;
        this.activity = activity;

        this.mScoreCardImageCallBack = scoreCardImageCallBack;

        initContentView();
    }

    public void getData() {

        NetRequestTools.getLiveMatchDetailForSelf(activity,this, SysModel.getUserInfo().getUserName(),liveBallBean.getBallId(),0);

    }

    /**
     * Attaching the view as a full-width, non-focusable, translucent application window makes it
     * lay out and draw, so it can be captured without taking key focus. It must be removed with
     * delView before it can be added again.
     */
    public void addView(){
        WindowManager.LayoutParams param = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                , PixelFormat.TRANSLUCENT);

        WindowManager winManager = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
        winManager.addView(view,param);
    }

    public void delView(){
        WindowManager winManager = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
        winManager.removeView(view);
    }

    /**
     * This returns the ListView, not the root view inflated in initContentView.
     */
    public View getContentView() {
        return list;
    }

    public int getCount(){
        return datas.size();
    }

    /**
     * Builds the player label: the logged-in user gets the full nickname, and every other player
     * gets the first character of the nickname plus a fixed suffix. For example, the current user
     * "AB" and another player "CD" give "AB C" followed by the suffix and a space.
     */
    public View initContentView() {


        String players = "";
        for(GolfPlayerBean player : liveBallBean.getUserList()){
            if(player.getUserName().equals(SysModel.getUserInfo().getUserName())){
                players += player.getNickName() + " ";
            }else{
                players += player.getNickName().substring(0,1) + "总 ";
            }
        }

        view=LayoutInflater.from(activity).inflate(R.layout.match_detail_dksk_self_fragment, null);
        footView=new LinearLayout(activity);
        headerView=new LinearLayout(activity);

        LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ll2.setMargins(CommonTool.dip2px(activity, 5), 0, 0, CommonTool.dip2px(activity, 5));
        footView.setGravity(Gravity.CENTER_HORIZONTAL);
        footView.setOrientation(LinearLayout.VERTICAL);
        headerView.setGravity(Gravity.CENTER_HORIZONTAL);
        headerView.setOrientation(LinearLayout.VERTICAL);
        headerView.setBackgroundColor(activity.getResources().getColor(R.color.white));
        footView.setBackgroundColor(activity.getResources().getColor(R.color.white));

        View header = LayoutInflater.from(activity).inflate(R.layout.dksk_header, null);

        TextView ballName = header.findViewById(R.id.ballName);
        TextView ballTime = header.findViewById(R.id.playTime);
        TextView playName = header.findViewById(R.id.players);
        TextView ballType = header.findViewById(R.id.ballType);

        ballName.setText(liveBallBean.getCourse());
        ballTime.setText(liveBallBean.getPlayTimeTrue());
        playName.setText(players);

        ballType.setText("场内\n比赛");

        headerView.addView(header);

        // The header and footer are added before setAdapter because older ListView versions accept
        // them only in that order.
        list = ((ListView) view.findViewById(R.id.listView));
        list.addHeaderView(headerView);
        list.addFooterView(footView);
        list.setDividerHeight(0);
        adapter=new ListViewAdapter();
        list.setAdapter(adapter);

        return view;
    }

    /**
     * Only the two-argument commonConectResult handles replies; this form and loginResultArrive do
     * nothing and return 0.
     */
    @Override
    public int commonConectResult(String json) {
        return 0;
    }

    @Override
    public int loginResultArrive(String code, Object json) {
        return 0;
    }

    @Override
    public void commonConectResult(String result,int requestCode) {

        try{
            // Turning every ":null" into an empty string keeps getString from returning null. For
            // example, {"content":null} becomes {"content":""}, which setRowData then treats as
            // having no content.
            result=result.replace(":null", ":\"\"");
            if (result==null||result.length()==0)
                return ;
            JSONObject json=(JSONObject) JSON.parse(result);
            // On a non-"100" code, the matching count is zeroed, with the footer also cleared for
            // 121, then hole data is read and null is reported without any capture.
            if (!json.get("code").toString().equalsIgnoreCase("100")) {
                if (requestCode==1211) {
                    inMatchCount=0;
                }
                else if (requestCode==121){
                    if (footView!=null){
                        footView.removeAllViews();
                    }
                    outMatchCount=0;
                    isFirst=false;
                }
                hole=json.getIntValue("hole");
                lefthole=json.getIntValue("leftHole");
                mScoreCardImageCallBack.getScoreCardImage(null);
                return;
            }
            if (json.get("code").toString().equalsIgnoreCase("100")){

                // beanlist is replaced only when "players" is present; otherwise the previous list
                // is kept for buildTotalView.
                if (json.get("players")!=null){
                    beanlist=JSONArray.parseArray(json.get("players").toString(), playerBean.class);
                }
                // For 1211, a count of 2 or more builds the totals footer with each player's
                // score, and a smaller count shows only the QR code. For example, a count of 3
                // builds the totals and a count of 1 shows only the QR code.
                if (requestCode==1211){
                    // "count" must arrive as an Integer, or this cast throws and the catch below
                    // ends processing with a null image.
                    if ((int)json.get("count")>=2){
                        buildTotalView();
                    }else {
                        addQrcode();
                    }
                }
            }
            // Clearing first means each reply shows only its own rows, and a "100" reply with any
            // other request code leaves the list empty.
            datas.clear();
            if (requestCode==121)
            {
                if (footView!=null){
                    footView.removeAllViews();
                }
                hole=json.getIntValue("hole");
                lefthole=json.getIntValue("leftHole");
                JSONArray jsar=json.getJSONArray("info");
                int n=jsar.size();
                for (int i = 0; i < n; i++) {
                    JSONObject js=jsar.getJSONObject(i);
                    HashMap<String, String> temp=new HashMap<String, String>();
                    temp.put("content", js.getString("content"));
                    temp.put("title", js.getString("title"));
                    temp.put("matchId", js.getString("matchId").toString());
                    temp.put("playMode", js.getString("playMode"));
                    temp.put("modeName", js.getString("modeName"));
                    // playMode2 is the 1-based row number shown as the row label, so the third
                    // "info" entry gets "3".
                    temp.put("playMode2", (i+1)+"");
                    datas.add(temp);
                }
                // A missing "info" array makes jsar null. size() then throws and a null image is
                // reported.
                outMatchCount=datas.size();
                adapter.notifyDataSetChanged();
            }
            else if (requestCode==1211)
            {
                hole=json.getIntValue("hole");
                lefthole=json.getIntValue("leftHole");
                JSONArray jsar=json.getJSONArray("info");
                int n=jsar.size();
                for (int i = 0; i < n; i++) {

                    JSONObject js=jsar.getJSONObject(i);

                    HashMap<String, String> temp=new HashMap<String, String>();
                    temp.put("content", js.getString("content"));
                    temp.put("title", js.getString("title"));
                    temp.put("matchId", js.getString("matchId").toString());
                    temp.put("playMode", js.getString("playMode"));
                    temp.put("modeName", js.getString("modeName"));
                    temp.put("playMode2", (i+1)+"");
                    datas.add(temp);
                }
                inMatchCount=datas.size();
                adapter.notifyDataSetChanged();
            }

            // 临时挂到窗口上以便截取列表图片
            addView();
            // The 200 ms delay gives the newly attached window time to lay out and draw before
            // ScreenShotUtil.createBitmap reads the list. The no-argument Handler uses the calling
            // thread's Looper, so this reply must arrive on a thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = ScreenShotUtil.createBitmap(list,activity);

                    mScoreCardImageCallBack.getScoreCardImage(bitmap);
                    delView();
                }
            }, 200);


        }catch(Exception e){
            e.printStackTrace();
            mScoreCardImageCallBack.getScoreCardImage(null);
        }
    }

    /**
     * Rebuilds the footer from scratch: a bold title row, then one row per player with nickname
     * and score, then the QR code. The footer is detached first and added back afterwards, and
     * setAdapter is called again so the ListView wraps the new footer. When beanlist is null, the
     * footer is left detached and empty.
     */
    public void buildTotalView() {
        if (footView==null){
            footView=new LinearLayout(activity);
        }
        else {
            footView.removeAllViews();//清空
            if (list.getFooterViewsCount()>0)
                list.removeFooterView(footView);
        }

        TextView tv=new TextView(activity);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tv.setText("场内比赛合计");
        tv.setBackgroundColor(activity.getResources().getColor(R.color.background0));
        tv.setTextColor(Color.BLACK);
        int p=CommonTool.dip2px(activity, 10);
        tv.setPadding(0, 0, 0, p);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        TextPaint tp = tv.getPaint();
        tp.setFakeBoldText(true);

        footView.addView(tv, ll);

        if (beanlist!=null){
            for (int i = 0; i < beanlist.size(); i++) {
                View view1  = LayoutInflater.from(activity).inflate(R.layout.player_layout, null);

                TextView tv1 = (TextView) view1.findViewById(R.id.playername);
                TextView zhankuang = (TextView) view1.findViewById(R.id.zhankuang);
                AvatarView logo=(AvatarView) view1.findViewById(R.id.logo);

                tv1.setText(beanlist.get(i).getNickName());
                zhankuang.setText(beanlist.get(i).getScore());

                // A score containing "-" is drawn red and any other score in blue_light, so "-2"
                // is red and "+1" is blue.
                if (beanlist.get(i).getScore().contains("-")){
                    zhankuang.setTextColor(Color.RED);
                }
                else {
                    zhankuang.setTextColor(activity.getResources().getColor(R.color.blue_light));
                }

                logo.setVisibility(View.GONE);


                footView.addView(view1);
            }
            addQrcode2();


            list.addFooterView(footView);
            list.setAdapter(adapter);
        }

    }

    /**
     * This clears the footer first, so the QR code replaces everything else; addQrcode2 below
     * appends the code after the player rows instead. Both give it a height of 100 dp with a 5 dp
     * left and bottom margin.
     */
    private void addQrcode() {//添加二维码图片
        footView.removeAllViews();
        LinearLayout.LayoutParams ll3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, CommonTool.dip2px(activity, 100f));
        ll3.setMargins(CommonTool.dip2px(activity, 5), 0, 0, CommonTool.dip2px(activity, 5));

        ImageView iv=new ImageView(activity);
        iv.setImageResource(R.drawable.icon_qrcode);
        iv.setLayoutParams(ll3);
        footView.addView(iv);
    }
    private void addQrcode2() {//添加二维码图片
        LinearLayout.LayoutParams ll3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, CommonTool.dip2px(activity, 100f));
        ll3.setMargins(CommonTool.dip2px(activity, 5), 0, 0, CommonTool.dip2px(activity, 5));

        ImageView iv=new ImageView(activity);
        iv.setImageResource(R.drawable.icon_qrcode);
        iv.setLayoutParams(ll3);
        footView.addView(iv);
    }

    class ListViewAdapter extends BaseAdapter{
        Context context;
        int iCount=0;

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int index) {
            return datas.get(index);
        }

        @Override
        public long getItemId(int index) {
            return index;
        }
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public View getView(int index, View views, ViewGroup parent) {
            HashMap<String, String> data = datas.get(index);
            View row = null;
            // A recycled row is reused when available, and a new row is inflated only when none is
            // passed in.
            if(views == null) {
                LayoutInflater inflater =LayoutInflater.from(activity);
                row = inflater.inflate(R.layout.match_detail_dksk_item3, null);
            }else {
                row = views;
            }
            setRowData(data, row);
            return row;
        }

        public void setRowData(HashMap<String, String> data,View row) {
            TextView tv_playmodel=(TextView) row.findViewById(R.id.playmodel);
            TextView tv_title=(TextView) row.findViewById(R.id.title);
            TextView tv_info=(TextView) row.findViewById(R.id.info);
            TextView tv_modelName=(TextView) row.findViewById(R.id.modelName);
            TextView tv_ruleName=(TextView) row.findViewById(R.id.ruleName);
            View arrow = row.findViewById(R.id.arrow_right);

            arrow.setVisibility(View.GONE);

            // Empty content gets zero height as well as INVISIBLE so it takes no space. The other
            // branch sets fresh wrap-content params because a recycled row may still have zero
            // height.
            if (data.get("content") == null || data.get("content").length()==0) {
                tv_info.getLayoutParams().height=0;
                tv_info.setVisibility(View.INVISIBLE);

            }else{
                tv_info.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                tv_info.setVisibility(View.VISIBLE);
            }

            // The title is split on a newline: the first part goes to the title view and the
            // second, when present, to the mode-name view. For example, "Front\nStroke" shows
            // "Front" and "Stroke".
            String[] title=data.get("title").split("\n");
            tv_playmodel.setText(data.get("playMode2"));
            tv_title.setText(title[0]);
            tv_info.setText(data.get("content"));
            if (title.length>1)
                tv_modelName.setText(title[1]);
            tv_ruleName.setText(data.get("modeName"));
        }
    }

}
