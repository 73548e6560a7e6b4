/*
 * Lets a player confirm a round's scorecard by signing it with a finger. On start it asks the
 * server whether a signed image already exists, then either shows that image or builds a drawing
 * pad above a one-player front-nine/back-nine scorecard. Server replies arrive in
 * commonConectResult and are dispatched by request code, which chains the signing steps:
 * screenshot, token request, image upload through the completion handler, then saving the image
 * URL, after which the screen closes. The scorecard lives in the datas row list:
 * setPlayerHoleValue fills it, updateView derives a second "total" view, and ListViewAdapter
 * renders whichever view the stored read type selects.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.ImageHelper;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.IconView;
import com.evlalin.golf.view.ScoreCellView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements OnItemClickListener so that a tap on any scorecard row toggles between the difference
 * view and the total view.
 */
public class SignatureActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private ImageView img;
    private Button reset_btn;
    private Button finish_btn;
    /**
     * Signature bitmap, the canvas that draws into it and the stroke paint. showImage replaces all
     * three together, so the touch listener always draws into the bitmap that is currently
     * displayed.
     */
    private Bitmap mBitmap;
    private Canvas canvas;
    private Paint paint;
    /**
     * Round id from the intent (0 when the extra is missing); sent as text with the info query,
     * the scorecard query and the final save.
     */
    private Long ballId;

    public LinearLayout shareL;
    public LinearLayout mSwipeRefresh;//记分卡
    /**
     * Header cell whose text equals this hole name is painted green by setRowData.
     */
    String openHole;
    /**
     * Selects which entry of the scorecard reply is shown, and is sent with the info query and the
     * saved signature URL.
     */
    private String playerName;
    /**
     * Set by screenshot when the dialog is confirmed and read later by the token reply to start
     * the upload; null when the capture failed.
     */
    private String filePath;
    private int ballRole;

    /**
     * Nothing beyond the base layout is built here; the reply to the info query decides between
     * the signing view and the read-only view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_players);
        ballId = getIntent().getLongExtra("ballId", 0);
        playerName = getIntent().getStringExtra("playerName");
        //查询签字确认信息
        NetRequestTools.queryElectronicInfo(this, this, ballId + "", playerName);
    }

    /**
     * Builds the signing view: reset and finish buttons, the scorecard list inside the srl_refresh
     * container, the operator area and hint, and a blank pad. It then requests the scorecard.
     * initContentView runs before that request, so the adapter exists by the time the reply calls
     * updateView.
     */
    private void initView0() {
        initTitle("签字确认");
        img = (ImageView) findViewById(R.id.img);
        reset_btn = (Button) findViewById(R.id.reset_btn);

        reset_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showImage allocates a fresh white bitmap and installs a new touch listener, so
                // every stroke drawn so far is discarded.
                img.setImageBitmap(null);
                showImage();
            }
        });

        finish_btn = (Button) findViewById(R.id.finish_btn);
        finish_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storage permissions are asked each time finish is tapped; upload runs only when
                // the request reports them granted, otherwise the tap has no effect.
                RxPermissions rxPermission = new RxPermissions(SignatureActivity.this);
                rxPermission.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    upload();
                                }
                            }
                        });
            }
        });

        mSwipeRefresh = (LinearLayout) findViewById(R.id.srl_refresh);
        View v = initContentView(this);
        mSwipeRefresh.addView(v);

        findViewById(R.id.operatorArea).setVisibility(View.VISIBLE);
        findViewById(R.id.hint).setVisibility(View.VISIBLE);

        //显示画板
        showImage();
        //查询记分卡信息
        NetRequestTools.getAllHoleResult(this, this, ballId, SysModel.getUserInfo().getUserName(), true, 1, 1);
    }

    /**
     * Read-only view for a round that is already signed: the stored signature image is downloaded
     * and shown, and no pad or scorecard is built.
     */
    private void initView1(final String confirmUrl) {
        initTitle("已确认");
        try {
        img = (ImageView) findViewById(R.id.img);
            // The download runs on a worker thread because Android rejects network calls on the
            // main thread; the result is posted to the main looper because views may only be
            // touched there.
            new Thread() {
                @Override
                public void run() {
                    final Bitmap bit = getURLimage(confirmUrl);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // bit is null when the download or decode failed, which leaves the
                            // image empty.
                            img.setImageBitmap(bit);
                        }
                    });
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Blocking download and decode with a 6 second connect timeout. Any exception is printed and
     * yields null, so callers must accept a null bitmap.
     */
    public Bitmap getURLimage(String url) {
        Bitmap bmp = null;
        try {
            URL myurl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myurl.openConnection();
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();
            InputStream is = conn.getInputStream();
            bmp = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * Creates a white bitmap the size of the whole display, a black 8 px paint and a touch
     * listener that draws strokes. Calling it again starts a clean pad.
     */
    private void showImage() {
        //获取屏幕尺寸
        WindowManager manage = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // 创建Bitmap对象
        mBitmap = Bitmap.createBitmap(manage.getDefaultDisplay().getWidth(),
                manage.getDefaultDisplay().getHeight(),
                Bitmap.Config.ARGB_8888);
        // 创建Canvas对象
        canvas = new Canvas(mBitmap);
        // 填充背景色为白色
        canvas.drawColor(Color.WHITE);
        // 创建画笔
        paint = new Paint();
        // 设置画笔颜色
        paint.setColor(Color.BLACK);
        // 设置画笔宽度
        paint.setStrokeWidth(8);
        canvas.drawBitmap(mBitmap, new Matrix(), paint);
        img.setImageBitmap(mBitmap);

        //设置图片的触屏事件监听器
        img.setOnTouchListener(new View.OnTouchListener() {
            // Last touch point, kept across the events of one gesture so consecutive moves join
            // into one stroke.
            int startX;
            int startY;
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                switch (action) {
                    // DOWN only records the point, so a new stroke never connects to the end of
                    // the previous one.
                    case MotionEvent.ACTION_DOWN: {
                        startX = (int)motionEvent.getX();
                        startY = (int)motionEvent.getY();
                        break;
                    }
                    // Each MOVE draws a segment from the previous point and then advances it.
                    // Example: DOWN at (10,10), MOVE to (14,12) draws (10,10)-(14,12); the next
                    // MOVE starts from (14,12). Setting the bitmap again makes the ImageView
                    // redraw.
                    case MotionEvent.ACTION_MOVE: {
                        int newX = (int)motionEvent.getX();
                        int newY = (int)motionEvent.getY();
                        // 在画布上画线
                        // 让ImageView显示新的Bitmap
                        canvas.drawLine(startX, startY, newX, newY, paint);
                        startX = (int) motionEvent.getX();
                        startY = (int) motionEvent.getY();
                        img.setImageBitmap(mBitmap);
                        break;
                    }
                }
                // Returning true, including for DOWN, is what lets the view receive the MOVE
                // events of the gesture.
                return true;
            }
        });
    }

    /**
     * Captures the visible window through the decor view's drawing cache, crops it, and writes it
     * as PNG. Returns the file path, or null when cropping or writing failed.
     */
    private String screenshot() {
        View cv = getWindow().getDecorView();
        Bitmap bmp = null;
        cv.setDrawingCacheEnabled(true);
        cv.buildDrawingCache(true);
        Rect frame = new Rect();
        cv.getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame is taken as the status bar height.
        int statusBarHeight = frame.top;
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        try {
            // The crop starts below the status bar plus a 44 dp bar, and cuts another 44 dp from
            // the bottom. If the rectangle falls outside the cache, createBitmap throws
            // IllegalArgumentException, bmp stays null and the method returns null.
            bmp = Bitmap.createBitmap(cv.getDrawingCache(), 0, statusBarHeight + CommonTool.dip2px(this, 44), width, height - statusBarHeight - CommonTool.dip2px(this, 44) - CommonTool.dip2px(this, 44));
        } catch (IllegalArgumentException e) {
        }
        // The drawing cache is switched off and freed right after the copy, whether or not the
        // crop succeeded.
        cv.setDrawingCacheEnabled(false);
        cv.destroyDrawingCache();
        if (null != bmp) {
            try {
                // Always the same file in the external storage root, overwritten at each signing;
                // this is why storage permission is requested before upload.
                filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "screenshot.png";
                File fullpathfile = new File(filePath);
                FileOutputStream fos = new FileOutputStream(fullpathfile);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                return filePath;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Asks for confirmation, warning that signed scores can no longer be changed; only the
     * positive button starts the signing chain.
     */
    public void upload() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("温馨提示");
        // Not cancelable, so the dialog closes only through one of its two buttons.
        dialog.setCancelable(false);
        dialog.setMessage("成绩一旦签字确认，将无法修改，是否确定签字！");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Signing flow: capture, fetch an upload token (1350), upload with handle, save
                // the image URL (1340), then close on success.
                filePath = screenshot();
                // A null path means capture or writing failed; the chain then stops without any
                // message.
                if(filePath != null) {
                    NetRequestTools.getQiNiuYunToken(SignatureActivity.this, SignatureActivity.this);
                }
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.show();

    }

    /**
     * Completion callback of the image upload started in the token reply branch. On success it
     * passes the stored image's URL to the server; on failure it closes the progress dialog and
     * reports the error.
     */
    UpCompletionHandler handle = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject res) {
            if (info.isOK()) {
                // The upload key appended to the fixed image host forms the URL that the server
                // stores as the signature.
                String url = "http://images.scorecard.example/" + key;
                //上传图片获取有效数据后，将有效url放入服务器进行保存
                NetRequestTools.uniformUpload(SignatureActivity.this, SignatureActivity.this,"9001", ballId + "", playerName, url);
            } else {
                // Closes the progress dialog opened in the token reply branch, since no further
                // reply will arrive to close it.
                ProgressManager.closeProgress();
                ToastManager.showToastInLong(SignatureActivity.this, "上传失败");
            }
        }
    };



    /**
     * Single receiver for every server reply; requestCode picks the branch. Any parsing exception
     * is swallowed at the end, so a malformed reply simply changes nothing.
     */
    @Override
    public void commonConectResult(String result, int requestCode) {
        // Turns JSON nulls into empty strings, so for example "confirmUrl":null reads as "" and
        // takes the signing branch.
        result = result.replace(":null", ":\"\"");
        // The progress dialog is closed on every reply, which is how the dialog shown during
        // upload ends after the save reply.
        ProgressManager.closeProgress();
        if (result == null || result.length() == 0) {
        } else {
            try {
                com.alibaba.fastjson.JSONObject obj = (com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSONObject.parse(result);
                // Any code other than "100" ends handling silently, whatever the request.
                boolean success = obj.get("code").toString().equalsIgnoreCase("100");
                if (!success) {
                    return;
                }
                // Reply to the info query: a non-empty confirmUrl means the round is already
                // signed.
                if (requestCode == 1341){
                    String confirmUrl = obj.getJSONObject("data").getString("confirmUrl");
                    if(confirmUrl != null && !"".equals(confirmUrl)) {
                        //旧成绩查询(已签字确认)
                        initView1(confirmUrl);
                    } else {
                        //初始化页面
                        initView0();
                    }
                } else if (requestCode == 1350) {
                    // Reply with the upload token. The progress dialog stays open until the save
                    // reply or the failure branch of handle closes it.
                    String upToken = obj.getJSONObject("data").getString("upToken");
                    ProgressManager.showProgress(this, "");
                    ImageHelper.uploadImageQny(this, filePath, upToken, handle);
                } else if (requestCode == 1340) {
                    if("100".equals(obj.getString("code"))) {
                        ToastManager.showToastInShort(this, "签字确认完成");
                        finish();
                    } else {
                        ToastManager.showToastInShort(this, obj.getString("msg"));
                    }
                } else if (requestCode == 125) {
                    JSONArray holes = obj.getJSONArray("holes");
                    JSONArray scores = obj.getJSONArray("scores");

                    ArrayList<String> holeNameList = new ArrayList<String>();
                    ArrayList<String> holeParList = new ArrayList<String>();
                    ArrayList<Integer> holeIndexList = new ArrayList<Integer>();
                    HashMap<String, String> playerTotalResultMap = new HashMap<String, String>();

                    // getIntValue yields 0 for a missing key, so without openHoleIndex only a hole
                    // whose index is 0 would be highlighted.
                    Integer openHoleIndex = obj.getIntValue("openHoleIndex");
                    Integer currentHoleIndex = obj.getIntValue("currentHoleIndex");
                    for (int i = 0; i < holes.size(); i++) {
                        com.alibaba.fastjson.JSONObject o = holes.getJSONObject(i);
                        holeNameList.add(o.getString("name"));
                        holeParList.add(o.getString("par"));
                        holeIndexList.add(o.getIntValue("index"));
                        if(o.getIntValue("index") == openHoleIndex){
                            setOpenHole(o.getString("name"));
                        }
                        Integer index = o.getIntValue("index");
                    }
                    setBallRole(1);
                    initScores(1, holeNameList, holeParList);
                    // Course indexes of the first and tenth holes; they anchor the conversion of a
                    // course hole number into a table column.
                    int startIndex = holeIndexList.get(0);
                    int endIndex = holeIndexList.get(9);
                    for (int i = 0; i < scores.size(); i++) {
                        com.alibaba.fastjson.JSONObject o = scores.getJSONObject(i);
                        //找到对应球员
                        if(playerName.equals(o.getString("userName"))){
                            // Stored as "logo,nickName,userName"; setRowData splits it and uses
                            // the third part as the key into teeMap and roleMap.
                            setPlayer(0,o.getString("logo") + ","+o.getString("nickName")+","+o.getString("userName"));
                            setPlayerTee(o.getString("userName"), o.getString("teeCode"));
                            setPlayerRole(o.getString("userName"), o.getString("role"));
                            JSONArray score = o.getJSONArray("score");
                            for (int j = 0; j < score.size(); j++) {
                                com.alibaba.fastjson.JSONObject x = score.getJSONObject(j);
                                Integer hole = Integer.parseInt(x.getString("hole"));
                                Integer holeListIndex;
                                //前九洞与后九洞分别换算为表格中的洞序号
                                if(holeIndexList.indexOf(hole)>8) {
                                    holeListIndex = hole - ((endIndex/9)-1)*9;
                                }else {
                                    holeListIndex = hole - (startIndex/9)*9;
                                }
                                Log.i("pk",x+"");
                                String dif = x.getString("dif");
                                // dif is compared as text, so only the exact strings "-3" and "-4"
                                // replace the server's type.
                                String type = x.getString("type");
                                //负三与负四同级
                                if("-3".equals(dif) || "-4".equals(dif)) {
                                    type = "1";
                                }
                                // Cell value format "putterNew,dif,total,type", parsed by
                                // setPlayerHoleValue and later by changeReadType.
                                setPlayerHoleValue(0, holeListIndex,
                                        x.getString("putterNew") + "," + x.getString("dif") + "," + x.getString("total") + "," + type);
                            }
                        }
                    }
                    totalResultMap = playerTotalResultMap;
                    //更新页面
                    updateView();
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Default sizes in pixels; initContentView overwrites the heights and the two fixed column
     * widths from the screen width.
     */
    int iHeaderHeight = 40;
    int iScoreHeight = 60;
    int iCol0Width = 70;
    int iCol10Width = 45;
    /**
     * Column 0 is the label or player cell, columns 1 to 9 the holes, column 10 OUT, IN or the
     * player's total.
     */
    int iColCount = 11;   //每行列数
    int iColorHeaderBackground = Color.argb(255, 78, 82, 93);
    int iColorSubHeaderBackground = Color.argb(255, 213, 218, 222);
    int iColorScoreBackground = Color.argb(255, 241, 242, 246);
    int iColorGrayText = Color.argb(255, 134, 143, 155);
    int iColorScoreText = Color.argb(255, 0, 162, 15);
    int iColorBorder = Color.argb(255, 213, 218, 222);
    int iColorYellow = Color.argb(255, 255, 246, 205);
    int iColor10 = Color.RED;
    int iColor11 = Color.YELLOW;
    int iColor2 = Color.RED;
    int iColor3 = Color.BLACK;
    int iColor4 = Color.BLUE;
    /**
     * Height of the whole list: two header-height rows and one score-height row for each half.
     */
    int scardHeight;
    ListViewAdapter adapter;

    /**
     * Everything is scaled from a 480 px reference width. Example on a 1080 px screen: factor
     * 2.25, header 67, score row 141, first column 153, last column 119, and a list height of
     * (67*2+141)*2 = 550.
     */
    public View initContentView(Context context) {

        //计算宽度
        int m_screenWidth;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        m_screenWidth = dm.widthPixels;
        float fxDimen = m_screenWidth / (480.0f);  //宽度的缩放比例
        iHeaderHeight = (int)(30.0f * fxDimen);   //表头高度
        iScoreHeight = (int)(63.0f * fxDimen);    //每个球手分数高度

        iCol0Width = (int)(68.0f * fxDimen);
        iCol10Width = (int)(53.0f * fxDimen);

        scardHeight = (iHeaderHeight * 2 + iScoreHeight) * 2;		//记分卡总共高度

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scardHeight);
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(param);
        layout.setOrientation(LinearLayout.VERTICAL);

        ListView lv = new ListView(context);
        lv.setLayoutParams(param);
        layout.addView(lv);

        adapter = new ListViewAdapter();
        adapter.context = context;
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        return layout;
    }

    /**
     * Flips the stored read type and swaps the displayed rows: 0 becomes 1 and shows totalDatas,
     * anything else becomes 0 and shows difDatas. The stored value also decides the first view
     * chosen in updateView.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        datas.clear();
        int readType = GotyeService.getReadType(this);
        if(readType == 0) {
            GotyeService.saveReadType(this, 1);
            datas.addAll(totalDatas);
        } else {
            GotyeService.saveReadType(this, 0);
            datas.addAll(difDatas);
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Rebuilds totalDatas from difDatas. Header and par rows are shared as-is. Player rows are
     * copied with every cell rewritten to show strokes instead of differences to par. It must run
     * after difDatas is filled, as updateView does.
     */
    public void changeReadType() {
        totalDatas.clear();
        Map<String, Integer> difMap = new HashMap<String, Integer>();
        for(int i = 0; i < difDatas.size(); i++) {
            ArrayList<Object> oo = new ArrayList<Object>();
            ArrayList<Object> o = difDatas.get(i);
            oo.add(o.get(0));
            oo.add(o.get(1));
            // Only player rows (type 2) are converted.
            if((int)o.get(0) == 2){
                    for (int j = 2; j < o.size(); j++) {
                        String s = o.get(j).toString();
                        String[] ss = s.split(",");
                        // Placeholder cells such as "-,-" have fewer than three parts and are
                        // copied unchanged, as is any cell whose difference is "-".
                        if(ss.length > 2){
                            String dif = ss[1];
                            if(dif.contains("+")){
                                dif = dif.substring(1);
                            }
                            if("-".equals(dif)) {
                                oo.add(s);
                            } else {
                                // Hole cells with type below 5 put the stroke count where the
                                // difference was. Example: "2,+1,5,3" becomes "2,5,5,3,".
                                if(ss.length > 3 && (Integer.parseInt(ss[3]) < 5)) {
                                    oo.add(ss[0] + "," + Integer.parseInt(ss[2])+ "," + Integer.parseInt(ss[2]) + "," + Integer.parseInt(ss[3]) + ",");
                                } else {
                                    // Total cells carry a colour code of 5 or more. The first one
                                    // met for a player, the front OUT cell, records its stroke
                                    // total as a baseline in difMap. Example: "18,4,40,7" becomes
                                    // "18,40,,7" and stores 40.
                                    if(difMap.get(o.get(1).toString()) == null) {
                                        int total = Integer.parseInt(ss[2]);
                                        difMap.put(o.get(1).toString(), total);
                                        if(ss.length > 3) {
                                            oo.add(ss[0] + "," + total + "," + "," + Integer.parseInt(ss[3]));
                                        } else {
                                            oo.add(ss[0] + "," + total + "," + "," );
                                        }
                                    } else {
                                        // Later total cells for the same player, meaning the back
                                        // IN cell, show strokes minus the baseline. Example: an IN
                                        // cell "36,5,85,13" becomes "36,45,85,13", i.e. 45 strokes
                                        // on the back nine. The key is the player info string,
                                        // which setPlayer writes identically into both halves.
                                        int total = difMap.get(o.get(1).toString());
                                        int dd = Integer.parseInt(ss[2]) - total;
                                        if(ss.length > 3) {
                                            oo.add(ss[0] + "," + dd + "," + Integer.parseInt(ss[2])+ "," + Integer.parseInt(ss[3]));
                                        } else {
                                            oo.add(ss[0] + "," + dd + "," + Integer.parseInt(ss[2])  + ",");
                                        }
                                    }
                                }
                            }
                        } else {
                            oo.add(s);
                        }
                    }
                totalDatas.add(oo);
            } else {
                totalDatas.add(o);
            }
        }
    }

    /**
     * Renders the rows of datas. Each row's first element selects one of three templates built by
     * getRowTemplateView, and setRowData fills the cells found by their tags.
     */
    class ListViewAdapter extends BaseAdapter {
        Context context;
        int iCount = 0;

        @Override
        public int getCount() {
            return datas.size();
        }

        /**
         * Element 0 of each row is its type: 0 hole header, 1 par, 2 player.
         */
        @Override
        public int getItemViewType(int position) {
            ArrayList<Object> o = (ArrayList<Object>)getItem(position);
            Integer v = (Integer) o.get(0);
            return v.intValue();
        }
        @Override
        public int getViewTypeCount() {
            // Must cover every type value 0 to 2, since ListView uses types as indexes into its
            // recycling pools.
            return 3;  //3种item 头部 标准杆 球手
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * ListView hands back only a recycled view of the same type, so the tags setRowData looks
         * up are always present in it.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ArrayList<Object> row = datas.get(position);
            int iRowType = getItemViewType(position);
            View view = convertView;
            if(view == null){
                view = getRowTemplateView(iRowType);
            }
            setRowData(iRowType, row, view);
            return view;
        }

        /**
         * Copies row elements 1 to 11 into the 11 columns; the columns are found by tag rather
         * than by position.
         */
        public void setRowData(int iRowType, ArrayList<Object> row,View view){
            switch (iRowType) {
                case 0:		//表     头
                    for(int i = 0; i < iColCount; i++){
                        TextView tv = (TextView) view.findViewWithTag(i);
                        tv.setText(row.get(i + 1).toString());
                        // The open hole's header cell is green; every other header cell is reset,
                        // because recycled views keep their old background.
                        if(row.get(i + 1).toString().equals(openHole)){
                            tv.setBackgroundColor(getResources().getColor(R.color.green_text));
                        } else {
                            tv.setBackgroundColor(iColorHeaderBackground);
                        }
                    }
                    break;
                case 1:		   //标准杆。
                    for(int i = 0; i < iColCount; i++){
                        TextView tv = (TextView) view.findViewWithTag(i);
                        tv.setText(row.get(i +1).toString());
                    }
                    break;
                case 2:	 //球手。
                        // Player info splits into logo, nickname and user name. The placeholder
                        // ",-,-" still yields three parts, so players[2] exists before any player
                        // is set.
                        String[] players = row.get(1).toString().split(",");
                        TextView caddyText = (TextView)view.findViewWithTag(109);
                        TextView bg_view = (TextView)view.findViewWithTag(100);
                        // Role "2" shows the icon; any other or missing role hides it.
                        if(roleMap.get(players[2]) != null && roleMap.get(players[2]).toString().equals("2")){
                            caddyText.setVisibility(View.VISIBLE);
                        } else {
                            caddyText.setVisibility(View.GONE);
                        }
                        TextView golferName = ((TextView) view.findViewWithTag(101));
                        golferName.setText(players[1]);

                        //设置对应球手的tee颜色
                        if(teeMap.get(players[2]) != null && teeMap.get(players[2]).toString().equals("0")) {
                            bg_view.setBackgroundDrawable(getResources().getDrawable(R.drawable.t_black_normal));
                            bg_view.setText("黑Tee");
                            bg_view.setTextColor(Color.WHITE);
                            bg_view.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
                            bg_view.setGravity(Gravity.CENTER);
                        }
                        if(teeMap.get(players[2]) != null && teeMap.get(players[2]).toString().equals("1")) {
                            bg_view.setBackgroundDrawable(getResources().getDrawable(R.drawable.t_blue_normal));
                            bg_view.setText("蓝Tee");
                            bg_view.setTextColor(Color.WHITE);
                            bg_view.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
                            bg_view.setGravity(Gravity.CENTER);
                        }
                        if(teeMap.get(players[2]) != null && teeMap.get(players[2]).toString().equals("2")) {
                            bg_view.setBackgroundDrawable(getResources().getDrawable(R.drawable.t_white_normal));
                            bg_view.setText("白Tee");
                            bg_view.setTextColor(Color.BLACK);
                            bg_view.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
                            bg_view.setGravity(Gravity.CENTER);
                        }
                        if(teeMap.get(players[2]) != null && teeMap.get(players[2]).toString().equals("3")) {
                            bg_view.setBackgroundDrawable(getResources().getDrawable(R.drawable.t_red_normal));
                            bg_view.setText("红Tee");
                            bg_view.setTextColor(Color.WHITE);
                            bg_view.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
                            bg_view.setGravity(Gravity.CENTER);
                        }
                        if(teeMap.get(players[2]) != null && teeMap.get(players[2]).toString().equals("4")) {
                            bg_view.setBackgroundDrawable(getResources().getDrawable(R.drawable.t_gold_normal));
                            bg_view.setText("金Tee");
                            bg_view.setTextColor(Color.WHITE);
                            bg_view.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
                            bg_view.setGravity(Gravity.CENTER);
                        }

                    // Starts at column 1 because column 0 holds the name and tee cell filled
                    // above. Score cells are tagged i*1000+1, so hole 1 is 1001 and the total is
                    // 10001.
                    for(int i = 1; i < iColCount; i++){
                        String[] x = row.get(i + 1).toString().split(",");  //洞/差/总/特殊杆

                        ScoreCellView cv = (ScoreCellView)view.findViewWithTag(i * 1000 + 1);
                        // Only the last column is marked as the total cell.
                        cv.setShowTotal((i == iColCount-1));

                        // Cells may have two to four parts; a missing third part becomes "" and a
                        // missing type becomes "3".
                        cv.setScore(x[0], x[1], (x.length > 2) ? x[2] : "", (x.length > 3) ? x[3] : "3");
                        cv.invalidate();
                    }
                    break;
            }

        }


        /**
         * Builds an empty row for a type. Cells are placed with a 1 px left margin on a grey row
         * background, so the gaps show as grid lines. The first and last columns have fixed widths
         * and the nine hole columns share the rest equally.
         */
        public View getRowTemplateView(int iRowType){
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setPadding(0, 0, 0, 0);
            layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //控制行高 加网格线
            layout.setMinimumHeight(iRowType == 2 ? iScoreHeight : iHeaderHeight);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setBackgroundColor(iColorBorder);   //灰色

            // One LayoutParams object with weight 1 is shared by all nine hole cells of a row.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            param.weight = 1;
            param.leftMargin = 1;				//距离左边距
            switch (iRowType) {
                case 0:				//表头 (球洞)
                    for(int i = 0; i < iColCount; i++){
                        if(i == 0){
                            TextView tv = new TextView(context);
                            tv.setTextColor(getResources().getColor(R.color.white));
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            tv.setLayoutParams(new LinearLayout.LayoutParams(iCol0Width,ViewGroup.LayoutParams.MATCH_PARENT));
                            tv.setBackgroundColor(iColorHeaderBackground);
                            tv.setGravity(Gravity.CENTER);
                            tv.setTag(i);
                            layout.addView(tv);
                        } else if(i == iColCount-1){
                            TextView tv = new TextView(context);
                            tv.setTextColor(getResources().getColor(R.color.white));
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            tv.setLayoutParams(new LinearLayout.LayoutParams(iCol10Width, ViewGroup.LayoutParams.MATCH_PARENT));
                            tv.setBackgroundColor(iColorHeaderBackground);
                            tv.setGravity(Gravity.CENTER);
                            tv.setTag(i);
                            layout.addView(tv);
                            ((LinearLayout.LayoutParams)tv.getLayoutParams()).leftMargin = 1;   //控制AllIn 后边线
                        } else {
                            TextView tv = new TextView(context);
                            tv.setTextColor(Color.WHITE);
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            tv.setLayoutParams(param);
                            tv.setBackgroundColor(iColorHeaderBackground);
                            tv.setGravity(Gravity.CENTER);
                            tv.setTag(i);
                            layout.addView(tv);
                        }
                    }
                    break;
                case 1:			    //标准杆
                    for(int i = 0; i < iColCount; i++){
                        if(i == 0){
                            TextView tv = new TextView(context);
                            tv.setTextColor(iColorGrayText);
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            tv.setLayoutParams(new LinearLayout.LayoutParams(iCol0Width,ViewGroup.LayoutParams.MATCH_PARENT));
                            tv.setBackgroundColor(iColorSubHeaderBackground);
                            tv.setGravity(Gravity.CENTER);
                            tv.setTag(i);
                            layout.addView(tv);
                        } else if(i == iColCount-1){
                            TextView tv = new TextView(context);
                            tv.setTextColor(iColorGrayText);
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            tv.setLayoutParams(new LinearLayout.LayoutParams(iCol10Width, ViewGroup.LayoutParams.MATCH_PARENT));
                            tv.setBackgroundColor(iColorSubHeaderBackground);
                            tv.setGravity(Gravity.CENTER);
                            tv.setTag(i);
                            layout.addView(tv);
                            ((LinearLayout.LayoutParams)tv.getLayoutParams()).leftMargin = 1;   //控制AllIn 后边线
                        } else {
                            TextView tv = new TextView(context);
                            tv.setTextColor(iColorGrayText);
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            tv.setLayoutParams(param);
                            tv.setBackgroundColor(iColorSubHeaderBackground);
                            tv.setGravity(Gravity.CENTER);
                            tv.setTag(i);
                            layout.addView(tv);
                        }
                    }
                    break;

                case 2:			    //球手行
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                        // Same width scale as initContentView, handed to each score cell so it can
                        // size its own drawing.
                        float fxDimen_t = dm.widthPixels / (480.0f);
                    for(int i = 0; i < iColCount; i++){
                        if(i == 0){
                            LinearLayout bgLayout = new LinearLayout(context);
                            bgLayout.setLayoutParams(new LinearLayout.LayoutParams(iCol0Width, (int) (iScoreHeight*0.5)));
                            bgLayout.setOrientation(LinearLayout.HORIZONTAL);
                            // Weight sum 5 splits the strip 4:1 between name and icon.
                            bgLayout.setWeightSum(5);

                            // Column 0 of a player row stacks the tee badge (tag 100) above a
                            // half-height strip holding the name (tag 101) and the role icon (tag
                            // 109).
                            LinearLayout caddy_t = new LinearLayout(context);
                            caddy_t.setLayoutParams(new LinearLayout.LayoutParams(iCol0Width, ViewGroup.LayoutParams.MATCH_PARENT));
                            caddy_t.setOrientation(LinearLayout.VERTICAL);
                            caddy_t.setBackgroundColor(iColorScoreBackground);

                            layout.addView(caddy_t);

                            TextView view = new TextView(context);
                            view.setLayoutParams(new LinearLayout.LayoutParams(iCol0Width , (int) (iScoreHeight * 0.5)));
                            //tee颜色在setRowData中设置
                            view.setTag(100);
                            caddy_t.addView(view);

                            LinearLayout.LayoutParams params_t = new LinearLayout.LayoutParams(0, (int) (iScoreHeight * 0.5));
                            params_t.weight = 1;
                            // The icon comes from a separate layout and starts hidden; setRowData
                            // shows it by role.
                            View v = LayoutInflater.from(SignatureActivity.this).inflate(R.layout.icon_view, null);
                            IconView iconView = (IconView) v.findViewById(R.id.icon);

                            iconView.setTag(109);
                            iconView.setVisibility(View.GONE);

                            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                            param2.weight = 4;

                            TextView nameView = new TextView(context);
                            nameView.setText("");
                            nameView.setGravity(Gravity.CENTER);
                            nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                            nameView.setTextColor(Color.BLACK);

                            nameView.setTag(101);
                            bgLayout.addView(nameView, param2);
                            bgLayout.addView(iconView, params_t);

                            caddy_t.addView(bgLayout);

                        } else if(i == iColCount-1){
                            // The total column uses the fixed width and gets the same 1 px left
                            // margin as the header and par rows, so the grid lines line up.
                            ScoreCellView cv = new ScoreCellView(context, fxDimen_t);
                            cv.setLayoutParams(new LinearLayout.LayoutParams(iCol10Width, ViewGroup.LayoutParams.MATCH_PARENT));
                            cv.setTag(i * 1000 + 1);
                            layout.addView(cv);
                            ((LinearLayout.LayoutParams)cv.getLayoutParams()).leftMargin = 1;   //控制AllIn 后边线
                        } else {
                            ScoreCellView cv = new ScoreCellView(context, fxDimen_t);
                            cv.setLayoutParams(param);
                            cv.setTag(i * 1000 + 1);
                            layout.addView(cv);
                        }
                    }
                    break;
            }

            return layout;
        }
    }

    public void setOpenHole(String s){
        openHole = s;
    }

    public void setBallRole(int i) {
        ballRole = i;
    }

    /**
     * datas is what the adapter shows, difDatas the table as built by setPlayerHoleValue,
     * totalDatas the stroke version computed by changeReadType. Rows are lists whose element 0 is
     * the type and element 1 the label or player info.
     */
    public ArrayList<ArrayList<Object>> datas = new ArrayList<ArrayList<Object>>();			 //数据
    public ArrayList<ArrayList<Object>> difDatas = new ArrayList<ArrayList<Object>>();			//差数据
    public ArrayList<ArrayList<Object>> totalDatas = new ArrayList<ArrayList<Object>>();		//总数据
    /**
     * Rebuilds datas as two halves: front header, front par, player rows, then back header, back
     * par, player rows. With one player there are six rows, indexes 0 to 5. holeNames and
     * holeParList must have at least 18 entries.
     */
    public void initScores(int playersCount, ArrayList<String> holeNames, ArrayList<String> holeParList){
        datas.clear();

        // 每行第一个元素为行类型：0 球洞 1 标准杆 2 球手
        ArrayList<Object> l = new ArrayList<Object>();
        Integer t = 0;
        l.add(t);
        l.add("球洞");
        int sum = 0;
        for (int i = 0; i < 9; i++) {
            l.add(holeNames.get(i));
        }
        l.add("OUT");
        datas.add(l);

        l = new ArrayList<Object>();
        l.add(1);
        l.add("标准杆");
        sum = 0;
        for (int i = 0; i < 9; i++) {
            // Pars must be integer text; the sum fills the OUT column of the par row.
            sum = sum + Integer.parseInt(holeParList.get(i));
            l.add(holeParList.get(i));
        }
        l.add("" + sum);
        datas.add(l);



        // Player placeholders: ",-,-" as empty player info, nine "-,-" hole cells and a "0,0,0"
        // total that setPlayerHoleValue parses and accumulates into.
        for(int i = 0; i < playersCount; i++){
            l = new ArrayList<Object>();
            l.add(2);
            l.add(",-,-");
            l.add("-,-");
            l.add("-,-");
            l.add("-,-");
            l.add("-,-");
            l.add("-,-");
            l.add("-,-");
            l.add("-,-");
            l.add("-,-");
            l.add("-,-");
            l.add("0,0,0");
            datas.add(l);
        }

        l = new ArrayList<Object>();
        l.add(0);
        l.add("球洞");
        for (int i = 9; i < 18; i++) {
            l.add(holeNames.get(i));
        }
        // The back half ends with IN where the front half ends with OUT.
        l.add("IN");
        datas.add(l);

        l = new ArrayList<Object>();
        l.add(1);
        l.add("标准杆");
        sum = 0;
        for (int i = 9; i < 18; i++) {
            sum = sum + Integer.parseInt(holeParList.get(i));
            l.add(holeParList.get(i));
        }
        l.add("" + sum);
        datas.add(l);

        for(int i = 0; i < playersCount; i++){
            l = new ArrayList<Object>();
            l.add(2);
            l.add(",-,-");
            l.add("-,-");
            l.add("-,-");
            l.add("-,-");
            l.add("-,-");
            l.add("-,-");
            l.add("-,-");
            l.add("-,-");
            l.add("-,-");
            l.add("-,-");
            l.add("0,0,0");
            datas.add(l);
        }
    }

    public Map<String, String> teeMap = new HashMap<String, String>();
    /**
     * Writes player info into the player's row in both halves. Half the table is datas.size()/2;
     * with one player that is 3, so slot 0 goes to rows 2 and 5.
     */
    public void setPlayer(int nPlayerIder,String player)
    {
        int iBaseRow = 2;   //第一行行号
        int count = datas.size()/2;  //半张表的行数
        datas.get(iBaseRow + nPlayerIder).set(1, player); //球手信息放到1中
        datas.get(2 + count + nPlayerIder).set(1, player);
    }

    public void setPlayerTee(String userName, String teeCode) {
        teeMap.put(userName, teeCode);
    }

    public Map<String, String> roleMap = new HashMap<String, String>();
    public void setPlayerRole(String userName, String role) {
        roleMap.put(userName, role);
    }

    public HashMap<String, String> totalResultMap = new HashMap<String, String>();

    public void resetPlayerScores(){
        for(int iRow = 2; iRow < datas.size()/2; iRow++){
            for(int iCell = 2; iCell < datas.get(0).size(); iCell++){
                List<Object> l = datas.get(iRow);
                l.set(iCell, "-,-");
            }
        }
        for(int iRow = datas.size() + 2; iRow < datas.size(); iRow++){
            for(int iCell = 2; iCell < datas.get(0).size(); iCell++){
                List<Object> l = datas.get(iRow);
                l.set(iCell, "-,-");
            }
        }
    }

    /**
     * Sets one hole cell and updates both total cells of the player. iGolfHole is the table hole 1
     * to 18. Values above 9 go to the back row, at column iGolfHole-9+1.
     */
    public void setPlayerHoleValue(int iPlayerIndex,int iGolfHole, String sValue)
    {
        int  iBaseRow = iPlayerIndex + 2;				//基础行
        String[] split = sValue.split(",");			//切割数据
        int count = datas.size()/2;					//半张表的行数

        // Current OUT and IN totals, stored as "putts,difference,strokes[,colour]"; they start as
        // "0,0,0".
        String totalStr1 = datas.get(iPlayerIndex + 2).get(11).toString();
        String totalStr2 = datas.get(iPlayerIndex + 2 + count).get(11).toString();
        String[] totalStr10 = totalStr1.split(",");
        String[] totalStr11 = totalStr2.split(",");
        // An empty putts field counts as 0.
        int dif10 = Integer.parseInt(totalStr10[0] == null || "".equals(totalStr10[0]) ? "-1" : totalStr10[0]);
        if(dif10 == -1){
            dif10 = 0;
        }
        int dif11 = Integer.parseInt(totalStr10[1].contains("+") ? totalStr10[1].substring(1) : totalStr10[1]);
        int total10 = Integer.parseInt(totalStr10[2]);
        int dif20 = Integer.parseInt(totalStr11[0] == null || "".equals(totalStr11[0]) ? "-1" : totalStr11[0]);
        if(dif20 == -1){
            dif20 = 0;
        }
        int dif21 = Integer.parseInt(totalStr11[1].contains("+") ? totalStr11[1].substring(1) : totalStr11[1]);
        int total20 = Integer.parseInt(totalStr11[2]);

        // sValue parts: putts (empty counts as 0), difference to par with an optional "+" removed,
        // strokes.
        int tDif_s = Integer.parseInt(split[0] == null  || "".equals(split[0]) ? "-1" : split[0]);
        if(tDif_s == -1){
            tDif_s = 0;
        }
        int tDif = Integer.parseInt(split[1].contains("+") ? split[1].substring(1) : split[1]);
        int tTotal = Integer.parseInt(split[2]);

        int iRow;
        //后九洞
        if(iGolfHole > 9){
            iRow = iBaseRow + count;
            iGolfHole = iGolfHole - 9;
            dif21 = dif21 + tDif;
        } else {
            dif11 = dif11 + tDif;
            dif10 = dif10 + tDif_s;
            total10 = total10 + tTotal;
            iRow = iBaseRow;
        }


        // The IN cell's putts and strokes accumulate from every hole of both halves, so they are
        // 18-hole sums, while its difference covers only the back nine.
        int sDif = dif20 + tDif_s;
        int sTotal = total20 + tTotal;
        // OUT colour: 5 under par, 6 even, 7 over.
        int color = 0;
        if(dif11 < 0){
            color = 5;
        } else if(dif11 == 0){
            color = 6;
        } else {
            color = 7;
        }
        // OUT is rewritten for every hole, even a back-nine one, whose values stay unchanged.
        datas.get(iRow).set(11, dif10+","+dif11+","+total10+","+color);
        int color1 = 0;
        // IN colour depends on both the back-nine difference and the 18-hole difference
        // dif11+dif21. Example: OUT +1 and IN even gives 11; both even gives 6; both under gives
        // 5; both over gives 7.
        if(dif21 < 0){
            if(dif11 + dif21 < 0){
                color1 = 5;
            } else if(dif11 + dif21 == 0){
                color1 = 8;
            } else {
                color1 = 9;
            }
        }else if(dif21 == 0){
            if(dif11 + dif21 < 0){
                color1 = 10;
            } else if(dif11 + dif21 == 0){
                color1 = 6;
            } else {
                color1 = 11;
            }
        }else {
            if(dif11 + dif21 < 0){
                color1 = 12;
            } else if(dif11 + dif21 == 0){
                color1 = 13;
            } else {
                color1 = 7;
            }
        }
        // Worked example from "0,0,0" totals: front hole "2,+1,5,3" makes OUT "2,1,5,7" and IN
        // "2,0,5,11".
        datas.get(iBaseRow+datas.size()/2).set(11, sDif+","+dif21+","+sTotal+","+color1);
        List<Object> l = datas.get(iRow);
        // Column index is hole+1 because element 0 is the row type and element 1 the player info;
        // hole 3 goes to element 4.
        l.set(iGolfHole + 1, sValue);    //设置本洞成绩
    }

    /**
     * Snapshots datas into difDatas, derives totalDatas, then refills datas according to the
     * stored read type: 0 shows differences, anything else totals. difDatas shares the row objects
     * that were in datas.
     */
    public void updateView() {
        difDatas.clear();
        difDatas.addAll(datas);
        changeReadType();
        datas.clear();
        if(GotyeService.getReadType(this) == 0) {
            datas.addAll(difDatas);
        } else {
            datas.addAll(totalDatas);
        }
        adapter.notifyDataSetChanged();
        setRefreshFinish();
    }

    public void setRefreshFinish() {
    }
}
