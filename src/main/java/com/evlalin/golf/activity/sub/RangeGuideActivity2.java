/*
 * Shows a golf hole's fairway map with tee buttons and lets the user step through the holes of a
 * course's fields. Startup requests the course field list, and replies come back through
 * commonConectResult, told apart by an integer flag. A course list picks a hole through
 * selectHole, which requests that hole's location info; the 1319 reply stores a RangeBean, fills
 * the tee buttons and starts an image download. The handler decodes the downloaded file and
 * configures googleRangeView or rangeView by map kind, then marks the first tee. courseList,
 * currentHoleIndex, range, mapKind and the five tee strings are shared by these steps, so the map
 * and tee buttons hold data only after a hole's 1319 reply has been handled.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.RangeBean;
import com.evlalin.golf.bean.openball.CourseFieldBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.dialog.SelectHoleDialog2;
import com.evlalin.golf.util.AsyncImageTask;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.widget.GoogleRangeView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.RangeView;
import com.evlalin.golf.widget.SimpleImageView;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the click listener for every button and tee, and passes itself twice to each
 * NetRequestTools call; the replies are handled in commonConectResult.
 */
public class RangeGuideActivity2 extends BaseActivity {

    private TextView rg_return;
    private TextView black_tee;
    private TextView blue_tee;
    private TextView white_tee;
    private TextView red_tee;
    private TextView yellow_tee;
    private TextView black_icon;
    private TextView blue_icon;
    private TextView white_icon;
    private TextView red_icon;
    private TextView gold_icon;
    private Button bt_record;
    private LinearLayout rg_cup;
    private SimpleImageView Im_range;
    private TextView rg_left;
    private TextView rg_right;
    private TextView rg_numberhole;
    private TextView rg_title;
    private TextView rg_par1;
    private TextView rg_par2;

    /**
     * Read from the launching intent; it is 0 when the extra is absent, and every request in this
     * class sends it as is.
     */
    private int courseId;
    private String shortName;
    /**
     * Stays null until a course list reply arrives, which is why the arrow handlers check it
     * before stepping.
     */
    private ArrayList<CourseFieldBean> courseList;

    /**
     * A new task is created for each fairway image load and reports back through handler.
     */
    private AsyncImageTask task;
    /**
     * Holds the placeholder image from initView until the first fairway image is decoded, then the
     * latest decoded image.
     */
    private Bitmap bitmap;
    private GoogleRangeView googleRangeView;
    private RangeView rangeView;
    /**
     * The last parsed hole location reply; the handler, calDistance and setTeeView all read it, so
     * they depend on a 1319 reply having arrived.
     */
    private RangeBean range;
    private int currentHoleIndex;//本属性用来记录洞名编号，否则当洞名出现重码时，程序无法区分
    /**
     * Only the exact string "google" selects googleRangeView; any other value, including null
     * before the first reply, selects rangeView. It is rewritten by each 1319 reply.
     */
    private String mapKind;

    private HoleBean currentHole = null;
    private HoleBean preHole = null;
    private HoleBean nextHole = null;

