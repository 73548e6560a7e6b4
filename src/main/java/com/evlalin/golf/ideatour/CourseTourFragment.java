/*
 * Shows the course's holes in a grid and keeps them current by polling. initViews sends an
 * immediate request, a swipe-to-refresh sends another, and a Handler runnable started in
 * onCreateView re-requests the patrol list every 10 seconds. commonConectResult turns the reply
 * tagged 1299 into ElectronicBeans from data.courseHoleList and passes them to the adapter.
 * Tapping a cell looks the hole up in the same list by position. If the hole has players, it opens
 * a centred popup with the hole name, an optional standard duration and one row per player, and
 * dims the activity window to 0.8 until dismissal.
 */
package com.evlalin.golf.ideatour;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.MySwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.adapter.PatorGridViewAdapter;
import com.evlalin.golf.bean.ElectronicBean;
import com.evlalin.golf.bean.PlayersBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

public class CourseTourFragment extends BaseTabFragment{

    private GridView gridview;
    private PatorGridViewAdapter adapter;

    /**
     * Grid taps are looked up here by position, so it must be the list last passed to the adapter.
     * Each accepted reply replaces it instead of appending to it.
     */
    private List<ElectronicBean> list = new ArrayList<ElectronicBean>();


    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment.
     */
    private Handler handler = new Handler();
    /**
     * Polls the patrol list every 10 seconds: each run re-posts itself, and the chain stops only
     * when onDestroyView or onDestroy removes it.
     */
    private Runnable runnable = new Runnable(){
        public void run() {
            update();
            handler.postDelayed(this, 10 * 1000);
        }

        void update(){
            //刷新巡场数据
            NetRequestTools.getPatrolList(getActivity(), CourseTourFragment.this, getActivity().getIntent().getStringExtra("courseId"));
        }
    };

    private String courseId;

