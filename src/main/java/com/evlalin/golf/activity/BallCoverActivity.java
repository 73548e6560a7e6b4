/*
 * Builds a score poster screen from several network results: a score-card image, label filters, a
 * list of poster templates, a circular QR code and the player's membership flag. Selecting a label
 * re-queries the templates and rebuilds the horizontal adapter. Tapping a template loads its
 * texture over the photo, which sits in a zoomable view the user can replace from the gallery.
 * Download and share capture ballCoverArea as a bitmap and save it; download adds it to the
 * gallery and share hands it to an external share activity. Templates flagged as member-only are
 * blocked while memberStatus is 0.
 */
package com.evlalin.golf.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.QRCodeActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.bean.BallCoverTempl;
import com.evlalin.golf.bean.PersonalityLabelBean;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.AsyncTaskUtil;
import com.evlalin.golf.util.DialogHelper;
import com.evlalin.golf.util.GlideEngine;
import com.evlalin.golf.util.ImageUtil;
import com.evlalin.golf.util.MediaUtils;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.util.ScreenShotUtil;
import com.evlalin.golf.util.SendInteractionUntil;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.util.ViewUtils;
import com.evlalin.golf.view.LabelsView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.rong.imkit.picture.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BallCoverActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private PhotoView mImageView;
    private ImageView mTextureImage;
    private ImagePreviewAdapter adapter;
    private LabelsView labels;
    private String label;
    private ImageView cjk;
    /**
     * Guards queryModelPicture against overlapping requests; it is cleared only inside the
     * response callback, so a call made while a request is pending is dropped, not queued.
     */
    boolean isLoading = false;
    /**
     * Index into templs. It is reset to 0 for each new list, read by the adapter for highlighting,
     * and read by download and share for the member check.
     */
    private int mSelectedItem = 0;
    private TextView choosePic;
    private List<LocalMedia> selectList;
    private ProgressDialog dialog1;
    private View imageArea;
    private List<BallCoverTempl> templs;
    private String ballId;
    /**
     * Set in getBallCard from the measured layout and used by onActivityResult to scale a chosen
     * photo; both stay 0 until the score card response has arrived.
     */
    private int imageWidth;
    private int imageHeight;
    private View ballCoverArea;
    /**
     * Measured height of ballCoverArea minus 30. Zero until the height callback runs, and read by
     * getBallCard when its response arrives.
     */
    private int totalHeight;
    /**
     * 0 when the server reports memberStatus 2 or the query fails to meet the success checks, 1
     * otherwise. The field defaults to 0, so member-only templates stay blocked until a response
     * sets it to 1.
     */
    private int memberStatus;
    private ImageView qrCode;
    /**
     * Filled from the MODEL_LABEL static data response and passed whole to the labels view.
     */
    private List<PersonalityLabelBean.MultiLabelListBean.LabelListBean> beanList = new ArrayList<>();
    private String imgPath;

    /**
     * The ballId extra is read back in onCreate and feeds both the score card request and the QR
     * code scene string.
     */
    public static void startBallCoverActivity(Context context, String ballId) {
        Intent intent = new Intent(context, BallCoverActivity.class);
        intent.putExtra("ballId", ballId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ball_cover);
        ballId = getIntent().getStringExtra("ballId");
        initTitle("成绩海报");

        // Must run before the network calls, because their callbacks write into the views that
        // initView looks up.
        initView();
        getBallCard();
        getQrcode();
        getMemberStatus();
        // The height is only known after layout, so totalHeight is filled asynchronously here, not
        // read directly.
        ViewUtils.getViewHeight(ballCoverArea, new ViewUtils.OnViewHeightCalculatedListener() {
            @Override
            public void onViewHeightCalculated(int height) {
                totalHeight = height - 30;
            }
        });
        // Lets a payment elsewhere refresh membership on this screen; the receiver is unregistered
        // in onDestroy to pair with this registration.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("memberPaySuccess");
        registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    private void initView() {
        ballCoverArea = findViewById(R.id.ballCoverArea);
        cjk = findViewById(R.id.cjk);
        qrCode = findViewById(R.id.qrCode);
        labels = findViewById(R.id.labels);
        labels.setSelectType(LabelsView.SelectType.SINGLE);
        // Selecting a label re-queries with it at once. Deselecting clears the label and
        // re-queries unfiltered after 100 ms; if a query is still in flight then, isLoading drops
        // that call.
        labels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                if (isSelect) {
                    BallCoverActivity.this.label = labelText;
                    queryModelPicture();
                } else {
                    BallCoverActivity.this.label = null;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            queryModelPicture();
                        }
                    }, 100);
                }

            }
        });
        imageArea = findViewById(R.id.imageArea);
        mImageView = findViewById(R.id.mImageView);
        // Bounds pinch zoom to between 0.8x and 10x; the programmatic setScale calls elsewhere use
        // values inside this range for typical sizes.
        mImageView.setMinimumScale(0.8f);
        mImageView.setMaximumScale(10f);
        mTextureImage = findViewById(R.id.mTextureImage);
        choosePic = findViewById(R.id.choosePic);
        findViewById(R.id.shareBtn).setOnClickListener(this);
        findViewById(R.id.downloadBtn).setOnClickListener(this);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        choosePic.setOnClickListener(this);
        // Starts the label list and an unfiltered template query, since label is still null here.
        getBasicStaticDataList();
        queryModelPicture();
    }

    /**
     * Loads the texture of the template at mSelectedItem over the photo; templs must already hold
     * an entry at that index.
     */
    private void selectItemModel() {

        Glide.with(BallCoverActivity.this).load(templs.get(mSelectedItem).getTextureImage()).into(mTextureImage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery pick is handled; a cancelled picker leaves the current photo
        // and scale unchanged.
        if (resultCode == RESULT_OK) {
            // 结果回调
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {

                selectList = PictureSelector.obtainMultipleResult(data);
                // Only the first result is used, matching maxSelectNum(1) in the picker setup.
                Bitmap bitmap = ImageUtil.getBitmapByPath(selectList.get(0).getRealPath());
                mImageView.setImageBitmap(bitmap);
                int originalWidth = bitmap.getWidth();
                int originalHeight = bitmap.getHeight();

                // 计算图片的宽高比
                float aspectRatio = (float) originalWidth / originalHeight;


                int targetWidth = imageWidth;
                int targetHeight = imageHeight;
                float targetAspectRatio = (float) targetWidth / targetHeight;

                // Example with imageWidth 750, imageHeight 1034 (target ratio about 0.725). A
                // 600x1200 photo (0.5) takes the first branch with scale 1034/750 ≈ 1.379, which
                // does not depend on the photo. A 1200x600 photo (2.0) gives (1200*1034)/(750*600)
                // ≈ 2.757, times 1.2 ≈ 3.31. An 800x1000 photo (0.8) gives (750*1000)/(800*1034) ≈
                // 0.907, times 1.2 ≈ 1.088. The first branch sets the scale without animation; the
                // other two animate.
                if (aspectRatio < targetAspectRatio) {
                    // 图片的宽高比小于目标控件的宽高比，以高度铺满控件
                    mImageView.setScale(targetHeight / (float) targetWidth);
                } else {
                    // 图片的宽高比大于目标控件的宽高比，以宽度铺满控件
                    if (aspectRatio > 1) {
                        float scale = (float) (originalWidth * targetHeight) / (targetWidth * originalHeight);
                        mImageView.setScale(scale * 1.2f, true);
                    } else {
                        float scale = (float) (targetWidth * originalHeight) / (originalWidth * targetHeight);
                        mImageView.setScale(scale * 1.2f, true);
                    }
                }
            }
        }
    }

    /**
     * Callback for requests that name the activity itself as listener: only an empty result is
     * reported, as a toast; any other result is ignored here.
     */
    @Override
    public void commonConectResult(String result, int requestFlag) {
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(BallCoverActivity.this, "请求失败,请检查网络连接");
            return;
        }
    }

    /**
     * Fetches templates for the current label (null means unfiltered), then replaces the adapter
     * and shows the first template's texture.
     */
    private void queryModelPicture() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        NetRequestTools.queryModelPicture(this, label, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int requestFlag) {
                super.commonConectResult(result, requestFlag);
                isLoading = false;
                JSONObject object = JSONObject.parseObject(result);
                // isLoading is already cleared above, so a failed parse still allows the next
                // query.
                if (object == null) {
                    return;
                }
                // The selection is reset before the list is replaced, so the index never points
                // past a shorter new list; a fresh adapter is set instead of updating the old one.
                mSelectedItem = 0;
                templs = JSONArray.parseArray(object.getString("data"), BallCoverTempl.class);
                adapter = new ImagePreviewAdapter(BallCoverActivity.this, templs);
                mRecyclerView.setAdapter(adapter);

                selectItemModel();

            }
        });
    }

    private void getBallCard() {
        // The progress indicator stays up until this response arrives and is closed at the start
        // of the callback.
        ProgressManager.showProgress(this, "");
        NetRequestTools.personReportCard(this, "0",
                ballId, "",
                new SampleConnection() {
                    @Override
                    public void commonConectResult(String result, int requestFlag) {
                        super.commonConectResult(result, requestFlag);
                        ProgressManager.closeProgress();
                        JSONObject jObj = JSONObject.parseObject(result);
                        if (jObj == null) {
                            return;
                        }
                        // This endpoint signals success with "200", whereas the other requests on
                        // this screen check for "100".
                        if ("200".equals(jObj.getString("code"))) {
                            String url = jObj.getString("data");
                            // The sizes scale with totalHeight. At 1288 the score card gets height
                            // 254, the image area 1034 and both get width 254/254*750 = 750. At
                            // 644 they become 127, 517 and 375. The width comes from the card
                            // height so that the card and the image area share one width.
                            int imageHeight = (int) (totalHeight * 1.f * 254 / 1288);
                            int imageHeight1 = (int) (totalHeight * 1.f * 1034 / 1288);
                            int imageWidth = (int) (imageHeight * 1.f / 254 * 750);
                            ViewGroup.LayoutParams params = cjk.getLayoutParams();
                            params.width = imageWidth;
                            params.height = imageHeight;
                            cjk.setLayoutParams(params);
                            ViewGroup.LayoutParams params1 = imageArea.getLayoutParams();
                            params1.width = imageWidth;
                            params1.height = imageHeight1;
                            imageArea.setLayoutParams(params1);
                            // Kept in fields so that onActivityResult can fit a chosen photo to
                            // the same area.
                            BallCoverActivity.this.imageWidth = imageWidth;
                            BallCoverActivity.this.imageHeight = imageHeight1;
                            mTextureImage.setVisibility(View.VISIBLE);
                            Glide.with(BallCoverActivity.this).load("https://cdn.example/model_default1.png").into(mImageView);
                            Glide.with(BallCoverActivity.this).load(url).into(cjk);
                            // With imageWidth 750, moveScale = 750/563 ≈ 1.332. The three delayed
                            // steps, each 300 ms apart, zoom to moveScale, back to 1 and to
                            // moveScale again, leaving the default image zoomed in.
                            float moveScale = (imageWidth * 1.f) / 563;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mImageView.setScale(moveScale, true);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mImageView.setScale(1.f, true);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mImageView.setScale(moveScale, true);
                                                }
                                            }, 300);
                                        }
                                    }, 300);
                                }
                            }, 300);


                        }

                    }
                });
    }

    /**
     * Builds label beans from the "value" field of each list entry, which serves as both name and
     * code, and only on code "100".
     */
    private void getBasicStaticDataList() {
        NetRequestTools.getBasicStaticDataList(this, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int requestFlag) {
                super.commonConectResult(result, requestFlag);
                JSONObject jsonObject = JSONObject.parseObject(result);
                if ("100".equals(jsonObject.getString("code"))) {
                    JSONArray list = jsonObject.getJSONObject("data").getJSONArray("list");
                    for (int i = 0; i < list.size(); i++) {
                        PersonalityLabelBean.MultiLabelListBean.LabelListBean labelListBean = new PersonalityLabelBean.MultiLabelListBean.LabelListBean();
                        labelListBean.setLabelName(list.getJSONObject(i).getString("value"));
                        labelListBean.setLabelCode(list.getJSONObject(i).getString("value"));
                        beanList.add(labelListBean);
                    }
                    labels.setLabels(beanList);
                }
            }
        }, "MODEL_LABEL");
    }

    /**
     * Requests a code for the scene string "15#" plus ballId, renders the returned qrCode text to
     * a bitmap with QRCodeActivity.GenerateImage, and shows it cropped to a circle.
     */
    private void getQrcode() {
        NetRequestTools.getMiniProgramQrCode(this, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int requestFlag) {
                super.commonConectResult(result, requestFlag);
                JSONObject jobj = JSONObject.parseObject(result);
                if ("100".equals(jobj.get("code"))) {
                    JSONObject object = JSONObject.parseObject(jobj.getString("data"));
                    String qrCode = object.getString("qrCode");
                    Bitmap bitmap = QRCodeActivity.GenerateImage(qrCode);
                    Bitmap circleBitmap = getCircleBitmap(bitmap);
                    BallCoverActivity.this.qrCode.setImageBitmap(circleBitmap);
                }
            }
        }, "15#" + ballId);
    }

    /**
     * Example: a 300x200 bitmap gives a circle of radius 100 centred at (150, 100). Pixels outside
     * it stay transparent because the ARGB_8888 target starts empty. Since the canvas matches the
     * source size, the shader maps the source one to one and CLAMP never stretches edge pixels
     * inside the circle.
     */
    private Bitmap getCircleBitmap(Bitmap bitmap) {
        // 创建一个和原Bitmap大小相同的空Bitmap
        Bitmap circleBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // 创建着色器
        Shader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);

        // 计算圆形的半径
        float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f;

        // 绘制圆形
        canvas.drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, radius, paint);

        return circleBitmap;
    }

    /**
     * Re-reads membership when a memberPaySuccess broadcast arrives, so templates blocked by
     * memberStatus 0 can open without leaving the screen.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("memberPaySuccess")) {
                getMemberStatus();
            }
        }
    };

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        DialogHelper.resetIsShow();
        if (v.getId() == R.id.choosePic) {
            // Storage permissions are requested first. On grant, the gallery opens for a single
            // image with no camera, GIF or preview, and the result comes back through
            // onActivityResult under CHOOSE_REQUEST.
            new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                if (granted) { // 在android 6.0之前会默认返回true
                    PictureSelector.create(BallCoverActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_default_style)
                            .maxSelectNum(1)
                            .isCamera(false)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .imageSpanCount(2)
                            .selectionMode(PictureConfig.SINGLE)
                            .previewImage(false)
                            .compress(false)
                            .isGif(false)
                            .previewEggs(false)
                            .previewVideo(false)
                            .videoMaxSecond(0)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                } else {
                    // On denial, TDevice is handed a title and message asking the user to enable
                    // storage access in the system settings.
                    TDevice.getAppDetailSettingIntent(BallCoverActivity.this, "此功能需要访问手机SD卡权限", "\"高球玩伴\"需要使用手机SD卡权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                }
            });
        }
        // This check starts a separate if/else-if chain from the choosePic check above, so
        // download and share are mutually exclusive but choosePic is tested on its own.
        if (v.getId() == R.id.downloadBtn) {
            if (templs == null) {
                return;
            }
            // Member-only templates ("1") open the membership dialog instead of saving while
            // memberStatus is 0.
            if ("1".equals(templs.get(mSelectedItem).getIsMember()) && memberStatus == 0) {
                DialogHelper.showTopDialog(true, 0, "jmcjk");
                return;
            }
            // The capture, saving and gallery sync all run on the UI thread. The MIME type falls
            // back to a lookup by file extension when the content-based lookup returns null.
            Bitmap viewBitmap = ScreenShotUtil.getViewBitmapNoReset(ballCoverArea);
            String path = ImageUtil.saveBitmapNoCompress(viewBitmap);
            String mimeType = MediaUtils.getMimeType(SysApp.getInstance(), path);
            if (mimeType == null) {
                mimeType = MediaUtils.getMimeTypeFromExtension(path);
            }
            MediaUtils.syncMediaToGallery(SysApp.getInstance(), path, mimeType);
            ToastManager.showToastInLongBottom(BallCoverActivity.this, "保存成功");
        } else if (v.getId() == R.id.shareBtn) {
            if (templs == null) {
                return;
            }
            if ("1".equals(templs.get(mSelectedItem).getIsMember()) && memberStatus == 0) {
                DialogHelper.showTopDialog(true, 0, "jmcjk");
                return;
            }
            // Capture and saving run in the background. The saved file is turned into a content
            // Uri and also passed to SendInteractionUntil.send together with the local path.
            // Launching the share intent has to go back to the UI thread.
            AsyncTaskUtil.executeAsyncTask(new AsyncTaskUtil.BackgroundCallback() {
                @Override
                public void doInBackground() {
                    Bitmap viewBitmap = ScreenShotUtil.getViewBitmapNoReset(ballCoverArea);
                    String path = ImageUtil.saveBitmapNoCompress(viewBitmap);
                    final Uri data = ImageUtil.getImageContentUri(BallCoverActivity.this, new File(path));
                    List<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("imgurl", path);
                    hashMap.put("imgurlsmall", null);

                    dataList.add(hashMap);
                    org.json.JSONArray jlabels = new org.json.JSONArray();
                    SendInteractionUntil dynamicintenet = new SendInteractionUntil();
                    dynamicintenet.send(null, dataList, "", 2, 0L, 0, jlabels);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The external app reads the image through a content Uri, so read
                            // permission is granted to its package before the intent starts.
                            BallCoverActivity.this.grantUriPermission("com.tencent.mm", data, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            ArrayList<Uri> shareImageList = new ArrayList<>();
                            shareImageList.add(data);
                            Intent shareIntent = new Intent();
                            shareIntent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
                            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareImageList);
                            shareIntent.setType("image/*");
                            shareIntent.putExtra("android.intent.extra.TEXT", "");
                            // If the target share activity is missing, a toast reports it instead
                            // of letting the launch throw.
                            try {
                                startActivity(shareIntent);
                            } catch (ActivityNotFoundException e) {
                                ToastManager.showToastInLongBottom(BallCoverActivity.this, "未安装微信");
                            }
                        }
                    });

                }
            });


        }
    }

    /**
     * A null parse leaves memberStatus unchanged. Any other response sets it to 0 only for code
     * "100" with memberStatus 2 in data, and to 1 otherwise.
     */
    private void getMemberStatus() {
        NetRequestToolsV2.queryPlayerIfMember(this, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int requestFlag) {
                super.commonConectResult(result, requestFlag);
                JSONObject jsonObject = JSONObject.parseObject(result);
                if (jsonObject == null) {
                    return;
                }
                if ("100".equals(jsonObject.getString("code"))
                        && jsonObject.getJSONObject("data") != null
                        && jsonObject.getJSONObject("data").getIntValue("memberStatus") == 2) {
                    memberStatus = 0;
                } else {
                    memberStatus = 1;
                }
            }
        });

    }

    /**
     * An inner class, not static, so it reads and writes the activity's mSelectedItem directly and
     * calls selectItemModel on a click.
     */
    class ImagePreviewAdapter extends RecyclerView.Adapter<ImagePreviewAdapter.ImageViewHolder> {

        private Context mContext;
        private List<BallCoverTempl> mDatas;

        public ImagePreviewAdapter(Context context, List<BallCoverTempl> datas) {
            mContext = context;
            mDatas = datas;
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_ball_cover, parent, false);
            return new ImageViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            // The thumbnail uses the template's htmlImage, while the selected template's
            // textureImage goes over the photo.
            Glide.with(mContext).load(mDatas.get(position).getHtmlImage()).into(holder.imageView);

            // The selected item is shown at full size, opaque and on a green background; every
            // other item is scaled to 0.9 and 0.9 alpha on white.
            if (position == mSelectedItem) {
                holder.itemView.setScaleX(1f);
                holder.itemView.setScaleY(1f);
                holder.itemView.setAlpha(1f);
                holder.itemView.setBackgroundResource(R.color.green);
            } else {
                holder.itemView.setScaleX(0.9f);
                holder.itemView.setScaleY(0.9f);
                holder.itemView.setAlpha(0.9f);
                holder.itemView.setBackgroundResource(R.color.white);
            }
            // The vip badge marks templates whose isMember is "1", the same flag that download and
            // share check.
            if ("1".equals(mDatas.get(position).getIsMember())) {
                holder.vip.setVisibility(View.VISIBLE);
            } else {
                holder.vip.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because the bound one can be stale.
                    // notifyDataSetChanged rebinds every item, which clears the old highlight.
                    if (mSelectedItem != holder.getAdapterPosition()) {
                        mSelectedItem = holder.getAdapterPosition();
                        ImagePreviewAdapter.this.notifyDataSetChanged();
                        selectItemModel();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            ImageView vip;

            public ImageViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
                vip = itemView.findViewById(R.id.vip);
            }
        }
    }

    /**
     * Returns the default display's width in pixels from its current metrics.
     */
    public int getScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
}