    /**
     * Each tee string holds a comma-separated pair written by initTee; the first part is passed
     * first to setSelfPoint.
     */
    private String blackTee = "";
    private String whiteTee = "";
    private String blueTee = "";
    private String redTee = "";
    private String yellowTee = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_range_guide);
        courseId = getIntent().getIntExtra("courseId", 0);
        shortName = getIntent().getStringExtra("shortName");
        // Asks for the field list of this course; the reply is handled by flag in
        // commonConectResult.
        NetRequestTools.getCourseFieldList(this, this, courseId, 0L);
        initView();
    }

    private void initView() {
        rg_return = findViewById(R.id.rg_return);
        rg_return.setText("");
        rg_par1 = findViewById(R.id.rg_par1);
        black_tee = findViewById(R.id.black_tee);
        blue_tee = findViewById(R.id.blue_tee);
        white_tee = findViewById(R.id.white_tee);
        red_tee = findViewById(R.id.red_tee);
        yellow_tee = findViewById(R.id.yellow_tee);
        black_icon = findViewById(R.id.black_icon);
        blue_icon = findViewById(R.id.blue_icon);
        white_icon = findViewById(R.id.white_icon);
        red_icon = findViewById(R.id.red_icon);
        gold_icon = findViewById(R.id.gold_icon);
        black_tee.setOnClickListener(this);
        blue_tee.setOnClickListener(this);
        white_tee.setOnClickListener(this);
        red_tee.setOnClickListener(this);
        yellow_tee.setOnClickListener(this);
        rg_cup = findViewById(R.id.rg_cup);
        bt_record = findViewById(R.id.bt_record);
        Im_range = findViewById(R.id.Im_range);
        rg_left = findViewById(R.id.rg_left);
        rg_right = findViewById(R.id.rg_right);
        rg_numberhole = findViewById(R.id.rg_numberhole);
        rg_title = findViewById(R.id.rg_title);
        rg_par2 = findViewById(R.id.rg_par2);
        googleRangeView = findViewById(R.id.googleRangeView);
        rangeView = findViewById(R.id.rangeView);

        //设置Bitmap
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inScaled off, the decoded bitmap keeps the resource's own pixel size rather than
        // being scaled to the screen density.
        options.inScaled = false;
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ico_empty, options);
        // Both views start with the same placeholder so they have an image before any fairway is
        // loaded.
        rangeView.setImage(bitmap);
        rangeView.setModel(1);
        googleRangeView.setImage(bitmap);
        googleRangeView.setModel(1);
        rg_left.setOnClickListener(this);
        rg_right.setOnClickListener(this);
        rg_return.setOnClickListener(this);
        bt_record.setOnClickListener(this);
        rg_cup.setOnClickListener(this);

        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setStroke(2, Color.WHITE);
        WindowManager manager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width, height;
        // Display width and height in pixels; both map views get the full width and the height
        // minus whatever px2dip returns for 40.
        width = manager.getDefaultDisplay().getWidth();
        height = manager.getDefaultDisplay().getHeight();
        Im_range.getLayoutParams().width = width;
        Im_range.getLayoutParams().height = height - CommonTool.px2dip(this, 40.0f);
        rangeView.getLayoutParams().width = width;
        rangeView.getLayoutParams().height = height - CommonTool.px2dip(this, 40.0f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rg_return:
                finish();
                break;
            // Each tee case shows the marker on that tee's icon alone, clearing the other four
            // icons, then moves rangeView's own point to the location initTee stored for that tee.
            case R.id.black_tee:
                Drawable drawable = getResources().getDrawable(R.drawable.ranging_dingwei);
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                black_icon.setCompoundDrawables(drawable, null, null, null);
                blue_icon.setCompoundDrawables(null, null, null, null);
                white_icon.setCompoundDrawables(null, null, null, null);
                red_icon.setCompoundDrawables(null, null, null, null);
                gold_icon.setCompoundDrawables(null, null, null, null);
                // The stored string is split on the comma, and the first part becomes the first
                // argument: "12.5,30.1" gives setSelfPoint(12.5, 30.1).
                rangeView.setSelfPoint(Double.parseDouble(blackTee.split(",")[0]),
                        Double.parseDouble(blackTee.split(",")[1]));
                break;
            case R.id.blue_tee:
                Drawable drawable2 = getResources().getDrawable(R.drawable.ranging_dingwei);
                /// 这一步必须要做,否则不会显示.
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                black_icon.setCompoundDrawables(null, null, null, null);
                blue_icon.setCompoundDrawables(drawable2, null, null, null);
                white_icon.setCompoundDrawables(null, null, null, null);
                red_icon.setCompoundDrawables(null, null, null, null);
                gold_icon.setCompoundDrawables(null, null, null, null);
                rangeView.setSelfPoint(Double.parseDouble(blueTee.split(",")[0]),
                        Double.parseDouble(blueTee.split(",")[1]));
                break;
            case R.id.white_tee:
                Drawable drawable3 = getResources().getDrawable(R.drawable.ranging_dingwei);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                black_icon.setCompoundDrawables(null, null, null, null);
                blue_icon.setCompoundDrawables(null, null, null, null);
                white_icon.setCompoundDrawables(drawable3, null, null, null);
                red_icon.setCompoundDrawables(null, null, null, null);
                gold_icon.setCompoundDrawables(null, null, null, null);
                rangeView.setSelfPoint(Double.parseDouble(whiteTee.split(",")[0]),
                        Double.parseDouble(whiteTee.split(",")[1]));
                break;
            case R.id.red_tee:
                Drawable drawable4 = getResources().getDrawable(R.drawable.ranging_dingwei);
                /// 这一步必须要做,否则不会显示.
                drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                black_icon.setCompoundDrawables(null, null, null, null);
                blue_icon.setCompoundDrawables(null, null, null, null);
                white_icon.setCompoundDrawables(null, null, null, null);
                red_icon.setCompoundDrawables(drawable4, null, null, null);
                gold_icon.setCompoundDrawables(null, null, null, null);
                rangeView.setSelfPoint(Double.parseDouble(redTee.split(",")[0]),
                        Double.parseDouble(redTee.split(",")[1]));
                break;
            // The yellow tee button pairs with gold_icon, matching tee code 4 in initTee.
            case R.id.yellow_tee:
                Drawable drawable5 = getResources().getDrawable(R.drawable.ranging_dingwei);
                /// 这一步必须要做,否则不会显示.
                drawable5.setBounds(0, 0, drawable5.getMinimumWidth(), drawable5.getMinimumHeight());
                black_icon.setCompoundDrawables(null, null, null, null);
                blue_icon.setCompoundDrawables(null, null, null, null);
                white_icon.setCompoundDrawables(null, null, null, null);
                red_icon.setCompoundDrawables(null, null, null, null);
                gold_icon.setCompoundDrawables(drawable5, null, null, null);
                rangeView.setSelfPoint(Double.parseDouble(yellowTee.split(",")[0]),
                        Double.parseDouble(yellowTee.split(",")[1]));
                break;
            case R.id.bt_record:
                // Opens the track data screen for this course, with the course id passed as a
                // string.
                TrackDataActivity.startActivity(this, shortName, String.valueOf(courseId));
                break;
            case R.id.rg_left:
                // Without a course list there is nothing to step through, and getHoleBeanByIndex
                // would read a null list.
                if (courseList == null) break;
                // The index is changed before the lookup because getHoleBeanByIndex reads the
                // field, not a parameter; selectHole then rewrites it with the index of the hole
                // actually chosen.
                currentHoleIndex = currentHoleIndex - 1;
                selectHole(getHoleBeanByIndex());
                break;
            case R.id.rg_right:
                if (courseList == null) break;
                currentHoleIndex = currentHoleIndex + 1;
                selectHole(getHoleBeanByIndex());
                break;
            case R.id.rg_cup:
                // The dialog gets courseList as it stands, and a picked hole goes through
                // selectHole just like the arrow buttons.
                SelectHoleDialog2 dialog = new SelectHoleDialog2(this, courseList, null);
                dialog.setOnPlatformClickListener(new SelectHoleDialog2.OnItemClick() {
                    @Override
                    public void onItemClickCallBack(HoleBean holeBean) {
                        selectHole(holeBean);
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * 前进一个球洞或者后退一个球洞的时候，
     * 如果是两个球场就分为前、后两个参获取临洞信息，
     * 如果是三个球场，而且洞名没有跳跃，
     * 则可以直接用球洞名前进、后退一个球洞获取，
     * 如果球场洞名出现跳跃，则参照两个球场的方法做处理
     */
    public HoleBean getHoleBeanByIndex() {
        // Exact match first: the first hole in course order whose index equals currentHoleIndex is
        // returned, so among duplicate indices the earliest course wins.
        for (int i = 0; i < courseList.size(); i++) {
            for (int j = 0; j < courseList.get(i).getHoles().size(); j++) {
                if (currentHoleIndex == courseList.get(i).getHoles().get(j).getIndex()) {
                    return courseList.get(i).getHoles().get(j);
                }
            }
        }
        // With two to four courses, one below the first hole of the first course wraps to the
        // ninth hole of the last course. One past the ninth hole of course k moves to the first
        // hole of course k+1. One below the first hole of course k+1 moves to the ninth hole of
        // course k. Any other miss returns the first hole of the first course.
        if (courseList.size() == 2) {
            // Example with two courses indexed 1–9 and 19–27: right from 9 looks for 10, which is
            // absent and equals 9 + 1, giving 19; left from 19 looks for 18, which
            // getPrevCourseLastHole maps to 9; left from 1 looks for 0, giving 27.
            if (currentHoleIndex == courseList.get(0).getHoles().get(0).getIndex() - 1) {
                // Position 8 is the ninth hole, so every course read here must list at least nine
                // holes.
                return courseList.get(courseList.size() - 1).getHoles().get(8);
            } else if (currentHoleIndex == courseList.get(0).getHoles().get(8).getIndex() + 1) {
                return courseList.get(1).getHoles().get(0);
            } else return getPrevCourseLastHole();
        } else if (courseList.size() == 3) {
            // Example with three courses indexed 1–9, 10–18 and 19–27: inner steps are found by
            // the exact search; right from 27 looks for 28, which matches none of these checks nor
            // getPrevCourseLastHole, so hole 1 is returned and play wraps forward.
            if (currentHoleIndex == courseList.get(0).getHoles().get(0).getIndex() - 1) {
                return courseList.get(courseList.size() - 1).getHoles().get(8);
            } else if (currentHoleIndex == courseList.get(0).getHoles().get(8).getIndex() + 1) {
                return courseList.get(1).getHoles().get(0);

            } else if (currentHoleIndex == courseList.get(1).getHoles().get(8).getIndex() + 1) {
                return courseList.get(2).getHoles().get(0);
            } else return getPrevCourseLastHole();
        } else if (courseList.size() == 4) {
            // Four courses follow the same pattern, with one more step from the third course's
            // ninth hole to the fourth course's first.
            if (currentHoleIndex == courseList.get(0).getHoles().get(0).getIndex() - 1) {
                return courseList.get(courseList.size() - 1).getHoles().get(8);
            } else if (currentHoleIndex == courseList.get(0).getHoles().get(8).getIndex() + 1) {
                return courseList.get(1).getHoles().get(0);
            } else if (currentHoleIndex == courseList.get(1).getHoles().get(8).getIndex() + 1) {
                return courseList.get(2).getHoles().get(0);
            } else if (currentHoleIndex == courseList.get(2).getHoles().get(8).getIndex() + 1) {
                return courseList.get(3).getHoles().get(0);
            } else return getPrevCourseLastHole();
        }
        // Reached with one course or more than four; any miss lands on the first hole. With a
        // single course indexed 1–9, left from 1 stays on 1 and right from 9 wraps to 1.
        return courseList.get(0).getHoles().get(0);
    }

    private HoleBean getPrevCourseLastHole() {
        // Starts at 1 because the first course has no course before it; stepping below its first
        // hole is handled by the callers.
        for (int k = 1; k < courseList.size(); k++) {
            if (currentHoleIndex == courseList.get(k).getHoles().get(0).getIndex() - 1) {
                return courseList.get(k - 1).getHoles().get(8);
            }
        }
        // No course starts one index above the current one, so the first hole of the first course
        // is returned.
        return courseList.get(0).getHoles().get(0);
    }

    public void selectHole(HoleBean holeBean) {
        // Stored first so the arrow buttons step from this hole's own index even when hole names
        // repeat.
        currentHoleIndex = holeBean.getIndex();
        rg_numberhole.setText(holeBean.getName());
        rg_title.setText(holeBean.getName());
        rg_par1.setText("  par" + holeBean.getPar());
        rg_par2.setText("  par" + holeBean.getPar());
        // Requests this hole's location data by course id and hole index; the reply arrives as
        // flag 1319.
        NetRequestTools.getCourseHoleLoactionInfo(this, this, courseId, holeBean.getIndex());
        // mapKind still holds the kind from the previous hole's reply at this point, so the view
        // used for that hole is the one cleared.
        if ("google".equals(mapKind)) {
            googleRangeView.clearData();
        } else {
            rangeView.clearData();
        }
    }

    @Override
    public void commonConectResult(String res, int flag) {
        // Closed before the empty check so a progress dialog does not stay up after an empty
        // reply.
        ProgressManager.closeProgress();
        JSONObject json;
        if (res == null || "".equals(res)) {
            return;
        }
        switch (flag) {
            //获取球场列表
            case 1250: {
                json = JSONObject.parseObject(res);
                // Only a code equal to the string "100" counts as success; any other reply leaves
                // the state unchanged.
                if ("100".equals(json.get("code"))) {
                    // The list field of the reply becomes the course list, and the first hole of
                    // the first course is shown.
                    this.courseList = (ArrayList<CourseFieldBean>) JSONArray.parseArray(
                            json.get("list").toString(), CourseFieldBean.class);
                    selectHole(courseList.get(0).getHoles().get(0));
                }
                break;
            }
            //获取球场及球洞列表
            case 1318: {
                // Here the whole reply is parsed into one bean whose list holds the course fields.
                CourseFieldBean bean = RemoteObjectParser.getCourseField(res);
                if (bean.getCode().equals("100")) {
                    courseList = bean.getList();
                    // An index of 0 means no hole has been chosen yet. Otherwise the current hole
                    // is kept if its index lies between the first hole of the first course and the
                    // ninth hole of the second, so at least two courses are read. With courses 1–9
                    // and 10–18, index 12 is kept and index 25 resets to hole 1.
                    if (currentHoleIndex != 0 && currentHoleIndex <= courseList.get(1).getHoles().get(8).getIndex() && currentHoleIndex >= courseList.get(0).getHoles().get(0).getIndex()) {
                        //上一洞或下一洞
                        selectHole(getHoleBeanByIndex());
                    } else {
                        //第一洞
                        selectHole(courseList.get(0).getHoles().get(0));
                    }
                }
                break;
            }
            //获取当前球道信息
            case 1319: {
                json = JSONObject.parseObject(res);
                if ("100".equals(json.get("code"))) {
                    // The data object becomes the RangeBean, and its map kind is kept for the
                    // handler and for the next selectHole.
                    range = JSONObject.parseObject(json.getString("data"), RangeBean.class);
                    mapKind = range.getMapKind();
                    // An empty image string shows a toast and stops; the tees and the map keep
                    // whatever the previous hole set.
                    if ("".equals(range.getFairwayImg())) {
                        ToastManager.showToastInShort(this, "未获取到球道图。");
                        break;
                    }
                    // Tee strings are filled before the download starts because setTeeView reads
                    // them once the image arrives.
                    initTee(range.getHoleTeeList());
                    ProgressManager.showProgress(this, "加载球道图...");
                    // The task is given the handler, which receives message 999 with the
                    // downloaded file path.
                    task = new AsyncImageTask(handler);
                    task.execute(range.getFairwayImg());
                }
                break;
            }
        }
    }

    /**
     * The centre string's second part is passed first and its first part second, the reverse of
     * the tee strings; the handler uses the same order.
     */
    public void calDistance() {
        rangeView.setCentPoint(Double.parseDouble(range.getGuoCenter().split(",")[1]),
                Double.parseDouble(range.getGuoCenter().split(",")[0]));
    }

    /**
     * Created with the activity; the no-argument Handler constructor binds it to the looper of the
     * thread that creates the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 球道图下载完成
            if (msg.what == 999) {
                // Ends the progress shown when the download started.
                ProgressManager.closeProgress();
                if ("google".equals(mapKind)) {
                    googleRangeView.setVisibility(View.VISIBLE);
                    // The message object is the local file path of the downloaded image.
                    String path = (String) msg.obj;
                    bitmap = getBitmapByFilePath(path);
                    // A failed decode skips the rest, since setBaseData below reads bitmap
                    // width and height.
                    if (bitmap == null) {
                        return;
                    }
                    googleRangeView.setImage(bitmap);
                    // In this branch locationA is parsed as one integer, unlike the comma pair the
                    // other branch reads, and locationB is not used.
                    googleRangeView.setBaseData(Integer.parseInt(range.getLocationA()),
                            Double.parseDouble(range.getCoordinationA().split(",")[0]),
                            Double.parseDouble(range.getCoordinationA().split(",")[1]),
                            Double.parseDouble(range.getCoordinationB().split(",")[0]),
                            Double.parseDouble(range.getCoordinationB().split(",")[1]),
                            range.getTranslationX(),
                            range.getTranslationY(),
                            range.getRotation(),
                            bitmap.getWidth(),
                            bitmap.getHeight());
                    // The centre point uses the reversed field order described at calDistance.
                    googleRangeView.setCentPoint(Double.parseDouble(range.getGuoCenter().split(",")[1]),
                            Double.parseDouble(range.getGuoCenter().split(",")[0]));
                    // Marks the first listed tee; its point is set on rangeView, not on
                    // googleRangeView.
                    setTeeView();
                } else {
                    rangeView.setVisibility(View.VISIBLE);
                    String path = (String) msg.obj;
                    bitmap = getBitmapByFilePath(path);
                    if (bitmap == null) {
                        return;
                    }
                    rangeView.setImage(bitmap);
                    // Here locationA and locationB are both comma pairs, giving four doubles,
                    // followed by the two coordination pairs, translation, rotation and the
                    // decoded image size.
                    rangeView.setBaseData(Double.parseDouble(range.getLocationA().split(",")[0]),
                            Double.parseDouble(range.getLocationA().split(",")[1]),
                            Double.parseDouble(range.getLocationB().split(",")[0]),
                            Double.parseDouble(range.getLocationB().split(",")[1]),
                            Double.parseDouble(range.getCoordinationA().split(",")[0]),
                            Double.parseDouble(range.getCoordinationA().split(",")[1]),
                            Double.parseDouble(range.getCoordinationB().split(",")[0]),
                            Double.parseDouble(range.getCoordinationB().split(",")[1]),
                            range.getTranslationX(),
                            range.getTranslationY(),
                            range.getRotation(),
                            bitmap.getWidth(),
                            bitmap.getHeight());
                    rangeView.setCentPoint(Double.parseDouble(range.getGuoCenter().split(",")[1]),
                            Double.parseDouble(range.getGuoCenter().split(",")[0]));
                    setTeeView();
                }
            }
        }
    };

    /**
     * decodeFile returns null when the file cannot be decoded, and the catch turns any thrown
     * exception into null too, so callers need to check only for null. The local variable shadows
     * the field.
     */
    private Bitmap getBitmapByFilePath(String filePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(filePath, opts);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void initTee(List<RangeBean.HoleTeeListBean> teeList) {
        // Everything is hidden first so tees from the previous hole do not stay visible when the
        // new hole lacks them.
        black_tee.setVisibility(View.GONE);
        blue_tee.setVisibility(View.GONE);
        white_tee.setVisibility(View.GONE);
        red_tee.setVisibility(View.GONE);
        yellow_tee.setVisibility(View.GONE);
        black_icon.setVisibility(View.GONE);
        blue_icon.setVisibility(View.GONE);
        white_icon.setVisibility(View.GONE);
        red_icon.setVisibility(View.GONE);
        gold_icon.setVisibility(View.GONE);
        // Codes 0 to 4 map to black, blue, white, red and yellow; other codes are ignored, and for
        // a repeated code the later entry's location wins.
        for (RangeBean.HoleTeeListBean item : teeList) {
            if (item.getTeeCode() == 0) {
                black_tee.setVisibility(View.VISIBLE);
                black_icon.setVisibility(View.VISIBLE);
                // A location from an earlier hole stays in its field when the new hole lacks that
                // tee, but its button stays hidden.
                blackTee = item.getLocation();
            } else if (item.getTeeCode() == 1) {
                blue_tee.setVisibility(View.VISIBLE);
                blue_icon.setVisibility(View.VISIBLE);
                blueTee = item.getLocation();
            } else if (item.getTeeCode() == 2) {
                white_tee.setVisibility(View.VISIBLE);
                white_icon.setVisibility(View.VISIBLE);
                whiteTee = item.getLocation();
            } else if (item.getTeeCode() == 3) {
                red_tee.setVisibility(View.VISIBLE);
                red_icon.setVisibility(View.VISIBLE);
                redTee = item.getLocation();
            } else if (item.getTeeCode() == 4) {
                yellow_tee.setVisibility(View.VISIBLE);
                gold_icon.setVisibility(View.VISIBLE);
                yellowTee = item.getLocation();
            }
        }
    }

    /**
     * Returns the code of the first listed tee, or -1 when the list is empty.
     */
    private int getTeeCode() {
        if (range.getHoleTeeList().size() > 0) {
            return range.getHoleTeeList().get(0).getTeeCode();
        } else {
            return -1;
        }
    }

    private void setTeeView() {
        // The marked tee is the first one in the reply's list, not necessarily the lowest code.
        int teeCodeFlag = getTeeCode();
        // Each branch applies the same highlight and point as the matching tee click in onClick.
        if (teeCodeFlag == 0) {
            //黑
            Drawable drawable2 = getResources().getDrawable(R.drawable.ranging_dingwei);
            /// 这一步必须要做,否则不会显示.
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            black_icon.setCompoundDrawables(drawable2, null, null, null);
            blue_icon.setCompoundDrawables(null, null, null, null);
            white_icon.setCompoundDrawables(null, null, null, null);
            red_icon.setCompoundDrawables(null, null, null, null);
            gold_icon.setCompoundDrawables(null, null, null, null);
            rangeView.setSelfPoint(Double.parseDouble(blackTee.split(",")[0]),
                    Double.parseDouble(blackTee.split(",")[1]));
        } else if (teeCodeFlag == 1) {
            //蓝
            Drawable drawable3 = getResources().getDrawable(R.drawable.ranging_dingwei);
            drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
            black_icon.setCompoundDrawables(null, null, null, null);
            blue_icon.setCompoundDrawables(drawable3, null, null, null);
            white_icon.setCompoundDrawables(null, null, null, null);
            red_icon.setCompoundDrawables(null, null, null, null);
            gold_icon.setCompoundDrawables(null, null, null, null);
            rangeView.setSelfPoint(Double.parseDouble(blueTee.split(",")[0]),
                    Double.parseDouble(blueTee.split(",")[1]));
        } else if (teeCodeFlag == 2) {
            //白
            Drawable drawable4 = getResources().getDrawable(R.drawable.ranging_dingwei);
            /// 这一步必须要做,否则不会显示.
            drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
            black_icon.setCompoundDrawables(null, null, null, null);
            blue_icon.setCompoundDrawables(null, null, null, null);
            white_icon.setCompoundDrawables(drawable4, null, null, null);
            red_icon.setCompoundDrawables(null, null, null, null);
            gold_icon.setCompoundDrawables(null, null, null, null);
            rangeView.setSelfPoint(Double.parseDouble(whiteTee.split(",")[0]),
                    Double.parseDouble(whiteTee.split(",")[1]));
        } else if (teeCodeFlag == 3) {
            //红
            Drawable drawable5 = getResources().getDrawable(R.drawable.ranging_dingwei);
            /// 这一步必须要做,否则不会显示.
            drawable5.setBounds(0, 0, drawable5.getMinimumWidth(), drawable5.getMinimumHeight());
            black_icon.setCompoundDrawables(null, null, null, null);
            blue_icon.setCompoundDrawables(null, null, null, null);
            white_icon.setCompoundDrawables(null, null, null, null);
            red_icon.setCompoundDrawables(drawable5, null, null, null);
            gold_icon.setCompoundDrawables(null, null, null, null);
            rangeView.setSelfPoint(Double.parseDouble(redTee.split(",")[0]),
                    Double.parseDouble(redTee.split(",")[1]));
        } else if (teeCodeFlag == 4) {
            //金
            Drawable drawable6 = getResources().getDrawable(R.drawable.ranging_dingwei);
            /// 这一步必须要做,否则不会显示.
            drawable6.setBounds(0, 0, drawable6.getMinimumWidth(), drawable6.getMinimumHeight());
            black_icon.setCompoundDrawables(null, null, null, null);
            blue_icon.setCompoundDrawables(null, null, null, null);
            white_icon.setCompoundDrawables(null, null, null, null);
            red_icon.setCompoundDrawables(null, null, null, null);
            gold_icon.setCompoundDrawables(drawable6, null, null, null);
            rangeView.setSelfPoint(Double.parseDouble(yellowTee.split(",")[0]),
                    Double.parseDouble(yellowTee.split(",")[1]));
        } else {
            // With no tees or an unknown code, the view's own point is set to 0, 0.
            rangeView.setSelfPoint(0.0, 0.0);
        }
    }
}
