/*
 * Shows one golf group's details as read-only text and lets the signed-in user leave the group.
 * onCreate loads the country and city dictionaries, and onCreateView inflates and caches the view,
 * reads groupNo from the host activity's intent, binds the widgets, wires the leave button and
 * sends the group-info request. Every server reply returns through commonConectResult(String,
 * int), which stops with a prompt toast unless the reply's code is "100", then branches on the
 * action number. Action 111 fills clubInfo and the widgets and then calls updateView; 141
 * broadcasts EXITGROUP and finishes the activity; 127 toggles the checkbox and may restore one
 * text from tempInfo.
 */
package com.evlalin.golf.fragment.clubmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseFragment;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.PromptUtil;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 球队详情
 *
 */
public class GroupInfoFragment extends BaseFragment implements
        IConnection {
    /**
     * Action string of the broadcast sent after a successful leave (action 141), so receivers
     * registered for it can react before the activity closes.
     */
    public final static String EXITGROUP = "exitgroup";
    Activity activity;
    View contentView;
    /**
     * Used only by the action 127 branch: type 1 to 4 selects purpose, regulations, introduction
     * or title to receive tempInfo; with type at its initial 0 the switch falls to default and no
     * text changes.
     */
    String tempInfo;
    TextView name;
    TextView playRules;
    TextView creatdate;
    TextView area;
    TextView purpose;
    TextView contantName;
    TextView contantNo;
    TextView regulations;
    TextView introduction;
    View coursePlayRule;
    View maleTee, femaleTee;
    TextView maleTeeTx, femaleTeeTx, clubTitle, huifei, chadian;
    CheckBox allowAddin;
    int type = 0;
    ArrayList<DictionaryItem> dicItems = new ArrayList<DictionaryItem>();
    ArrayList<DictionaryItem> cityItems = new ArrayList<DictionaryItem>();
    DatePicker datepicker;
    /**
     * Filled by the action 111 branch and passed to updateView; each reload overwrites the same
     * keys.
     */
    HashMap<String, String> clubInfo = new HashMap<String, String>();
    String countryName = "", cityName = "";
    String countrycode = "", citycode = "";
    String groupNo;
    Button logout_btn;
    ArrayList<DictionaryItem> teeDictionaryItem;
    ArrayList<DictionaryItem> playRulesDictionaryItem;
    AvatarView clubIcon;

    RelativeLayout body;

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * onCreateView overwrites groupNo from the activity intent, so a value set here is replaced
     * once the view is created.
     */
    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    @Override
    public void onAttach(Activity activity) {
        // Kept for dialogs, toasts, the broadcast and reading the intent; it is set before any of
        // those run.
        this.activity = activity;
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Loaded before super.onCreate, so both lists exist before onCreateView runs.
        dicItems = DictionaryHelper.getDicValues("country");
        cityItems = DictionaryHelper.getDicValues("city");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated only once; when the fragment's view is created again, the cached hierarchy and
        // its current texts are reused.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.golf_club_manager_introduction_fragment, null);
        }
        // A View can have only one parent, so the cached view is detached from its old container
        // first; returning it while still attached would make the new container throw
        // IllegalStateException.
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // getPlayRules and getTee search these lists, so they must be loaded before the request at
        // the end of this method whose reply uses them.
        playRulesDictionaryItem = DictionaryHelper.getDicValues("PLAY_RULE");
        teeDictionaryItem = DictionaryHelper.getDicValues("TEE_CODE");
        groupNo = activity.getIntent().getStringExtra("groupNo");
        // Both name and clubTitle look up R.id.clubTitle, so they are the same TextView and the
        // group name is written to it twice.
        name = (TextView) contentView.findViewById(R.id.clubTitle);
        clubIcon = (AvatarView) contentView.findViewById(R.id.clubIcon);
        playRules = (TextView) contentView.findViewById(R.id.course_play_rule_txt);
        maleTeeTx = (TextView) contentView.findViewById(R.id.male_tee_txt);
        femaleTeeTx = (TextView) contentView.findViewById(R.id.female_tee_txt);
        body = (RelativeLayout) contentView.findViewById(R.id.body);
        coursePlayRule = contentView.findViewById(R.id.course_play_rule);
        maleTee = contentView.findViewById(R.id.male_tee);
        femaleTee = contentView.findViewById(R.id.female_tee);
        creatdate = (TextView) contentView.findViewById(R.id.creatdate);
        allowAddin = (CheckBox) contentView.findViewById(R.id.allow_addin);
        purpose = (TextView) contentView.findViewById(R.id.purpose);
        regulations = (TextView) contentView.findViewById(R.id.regulations);
        clubTitle = (TextView) contentView.findViewById(R.id.clubTitle);
        huifei = (TextView) contentView.findViewById(R.id.huifei_txt);
        chadian = (TextView) contentView.findViewById(R.id.chadian_txt);
        contantName = (TextView) contentView.findViewById(R.id.contantName_txt);
        contantNo = (TextView) contentView.findViewById(R.id.contantNo_txt);
        introduction = (TextView) contentView.findViewById(R.id.introduction);
        area = (TextView) contentView.findViewById(R.id.area);
        logout_btn = (Button) contentView.findViewById(R.id.logout_btn);
        logout_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation dialog: the positive button sends the leave request for the current
                // user, and its reply comes back through commonConectResult; the negative button
                // only closes the dialog.
                new AlertDialog.Builder(activity).setTitle("确认退出吗？").setPositiveButton("确定", new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                NetRequestTools.delPlayerFromGroup(activity, GroupInfoFragment.this, groupNo,
                                        SysModel.getUserInfo().getUserName());
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        });
        // Removes any drawable the layout places beside these fields.
        name.setCompoundDrawables(null, null, null, null);
        maleTeeTx.setCompoundDrawables(null, null, null, null);
        playRules.setCompoundDrawables(null, null, null, null);
        creatdate.setCompoundDrawables(null, null, null, null);
        femaleTeeTx.setCompoundDrawables(null, null, null, null);
        playRules.setCompoundDrawables(null, null, null, null);
        purpose.setCompoundDrawables(null, null, null, null);
        regulations.setCompoundDrawables(null, null, null, null);
        introduction.setCompoundDrawables(null, null, null, null);
        area.setCompoundDrawables(null, null, null, null);
        // Starts unchecked and disabled, so the user cannot toggle it here; the action 111 reply
        // later sets it from isAllowApply.
        allowAddin.setChecked(false);
        allowAddin.setEnabled(false);
        // Sent on every view creation; the reply is handled as action 111.
        NetRequestTools.queryGroupInfoCommand(activity, this, groupNo);
        return contentView;
    }

    /**
     * Area is joined as country + "," + city, so "A" and "B" become "A,B", and a missing key shows
     * as "null". Any exception is swallowed, which leaves the remaining fields unset. setGroup(1)
     * is called before the avatar URL is given.
     */
    public void updateView(HashMap<String, String> clubInfo) {
        Log.i("pk", "" + clubInfo);
        try {
            area.setText(clubInfo.get("country") + "," + clubInfo.get("city"));
            creatdate.setText(clubInfo.get("groupCreateTime"));
            purpose.setText(clubInfo.get("groupPurpose"));
            regulations.setText(clubInfo.get("groupRegulations"));
            introduction.setText(clubInfo.get("groupIntroduction"));
            clubTitle.setText(clubInfo.get("name"));
            clubIcon.setGroup(1);
            clubIcon.setAvatarUrl(clubInfo.get("groupLogo"));
        } catch (Exception e) {
        }

    }

    /**
     * Linear search of the PLAY_RULE dictionary; code must be non-null. Returns null when no item
     * matches, and TextView.setText(null) then shows empty text.
     */
    public String getPlayRules(String code) {
        for (DictionaryItem item : playRulesDictionaryItem) {
            if (code.equals(item.getCode())) {
                return item.getValue();
            }
        }
        return null;
    }

    /**
     * Same lookup against the TEE_CODE dictionary, returning null for an unknown code.
     */
    public String getTee(String code) {
        for (DictionaryItem item : teeDictionaryItem) {
            if (code.equals(item.getCode())) {
                return item.getValue();
            }
        }
        return null;
    }

    @Override
    public void commonConectResult(String result, int action) {
        // Turns JSON nulls into empty strings so the later getString(...).toString() calls get ""
        // instead of null; for example {"city":null} becomes {"city":""}.
        result = result.replace(":null", ":\"\"");
        // Closed before any parsing, so the progress indicator goes away on every path, including
        // failures.
        ProgressManager.closeProgress();

        if (result == null || result.length() == 0) {
            return;
        }
        try {
            // The code is compared as text with "100"; any other code is parsed as an int and
            // mapped to a prompt message shown in a long toast.
            JSONObject json = (JSONObject) JSONObject.parse(result);
            if (!json.get("code").toString().equalsIgnoreCase("100")) {
                ToastManager.showToastInLong(activity, PromptUtil.promptCode(Integer.parseInt(json.get("code").toString())));
                return;
            }

            // 127: group status updated, 111: group info loaded, 141: left the group
            if (action == 127) {
                // The tag is non-null only while this toggle runs and is null again afterwards.
                allowAddin.setTag("");
                allowAddin.setChecked(!allowAddin.isChecked());
                allowAddin.setTag(null);
                ToastManager.showToastInLong(activity, PromptUtil.promptCode(Integer.parseInt(json.get("code").toString())));

                switch (type) {
                    case 1:
                        purpose.setText(tempInfo);
                        break;
                    case 2:

                        regulations.setText(tempInfo);
                        break;
                    case 3:

                        introduction.setText(tempInfo);
                        break;
                    case 4:

                        clubTitle.setText(tempInfo);
                        break;

                    default:
                        break;
                }
                return;
            } else if (action == 111) {
                // Each value is read from the top level of the reply; a missing key makes toString
                // throw, and the catch below ends the branch silently, leaving later widgets
                // unfilled.
                clubInfo.put("country", json.getString("country").toString());
                clubInfo.put("city", json.getString("city").toString());
                clubInfo.put("name", json.getString("name").toString());
                clubInfo.put("groupIntroduction", json.getString("groupIntroduction").toString());
                clubInfo.put("groupPurpose", json.getString("groupPurpose").toString());
                clubInfo.put("groupRegulations", json.getString("groupRegulations").toString());
                clubInfo.put("groupCreateTime", json.getString("groupCreateTime").toString());
                clubInfo.put("groupNo", json.getString("groupNo").toString());
                clubInfo.put("isAllowApply", json.getString("isAllowApply").toString());
                clubInfo.put("playRules", json.getString("playRules"));
                clubInfo.put("teeCodeMale", json.getString("teeCodeMale"));
                clubInfo.put("teeCodeFemale", json.getString("teeCodeFemale"));
                clubInfo.put("groupLogo", json.getString("groupLogo"));
                // Only "1" (case-insensitive) checks the box; any other value, including "",
                // leaves it unchecked.
                allowAddin.setChecked(clubInfo.get("isAllowApply").equalsIgnoreCase("1"));
                name.setText(clubInfo.get("name"));


                // Codes are translated through the dictionaries loaded in onCreateView; an unknown
                // code shows empty text.
                playRules.setText(getPlayRules(clubInfo.get("playRules")));
                maleTeeTx.setText(getTee(json.getString("teeCodeMale")));
                femaleTeeTx.setText(getTee(json.getString("teeCodeFemale")));

                huifei.setText(json.getString("jionCost").toString());
                contantName.setText(json.getString("contactName").toString());
                contantNo.setText(json.getString("contactPhoneNo").toString());

                // Handicap range: a start of "不限" is shown as is; an end of "以上" gives start +
                // "以上", so "18" becomes "18以上"; otherwise "start到end", so 10 and 20 become
                // "10到20".
                if(json.getString("handicapStart").toString().equals("不限")){
                    chadian.setText("不限");
                }else{
                    if(json.getString("handicapEnd").toString().equals("以上")){

                        chadian.setText(json.getString("handicapStart").toString()+("以上"));
                    }else{
                        chadian.setText(json.getString("handicapStart").toString()
                                +("到")+json.getString("handicapEnd").toString());
                    }
                }

                // Runs after the other fields, filling area, dates, texts, title and logo from
                // clubInfo.
                updateView(clubInfo);
            } else if (action == 141) {
                // The broadcast is sent before finish(), while the activity is still alive.
                ToastManager.showToastInShort(activity, "退出成功");
                Intent intent = new Intent(EXITGROUP);
                activity.sendBroadcast(intent);
                activity.finish();

            }
        } catch (Exception e) {

        }

    }

    /**
     * Interface methods not used by this fragment; both return 0.
     */
    @Override
    public int loginResultArrive(String result, Object ext) {
        return 0;
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

}
