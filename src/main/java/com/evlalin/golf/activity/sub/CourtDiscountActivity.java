/*
 * Shows a paged list of course discounts in one of two modes, "0" and "1", with a search box, a
 * sort popup and a filter popup. The search box, the popups, the tabs and the city picker all
 * write into shared fields, and discountData reads those fields to request a page from
 * NetRequestTools.getDiscountInfoList. Every reply comes back through commonConectResult and is
 * told apart by its action code: one branch fills the distance chips, one stores the team link,
 * and one replaces or extends the list and decides whether more pages may be loaded. initGPS
 * supplies the coordinates and the GPS-derived province and city. Each of its outcomes in this
 * file ends in a reload of the first page.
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
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.CourtDiscountBean;
import com.evlalin.golf.bean.PersonalityLabelBean;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.inf.IConnection;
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
 * The activity is the click listener for the header views and the IConnection callback for every
 * request it makes. Filter popups therefore change fields and trigger a reload, and they never
 * pass values to discountData directly.
 */
public class CourtDiscountActivity extends BaseActivity implements View.OnClickListener, IConnection {

    private SuperRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CourtDiscountAdapter mAdapter;
    private TextView title_back_butn, title_right_tv2, sort_tv, screen_tv, court_tv, teetime_tv;
    private LinearLayout mlfilter, mlsortfilter, mlscreenfilter, mlfilter_tee, ll_gone, ll_vicinity, ll_area, ll_no_data, ll_team;
    private EditText search;
    private ImageView delectImageView, sort_down, screen_down, ic_arror_down;
    private SmartRefreshLayout refreshLayout;

    private CourtDiscountBean bean;
    /**
     * Distance chips for the filter popup, filled by the 1512 branch of commonConectResult: the
     * label name is shown and the label code is what gets sent as distance. Entries are appended
     * on each successful reply and never cleared.
     */
    private List<PersonalityLabelBean.MultiLabelListBean.LabelListBean> beanList = new ArrayList<>();
    /**
     * Mode switch, "0" or "1": it picks the highlighted tab, the date window, the date-picker
     * limits, the empty-list message and the screen an item opens. It stays "0" when the intent
     * extra is empty or absent.
     */
    private String type = "0";

    /**
     * List shared with the adapter. A first-page reply replaces this reference, so every reply
     * must hand the list to the adapter again through setDatas.
     */
    private List<CourtDiscountBean> courtDiscountBeans = new ArrayList<>();
    private LocationManager mManager;
    /**
     * Stay 0 until a location fix arrives. While they are 0, discountData sends empty strings
     * instead of coordinates, and the vicinity option asks for a location again instead of
     * switching.
     */
    private double latitude, longitude;
    private CheckedTextView check_vicinity, check_area;
    /**
     * Both display and request dates use yyyy-MM-dd. showDatePickDialog parses starTimeText and
     * endTimeText back with this same format, so any value written into them must keep that shape.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The text dates are what the request sends. The startTime and endTime Date fields below are
     * used only to print the weekday next to them.
     */
    private String starTimeText = "";
    private String endTimeText = "";
    private TextView start_time, enter_time, gps_address, discount_gone, teetime_gone;

    /**
     * Passed to the city picker and replaced by the codes that picker returns for request 999.
     */
    String countryCode = "86";
    String cityCode = "31";
    /**
     * Area filter that is actually sent. When both are empty, the request covers the whole country
     * and the title shows the nationwide label.
     */
    private String province_name = "";
    private String city_name = "";
    private String countryName = "";
    /**
     * When true, onResume clears it and starts a new location request.
     */
    private boolean isBack;

    /**
     * Holds one of the values array entries of the sort popup, starting at "default".
     */
    private String sort = "default";
    /**
     * Applied distance code. "0" means the list is filtered by area, not by radius around the
     * device.
     */
    private String distance = "0";
    /**
     * Chip picked in the filter popup but not yet applied. Confirm copies it into distance;
     * tapping the dismiss area resets it to distance.
     */
    private String select_distance = "0";
    /**
     * Names found by reverse geocoding the last location fix. They are used when a radius is
     * applied and as the default area label.
     */
    String oldprovince_name = "";
    String oldcity_name = "";
    private String oldcountryName = "";
    /**
     * Page numbers start at 1. count is the page size and also the value setMoreListener compares
     * against to decide whether another page may exist.
     */
    private int page = 1;
    private int count = 15;
    private Date endTime = null;
    private Date startTime = null;
    private String initStartTime = "";
    private String initEndTime = "";
    private String team_url = "";
    private String search_name;

