/*
 * Hosts MyTouristsFragment, which lists unregistered friends, and adds a title button that cycles
 * between edit and delete. The first tap on "编辑" turns on the fragment's checkboxes, takes its
 * selected-player list, and rebinds the button to a delete handler. Delete asks for confirmation
 * and sends removeTourist with that list. A successful 1288 reply, or pressing cancel, clears the
 * selection and calls initViews, which resets the button text and hands the click back to this
 * activity, so the cycle can start again. Back presses go to the fragment first.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.BaseFragment;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class MyTouristActivity extends BaseActivity {
    private static final String TAG = "BALLS_TAG";
    /**
     * Read only in onBackPressed; the fragment field keeps the strong reference used everywhere
     * else.
     */
    private SoftReference<Fragment> mFragment;
    private MyTouristsFragment fragment;
    private ArrayList<String> players = new ArrayList<String>();
    private Button title_right;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment);
        initTitle("未注册好友");
        initViews();
        init();
    }

    private void initViews() {
        title_right = findViewById(R.id.title_right_btn);
        title_right.setVisibility(View.VISIBLE);
        title_right.setText("编辑");
        title_right.setOnClickListener(this);
    }


    /**
     * Puts the fragment into the container under TAG; a failure is only printed, and mFragment is
     * then left unset.
     */
    protected void init() {
        try {
                fragment = new MyTouristsFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            fragmentTransaction.replace(R.id.container, fragment, TAG);
            fragmentTransaction.commitAllowingStateLoss();
            mFragment = new SoftReference<Fragment>(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded straight to the fragment, and only when data is non-null.
        if (data != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // If the fragment's onBackPressed returns true, the back press is consumed; otherwise the
        // default behavior runs.
        if (mFragment != null && mFragment.get() != null && mFragment.get() instanceof BaseFragment) {
            if (!((BaseFragment) mFragment.get()).onBackPressed())
                super.onBackPressed();
        } else
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_btn:
                title_right.setText("删除");
                fragment.setShowCheckBox(true);
                // players is taken from the fragment once, when edit mode starts; the delete
                // listener checks its size each time it is tapped.
                players = fragment.getPlayers();
                // Replaces this activity as the button's listener; initViews later sets it back,
                // which ends delete mode.
                title_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With nothing selected, only a toast is shown and no request is sent.
                        if (players.size() > 0) {
                            DelectTourist();
                        } else {
                            ToastManager.showToastInShort(MyTouristActivity.this, "请选择您要删除的游客");
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void commonConectResult(String result, int methodId) {
        ProgressManager.closeProgress();
        if (result == null || result.length() == 0) {
            ToastManager.showToastInShortBottom(this, "网络请求异常");
            return;
        }
        // 根据ID分发处理结果
        switch (methodId) {
            // Reply to removeTourist; on success the selection is cleared and the button returns
            // to "编辑".
            case 1288:
                JSONObject object = JSONObject.parseObject(result);
                if (object.get("code").equals("100")) {
                    ToastManager.showToastInShort(MyTouristActivity.this,"删除游客成功");
                    players.clear();
                    fragment.removePlayers();
                    initViews();
                }
                break;
            default:
                break;
        }
    }

    public void DelectTourist(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(MyTouristActivity.this).setTitle("温馨提示").setMessage("确定要删除游客吗 ?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the current selection; the result comes back to commonConectResult
                        // as id 1288.
                        NetRequestTools.removeTourist(MyTouristActivity.this, MyTouristActivity.this, players);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling leaves delete mode as well: the button goes back to "编辑" and the
                // selection is cleared.
                initViews();
                players.clear();
                fragment.removePlayers();
            }
        }).setCancelable(false);
        dialog.show();
    }

}
