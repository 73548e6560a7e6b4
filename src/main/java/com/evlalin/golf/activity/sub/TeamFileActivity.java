package com.evlalin.golf.activity.sub;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.TeamFileAdapter;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.bean.TeamFileBean;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.FileExtensionUtils;
import com.evlalin.golf.util.ImageHelper;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.SlideRecyclerView;
import com.evlalin.golf.widget.ToastManager;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists a group's files. Admins can upload files, and anyone can download and open them. The list
 * is refetched from the server after each upload or delete.
 */
public class TeamFileActivity extends BaseActivity {

    private String groupId="";
    private String isAdmin;
    private TeamFileAdapter teamFileAdapter;
    private SlideRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private List<TeamFileBean> list;
    private LinearLayout ll_no_data;
    private String token;

    public static void startTeamFileActivity(Context context,String groupId,String isAdmin) {
        Intent intent = new Intent(context, TeamFileActivity.class);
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
        initView();
        loadData();
        
        // The upload token is fetched once per screen. It stays null until this reply arrives. A
        // reply that cannot be parsed is only logged and leaves the token unset.
        NetRequestTools.getQiNiuYunToken(SysApp.getInstance(), new SampleConnection(){
			@Override
			public void commonConectResult(String jsonStr, int statusCode) {
				super.commonConectResult(jsonStr, statusCode);
				try {
					JSONObject obj = JSONObject.parseObject(jsonStr);
					token = obj.getJSONObject("data").getString("upToken");
				}catch (Exception e){
					e.printStackTrace();
				}
			}
        });
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("上传中...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        

        // This receives every DownloadManager completion on the device, not only downloads started
        // here. It must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
    private void initView() {
        initTitle("文件管理");
        recyclerView = (SlideRecyclerView) findViewById(R.id.recyclerView);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        teamFileAdapter = new TeamFileAdapter(this,isAdmin);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(teamFileAdapter);
        teamFileAdapter.setOnItemListener(new TeamFileAdapter.onItemListener() {
            @Override
            public void onItemClick(int pos) {
                // While a swipe menu is open, a tap only closes the menu. This keeps a tap from
                // starting a download.
                if(recyclerView.isShowMenu()){
                    recyclerView.closeMenu();
                }else{
                    downloadFile(list.get(pos));
                }
            }

            @Override
            public void onItemDelete(int pos) {
                deleteTeamFile(list.get(pos));
            }
        });
        
        findViewById(R.id.uploadFile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                String[] mimetypes = {"application/pdf","application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"};
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
                startActivityForResult(intent, 1);

            }
        });
        // Only the exact string "yes" shows the upload button. Null or any other value hides it.
        if ("yes".equals(isAdmin)) {
            findViewById(R.id.uploadFile).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.uploadFile).setVisibility(View.GONE);
        }

    }

    private ProgressDialog progressDialog;
    private void uploadFile(String path) {
        File file=new File(path);
        System.out.println(file.getAbsoluteFile());
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        final View v = getLayoutInflater().inflate(R.layout.input_dialog, null);
        final EditText editText = ((EditText)v.findViewById(R.id.inputText));
        editText.setText(file.getName());
        dialog.setView(v).setTitle("编辑文件名称")
                .setMessage("上传文件后，可以通过左滑删除").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // A blank name uploads nothing and only shows a toast. The field starts with the
                // picked file's own name.
                if (!TextUtils.isEmpty(editText.getText())) {
                    String fileName = editText.getText().toString();
                    requestUploadFile(file.getAbsolutePath(), fileName);
                }else {
                    ToastManager.showToastInLongBottom(TeamFileActivity.this, "请输入文件名称");
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();

            }
        });
        dialog.create().show();
    }

    private void requestUploadFile(String path,String fileName) {

        progressDialog.show();
        ImageHelper.uploadFileQny(TeamFileActivity.this, path, token, new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                // The dialog closes here whatever the outcome. The stored address is the fixed
                // prefix joined with the key the upload returned.
                progressDialog.dismiss();
                if (info == null || !info.isOK()) {
                    return;
                }
                String fileUrl = "http://files.example/" + key;
                NetRequestTools.saveOrUpdateAnnounceFile(TeamFileActivity.this, fileUrl, fileName, groupId, new SampleConnection() {
                    @Override
                    public void commonConectResult(String jsonStr, int statusCode) {
                        super.commonConectResult(jsonStr, statusCode);
                        // An empty string means the request produced no reply body, so nothing is
                        // reloaded.
                        if (!jsonStr.equals("")) {
                            JSONObject j = JSONObject.parseObject(jsonStr);
                            // Only code "100" reloads the list. Any other reply leaves the shown
                            // list as it was.
                            if (j.get("code").equals("100")) {
                                loadData();
                            }
                        }
                    }
                });

            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                // The dialog range is 0 to 100, while the handler reports a fraction from 0.0 to
                // 1.0. For example, 0.42 becomes 42.
                progressDialog.setProgress((int) (percent*100));
            }
        }, null));
    }

    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The value -1 is the default when the broadcast carries no download id.
            long downloadFileId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,-1);
            openDownloadedFile(downloadFileId);
        }
    };
    private void openDownloadedFile(long downloadFileId) {
        DownloadManager downloadManager= (DownloadManager) this.getSystemService(this.DOWNLOAD_SERVICE);
        DownloadManager.Query query=new DownloadManager.Query();
        query.setFilterById(downloadFileId);

        Cursor cursor=downloadManager.query(query);
        try {

        // Only a row whose status is STATUS_SUCCESSFUL opens a viewer. Failed or unknown downloads
        // are ignored without a message, and the cursor is closed either way.
        if(cursor.moveToFirst()){
            int downStatus=cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            if (downStatus == DownloadManager.STATUS_SUCCESSFUL) {
                String file=cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                String path= Uri.parse(file).getPath();
                System.out.println(path);

                File file1=new File(path);
                String mime = FileExtensionUtils.getMimeType(file1);

                Intent intent=new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Uri uriForFile = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    uriForFile = FileProvider.getUriForFile(this, this.getPackageName()+".fileprovider", file1);
                } else {
                    uriForFile = Uri.fromFile(file1);
                }

                intent.setDataAndType(uriForFile,mime);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
            }
        }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
    }

    private void downloadFile(TeamFileBean bean) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri=Uri.parse(bean.getFileUrl());
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(bean.getTitle());
        request.setDescription("文件下载中...");

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is saved in the public Downloads folder as the title, a dot and the extension
        // derived from the URL. For example, title "Rules" with extension pdf gives "Rules.pdf".
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,bean.getTitle()+"."+ FileExtensionUtils.getFileType(bean.getFileUrl()));

        downloadManager.enqueue(request);


        ToastManager.showToastInLongBottom(this, "文件下载中...");
    }

    private void deleteTeamFile(TeamFileBean fileBean) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle("确定要删除吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                NetRequestTools.removeAnnounceFile(TeamFileActivity.this, fileBean.getId(), new SampleConnection() {
                    @Override
                    public void commonConectResult(String jsonStr, int statusCode) {
                        super.commonConectResult(jsonStr, statusCode);
                        if (!jsonStr.equals("")) {
                            JSONObject j = JSONObject.parseObject(jsonStr);
                            // A successful delete refetches the list instead of removing the row
                            // locally.
                            if (j.get("code").equals("100")) {
                                loadData();
                            }
                        }
                    }
                });
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
        alertDialog.create().show();
    }

    @Override
    public void onClick(View v) {
        if(v.getId()== R.id.btn_true){
            Intent intent = new Intent();
            intent.putExtra("coupon_price","0.0");
            intent.putExtra("selectCoupon",new ArrayList<>());
            setResult(1001, intent);
            finish();
        }
    }

    private void loadData(){
        // Any open swipe menu is closed first, so it does not stay on a row whose item changes
        // after the reload.
        recyclerView.closeMenu();
        // Every reply replaces the whole list rather than appending. The fixed arguments 1 and 100
        // are sent on every call.
        NetRequestTools.getAnnouncementFileList(TeamFileActivity.this, 1, 100, groupId, new SampleConnection() {
            @Override
            public void commonConectResult(String jsonStr, int statusCode) {
                ProgressManager.closeProgress();
                if (!jsonStr.equals("")) {
                    JSONObject j = JSONObject.parseObject(jsonStr);
                    if (j.get("code").equals("100")) {
                        JSONObject data = j.getJSONObject("data");
                        list = JSONArray.parseArray(data.getString("list"), TeamFileBean.class);

                        // An empty list shows the no-data placeholder instead of the list.
                        if(list.size()==0){
                            ll_no_data.setVisibility(View.VISIBLE);
                        }else{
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
        // Request code 1 matches the file picker started by the upload button.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String path = null;
                    // From API 19 the picker returns document URIs, so the path is resolved
                    // differently by version.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        path = FileExtensionUtils.handlePathOnKitKat(this, data);
                    } else {
                        path = FileExtensionUtils.handlePathBeforeKitKat(this, data);
                    }
                    uploadFile(path);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(onComplete);
    }
}
