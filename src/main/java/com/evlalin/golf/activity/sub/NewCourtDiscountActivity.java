/*
 * Builds a golf-course discount page that shows up to three sections (timed offers, packages and
 * tee times) from one server response, plus a link to a team-discount web page. onCreate lays out
 * the views, asks for the team link and starts the location flow. Each location fix, each
 * search-key press and each clear of the search box sends a list request carrying the current
 * search text and coordinates. Both network replies come back through commonConectResult, which
 * stores the lists and their section titles and then rebuilds each section. Every handler here
 * runs on the UI thread and shares the activity's fields.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarevia.utils.CornerTransform;
import com.quarevia.utils.DateUtil;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.NewCourtDiscountBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.AsyncTaskUtil;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.LocationUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class NewCourtDiscountActivity extends BaseActivity implements View.OnClickListener, IConnection {
    private LinearLayout ll_no_data;
    private TextView title_back_butn;
    private LinearLayout ll_discount;
    private LinearLayout ll_teetime;
    private LinearLayout ll_team;
    private EditText search;
    private LinearLayout time_limit_scan;
    private LinearLayout teeTime_scan;
    private LinearLayout package_scan;
    private ImageView delectImageView;
    /**
     * Both coordinates stay 0.0 until the first location fix, so a search made before then sends
     * 0.0, 0.0.
     */
    double longitude;
    double latitude;

    /**
     * Holds the last text in the search box; the location callback reuses it, so a fix that
     * arrives after typing still filters by that text.
     */
    String search_name = "";
    /**
     * Stays empty until the team-link reply fills it; a tap on the team row before then opens just
     * "&uuid=" plus the user's uuid.
     */
    private String team_url = "";

    private List<NewCourtDiscountBean> newCourtBean = new ArrayList<>();

    /**
     * Each of these three lists is replaced by the freshly parsed list on a successful reply, and
     * the matching init*View method renders whatever it holds.
     */
    private List<NewCourtDiscountBean.LimitListBean> limitBean = new ArrayList<>();
    private List<NewCourtDiscountBean.PackageListBean> packageBean = new ArrayList<>();
    private List<NewCourtDiscountBean.TeeTimeListBean> teeTimeBean = new ArrayList<>();
    /**
     * Formats the current time and parses server deadlines, so a deadline string must match this
     * exact pattern or the countdown is hidden.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Section header texts, taken from the list reply before the sections are rebuilt.
     */
    private String teeTimeTitle = "";
    private String limitTitle = "";
    private String packageTitle = "";
    /**
     * Each map holds item index to rebate description for its section; the render code reads only
     * the size, to choose whether an empty description keeps its space or collapses.
     */
    private HashMap<Integer, String> hashPackage = new HashMap<>();
    private HashMap<Integer, String> hashTeetime = new HashMap<>();
    private HashMap<Integer, String> hashLimit = new HashMap<>();

    /**
     * initGPS is posted to the UI thread from the background and cannot run until onCreate
     * returns, so the views found in initView exist before any location callback fires.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_court_discount);

        // The permission request goes back to the UI thread (its fragment must be added there);
        // LocationUtil locates in the background. The discount list is first requested from the
        // location callback, not from onCreate.
        AsyncTaskUtil.executeAsyncTask(new AsyncTaskUtil.BackgroundCallback() {
            @Override
            public void doInBackground() {
                runOnUiThread(NewCourtDiscountActivity.this::initGPS);
            }
        });

        initView();

        // Asks for the team-discount dictionary; its reply sets team_url inside
        // commonConectResult.
        NetRequestTools.getBasicStaticDataList_discount(this, this,"TEAM_DISCOUNT");
    }

    /**
     * Finds the views and wires the click, text and search-key listeners; no request is sent from
     * here.
     */
    private void initView() {
        ll_no_data = findViewById(R.id.ll_no_data);
        ll_discount = findViewById(R.id.ll_discount);

        ll_teetime = findViewById(R.id.ll_teetime);
        ll_team = findViewById(R.id.ll_team);

        search = findViewById(R.id.search);

        delectImageView = findViewById(R.id.delect);
        delectImageView.setOnClickListener(this);

        title_back_butn = findViewById(R.id.title_back_butn);
        title_back_butn.setOnClickListener(this);

        time_limit_scan = findViewById(R.id.time_limit_scan);
        teeTime_scan = findViewById(R.id.teeTime_scan);
        package_scan = findViewById(R.id.package_scan);


        ll_discount.setOnClickListener(this);


        ll_teetime.setOnClickListener(this);
        ll_team.setOnClickListener(this);

        // Only keeps search_name and the clear icon in step with the text; typing alone never
        // sends a request.
        search.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                search_name = search.getText().toString();

                if (TextUtils.isEmpty(search.getText())) {
                    delectImageView.setVisibility(View.GONE);
                } else {
                    delectImageView.setVisibility(View.VISIBLE);
                }

            }
        });


        // Returns true only for the keyboard search action, which hides the keyboard and requests
        // the list; other actions return false and keep their default handling.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search_name = search.getText().toString();

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    TDevice.hideSoftKeyboard(v);
                    NetRequestTools.getDiscountInfoListNew(NewCourtDiscountActivity.this, NewCourtDiscountActivity.this, search_name, longitude, latitude);
                    return true;
                }
                return false;
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing hides the keyboard, empties the box and reloads the unfiltered list with
            // the last known coordinates.
            case R.id.delect:
                TDevice.hideSoftKeyboard(search);
                // setText("") also fires the text watcher, which hides the clear icon.
                search.setText("");
                search_name = "";
                NetRequestTools.getDiscountInfoListNew(NewCourtDiscountActivity.this, NewCourtDiscountActivity.this, "", longitude, latitude);
                break;

            case R.id.title_back_butn:
                this.finish();
                break;
            // This row and the package section's "more" link open the same screen with type "0";
            // the tee-time row and its "more" link use "1". The fast-double-click guard stops a
            // quick second tap from opening two screens.
            case R.id.ll_discount:
                if (!CommonTool.isFastDoubleClick()) {
                    Intent toTeetime = new Intent(this, CourtDiscountActivity.class);
                    toTeetime.putExtra("type", "0");
                    startActivity(toTeetime);
                }
                break;

            case R.id.ll_teetime:
                if (!CommonTool.isFastDoubleClick()) {
                    Intent toTeetime = new Intent(this, CourtDiscountActivity.class);
                    toTeetime.putExtra("type", "1");
                    startActivity(toTeetime);
                }
                break;

            case R.id.ll_team:
                if (!CommonTool.isFastDoubleClick()) {
                    Intent intent = new Intent(this, CommonBrowserActivity.class);
                    // The uuid is joined with "&", so it becomes an extra query parameter on the
                    // stored team URL.
                    intent.putExtra("url", team_url + "&uuid=" + SysModel.getUserInfo().getUuid());
                    startActivity(intent);
                }

                break;

            default:
                break;
        }
    }


    /**
     * Rebuilds the timed-offer section. Each item takes one of two shapes by its type: type 0
     * shows title, price and countdown and opens the package detail screen, while any other type
     * also shows remaining slots and a date and opens the course tee-time screen.
     */
    private void initLimitView() {
        // Clearing first keeps repeated replies from stacking a second header block.
        time_limit_scan.removeAllViews();
        final View inflate = LayoutInflater.from(this).inflate(R.layout.ll_flash_sale_court, null);
        final LinearLayout live_ball_view = inflate.findViewById(R.id.liveBallView);

        LinearLayout show_more_layout = inflate.findViewById(R.id.showMoreLayout);
        TextView icon_color = inflate.findViewById(R.id.icon_color_shape);

        TextView show_tiltle = inflate.findViewById(R.id.show_tiltle);
        show_tiltle.setText("" + limitTitle);

        icon_color.setBackgroundResource(R.drawable.icon_home_my_ball_green);

        show_more_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CommonTool.isFastDoubleClick()) {
                    Intent toLimitDiscount = new Intent(NewCourtDiscountActivity.this, LimitDiscountActivity.class);
                    startActivity(toLimitDiscount);
                }
            }
        });


        // The header block is attached only when there are items; otherwise the whole container is
        // hidden.
        if (limitBean != null && limitBean.size() > 0) {
            time_limit_scan.setVisibility(View.VISIBLE);
            time_limit_scan.addView(inflate);
        } else {
            time_limit_scan.setVisibility(View.GONE);
        }

        live_ball_view.removeAllViews();
        if (limitBean.size() == 0) {
        } else {
            // Each item inflates its own row, fills it and appends it to the header block's inner
            // list in server order.
            for (int i = 0; i < limitBean.size(); i++) {

                final NewCourtDiscountBean.LimitListBean limitListBean = limitBean.get(i);
                View bottom_item = LayoutInflater.from(this).inflate(R.layout.item_comment_court_discount, null);

                LinearLayout ll_item = bottom_item.findViewById(R.id.ll_item);
                ImageView image_logo = bottom_item.findViewById(R.id.image_logo);

                TextView court_title = bottom_item.findViewById(R.id.court_title);

                TextView rebateDescription = bottom_item.findViewById(R.id.rebateDescription);

                TextView court_price = bottom_item.findViewById(R.id.court_price);
                TextView surplus_num = bottom_item.findViewById(R.id.surplus_num);

                LinearLayout ll_time = bottom_item.findViewById(R.id.ll_time);

                TextView time_day = bottom_item.findViewById(R.id.time_day);
                TextView time_minute = bottom_item.findViewById(R.id.time_minute);
                TextView time_hour = bottom_item.findViewById(R.id.time_hour);
                TextView show_date = bottom_item.findViewById(R.id.show_date);

                TextView old_price = bottom_item.findViewById(R.id.old_price);

                View deductView = bottom_item.findViewById(R.id.deductView);
                TextView deductPrice = bottom_item.findViewById(R.id.deductPrice);
                TextView memberDeductPrice = bottom_item.findViewById(R.id.memberDeductPrice);

                //圆角
                CornerTransform transformation = new CornerTransform(this, CommonTool.dip2px(this, 8));
                // A new rounded-corner transform with an 8dp radius, converted to pixels, is built
                // for every row and used for that row's logo.
                transformation.setExceptCorner(false, false, true, true);

                // Type 0 rows hide the remaining-slot count and the date, which only the other
                // type shows.
                if (limitListBean.getType() == 0) {
                    surplus_num.setVisibility(View.GONE);
                    show_date.setVisibility(View.GONE);
                    // Only the part before the first comma is shown, e.g. "A,B" shows "A".
                    if (!"".equals(limitListBean.getRebateDescription())) {
                        rebateDescription.setVisibility(View.VISIBLE);
                        rebateDescription.setText("" + limitListBean.getRebateDescription().split(",")[0]);
                    } else {
                        // When this row has no description but another row in the section does,
                        // INVISIBLE keeps the same row height so rows line up; when no row has
                        // one, GONE collapses the space.
                        if (hashLimit != null && hashLimit.size() != 0) {
                            rebateDescription.setVisibility(View.INVISIBLE);
                        } else {
                            rebateDescription.setVisibility(View.GONE);
                        }
                    }


                    court_title.setText(limitListBean.getTitle());
                    court_price.setText("¥" + limitListBean.getPrice());

                    //获取当前时间
                    Calendar calendar = Calendar.getInstance();
                    // Formatting now and parsing it back with the same pattern drops the
                    // milliseconds, so both times are compared in whole seconds.
                    String date = sFormat.format(calendar.getTime());
                    Date date1 = null, date2 = null;
                    // A deadline that fails to parse leaves date2 null, which hides the countdown
                    // below instead of failing.
                    try {
                        date1 = sFormat.parse(date);
                        date2 = sFormat.parse(limitListBean.getDeadline());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The countdown shows only when more than 60,000 ms remain, e.g. a deadline 90
                    // s away shows it and one 45 s away hides it.
                    if (date1 != null && date2 != null && (date2.getTime() - date1.getTime()) > 60 * 1000) {//时间差大于一分钟
                        ll_time.setVisibility(View.VISIBLE);

                        time_day.setText(DateUtil.getDay(date1.getTime(), date2.getTime()));
                        time_hour.setText(DateUtil.getHour(date1.getTime(), date2.getTime()));
                        time_minute.setText(DateUtil.getMinute(date1.getTime(), date2.getTime()));

                    } else {
                        ll_time.setVisibility(View.GONE);
                    }

                    // Loading through the application context means the request is not tied to
                    // this activity's lifecycle; a failed load shows the app logo.
                    Glide.with(SysApp.getInstance()).load(limitListBean.getLogo())
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_logo)
                                    .transform(transformation))
                            .into(image_logo);


                    ll_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!CommonTool.isFastDoubleClick()) {
                                // Type 0 rows open the package detail screen, passing only the
                                // discount id as a string.
                                Intent toDiscountMealDetail = new Intent(NewCourtDiscountActivity.this, DiscountMealActivity.class);
                                toDiscountMealDetail.putExtra("discountId", "" + limitListBean.getDiscountId());

                                startActivity(toDiscountMealDetail);
                            }
                        }
                    });

                    live_ball_view.addView(bottom_item);

                } else {

                    // Non-type-0 rows show the remaining tee-time count when the server sends a
                    // non-empty value.
                    if (!"".equals(limitListBean.getAvailableTeeTime())) {
                        surplus_num.setVisibility(View.VISIBLE);
                        surplus_num.setText("剩余球位：" + limitListBean.getAvailableTeeTime() + "个");

                    } else {
                        surplus_num.setVisibility(View.GONE);
                    }

                    // The date line is always shown for this type, and the title comes from the
                    // course name instead of the offer title.
                    show_date.setVisibility(View.VISIBLE);
                    if (!"".equals(limitListBean.getRebateDescription())) {
                        rebateDescription.setVisibility(View.VISIBLE);
                        rebateDescription.setText("" + limitListBean.getRebateDescription().split(",")[0]);

                    } else {
                        if (hashLimit != null && hashLimit.size() != 0) {
                            rebateDescription.setVisibility(View.INVISIBLE);
                        } else {
                            rebateDescription.setVisibility(View.GONE);
                        }
                    }

                    show_date.setText("" + limitListBean.getShowDate());
                    court_title.setText(limitListBean.getCourseName());
                    court_price.setText("¥" + limitListBean.getPrice());


                    //获取当前时间
                    Calendar calendar = Calendar.getInstance();
                    String date = sFormat.format(calendar.getTime());
                    Date date1 = null, date2 = null;
                    try {
                        date1 = sFormat.parse(date);
                        date2 = sFormat.parse(limitListBean.getDeadline());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if (date1 != null && date2 != null && (date2.getTime() - date1.getTime()) > 60 * 1000) {//时间差大于一分钟
                        ll_time.setVisibility(View.VISIBLE);

                        time_day.setText(DateUtil.getDay(date1.getTime(), date2.getTime()));
                        time_hour.setText(DateUtil.getHour(date1.getTime(), date2.getTime()));
                        time_minute.setText(DateUtil.getMinute(date1.getTime(), date2.getTime()));

                    } else {
                        ll_time.setVisibility(View.GONE);
                    }

                    Glide.with(SysApp.getInstance()).load(limitListBean.getLogo())
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_logo)
                                    .transform(transformation))
                            .into(image_logo);


                    ll_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!CommonTool.isFastDoubleClick()) {
                                // These rows open the course tee-time screen with the course id,
                                // the selected date and the discount id, so it can apply this
                                // offer.
                                Intent toCourseTeetime = new Intent(NewCourtDiscountActivity.this, CourseTeetimeActivity.class);
                                toCourseTeetime.putExtra("courseId", "" + limitListBean.getCourseId());
                                toCourseTeetime.putExtra("selectDate", limitListBean.getSelectDate());

                                toCourseTeetime.putExtra("discountId", "" + limitListBean.getDiscountId());

                                startActivity(toCourseTeetime);
                            }
                        }
                    });

                    live_ball_view.addView(bottom_item);


                }

            }
        }


    }


    /**
     * Rebuilds the package section the same way as the timed-offer one, with a different header
     * icon, no countdown and an extra discount line per row.
     */
    private void initPackageView() {
        package_scan.removeAllViews();
        final View inflate = LayoutInflater.from(this).inflate(R.layout.ll_flash_sale_court, null);
        final LinearLayout live_ball_view = inflate.findViewById(R.id.liveBallView);

        LinearLayout show_more_layout = inflate.findViewById(R.id.showMoreLayout);
        TextView icon_color = inflate.findViewById(R.id.icon_color_shape);

        TextView show_tiltle = inflate.findViewById(R.id.show_tiltle);
        show_tiltle.setText("" + packageTitle);

        icon_color.setBackgroundResource(R.drawable.icon_new_court_orange_red);

        show_more_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CommonTool.isFastDoubleClick()) {
                    Intent toCourtDiscount = new Intent(NewCourtDiscountActivity.this, CourtDiscountActivity.class);
                    toCourtDiscount.putExtra("type", "0");
                    startActivity(toCourtDiscount);
                }
            }
        });


        if (packageBean != null && packageBean.size() > 0) {
            package_scan.setVisibility(View.VISIBLE);
            package_scan.addView(inflate);
        } else {
            package_scan.setVisibility(View.GONE);
        }

        live_ball_view.removeAllViews();


        if (packageBean.size() == 0) {
        } else {
            for (int i = 0; i < packageBean.size(); i++) {

                final NewCourtDiscountBean.PackageListBean packageListBean = packageBean.get(i);
                View bottom_item = LayoutInflater.from(this).inflate(R.layout.item_comment_court_discount, null);

                LinearLayout ll_item = bottom_item.findViewById(R.id.ll_item);
                ImageView image_logo = bottom_item.findViewById(R.id.image_logo);

                TextView court_title = bottom_item.findViewById(R.id.court_title);

                TextView rebateDescription = bottom_item.findViewById(R.id.rebateDescription);

                TextView court_price = bottom_item.findViewById(R.id.court_price);
                TextView surplus_num = bottom_item.findViewById(R.id.surplus_num);

                LinearLayout ll_time = bottom_item.findViewById(R.id.ll_time);

                TextView show_date = bottom_item.findViewById(R.id.show_date);


                View deductView = bottom_item.findViewById(R.id.deductView);
                TextView deductPrice = bottom_item.findViewById(R.id.deductPrice);
                TextView memberDeductPrice = bottom_item.findViewById(R.id.memberDeductPrice);

                // Package rows never show remaining slots, countdown or date.
                surplus_num.setVisibility(View.GONE);
                ll_time.setVisibility(View.GONE);
                show_date.setVisibility(View.GONE);


                //圆角
                CornerTransform transformation = new CornerTransform(this, CommonTool.dip2px(this, 8));
                transformation.setExceptCorner(false, false, true, true);

                // The empty-description handling matches the timed-offer section but uses
                // hashPackage.
                if (!"".equals(packageListBean.getRebateDescription())) {
                    rebateDescription.setVisibility(View.VISIBLE);
                    rebateDescription.setText("" + packageListBean.getRebateDescription().split(",")[0]);
                } else {
                    if (hashPackage != null && hashPackage.size() != 0) {
                        rebateDescription.setVisibility(View.INVISIBLE);
                    } else {
                        rebateDescription.setVisibility(View.GONE);
                    }
                }

                court_title.setText(packageListBean.getTitle());
                court_price.setText("¥" + packageListBean.getPrice());

                Glide.with(SysApp.getInstance()).load(packageListBean.getLogo())
                        .apply(new RequestOptions()
                                .error(R.drawable.ic_logo)
                                .transform(transformation))
                        .into(image_logo);


                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!CommonTool.isFastDoubleClick()) {
                            Intent toDiscountMealDetail = new Intent(NewCourtDiscountActivity.this, DiscountMealActivity.class);
                            toDiscountMealDetail.putExtra("discountId", "" + packageListBean.getDiscountId());

                            startActivity(toDiscountMealDetail);
                        }
                    }
                });

                // The discount line appears when either price is non-null and not the string "0",
                // and any other text, e.g. "0.00", counts as present; with neither, it goes
                // INVISIBLE so the row keeps its height.
                if ((packageListBean.getMemberDeductPrice() != null && !"0".equals(packageListBean.getMemberDeductPrice())) || (packageListBean.getDeductPrice() != null && !"0".equals(packageListBean.getDeductPrice()))) {

                    if (packageListBean.getMemberDeductPrice() != null && !"0".equals(packageListBean.getMemberDeductPrice())) {
                        memberDeductPrice.setVisibility(View.VISIBLE);
                        memberDeductPrice.setText("会员立减" + packageListBean.getMemberDeductPrice());
                    } else {
                        memberDeductPrice.setVisibility(View.GONE);
                    }

                    // The member amount collapses when absent, but the non-member amount only goes
                    // INVISIBLE, keeping its slot. E.g. member "20" with non-member "0" shows only
                    // the member text.
                    if (packageListBean.getDeductPrice() != null && !"0".equals(packageListBean.getDeductPrice())) {
                        deductPrice.setVisibility(View.VISIBLE);
                        deductPrice.setText("非会员立减" + packageListBean.getDeductPrice());
                    } else {
                        deductPrice.setVisibility(View.INVISIBLE);
                    }
                    deductView.setVisibility(View.VISIBLE);
                } else {
                    deductView.setVisibility(View.INVISIBLE);
                }

                live_ball_view.addView(bottom_item);
            }
        }


    }


    /**
     * Rebuilds the tee-time section; rows show remaining slots, a time window, a price or price
     * range and a struck-through original price, and open the course tee-time screen.
     */
    private void initTeetimeView() {
        teeTime_scan.removeAllViews();
        final View inflate = LayoutInflater.from(this).inflate(R.layout.ll_flash_sale_court, null);
        final LinearLayout live_ball_view = inflate.findViewById(R.id.liveBallView);

        LinearLayout show_more_layout = inflate.findViewById(R.id.showMoreLayout);
        TextView icon_color = inflate.findViewById(R.id.icon_color_shape);

        TextView show_tiltle = inflate.findViewById(R.id.show_tiltle);
        show_tiltle.setText("" + teeTimeTitle);

        icon_color.setBackgroundResource(R.drawable.icon_new_court_blue);

        show_more_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CommonTool.isFastDoubleClick()) {
                    Intent toCourtDiscount = new Intent(NewCourtDiscountActivity.this, CourtDiscountActivity.class);
                    toCourtDiscount.putExtra("type", "1");
                    startActivity(toCourtDiscount);
                }
            }
        });


        if (teeTimeBean != null && teeTimeBean.size() > 0) {
            teeTime_scan.setVisibility(View.VISIBLE);
            teeTime_scan.addView(inflate);
        } else {
            teeTime_scan.setVisibility(View.GONE);
        }

        live_ball_view.removeAllViews();


        if (teeTimeBean.size() == 0) {
        } else {
            for (int i = 0; i < teeTimeBean.size(); i++) {

                final NewCourtDiscountBean.TeeTimeListBean teeTimeListBean = teeTimeBean.get(i);
                View bottom_item = LayoutInflater.from(this).inflate(R.layout.item_comment_court_discount, null);

                LinearLayout ll_item = bottom_item.findViewById(R.id.ll_item);
                ImageView image_logo = bottom_item.findViewById(R.id.image_logo);

                TextView court_title = bottom_item.findViewById(R.id.court_title);

                TextView rebateDescription = bottom_item.findViewById(R.id.rebateDescription);

                TextView court_price = bottom_item.findViewById(R.id.court_price);
                TextView surplus_num = bottom_item.findViewById(R.id.surplus_num);

                LinearLayout ll_time = bottom_item.findViewById(R.id.ll_time);

                TextView show_date = bottom_item.findViewById(R.id.show_date);
                TextView old_price = bottom_item.findViewById(R.id.old_price);

                // Tee-time rows never show the countdown.
                ll_time.setVisibility(View.GONE);


                //圆角
                CornerTransform transformation = new CornerTransform(this, CommonTool.dip2px(this, 8));
                transformation.setExceptCorner(false, false, true, true);

                // Unlike the other sections, null is checked here as well as the empty string
                // before showing the count.
                if (teeTimeListBean.getAvailableTeeTime() != null && !"".equals(teeTimeListBean.getAvailableTeeTime())) {
                    surplus_num.setVisibility(View.VISIBLE);
                    surplus_num.setText("剩余球位：" + teeTimeListBean.getAvailableTeeTime() + "个");

                } else {
                    surplus_num.setVisibility(View.GONE);
                }

                if (teeTimeListBean.getRebateDescription() != null && !"".equals(teeTimeListBean.getRebateDescription())) {
                    rebateDescription.setVisibility(View.VISIBLE);
                    rebateDescription.setText("" + teeTimeListBean.getRebateDescription().split(",")[0]);

                } else {
                    if (hashTeetime != null && hashTeetime.size() != 0) {
                        rebateDescription.setVisibility(View.INVISIBLE);
                    } else {
                        rebateDescription.setVisibility(View.GONE);
                    }
                }

                // The date line shows the window as start and end joined by " ~ ".
                show_date.setText(teeTimeListBean.getStartTime() + " ~ " + teeTimeListBean.getEndTime());

                court_title.setText(teeTimeListBean.getCourseName());

                // Equal minimum and maximum prices show one price; otherwise a range, e.g. 100 and
                // 150 give "¥100~¥150".
                if (teeTimeListBean.getMinPrice() != null && teeTimeListBean.getMinPrice().equals(teeTimeListBean.getMaxPrice())) {
                    court_price.setText("¥" + teeTimeListBean.getMinPrice());
                } else {
                    court_price.setText("¥" + teeTimeListBean.getMinPrice() + "~" + "¥" + teeTimeListBean.getMaxPrice());
                }

                // Null, empty or "-" leaves the original price blank; any other value is shown
                // with a strike-through.
                if (teeTimeListBean.getOriginalPrice() == null || teeTimeListBean.getOriginalPrice().equals("") || teeTimeListBean.getOriginalPrice().equals("-")) {
                    old_price.setText("");
                } else {
                    old_price.setText("¥" + teeTimeListBean.getOriginalPrice());
                    old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }

                Glide.with(SysApp.getInstance()).load(teeTimeListBean.getLogo())
                        .apply(new RequestOptions()
                                .error(R.drawable.ic_logo)
                                .transform(transformation))
                        .into(image_logo);


                // Only the course id is passed, so the tee-time screen opens without a preset date
                // or discount.
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!CommonTool.isFastDoubleClick()) {
                            Intent toCourseTeetime = new Intent(NewCourtDiscountActivity.this, CourseTeetimeActivity.class);
                            toCourseTeetime.putExtra("courseId", "" + teeTimeListBean.getCourseId());

                            startActivity(toCourseTeetime);
                        }
                    }
                });

                live_ball_view.addView(bottom_item);
            }
        }


    }

    /**
     * Handles both network replies, told apart by request code. An empty result is taken as a
     * network failure and only shows a toast, so nothing already on screen changes.
     */
    @Override
    public void commonConectResult(String result, int requestCode) {
        // The progress indicator is closed first so it never stays up, whatever the reply.
        ProgressManager.closeProgress();

        if (result.equals("")) {
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
            return;
        }

        // team discount link
        if (requestCode == 1544) {
            // Every entry of the returned list overwrites team_url, so the last entry's value
            // wins, e.g. three entries leave the third value; an empty list keeps the previous
            // URL.
            JSONObject object = JSONObject.parseObject(result);
            if ("100".equals(object.getString("code"))) {

                JSONArray dictionary = object.getJSONObject("data").getJSONArray("list");

                for (int i = 0; i < dictionary.size(); i++) {
                    JSONObject getDateObject = dictionary.getJSONObject(i);
                    team_url = getDateObject.getString("value");
                }

            }
        }


        // discount info list
        if (requestCode == 1551) {
            JSONObject object = JSONObject.parseObject(result);
            // The index maps are cleared before the code check, so the descriptions of an earlier
            // reply never change how the new rows are laid out.
            hashPackage.clear();
            hashLimit.clear();
            hashTeetime.clear();
            if ("100".equals(object.getString("code"))) {
                JSONObject data = object.getJSONObject("data");
                // The titles must be set before the init*View calls below, since those read them
                // for the headers.
                teeTimeTitle = data.getString("teeTimeTitle");
                limitTitle = data.getString("limitTitle");
                packageTitle = data.getString("packageTitle");

                List<NewCourtDiscountBean.LimitListBean> limitList = JSONArray.parseArray(data.getString("limitList"), NewCourtDiscountBean.LimitListBean.class);
                List<NewCourtDiscountBean.PackageListBean> packageList = JSONArray.parseArray(data.getString("packageList"), NewCourtDiscountBean.PackageListBean.class);
                List<NewCourtDiscountBean.TeeTimeListBean> teeTimeList = JSONArray.parseArray(data.getString("teeTimeList"), NewCourtDiscountBean.TeeTimeListBean.class);

                // The empty-state view shows only when all three lists are empty.
                if ((packageList.size() == 0) && (limitList.size() == 0) && (teeTimeList.size() == 0)) {
                    ll_no_data.setVisibility(View.VISIBLE);
                } else {
                    ll_no_data.setVisibility(View.GONE);
                }

                // The index map is filled before initPackageView because rendering reads its size.
                // E.g. two packages with only the first described give a map of size 1, so the
                // second row's description goes INVISIBLE.
                if (packageList.size() != 0) {
                    package_scan.setVisibility(View.VISIBLE);
                    // The parsed list replaces the field rather than being copied into it.
                    packageBean = packageList;
                    for (int i = 0; i < packageBean.size(); i++) {
                        if (!"".equals(packageBean.get(i).getRebateDescription())) {
                            hashPackage.put(i, packageBean.get(i).getRebateDescription());
                        }

                    }
                    initPackageView();


                } else {
                    // An empty list only hides the container; the field keeps the previous list
                    // and its old rows stay inside the hidden view.
                    package_scan.setVisibility(View.GONE);
                }

                if (limitList.size() != 0) {
                    time_limit_scan.setVisibility(View.VISIBLE);
                    limitBean = limitList;
                    for (int i = 0; i < limitBean.size(); i++) {
                        if (!"".equals(limitBean.get(i).getRebateDescription())) {
                            hashLimit.put(i, limitBean.get(i).getRebateDescription());
                        }
                    }

                    initLimitView();
                } else {
                    time_limit_scan.setVisibility(View.GONE);
                }

                if (teeTimeList.size() != 0) {
                    teeTime_scan.setVisibility(View.VISIBLE);
                    teeTimeBean = teeTimeList;
                    for (int i = 0; i < teeTimeBean.size(); i++) {
                        if (teeTimeBean.get(i).getRebateDescription() != null && !"".equals(teeTimeBean.get(i).getRebateDescription())) {
                            hashTeetime.put(i, teeTimeBean.get(i).getRebateDescription());
                        }
                    }
                    initTeetimeView();
                } else {
                    teeTime_scan.setVisibility(View.GONE);
                }


            } else {
                // On a non-success code, all three lists are emptied and rebuilt, so each section
                // hides itself. The empty-state view and titles are left as they were.
                limitBean.clear();
                packageBean.clear();
                teeTimeBean.clear();
                initLimitView();
                initPackageView();
                initTeetimeView();

            }
        }
    }


    /**
     * Asks for location permission and, once it is granted, starts locating; each fix stores the
     * coordinates and requests the discount list.
     */
    public void initGPS() {
        final RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits one boolean that is true only when both location permissions are
        // granted.
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .subscribe(granted -> {
                    if (granted) {

                        LocationUtil locationUtil = new LocationUtil();
                        // Uses the network provider; the 1 passed here is handed to LocationUtil
                        // as is.
                        locationUtil.startLocation(NewCourtDiscountActivity.this, 1,
                                android.location.LocationManager.NETWORK_PROVIDER, new LocationUtil.LocationSuccessListener() {

                                    // A failed fix sends no request, so the page stays empty until
                                    // the user searches, and that search uses 0.0, 0.0.
                                    @Override
                                    public void onLocationFail() {
                                    }

                                    @Override
                                    public void onLocationChanged(final Location location) {
                                        // The fix is handled on the UI thread because it writes
                                        // fields shared with the click handlers and starts a
                                        // request that ends in view updates.
                                        NewCourtDiscountActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                longitude = location.getLongitude();
                                                latitude = location.getLatitude();

                                                // Every fix delivered here sends a new request with
                                                // the current search text, so later fixes refresh
                                                // the list again.
                                                NetRequestTools.getDiscountInfoListNew(NewCourtDiscountActivity.this, NewCourtDiscountActivity.this, search_name, longitude, latitude);

                                            }
                                        });
                                    }
                                });

                    } else {
                        // On denial, no location or list request is made; a title and a message
                        // are passed to TDevice for the settings prompt.
                        TDevice.getAppDetailSettingIntent(NewCourtDiscountActivity.this, "此功能需要访问手机SD卡权限", "\"高球玩伴\"需要使用位置权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                    }
                });
    }

}
