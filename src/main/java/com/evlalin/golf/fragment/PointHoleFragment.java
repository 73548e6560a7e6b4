/*
 * Edits the per-hole point rule, meaning the scores for first to fourth place and, when ballsType
 * is 3, the players per team, and then submits it. getParams fills the text views from the
 * PointsRuleBean argument, and each tapped row opens DetailEditActivity for result so
 * onActivityResult can write the new value back. The text views are the only store of the edited
 * values: doSave validates them, builds a JSON body and posts it through one of two
 * NetRequestTools calls chosen by ballsType. commonConectResult closes the activity once the
 * server answers with code "100". The hosting code calls doSave and doClear, and these need
 * onCreateView to have run first because they use the text views.
 */
package com.evlalin.golf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.DetailEditActivity;
import com.evlalin.golf.bean.PointsRuleBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PointHoleFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Each text view holds the current value of its rule field; doSave reads these texts directly,
     * so no other copy of the edited values exists.
     */
    private TextView joinCountTv,firstTv,secondTv,thirdTv,fourthTv;
    private LinearLayout first,second,third,fourth,joinCount;
    /**
     * Cached root view so that a recreated fragment view reuses the inflated tree, with its edited
     * texts, instead of inflating and reading the arguments again.
     */
    private View view;
    /**
     * pointPlayInfoId is sent with a save only when it is greater than 0; doClear can replace it.
     */
    private long ballsId,pointPlayInfoId;
    private String roundId;
    /**
     * isEdit 0 makes the screen read-only. ballsType decides whether the team-size row is shown,
     * whether negative scores may be typed, and which save request is used.
     */
    private int ballsType,isEdit;
    private PointsRuleBean mRuleBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, view binding and argument reading happen only on the first call, because
        // later calls return the cached view as it is.
        if(view == null){
            view = inflater.inflate(R.layout.fragment_points_hole,container,false);
            initView(view);
            getParams(view);
        }
        return view;
    }

    private void initView(View view) {
        joinCount = (LinearLayout) view.findViewById(R.id.join_count);
        first = (LinearLayout) view.findViewById(R.id.first);
        second = (LinearLayout)  view.findViewById(R.id.second);
        third = (LinearLayout) view.findViewById(R.id.third);
        fourth = (LinearLayout)  view.findViewById(R.id.fourth);
        joinCountTv = (TextView) view.findViewById(R.id.join_count_tv);
        firstTv = (TextView) view.findViewById(R.id.first_tv);
        secondTv = (TextView)  view.findViewById(R.id.second_tv);
        thirdTv = (TextView) view.findViewById(R.id.third_tv);
        fourthTv = (TextView)  view.findViewById(R.id.fourth_tv);
        joinCount.setOnClickListener(this);
        first.setOnClickListener(this);
        second.setOnClickListener(this);
        third.setOnClickListener(this);
        fourth.setOnClickListener(this);

    }

    /**
     * Bundle getters return 0 or null for missing keys, so an argument bundle without "isEdit"
     * leaves the screen read-only, and one without "mRuleBean" keeps the layout's own texts.
     */
    private void getParams(View view1) {
        ballsId = getArguments().getLong("ballsId");
        roundId = getArguments().getString("roundId");
        pointPlayInfoId =getArguments().getLong("pointPlayInfoId");
        ballsType= getArguments().getInt("ballsType");
        mRuleBean= (PointsRuleBean) getArguments().getSerializable("mRuleBean");
        isEdit= getArguments().getInt("isEdit");
        if(mRuleBean!=null){
            joinCountTv.setText(mRuleBean.getPkNo());
            firstTv.setText(mRuleBean.getFirstPoint());
            secondTv.setText(mRuleBean.getSecondPoint());
            thirdTv.setText(mRuleBean.getThirdPoint());
            fourthTv.setText(mRuleBean.getFourthPoint());
        }
        // In read-only mode the five right-hand markers of the editable rows are hidden.
        if(isEdit==0){
            view1.findViewById(R.id.right1).setVisibility(View.GONE);
            view1.findViewById(R.id.right2).setVisibility(View.GONE);
            view1.findViewById(R.id.right3).setVisibility(View.GONE);
            view1.findViewById(R.id.right4).setVisibility(View.GONE);
            view1.findViewById(R.id.right5).setVisibility(View.GONE);
        }
        // The team-size row is shown only for ballsType 3, and doSave requires a value for it only
        // in that case.
        if(ballsType==3){
            joinCount.setVisibility(View.VISIBLE);
        }else{
            joinCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored in read-only mode, which matches the markers hidden in getParams.
        if(isEdit==0){
            return;
        }
        switch (v.getId()) {
            case R.id.join_count: {
                // A second tap that comes too soon after the previous one is dropped, so the
                // editor does not open twice.
                if(CommonTool.isFastDoubleClick()){
                    return;
                }
                // The editor gets a title, the current text as "info", and "key" 1000, which is
                // the same number used as the request code.
                Intent intent = new Intent(activity, DetailEditActivity.class);
                intent.putExtra("title", "每队参赛人数");
                intent.putExtra("info", joinCountTv.getText() + "");
                intent.putExtra("key", 1000);
                intent.putExtra("inputType",InputType.TYPE_CLASS_NUMBER);
                startActivityForResult(intent, 1000);
                break;
            }

            case R.id.first: {
                if(CommonTool.isFastDoubleClick()){
                    return;
                }
                Intent intent = new Intent(activity, DetailEditActivity.class);
                intent.putExtra("title", "第一名得分");
                intent.putExtra("info", firstTv.getText() + "");
                intent.putExtra("key", 1001);
                // Signed decimals such as "-1.5" are allowed only when ballsType is 5 or 3; for
                // other types the keyboard accepts only unsigned decimals.
                if(ballsType==5||ballsType==3){
                    intent.putExtra("inputType",InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }else{
                    intent.putExtra("inputType",InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }
                startActivityForResult(intent, 1001);
                break;
            }
            case R.id.second: {
                if(CommonTool.isFastDoubleClick()){
                    return;
                }
                Intent intent = new Intent(activity, DetailEditActivity.class);
                intent.putExtra("title", "第二名得分");
                intent.putExtra("info", secondTv.getText() + "");
                intent.putExtra("key", 1002);
                if(ballsType==5||ballsType==3){
                    intent.putExtra("inputType",InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }else{
                    intent.putExtra("inputType",InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }
                startActivityForResult(intent, 1002);
                break;
            }
            case R.id.third: {
                if(CommonTool.isFastDoubleClick()){
                    return;
                }
                Intent intent = new Intent(activity, DetailEditActivity.class);
                intent.putExtra("title", "第三名得分");
                intent.putExtra("info", thirdTv.getText() + "");
                intent.putExtra("key", 1003);
                if(ballsType==5||ballsType==3){
                    intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }else{
                    intent.putExtra("inputType",InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }
                startActivityForResult(intent, 1003);
                break;
            }
            case R.id.fourth: {
                if(CommonTool.isFastDoubleClick()){
                    return;
                }
                Intent intent = new Intent(activity, DetailEditActivity.class);
                intent.putExtra("title", "第四名得分");
                intent.putExtra("info", fourthTv.getText() + "");
                intent.putExtra("key", 1004);
                if(ballsType==5||ballsType==3){
                    intent.putExtra("inputType",InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }else{
                    intent.putExtra("inputType",InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }
                startActivityForResult(intent, 1004);
                break;
            }
            default:
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by resultCode, not requestCode, and each value from 1000 to 1004
        // matches one row. A code that matches none of them, such as a cancelled edit, changes
        // nothing. An empty or missing "info" keeps the old text and shows a toast.
        if (resultCode == 1000) {
            String info = data.getExtras().getString("info");
            if (info != null && !"".equals(info)) {
                joinCountTv.setText(info);
            } else {
                ToastManager.showToastInLong(activity, "每队参赛人数不能为空");
            }
        }
        if (resultCode == 1001) {
            String info = data.getExtras().getString("info");
            if (info != null && !"".equals(info)) {
                firstTv.setText(info);
            } else {
                ToastManager.showToastInLong(activity, "第一名得分不能为空");
            }
        }
        if (resultCode == 1002) {
            String info = data.getExtras().getString("info");
            if (info != null && !"".equals(info)) {
                secondTv.setText(info);
            } else {
                ToastManager.showToastInLong(activity, "第二名得分不能为空");
            }
        }
        if (resultCode == 1003) {
            String info = data.getExtras().getString("info");
            if (info != null && !"".equals(info)) {
                thirdTv.setText(info);
            } else {
                ToastManager.showToastInLong(activity, "第三名得分不能为空");
            }
        }
        if (resultCode == 1004) {
            String info = data.getExtras().getString("info");
            if (info != null && !"".equals(info)) {
                fourthTv.setText(info);
            } else {
                ToastManager.showToastInLong(activity, "第四名得分不能为空");
            }
        }
    }

    /**
     * Fields are checked in on-screen order and the first empty one stops the save with its own
     * toast. Any non-empty text passes here, because the editor's input type is the only limit on
     * the format.
     */
    public void doSave(int rule) {
        if(ballsType==3){
            if (joinCountTv.getText() == null || "".equals(joinCountTv.getText().toString())) {
                ToastManager.showToastInLong(getActivity(), "请输入参赛人数");
                return;
            }
        }
        if (firstTv.getText() == null || "".equals(firstTv.getText().toString())) {
            ToastManager.showToastInLong(getActivity(), "请输入第一名得分");
            return;
        }
        if (secondTv.getText() == null || "".equals(secondTv.getText().toString())) {
            ToastManager.showToastInLong(getActivity(), "请输入第二名得分");
            return;
        }
        if (thirdTv.getText() == null || "".equals(thirdTv.getText().toString())) {
            ToastManager.showToastInLong(getActivity(), "请输入第三名得分");
            return;
        }
        if (fourthTv.getText() == null || "".equals(fourthTv.getText().toString())) {
            ToastManager.showToastInLong(getActivity(), "请输入第四名得分");
            return;
        }
        JSONObject obj = new JSONObject();
        // For ballsType 5 pkNo is fixed at 1. Every other type sends the team-size text as pkNo,
        // even though that row is shown and checked only when ballsType is 3, so after doClear it
        // can be "".
        if(ballsType==5){//个人
            try {
                obj.put("ballsId",ballsId);
                obj.put("roundId",roundId);
                // The id is left out when it is 0 or less, which is its value when no
                // "pointPlayInfoId" argument was given.
                if (pointPlayInfoId > 0) obj.put("pointPlayInfoId",pointPlayInfoId);
                // Rule, group rule, base point, fifth, sixth and hole-in-one points are always
                // sent as "0"; only the four place scores and pkNo come from the screen.
                obj.put("pointRule","0");
                obj.put("groupRule","0");
                obj.put("pointMode",rule);
                obj.put("pkNo",1);
                obj.put("firstPoint",firstTv.getText().toString());
                obj.put("secondPoint",secondTv.getText().toString());
                obj.put("thirdPoint",thirdTv.getText().toString());
                obj.put("fourthPoint",fourthTv.getText().toString());
                obj.put("point","0");
                obj.put("fifthPoint","0");
                obj.put("sixthPoint","0");
                obj.put("holeInOnePoint","0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NetRequestTools.savePersonalPoint(activity, this, obj);
        }else{//团体
            try {
                obj.put("ballsId",ballsId);
                obj.put("roundId",roundId);
                if (pointPlayInfoId > 0) obj.put("pointPlayInfoId",pointPlayInfoId);
                obj.put("pointRule","0");
                obj.put("groupRule","0");
                obj.put("pointMode",rule);
                obj.put("pkNo",joinCountTv.getText().toString());
                obj.put("firstPoint",firstTv.getText().toString());
                obj.put("secondPoint",secondTv.getText().toString());
                obj.put("thirdPoint",thirdTv.getText().toString());
                obj.put("fourthPoint",fourthTv.getText().toString());
                obj.put("point","0");
                obj.put("fifthPoint","0");
                obj.put("sixthPoint","0");
                obj.put("holeInOnePoint","0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NetRequestTools.savePointPlayNew(activity, this, obj);
        }

    }
    /**
     * Resets the form to the default scores 4, 3, 2 and 1 with an empty team size, and stores the
     * given id for the next doSave. Nothing is sent to the server here.
     */
    public void doClear(long pointPlayInfoId) {
        this.pointPlayInfoId = pointPlayInfoId;
        joinCountTv.setText("");
        firstTv.setText("4");
        secondTv.setText("3");
        thirdTv.setText("2");
        fourthTv.setText("1");
    }

    @Override
    public void commonConectResult(String result, int tag) {
        super.commonConectResult(result, tag);
        // The progress dialog is closed before the empty-response check, so it also closes when
        // the response is null or "".
        ProgressManager.closeProgress();
        if (result == null || "".equals(result)) {
            return;
        }
        // Both tags are handled in the same way: a "code" of "100" shows a success toast and
        // finishes the hosting activity, and any other code leaves the screen open with no
        // message.
        if(tag == 1172){
            String code= com.alibaba.fastjson.JSONObject.parseObject(result).getString("code");
            if("100".equals(code)){
                ToastManager.showToastInShort(activity,"保存成功");
                activity.finish();
            }
        }
        else if(tag==1489){
            String code= com.alibaba.fastjson.JSONObject.parseObject(result).getString("code");
            if("100".equals(code)){
                ToastManager.showToastInShort(activity,"保存成功");
                activity.finish();
            }
        }
    }

}
