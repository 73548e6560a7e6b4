/*
 * Lists time-limited golf course discounts and lets the user narrow them by date range, sort
 * order, and either a distance around the device or a chosen region. Every filter change funnels
 * into discountData, which sends all current filter fields to the server; the reply comes back
 * through commonConectResult, keyed by response code, and refills the adapter or appends a further
 * page. The first list load is triggered by initGPS, once location permission and a position fix
 * either succeed or fail. The sort and filter drop-downs are PopupWindows built on first use and
 * then reused, so their views and listeners keep reading and writing the activity's fields. The
 * two CityListActivity2 request codes come back through onActivityResult.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.quarevia.widgets.DivItemDecoration;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.CourtDiscountAdapter;
import com.evlalin.golf.bean.CourtDiscountBean;
import com.evlalin.golf.bean.PersonalityLabelBean;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.AsyncTaskUtil;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.LocationUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SearchHttpAK;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.NewLinearLayout;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click listener for the title bar, the filter headers and the delete icon, and as
 * the IConnection callback for NetRequestTools requests.
 */
public class LimitDiscountActivity extends BaseActivity implements View.OnClickListener, IConnection {
    //抽屉
    private TextView screen_tv, sort_tv, court_tv, teetime_tv, discount_gone, teetime_gone;
    private LinearLayout mlfilter, mlsortfilter, mlscreenfilter, ll_gone, ll_no_data;
    private EditText search;
    private ImageView delectImageView, sort_down, screen_down, ic_arror_down;
    /**
     * Distance options for the filter popup, built from name/value pairs in a server reply; the
     * value (label code) is what ends up in distance.
     */
    private List<PersonalityLabelBean.MultiLabelListBean.LabelListBean> beanList = new ArrayList<>();
    /**
     * Fixed at "1", which makes the date range a start date plus seven days; the other branches
     * that test type fall back to the end of the start date's year.
     */
    private String type = "1";
    /**
     * Backing list for the adapter; page one replaces the reference, so the adapter is handed the
     * list again after every reply.
     */
    private List<CourtDiscountBean> courtDiscountBeans = new ArrayList<>();
    private CourtDiscountBean bean;
    private TextView start_time, enter_time;
    /**
     * Both date texts use this yyyy-MM-dd pattern, and they are parsed back with it when the date
     * dialog opens.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Start and end dates as sent to the server; the popup's date fields and the date dialog read
     * and rewrite these strings.
     */
    private String starTimeText = "", endTimeText = "";
    String countryCode = "86", cityCode = "31";
    /**
     * Region actually applied to requests; both empty means the whole country, shown as "全国" in
     * the title.
     */
    private String province_name = "", city_name = "", countryName = "";
    //排序
    private String sort = "default";
    //距离
    private String distance = "0";
    /**
     * Distance picked in the filter popup but not yet confirmed; copied into distance only when
     * the confirm button is pressed.
     */
    private String select_distance = "0";
    //抽屉弹窗
    private PopupWindow filterPopupWindow, screenfilterPopupWindow, sortfilterPopupWindow;
    private CheckedTextView check_vicinity, check_area;
    private LinearLayout ll_vicinity, ll_area;
    private TextView gps_address;
    /**
     * Province and city resolved from the GPS fix, reused whenever a distance filter is applied.
     */
    String oldprovince_name = "", oldcity_name = "";
    private String oldcountryName = "";
    //日期选择类型：开始日期、结束日期
    private final static int SLIVIER = 0;
    private final static int MAX_RANGE = 1;
    private LocationManager mManager;
    //经纬度
    private double latitude, longitude;
    /**
     * One-based page index; count is both the page size requested and the size that signals
     * another page may exist.
     */
    private int page = 1;
    private int count = 15;
    //顶部
    private TextView title_back_butn, title_right_tv2;
    private boolean isBack;
    private SuperRecyclerView recyclerView;
    private CourtDiscountAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    private SmartRefreshLayout refreshLayout;

    /**
     * Date forms of the initial range, used only to label the date fields when the filter popup is
     * first built.
     */
    private Date endTime = null;
    private Date startTime = null;
    private String initStartTime = "";
    private String initEndTime = "";
    private String search_name;


