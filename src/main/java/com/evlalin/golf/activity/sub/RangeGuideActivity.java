/*
 * Shows a fairway map for one hole of a round and lets the player switch holes and tee boxes on
 * it. onCreate reads the round and hole list from the Intent, builds the views and asks the server
 * for the round's course fields. commonConectResult handles two replies. The course-field reply
 * stores courseList and selects a hole, which requests that hole's range data. The range-data
 * reply sets up the tee buttons and starts an AsyncImageTask whose Handler message then feeds the
 * decoded image, reference points and chosen tee into RangeView. Navigation (arrows, hole dialog)
 * goes through getHoleBeanByIndex and selectHole, which repeat that request cycle.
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

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.RangeBean;
import com.evlalin.golf.bean.openball.CourseFieldBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.db.GetLocalData;
import com.evlalin.golf.dialog.SelectHoleDialog;
import com.evlalin.golf.util.AsyncImageTask;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.RangeView;
import com.evlalin.golf.widget.SimpleImageView;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener and network callback: every button registers `this`, and
 * NetRequestTools replies arrive in commonConectResult.
 */
public class RangeGuideActivity extends BaseActivity {

    /**
     * Round passed in the Intent under "ball"; its ids drive every server request, and its user
     * list seeds players.
     */
    private LiveBallBean ball;

    private TextView rg_return,black_tee,red_tee,white_tee,yellow_tee,blue_tee,
            rg_left,rg_right,rg_numberhole,rg_title,rg_par1,rg_par2;

    private SimpleImageView Im_range;
    private RangeBean range;

    /**
     * Index value of the shown hole, matched against HoleBean.getIndex() rather than a list
     * position; the arrow buttons step it by one before looking up the hole.
     */
    private int currentHoleIndex;

    private ArrayList<HoleBean> holes;

    /**
     * Starts empty so getTeeCode can loop over it safely when no round was passed in.
     */
    private ArrayList<GolfPlayerBean> players = new ArrayList<>();

    private HoleBean currentHole = null;//当前洞
    private HoleBean preHole = null;//前一洞
    private HoleBean nextHole = null;//后一洞

    /**
     * Each tee string holds a comma-separated pair for that tee's position, filled by initTee from
     * the range reply; the part before the comma is passed to setSelfPoint first and the part
     * after it second.
     */
    private String blackTee ="";
    private String whiteTee ="";
    private String blueTee ="";
    private String redTee ="";
    private String yellowTee ="";

    private TextView black_icon,blue_icon,white_icon,red_icon,gold_icon;
    private Button bt_record;
    /**
     * Course sections of the round, set only by the course-field reply; getHoleBeanByIndex and the
     * hole dialog read it, so both depend on that reply having arrived.
     */
    ArrayList<CourseFieldBean> courseList;

    private RangeView rangeView;

    private LinearLayout rg_cup;
    /**
     * Intent extras: "ball" (round), "holes" (hole list) and "currentIndex" (hole index to open
     * on, 0 when absent).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_range_guide);
        ball = (LiveBallBean) getIntent().getSerializableExtra("ball");
        holes = (ArrayList<HoleBean>) getIntent().getSerializableExtra("holes");
        currentHoleIndex = getIntent().getIntExtra("currentIndex",0);
        if (ball != null) {
            players = ball.getUserList();
        }
        // Views are bound before the course-field request is sent, because its reply calls
        // selectHole, which writes to the hole labels.
        initView();
        if (ball != null) {
            NetRequestTools.getBallCourseFieldList(this, this, ball.getBallId());
        }
    }

    /**
     * Binds views, wires click handlers, shows a placeholder image in the RangeView and sizes the
     * map views to the display.
     */
    private void initView(){
        rg_return = (TextView)findViewById(R.id.rg_return);
        rg_par1 = (TextView)findViewById(R.id.rg_par1);
        black_tee = (TextView)findViewById(R.id.black_tee);
        blue_tee = (TextView)findViewById(R.id.blue_tee);

        white_tee = (TextView)findViewById(R.id.white_tee);
        red_tee = (TextView)findViewById(R.id.red_tee);
        yellow_tee = (TextView)findViewById(R.id.yellow_tee);

        black_icon = (TextView) findViewById(R.id.black_icon);
        blue_icon = (TextView) findViewById(R.id.blue_icon);
        white_icon = (TextView) findViewById(R.id.white_icon);
        red_icon = (TextView) findViewById(R.id.red_icon);
        gold_icon = (TextView) findViewById(R.id.gold_icon);

        black_tee.setOnClickListener(this);
        blue_tee.setOnClickListener(this);
        white_tee.setOnClickListener(this);
        red_tee.setOnClickListener(this);
        yellow_tee.setOnClickListener(this);
        rg_cup = (LinearLayout)findViewById(R.id.rg_cup);
        bt_record = (Button)findViewById(R.id.bt_record);
        Im_range = (SimpleImageView)findViewById(R.id.Im_range);
        rg_left = (TextView)findViewById(R.id.rg_left);
        rg_right = (TextView)findViewById(R.id.rg_right);
        rg_numberhole= (TextView)findViewById(R.id.rg_numberhole);
        rg_title = (TextView)findViewById(R.id.rg_title);
        rg_par2= (TextView)findViewById(R.id.rg_par2);
        rangeView = (RangeView) findViewById(R.id.rangeView);

        BitmapFactory.Options bfo = new BitmapFactory.Options();
        // With inScaled off, the placeholder decodes at its stored pixel size rather than being
        // scaled for screen density, so RangeView gets the raw bitmap dimensions.
        bfo.inScaled = false;
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ico_empty, bfo);
        rangeView.setImage(bitmap);
        rangeView.setModel(1);



