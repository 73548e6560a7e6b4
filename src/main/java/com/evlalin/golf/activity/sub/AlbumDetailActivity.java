/*
 * Shows one album's items in a grid, lets the user pick pictures in a batch mode and saves them to
 * app storage with a progress dialog. onCreate reads the relationId and title extras, builds the
 * views and requests the album; commonConectResult fills albums, which the adapter and both
 * handlers then index by position. The adapter reports taps to handler: preview (0), select (1),
 * deselect (2) and full view (3), with 1 and 2 keeping photoUrls and its counter in step. The
 * preview screen can send back a broadcast that replaces both lists. Downloads run one task per
 * URL, and saveImagehandler adds up their progress and resets batch mode after the last file.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarevia.activity.ImagePagerActivity;
import com.quarevia.activity.PreviewDlActivity;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.AlbumDetailAdapter;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.bean.AlbumDetailBean;
import com.evlalin.golf.util.AsyncImageTask;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AlbumDetailActivity extends BaseActivity {

    private GridView album_details;
    private String relationId;
    private AlbumDetailAdapter albumDetailAdapter;
    private List<AlbumDetailBean> albums = new ArrayList<>();
    private JSONObject livealbum;
    private LinearLayout choose_number;
    private TextView album_number;
    private TextView finsh;
    private Button rightBtn;
    /**
     * Batch-selection flag: 0 is normal browsing and 1 is selection mode, switched by the right
     * title button and reset when a batch download finishes.
     */
    private int whether = 0;
    /**
     * Picture URLs the user has selected, in selection order; its size is both the shown counter
     * and the total the download progress is measured against.
     */
    private List<String> photoUrls = new ArrayList<>();
    private String title;
    /**
     * Number of downloads finished in the current batch; reset to 0 before each batch starts.
     */
    private int count = 0;
    private ProgressDialog dialog1;
    private int pos;
    private boolean ischeck;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 接收消息
            if (intent.getAction().equals(PreviewDlActivity.INTENT_ALBUM)) {
                // The preview screen sends back its whole item list and selection, so both lists
                // are replaced rather than merged, and the counter is re-read from the new
                // photoUrls.
                albums = (ArrayList<AlbumDetailBean>) intent.getSerializableExtra("AlbumDetailBean");
                albumDetailAdapter.setList(albums);
                photoUrls = (List<String>) intent.getSerializableExtra("photoUrls");
                album_number.setText(String.valueOf(photoUrls.size()));

            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_details);
        relationId = getIntent().getStringExtra("relationId");
        title = getIntent().getStringExtra("title");
        initView();
        NetRequestTools.getMissionRelationDetail(this, this, relationId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        if (title != null && !"".equals(title)) {
            initTitle(title);
        } else {
            initTitle("赛事相册");
        }
        PreviewDlActivity previewDlActivity = new PreviewDlActivity();
        previewDlActivity.setHandler(handler);
        album_details = (GridView) findViewById(R.id.album_details);
        albumDetailAdapter = new AlbumDetailAdapter(this, handler);
        album_details.setAdapter(albumDetailAdapter);
        choose_number = (LinearLayout) findViewById(R.id.choose_number);
        album_number = (TextView) findViewById(R.id.album_number);
        finsh = (TextView) findViewById(R.id.finsh);
        rightBtn = (Button) findViewById(R.id.title_right_btn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("批量下载");
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entering selection mode shows the counter bar and passes 1 to the adapter.
                // Leaving it clears every item's checked flag and photoUrls so that no earlier
                // selection survives into the next session.
                if (whether == 0) {
                    choose_number.setVisibility(View.VISIBLE);
                    albumDetailAdapter.flash(1);
                    whether = 1;
                    rightBtn.setText("取消");
                } else {
                    choose_number.setVisibility(View.GONE);
                    albumDetailAdapter.flash(0);
                    whether = 0;
                    for (int i = 0; i < albums.size(); i++) {
                        albums.get(i).setChecked(false);
                    }
                    photoUrls.clear();
                    albumDetailAdapter.flash(0);
                    rightBtn.setText("批量下载");
                }

            }
        });
        finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is downloaded without a selection. Storage permissions are requested on
                // each tap, and a denial leads to the app-settings prompt instead of a download.
                if (photoUrls.size() == 0) {
                    ToastManager.showToastInLong(AlbumDetailActivity.this, "请选择图片");

                } else {

                    RxPermissions rxPermissions = new RxPermissions(AlbumDetailActivity.this);
                    rxPermissions
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    dialog1 = new ProgressDialog(AlbumDetailActivity.this);
                                    dialog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    dialog1.setTitle("下载图片");
                                    dialog1.setMessage("正在下载");
                                    dialog1.setCancelable(false);
                                    dialog1.show();
                                    // count must start at 0 because saveImagehandler compares it
                                    // with photoUrls.size() to decide when the batch is done.
                                    count = 0;
                                    // All tasks are queued on the shared executor at once, each
                                    // with saveImagehandler as its callback and the "golf" folder
                                    // under the app files directory as its save path.
                                    for (int i = 0; i < photoUrls.size(); i++) {
                                        AsyncImageTask task = new AsyncImageTask(saveImagehandler);
                                        task.setCachePath(SysApp.getInstance().getFilesDir().getAbsolutePath() + File.separator + "golf");
                                        task.executeOnExecutor(AsyncImageTask.threadPoolExecutor, photoUrls.get(i));

                                    }

                                } else {
                                    TDevice.getAppDetailSettingIntent(AlbumDetailActivity.this, "此功能需要访问手机SD卡权限", "\"高球玩伴\"需要使用手机SD卡权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                                }
                            });
                }

            }
        });

        // The receiver is registered here, so broadcasts are only handled after initView has run.
        IntentFilter mfilter = new IntentFilter(PreviewDlActivity.INTENT_ALBUM);
        registerReceiver(mReceiver, mfilter);
    }

    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Opens the preview screen with only items whose type is not 2. The tapped
                // position is lowered once for each skipped item before it, so it stays valid in
                // the shorter list. Example: types [1, 2, 1] and arg1 = 2 give two kept items and
                // pos = 1.
                case 0://传输到另一个上面
                    PreviewDlActivity.ImageSize mImageSize = new PreviewDlActivity.ImageSize(100, 100);
                    ArrayList<String> pictureUrl = new ArrayList();
                    ArrayList<String> slimUrl = new ArrayList();
                    int pos = msg.arg1;
                    ArrayList<AlbumDetailBean> list = new ArrayList<>();
                    for (int k = 0; k < albums.size(); k++) {
                        if (albums.get(k).getType() != 2) {
                            pictureUrl.add(albums.get(k).getPicUrl());
                            slimUrl.add(albums.get(k).getSlimUrl());
                            list.add(albums.get(k));
                        } else {
                            if (k < pos) {
                                pos--;
                            }

                        }
                    }
                    PreviewDlActivity.startPreviewDlActivity(AlbumDetailActivity.this, pictureUrl, slimUrl, pos, mImageSize, list);
                    break;
                case 1:
                    // Adds the URL of the item at arg1. The count is the list size, so the same
                    // URL added twice counts twice.
                    photoUrls.add(albums.get(msg.arg1).getPicUrl());
                    album_number.setText(String.valueOf(photoUrls.size()));
                    break;

                case 2://删除的判断
                    // Removes by URL, not by position, so only the first matching entry goes.
                    photoUrls.remove(albums.get(msg.arg1).getPicUrl());
                    album_number.setText(String.valueOf(photoUrls.size()));
                    break;
                // Opens the full-size pager. Up to 200 items, it passes every non-type-2 item and
                // shifts the position as in case 0. Above 200, it passes only the tapped item at
                // index 0. The display list uses the slim URL when there is one and the full URL
                // otherwise.
                case 3://大图展示
                    ImagePagerActivity.ImageSize mImageSize1 = new ImagePagerActivity.ImageSize(100, 100);
                    List<String> thumbsImages = new ArrayList<>();
                    List<String> photosImages = new ArrayList<>();
                    List<String> displayImages = new ArrayList<>();
                    ArrayList<AlbumDetailBean> list1 = new ArrayList<>();
                    int pos1 = msg.arg1;
                    int curPos = 0;
                    if (albums.size() <= 200) {
                        for (int i = 0; i < albums.size(); i++) {
                            if (albums.get(i).getType() != 2) {
                                thumbsImages.add(albums.get(i).getSlimUrl());
                                if (albums.get(i).getSlimUrl() != null) {
                                    displayImages.add(albums.get(i).getSlimUrl());
                                } else {
                                    displayImages.add(albums.get(i).getPicUrl());

                                }
                                photosImages.add(albums.get(i).getPicUrl());
                                list1.add(albums.get(i));
                            } else {
                                if (i < pos1) {
                                    pos1--;
                                }

                            }
                        }
                        // curPos is only set here; in the large-album branch it stays 0 because
                        // the pager gets a single item.
                        curPos = pos1;
                    } else {//数据量比较大的时候只将当前数据显示在大图界面
                        if (albums.get(pos1).getSlimUrl() != null) {
                            displayImages.add(albums.get(pos1).getSlimUrl());
                        } else {
                            displayImages.add(albums.get(pos1).getPicUrl());
                        }
                        thumbsImages.add(albums.get(pos1).getSlimUrl());
                        photosImages.add(albums.get(pos1).getPicUrl());
                        list1.add(albums.get(pos1));
                    }
                    ImagePagerActivity.startImagePagerActivity(AlbumDetailActivity.this, photosImages, thumbsImages, displayImages, curPos, mImageSize1, list1);
                    break;
            }

        }
    };
    Handler saveImagehandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            // Overall percent = (arg1 / 100 + finished files) / total files * 100, so arg1 is read
            // as the current file's percent. Example: 4 files, 2 done, arg1 = 40 gives (0.4 + 2) /
            // 4 * 100 = 60, shown as "60%".
            float all = photoUrls.size();
            float current = (float) msg.arg1 / 100 + count;
            float scale = (current / all) * 100;

            DecimalFormat df = new DecimalFormat("##");
            dialog1.setMessage("正在下载(" + df.format(scale) + "%" + ")");
            // 999: 单张图片下载完成
            if (msg.what == 999) {
                count++;
                String filePath = (String) msg.obj;
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(filePath));
                intent.setData(uri);
                sendBroadcast(intent);

                // Once count reaches the number of selected URLs, the dialog closes. If batch mode
                // is on, it is reset the same way as the cancel button: checks cleared, list
                // emptied, counter set to 0.
                if (count == photoUrls.size()) {
                    dialog1.dismiss();
                    if (whether == 1) {//下载完成取消批量下载
                        for (int i = 0; i < albums.size(); i++) {
                            albums.get(i).setChecked(false);
                        }
                        photoUrls.clear();
                        choose_number.setVisibility(View.GONE);
                        albumDetailAdapter.flash(0);
                        whether = 0;
                        album_number.setText(String.valueOf(photoUrls.size()));
                        rightBtn.setText("批量下载");

                    }
                }

            }
        }

        ;
    };

    @Override
    public void commonConectResult(String result, int cmdAction) {
        ProgressManager.closeProgress();
        // The progress indicator is closed first, so a failed or empty response still removes it
        // before the toast.
        if (result == null || result.length() == 0) {
            ToastManager.showToastInShortBottom(this, "网络请求异常");
            return;
        }
        // For action 1400, the item array is read from data.infoList and replaces albums outright.
        // photoUrls is left untouched.
        if (cmdAction == 1400) {
            JSONObject object = JSONObject.parseObject(result);
            livealbum = object.getJSONObject("data");
            String livealbums = livealbum.getString("infoList");
            albums = JSONArray.parseArray(livealbums, AlbumDetailBean.class);
            albumDetailAdapter.setList(albums);

        }
    }


}