    /**
     * Only computes the default date range; the first request is made later, from the location
     * callbacks that initView starts through initGPS.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limit_discount);
        initView();
        //距离
        NetRequestTools.getBasicStaticDataList(this, this, "DISCOUNT_DISTANCE");
        //初始日期
        Calendar calendar = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        // The range starts tomorrow, because the date dialog also rejects today and earlier.
        calendar.add(Calendar.DATE, 1);
        startTime = calendar.getTime();
        starTimeText = sFormat.format(calendar.getTime());
        // With today as day D, start is D+1 and end is D+8, because the same calendar is advanced
        // seven more days.
        if ("1".equals(type)) {
            calendar.add(Calendar.DATE, 7);
            endTimeText = sFormat.format(calendar.getTime());
            endTime = calendar.getTime();
        } else {
            // Otherwise the end is the last day of the current year, taken from a second calendar
            // that still holds today.
            calendar2.set(Calendar.DAY_OF_YEAR, calendar2.getActualMaximum(Calendar.DAY_OF_YEAR));
            endTimeText = sFormat.format(calendar2.getTime());
            endTime = calendar2.getTime();
        }
    }

    /**
     * Argument 0 restarts at page one (refresh, new filter); any other value keeps the page that
     * setMoreListener already advanced. The title text shows the city if set, otherwise the
     * province, otherwise "全国".
     */
    final void discountData(int i) {
        if (i == 0) {
            page = 1;
        }
        //显示省
        if ("".equals(city_name)) {
            if (!"".equals(province_name)) {
                title_right_tv2.setText(province_name);
            } else {
                title_right_tv2.setText("全国");
            }
        } else {
            //显示市
            title_right_tv2.setText("" + city_name);
        }
        // Coordinates of exactly 0 go out as empty strings, so a missing fix is not sent as a real
        // position.
        NetRequestTools.getDiscountInfoListForLimit(this, this, latitude == 0 ? "" : latitude + "", longitude == 0 ? "" : longitude + "", page, count, starTimeText, endTimeText,
                distance, province_name, city_name, search_name, sort);
    }

