package com.evlalin.golf.activity;

/**
 * 球包管理界面
 */
public class GolfBagActivity extends BaseActivity {

}