    /**
     * initView must run before the lines below because it creates mAdapter and the tab labels they
     * use. It also calls initGPS, which produces the first list request. The two static-data
     * requests are answered later in commonConectResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_court_discount);
        initView();
        NetRequestTools.getBasicStaticDataList(CourtDiscountActivity.this, this, "DISCOUNT_DISTANCE");//距离列表

        NetRequestTools.getBasicStaticDataList_discount(CourtDiscountActivity.this, this, "TEAM_DISCOUNT");//组团活动

        if ("".equals(getIntent().getStringExtra("type")) || null == getIntent().getStringExtra("type")) {
            type = "0";
        } else {
            type = getIntent().getStringExtra("type");
        }
        mAdapter.setType(type);
        // Both windows start tomorrow. For type "1", calendar1 has already moved one day and then
        // moves seven more, so the end is eight days from today: with today as day 0, the window
        // runs from day 1 to day 8. Otherwise calendar2 was never shifted, so the end is three
        // calendar months after today.
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.add(Calendar.DATE, 1);
        startTime = calendar1.getTime();
        starTimeText = sFormat.format(calendar1.getTime());
        if ("1".equals(type)) {
            calendar1.add(Calendar.DATE, 7);
            endTimeText = sFormat.format(calendar1.getTime());

            endTime = calendar1.getTime();
        } else {
            calendar2.add(Calendar.MONTH, 3);
            endTimeText = sFormat.format(calendar2.getTime());

            endTime = calendar2.getTime();
        }

        // The active tab is drawn orange and the other one dark grey, the same colours the tab
        // clicks in onClick use.
        if ("0".equals(type)) {
            court_tv.setTextColor(Color.parseColor("#FA6E1B"));
            teetime_tv.setTextColor(Color.parseColor("#343434"));
        } else {
            teetime_tv.setTextColor(Color.parseColor("#FA6E1B"));
            court_tv.setTextColor(Color.parseColor("#343434"));
        }
    }

    /**
     * 请求优惠列表，mode 为 0 时从第一页重新加载
     */
    final void discountData(int mode) {
        // Mode 0 restarts at page 1. Any other mode keeps page, which the load-more callback has
        // already incremented. The title shows the city, else the province, else the nationwide
        // label, so it mirrors the area about to be sent. Coordinates equal to 0 go out as empty
        // strings. The reply is handled by the list branch of commonConectResult.
        if (mode == 0) {
            page = 1;
        }
        if ("".equals(city_name)) {
            if (!"".equals(province_name)) {
                title_right_tv2.setText(province_name);
            } else {
                title_right_tv2.setText("全国");
            }
        } else {
            title_right_tv2.setText("" + city_name);
        }
        NetRequestTools.getDiscountInfoList(CourtDiscountActivity.this, this, latitude == 0 ? "" : (latitude + ""), longitude == 0 ? "" : (longitude + ""), page, count, starTimeText, endTimeText, distance, province_name, city_name, search_name, sort, type);
    }

    /**
     * 初始化控件并配置基本信息
     */
    private void initView() {
        // Only views of the activity layout are looked up here. Views inside the filter popups are
        // found when a popup is first built, which is why ll_gone and gps_address may still be
        // null when the search handlers run.
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);

        discount_gone = findViewById(R.id.discount_gone);
        teetime_gone = findViewById(R.id.teetime_gone);
        ll_team = findViewById(R.id.ll_team);
        ll_team.setOnClickListener(this);

        mlfilter = findViewById(R.id.mlfilter);
        mlfilter_tee = findViewById(R.id.mlfilter_tee);
        mlsortfilter = findViewById(R.id.mlsortfilter);
        mlscreenfilter = findViewById(R.id.mlscreenfilter);
        //查找按钮
        search = (EditText) findViewById(R.id.search);
        delectImageView = findViewById(R.id.delect);

        title_right_tv2 = findViewById(R.id.title_right_tv2);
        title_right_tv2.setOnClickListener(this);
        title_back_butn = findViewById(R.id.title_back_butn);
        title_back_butn.setOnClickListener(this);

