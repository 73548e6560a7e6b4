/*
 * Takes a photo or video for a post. capture() creates a target file, shares it through a
 * FileProvider URI and starts the camera. onActivityResult then returns the file path to the
 * caller (isadd) or opens EditMomentsActivity with the media and the busType, busId and content
 * extras. mediaFile is the state shared between capture and result; it is saved and restored
 * across recreation, so the path survives while the camera app is in front.
 */
package com.evlalin.golf.activity.sub;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.widget.ToastManager;

import java.io.File;
import java.util.ArrayList;

/**
 * 动态拍摄：用相机拍照或录像（isTakePhoto 为 true 时已选了图片，只能拍照）。
 * isadd 为 true 时把文件路径 filePath 带回发布页；否则带着拍好的图片或视频打开发布页，
 * 发布页里的业务类型、业务号和文字（busType、busId、content）由调用方传来。
 */
public class OpenCameraForMomentsActivity extends BaseActivity {
    /**
     * The request code also decides whether the result goes out as a photo or as a video.
     */
    private static final int REQUEST_PHOTO = 1;
    private static final int REQUEST_VIDEO = 2;

    /**
     * Set just before the camera starts, and read when the result comes back; the camera writes
     * into this file.
     */
    private File mediaFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the path saved in onSaveInstanceState. Without it, a recreated activity would
        // see null and drop the capture.
        if (savedInstanceState != null && savedInstanceState.getString("mediaFile") != null) {
            mediaFile = new File(savedInstanceState.getString("mediaFile"));
        }
        setContentView(R.layout.activity_open_camera_for_moments);
        initTitle("拍摄");
        findViewById(R.id.takePhoto).setOnClickListener(this);
        View takeVideo = findViewById(R.id.takeVideo);
        takeVideo.setOnClickListener(this);
        // When the caller passes isTakePhoto, the video button is hidden, so only photos can be
        // taken.
        takeVideo.setVisibility(getIntent().getBooleanExtra("isTakePhoto", false) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.takePhoto) {
            capture(MediaStore.ACTION_IMAGE_CAPTURE, ".jpg", REQUEST_PHOTO);
        } else if (v.getId() == R.id.takeVideo) {
            capture(MediaStore.ACTION_VIDEO_CAPTURE, ".mp4", REQUEST_VIDEO);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mediaFile != null) {
            outState.putString("mediaFile", mediaFile.getAbsolutePath());
        }
    }

    private void capture(String action, String suffix, int requestCode) {
        // Uses the app's external "moments" folder, or internal storage when external storage is
        // unavailable (null).
        File dir = getExternalFilesDir("moments");
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        // File names are the current millisecond time plus ".jpg" or ".mp4".
        mediaFile = new File(dir, System.currentTimeMillis() + suffix);
        // The authority must match a FileProvider declared as package name + ".fileprovider" that
        // covers this folder; otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mediaFile);
        Intent intent = new Intent(action);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Gives the camera app permission to write the capture into the URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (requestCode == REQUEST_VIDEO) {
            // Video recording is capped at 120 seconds.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 120);
        }
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // When no camera app exists, only a toast is shown. mediaFile still points at the new
            // path, but no file is written.
            ToastManager.showToastInShortBottom(this, "没有可用的相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, a lost path or a file the camera never wrote all end here, with no
        // result and no navigation.
        if (resultCode != RESULT_OK || mediaFile == null || !mediaFile.exists()) {
            return;
        }
        String filePath = mediaFile.getAbsolutePath();
        // In add mode only the path is returned, and the calling post screen inserts it.
        if (getIntent().getBooleanExtra("isadd", false)) {
            Intent result = new Intent();
            result.putExtra("filePath", filePath);
            setResult(RESULT_OK, result);
            finish();
            return;
        }
        ArrayList<String> photos = new ArrayList<String>();
        Intent intent = new Intent(this, EditMomentsActivity.class);
        // A photo goes out as a one-item selectPhotos list with an empty videoPath. A video goes
        // out with an empty list and videoPath set. filePath is always sent.
        if (requestCode == REQUEST_PHOTO) {
            photos.add(filePath);
            intent.putExtra("videoPath", "");
        } else {
            intent.putExtra("videoPath", filePath);
        }
        intent.putExtra("viewType", 0);
        intent.putExtra("filePath", filePath);
        intent.putStringArrayListExtra("selectPhotos", photos);
        // Defaults when the caller omits them: busType 2 and busId 0.
        intent.putExtra("busType", getIntent().getIntExtra("busType", 2));
        intent.putExtra("busId", getIntent().getLongExtra("busId", 0));
        intent.putExtra("content", getIntent().getStringExtra("content"));
        startActivity(intent);
        // Reports success to the caller too, then finishes, so only the edit screen stays open.
        setResult(RESULT_OK);
        finish();
    }
}
