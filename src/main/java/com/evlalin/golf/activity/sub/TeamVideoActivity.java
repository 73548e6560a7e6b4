/*
 * Shows a group's videos in a swipe-menu list, lets an admin pick one gallery video, name it and
 * upload it to Qiniu storage, and removes entries after a confirm dialog. onCreate reads the
 * intent extras, builds the views, loads the list and asks the server for an upload token, which
 * arrives asynchronously into the token field. loadData fetches the rows, then hands the same list
 * object to the adapter and keeps it as the field that the click callbacks index into. A
 * successful upload registers the file URL and name with the server. Both that save and a
 * successful delete finish by calling loadData again.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.quarevia.activity.VideoActivity;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.TeamVideoAdapter;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.bean.TeamVideoBean;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.GlideEngine;
import com.evlalin.golf.util.ImageHelper;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.SlideRecyclerView;
import com.evlalin.golf.widget.ToastManager;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.io.File;
import java.util.List;

//球队视频
public class TeamVideoActivity extends BaseActivity {

    private SlideRecyclerView recyclerView;

    private LinearLayout ll_no_data;

    /**
     * Receives isAdmin at construction, so the adapter can tell whether the current user is an
     * admin.
     */
    private TeamVideoAdapter teamFileAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Stays null until the first successful loadData. Each reload replaces it with a newly parsed
     * list.
     */
    private List<TeamVideoBean> list;
    /**
     * Qiniu upload token, filled in by the request started in onCreate. It stays null until that
     * reply parses, and requestUploadFile passes whatever value it holds at that moment.
     */
    private String token;
    /**
     * Built once in onCreate and reused for every upload. It is shown in requestUploadFile and
     * dismissed in the completion callback.
     */
    private ProgressDialog progressDialog;

    /**
     * The "" default is overwritten in onCreate by the intent extra, which is null if the caller
     * did not set it.
     */
    private String groupId = "";
    private String isAdmin;

    /**
     * Puts the extras under the same keys that onCreate reads back. isAdmin only shows the upload
     * button when it is exactly "yes".
     */
    public static void startTeamVideoActivity(Context context, String groupId, String isAdmin) {
        Intent intent = new Intent(context, TeamVideoActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("isAdmin", isAdmin);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_file);
        groupId = getIntent().getStringExtra("groupId");
        isAdmin = getIntent().getStringExtra("isAdmin");
        // initView has to run before loadData, because loadData calls recyclerView.closeMenu and
        // its callback uses the adapter and ll_no_data created here.
        initView();
        loadData();
        // Any failure to parse the reply, such as a missing "data" object, is caught and printed,
        // and token keeps its previous value.
        NetRequestTools.getQiNiuYunToken(SysApp.getInstance(), new SampleConnection(){
            @Override
            public void commonConectResult(String remoteObjectStr, int remoteCallCode) {
                super.commonConectResult(remoteObjectStr, remoteCallCode);

                try {
                    JSONObject jsonObject=JSONObject.parseObject(remoteObjectStr);
                    token=jsonObject.getJSONObject("data").getString("upToken");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Determinate with a maximum of 100, so the upload's 0.0–1.0 fraction scaled by 100 fills
        // the bar directly. Not cancelable, so only the completion callback closes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("上传中...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
    }

    private void initView(){
        initTitle("球队视频");
        recyclerView = findViewById(R.id.recyclerView);
        ll_no_data = findViewById(R.id.ll_no_data);
        teamFileAdapter = new TeamVideoAdapter(this, isAdmin);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(teamFileAdapter);
        teamFileAdapter.setOnItemListener(new TeamVideoAdapter.onItemListener() {
            @Override
            public void onItemClick(int position) {
                // While a row's swipe menu is open, a tap just closes the menu instead of opening
                // the video.
                if(recyclerView.isShowMenu()){
                    recyclerView.closeMenu();
                }else {
                    // position refers to list, the same list loadData gave the adapter. Each reload
                    // replaces both together.
                    TeamVideoBean bean = list.get(position);
                    openVideo(bean);
                }
            }

            @Override
            public void onItemDelete(int position) {
                // Does not delete yet. deleteTeamFile first asks for confirmation.
                TeamVideoBean bean = list.get(position);
                deleteTeamFile(bean);
            }
        });
        // Asks for storage permissions, then opens the gallery limited to videos with one
        // selection at most. The pick comes back through onActivityResult under CHOOSE_REQUEST. If
        // permission is denied, nothing happens.
        findViewById(R.id.uploadFile).setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View paramAnonymousView) {
                        RxPermissions rxPermissions = new RxPermissions(TeamVideoActivity.this);
                        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(granted -> {
                                    if (granted) {
                                        PictureSelector.create(TeamVideoActivity.this)
                                                .openGallery(PictureMimeType.ofVideo())
                                                .theme(R.style.picture_default_style)
                                                .maxSelectNum(1)
                                                .imageEngine(GlideEngine.createGlideEngine())
                                                .isCamera(false)
                                                .imageSpanCount(3)// 每行显示个数
                                                .selectionMode(PictureConfig.MULTIPLE)
                                                .previewImage(true)// 是否可预览图片
                                                .compress(false)// 是否压缩
                                                .isGif(false)
                                                .previewEggs(true)
                                                .previewVideo(true)
                                                .forResult(PictureConfig.CHOOSE_REQUEST);
                                    }
                                });
                    }
                });
        // Comparing from the literal means a null isAdmin takes the else branch and hides the
        // button instead of throwing.
        if(("yes").equals(isAdmin)){
            findViewById(R.id.uploadFile).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.uploadFile).setVisibility(View.GONE);
        }
    }

    /**
     * VideoActivity receives the video URL, its preview image URL and a true isQNVideoMedia flag.
     */
    private void openVideo(TeamVideoBean bean){
        Intent intent = new Intent(this, VideoActivity.class);
        intent.putExtra("videoUrl",bean.getVideoUrl());
        intent.putExtra("videoUrlImg",bean.getVideoPicUrl());
        intent.putExtra("isQNVideoMedia",true);
        startActivity(intent);
    }


    /**
     * Prefills the name box with the file's own name. Confirming with non-empty text starts the
     * upload with the absolute path. Empty text only shows a toast, and the dialog still closes
     * because AlertDialog buttons dismiss it by default.
     */
    private void uploadFile(String path){
        final File file = new File(path);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.input_dialog, null);
        final EditText editText = dialogLayout.findViewById(R.id.inputText);
        editText.setText(file.getName());
        builder.setView(dialogLayout)
                .setTitle("编辑视频名称")
                .setMessage("上传视频后，可以通过左滑删除")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(editText.getText())) {
                            String fileName = editText.getText().toString();
                            requestUploadFile(file.getAbsolutePath(),fileName);
                        }else {
                            ToastManager.showToastInLongBottom(TeamVideoActivity.this, "请输入视频名称");
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Shows the progress dialog, uploads via ImageHelper with the current token, and dismisses the
     * dialog in the completion handler whatever the outcome. A null or non-OK ResponseInfo ends
     * with a failure toast. On success the file is saved under fileName and groupId.
     */
    private void requestUploadFile(String filePath, final String fileName){
        progressDialog.show();
        ImageHelper.uploadFileQny(this, filePath, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, org.json.JSONObject response){
                progressDialog.dismiss();
                if (info == null || !info.isOK()) {
                    ToastManager.showToastInLongBottom(TeamVideoActivity.this, "上传失败");
                    return;
                }
                // The saved URL is the fixed media host prefix followed by the key the upload
                // returned.
                String remoteFileUrl = "http://media.example/" + key;
                NetRequestTools.saveVideoManagement(TeamVideoActivity.this, remoteFileUrl, fileName, groupId, new SampleConnection(){
                    @Override
                    public void commonConectResult(String remoteObjectStr, int remoteCallCode) {
                        super.commonConectResult(remoteObjectStr, remoteCallCode);

                        // An empty reply, or any code other than "100", leaves the list as it is
                        // without a message.
                        if(!remoteObjectStr.equals("")) {
                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(remoteObjectStr);
                            if (jsonObject.get("code").equals("100")){
                                loadData();
                            }
                        }
                    }
                });

            }
        }, new UploadOptions(null, null, false, new com.qiniu.android.storage.UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                // Converts the fraction into whole percent by truncation, for example 0.456
                // becomes 45.
                progressDialog.setProgress((int) (percent * 100));

            }
        }, null));
    }

    /**
     * Only the positive button sends the removal, keyed by the bean's id. A "100" reply reloads
     * the list.
     */
    private void deleteTeamFile(TeamVideoBean fileBean){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确定要删除吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NetRequestTools.removeVideoManagementList(TeamVideoActivity.this, fileBean.getId(), new SampleConnection() {
                            @Override
                            public void commonConectResult(String remoteObjectStr, int remoteCallCode) {
                                super.commonConectResult(remoteObjectStr, remoteCallCode);

                                if(!remoteObjectStr.equals("")) {
                                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(remoteObjectStr);
                                    if (jsonObject.get("code").equals("100")){
                                        loadData();
                                    }
                                }
                            }
                        });
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Closes any open swipe menu before the rows are replaced, so no menu stays open over a row
     * whose data changes. Requests page 1 with size 100 for groupId, so at most the first 100
     * videos appear.
     */
    private void loadData(){
        recyclerView.closeMenu();
        NetRequestTools.getVideoManagementListForWeb(TeamVideoActivity.this, 1, 100, groupId, new SampleConnection() {
            @Override
            public void commonConectResult(String remoteObjectStr, int remoteCallCode) {
                ProgressManager.closeProgress();
                if(!remoteObjectStr.equals("")) {
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(remoteObjectStr);
                    if (jsonObject.get("code").equals("100")){
                        // Replaces list wholesale and toggles the empty-state view on its size.
                        // The adapter is then given the same list object the click callbacks read.
                        list = JSONArray.parseArray(jsonObject.getString("rows"), TeamVideoBean.class);
                        if(list.size() == 0){
                            ll_no_data.setVisibility(View.VISIBLE);
                        }else {
                            ll_no_data.setVisibility(View.GONE);
                        }
                        teamFileAdapter.setDatas(list);
                        teamFileAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery allows one pick at most, so the first entry's real path is the chosen video.
        // It goes to uploadFile for naming.
        if(requestCode == PictureConfig.CHOOSE_REQUEST && data != null){
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            String path = selectList.get(0).getRealPath();
            uploadFile(path);
        }
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