        sort_down = findViewById(R.id.sort_down);
        screen_down = findViewById(R.id.screen_down);
        court_tv = findViewById(R.id.court_tv);
        sort_tv = findViewById(R.id.sort_tv);
        screen_tv = findViewById(R.id.screen_tv);
        teetime_tv = findViewById(R.id.teetime_tv);
        mlfilter.setOnClickListener(this);
        mlfilter_tee.setOnClickListener(this);
        mlsortfilter.setOnClickListener(this);
        mlscreenfilter.setOnClickListener(this);
        delectImageView.setOnClickListener(this);
        //查找按钮
        search.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                search_name = search.getText().toString();
                delectImageView.setVisibility((TextUtils.isEmpty(search.getText())) ? View.GONE : View.VISIBLE);
            }
        });
        //当键盘按下时 获取输入的搜索关键字
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search_name = search.getText().toString();
                //搜索按钮
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //对输入完成的操作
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

        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        mAdapter = new CourtDiscountAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The more-progress view is stretched to full width so the loading row spans the list.
        recyclerView.addItemDecoration(new DivItemDecoration(2, true));
        recyclerView.getMoreProgressView().getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        mAdapter.setType(type);
        // The adapter starts with the empty list. Each list reply supplies a new or extended one.
        mAdapter.setDatas(courtDiscountBeans);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemListener(new CourtDiscountAdapter.onItemListener() {
            @Override
            public void onItemClick(int position) {
                //点击效果防抖动
                if (!CommonTool.isFastDoubleClick()) {
                    if ("0".equals(type)){
                        Intent intent = new Intent(CourtDiscountActivity.this, DiscountMealActivity.class);
                        intent.putExtra("startTime", "" + courtDiscountBeans.get(position).getStartTime());
                        intent.putExtra("endTime", "" + courtDiscountBeans.get(position).getEndTime());
                        intent.putExtra("courseShortName", "" + courtDiscountBeans.get(position).getCourseShortName());
                        intent.putExtra("discountId", "" + courtDiscountBeans.get(position).getDiscountId());
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(CourtDiscountActivity.this, CourseTeetimeActivity.class);
                        intent.putExtra("courseId", "" + courtDiscountBeans.get(position).getCourseId());
                        startActivity(intent);
                    }
                }

            }
        });
        //刷新监听。
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        discountData(0);
                    }
                });


            }

        });
        // Called last so that all views and the adapter exist before a location callback triggers
        // discountData.
        initGPS();
    }

    @Override
    public void onClick(View v) {
        // The cases are tab switches, popup openers, the city picker, back, and clearing the
        // search.
        switch (v.getId()) {
            case R.id.ll_team:
                Intent intent2 = new Intent(this, CommonBrowserActivity.class);
                // team_url is set by the 1544 reply, and the user's uuid is appended as a query
                // parameter. Before that reply arrives, the URL is only the appended part.
                intent2.putExtra("url", team_url + "&uuid=" + SysModel.getUserInfo().getUuid());
                startActivity(intent2);
                break;
            // Tab "0": the start is tomorrow, and the end is the last day of the current year,
            // because DAY_OF_YEAR is set to its actual maximum (365, or 366 in a leap year). This
            // window differs from the three-month window onCreate uses for the same mode.
            case R.id.mlfilter://预定果岭
                court_tv.setTextColor(Color.parseColor("#FA6E1B"));
                teetime_tv.setTextColor(Color.parseColor("#343434"));
                type = "0";
                mAdapter.setType(type);
                mAdapter.notifyDataSetChanged();
                Calendar calendar1 = Calendar.getInstance();
                calendar1.add(Calendar.DATE, 1);
                startTime = calendar1.getTime();
                starTimeText = sFormat.format(calendar1.getTime());
                Calendar calendar2 = Calendar.getInstance();
                calendar2.set(Calendar.DAY_OF_YEAR, calendar2.getActualMaximum(Calendar.DAY_OF_YEAR));
                endTimeText = sFormat.format(calendar2.getTime());
                endTime = calendar2.getTime();
                discountData(0);
                break;
            // Tab "1": the start is tomorrow and the end is eight days from today, the same window
            // onCreate builds for this mode.
            case R.id.mlfilter_tee://尊享tee pin
                type = "1";
                teetime_tv.setTextColor(Color.parseColor("#FA6E1B"));
                court_tv.setTextColor(Color.parseColor("#343434"));
                mAdapter.setType(type);
                mAdapter.notifyDataSetChanged();
                Calendar calendar3 = Calendar.getInstance();
                calendar3.add(Calendar.DATE, 1);
                startTime = calendar3.getTime();
                starTimeText = sFormat.format(calendar3.getTime());
                Calendar calendar4 = Calendar.getInstance();
                calendar4.add(Calendar.DATE, 8);
                endTimeText = sFormat.format(calendar4.getTime());
                endTime = calendar4.getTime();
                discountData(0);
                break;
            case R.id.mlsortfilter://排序
                sort_tv.setTextColor(Color.parseColor("#FA6E1B"));
                sort_down.setImageResource(R.drawable.ic_arror_down_color);
                showSortFilterPopupWindow(v);
                break;
            case R.id.mlscreenfilter://筛选
                screen_tv.setTextColor(Color.parseColor("#FA6E1B"));
                screen_down.setImageResource(R.drawable.ic_arror_down_color);
                showScreenFilterPopupWindow(v);
                break;
            // Request code 999 marks the title city picker. onActivityResult applies its result
            // and reloads.
            case R.id.title_right_tv2:
                //点击效果防抖动
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }
                //选择城市
                CityListActivity2.startActity(CourtDiscountActivity.this, countryCode, countryName, "", "", null, 999);
                break;
            case R.id.title_back_butn:
                finish();
                break;
            //清空按钮
            case R.id.delect:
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
            default:
        }
    }

    /**
     * The popup is built on the first call and cached, and later calls only show it again. The
     * labels and values arrays are parallel: label i is shown, value i is sent. A row starts
     * checked only if its label equals the current text of sort_tv.
     */
    public void showSortFilterPopupWindow(View view) {
        if (sortfilterPopupWindow == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView = mLayoutInflater.inflate(R.layout.view_court_discount_filter, null);
            LinearLayout ll_court = (LinearLayout) convertView.findViewById(R.id.ll_court);
            LinearLayout ll_sort = (LinearLayout) convertView.findViewById(R.id.ll_sort);
            ll_court.setVisibility(View.GONE);

            String[] names = new String[]{"智能排序", "距离优先", "高价优先", "低价优先"};
            final String[] values = new String[]{"default", "distanceFirst", "highPrice", "lowPrice"};
            final List<CheckedTextView> checkedTexts = new ArrayList<>();

            checkedTexts.clear();

            for (int i = 0; i < names.length; i++) {
                final CheckedTextView textView = new CheckedTextView(this);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                );
                llp.setMargins(CommonTool.dip2px(this, 16), CommonTool.dip2px(this, 7),
                        CommonTool.dip2px(this, 0), CommonTool.dip2px(this, 7));

                textView.setLayoutParams(llp);
                textView.setTextSize(14);
                textView.setText(names[i]);
                textView.setTextColor(Color.parseColor("#FA6E1B"));
                checkedTexts.add(textView);
                if (names[i].equals(sort_tv.getText().toString())) {
                    checkedTexts.get(i).setChecked(true);
                    checkedTexts.get(i).setTextColor(Color.parseColor("#FA6E1B"));
                } else {
                    checkedTexts.get(i).setTextColor(Color.parseColor("#343434"));
                }

                final int finalI = i;
                // Unchecks every row, checks the tapped one, stores its value in sort, copies its
                // label into the header, reloads page 1 and closes the popup.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < checkedTexts.size(); i++) {
                            checkedTexts.get(i).setChecked(false);
                            checkedTexts.get(i).setTextColor(Color.parseColor("#343434"));
                        }
                        textView.setChecked(true);
                        textView.setTextColor(Color.parseColor("#FA6E1B"));

                        sort = values[finalI];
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

            LinearLayout ll_dismiss = (LinearLayout) convertView.findViewById(R.id.ll_dismiss);
            ll_dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortfilterPopupWindow.dismiss();
                }
            });

            // The height is fixed to the refresh layout's height at build time and is not updated
            // on later shows.
            sortfilterPopupWindow = new PopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sortfilterPopupWindow.setHeight(refreshLayout.getHeight());
            // Restores the header colour and arrow however the popup closes, including outside
            // taps.
            sortfilterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    sortfilterPopupWindow.dismiss();
                    sort_tv.setTextColor(Color.parseColor("#343434"));
                    sort_down.setImageResource(R.drawable.ic_arror_down_new);
                }
            });
        }

        // Being focusable and outside-touchable with a non-null background is what lets a tap
        // outside close the popup.
        sortfilterPopupWindow.setFocusable(true);//设置popwindow点击外层时候是否消失，true消失
        sortfilterPopupWindow.setOutsideTouchable(true);//设置popwindow点击外层时候是否消失，true消失
        sortfilterPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        sortfilterPopupWindow.showAsDropDown(view);

    }


    private PopupWindow sortfilterPopupWindow;
    private PopupWindow screenfilterPopupWindow;

    /**
     * Built once and cached like the sort popup. The first build wires every listener; later calls
     * only resync the dates, area label and radio state. Choices made inside take effect only when
     * the confirm button runs discountData.
     */
    public void showScreenFilterPopupWindow(View view) {
        if (screenfilterPopupWindow == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView = mLayoutInflater.inflate(R.layout.view_court_shaixuan, null);
            check_vicinity = (CheckedTextView) convertView.findViewById(R.id.check_vicinity);
            check_area = (CheckedTextView) convertView.findViewById(R.id.check_area);
            ll_vicinity = convertView.findViewById(R.id.ll_vicinity);
            ll_area = convertView.findViewById(R.id.ll_area);
            TextView confirm_tv = convertView.findViewById(R.id.confirm_tv);
            ll_gone = convertView.findViewById(R.id.ll_gone);
            RelativeLayout rl_area = convertView.findViewById(R.id.rl_area);
            gps_address = convertView.findViewById(R.id.gps_address);
            // Shows the applied area. When no area is applied, it falls back to the GPS-derived
            // names.
            if ("".equals(province_name) && "".equals(city_name)) {
                gps_address.setText(oldprovince_name + " " + oldcity_name);
            } else {
                gps_address.setText(province_name + " " + city_name);
            }

            // Request code 997 marks this picker. Its result only changes this label, which
            // confirm parses later.
            rl_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CityListActivity2.startActity(CourtDiscountActivity.this, countryCode, countryName, "", "", null, 997);

                }
            });

            start_time = convertView.findViewById(R.id.start_time);
            enter_time = convertView.findViewById(R.id.enter_time);
            start_time.setText(starTimeText + " " + DateUtil.getDayOfWeek(startTime));
            enter_time.setText(endTimeText + " " + DateUtil.getDayOfWeek(endTime));


            // 0 edits the start date and 1 the end date. Both write straight into the shared date
            // fields.
            start_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDatePickDialog(0, start_time, enter_time);
                }
            });

            enter_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDatePickDialog(1, start_time, enter_time);
                }
            });
            final List<CheckedTextView> checkedTexts = new ArrayList<>();
            checkedTexts.clear();

            final NewLinearLayout playerSpan = convertView.findViewById(R.id.playerSpan);
            // Chips come from beanList as it is at this first build, so they appear only if the
            // 1512 reply has already arrived.
            if (beanList.size() > 0) {
                playerSpan.removeAllViewsInLayout();
                for (int i = 0; i < beanList.size(); i++) {
                    View gridItem = LayoutInflater.from(this).inflate(R.layout.court_shaixuan_scan, null);
                    final CheckedTextView tv_distance = (CheckedTextView) gridItem.findViewById(R.id.tv_distance);
                    tv_distance.setText(beanList.get(i).getLabelName());
                    final int finalI = i;

                    checkedTexts.add(tv_distance);
                    // A select_distance of "0" means nothing is picked, so the first chip is
                    // selected and its code stored. Otherwise the chip whose code matches is
                    // highlighted: with codes "5" and "10" and select_distance "10", the second
                    // chip is orange.
                    if ("0".equals(select_distance)) {
                        if (i == 0) {
                            select_distance = beanList.get(0).getLabelCode();
                            checkedTexts.get(i).setBackgroundResource(R.drawable.orange_label_item);
                        } else {
                            checkedTexts.get(i).setBackgroundResource(R.drawable.gray_label_item_shap);
                        }
                    } else {
                        if (select_distance.equals(beanList.get(i).getLabelCode())) {
                            checkedTexts.get(i).setBackgroundResource(R.drawable.orange_label_item);
                        } else {
                            checkedTexts.get(i).setBackgroundResource(R.drawable.gray_label_item_shap);
                        }
                    }
                    // A chip tap only changes the pending select_distance and the highlight.
                    // distance is untouched until confirm.
                    tv_distance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (int i = 0; i < checkedTexts.size(); i++) {
                                checkedTexts.get(i).setChecked(false);
                                checkedTexts.get(i).setBackgroundResource(R.drawable.gray_label_item_shap);
                            }
                            tv_distance.setChecked(true);
                            tv_distance.setBackgroundResource(R.drawable.orange_label_item);

                            select_distance = beanList.get(finalI).getLabelCode();
                        }
                    });

                    playerSpan.addView(gridItem);
                }
            }


            // Without a location fix, the tap requests a location again and leaves area mode
            // selected. If no radius is applied yet, the first chip becomes the pending choice.
            check_vicinity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (longitude == 0) {
                        initGPS();
                        return;
                    }
                    if (distance.equals("0")) {
                        if (beanList.size() > 0) {
                            select_distance = beanList.get(0).getLabelCode();
                        }
                    }

                    check_vicinity.setChecked(true);
                    check_area.setChecked(false);
                    ll_vicinity.setVisibility(View.VISIBLE);
                    ll_area.setVisibility(View.GONE);
                }
            });

            check_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    check_area.setChecked(true);
                    check_vicinity.setChecked(false);
                    ll_vicinity.setVisibility(View.GONE);
                    ll_area.setVisibility(View.VISIBLE);
                }
            });

            // Confirm decides distance first, then the area names, then reloads page 1. Area mode
            // sets distance to "0" and moves the highlight back to the first chip. Vicinity mode
            // copies the pending chip code if one is set.
            confirm_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (check_area.isChecked()) {
                        distance = "0";
                        if (!checkedTexts.isEmpty()) {
                            checkedTexts.get(0).setBackgroundResource(R.drawable.orange_label_item);
                        }
                        for (int i = 1; i < checkedTexts.size(); i++) {
                            checkedTexts.get(i).setBackgroundResource(R.drawable.gray_label_item_shap);
                        }
                    } else if (check_vicinity.isChecked()) {
                        if (!select_distance.equals("0")) {
                            distance = select_distance;
                        }
                    }
                    // A radius uses the GPS-derived names. Area mode parses the label on the
                    // space: "P C" gives province P and city C, "P" alone gives province P and an
                    // empty city, and an empty label or the nationwide label clears both.
                    if(!"0".equals(distance)){
                        province_name = oldprovince_name;
                        city_name = oldcity_name;
                        countryName = oldcountryName;
                    } else {
                        if (TextUtils.isEmpty(gps_address.getText()) || "全国".equals(gps_address.getText().toString())) {
                            province_name = "";
                            city_name = "";
                        } else {
                            String[] areaCityAddress = gps_address.getText().toString().split(" ");
                            if (areaCityAddress.length > 0) {
                                province_name = areaCityAddress[0];
                            }
                            if (areaCityAddress.length > 1) {
                                city_name = areaCityAddress[1];
                            } else {
                                city_name = "";
                            }
                        }
                    }

                    discountData(0);
                    screenfilterPopupWindow.dismiss();
                }
            });
            // Tapping outside the content discards the pending chip and moves the highlight back
            // to the applied distance. The loop indexes beanList by chip position, since both
            // lists grew together at build time.
            LinearLayout ll_dismiss = (LinearLayout) convertView.findViewById(R.id.ll_dismiss);
            ll_dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    screenfilterPopupWindow.dismiss();
                    select_distance = distance;
                    for (int i = 0; i < checkedTexts.size(); i++) {
                        if (distance.equals(beanList.get(i).getLabelCode())) {
                            checkedTexts.get(i).setBackgroundResource(R.drawable.orange_label_item);
                        } else {
                            checkedTexts.get(i).setBackgroundResource(R.drawable.gray_label_item_shap);
                        }
                    }
                }
            });
            // The radio and visible section follow distance: "0" shows the area section, and any
            // other code shows the chips.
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
            screenfilterPopupWindow = new PopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            screenfilterPopupWindow.setHeight(refreshLayout.getHeight());
            // Restores the header colour and arrow however the popup closes.
            screenfilterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    screenfilterPopupWindow.dismiss();
                    screen_tv.setTextColor(Color.parseColor("#343434"));
                    screen_down.setImageResource(R.drawable.ic_arror_down_new);
                }
            });
        } else {
            //再次显示时重置
            start_time.setText(starTimeText + " " + DateUtil.getDayOfWeek(startTime));
            // On a reopen, the labels and radio state are refreshed from the fields, because tab
            // clicks or the title picker may have changed them since the popup was built. The chip
            // highlights are not refreshed here.
            enter_time.setText(endTimeText + " " + DateUtil.getDayOfWeek(endTime));
            if ("".equals(province_name) && "".equals(city_name)) {
                gps_address.setText(oldprovince_name + " " + oldcity_name);
            } else {
                gps_address.setText(province_name + " " + city_name);
            }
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

        screenfilterPopupWindow.setFocusable(true);//设置popwindow点击外层时候是否消失，true消失
        screenfilterPopupWindow.setOutsideTouchable(true);//设置popwindow点击外层时候是否消失，true消失
        // A non-null background is needed for outside taps to close the popup.
        screenfilterPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        screenfilterPopupWindow.showAsDropDown(view);

    }

    /**
     * time_type 0 edits the start date and 1 the end date. The picker opens on the date parsed
     * from the matching field. If parsing throws, the custom calendar is skipped and the picker
     * keeps its own default.
     */
    private void showDatePickDialog(final int time_type, TextView start_text, TextView enter_text) {
        final DatePickDialog dialog = new DatePickDialog(CourtDiscountActivity.this, false, false);
        //在控件上 弹出日期选择器
        Date initDate = null;
        try {
            if (time_type == 0) {
                if (!starTimeText.equals(""))
                    initDate = sFormat.parse(starTimeText);
            } else {
                if (!starTimeText.equals(""))
                    initDate = sFormat.parse(endTimeText);
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(initDate);
            dialog.setShowYMDHideHM(true);
            dialog.setCustomCalendar(calendar);//自定义显示时间
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dialog.setIfShowDay(true);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar calendar) {
                // dayToday is formatted before calendar is shifted by seven days, so it holds the
                // picked date and enter_text_weike holds the picked date plus seven. Swapping
                // these steps would change both.
                String dayToday = "" + sFormat.format(calendar.getTime());
                Calendar calendar2 = Calendar.getInstance();
                calendar2.add(Calendar.DATE, 1);
                String tomorrow = "" + sFormat.format(calendar2.getTime());
                calendar.add(Calendar.DATE, 7);
                String enter_text_weike = sFormat.format(calendar.getTime());
                // A start date before tomorrow, meaning today or earlier, is rejected with a
                // toast. For type "1", the end follows as start plus seven days: a start on day 3
                // gives an end on day 10. For other types, both branches set the end to the last
                // day of the picked date's year.
                if (time_type == 0) {
                    if (DateUtil.formatStringToDate(dayToday).before(DateUtil.formatStringToDate(tomorrow))) {
                        ToastManager.showToastInShortBottom(CourtDiscountActivity.this, "不能选择今天及以前的日期哦");
                        return;
                    }

                    starTimeText = dayToday;
                    start_text.setText(starTimeText + " " + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(starTimeText)));

                    if ("1".equals(type)) {
                        enter_text.setText(enter_text_weike + " " + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(enter_text_weike)));
                        endTimeText = enter_text_weike;
                    } else {
                        if (DateUtil.formatStringToDate(dayToday).after(DateUtil.formatStringToDate(endTimeText))) {

                            Calendar calendar4 = Calendar.getInstance();
                            try {
                                calendar4.setTime(sFormat.parse(dayToday));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            calendar4.set(Calendar.DAY_OF_YEAR, calendar4.getActualMaximum(Calendar.DAY_OF_YEAR));
                            enter_text.setText(sFormat.format(calendar4.getTime()) + " " + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(sFormat.format(calendar4.getTime()))));
                            endTimeText = sFormat.format(calendar4.getTime());

                        } else {
                            Calendar calendar4 = Calendar.getInstance();
                            try {
                                calendar4.setTime(sFormat.parse(dayToday));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            calendar4.set(Calendar.DAY_OF_YEAR, calendar4.getActualMaximum(Calendar.DAY_OF_YEAR));
                            enter_text.setText(sFormat.format(calendar4.getTime()) + " " + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(sFormat.format(calendar4.getTime()))));
                            endTimeText = sFormat.format(calendar4.getTime());
                        }
                    }
                    dialog.dismiss();
                } else {
                    // An end date before the start date is rejected. The span is the millisecond
                    // difference plus 1,000,000, divided by 86,400,000 with truncation. Dates
                    // eight days apart give 692,200,000 / 86,400,000 = 8, which is over 7. Type
                    // "1" then keeps the previous end and shows a toast; other types accept any
                    // span. The new dates reach the server on the next reload, such as the confirm
                    // button.
                    dialog.dismiss();
                    Date sFormatTime = null;
                    Date eFormatTime = null;
                    try {
                        sFormatTime = sFormat.parse("" + starTimeText);
                        eFormatTime = sFormat.parse("" + dayToday);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if (DateUtil.formatStringToDate(starTimeText).after(DateUtil.formatStringToDate(dayToday))) {
                        ToastManager.showToastInShortBottom(CourtDiscountActivity.this, "结束日期不能在开始日期之前");
                        return;
                    }
                    long days = (eFormatTime.getTime() - sFormatTime.getTime() + 1000000) / (60 * 60 * 24 * 1000);

                    if (days > 7) {
                        if ("1".equals(type)) {
                            ToastManager.showToastInShortBottom(CourtDiscountActivity.this, "结束日期距离开始日期不能超过七天");
                        } else {
                            endTimeText = dayToday;
                            enter_text.setText(endTimeText + " " + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(dayToday)));
                        }
                    } else {
                        endTimeText = dayToday;
                        enter_text.setText(endTimeText + " " + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(dayToday)));
                    }
                }

            }
        });

        dialog.showDialog();
    }

    /**
     * An empty result is treated as a network failure: a toast is shown and parsing is skipped.
     * Otherwise the action code selects the branch, and each branch acts only when the reply's
     * code is "100".
     */
    @Override
    public void commonConectResult(String result, int action) {
        ProgressManager.closeProgress();
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
        } else {
            switch (action) {
                //距离列表
                case 1512:
                    // Each entry's name becomes a chip label and its value a chip code. They are
                    // appended to beanList, which the filter popup reads when it is first built.
                    JSONObject object1 = JSONObject.parseObject(result);
                    if ("100".equals(object1.getString("code"))) {
                        JSONArray array = object1.getJSONObject("data").getJSONArray("list");
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            PersonalityLabelBean.MultiLabelListBean.LabelListBean bean = new PersonalityLabelBean.MultiLabelListBean.LabelListBean();
                            bean.setLabelName(jsonObject.getString("name"));
                            bean.setLabelCode(jsonObject.getString("value"));
                            beanList.add(bean);
                        }
                    }
                    break;
                //组团活动地址
                case 1544:
                    // team_url takes each entry's value in turn, so the last entry in the list is
                    // the one kept.
                    JSONObject object = JSONObject.parseObject(result);
                    if ("100".equals(object.getString("code"))) {
                        JSONArray array1 = object.getJSONObject("data").getJSONArray("list");
                        for (int i = 0; i < array1.size(); i++) {
                            team_url = array1.getJSONObject(i).getString("value");

                        }
                    }
                    break;
                // finishRefresh runs before the code check, so the spinner stops even when the
                // server reports an error. Page 1 replaces the list, and later pages append to it.
                // An empty combined list shows the no-data panel with the message for the current
                // mode. Only this page's items decide whether to keep paging.
                case 1525:
                    JSONObject object2 = JSONObject.parseObject(result);
                    refreshLayout.finishRefresh();
                    if (object2.get("code").equals("100")) {
                        List<CourtDiscountBean> courtDiscountBeans1 = JSONArray.parseArray(object2.getJSONObject("data").getString("list"),
                                CourtDiscountBean.class);
                        if (page == 1) {
                            courtDiscountBeans = courtDiscountBeans1;
                        } else {
                            courtDiscountBeans.addAll(courtDiscountBeans1);
                        }
                        if (courtDiscountBeans.size() == 0) {
                            ll_no_data.setVisibility(View.VISIBLE);
                            if (type.equals("0")) {
                                discount_gone.setVisibility(View.VISIBLE);
                                teetime_gone.setVisibility(View.GONE);
                            } else {
                                teetime_gone.setVisibility(View.VISIBLE);
                                discount_gone.setVisibility(View.GONE);
                            }
                        } else {
                            ll_no_data.setVisibility(View.GONE);
                        }
                        mAdapter.setDatas(courtDiscountBeans);
                        mAdapter.notifyDataSetChanged();
                        setMoreListener(courtDiscountBeans1);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A full page means another page may exist. With count 15, a reply of 15 items installs the
     * listener, while 9 items removes it and hides the loading row, which stops further paging
     * until a reload.
     */
    private void setMoreListener(List<CourtDiscountBean> list) {
        if (list.size() == count) {
            recyclerView.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                    // page is incremented before discountData(1), because mode 1 does not reset
                    // page. The post puts the request on the main looper after the scroll callback
                    // returns.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            page = page + 1;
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
        // Only RESULT_OK with non-null data is applied. A cancelled picker changes nothing.
        if (resultCode == RESULT_OK) {
            // The title picker replaces the codes and names, forces area mode by setting distance
            // to "0", and reloads page 1.
            if (requestCode == 999) {
                if (data != null) {
                    data.getExtras();
                    cityCode = data.getStringExtra("cityCode");
                    countryCode = data.getStringExtra("countryCode");

                    city_name = data.getStringExtra("cityName");
                    province_name = data.getStringExtra("areaName");

                    countryName = data.getStringExtra("countryName");
                    distance = "0";
                    discountData(0);

                }
            } else if (requestCode == 997) {
                if (data != null) {
                    String city = data.getStringExtra("cityName");
                    String area = data.getStringExtra("areaName");
                    if (!"".equals(area)) {
                        gps_address.setText(area + " " + city);
                    } else {
                        gps_address.setText("全国");
                    }

                }
            }
        }
    }

    /**
     * Requests both location permissions through RxPermissions. If they are granted, LocationUtil
     * is asked for a location from the network provider. A fix, a failure and a denial each end in
     * discountData(0), which is how the first list load happens.
     */
    public void initGPS() {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(aBoolean -> {
            if (aBoolean) {
                new LocationUtil().startLocation(this, 1, LocationManager.NETWORK_PROVIDER, new LocationUtil.LocationSuccessListener() {

                    @Override
                    public void onLocationChanged(Location location) {
                        // The coordinates are stored on every fix, so later requests send them
                        // even if reverse geocoding fails.
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        // The GPS names are kept only when the geocoded province equals a value in
                        // the "city" dictionary. Otherwise the previous GPS names stay unchanged.
                        List<DictionaryItem> provinces = DictionaryHelper.getDicValues("city");

                        String provinceName = SearchHttpAK.getProvinceName(CourtDiscountActivity.this, location.getLatitude(), location.getLongitude());
                        String cityName = SearchHttpAK.getCityName(CourtDiscountActivity.this, location.getLatitude(), location.getLongitude());

                        for (int i = 0; i < provinces.size(); i++) {
                            if (provinces.get(i).getValue().equals(provinceName)) {
                                oldprovince_name = provinceName;
                                oldcity_name = cityName;
                                break;
                            }
                        }
                        // discountData updates the title view, so it is run through runOnUiThread
                        // from the location callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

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
                // On denial, the user is prompted to open the app's permission settings, and the
                // list loads without a position.
                TDevice.getAppDetailSettingIntent(CourtDiscountActivity.this, "此功能需要访问手机SD卡权限", "\"高球玩伴\"需要使用位置权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                discountData(0);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The flag is cleared before initGPS so that a single return triggers only one new location
     * request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //返回时刷新
        if (isBack) {
            isBack = false;
            //启动GPS定位
            initGPS();
        }
    }
}
