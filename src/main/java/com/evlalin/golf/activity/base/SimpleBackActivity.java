/*
 * Hosts one fragment, picked by the integer page extra as an index into SecretaryTab values. The
 * fragment class is created by reflection, given the args bundle plus an optional ballId, and put
 * into the container. For pages 10 and 19 the title's right button is wired to start a vote screen
 * or to refresh the nearby player list. Back presses and activity results go to the hosted
 * fragment when it is a BaseFragment. Picture picker results are turned into a launch of
 * EditMomentsActivity with the chosen photo paths and at most one video.
 */
package com.evlalin.golf.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.sub.EditMomentsActivity;
import com.evlalin.golf.activity.sub.SendVoteBallActivity;
import com.evlalin.golf.fragment.NearbyPlayerFragment;
import com.evlalin.golf.fragment.secretary.SecretaryTab;
import com.evlalin.golf.util.MediaFileUtils;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 1. 需要一个layout->activity_simple_fragment
 * 2. setContentView(layout)
 * 3. Intent include KEY_PAGE / optional KEY_ARGS
 * 4. 在init()中, newInstance一个Fragment, 给Fragment设置Bundle参数, 将它加载到{layout}的Container
 */
public class SimpleBackActivity extends BaseActivity {
    /**
     * Tag under which the hosted fragment is placed in the container.
     */
    private static final String TAG = "FLAG_TAG";
    public static final String BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE";
    public static final String BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS";
    /**
     * Soft reference, so the fragment may already be cleared; every use checks get() against null
     * and falls back to the activity's default behaviour.
     */
    private SoftReference<Fragment> mFragment;
    private String videoPath="";
    private int viewType = 1;//视频和图片标识，1为图片，2为视频


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment);
        init();
    }

    /**
     * Runs after setContentView in onCreate, because the title button and the container it uses
     * must already exist.
     */
    protected void init() {
        Intent intent = getIntent();
        if (intent == null) {
            throw new RuntimeException("you must provide a page info to display");
        }

        // A missing extra defaults to 0, which selects the first SecretaryTab entry.
        int pageVal = intent.getIntExtra(BUNDLE_KEY_PAGE, 0);
        String ballId = intent.getStringExtra("ballId");

        // Pages 10 and 19 are matched on the raw int before the enum lookup, and only they get a
        // visible right title button.
        if (pageVal==10){
            sendvote();
        }
        if (pageVal==19){
            refreshPlayers();
        }
        // The value is used as an enum ordinal, so it must lie between 0 and values().length - 1.
        SecretaryTab page = SecretaryTab.values()[pageVal];
        if(page == null){
            throw new IllegalArgumentException("can not find page by value:" + pageVal);
        }
        // If the groupName extra is absent, Java string concatenation puts "null" at the start of
        // the title.
        if(pageVal == 7){//球队申请列表
            initTitle(getIntent().getStringExtra("groupName") + "入队审批列表");
        }else {
            initTitle(getResources().getString(page.getResName()));
        }
        try{
            // newInstance needs an accessible no-arg constructor; any failure in this block is
            // rethrown as IllegalArgumentException naming the page value.
            Fragment fragment = (Fragment) page.getClz().newInstance();
            Bundle args = intent.getBundleExtra(BUNDLE_KEY_ARGS);
            // ballId is merged into the args, and a bundle is created if none was passed. For
            // example, no args and ballId "12" gives a new bundle holding only ballId.
            if (ballId!=null){
                if (args == null) {
                    args = new Bundle();
                }
                args.putString("ballId", ballId);
            }
            if (args != null) {
                fragment.setArguments(args);
            }
            FragmentTransaction transaction =getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment, TAG);
            // Allowing state loss lets the commit go through even if the activity's state has
            // already been saved.
            transaction.commitAllowingStateLoss();
            mFragment = new SoftReference<Fragment>(fragment);
        }catch(Exception e){
            e.printStackTrace();
            throw new IllegalArgumentException("generate fragment error. by value:" + pageVal);
        }
    }

    @Override
    public void onBackPressed() {
        // A BaseFragment that returns true has handled back itself, so the activity is not
        // finished.
        if(mFragment != null && mFragment.get() != null && mFragment.get() instanceof BaseFragment) {
            if(!((BaseFragment) mFragment.get()).onBackPressed())
                super.onBackPressed();
        }else{
            super.onBackPressed();
        }
    }

    public void sendvote() {
        Button rightBtn = (Button) findViewById(R.id.title_right_btn);
        rightBtn.setText("发起竞猜");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(SimpleBackActivity.this,SendVoteBallActivity.class);
                in.putExtra("groupNo","0");
                startActivity(in);
            }
        });
    }

    public void refreshPlayers() {
        Button rightBtn = (Button) findViewById(R.id.title_right_btn);
        rightBtn.setText("刷新");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes the container holds a NearbyPlayerFragment, which is true when
                // this button was wired for page 19.
                NearbyPlayerFragment fragment = (NearbyPlayerFragment) getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment!=null){
                    fragment.refreshData();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(mFragment != null && mFragment.get() != null && mFragment.get() instanceof BaseFragment){
            ((BaseFragment)mFragment.get()).onActivityResult(requestCode, resultCode, data);
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }

        // Only successful results are handled here, and the progress dialog is closed first.
        if (resultCode == RESULT_OK) {
            ProgressManager.closeProgress();
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                        videoPath = null;
                        List<LocalMedia> localMediaList = new ArrayList<>();
                        // 图片选择结果回调
                        localMediaList = PictureSelector.obtainMultipleResult(data);
                        int videoCount = 0;
                        ArrayList<String> selectPhotos = new ArrayList<>();
                        for (int i=0;i<localMediaList.size();i++){
                            LocalMedia file = localMediaList.get(i);
                            // Compressed files add their compressed path and are never counted as
                            // video. Uncompressed non-image files are counted, and videoPath keeps
                            // the last one. For example, two images and one video give videoCount
                            // 1 and viewType 2.
                            if (file.isCompressed()){
                                selectPhotos.add(file.getCompressPath());
                            }else {
                                selectPhotos.add(file.getRealPath());
                                if (!MediaFileUtils.isImageFileType(file.getRealPath())){
                                    videoCount = videoCount+1;
                                    videoPath = file.getRealPath();
                                }
                            }
                        }
                        // More than one video is refused with a toast and no edit screen is
                        // opened.
                        if (videoCount > 1){
                            ToastManager.showToastInShort(this,"只能选择一个视频哦~");
                        }else {
                            Intent intent = new Intent(this, EditMomentsActivity.class);
                            if (videoCount==0){
                                viewType = 1;
                            }else {
                                viewType = 2;
                            }
                            intent.putExtra("viewType",viewType);
                            // filePath and firstFrame are always sent empty from this path.
                            intent.putExtra("filePath","");
                            intent.putExtra("firstFrame","");
                            intent.putExtra("videoPath",videoPath);
                            intent.putStringArrayListExtra("selectPhotos", selectPhotos);
                            startActivity(intent);
                        }
                    }
                    break;
            }
        }
    }
}
