/*
 * Edits a group's member-recruitment notice, publishes it and shares it through WeChat. On start
 * it reads the group number and name from the launching intent and asks the server for the current
 * recruitment data. That reply fills the text views and the mirrored string fields. Each text row
 * opens RecruitmentDetailEditActivity under its own request code, and onActivityResult writes the
 * returned text back into both the view and its field. The publish button submits the fields, not
 * the views, so the two must stay in step. A successful publish offers to share at once or to
 * close the screen.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.Recruitbean;
import com.evlalin.golf.dialog.ObjectsSelectDialog;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.HashMap;

public class NewMemberRecruitmentActivity extends BaseActivity {

    /**
     * Clickable rows that open the editors or the handicap picker; fabu is the publish button.
     */
    private View purpose, introduce, zhangcheng, groupcost, chadianfanwei, other, fabu;
    private String groupNo, groupName;
    private ImageView title_right_share;
    private ShareDialog dialog;
    private TextView purposetx, introducetx, zhangchengtx, groupcosttx, handicapfanwei, othertx;
    /**
     * Mirrors of the edited texts that are sent on publish; they start as empty strings so an
     * untouched value goes out as "" rather than null.
     */
    private String groupRegulations = "", groupPurpose = "", groupIntroduction = "", jionCost = "", otherDesc = "", groupRecruitId = "";
    private TextView groupurpose, groupjianjie, groupzhangcheng,others,entermoney;
    /**
     * Copied from the loaded recruitment data.
     */
    private int isJioned=0;
    /**
     * dersc is the share description and is set to the loaded purpose. chadianStart and chadianEnd
     * hold the handicap bounds as strings, and stay "" until the picker or the server reply sets
     * them.
     */
    private String dersc = "",shareTitle="",chadianStart="",chadianEnd="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_member_recruitment);
        initViews();
    }

    public void initViews() {
        // If the "groupName" extra is absent this is null, and the share title below then starts
        // with the text "null".
        groupName = getIntent().getStringExtra("groupName");
        groupNo = getIntent().getStringExtra("groupNo");
        // Asks for the existing recruitment so the form opens prefilled; the reply is handled in
        // commonConectResult.
        NetRequestTools.groupRecruit(this, this, groupNo);

        shareTitle = groupName +"火热招募中";
        initTitle("新成员招募");
        purpose = findViewById(R.id.purpose);
        introduce = findViewById(R.id.introduse);
        zhangcheng = findViewById(R.id.zhangcheng);
        groupcost = findViewById(R.id.money);
        chadianfanwei = findViewById(R.id.chadianfanwei);
        other = findViewById(R.id.other);
        handicapfanwei = (TextView) findViewById(R.id.handicapfanwei);
        title_right_share = (ImageView) findViewById(R.id.title_right_tv2);
        purposetx = (TextView) findViewById(R.id.purposetx);
        introducetx = (TextView) findViewById(R.id.introdusetx);
        zhangchengtx = (TextView) findViewById(R.id.zhangchengtx);
        groupcosttx = (TextView) findViewById(R.id.moneytx);
        othertx = (TextView) findViewById(R.id.othertx);
        others=findViewById(R.id.others);
        entermoney=findViewById(R.id.entermoney);
        groupurpose=findViewById(R.id.grouppurpose);
        groupjianjie=findViewById(R.id.groupjianjie);
        groupzhangcheng=findViewById(R.id.groupzhangcheng);

        fabu = findViewById(R.id.fabu);
        purpose.setOnClickListener(this);
        introduce.setOnClickListener(this);
        zhangcheng.setOnClickListener(this);
        groupcost.setOnClickListener(this);
        chadianfanwei.setOnClickListener(this);
        other.setOnClickListener(this);
        fabu.setOnClickListener(this);
        title_right_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.chadianfanwei:
                handicap();
                break;
            case R.id.title_right_tv2:
                Share();
                break;

            case R.id.purpose:
                // Each editor row follows the same pattern: pass the current text as "info", a
                // character limit as "maxNums" and the row label as "title", under request codes
                // 995 to 999, which onActivityResult maps back to the row.
                Intent intent = new Intent(this, RecruitmentDetailEditActivity.class);
                if (TextUtils.isEmpty(purposetx.getText())) {
                    intent.putExtra("info", "");
                } else {
                    intent.putExtra("info", purposetx.getText() + "");
                }
                // Purpose is limited to 40 characters; the other rows allow 200.
                intent.putExtra("maxNums", 40);
                intent.putExtra("title", groupurpose.getText() + "");
                startActivityForResult(intent, 995);
                break;
            case R.id.introduse:
                Intent intent1 = new Intent(this, RecruitmentDetailEditActivity.class);
                if (TextUtils.isEmpty(introducetx.getText())) {
                    intent1.putExtra("info", "");
                } else {
                    intent1.putExtra("info", introducetx.getText() + "");
                }
                intent1.putExtra("maxNums",200);
                intent1.putExtra("title", groupjianjie.getText() + "");
                startActivityForResult(intent1, 996);
                break;
            case R.id.zhangcheng:
                Intent intent2 = new Intent(this, RecruitmentDetailEditActivity.class);
                if (TextUtils.isEmpty(zhangchengtx.getText())) {
                    intent2.putExtra("info", "");
                } else {
                    intent2.putExtra("info", zhangchengtx.getText() + "");
                }
                intent2.putExtra("maxNums", 200);
                intent2.putExtra("title", groupzhangcheng.getText() + "");
                startActivityForResult(intent2, 997);
                break;

            case R.id.money:
                Intent intent3 = new Intent(this, RecruitmentDetailEditActivity.class);
                if (TextUtils.isEmpty(groupcosttx.getText())) {
                    intent3.putExtra("info", "");
                } else {
                    intent3.putExtra("info", groupcosttx.getText() + "");
                }
                // No maxNums is passed for the fee row.
                intent3.putExtra("title", entermoney.getText() + "");
                startActivityForResult(intent3, 998);
                break;
            case R.id.other:
                Intent intent4 = new Intent(this, RecruitmentDetailEditActivity.class);
                if (TextUtils.isEmpty(othertx.getText())) {
                    intent4.putExtra("info", "");
                } else {
                    intent4.putExtra("info", othertx.getText() + "");
                }
                intent4.putExtra("maxNums",200);
                intent4.putExtra("title", others.getText() + "");
                startActivityForResult(intent4, 999);
                break;
            case R.id.fabu:
                // Only purpose, introduction, regulations and fee are required. Handicap and the
                // other description are sent as they stand, which is "" if they were never set or
                // loaded.
                if (TextUtils.isEmpty(purposetx.getText())) {
                    ToastManager.showToastInShort(this, "请输入球队宗旨");
                    return;
                }
                if (TextUtils.isEmpty(introducetx.getText())) {
                    ToastManager.showToastInShort(this, "请输入球队简介");
                    return;
                }
                if (TextUtils.isEmpty(zhangchengtx.getText())) {
                    ToastManager.showToastInShort(this, "请输入球队章程");
                    return;
                }
                if (TextUtils.isEmpty(groupcosttx.getText())) {
                    ToastManager.showToastInShort(this, "请输入入会会费");
                    return;
                }

                // Sends the mirrored fields rather than the view texts; groupRecruitId is whatever
                // the load reply supplied, or "" if none arrived.
                NetRequestTools.NewMemberRecruitment(this, this,  groupNo,
                        groupRegulations, groupPurpose, groupIntroduction, jionCost,chadianStart,chadianEnd,otherDesc, groupRecruitId);
                break;
        }
    }



    /**
     * Builds a two-column picker in which the chosen minimum decides which maximums are offered.
     * For example, choosing "90" offers "100", "110" or the open "以上". Choosing "90" then "以上"
     * stores start "90" and end "-1". Choosing "80" then "100" stores "80" and "100". The "不限"
     * choice maps to an empty list, so any maximum is ignored.
     */
    public void handicap() {
        final ObjectsSelectDialog dialog = new ObjectsSelectDialog(this);
        dialog.setTitle("差点范围");
        HashMap<String, ArrayList<String>> result = new HashMap<>();
        ArrayList<String> objectsList = new ArrayList<>();
        objectsList.add("不限");
        objectsList.add("80");
        objectsList.add("90");
        objectsList.add("100");
        objectsList.add("110");

        // The empty list leaves nothing to pick as a maximum for the unrestricted choice.
        result.put("不限", new ArrayList<String>());

        ArrayList<String> objectList = new ArrayList<>();
        objectList.add("90");
        objectList.add("100");
        objectList.add("110");
        objectList.add("以上");
        result.put("80", objectList);

        objectList = new ArrayList<>();
        objectList.add("100");
        objectList.add("110");
        objectList.add("以上");
        result.put("90", objectList);

        objectList = new ArrayList<>();
        objectList.add("110");
        objectList.add("以上");
        result.put("100", objectList);

        objectList = new ArrayList<>();
        objectList.add("以上");
        result.put("110", objectList);

        dialog.setData(objectsList, result);
        dialog.setOnSelectListener(new ObjectsSelectDialog.OnSelectListener() {
            @Override
            public void onClickCallBack(String minObject, String maxObject) {
                // "-1" marks an open bound
                if (minObject.equals("不限")) {
                    // Both bounds become "-1", the same encoding the load reply uses for the
                    // unrestricted case.
                    handicapfanwei.setText("不限");
                    chadianStart ="-1";
                    chadianEnd ="-1";
                } else {
                    if (maxObject.equals("以上")) {
                        handicapfanwei.setText(minObject + "以上");
                        chadianStart =minObject;
                        chadianEnd ="-1";
                    } else {
                        handicapfanwei.setText(minObject + "到" + maxObject);
                        chadianStart =minObject;
                        chadianEnd =maxObject;
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1000 counts as a save; any other result, such as backing out, leaves
        // the row and its field unchanged.
        if (resultCode == 1000) {
            if (requestCode == 999) {
                othertx.setText(data.getStringExtra("info"));
                // The field is read back from the view so that it matches exactly what is
                // displayed.
                otherDesc = othertx.getText() + "";
            } else if (requestCode == 995) {
                purposetx.setText(data.getStringExtra("info"));
                groupPurpose = purposetx.getText() + "";
            } else if (requestCode == 996) {
                introducetx.setText(data.getStringExtra("info"));
                groupIntroduction = introducetx.getText() + "";
            } else if (requestCode == 997) {
                zhangchengtx.setText(data.getStringExtra("info"));
                groupRegulations = zhangchengtx.getText() + "";
            } else if (requestCode == 998) {
                groupcosttx.setText(data.getStringExtra("info"));
                jionCost = groupcosttx.getText() + "";
            }

        }
    }

    public void Share() {
        // The share link is built from a string resource plus query parameters. For example, group
        // G1, recruit id 5 and user U give
        // "...?groupNo=G1&groupRecruitId=5&userName=U&downflag=1". The values are appended as they
        // are, without encoding.
        String pageUrl = getResources().getString(R.string.groupRecruit) + "?groupNo=" + groupNo + "&groupRecruitId=" + groupRecruitId + "&userName=" + SysModel.getUserInfo().getUserName() + "&downflag=1";
        dialog = new ShareDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.share_title);
        // The API handle is created once per dialog and captured by the listener below.
        final IWXAPI api = WXUtil.regToWx(this);
        dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {

            @Override
            public void onPlatformClick(int platform) {
                WXUtil.shareWebPageCommon(NewMemberRecruitmentActivity.this, api, platform, dersc, pageUrl, shareTitle);
                // The screen closes as soon as a platform is picked, after the share call is made.
                finish();
            }

        });
        // A null listener means Cancel just closes the dialog.
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    @Override
    public void commonConectResult(String result, int requestCode) {
        super.commonConectResult(result, requestCode);
        // Empty or missing replies are ignored for every request code.
        if (result == null || result.length() == 0) {
            return;
        }
        // 1215: recruitment info loaded
        if (requestCode == 1215) {
            Recruitbean bean = com.alibaba.fastjson.JSONObject.parseObject(result, Recruitbean.class);
            // "100" is the success code checked for both replies; any other code leaves the form
            // as it was.
            if (bean.getCode().equals("100")) {
                purposetx.setText(bean.getPurpose());
                introducetx.setText(bean.getIntroduction());
                zhangchengtx.setText(bean.getRegulations());
                groupcosttx.setText(bean.getJionCost());
                groupRecruitId = bean.getGroupRecruitId();
                othertx.setText(bean.getOtherDesc());
                // Three cases decode the stored range. "不限" as the start means no limit. "以上" as
                // the end means the start and above. Anything else is a closed range, for example
                // "80" and "100" shown as "80到100".
                if (bean.getHandicapStart().equals("不限")) {
                    chadianEnd = "-1";
                    chadianStart="-1";
                    handicapfanwei.setText( "不限");
                } else if (bean.getHandicapEnd().equals("以上")) {
                    chadianStart = bean.getHandicapStart();
                    chadianEnd = "-1";
                    handicapfanwei.setText(chadianStart + "以上");
                } else {
                    chadianStart=bean.getHandicapStart();
                    chadianEnd=bean.getHandicapEnd();
                    handicapfanwei.setText(chadianStart + "到" + chadianEnd);
                }
                // Re-syncs every mirrored field from the views just filled, so an immediate
                // publish sends the loaded values.
                groupPurpose = purposetx.getText() + "";
                groupIntroduction = introducetx.getText() + "";
                jionCost = groupcosttx.getText() + "";
                otherDesc = othertx.getText() + "";
                groupRegulations = zhangchengtx.getText() + "";
                // The share description is the loaded purpose; it is not updated by later edits to
                // the purpose.
                dersc = groupPurpose;
                // The share icon is hidden when the recruit id is "0" and shown otherwise.
                if (groupRecruitId.equals("0")) {
                    title_right_share.setVisibility(View.GONE);
                } else {
                    title_right_share.setVisibility(View.VISIBLE);
                }

                isJioned=bean.getIsJioned();
            }
        // 1214: recruitment published
        } else if (requestCode == 1214) {
            JSONObject json = JSONObject.parseObject(result);
            String code = json.getString("code");
            if (code.equals("100")) {
                // The dialog cannot be cancelled, so the user must choose between sharing now and
                // closing the screen.
                new AlertDialog.Builder(this).setTitle("发布招募成功,您可以通过微信分享给球友").setCancelable(false).setPositiveButton("立即分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Share() closes the screen itself once a platform is chosen.
                        Share();
                    }
                }).setNegativeButton("稍后分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
            }
        }
    }
}
