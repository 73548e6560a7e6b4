/*
 * Shows the play rules for one mode and lets the user pick one to return to the caller, share one
 * as a WeChat mini program card, delete a user-owned rule, or create a new rule in
 * RuleConfigForWebActivity. The list is requested again in every onResume, and each network reply
 * arrives in commonConectResult. There, flag 1017 removes curBean from the cached listA, and every
 * other flag is parsed as a fresh rule list. A rule created by the child activity is passed
 * straight through as this activity's own result. Selecting a rule, or finishing or cancelling the
 * share dialog, closes this screen.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.RuleAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.RuleBean;
import com.evlalin.golf.bean.RuleList;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.ScreenShotUtil;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.net.URLEncoder;
import java.util.List;

/**
 * 玩法规则列表
 *
 */
public class AllRuleActivity extends BaseActivity {
    /**
     * Request code for RuleConfigForWebActivity. It is also sent to that activity under the "key"
     * extra, and onActivityResult matches on it.
     */
    private static final int REQUEST_CODE = 1000;

    private TextView addPlayRules;
    private ShareDialog dialog;
    // 规则A
    private List<RuleBean> listA;
    private ListView mListViewB;
    // 组ID
    private String groupNo;
    private RuleAdapter adapterB;
    boolean isPKConfig = false;
    private int currentPos = 0;
    /**
     * Rule chosen for deletion. It is kept in a field because the delete reply arrives later in
     * commonConectResult, which uses its id to drop the entry from listA.
     */
    private RuleBean curBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 21 the window draws its own status bar background, which is set to white here.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //需要设置这个flag才能设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(R.color.white));
            //状态栏为白色
        }

        // From API 23 the light-status-bar flag is added as well, so the status bar icons turn
        // dark and stay visible on the white bar. On API 21–22 only the white colour applies.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏字体颜色为黑色
        }
        setContentView(R.layout.activity_all_rule);
        initViews();
        fullViews();
        // Read after the views are built. The only use is the list request in onResume, which runs
        // after onCreate returns.
        groupNo = getIntent().getStringExtra("belongId");
    }


    private void initViews() {
        addPlayRules = (TextView) findViewById(R.id.addPlayRules);
        mListViewB = (ListView) findViewById(R.id.mlistviewB);
        adapterB = new RuleAdapter(this);
        mListViewB.setAdapter(adapterB);
        addPlayRules.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 新增玩法
                Intent intent = new Intent(AllRuleActivity.this, RuleConfigForWebActivity.class);
                // Mode data is copied from this activity's own launch intent; modeName is
                // forwarded under the key "ruleName". The id is fixed at "-1", and belongId is the
                // logged-in user's name rather than groupNo.
                intent.putExtra("playMode", getIntent().getStringExtra("playMode"));
                intent.putExtra("matchType", getIntent().getStringExtra("matchType"));
                intent.putExtra("ruleName", getIntent().getStringExtra("modeName"));
                intent.putExtra("htmlUrl", getIntent().getStringExtra("htmlUrl"));
                intent.putExtra("id", "-1");
                intent.putExtra("isPKModel", getIntent().getBooleanExtra("isPKModel", false));
                intent.putExtra("belongId", SysModel.getUserInfo().getUserName());
                intent.putExtra("key",REQUEST_CODE);
                startActivityForResult(intent,REQUEST_CODE);
            }
        });

        // The adapter reports which row button was tapped: 3 selects, 1 shares and 2 deletes, as
        // the case comments say.
        adapterB.setOptionListener(new RuleAdapter.OnOptionClickListener() {
            @Override
            public void optionClick(int optionType, int position) {
                currentPos = position;
                switch (optionType) {
                    case 3:
                        // 选择按钮点击事件
                        RuleBean bean = adapterB.getItem(position);
                        //通过 setResult 方法
                        Intent intent = new Intent();
                        // The chosen rule's id, templateName and extJson go back to the caller
                        // with RESULT_OK.
                        intent.putExtra("id", bean.getId());
                        intent.putExtra("templateName",bean.getTemplateName());
                        intent.putExtra("extJson",bean.getExtJson());
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    case 1:
                        // 分享按钮点击事件
                        RuleBean bean2 = adapterB.getItem(position);
                        Share(bean2.getId(),bean2.getTemplateName());
                        break;
                    case 2:
                        // 删除按钮点击事件
                        curBean =  adapterB.getItem(position);
                        // A belongId of "0" marks a system default rule, which is refused with a
                        // toast. Any other rule needs confirmation in a dialog that cannot be
                        // cancelled by tapping outside.
                        if("0".equals(curBean.getBelongId())){
                            ToastManager.showToastInShort(AllRuleActivity.this,"系统默认规则不能删除！");
                        }else{
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    AllRuleActivity.this);
                            builder.setTitle("删除玩法规则");
                            builder.setCancelable(false);
                            builder.setMessage("确定删除玩法规则吗？").setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            // The long id is turned into an int through its string
                                            // form, so an id outside the int range makes parseInt
                                            // throw. The reply comes back to commonConectResult.
                                            NetRequestTools.delGroupPlayRule(
                                                    AllRuleActivity.this,
                                                    AllRuleActivity.this,
                                                    Integer.parseInt(String.valueOf(curBean.getId())));
                                            dialog.dismiss();
                                        }
                                    }).setNegativeButton("取消", null);
                            builder.show();
                        }
                        break;


                }
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to REQUEST_CODE is handled. The child's data intent is forwarded
        // unchanged as this activity's result, so the caller receives whatever extras the child
        // set.
        switch (resultCode) {
            case RESULT_OK:
            switch (requestCode) {
                case REQUEST_CODE:
                    String id = data.getStringExtra("id");
                    String templateName = data.getStringExtra("templateName");
                    Intent intent = new Intent();
                    intent.putExtra("id", id);
                    intent.putExtra("templateName",templateName);
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                    default:
                        break;
            }
        }

    }


    private void fullViews() {
        // The title is modeName followed by "玩法规则"; a missing extra gives "null玩法规则".
        initTitle(getIntent().getStringExtra("modeName") + "玩法规则");
    }

    @Override
    public void commonConectResult(String result, int requestFlag) {
        // The progress indicator is closed first, so it goes away even if parsing below throws.
        ProgressManager.closeProgress();
        try {

            // An empty reply only shows a toast and execution goes on. Any exception from handling
            // it below is caught by the surrounding catch.
            if (result.equals("")) {
                ToastManager.showToastInShortBottom(this, "网络请求失败");
            }

            // Flag 1017 is handled locally: curBean is removed from the cached list and the view
            // is refreshed without a new request.
            if (requestFlag == 1017) {

                // Rules are matched by id. The loop breaks right after remove, because continuing
                // a for-each over a list that was just changed would throw
                // ConcurrentModificationException.
                for (RuleBean bean : listA) {
                    if (bean.getId() == curBean.getId()) {

                        listA.remove(bean);
                        break;
                    }
                }

                // If the last rule was removed, the list is hidden and the no_data view is shown.
                if (listA != null && listA.size() > 0) {
                    adapterB.setList(listA);
                    findViewById(R.id.mlistviewB).setVisibility(View.VISIBLE);
                    findViewById(R.id.no_data).setVisibility(View.GONE);
                } else {

                    findViewById(R.id.mlistviewB).setVisibility(View.GONE);
                    findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                }


                return;
            }


            // Any other flag is treated as a list reply, and its info array replaces the cached
            // listA.
            RuleList response = JSONObject.parseObject(result, RuleList.class);
            listA = response.getInfo();
            if (listA != null && listA.size() > 0) {
                adapterB.setList(listA);
                findViewById(R.id.mlistviewB).setVisibility(View.VISIBLE);
                findViewById(R.id.no_data).setVisibility(View.GONE);
            } else {

                findViewById(R.id.mlistviewB).setVisibility(View.GONE);
                findViewById(R.id.no_data).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Errors are only printed, so the list and no_data views keep their previous state.
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the request runs on every resume, the list also reloads after returning from
        // RuleConfigForWebActivity.
        NetRequestTools.getAllRuleList(AllRuleActivity.this, AllRuleActivity.this,
                getIntent().getStringExtra("playMode"),
                getIntent().getStringExtra("matchType"), groupNo, getIntent().getStringExtra("larsRule"));
    }

    /**
     * 规则分享
     * @param id 规则ID
     * @param desc 分享描述
     */
    private void Share(long id,String desc) {
        // The page URL is the sharePlayRule string resource plus the rule id; id 42 gives
        // "<sharePlayRule>?id=42".
        String shareUrl = getResources().getString(R.string.sharePlayRule);
        String pageUrl = shareUrl + "?id=" + id;
        final String title =getIntent().getStringExtra("modeName") + "规则分享";
        dialog = new ShareDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.share_title);

        // WeChat is registered on each share. The listener below captures the returned api handle.
        final IWXAPI api=WXUtil.regToWx(this);
        dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int resId) {

                // The thumbnail is a bitmap of the rule list. The inner path is URL-encoded before
                // being appended: id 42 becomes "%2Fpkpackage%2Fpages%2FRulePlayShare%3Fid%3D42".
                // Its ? and = therefore stay inside the single shareUrl parameter.
                Bitmap bBitmap = ScreenShotUtil.getViewBitmap(mListViewB);
                WXUtil.shareMiniProgram(api, pageUrl, title, desc, bBitmap,"/pages/index/index?shareUrl="+URLEncoder.encode("/pkpackage/pages/RulePlayShare?id=" + id));
                dialog.dismiss();
                // Sharing or cancelling closes the dialog and this activity too, so the caller
                // gets no selection result.
                finish();

            }
        });

        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();

    }

}
