/*
 * Shows the user's golf summary for one year as a web page and lets them switch year or share it
 * to WeChat. The year comes from the "year" intent extra, 0 if missing; getUrl builds the page
 * address from it and the current user name, and year selection and sharing both call getUrl again
 * so they use the current year. special registers two JavaScript interfaces on the web view and
 * shows a more button that drops down the menu built by getMenuPopWindow, whose two items lead to
 * selectYear and share.
 */
package com.evlalin.golf.activity.sub;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseWebActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.util.WebViewJavaScriptFunction;
import com.evlalin.golf.util.WebViewJavaScriptFunction2;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyYearZongJieActivity extends BaseWebActivity {


    private String url;
    private WebViewJavaScriptFunction webFunction;
    /**
     * Changed by selectYear; the title, reloaded page and share text all read it afresh.
     */
    private int year;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        year = getIntent().getIntExtra("year", 0);
        initTitle("我与高尔夫的" + year);
        // The more button reads menuView only when tapped, so building it after super.onCreate is
        // enough.
        menuView = getMenuPopWindow();
    }

    private PopupWindow menuView;

    @Override
    protected void special() {
        webFunction = new WebViewJavaScriptFunction(this);
        // Page scripts reach these objects under the names AndroidFunction and AndroidFunction2.
        mWebView.addJavascriptInterface(webFunction, "AndroidFunction");
        mWebView.addJavascriptInterface(new WebViewJavaScriptFunction2(this), "AndroidFunction2");

        final ImageView title_right_tv2 = (ImageView) findViewById(R.id.title_right_tv2);
        title_right_tv2.setImageResource(R.drawable.icon_more_black);
        title_right_tv2.setVisibility(View.VISIBLE);
        title_right_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下拉菜单
                menuView.showAsDropDown(title_right_tv2);
            }
        });
    }

    private void selectYear() {
        Format f = new SimpleDateFormat("yyyy");
        String nowy = f.format(new Date());
        int intnowy = Integer.parseInt(nowy);
        final CommonDialog commonDialog = new CommonDialog(this);
        final ArrayList<String> years = new ArrayList<>();
        // Years run from the current one down to 2015, newest first, so a dialog position maps
        // straight to an index in years.
        for (int i = intnowy; i >= 2015; i--) {
            String yeara = "" + i;
            years.add(yeara);
        }
        commonDialog.setTitle("选择年份");
        commonDialog.setItemsWithoutChk(years, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // year is updated before the reload and retitle because getUrl and the title text
                // both read it.
                year = Integer.parseInt(years.get(position));
                mWebView.loadUrl(getUrl());
                commonDialog.dismiss();
                initTitle("我与高尔夫的" + year);
            }
        });
        commonDialog.setNegativeButton("取消", null);
        commonDialog.show();
    }

    public PopupWindow getMenuPopWindow() {
        ViewGroup menuView = (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_item, null);
        // The layout's share view is relabelled as year selection and its cancle view as share, so
        // ids and labels differ.
        TextView select = (TextView) menuView.findViewById(R.id.share);
        select.setText("选择年份");
        TextView share = (TextView) menuView.findViewById(R.id.cancle);
        share.setText("分享");
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectYear();
                MyYearZongJieActivity.this.menuView.dismiss();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
                MyYearZongJieActivity.this.menuView.dismiss();
            }
        });

        // Focusable with a transparent, non-null background, so touches outside it and the back
        // key close the menu before reaching the page.
        PopupWindow pw = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setContentView(menuView);
        // 设置动画效果
        pw.setAnimationStyle(R.style.menuPopAnimStyle);
        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setBackgroundDrawable(new ColorDrawable(0));
        // 点击popuwindow外的区域这个popupwindow会消失
        pw.setOutsideTouchable(true);

        return pw;
    }

    @Override
    public String getUrl() {
        // Also stores the result in url; each call rebuilds it from the current year and user
        // name.
        url = "https://www.golf-app.example/golf/match/Performance/Performance2018.html?year=" + year + "&userName=" + SysModel.getUserInfo().getUserName();
        return url;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Replaces the base title setup: sets the centre text and makes the back button behave like
     * the system back key.
     */
    protected void initTitle(String title) {
        //标题
        ((TextView) findViewById(R.id.title_center_tv)).setText(title);
        //返回按钮
        findViewById(R.id.title_back_butn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    public void share() {
        // Registers with WeChat on every share; the page link and the yearly summary description
        // are fixed when the dialog opens.
        final IWXAPI api = WXUtil.regToWx(this);
        final String pageUrl = getUrl();
        final String dersc = year + "年度总结";

        final ShareDialog dialog = new ShareDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.share_title);

        // 自定义添加条目点击事件
        dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int platform) {
                // The platform chosen in the dialog is passed through, and the share title joins
                // the user's nickname with the year.
                WXUtil.shareWebPageCommon(MyYearZongJieActivity.this, api, platform, dersc, pageUrl, SysModel.getUserInfo().getNickName() + "与高尔夫的" + year);
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }
}
