/*
 * Shows the forecast list for the course whose id is read from the host activity's intent extra
 * "courseId". Both onResume and a swipe-to-refresh call NetRequestTools.queryPatrolForecast with
 * this fragment and that id. commonConectResult handles the reply tagged 1331: it parses
 * data.forecastList into the shared list field, hands that list to the adapter and shows or hides
 * the no-data view. A tap on a row reads the same list by position and, if the entry has players,
 * opens a centred popup listing them while the activity window is dimmed.
 */
package com.evlalin.golf.ideatour;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.MySwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.SDKInitializer;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.adapter.ForecastAdapter;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.bean.ForecastBean;
import com.evlalin.golf.bean.PlayersBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

public class CourseTourForecastFragment extends BaseTabFragment{

    private ListView listView;
    private ForecastAdapter adapter;

    private String courseId;

    private View nodata;

    private MySwipeRefreshLayout mSwipeRefresh;

    /**
     * Row taps are resolved against this list by position, so positions only match while it is the
     * list last given to the adapter. Each accepted reply replaces it with a new list rather than
     * appending to it.
     */
    private List<ForecastBean> list = new ArrayList<ForecastBean>();

    @Override
    public View onCreateView(LayoutInflater inflater,
                            ViewGroup container,
                            Bundle savedInstanceState) {

        // Runs on every view creation, before the layout is inflated, and uses the application
        // object rather than the activity.
        SDKInitializer.initialize(SysApp.getInstance());
        View view = inflater.inflate(R.layout.fragment_course_forecast,container,false);
        // Read once per view creation and reused by the refresh listener and by onResume. It is
        // null when the extra is absent.
        courseId = getActivity().getIntent().getStringExtra("courseId");


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){

        adapter = new ForecastAdapter(getActivity());
        listView = view.findViewById(R.id.listview);
        nodata = view.findViewById(R.id.nodata);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // parent, the ListView, is used as the anchor view when the popup is shown.
                gotoDetail(parent, position);
            }


        });


        mSwipeRefresh = view.findViewById(R.id.srl_refresh);
        mSwipeRefresh.setColorSchemeResources(R.color.green_text, R.color.gray_text,
                R.color.red, R.color.orange);
        mSwipeRefresh.setOnRefreshListener(new MySwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // This only sends the request. The spinner is stopped in commonConectResult once a
                // 1331 reply has been handled.
                NetRequestTools.queryPatrolForecast(getActivity(), CourseTourForecastFragment.this, courseId);
            }
        });
    }

    /**
     * Builds a new popup on every tap. It has a header with the hole name and one inflated row per
     * player showing nickname, average speed and avatar. An entry whose player list is empty opens
     * nothing.
     */
    public void gotoDetail(View view, int position){

        final ForecastBean bean = list.get(position);


        // This local list shadows the field from here on. Below this point, only the tapped
        // entry's players are used.
        List<PlayersBean> list = bean.getPlayerList();
        if(list.size() == 0){

            return;
        }


        LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindow = mLayoutInflater.inflate(R.layout.electoric_header, null);

        TextView hole = popupWindow.findViewById(R.id.hole);
        LinearLayout value = popupWindow.findViewById(R.id.values);



        hole.setText(bean.getHoleName());

        value.removeAllViews();

        for(PlayersBean players : list){
            View header = LayoutInflater.from(getActivity()).inflate(R.layout.electoric_item, null);
            TextView name = header.findViewById(R.id.name);
            TextView renshu = header.findViewById(R.id.renshu);
            TextView time = header.findViewById(R.id.userTime);
            AvatarView logo = header.findViewById(R.id.logo);

            // Each row's time block is hidden, so only the name, the average speed and the avatar
            // are visible.
            View timeview = header.findViewById(R.id.time);


            name.setText(players.getNickName());
            renshu.setText(players.getAvgSpeed());
            timeview.setVisibility(View.GONE);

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

        // Sets the activity window to 80% opacity while the popup is up. The dismiss listener
        // below sets it back to 1.
        backgroundAlpha(0.8f);//0.0-1.0

        // 居中显示
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
        // 设置消失监听
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Writes the alpha into the activity window's layout params and reapplies them. 1f is fully
     * opaque. Because getActivity() is dereferenced, the fragment must be attached.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onResume(){
        super.onResume();

        // Refetches on every resume, so coming back to this fragment reloads the forecast.
        NetRequestTools.queryPatrolForecast(getActivity(), this, courseId);
    }

    @Override
    public void commonConectResult(String result, int flag) {
        super.commonConectResult(result, flag);


        // The progress indicator is closed for every reply, whatever its flag, and even when the
        // result is empty.
        ProgressManager.closeProgress();

        if(result == null || result.length()==0){

            return;
        }

        // Replies with other flags are ignored here. For 1331 the body must parse as a JSON object
        // whose "code" is compared with the string "100".
        if(flag == 1331){
            JSONObject object = JSONObject.parseObject(result);
            if(object.get("code").equals("100")){

                String order = object.getJSONObject("data")
                        .getString("forecastList");

                // For example, a forecastList of three objects yields three ForecastBeans and
                // hides the no-data view. An empty array shows the no-data view instead.
                list = JSONArray.parseArray(order, ForecastBean.class);
                if(list.size() == 0){

                    nodata.setVisibility(View.VISIBLE);
                }else{

                    nodata.setVisibility(View.GONE);
                }
                adapter.setList(list);
            }else{

                // Any other code shows the no-data view but leaves the current list and the
                // adapter data as they were.
                nodata.setVisibility(View.VISIBLE);
            }
            // Reached for both code branches, so a pull-to-refresh spinner stops once any 1331
            // reply has been parsed.
            mSwipeRefresh.setRefreshing(false);
        }
    }
}