    private MySwipeRefreshLayout mSwipeRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater,
                            ViewGroup container,
                            Bundle savedInstanceState) {

        // After the layout is inflated, the polling chain starts with a 10 s delay. The first
        // automatic refresh therefore comes 10 s after the immediate request made in initViews.
        View view = inflater.inflate(R.layout.activity_electronic_patrol, container,false);

        //启动这个时钟
        handler.postDelayed(runnable, 10 * 1000);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){

        initViews(view);
    }

    public void initViews(View view){

        getActivity().getIntent().getStringExtra("shortName");
        // Used by the initial request and by swipe refreshes. The polling runnable reads the extra
        // again on each run instead of using this field.
        courseId = getActivity().getIntent().getStringExtra("courseId");

        gridview = view.findViewById(R.id.gridview);
        adapter = new PatorGridViewAdapter(getActivity());
        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // position indexes the list field, which is in the same order the adapter received
                // through setList.
                final ElectronicBean bean = list.get(position);


                // This local list shadows the field. A hole whose player list is empty opens no
                // popup.
                List<PlayersBean> list = bean.getPlayers();
                if(list.size() == 0){

                    return;
                }


                LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupWindow = mLayoutInflater.inflate(R.layout.electoric_header, null);

                TextView hole = popupWindow.findViewById(R.id.hole);
                LinearLayout value = popupWindow.findViewById(R.id.values);

                TextView time = popupWindow.findViewById(R.id.time);
                // The duration line is shown only when standTime is non-null and non-empty. For
                // example, "15" is displayed as 标准时长：15分钟.
                if(bean.getStandTime() != null && !"".equals(bean.getStandTime())){
                    time.setVisibility(View.VISIBLE);
                    time.setText("标准时长：" + bean.getStandTime() + "分钟");
                }else{
                    time.setVisibility(View.GONE);
                }



                hole.setText(bean.getHoleName());

                value.removeAllViews();

                for(PlayersBean players : list){

                    View header = LayoutInflater.from(getActivity()).inflate(R.layout.electoric_item, null);
                    TextView name = header.findViewById(R.id.name);
                    TextView renshu = header.findViewById(R.id.renshu);
                    TextView userTime = header.findViewById(R.id.userTime);
                    AvatarView logo = header.findViewById(R.id.logo);

                    userTime.setText(players.getDifMinute() + "");
                    name.setText(players.getNickName());

                    // The status cell is first set to difMinute when that is present. A non-empty
                    // playSpeed then overrides it: "normal" gives 正常, and any other value gives 慢
                    // in opaque red. If playSpeed is empty, the minute difference stays.
                    if(players.getDifMinute() != null && !"".equals(players.getDifMinute())){

                        renshu.setText(players.getDifMinute() + "");
                    }


                    if(players.getPlaySpeed() != null && !"".equals(players.getPlaySpeed())){

                        if("normal".equals(players.getPlaySpeed())){

                            renshu.setText("正常");
                        }else{

                            renshu.setText("慢");
                            // Every popup inflates fresh rows, so this red text never carries over
                            // to another player's row.
                            renshu.setTextColor(0xffff0000);
                        }
                    }

                    logo.setAvatarUrl(players.getLogo());
                    value.addView(header);
                }

                popupWindow.setFocusable(true);
                popupWindow.setFocusableInTouchMode(true);
                // 创建PopupWindow对象，指定宽度和高度
                final PopupWindow window = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


                // 设置可以获取焦点
                window.setFocusable(true);
                // 设置弹窗外不可点击
                window.setOutsideTouchable(false);
                // 设置背景
                window.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), (Bitmap) null));

                // Sets the window to 80% opacity while the popup is shown. The dismiss listener
                // sets it back to full.
                backgroundAlpha(0.8f);//0.0-1.0

                // 居中显示
                window.showAtLocation(parent, Gravity.CENTER, 0, 0);
                // 设置消失监听
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                        backgroundAlpha(1f);
                    }
                });
            }
        });

        mSwipeRefresh = view.findViewById(R.id.srl_refresh);
        mSwipeRefresh.setColorSchemeResources(R.color.green_text, R.color.gray_text,
                R.color.red, R.color.orange);
        mSwipeRefresh.setOnRefreshListener(new MySwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Uses the stored courseId. The spinner is cleared in commonConectResult after a
                // 1299 reply is handled.
                NetRequestTools.getPatrolList(getActivity(), CourseTourFragment.this, courseId);
            }
        });


        // Loads immediately, so the grid fills without waiting for the first 10 s poll.
        NetRequestTools.getPatrolList(getActivity(), this, courseId);
    }

    /**
     * Changes the whole activity window's alpha, not just this fragment's view. The activity must
     * still be attached.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void commonConectResult(String result, int flag) {
        super.commonConectResult(result, flag);


        // Closes the progress indicator for every reply, including replies with other flags and
        // empty results.
        ProgressManager.closeProgress();

        if(result == null || result.length()==0){

            return;
        }

        // Only the 1299 reply is handled. Its body must be a JSON object whose "code" equals the
        // string "100" before data.courseHoleList is read.
        if(flag == 1299){
            JSONObject object = JSONObject.parseObject(result);
            if(object.get("code").equals("100")){

                String order = object.getJSONObject("data")
                        .getString("courseHoleList");

                JSONArray al = JSONArray.parseArray(order);
                // The array is parsed once as generic JSON, re-serialized and then bound to
                // ElectronicBean. The grid keeps the order in which the holes arrive.
                list = JSONArray.parseArray(al.toJSONString(), ElectronicBean.class);


                adapter.setList(list);
            }
            // Runs for any code, so a non-"100" reply keeps the previous list but still stops the
            // refresh spinner.
            mSwipeRefresh.setRefreshing(false);
        }
    }


    @Override
    public void onDestroyView() {
        // Removes the pending poll when the view goes away, so no further refreshes are scheduled
        // without a view. onDestroy repeats the removal.
        handler.removeCallbacks(runnable);

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        //停止这个时钟
        handler.removeCallbacks(runnable);

        super.onDestroy();
    }
}
