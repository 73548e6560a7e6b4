/*
 * Base activity for subclasses that sets the fullscreen window flag right after super.onCreate,
 * before a subclass calls setContentView, which hides the status bar.
 */
package com.evlalin.golf.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 启动页（WelcomActivity）的基类：全屏显示，没有标题栏
 */
public class SubBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
