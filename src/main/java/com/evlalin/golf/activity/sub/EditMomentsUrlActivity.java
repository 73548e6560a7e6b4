/*
 * Lets the user write a post that shares one web link to the moments feed. The launch extra "flag"
 * picks the mode, and the fields url, imgUrl and title are shared across the steps. With 0, the
 * link, image and title come from the launching intent and show as a card. With any other value,
 * the preview button takes the link from the clipboard and loads it in a ShareWebViewFragment. The
 * send button gathers the text, image, title and link into a one-entry list and passes it to
 * SendInteractionUntil.send, then broadcasts MomentsFragment.SET_CURRENT_ITEM and closes.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.chaowen.commentlibrary.emoji.EmojiconEditText;
import com.quarevia.fragment.MomentsFragment;
import com.quarevia.fragment.ShareWebViewFragment;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.BaseWebViewFragment;
import com.evlalin.golf.reply.view.PublishCommentView;
import com.evlalin.golf.util.ImageUtil;
import com.evlalin.golf.util.SendInteractionUntil;
import com.evlalin.golf.widget.SimpleImageView;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description : 编辑朋友圈需要分享的网址
 */
public class EditMomentsUrlActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Also used as the tag of the preview fragment when initFragment replaces it.
     */
    private static String TAG = EditMomentsUrlActivity.class.getSimpleName();

    private Activity mActivity;

    /**
     * 编辑表情控件
     */
    private EmojiconEditText mEmojEt;

    /**
     * 网址控件
     */
    private EditText mUrlEt;

    /**
     * 网页预览
     */
    private ShareWebViewFragment fragment;

    /**
     * 发布编辑控件
     */
    private PublishCommentView mCommentView;

    /**
     * 预览按钮
     */
    private Button mPreViewBtn;

    /**
     * 预览布局
     */
    private LinearLayout preview_layout;

    /**
     * 网页原本链接
     */
    private String url;

    /**
     * 网页的图片链接
     */
    private String imgUrl;

    /**
     * 剪切板
     */
    private ClipboardManager manager;
    /**
     * 网页的标题
     */
    private String title;
    private LinearLayout urlBody;

    /**
     * 0 means direct share from the intent; any other value means manual entry from the clipboard.
     * It must be set in onCreate before initView, which branches on it.
     */
    private int flag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_moments_url);
        mActivity = this;
        manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // A missing extra gives 0, so the activity falls back to direct-share mode.
        flag = getIntent().getIntExtra("flag", 0);
        if (flag == 0) {//直接分享
            url = getIntent().getStringExtra("url");
            imgUrl = getIntent().getStringExtra("imgUrl");
            title = getIntent().getStringExtra("title");
        }

        initView();
    }

    /**
     * Reads only the first item of the primary clip. A null or empty text shows a toast and leaves
     * url as it was, which may be a link from an earlier preview. With no clip or zero items,
     * nothing happens and no toast is shown.
     */
    private void cutUrl() {
        if (manager.hasPrimaryClip()) {
            if (manager.getPrimaryClip().getItemCount() > 0) {
                CharSequence text = manager.getPrimaryClip().getItemAt(0).getText();
                if (text == null || "".equals(text.toString())) {
                    ToastManager.showToastInShort(mActivity, "剪切板没有链接内容，请复制链接再分享哦");
                    return;
                } else {
                    url = text.toString();
                }
            }
        }
    }

    private void initFragment() {
        fragment = new ShareWebViewFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        // The URL comes from the text field, not from the url field, so callers must fill mUrlEt
        // first, as the preview click does.
        bundle.putString("url", mUrlEt.getText().toString());
        fragment.setArguments(bundle);
        transaction.replace(R.id.fragment_webView, fragment, TAG);
        // Commits even if the activity state was already saved; the transaction may then be lost
        // when the state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        Button rightBtn = (Button) findViewById(R.id.title_right_btn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("发送");
        rightBtn.setOnClickListener(this);
        mEmojEt = (EmojiconEditText) findViewById(R.id.et_text);
        mUrlEt = (EditText) findViewById(R.id.share_url);
        mCommentView = (PublishCommentView) findViewById(R.id.reply_comment_view);
        mCommentView.setEditText(mEmojEt);
        mPreViewBtn = (Button) findViewById(R.id.preview_btn);
        preview_layout = (LinearLayout) findViewById(R.id.preview_layout);
        Button cancelBtn = (Button) findViewById(R.id.title_back_butn);
        cancelBtn.setOnClickListener(this);
        urlBody = (LinearLayout) findViewById(R.id.urlBody);
        urlBody.setOnClickListener(this);
        mPreViewBtn.setOnClickListener(this);
        // Removing the key listener and input type makes the URL field read-only; it is only
        // filled from the clipboard by the preview button.
        mUrlEt.setKeyListener(null);
        mUrlEt.setInputType(InputType.TYPE_NULL);
        SimpleImageView iv = (SimpleImageView) findViewById(R.id.urlImageIv);
        TextView tv = (TextView) findViewById(R.id.urlContentTv);
        if (flag == 0) { //直接分享
            urlBody.setVisibility(View.VISIBLE);
            findViewById(R.id.fragment_webView).setVisibility(View.GONE);
            mPreViewBtn.setVisibility(View.GONE);
            mUrlEt.setVisibility(View.GONE);
            if (imgUrl == null || "".equals(imgUrl)) {
                iv.setImageURI(new Uri.Builder().scheme("res")
                        .path(String.valueOf(R.drawable.ic_logo))
                        .build());
            } else {
                iv.setUrl(imgUrl);
            }
            tv.setText(title);


        } else {//手动输入网址
            // Manual mode hides the card and shows the web view and the preview row instead.
            urlBody.setVisibility(View.GONE);
            findViewById(R.id.fragment_webView).setVisibility(View.VISIBLE);
            preview_layout.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_butn: {
                finish();
                break;
            }
            case R.id.title_right_btn: {

                // In this mode only the hidden preview button could create the fragment, so it
                // stays null and the intent's imgUrl and title are sent as given.
                if (flag == 0) {//直接分享

                    final List<HashMap<String, String>> imgList = new ArrayList<>();
                    //获取编辑的内容
                    String content = mEmojEt.getText().toString();
                    //获取网页的图片与标题
                    if (fragment != null && fragment.getIsFinish()) {
                        imgUrl = fragment.getImgUrl();
                        title = fragment.getWebViewTitle();
                    }
                    if (url == null || "".equals(url)) {
                        ToastManager.showToastInShort(EditMomentsUrlActivity.this, "请复制粘贴一个链接");
                        return;
                    }
                    if (fragment != null) {
                        // The callback only sets imgUrl when its flag is true; the map below is
                        // built from imgUrl as it is at this moment.
                        fragment.setUrlListener(new BaseWebViewFragment.OnImgUrlListener() {
                            @Override
                            public void onUrlListener(String url, boolean flag) {
                                if (!flag) {
                                    return;
                                } else {
                                    imgUrl = url;
                                }

                            }
                        });
                    }
                    //如果获取到的图片链接是null,赋值为空
                    if (imgUrl == null) {
                        imgUrl = "";
                    } else if (imgUrl.contains("base64,")) {
                        Bitmap bit = stringToBitmap(imgUrl.substring(imgUrl.indexOf("base64,") + ("base64,").length()));
                        if (bit == null) {
                            imgUrl = "";
                        } else {
                            imgUrl = ImageUtil.saveBitmap(bit);
                        }

                    }
                    //拼接上传图片的参数
                    HashMap<String, String> map_small = new HashMap<>();
                    ArrayList<String> images = new ArrayList<String>();
                    // The same image value is sent for both the small and the full-size keys.
                    map_small.put("imgurlsmall", imgUrl);
                    map_small.put("imgurl", imgUrl);
                    map_small.put("title", title);
                    map_small.put("url", url);
                    imgList.add(map_small);
                    SendInteractionUntil sendUntil = new SendInteractionUntil();
                    sendUntil.send(null, imgList, content, 2, 0, 0, null);
                    sendBroadcast(new Intent(MomentsFragment.SET_CURRENT_ITEM));
                    finish();


                } else {//手动输入网址
                    // Sending needs a loaded preview: with no fragment the click does nothing, and
                    // while the page is loading it shows a toast.
                    if (fragment == null) {
                        return;
                    }
                    if (!fragment.getIsFinish()) {
                        ToastManager.showToastInShort(EditMomentsUrlActivity.this, "网页正在加载，请稍候");
                        return;
                    }

                    final List<HashMap<String, String>> imgList = new ArrayList<>();
                    //获取编辑的内容
                    String content = mEmojEt.getText().toString();
                    //获取网页的图片与标题
                    if (fragment != null && fragment.getIsFinish()) {
                        imgUrl = fragment.getImgUrl();
                        title = fragment.getWebViewTitle();
                    }
                    // The fragment exists only after a preview with a non-empty url, but the check
                    // still stops an empty link from being sent.
                    if (url == null || "".equals(url)) {
                        ToastManager.showToastInShort(EditMomentsUrlActivity.this, "请复制粘贴一个链接");
                        return;
                    }
                    //如果获取到的图片链接是null,赋值为空
                    if (imgUrl == null) {
                        imgUrl = "";
                    } else if (imgUrl.contains("base64,")) {
                        Bitmap bit = stringToBitmap(imgUrl.substring(imgUrl.indexOf("base64,") + ("base64,").length()));
                        if (bit == null) {
                            imgUrl = "";
                        } else {
                            imgUrl = ImageUtil.saveBitmap(bit);
                        }

                    }
                    //拼接上传图片的参数
                    HashMap<String, String> map_small = new HashMap<>();
                    ArrayList<String> images = new ArrayList<String>();
                    map_small.put("imgurlsmall", imgUrl);
                    map_small.put("imgurl", imgUrl);
                    map_small.put("title", title);
                    map_small.put("url", url);
                    imgList.add(map_small);
                    SendInteractionUntil sendUntil = new SendInteractionUntil();
                    sendUntil.send(null, imgList, content, 2, 0, 0, null);
                    sendBroadcast(new Intent(MomentsFragment.SET_CURRENT_ITEM));
                    finish();

                }

                break;


            }
            case R.id.preview_btn: {
                // The page is loaded only when cutUrl leaves a non-empty url. With an empty
                // clipboard after an earlier preview, the previous link is loaded again.
                cutUrl();
                if (url != null && !url.equals("")) {
                    mUrlEt.setText(url);
                    initFragment();
                }
                break;
            }
            case R.id.urlBody: {
                // Tapping the card opens the shared link with its title in CommonBrowserActivity.
                Intent intent = new Intent(mActivity, CommonBrowserActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                startActivity(intent);

                break;
            }
            default: {
                break;
            }

        }
    }


    /**
     * Returns null when Base64.decode throws on malformed input, when any other exception occurs,
     * or when BitmapFactory cannot decode the bytes; callers treat null as "no image".
     */
    public Bitmap stringToBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            String[] img = string.split(",");
            byte[] bitmapArray;
            // 既接受完整的data URL，也接受已去掉前缀的Base64数据
            bitmapArray = Base64.decode(img.length > 1 ? img[1] : img[0], Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
