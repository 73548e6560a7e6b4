/*
 * Lets the user write a post with text and either up to nine images or one video, then hands it to
 * SendInteractionUntil. onCreate reads the intent extras, initView wires the views and the drag
 * handling, and initRecycler switches the screen between an image grid and a single video cover;
 * initLabels runs after every switch. selectList and videoPath are the shared state. The
 * item-click dialog opens the camera or the gallery, onActivityResult merges what comes back into
 * those two fields and calls initRecycler again, and the send button turns both into the upload
 * list.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chaowen.commentlibrary.emoji.EmojiconEditText;
import com.chaowen.commentlibrary.util.SystemUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.quarevia.activity.ImagePagerActivity;
import com.quarevia.activity.VideoActivity;
import com.quarevia.fragment.MomentsFragment;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.EditMomentsAdapter;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.bean.PersonalityLabelBean;
import com.evlalin.golf.inf.OnRecyclerItemClickListener;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.reply.view.PublishCommentView;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.GlideEngine;
import com.evlalin.golf.util.ImageHelper;
import com.evlalin.golf.util.ImageUtil;
import com.evlalin.golf.util.ItemCallbackHelper;
import com.evlalin.golf.util.MediaFileUtils;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SendInteractionUntil;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.LabelsView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.SimpleImageView;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles clicks and long clicks for its own views itself, dispatching on the view id in onClick
 * and onLongClick.
 */
public class EditMomentsActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener{
    private Activity mActivity;
    private EmojiconEditText mEditText;
    private PublishCommentView mCommentView;

    private static EditMomentsActivity instance;

    /**
     * An empty or null videoPath means image mode; filePath holds the latest camera result.
     */
    private String filePath,videoPath;
    /**
     * Image paths in display order. Position i in the grid is selectList.get(i), and the send step
     * uploads them in this order.
     */
    private ArrayList<String> selectList = new ArrayList<>();
    private List<HashMap<String, String>> imgList = new ArrayList<>(); // 图片集合
    /**
     * Sent as the scope argument: the picker sets it to 1 for the first choice and 0 for the
     * second.
     */
    private int scope = 0;

    private int busType;
    private long busId;
    private String sendText;

    private String content;

    /**
     * Lazily creates one instance with the constructor and caches it in the static field on the
     * first call; onCreate never assigns that field.
     */
    public static EditMomentsActivity getInstance() {
        if (instance == null) {
            instance = new EditMomentsActivity();
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_moments);
        mActivity=this;
        filePath = getIntent().getStringExtra("filePath");
        videoPath = getIntent().getStringExtra("videoPath");
        selectList= getIntent().getStringArrayListExtra("selectPhotos");
        busId=getIntent().getLongExtra("busId",0);
        // busType defaults to 2 when the extra is absent; any other value shows the scope picker
        // and starts scope at 1.
        busType=getIntent().getIntExtra("busType",2);
        if(busType!=2){
            scope=1;
        }
        content=getIntent().getStringExtra("content");

        // initView has to run before initRecycler, because initRecycler uses momentsAdapter,
        // mRecyclerView, mView, mHintText and limitLayout, which initView assigns.
        initView();
        initRecycler(selectList,videoPath);

        findViewById(R.id.hint_layout).setOnClickListener(this );
    }