    private void initView() {
        ll_no_data = findViewById(R.id.ll_no_data);
        discount_gone = findViewById(R.id.discount_gone);
        teetime_gone = findViewById(R.id.teetime_gone);
        mlfilter = findViewById(R.id.mlfilter);
        mlsortfilter = findViewById(R.id.mlsortfilter);
        mlscreenfilter = findViewById(R.id.mlscreenfilter);
        search = findViewById(R.id.search);
        delectImageView = (ImageView) findViewById(R.id.delect);
        title_right_tv2 = (TextView) findViewById(R.id.title_right_tv2);
        title_right_tv2.setOnClickListener(this);
        title_back_butn = (TextView) findViewById(R.id.title_back_butn);
        title_back_butn.setOnClickListener(this);
        sort_down = findViewById(R.id.sort_down);
        screen_down = findViewById(R.id.screen_down);
        court_tv = findViewById(R.id.court_tv);
        sort_tv = findViewById(R.id.sort_tv);
        screen_tv = findViewById(R.id.screen_tv);
        teetime_tv = findViewById(R.id.teetime_tv);
        mlsortfilter.setOnClickListener(this);
        mlscreenfilter.setOnClickListener(this);
        delectImageView.setOnClickListener(this);
        // Keeps search_name in step with the box and shows the clear icon only while there is
        // text; typing alone does not reload.
        search.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                search_name = search.getText().toString();
                delectImageView.setVisibility(TextUtils.isEmpty(search.getText()) ? View.GONE : View.VISIBLE);
            }
        });
        // Only the keyboard's search action reloads the list; other actions return false so the
        // default handling still runs.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search_name = search.getText().toString();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // ll_gone exists only after the filter popup has been built once; it is hidden
                    // while a search term is present and shown when the term is empty.
                    if (ll_gone != null) {
                        if (!TextUtils.isEmpty(search_name)) {
                            ll_gone.setVisibility(View.GONE);
                        } else {
                            ll_gone.setVisibility(View.VISIBLE);
                        }
                    }
                    discountData(0);
                    TDevice.hideSoftKeyboard(v);
                    return true;
                }
                return false;
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        mAdapter = new CourtDiscountAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(2, true));
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        mAdapter.setDatas(courtDiscountBeans);
        recyclerView.setAdapter(mAdapter);
        // Items with type "0" open the package screen with the discount's time range; every other
        // type opens the tee-time screen for that course and date. Both pass the discount id as a
        // string.
        mAdapter.setOnItemListener(new CourtDiscountAdapter.onItemListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores a tap that follows too soon after the previous one, so a double tap
                // cannot open two screens.
                if (!CommonTool.isFastDoubleClick()) {
                    if ("0".equals(courtDiscountBeans.get(position).getType())) {
                        Intent intent = new Intent(LimitDiscountActivity.this, DiscountMealActivity.class);
                        intent.putExtra("startTime", "" + courtDiscountBeans.get(position).getStartTime());
                        intent.putExtra("endTime", "" + courtDiscountBeans.get(position).getEndTime());
                        intent.putExtra("courseShortName", "" + courtDiscountBeans.get(position).getCourseShortName());
                        intent.putExtra("discountId", "" + courtDiscountBeans.get(position).getDiscountId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(LimitDiscountActivity.this, CourseTeetimeActivity.class);
                        intent.putExtra("courseId", "" + courtDiscountBeans.get(position).getCourseId());
                        intent.putExtra("selectDate", courtDiscountBeans.get(position).getSelectDate());
                        intent.putExtra("discountId", "" + courtDiscountBeans.get(position).getDiscountId());
                        startActivity(intent);
                    }
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The reload is posted to the main looper instead of being run inside the refresh
                // callback; finishRefresh is called when the reply arrives.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        discountData(0);
                    }
                });
            }
        });
        // Starts the permission request and location lookup whose callbacks perform the first
        // load.
        initGPS();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_butn:
                finish();
                break;
            case R.id.title_right_tv2:
                if (!CommonTool.isFastDoubleClick()) {
                    // Request code 999 marks a region chosen from the title; onActivityResult
                    // applies it at once.
                    CityListActivity2.startActity(this, countryCode, countryName, "", "", null, 999);
                } else {
                    return;
                }
                break;
            case R.id.mlsortfilter:
                // The header turns orange while its popup is open; the popup's dismiss listener
                // restores the grey text and plain arrow.
                sort_tv.setTextColor(Color.parseColor("#FA6E1B"));
                sort_down.setImageResource(R.drawable.ic_arror_down_color);
                showSortFilterPopupWindow(v);
                break;
            case R.id.mlscreenfilter:
                screen_tv.setTextColor(Color.parseColor("#FA6E1B"));
                screen_down.setImageResource(R.drawable.ic_arror_down_color);
                showScreenFilterPopupWindow(v);
                break;
            case R.id.delect:
                // Clearing resets the search term both in the box and in search_name before
                // reloading, so the next request carries an empty name.
                TDevice.hideSoftKeyboard(search);
                search.setText("");
                search_name = "";
                if (ll_gone != null) {
                    if (!TextUtils.isEmpty(search_name)) {
                        ll_gone.setVisibility(View.GONE);
                    } else {
                        ll_gone.setVisibility(View.VISIBLE);
                    }
                }
                discountData(0);
                break;
        }
    }


    @Override
    public void commonConectResult(String result, int responseCode) {
        // An empty result is treated as a network failure; any other result is routed by the
        // response code given to the request.
        ProgressManager.closeProgress();
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
        } else {
            String code;
            switch (responseCode) {
                // Appends each name/value pair to beanList as a label; any reply code other than
                // "100" leaves the list unchanged.
                case 1512:
                    JSONObject json = JSONObject.parseObject(result);
                    code = json.getString("code");
                    if ("100".equals(code)) {
                        JSONObject dataObj = json.getJSONObject("data");
                        JSONArray jsonarr = dataObj.getJSONArray("list");
                        for (int i = 0; i < jsonarr.size(); i++) {
                            JSONObject object = jsonarr.getJSONObject(i);
                            PersonalityLabelBean.MultiLabelListBean.LabelListBean bean = new PersonalityLabelBean.MultiLabelListBean.LabelListBean();
                            bean.setLabelName(object.getString("name"));
                            bean.setLabelCode(object.getString("value"));
                            beanList.add(bean);
                        }
                    }
                    break;
                case 1552:
                    // Stops the pull-to-refresh spinner for every reply, but the list changes only
                    // when the reply code is "100".
                    JSONObject json1 = JSONObject.parseObject(result);
                    refreshLayout.finishRefresh();
                    if (json1.get("code").equals("100")) {
                        JSONObject dataObj = json1.getJSONObject("data");
                        List<CourtDiscountBean> list = JSONArray.parseArray(dataObj.getString("list"), CourtDiscountBean.class);
                        // Page one replaces the list; later pages append, so a filter change that
                        // resets page to one drops earlier results.
                        if (page == 1) {
                            courtDiscountBeans = list;
                        } else {
                            courtDiscountBeans.addAll(list);
                        }
                        if (courtDiscountBeans.size() == 0) {
                            ll_no_data.setVisibility(View.VISIBLE);
                        } else {
                            ll_no_data.setVisibility(View.GONE);
                        }
                        mAdapter.setDatas(courtDiscountBeans);
                        mAdapter.notifyDataSetChanged();
                        // The size of this page alone decides whether loading more stays enabled.
                        setMoreListener(list);
                    }
                    break;
            }
        }
    }


    //排序抽屉
    public void showSortFilterPopupWindow(View v) {
        // Built only once; later calls just show the same window again, keeping the last checked
        // option.
        if (sortfilterPopupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.view_court_discount_filter, null);
            LinearLayout ll_court = popupView.findViewById(R.id.ll_court);
            LinearLayout ll_sort = popupView.findViewById(R.id.ll_sort);
            // The shared filter layout also holds a section that this menu hides, leaving only the
            // sort options.
            ll_court.setVisibility(View.GONE);
            popupView.findViewById(R.id.ll_dismiss).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortfilterPopupWindow.dismiss();
                }
            });
            List<CheckedTextView> checkedTextViews = new ArrayList<>();
            // The two arrays are matched by index: the label shown at position i sends sort key i,
            // for example "距离优先" sends "distanceFirst".
            String[] sort_text = {"智能排序", "距离优先", "高价优先", "低价优先"};
            String[] sort_filter = {"default", "distanceFirst", "highPrice", "lowPrice"};
            checkedTextViews.clear();
            for (int i = 0; i < 4; i++) {
                final int finalI = i;
                CheckedTextView textView = new CheckedTextView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(CommonTool.dip2px(this, 16), CommonTool.dip2px(this, 7), CommonTool.dip2px(this, 0), CommonTool.dip2px(this, 7));
                textView.setLayoutParams(layoutParams);
                textView.setTextSize(14);
                textView.setText(sort_text[i]);
                textView.setTextColor(Color.parseColor("#FA6E1B"));
                checkedTextViews.add(textView);
                // The option whose label equals the header text starts checked, so the header text
                // acts as the stored selection.
                if (sort_text[i].equals(sort_tv.getText().toString())) {
                    checkedTextViews.get(i).setChecked(true);
                    checkedTextViews.get(i).setTextColor(Color.parseColor("#FA6E1B"));
                } else {
                    checkedTextViews.get(i).setTextColor(Color.parseColor("#343434"));
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single choice: every option is unchecked and greyed before the tapped
                        // one is marked, then the sort key is applied and the list reloaded from
                        // page one.
                        for (int i = 0; i < checkedTextViews.size(); i++) {
                            checkedTextViews.get(i).setChecked(false);
                            checkedTextViews.get(i).setTextColor(Color.parseColor("#343434"));
                        }
                        textView.setChecked(true);
                        textView.setTextColor(Color.parseColor("#FA6E1B"));
                        sort = sort_filter[finalI];
                        sort_tv.setText(textView.getText().toString());
                        sort_tv.setTextColor(Color.parseColor("#343434"));
                        sort_down.setImageResource(R.drawable.ic_arror_down_new);
                        discountData(0);
                        sortfilterPopupWindow.dismiss();
                    }
                });
                ll_sort.addView(textView);
                ll_sort.setVisibility(View.VISIBLE);
            }
            sortfilterPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Sized to the list area below the anchor so the dimmed region under the options
            // covers the results.
            sortfilterPopupWindow.setHeight(refreshLayout.getHeight());
            sortfilterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    sortfilterPopupWindow.dismiss();
                    sort_tv.setTextColor(Color.parseColor("#343434"));
                    sort_down.setImageResource(R.drawable.ic_arror_down_new);
                }
            });
        }
        sortfilterPopupWindow.setFocusable(true);
        sortfilterPopupWindow.setOutsideTouchable(true);
        // A background drawable together with setOutsideTouchable lets a touch outside the window
        // close it.
        sortfilterPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        sortfilterPopupWindow.showAsDropDown(v);
    }

    //筛选下拉框
    public void showScreenFilterPopupWindow(View v) {
        // The first call inflates the popup and wires every listener; later calls only refresh the
        // dates, the region label and the nearby/area toggle from the current fields.
        if (screenfilterPopupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.view_court_shaixuan, null);
            // 下拉框控件初始化
            check_vicinity = popupView.findViewById(R.id.check_vicinity);
            check_area = popupView.findViewById(R.id.check_area);
            ll_vicinity = popupView.findViewById(R.id.ll_vicinity);
            ll_area = popupView.findViewById(R.id.ll_area);
            TextView confirm_tv = popupView.findViewById(R.id.confirm_tv);
            ll_gone = popupView.findViewById(R.id.ll_gone);
            RelativeLayout rl_area = popupView.findViewById(R.id.rl_area);
            gps_address = popupView.findViewById(R.id.gps_address);
            // With no region applied, the label falls back to the GPS-derived names.
            if ("".equals(province_name) && "".equals(city_name)) {
                gps_address.setText(oldprovince_name + " " + oldcity_name);
            } else {
                gps_address.setText(province_name + " " + city_name);
            }
            rl_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 997 only updates this popup's region label; the region is
                    // applied when confirm is pressed.
                    CityListActivity2.startActity(LimitDiscountActivity.this, countryCode, countryName, "", "", null, 997);
                }
            });
            // 开始和结束时间控件初始化
            start_time = popupView.findViewById(R.id.start_time);
            enter_time = popupView.findViewById(R.id.enter_time);
            start_time.setText(starTimeText + " " + DateUtil.getDayOfWeek(startTime));
            enter_time.setText(endTimeText + " " + DateUtil.getDayOfWeek(endTime));
            start_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePickDialog(SLIVIER, start_time, enter_time);
                }
            });
            enter_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePickDialog(MAX_RANGE, start_time, enter_time);
                }
            });
            // 距离筛选标签
            List<CheckedTextView> viewList = new ArrayList<>();
            viewList.clear();
            NewLinearLayout playerSpan = popupView.findViewById(R.id.playerSpan);
            // Distance labels are built from beanList as it stands when the popup is first
            // created.
            if (beanList.size() > 0) {
                playerSpan.removeAllViewsInLayout();
                for (int i = 0; i < beanList.size(); i++) {
                    final int finalI = i;
                    View view = LayoutInflater.from(this).inflate(R.layout.court_shaixuan_scan, null);
                    final CheckedTextView tv_distance = (CheckedTextView) view.findViewById(R.id.tv_distance);
                    tv_distance.setText(beanList.get(i).getLabelName());
                    viewList.add(tv_distance);
                    // With no pending choice, the first label is highlighted and becomes the
                    // pending distance; otherwise the label whose code matches the pending
                    // distance is highlighted.
                    if ("0".equals(select_distance)) {
                        if (i == 0) {
                            select_distance = beanList.get(0).getLabelCode();
                            viewList.get(i).setBackgroundResource(R.drawable.orange_label_item);
                        } else {
                            viewList.get(i).setBackgroundResource(R.drawable.gray_label_item_shap);
                        }
                    } else {
                        if (select_distance.equals(beanList.get(i).getLabelCode())) {
                            viewList.get(i).setBackgroundResource(R.drawable.orange_label_item);
                        } else {
                            viewList.get(i).setBackgroundResource(R.drawable.gray_label_item_shap);
                        }
                    }
                    tv_distance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Single choice among distance labels: all are reset to grey, the
                            // tapped one turns orange, and its code becomes the pending distance.
                            // Nothing is applied until confirm.
                            for (int i = 0; i < viewList.size(); i++) {
                                viewList.get(i).setChecked(false);
                                viewList.get(i).setBackgroundResource(R.drawable.gray_label_item_shap);
                            }
                            tv_distance.setChecked(true);
                            tv_distance.setBackgroundResource(R.drawable.orange_label_item);
                            select_distance = beanList.get(finalI).getLabelCode();
                        }
                    });
                    playerSpan.addView(view);
                }
            }
            //附近和地区任选其一
            check_vicinity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a fix, the nearby option does not switch; it reruns initGPS on the
                    // UI thread, and the user has to tap again once a position has arrived.
                    if (longitude == 0) {
                        AsyncTaskUtil.executeAsyncTask(new AsyncTaskUtil.BackgroundCallback() {
                            @Override
                            public void doInBackground() {
                                runOnUiThread(LimitDiscountActivity.this::initGPS);
                            }
                        });
                    } else {
                        // When no distance filter is applied yet, choosing nearby preselects the
                        // first distance option as pending.
                        if (distance.equals("0") && beanList.size() > 0) {
                            select_distance = beanList.get(0).getLabelCode();
                        }
                        check_vicinity.setChecked(true);
                        check_area.setChecked(false);
                        ll_vicinity.setVisibility(View.VISIBLE);
                        ll_area.setVisibility(View.GONE);
                    }
                }
            });
            check_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    check_area.setChecked(true);
                    check_vicinity.setChecked(false);
                    ll_vicinity.setVisibility(View.GONE);
                    ll_area.setVisibility(View.VISIBLE);
                }
            });
            confirm_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The area choice clears the distance filter and resets the label highlight to
                    // the first option; the nearby choice applies the pending distance unless it
                    // is "0".
                    if (check_area.isChecked()) {
                        distance = "0";
                        if (viewList.size() > 0) {
                            viewList.get(0).setBackgroundResource(R.drawable.orange_label_item);
                        }
                        for (int i = 1; i < viewList.size(); i++) {
                            viewList.get(i).setBackgroundResource(R.drawable.gray_label_item_shap);
                        }
                    } else if (check_vicinity.isChecked()) {
                        if (!select_distance.equals("0")) {
                            distance = select_distance;
                        }
                    }
                    // With a distance filter the region reverts to the GPS-derived names. Without
                    // one, the label "province city" is split on the space; for example "A B"
                    // gives province A and city B, a single word clears the city, and "全国" or an
                    // empty label clears both.
                    if (!"0".equals(distance)) {
                        province_name = oldprovince_name;
                        city_name = oldcity_name;
                        countryName = oldcountryName;
                    } else {
                        if (!TextUtils.isEmpty(gps_address.getText()) && !"全国".equals(gps_address.getText().toString())) {
                            String[] arr = gps_address.getText().toString().split(" ");
                            if (arr.length > 0) {
                                province_name = arr[0];
                            }
                            if (arr.length > 1) {
                                city_name = arr[1];
                            } else {
                                city_name = "";
                            }
                        } else {
                            province_name = "";
                            city_name = "";
                        }
                    }
                    discountData(0);
                    screenfilterPopupWindow.dismiss();
                }
            });
            // Closing without confirming discards the pending choice by copying the applied
            // distance back and highlighting the matching label.
            popupView.findViewById(R.id.ll_dismiss).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    screenfilterPopupWindow.dismiss();
                    select_distance = distance;
                    for (int i = 0; i < viewList.size(); i++) {
                        if (distance.equals(beanList.get(i).getLabelCode())) {
                            viewList.get(i).setBackgroundResource(R.drawable.orange_label_item);
                        } else {
                            viewList.get(i).setBackgroundResource(R.drawable.gray_label_item_shap);
                        }
                    }
                }
            });
            // The popup opens in area mode when no distance filter is applied, and in nearby mode
            // otherwise.
            if ("0".equals(distance)) {
                check_vicinity.setChecked(false);
                check_area.setChecked(true);
                ll_vicinity.setVisibility(View.GONE);
                ll_area.setVisibility(View.VISIBLE);
            } else {
                check_vicinity.setChecked(true);
                check_area.setChecked(false);
                ll_vicinity.setVisibility(View.VISIBLE);
                ll_area.setVisibility(View.GONE);
            }
            // 创建PopupWindow实例
            screenfilterPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            screenfilterPopupWindow.setHeight(refreshLayout.getHeight());
            screenfilterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    screenfilterPopupWindow.dismiss();
                    screen_tv.setTextColor(Color.parseColor("#343434"));
                    screen_down.setImageResource(R.drawable.ic_arror_down_new);
                }
            });
        } else {
            // The Date fields are set only in onCreate, so later opens parse the weekday from the
            // current text values instead.
            start_time.setText(starTimeText + " " + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(starTimeText)));
            enter_time.setText(endTimeText + " " + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(endTimeText)));
            if ("".equals(province_name) && "".equals(city_name)) {
                gps_address.setText(oldprovince_name + " " + oldcity_name);
            } else {
                gps_address.setText(province_name + " " + city_name);
            }
            //附近和地区任选其一
            if ("0".equals(distance)) {
                check_vicinity.setChecked(false);
                check_area.setChecked(true);
                ll_vicinity.setVisibility(View.GONE);
                ll_area.setVisibility(View.VISIBLE);
            } else {
                check_vicinity.setChecked(true);
                check_area.setChecked(false);
                ll_vicinity.setVisibility(View.VISIBLE);
                ll_area.setVisibility(View.GONE);
            }
        }
        // 设置PopupWindow可获得焦点
        screenfilterPopupWindow.setFocusable(true);
        // 设置允许在外点击消失
        screenfilterPopupWindow.setOutsideTouchable(true);
        screenfilterPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // 显示PopupWindow
        screenfilterPopupWindow.showAsDropDown(v);
    }

    //时间选择框
    private void showDatePickDialog(final int id, TextView start_text, TextView enter_text) {
        // A picker for year, month and day only; id SLIVIER edits the start date and any other id
        // edits the end date.
        final DatePickDialog dialog = new DatePickDialog(this, false, false);
        Date date = null;
        try {
            // SLIVIER edits the start date; any other id edits the end date. The dialog opens
            // at the currently set date.
            if (id == SLIVIER) {
                if (!starTimeText.equals("")) {
                    date = sFormat.parse(starTimeText);
                }
            } else {
                if (!starTimeText.equals("")) {
                    date = sFormat.parse(endTimeText);
                }
            }
            Calendar calendar = Calendar.getInstance();
            // The dialog opens at the date currently held in the matching text field.
            calendar.setTime(date);
            dialog.setShowYMDHideHM(true);
            dialog.setCustomCalendar(calendar);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dialog.setIfShowDay(true);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar c) {
                // Both dates are formatted before c is moved forward seven days below, so
                // searchDate keeps the picked day.
                String searchDate = "" + sFormat.format(c.getTime());
                Calendar now_day_calendar = Calendar.getInstance();
                now_day_calendar.add(Calendar.DATE, 1);
                String now_day = "" + sFormat.format(now_day_calendar.getTime());
                //所选日期加7天的日期
                c.add(Calendar.DATE, 7);
                String add_day = sFormat.format(c.getTime());
                if (id == SLIVIER) {
                    Date searchDate2 = DateUtil.formatStringToDate(searchDate);
                    Date date2 = DateUtil.formatStringToDate(now_day);
                    // Tomorrow is the earliest allowed start: with today as day D, picking D is
                    // rejected and picking D+1 is accepted.
                    if (searchDate2.before(date2)) {
                        ToastManager.showToastInShortBottom(LimitDiscountActivity.this, "不能选择今天及以前的日期哦");
                    } else {
                        starTimeText = searchDate;
                        start_text.setText(starTimeText + " " + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(starTimeText)));
                        // Picking a start also rewrites the end date, so the range stays start
                        // plus seven days; for example a start of D+3 gives an end of D+10.
                        if ("1".equals(type)) {
                            enter_text.setText(add_day + " " + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(add_day)));
                            endTimeText = add_day;
                        } else {
                            if (DateUtil.formatStringToDate(searchDate).after(DateUtil.formatStringToDate(endTimeText))) {
                                Calendar calendar = Calendar.getInstance();
                                try {
                                    calendar.setTime(sFormat.parse(searchDate));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // The end date moves to the last day of the year the start falls
                                // in.
                                calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
                                enter_text.setText(sFormat.format(calendar.getTime()) + " " + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(sFormat.format(calendar.getTime()))));
                                endTimeText = sFormat.format(calendar.getTime());
                            } else {
                                Calendar calendar = Calendar.getInstance();
                                try {
                                    calendar.setTime(sFormat.parse(searchDate));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
                                enter_text.setText(sFormat.format(calendar.getTime()) + " " + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(sFormat.format(calendar.getTime()))));
                                endTimeText = sFormat.format(calendar.getTime());
                            }
                        }
                        dialog.dismiss();
                    }
                } else {
                    // The end dialog is closed before validation, so a rejected end date shows
                    // only the toast and leaves the old end date in place.
                    dialog.dismiss();
                    Date date1 = null, date2 = null;
                    try {
                        date1 = sFormat.parse("" + starTimeText);
                        date2 = sFormat.parse("" + searchDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Date searchDate1 = DateUtil.formatStringToDate(starTimeText);
                    Date date3 = DateUtil.formatStringToDate(searchDate);
                    if (searchDate1.after(date3)) {
                        ToastManager.showToastInShortBottom(LimitDiscountActivity.this, "结束日期不能在开始日期之前");
                    } else if ((date2.getTime() - date1.getTime() + 1000000L) / (24 * 60 * 60 * 1000) > 7) {
                        if ("1".equals(type)) {
                            ToastManager.showToastInShortBottom(LimitDiscountActivity.this, "结束日期距离开始日期不能超过七天");
                        } else {
                            endTimeText = searchDate;
                            enter_text.setText(endTimeText + " " + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(searchDate)));
                        }
                    } else {
                        endTimeText = searchDate;
                        enter_text.setText(endTimeText + " " + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(searchDate)));
                    }
                }
            }
        });
        dialog.showDialog();
    }


    /**
     * A full page (15 items when count is 15) keeps load-more active, so reaching the end bumps
     * page and fetches more without resetting; any shorter page, including an empty one, removes
     * the listener and hides its spinner.
     */
    private void setMoreListener(List list) {
        if (list.size() == count) {
            recyclerView.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // page is advanced before discountData(1), which leaves page
                            // untouched, so the new page number is sent.
                            page++;
                            discountData(1);
                        }
                    });
                }
            }, 1);
        } else {
            recyclerView.removeMoreListener();
            recyclerView.hideMoreProgress();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled picker leaves every filter as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == 999 && data != null) {
                data.getExtras();
                cityCode = data.getStringExtra("cityCode");
                countryCode = data.getStringExtra("countryCode");
                city_name = data.getStringExtra("cityName");
                province_name = data.getStringExtra("areaName");
                countryName = data.getStringExtra("countryName");
                // Choosing a region from the title switches to area mode and reloads at once,
                // dropping any distance filter.
                distance = "0";
                discountData(0);
            } else if (requestCode == 997 && data != null) {
                String cityName = data.getStringExtra("cityName");
                String areaName = data.getStringExtra("areaName");
                // An empty area name is shown as "全国", which the confirm handler reads as "clear
                // the region".
                if (!"".equals(areaName)) {
                    gps_address.setText(areaName + " " + cityName);
                } else {
                    gps_address.setText("全国");
                }
            }
        }
    }

    /**
     * Whether the user grants permission, denies it, or no position is found, the list is
     * reloaded; only a successful fix adds coordinates and GPS-derived names.
     */
    public void initGPS() {
        // 判断定位权限
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        LocationUtil locationUtil = new LocationUtil();
                        // Asks LocationUtil for a position from the network provider.
                        locationUtil.startLocation(LimitDiscountActivity.this, 1, LocationManager.NETWORK_PROVIDER, new LocationUtil.LocationSuccessListener() {
                            @Override
                            public void onLocationChanged(Location location) {
                                List<DictionaryItem> cityCode = DictionaryHelper.getDicValues("city");
                                String province_name = SearchHttpAK.getProvinceName(LimitDiscountActivity.this, location.getLatitude(), location.getLongitude());
                                String city_name = SearchHttpAK.getCityName(LimitDiscountActivity.this, location.getLatitude(), location.getLongitude());
                                // The GPS province and city are kept only when the province
                                // appears among the values of the "city" dictionary; otherwise the
                                // previous GPS names stay.
                                for (int i = 0; i < cityCode.size(); i++) {
                                    if (cityCode.get(i).getValue().equals(province_name)) {
                                        oldprovince_name = province_name;
                                        oldcity_name = city_name;
                                        break;
                                    }
                                }
                                // Coordinates are stored, and the reload runs, through
                                // runOnUiThread, after the names have been resolved.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        latitude = location.getLatitude();
                                        longitude = location.getLongitude();
                                        discountData(0);
                                    }
                                });
                            }

                            @Override
                            public void onLocationFail() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        discountData(0);
                                    }
                                });
                            }
                        });
                    } else {
                        // 拒绝授权,弹出弹框
                        TDevice.getAppDetailSettingIntent(this, "此功能需要访问手机SD卡权限", "\"高球玩伴\"需要使用位置权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                        // Denial still loads the list, with no coordinates.
                        discountData(0);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before location restarts, so each time it is set produces a single
        // new lookup and reload.
        if (isBack) {
            isBack = false;
            AsyncTaskUtil.executeAsyncTask(new AsyncTaskUtil.BackgroundCallback() {
                @Override
                public void doInBackground() {
                    //开始定位
                    runOnUiThread(LimitDiscountActivity.this::initGPS);
                }
            });
        }
    }
}