        rg_left.setOnClickListener(this);
        rg_right.setOnClickListener(this);
        rg_return.setOnClickListener(this);
        bt_record.setOnClickListener(this);
        rg_cup.setOnClickListener(this);
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setShape(GradientDrawable.RECTANGLE);
        myGrad.setStroke(2, Color.WHITE);
        // size the fairway views to the screen, minus the title bar
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height =  wm.getDefaultDisplay().getHeight();
        // Both the image view and the RangeView get the full display width and the same reduced
        // height, so the two stay the same size.
        Im_range.getLayoutParams().width=width;
        Im_range.getLayoutParams().height=height-CommonTool.px2dip(this,40);

        rangeView.getLayoutParams().width = width;
        rangeView.getLayoutParams().height = height-CommonTool.px2dip(this,40);

    }

    /**
     * Dispatches every registered click. Each tee case moves the marker drawable onto that tee's
     * icon, clears it from the other four icons, and moves the RangeView's own point to the stored
     * tee position.
     */
    @Override
    public void onClick(View view) {
        Drawable drawable;
        switch (view.getId()) {
            case R.id.rg_cup:
                // The dialog lists the holes of courseList, and the chosen hole goes through the
                // same selectHole path as arrow navigation.
                SelectHoleDialog shDialog = new SelectHoleDialog(RangeGuideActivity.this, courseList, null);
                shDialog.setOnPlatformClickListener(new SelectHoleDialog.OnItemClick() {
                    @Override
                    public void onItemClickCallBack(HoleBean bean) {
                        selectHole(bean);
                    }
                });
                shDialog.show();
                break;
            case R.id.bt_record:
                TrackDataActivity.startActivity(this, ball.getCourse() + "", ball.getCourseId() + "");
                break;
            // The arrows only shift the index; getHoleBeanByIndex turns it into a hole, wrapping
            // between the two course sections at either end.
            case R.id.rg_left:
                currentHoleIndex--;
                selectHole(getHoleBeanByIndex());
                break;
            case R.id.rg_right:
                currentHoleIndex++;
                selectHole(getHoleBeanByIndex());
                break;
            case R.id.rg_return:
                RangeGuideActivity.this.finish();
                break;
            // The blue, black, white, red and yellow cases differ only in which icon gets the
            // marker and which tee string is parsed; the yellow tee marks gold_icon.
            case R.id.blue_tee:
                drawable = getResources().getDrawable(R.drawable.ranging_dingwei);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                black_icon.setCompoundDrawables(null,null,null,null);
                blue_icon.setCompoundDrawables(drawable,null,null,null);
                white_icon.setCompoundDrawables(null,null,null,null);
                red_icon.setCompoundDrawables(null,null,null,null);
                gold_icon.setCompoundDrawables(null,null,null,null);
                // Splits the stored pair at the comma and passes the first number, then the
                // second, to setSelfPoint.
                rangeView.setSelfPoint(Double.parseDouble(blueTee.split(",")[0]), Double.parseDouble(blueTee.split(",")[1]));
                break;
            case R.id.black_tee:
                drawable = getResources().getDrawable(R.drawable.ranging_dingwei);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                black_icon.setCompoundDrawables(drawable,null,null,null);
                blue_icon.setCompoundDrawables(null,null,null,null);
                white_icon.setCompoundDrawables(null,null,null,null);
                red_icon.setCompoundDrawables(null,null,null,null);
                gold_icon.setCompoundDrawables(null,null,null,null);
                rangeView.setSelfPoint(Double.parseDouble(blackTee.split(",")[0]), Double.parseDouble(blackTee.split(",")[1]));
                break;
            case R.id.white_tee:
                drawable = getResources().getDrawable(R.drawable.ranging_dingwei);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                black_icon.setCompoundDrawables(null,null,null,null);
                blue_icon.setCompoundDrawables(null,null,null,null);
                white_icon.setCompoundDrawables(drawable,null,null,null);
                red_icon.setCompoundDrawables(null,null,null,null);
                gold_icon.setCompoundDrawables(null,null,null,null);
                rangeView.setSelfPoint(Double.parseDouble(whiteTee.split(",")[0]), Double.parseDouble(whiteTee.split(",")[1]));
                break;
            case R.id.red_tee:
                drawable = getResources().getDrawable(R.drawable.ranging_dingwei);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                black_icon.setCompoundDrawables(null,null,null,null);
                blue_icon.setCompoundDrawables(null,null,null,null);
                white_icon.setCompoundDrawables(null,null,null,null);
                red_icon.setCompoundDrawables(drawable,null,null,null);
                gold_icon.setCompoundDrawables(null,null,null,null);
                rangeView.setSelfPoint(Double.parseDouble(redTee.split(",")[0]), Double.parseDouble(redTee.split(",")[1]));
                break;
            case R.id.yellow_tee:
                drawable = getResources().getDrawable(R.drawable.ranging_dingwei);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                black_icon.setCompoundDrawables(null,null,null,null);
                blue_icon.setCompoundDrawables(null,null,null,null);
                white_icon.setCompoundDrawables(null,null,null,null);
                red_icon.setCompoundDrawables(null,null,null,null);
                gold_icon.setCompoundDrawables(drawable,null,null,null);
                rangeView.setSelfPoint(Double.parseDouble(yellowTee.split(",")[0]), Double.parseDouble(yellowTee.split(",")[1]));
                break;
        }

    }


    /**
     * Scans holes for the entry whose index matches, making it currentHole. It also sets preHole
     * through GetLocalData and nextHole to the following entry. The loop does not stop at the
     * first match, so with duplicate indexes the last match wins.
     */
    public void calCurrentHole(int index) {
        if (holes == null) {
            return;
        }
        for (int i = 0; i < holes.size(); i++) {
            HoleBean b = holes.get(i);
            if (b.getIndex() == index) {
                currentHole = b;
                if (i > 0) {
                    // The previous hole comes from GetLocalData for this round and the first
                    // listed user. It gets a shallow clone of the list (ArrayList.clone copies the
                    // list, not the HoleBeans) and the matched position.
                    preHole = GetLocalData.getInstance().getPreHole(
                            (ArrayList<HoleBean>) holes.clone(), i,
                            ball.getBallId(), ball.getUserList().get(0).getUserName());
                } else {
                    preHole = null;
                }
                // nextHole is the following list entry only while the position is below 17 and a
                // next entry exists; otherwise it is cleared.
                if (i < 17 && i + 1 < holes.size()) {
                    nextHole = holes.get(i + 1);
                } else {
                    nextHole = null;
                }
            }
        }
    }

    /**
     * Resolves currentHoleIndex to a hole. It searches the first two course sections, and failing
     * that applies wrap rules before falling back to the first hole. Reads indexes 0 and 1 of
     * courseList and holes 0 and 8 of each, so it expects two sections of at least nine holes.
     */
    public HoleBean getHoleBeanByIndex() {
        for (HoleBean holeBean : courseList.get(0).getHoles()) {
            if (currentHoleIndex == holeBean.getIndex()) {
                return holeBean;
            }
        }
        for (HoleBean holeBean : courseList.get(1).getHoles()) {
            if (currentHoleIndex == holeBean.getIndex()) {
                return holeBean;
            }
        }
        // Wrap example with sections indexed 1–9 and 10–18: pressing left on hole 1 gives index 0,
        // which equals 1 − 1, so the ninth hole of the second section (18) is returned.
        if (currentHoleIndex == courseList.get(0).getHoles().get(0).getIndex() - 1) {
            return courseList.get(1).getHoles().get(8);
        }
        // Stepping one past the first section's ninth hole returns the second section's first
        // hole, and stepping one before the second section's first hole returns the first
        // section's ninth. These matter only when the two sections' indexes are not contiguous,
        // since a contiguous index is already found by the searches above.
        if (currentHoleIndex == courseList.get(0).getHoles().get(8).getIndex() + 1) {
            return courseList.get(1).getHoles().get(0);
        }
        if (currentHoleIndex == courseList.get(1).getHoles().get(0).getIndex() - 1) {
            return courseList.get(0).getHoles().get(8);
        }
        // Any other unmatched index, e.g. 19 with sections 1–18, restarts at the first section's
        // first hole.
        return courseList.get(0).getHoles().get(0);
    }

    /**
     * Makes a hole current: stores its index, fills both name and both par labels, then asks for
     * the hole's range data. The map refreshes only when that reply and its image load arrive.
     */
    public void selectHole(HoleBean holeBean) {
        currentHoleIndex = holeBean.getIndex();
        rg_numberhole.setText(holeBean.getName());
        rg_title.setText(holeBean.getName());
        rg_par1.setText("  par" + holeBean.getPar());
        rg_par2.setText("  par" + holeBean.getPar());
        NetRequestTools.getCourseHoleLoactionInfo(this, this, ball.getCourseId(),holeBean.getIndex());
        // Clears the RangeView right away so the previous hole's data is not shown while the new
        // hole loads.
        rangeView.clearData();
    }

    /**
     * Network reply entry point, told apart by request code: 1319 carries a hole's range data,
     * 1318 the round's course fields. Only a "100" code in the payload is acted on.
     */
    @Override
    public void commonConectResult(String json, int requestCode) {
        // Any open progress dialog is closed first, so an empty or failed reply does not leave it
        // spinning.
        ProgressManager.closeProgress();
        if (json == null || "".equals(json)) {
            return;
        }
        switch (requestCode) {
            case 1319:
                JSONObject jo = JSONObject.parseObject(json);
                if ("100".equals(jo.get("code"))) {
                    range = JSONObject.parseObject(jo.getString("data"),
                            RangeBean.class);
                    // With no fairway image the tees are not set up and no image is loaded, so the
                    // previous hole's tee buttons and map stay as they were.
                    if ("".equals(range.getFairwayImg())) {
                        ToastManager.showToastInShort(this, "未获取到球道图。");
                    } else {
                        // Tee strings must be filled before the image task starts, because the
                        // Handler's setTeeView reads them once the image is ready.
                        initTee(range.getHoleTeeList());
                        ProgressManager.showProgress(RangeGuideActivity.this,
                                "加载球道图...");
                        // Each range reply starts a new task and replaces the field; the shared
                        // handler receives its result.
                        task = new AsyncImageTask(handler);
                        task.execute(range.getFairwayImg());
                    }

                }
                break;
            // Course-field reply: stores the sections and picks the starting hole.
            case 1318:
                CourseFieldBean course = RemoteObjectParser
                        .getCourseField(json);
                if (course.getCode().equals("100")) {
                    courseList = course.getList();
                    // The index passed in the Intent is reused only when nonzero and within the
                    // first index of section 0 and the ninth index of section 1. With sections
                    // 1–18, currentIndex 7 opens hole 7, while 0 or 25 opens the first hole.
                    if(currentHoleIndex!=0&&currentHoleIndex<=courseList.get(1).getHoles().get(8).getIndex()&&currentHoleIndex>=courseList.get(0).getHoles().get(0).getIndex()) {
                        selectHole(getHoleBeanByIndex());
                    }else{
                        selectHole(courseList.get(0).getHoles().get(0));
                    }
                }
                break;

        }
    }

    /**
     * Most recent image download task; replaced on each range reply.
     */
    private AsyncImageTask task;

    /**
     * Runs on the main thread when the image task posts message 999 with a local file path in obj.
     * It decodes the image and calibrates RangeView from the range data, then places the player's
     * tee.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 999) {
                ProgressManager.closeProgress();
                rangeView.setVisibility(View.VISIBLE);
                String filePathImg = (String) msg.obj;
                Bitmap decoded = getBitmapByFilePath(filePathImg);
                // If decoding fails, the previous bitmap (the placeholder or an earlier hole's
                // map) stays in use, and its size is what setBaseData receives.
                if(decoded!=null) {
                    bitmap = decoded;
                    rangeView.setImage(bitmap);
                }

                // Calibrates the view from two location pairs and two coordination pairs from the
                // range data. It also passes the range's translation and rotation and the current
                // bitmap's pixel width and height. Each pair string is split at its comma and
                // parsed as two doubles.
                rangeView.setBaseData(
                        Double.parseDouble(range.getLocationA().split(",")[0]),
                        Double.parseDouble(range.getLocationA().split(",")[1]),
                        Double.parseDouble(range.getLocationB().split(",")[0]),
                        Double.parseDouble(range.getLocationB().split(",")[1]),
                        Double.parseDouble(range.getCoordinationA().split(",")[0]),
                        Double.parseDouble(range.getCoordinationA().split(",")[1]),
                        Double.parseDouble(range.getCoordinationB().split(",")[0]),
                        Double.parseDouble(range.getCoordinationB().split(",")[1]),
                        range.getTranslationX(), range.getTranslationY(),
                        range.getRotation(), bitmap.getWidth(), bitmap.getHeight());
                // The green-center pair is passed to setCentPoint with its second component first,
                // the reverse of the order used for the tee and reference pairs.
                rangeView.setCentPoint(Double.parseDouble(range.getGuoCenter().split(",")[1]),
                        Double.parseDouble(range.getGuoCenter().split(",")[0]));
                // Runs after setBaseData so the tee point is placed on a calibrated view.
                setTeeView();
            }
        };
    };

    /**
     * Repeats the green-center placement from the Handler using the stored range; needs a range
     * reply to have arrived.
     */
    public void calDistance(){
        rangeView.setCentPoint(Double.parseDouble(range.getGuoCenter().split(",")[1]),
                Double.parseDouble(range.getGuoCenter().split(",")[0]));
    }

    /**
     * Bitmap shared by initView (placeholder) and the Handler (downloaded map); its size is handed
     * to setBaseData.
     */
    private Bitmap bitmap;

    /**
     * Decodes the downloaded file with default options and returns null rather than throwing if
     * decoding raises an exception.
     */
    private Bitmap getBitmapByFilePath(String imageFilePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bmap = null;
        try {
            bmap = BitmapFactory.decodeFile(imageFilePath, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmap;
    }


    /**
     * Hides all five tee buttons and icons, then shows and stores a position only for the tees
     * present in this hole's list. Tee strings of absent tees keep their earlier values, but their
     * buttons stay hidden.
     */
    private void initTee(List<RangeBean.HoleTeeListBean> holeTeeList){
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

        // Tee codes map 0 to black, 1 to blue, 2 to white, 3 to red and 4 to yellow (gold icon);
        // any other code is ignored.
        for (RangeBean.HoleTeeListBean holeTee : holeTeeList) {
            switch (holeTee.getTeeCode()) {
                case 0:
                    black_tee.setVisibility(View.VISIBLE);
                    black_icon.setVisibility(View.VISIBLE);
                    blackTee = holeTee.getLocation();
                    break;
                case 1:
                    blue_tee.setVisibility(View.VISIBLE);
                    blue_icon.setVisibility(View.VISIBLE);
                    blueTee = holeTee.getLocation();
                    break;
                case 2:
                    white_tee.setVisibility(View.VISIBLE);
                    white_icon.setVisibility(View.VISIBLE);
                    whiteTee = holeTee.getLocation();
                    break;
                case 3:
                    red_tee.setVisibility(View.VISIBLE);
                    red_icon.setVisibility(View.VISIBLE);
                    redTee = holeTee.getLocation();
                    break;
                case 4:
                    yellow_tee.setVisibility(View.VISIBLE);
                    gold_icon.setVisibility(View.VISIBLE);
                    yellowTee = holeTee.getLocation();
                    break;
            }
        }
    }

    /**
     * Picks the tee to mark, in priority order: the logged-in user's own tee code from the round's
     * player list, if this hole offers it. Next comes a default of 1 or 3 based on the user's sex
     * value, if offered. Then the first tee in the hole's list, and finally -1.
     */
    private int getTeeCode() {
        for (GolfPlayerBean golfPlayerBean : players) {
            if (golfPlayerBean.getUserName().equals(SysModel.getUserInfo().getUserName())){
                for (RangeBean.HoleTeeListBean holeTeeList : range.getHoleTeeList()) {
                    if (holeTeeList.getTeeCode() == golfPlayerBean.getTeeCode())
                        return golfPlayerBean.getTeeCode();
                }
            }
        }
        // Sex value 0 selects tee code 1, any other value selects 3.
        int teeCode = SysModel.getUserInfo().getSex() == 0 ? 1 : 3;
        for (RangeBean.HoleTeeListBean holeTeeList : range.getHoleTeeList()) {
            if (teeCode == holeTeeList.getTeeCode())
                return teeCode;
        }
        // Example: a hole listing only tees 2 and 4, for a user with no matching player entry,
        // gets 2.
        if (range.getHoleTeeList().size() > 0) {
            return range.getHoleTeeList().get(0).getTeeCode();
        }
        // Only reached when the hole lists no tees at all; setTeeView then puts the point at (0,
        // 0).
        return -1;
    }

    /**
     * Same marker-and-point update as the tee clicks in onClick, but for the code chosen by
     * getTeeCode, so the map opens on the player's likely tee without a tap.
     */
    private void setTeeView() {
        int teeCode = getTeeCode();
        Drawable drawable;
        if (teeCode == 0) {
            drawable = getResources().getDrawable(R.drawable.ranging_dingwei);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            black_icon.setCompoundDrawables(drawable,null,null,null);
            blue_icon.setCompoundDrawables(null,null,null,null);
            white_icon.setCompoundDrawables(null,null,null,null);
            red_icon.setCompoundDrawables(null,null,null,null);
            gold_icon.setCompoundDrawables(null,null,null,null);
            rangeView.setSelfPoint(Double.parseDouble(blackTee.split(",")[0]), Double.parseDouble(blackTee.split(",")[1]));
        } else if (teeCode == 1) {
            drawable = getResources().getDrawable(R.drawable.ranging_dingwei);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            black_icon.setCompoundDrawables(null,null,null,null);
            blue_icon.setCompoundDrawables(drawable,null,null,null);
            white_icon.setCompoundDrawables(null,null,null,null);
            red_icon.setCompoundDrawables(null,null,null,null);
            gold_icon.setCompoundDrawables(null,null,null,null);
            rangeView.setSelfPoint(Double.parseDouble(blueTee.split(",")[0]), Double.parseDouble(blueTee.split(",")[1]));
        } else if (teeCode == 2) {
            drawable = getResources().getDrawable(R.drawable.ranging_dingwei);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            black_icon.setCompoundDrawables(null,null,null,null);
            blue_icon.setCompoundDrawables(null,null,null,null);
            white_icon.setCompoundDrawables(drawable,null,null,null);
            red_icon.setCompoundDrawables(null,null,null,null);
            gold_icon.setCompoundDrawables(null,null,null,null);
            rangeView.setSelfPoint(Double.parseDouble(whiteTee.split(",")[0]), Double.parseDouble(whiteTee.split(",")[1]));
        } else if (teeCode == 3) {
            drawable = getResources().getDrawable(R.drawable.ranging_dingwei);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            black_icon.setCompoundDrawables(null,null,null,null);
            blue_icon.setCompoundDrawables(null,null,null,null);
            white_icon.setCompoundDrawables(null,null,null,null);
            red_icon.setCompoundDrawables(drawable,null,null,null);
            gold_icon.setCompoundDrawables(null,null,null,null);
            rangeView.setSelfPoint(Double.parseDouble(redTee.split(",")[0]), Double.parseDouble(redTee.split(",")[1]));
        } else if (teeCode == 4) {
            drawable = getResources().getDrawable(R.drawable.ranging_dingwei);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            black_icon.setCompoundDrawables(null,null,null,null);
            blue_icon.setCompoundDrawables(null,null,null,null);
            white_icon.setCompoundDrawables(null,null,null,null);
            red_icon.setCompoundDrawables(null,null,null,null);
            gold_icon.setCompoundDrawables(drawable,null,null,null);
            rangeView.setSelfPoint(Double.parseDouble(yellowTee.split(",")[0]), Double.parseDouble(yellowTee.split(",")[1]));
        } else {
            // No usable tee: no icon is changed and the own point is set to (0, 0).
            rangeView.setSelfPoint(0, 0);
        }

    }
}