    private void initView() {
        Button title_right_btn= (Button) findViewById(R.id.title_right_btn);
        mEditText= (EmojiconEditText) findViewById(R.id.et_text);

        mCommentView= (PublishCommentView) findViewById(R.id.reply_comment_view);
        // The comment view inserts into this edit text, so emoji input lands in the post body.
        mCommentView.setEditText(mEditText);
        Button title_back_butn= (Button) findViewById(R.id.title_back_butn);
        limit= (TextView) findViewById(R.id.limit_circle);
        mTextView= (TextView) findViewById(R.id.delete);
        mHintText=(TextView) findViewById(R.id.hint_text) ;
        limitLayout= (LinearLayout) findViewById(R.id.layout_limit_circle);
        if(busType!=2){
            limitLayout.setVisibility(View.VISIBLE);
        }

        title_back_butn.setOnClickListener(this);
        limitLayout.setOnClickListener(this);
        title_right_btn.setVisibility(View.VISIBLE);
        title_right_btn.setText("发送");
        title_right_btn.setOnClickListener(this);

        mEditText.setText(content);
        //初始化recyclerView
        mView= (SimpleImageView) findViewById(R.id.preview_img);
        mRecyclerView= (RecyclerView) findViewById(R.id.recyclerView);
        momentsAdapter=new EditMomentsAdapter(mActivity);
        // Four columns, so the grid grows one row for every four cells.
        mLayoutManager=new StaggeredGridLayoutManager(4,StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(momentsAdapter);
        // ItemCallbackHelper gets the adapter so drags can reorder or delete items; its
        // DragListener, set below, drives the delete strip.
        ItemCallbackHelper itemCallbackHelper = new ItemCallbackHelper(momentsAdapter);
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemCallbackHelper);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // A position below selectList.size() is an existing image and opens the pager; any
                // other position is handled as the add cell.
                final int pos = vh.getLayoutPosition();
                if(pos< selectList.size()){//查看图片
                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(vh.itemView.getMeasuredWidth(), vh.itemView.getMeasuredHeight());
                    ImagePagerActivity.startImagePagerActivity(mActivity, selectList, pos, imageSize);
                }else{
                    AlertDialog.Builder build=  new AlertDialog.Builder(mActivity)
                            .setItems(new CharSequence[]{ "拍摄", "从相册中选择"}, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0:// 拍摄
                                            Intent takePhotoIntent = new Intent(mActivity, OpenCameraForMomentsActivity.class);
                                            // pos > 0 means images are already chosen, and that is
                                            // passed on as isTakePhoto.
                                            takePhotoIntent.putExtra("isTakePhoto",pos>0);
                                            takePhotoIntent.putExtra("isadd",true);
                                            mActivity.startActivityForResult(takePhotoIntent, EditMomentsAdapter.EDIT_RESQUEST_CODE);
                                            break;
                                        case 1:// 从相册中选择
                                            // With images already chosen, only images may be
                                            // picked, and the cap keeps the total at nine; for
                                            // example, pos 3 gives maxSelectNum 6. With none
                                            // chosen, images or videos are allowed, nine at most,
                                            // and videos are limited to 1*60*2 = 120 seconds.
                                            if(pos>0){
                                                PictureSelector.create(mActivity)
                                                        .openGallery(PictureMimeType.ofImage())
                                                        .imageEngine(GlideEngine.createGlideEngine())
                                                        .theme(R.style.picture_default_style)
                                                        .maxSelectNum(9 - pos)
                                                        .imageSpanCount(4)
                                                        .selectionMode(PictureConfig.MULTIPLE)
                                                        .previewImage(true)
                                                        .compress(false)
                                                        .isCamera(false)//是否显示拍照按钮
                                                        .isGif(false)//是否显示gif
                                                        .previewEggs(true)
                                                        .forResult(REQUEST_CODE);
                                            }else{
                                                PictureSelector.create(mActivity)
                                                        .openGallery(PictureMimeType.ofAll())
                                                        .theme(R.style.picture_default_style)
                                                        .imageEngine(GlideEngine.createGlideEngine())
                                                        .maxSelectNum(9)
                                                        .imageSpanCount(4)
                                                        .isCamera(false)//是否显示拍照按钮
                                                        .selectionMode(PictureConfig.MULTIPLE)
                                                        .previewVideo(true)
                                                        .compress(false)
                                                        .isGif(false)
                                                        .previewEggs(true)
                                                        .previewVideo(true)
                                                        .videoMaxSecond(1*60*2)
                                                        .forResult(REQUEST_CODE);
                                            }
                                            break;
                                        default:
                                            break;
                                    }

                                }
                            });
                    final AlertDialog ad=build.create();
                    ad.show();


                }

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // Below nine images, the cell at index size() is the add cell and cannot be
                // dragged; with 5 images, position 5 is rejected. At nine images every cell can be
                // dragged.
                if((selectList.size()<9&&vh.getLayoutPosition()!= selectList.size())||selectList.size()==9){
                    itemTouchHelper.startDrag(vh);
                }
            }

        });
        itemCallbackHelper.setDragListener(new ItemCallbackHelper.DragListener() {
            @Override
            public void deleteState(boolean isDelete) {
                // Both branches set the same red background; only the text changes, depending on
                // whether the item is over the delete area.
                if (isDelete) {
                    mTextView.setBackgroundResource(R.color.red);
                    mTextView.setText("放开手指，进行删除");
                } else {
                    mTextView.setBackgroundResource(R.color.red);
                    mTextView.setText("拖到此处，进行删除");
                }
            }

            @Override
            public void dragState(boolean isStart) {
                // The delete strip is visible only while a drag is in progress.
                if (isStart) {
                    mTextView.setVisibility(View.VISIBLE);
                } else {
                    mTextView.setVisibility(View.GONE);
                }
            }
        });
        labels = findViewById(R.id.labels);
        labelsView = (LabelsView) findViewById(R.id.labels_view);
    }

    private void initLabels(){
        // Labels are shown only in video mode, and each time this runs with a video the list is
        // fetched again.
        if (videoPath == null || videoPath.equals("")) {
            labels.setVisibility(View.GONE);
        }else{
            labels.setVisibility(View.VISIBLE);
            //标签数据拉取
            NetRequestTools.getBasicStaticDataList(this, new SampleConnection() {
                @Override
                public void commonConectResult(String returnValue, int connectRequest) {
                    super.commonConectResult(returnValue, connectRequest);
                    // The progress indicator is closed before parsing, whatever the response code.
                    ProgressManager.closeProgress();
                    JSONObject json = JSONObject.parseObject(returnValue);
                    String code = json.getString("code");

                    // Only code "100" fills the view. Each entry's "value" becomes the label code
                    // and its "name" the label name, and the first label is preselected with
                    // setSelects(0).
                    if (code.equals("100")) {
                        JSONObject data = json.getJSONObject("data");
                        JSONArray list = data.getJSONArray("list");
                        List<PersonalityLabelBean.MultiLabelListBean.LabelListBean> labels =new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            JSONObject s=list.getJSONObject(i);
                            PersonalityLabelBean.MultiLabelListBean.LabelListBean bean =new PersonalityLabelBean.MultiLabelListBean.LabelListBean();
                            bean.setLabelCode(s.getString("value"));
                            bean.setLabelName(s.getString("name"));
                            labels.add(bean);
                        }
                        labelsView.setLabels(labels);

                        labelsView.setSelects(0);
                    }
                }
            }, "VIDEO_LABLE_TYPE");
        }
    }

    /**
     * 设置位置
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    private void initLayout(int left,int top,int right, int bottom){
        // Moves the scope picker row by setting its top margin. The cast needs the row's parent to
        // be a RelativeLayout.
        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) limitLayout.getLayoutParams();
        ll.setMargins(left, top, right, bottom);
        limitLayout.setLayoutParams(ll);
    }

    /**
     * Request code for gallery results, told apart from EditMomentsAdapter.EDIT_RESQUEST_CODE in
     * onActivityResult.
     */
    private static final int REQUEST_CODE = 188;
    private View labels;
    private LabelsView labelsView;

    private SimpleImageView mView;
    private void initRecycler(ArrayList<String> selectList,String videoPath) {
        if(videoPath!=null&&!"".equals(videoPath)){
            mRecyclerView.setVisibility(View.GONE);
            this.selectList = new ArrayList<>();
            momentsAdapter.setDatas(this.selectList);
            Bitmap bitmap = ImageHelper.getFirstFrame(videoPath);
            bitmap = ImageHelper.createWaterMaskCenter(bitmap, BitmapFactory.decodeResource(getResources(), R.drawable.ic_video_play));
            mView.setVisibility(View.VISIBLE);
            mView.setOnClickListener(this);
            videoImage = ImageUtil.saveBitmap(bitmap);
            mView.setUrl("file://" + videoImage);
            mView.setOnLongClickListener(this);

            mHintText.setText("长按可删除当前视频");
            initLayout(0,CommonTool.dip2px(this, 280),0,0);
        }else {
            mView.setVisibility(View.GONE);
            //显示图片
            mRecyclerView.setVisibility(View.VISIBLE);
            momentsAdapter.setDatas(selectList);
            mHintText.setText("长按可删除和调整顺序，最多可分享9张");
            // The offset of the scope row steps with the image count: under 4 images gives 260dp,
            // 4 to 7 gives 350dp, 8 or 9 gives 440dp, converted with dip2px.
            if(selectList.size()<4) {
                initLayout(0,CommonTool.dip2px(this, 260),0,0);
            }else if(selectList.size()<8){
                initLayout(0,CommonTool.dip2px(this, 350),0,0);
            }else {
                initLayout(0,CommonTool.dip2px(this, 440),0,0);
            }
        }

        // Runs on every rebuild, so going back to images hides the labels again.
        initLabels();
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.preview_img:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("是否删除视频").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming clears videoPath and rebuilds in image mode with the current
                        // selectList, which is empty after video mode.
                        videoPath = "";
                        initRecycler(EditMomentsActivity.this.selectList,null);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
                break;
        }

        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            // Tapping the hint area hides the emoji panel and the soft keyboard.
            case R.id.hint_layout:
                mCommentView.setVisibility(View.GONE);
                SystemUtil.hideSoftKeyboard(mEditText);
                break;
            case R.id.layout_limit_circle:
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                final String[] content = new String[]{
                        "球局",
                        "球友圈"
                };
                // Choice 0 sets scope 1 and choice 1 sets scope 0; the row label shows the chosen
                // text from the same array.
                builder.setItems(content, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        switch (which) {
                            case 0:
                                scope=1;
                                limit.setText(content[0]);
                                break;
                            case 1:
                                scope = 0;
                                limit.setText(content[1]);
                                break;
                        }
                    }
                });
                AlertDialog off = builder.create();
                off.show();
                break;
            case R.id.preview_img:
                intent = new Intent(mActivity, VideoActivity.class);
                intent.putExtra("videoUrl", videoPath);
                startActivity(intent);
                break;
            case R.id.title_back_butn:
                AlertDialog.Builder buider=new AlertDialog.Builder(this);
                buider.setTitle("温馨提示");
                buider.setCancelable(true);
                buider.setMessage("确定要退出编辑吗？");
                // The confirm action is on the negative button and cancel is on the neutral one;
                // the null listener just dismisses the dialog.
                buider.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                       finish();
                    }
                }).setNeutralButton("取消",null);
                buider.show();
                break;
            case R.id.title_right_btn:
                TDevice.hideSoftKeyboard(mEditText);
                sendText=mEditText.getText().toString();
                //发布数据
                if(selectList.isEmpty()&&(videoPath==null|| "".equals(videoPath))){
                    if(TextUtils.isEmpty(sendText)){
                        ToastManager.showToastInShort(mActivity,"不能发表空白内容哦~");
                        return;
                    }
                }

                // A local list that shadows the imgList field. Each image entry gets its path as
                // imgurl and videoImage as imgurlsmall, which is the last cover saved in this
                // session or null if none was made.
                List<HashMap<String, String>> imgList = new ArrayList<>();
                for (int i = 0; i < selectList.size(); i++) {
                    HashMap<String, String> img = new HashMap<>();
                    img .put("imgurl", selectList.get(i));
                    img.put("imgurlsmall", videoImage);
                    imgList.add(img);
                }
                // The video entry is added only when selectList is empty, using the video path and
                // its cover.
                if(videoPath!=null&&!"".equals(videoPath)&&selectList.size()==0){
                    HashMap<String, String> img = new HashMap<>();
                    img .put("imgurl", videoPath);
                    img.put("imgurlsmall", videoImage);
                    imgList.add(img);
                }

                // The selected indices point into labels. Each becomes an object with labelValue
                // set to the name and labelKind set to the code. org.json's put declares a checked
                // JSONException, hence the try/catch; a half-filled object is still appended.
                List<PersonalityLabelBean.MultiLabelListBean.LabelListBean> labels = labelsView.getLabels();
                List<Integer> selectLabels = labelsView.getSelectLabels();
                org.json.JSONArray array =new org.json.JSONArray();
                for(int i=0;i<selectLabels.size();i++){
                    org.json.JSONObject objectLabel =new org.json.JSONObject();
                    try{
                        objectLabel.put("labelValue",labels.get(selectLabels.get(i)).getLabelName());
                        objectLabel.put("labelKind",labels.get(selectLabels.get(i)).getLabelCode());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    array.put(objectLabel);
                }
                // Sending is started, and then the broadcast goes out and the activity finishes
                // right away without waiting for a result.
                new SendInteractionUntil().send(null, imgList, sendText, busType, busId, this.scope,array
                );
                sendBroadcast(new Intent(MomentsFragment.SET_CURRENT_ITEM));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 准确来说,这是一个封面图
     */
    private String videoImage;

    private EditMomentsAdapter momentsAdapter;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private TextView mTextView;
    private TextView mHintText;
    private TextView limit;
    private LinearLayout limitLayout;



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled camera or gallery leaves the state unchanged.
        if(resultCode==RESULT_OK){
            if(requestCode== EditMomentsAdapter.EDIT_RESQUEST_CODE){
                filePath=data.getStringExtra("filePath");
                // Camera result: a file that is not an image clears the images and switches to
                // video mode; an image is appended to the grid.
                if(!MediaFileUtils.isImageFileType(filePath)){
                    this.selectList.clear();
                    videoPath=filePath;
                    initRecycler(this.selectList,filePath);
                }else {
                    this.selectList.add(filePath);
                    initRecycler(this.selectList,null);
                }
            }else if(requestCode ==REQUEST_CODE){
                List<String> pathList = new ArrayList<>();
                List<String> selectedTmpPaths = new ArrayList<>();
                // This local list shadows the field; this.selectList below is the field.
                List<LocalMedia> selectList= PictureSelector.obtainMultipleResult(data);
                int videoSize =0;
                for (int i = 0; i < selectList.size(); i++) {
                    LocalMedia media=selectList.get(i);
                    // A compressed path is used when one exists. Only uncompressed items are
                    // checked for video, and videoPath keeps the last video path seen.
                    if (media.isCompressed()) {
                        selectedTmpPaths.add(media.getCompressPath());
                    } else {
                        selectedTmpPaths.add(media.getRealPath());
                        String path = media.getRealPath();
                        if(!MediaFileUtils.isImageFileType(path)){
                            videoSize++;
                            videoPath=path;
                        }
                    }
                }
                // With more than one video, videoPath is reset, a toast is shown and nothing is
                // added. Otherwise every path is appended. For example, 2 images and 1 video give
                // videoSize 1, so videoPath is set, initRecycler enters video mode and replaces
                // selectList with an empty list.
                if (videoSize>1) {
                    videoPath="";
                    ToastManager.showToastInShort(SysApp.getInstance(),"只能选择一个视频哦~");
                } else {
                    this.selectList.addAll(selectedTmpPaths);
                    initRecycler(this.selectList,videoPath);
                }
            }
        }
    }

}
