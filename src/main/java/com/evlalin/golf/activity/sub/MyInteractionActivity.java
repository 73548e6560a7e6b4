/*
 * Shows a user's interaction feed by placing a MyInteractionFragment into the container of a
 * simple fragment layout. Callers use the static startActivity, which packs nickName for the title
 * and uuid; init hands uuid to the fragment as its uuid argument.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quarevia.fragment.MyInteractionFragment;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;

/**
 * 我的互动列表页
 */
public class MyInteractionActivity extends BaseActivity {

    /**
     * Both extras are put as given; a null nickName ends up as the text "null" in the title.
     */
    public static void startActivity(Context context, String nickName,String uuid) {
        Intent intent = new Intent(context, MyInteractionActivity.class);
        intent.putExtra("nickName",nickName);
        intent.putExtra("uuid",uuid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment);
        String nickName = getIntent().getStringExtra("nickName");
        String uuid = getIntent().getStringExtra("uuid");
        initTitle(nickName + "的动态");
        init(uuid);
    }

    protected void init(String uuid) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("uuid", uuid);
            Fragment fragment = new MyInteractionFragment();
            fragment.setArguments(bundle);
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.replace(R.id.container, fragment, "");//布局id，页面
            // commitAllowingStateLoss lets the commit proceed even after state has been saved; any
            // exception is printed and leaves the container empty.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
