/*
 * Shows and edits a points table for a round: one score for each hole outcome (albatross,
 * hole-in-one, eagle, birdie, par, par+1, par+2, worse than par+2), plus a team-size row that is
 * used only for one ballsType. The rows are filled once from the PointsRuleBean and flags in the
 * fragment arguments. While editing is on, tapping a row opens DetailEditActivity with the row's
 * current text, and onActivityResult writes the returned text back into that row's TextView. The
 * TextViews are the only store of the current values. The host calls doSave to check them and send
 * them as JSON, or doClear to reset them. The server reply comes back through commonConectResult,
 * which closes the host activity on success.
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

/**
 * The fragment is its own click listener, so all nine rows go through one onClick that chooses the
 * row by view id.
 */
public class PointStrokeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These rows are the tap targets; each one opens the editor for the matching TextView below.
     */
    private LinearLayout join_count,albatross,strokeIntoHole,eagle,catchBird,par,par1,par2,parMore;//参赛人数、信天翁、一杆进洞、射鹰、抓鸟、par、par+1、par+2、par+2以上
    /**
     * These hold the live values: getParams fills them, onActivityResult and doClear change them,
     * and doSave reads them back as strings.
     */
    private TextView join_count_tv,albatross_tv,strokeIntoHole_tv,eagle_tv,catchBird_tv,par_tv,par1_tv,par2_tv,parMore_tv;//参赛人数、信天翁、一杆进洞、射鹰、抓鸟、par、par+1、par+2、par+2以上
    /**
     * pointPlayInfoId is sent with a save only when it is greater than 0; doClear can replace it.
     */
    private long pointPlayInfoId,ballsId;
    /**
     * ballsType 3 shows and requires the team-size row; 3 or 5 allow negative scores; 5 saves
     * through savePersonalPoint with pkNo fixed at 1.
     */
    private int ballsType;
    private String roundId;
    /**
     * Cached root view, so inflating and reading the arguments happen only on the first
     * onCreateView.
     */
    private View view;
    /**
     * When 0, the arrow indicators are hidden and onClick ignores every tap.
     */
    private int isEdit;
    /**
     * May be null; the rows then keep the text given in the layout.
     */
    private PointsRuleBean mRuleBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls reuse the cached view, so edited values stay in the TextViews instead of
        // being read again from the arguments.
        if(view == null){
            view = inflater.inflate(R.layout.fragment_points_strokes,container,false);
            initView(view);
            // Must run after initView, because getParams writes into the TextViews that initView
            // looks up.
            getParams();
        }
        return view;
    }
    private void initView(View view){

        join_count = (LinearLayout) view.findViewById(R.id.join_count);
        albatross = (LinearLayout) view.findViewById(R.id.albatross);
        strokeIntoHole = (LinearLayout) view.findViewById(R.id.strokeIntoHole);
        eagle = (LinearLayout) view.findViewById(R.id.eagle);
        catchBird = (LinearLayout) view.findViewById(R.id.catchBird);
        par = (LinearLayout) view.findViewById(R.id.par);
        par1 = (LinearLayout) view.findViewById(R.id.par1);
        par2 = (LinearLayout) view.findViewById(R.id.par2);
        parMore = (LinearLayout) view.findViewById(R.id.parMore);
        par_tv = (TextView) view.findViewById(R.id.par_tv);
        par1_tv = (TextView) view.findViewById(R.id.par1_tv);
        par2_tv = (TextView) view.findViewById(R.id.par2_tv);
        parMore_tv = (TextView) view.findViewById(R.id.parMore_tv);

        join_count_tv = (TextView) view.findViewById(R.id.join_count_tv);
        albatross_tv = (TextView) view.findViewById(R.id.albatross_tv);
        strokeIntoHole_tv = (TextView) view.findViewById(R.id.strokeIntoHole_tv);
        eagle_tv = (TextView) view.findViewById(R.id.eagle_tv);
        catchBird_tv = (TextView) view.findViewById(R.id.catchBird_tv);

        join_count.setOnClickListener(this);
        albatross.setOnClickListener(this);
        strokeIntoHole.setOnClickListener(this);
        eagle.setOnClickListener(this);
        catchBird.setOnClickListener(this);
        parMore.setOnClickListener(this);
        par2.setOnClickListener(this);
        par1.setOnClickListener(this);
        par.setOnClickListener(this);
    }

    private void getParams(){
        // Keys missing from the arguments give 0 or null. A missing pointPlayInfoId is therefore 0
        // and is left out of the save payload.
        ballsId = getArguments().getLong("ballsId");
        roundId = getArguments().getString("roundId");
        pointPlayInfoId = getArguments().getLong("pointPlayInfoId");
        mRuleBean = (PointsRuleBean)getArguments().getSerializable("mRuleBean");
        isEdit = getArguments().getInt("isEdit");
        ballsType = getArguments().getInt("ballsType");
        if (mRuleBean != null){
            // The order is firstPoint to eagle, secondPoint to birdie, thirdPoint to par,
            // fourthPoint to par+1, point to albatross, fifthPoint to par+2, sixthPoint to worse.
            // doSave uses the same order, so a loaded rule saves back to the same keys.
            join_count_tv.setText(mRuleBean.getPkNo());
            eagle_tv.setText(mRuleBean.getFirstPoint());
            catchBird_tv.setText(mRuleBean.getSecondPoint());
            par_tv.setText(mRuleBean.getThirdPoint());
            par1_tv.setText(mRuleBean.getFourthPoint());
            albatross_tv.setText(mRuleBean.getPoint());
            par2_tv.setText(mRuleBean.getFifthPoint());
            parMore_tv.setText(mRuleBean.getSixthPoint());
            strokeIntoHole_tv.setText(mRuleBean.getHoleInOnePoint());
        }
        // Read-only mode hides the nine arrow views, one for each row.
        if(isEdit == 0){
            view.findViewById(R.id.right1).setVisibility(View.GONE);
            view.findViewById(R.id.right2).setVisibility(View.GONE);
            view.findViewById(R.id.right3).setVisibility(View.GONE);
            view.findViewById(R.id.right4).setVisibility(View.GONE);
            view.findViewById(R.id.right5).setVisibility(View.GONE);
            view.findViewById(R.id.right6).setVisibility(View.GONE);
            view.findViewById(R.id.right7).setVisibility(View.GONE);
            view.findViewById(R.id.right8).setVisibility(View.GONE);
            view.findViewById(R.id.right9).setVisibility(View.GONE);
        }
        // The team-size row shows only for ballsType 3, the one case where doSave requires it.
        if(ballsType == 3){
            join_count.setVisibility(View.VISIBLE);
        } else {
            join_count.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // In read-only mode no editor opens, even though every row still has this listener.
        if(isEdit == 0){
            return;
        }
        switch (v.getId()) {
            case R.id.albatross://信天翁得分
                // Skips the tap when CommonTool.isFastDoubleClick() reports true, so a quick
                // second tap does not open a second editor.
                if (CommonTool.isFastDoubleClick())
                    return;
                // The extras are a title, the row's current text as "info", a numeric "key" naming
                // the field, and the keyboard input type. The number given to
                // startActivityForResult is the request code.
                Intent intent = new Intent(activity, DetailEditActivity.class);
                intent.putExtra("title", "信天翁得分");
                intent.putExtra("info", albatross_tv.getText() + "");
                intent.putExtra("key", 1001);
                // Example: ballsType 1 gives an unsigned decimal keyboard, so "2.5" can be typed
                // but "-2" cannot; ballsType 3 or 5 adds the signed flag, so "-2" can be typed
                // too.
                if(ballsType != 5 && ballsType != 3){
                    intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER
                            |InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }else{//支持负数
                    intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER
                            |InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
                }
                startActivityForResult(intent, 1001);
                break;
            case R.id.catchBird://抓鸟得分
                if (CommonTool.isFastDoubleClick())
                    return;

                Intent intent1 = new Intent(activity, DetailEditActivity.class);
                intent1.putExtra("title", "抓鸟得分");
                intent1.putExtra("info", catchBird_tv.getText() + "");
                intent1.putExtra("key", 1004);
                if(ballsType != 5 && ballsType != 3){
                    intent1.putExtra("inputType", InputType.TYPE_CLASS_NUMBER
                            |InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }else{//支持负数
                    intent1.putExtra("inputType", InputType.TYPE_CLASS_NUMBER
                            |InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
                }
                startActivityForResult(intent1, 1004);
                break;
            case R.id.eagle://射鹰得分
                if (CommonTool.isFastDoubleClick())
                    return;

                Intent intent2 = new Intent(activity, DetailEditActivity.class);
                intent2.putExtra("title", "射鹰得分");
                intent2.putExtra("info", eagle_tv.getText() + "");
                intent2.putExtra("key", 1003);
                if(ballsType != 5 && ballsType != 3){
                    intent2.putExtra("inputType", InputType.TYPE_CLASS_NUMBER
                            |InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }else{//支持负数
                    intent2.putExtra("inputType", InputType.TYPE_CLASS_NUMBER
                            |InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
                }
                startActivityForResult(intent2, 1003);
                break;
            case R.id.join_count://参赛人数
                if (CommonTool.isFastDoubleClick())
                    return;

                Intent intent6 = new Intent(activity, DetailEditActivity.class);
                intent6.putExtra("title", "每队参赛人数");
                intent6.putExtra("info", join_count_tv.getText() + "");
                intent6.putExtra("key", 1000);
                // Team size is a plain number keyboard with no decimal point or sign, whatever the
                // ballsType.
                intent6.putExtra("inputType", InputType.TYPE_CLASS_NUMBER);
                startActivityForResult(intent6, 1000);
                break;
            case R.id.par://par得分
                if (CommonTool.isFastDoubleClick())
                    return;

                Intent intent3 = new Intent(activity, DetailEditActivity.class);
                intent3.putExtra("title", "PAR得分");
                intent3.putExtra("info", par_tv.getText() + "");
                intent3.putExtra("key", 1005);
                if(ballsType != 5 && ballsType != 3){
                    intent3.putExtra("inputType", InputType.TYPE_CLASS_NUMBER
                            |InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }else{//支持负数
                    intent3.putExtra("inputType", InputType.TYPE_CLASS_NUMBER
                            |InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
                }
                startActivityForResult(intent3, 1001);
                break;
            case R.id.par1://PAR+1得分
                if (CommonTool.isFastDoubleClick())
                    return;

                Intent intent4 = new Intent(activity, DetailEditActivity.class);
                intent4.putExtra("title", "PAR+1得分");
                intent4.putExtra("info", par1_tv.getText() + "");
                intent4.putExtra("key", 1006);
                if(ballsType != 5 && ballsType != 3){
                    intent4.putExtra("inputType", InputType.TYPE_CLASS_NUMBER
                            |InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }else{//支持负数
                    intent4.putExtra("inputType", InputType.TYPE_CLASS_NUMBER
                            |InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
                }
                startActivityForResult(intent4, 1006);
                break;
            case R.id.par2://PAR+2得分
                if (CommonTool.isFastDoubleClick())
                    return;
                if (CommonTool.isFastDoubleClick())
                    return;

                Intent intent5 = new Intent(activity, DetailEditActivity.class);
                intent5.putExtra("title", "PAR+2得分");
                intent5.putExtra("info", par2_tv.getText() + "");
                intent5.putExtra("key", 1007);
                if(ballsType != 5 && ballsType != 3){
                    intent5.putExtra("inputType", InputType.TYPE_CLASS_NUMBER
                            |InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }else{//支持负数
                    intent5.putExtra("inputType", InputType.TYPE_CLASS_NUMBER
                            |InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
                }
                startActivityForResult(intent5, 1007);
                break;
            case R.id.parMore://PAR+2以上得分
                if (CommonTool.isFastDoubleClick())
                    return;

                Intent intent7 = new Intent(activity, DetailEditActivity.class);
                intent7.putExtra("title", "PAR+2以上得分");
                intent7.putExtra("info", parMore_tv.getText() + "");
                intent7.putExtra("key", 1008);
                if(ballsType != 5 && ballsType != 3){
                    intent7.putExtra("inputType", InputType.TYPE_CLASS_NUMBER
                            |InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }else{//支持负数
                    intent7.putExtra("inputType", InputType.TYPE_CLASS_NUMBER
                            |InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
                }
                startActivityForResult(intent7, 1008);
                break;
            case R.id.strokeIntoHole://一杆进洞得分
                if (CommonTool.isFastDoubleClick())
                    return;

                Intent intent8 = new Intent(activity, DetailEditActivity.class);
                intent8.putExtra("title", "一杆进洞得分");
                intent8.putExtra("info", strokeIntoHole_tv.getText() + "");
                intent8.putExtra("key", 1002);
                if(ballsType != 5 && ballsType != 3){
                    intent8.putExtra("inputType", InputType.TYPE_CLASS_NUMBER
                            |InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }else{//支持负数
                    intent8.putExtra("inputType", InputType.TYPE_CLASS_NUMBER
                            |InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
                }
                startActivityForResult(intent8, 1002);
                break;
            default:
                break;
        }

    }


    /**
     * Chooses the row by resultCode, not by requestCode. Codes 1000 to 1008 are the same numbers
     * sent as the "key" extra in onClick. Activity.RESULT_OK (-1) and RESULT_CANCELED (0) match
     * none of the branches, so a cancelled edit changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //参赛人数
        if (resultCode == 1000) {
            // A null or empty "info" keeps the old value and shows a toast, so the editor can
            // never blank a row.
            String info = data.getExtras().getString("info");
            if (info != null && !"".equals(info)) {
                join_count_tv.setText(info);
            } else {
                ToastManager.showToastInLong(activity, "每队参赛人数不能为空");
            }
        }
        //信天翁
        if (resultCode == 1001) {
            String info = data.getExtras().getString("info");
            if (info != null && !"".equals(info)) {
                albatross_tv.setText(info);
            } else {
                ToastManager.showToastInLong(activity, "信天翁得分不能为空");
            }
        }
        //一杆进洞
        if (resultCode == 1002) {
            String info = data.getExtras().getString("info");
            if (info != null && !"".equals(info)) {
                strokeIntoHole_tv.setText(info);
            } else {
                ToastManager.showToastInLong(activity, "一杆进洞得分不能为空");
            }
        }
        //射鹰
        if (resultCode == 1003) {
            String info = data.getExtras().getString("info");
            if (info != null && !"".equals(info)) {
                eagle_tv.setText(info);
            } else {
                ToastManager.showToastInLong(activity, "射鹰得分不能为空");
            }
        }
        //抓鸟
        if (resultCode == 1004) {
            String info = data.getExtras().getString("info");
            if (info != null && !"".equals(info)) {
                catchBird_tv.setText(info);
            } else {
                ToastManager.showToastInLong(activity, "抓鸟得分不能为空");
            }
        }
        //par
        if (resultCode == 1005) {
            String info = data.getExtras().getString("info");
            if (info != null && !"".equals(info)) {
                par_tv.setText(info);
            } else {
                ToastManager.showToastInLong(activity, "PAR得分不能为空");
            }
        }
        //par+1
        if (resultCode == 1006) {
            String info = data.getExtras().getString("info");
            if (info != null && !"".equals(info)) {
                par1_tv.setText(info);
            } else {
                ToastManager.showToastInLong(activity, "PAR+1得分不能为空");
            }
        }
        //par+2
        if (resultCode == 1007) {
            String info = data.getExtras().getString("info");
            if (info != null && !"".equals(info)) {
                par2_tv.setText(info);
            } else {
                ToastManager.showToastInLong(activity, "PAR+2得分不能为空");
            }
        }
        //par+2以上
        if (resultCode == 1008) {
            String info = data.getExtras().getString("info");
            if (info != null && !"".equals(info)) {
                parMore_tv.setText(info);
            } else {
                ToastManager.showToastInLong(activity, "PAR+2以上得分不能为空");
            }
        }
    }

    /**
     * Checks the rows in a fixed order and stops at the first empty one with a toast, so only one
     * missing field is reported per call. Only after every check passes does it build the JSON and
     * start one request; pointMode is passed through unchanged.
     */
    public void doSave(final int pointMode){

        // Team size is checked only when ballsType is 3; other types may leave it empty.
        if(ballsType == 3 &&
                (join_count_tv.getText() == null || "".equals(join_count_tv.getText().toString()))){
            ToastManager.showToastInLong(getActivity(),"请输入参赛人数");
            return;
        }

        if(albatross_tv.getText() == null || "".equals(albatross_tv.getText().toString())){
            ToastManager.showToastInLong(getActivity(),"请输入信天翁得分");
            return;
        }

        if(strokeIntoHole_tv.getText() == null || "".equals(strokeIntoHole_tv.getText().toString())){
            ToastManager.showToastInLong(getActivity(),"请输入一杆进洞得分");
            return;
        }

        if(eagle_tv.getText() == null || "".equals(eagle_tv.getText().toString())){
            ToastManager.showToastInLong(getActivity(),"请输入射鹰得分");
            return;
        }

        if(catchBird_tv.getText() == null || "".equals(catchBird_tv.getText().toString())){
            ToastManager.showToastInLong(getActivity(),"请输入抓鸟得分");
            return;
        }

        if(par_tv.getText() == null || "".equals(par_tv.getText().toString())){
            ToastManager.showToastInLong(getActivity(),"请输入PAR得分");
            return;
        }

        if(par1_tv.getText() == null || "".equals(par1_tv.getText().toString())){
            ToastManager.showToastInLong(getActivity(),"请输入PAR+1得分");
            return;
        }

        if(par2_tv.getText() == null || "".equals(par2_tv.getText().toString())){
            ToastManager.showToastInLong(getActivity(),"请输入PAR+2得分");
            return;
        }

        if(parMore_tv.getText() == null || "".equals(parMore_tv.getText().toString())){
            ToastManager.showToastInLong(getActivity(),"请输入PAR+2以上得分");
            return;
        }

        // Both branches put the same keys. They differ only in pkNo (1 for ballsType 5, the
        // team-size text otherwise) and in which NetRequestTools call sends the JSON. Scores are
        // sent as the typed strings, not parsed numbers; for example "-2" or "1.5" goes as
        // written. pointRule and groupRule are always "0".
        JSONObject mJson = new JSONObject();
        if(ballsType == 5){
            try {
                mJson.put("ballsId", ballsId);
                mJson.put("roundId", roundId);
                // A pointPlayInfoId of 0 or below leaves the key out of the payload, for example
                // when the argument was missing.
                if (pointPlayInfoId > 0) mJson.put("pointPlayInfoId", pointPlayInfoId);
                mJson.put("pointRule","0");
                mJson.put("groupRule", "0");
                mJson.put("pointMode", pointMode);
                mJson.put("pkNo",1);

                mJson.put("firstPoint",  eagle_tv.getText().toString());//射鹰
                mJson.put("secondPoint",  catchBird_tv.getText().toString());//抓鸟
                mJson.put("thirdPoint",  par_tv.getText().toString());//par
                mJson.put("fourthPoint",  par1_tv.getText().toString());//par+1
                mJson.put("point",  albatross_tv.getText().toString());//信天翁
                mJson.put("fifthPoint",  par2_tv.getText().toString());//par+2
                mJson.put("sixthPoint",  parMore_tv.getText().toString());//par+2以上
                mJson.put("holeInOnePoint",  strokeIntoHole_tv.getText().toString());//一杆进洞
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The fragment is passed as the callback, so the server reply arrives in
            // commonConectResult.
            NetRequestTools.savePersonalPoint(activity,PointStrokeFragment.this,mJson);
        }else{
            try {
                mJson.put("ballsId", ballsId);
                mJson.put("roundId", roundId);
                if (pointPlayInfoId > 0) mJson.put("pointPlayInfoId", pointPlayInfoId);
                mJson.put("pointRule", "0");
                mJson.put("groupRule", "0");
                mJson.put("pointMode", pointMode);
                // For ballsType values other than 3 the row is hidden and not checked, so pkNo may
                // be an empty string or whatever text the rule bean supplied.
                mJson.put("pkNo",join_count_tv.getText().toString());

                mJson.put("firstPoint", eagle_tv.getText().toString());//射鹰
                mJson.put("secondPoint",  catchBird_tv.getText().toString());//抓鸟
                mJson.put("thirdPoint",  par_tv.getText().toString());//par
                mJson.put("fourthPoint",  par1_tv.getText().toString());//par+1
                mJson.put("point",  albatross_tv.getText().toString());//信天翁
                mJson.put("fifthPoint",  par2_tv.getText().toString());//par+2
                mJson.put("sixthPoint",  parMore_tv.getText().toString());//par+2以上
                mJson.put("holeInOnePoint",  strokeIntoHole_tv.getText().toString());//一杆进洞

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The reply to this request also comes back through commonConectResult on this
            // fragment.
            NetRequestTools.savePointPlayNew(activity,PointStrokeFragment.this,mJson);
        }



    }

    /**
     * Resets the scores to a halving scale from albatross 64 down to par+2 at 1, with 0 for worse.
     * Team size is blanked, so for ballsType 3 it must be entered again before doSave will pass.
     * It also stores the given pointPlayInfoId, which the next doSave includes when it is greater
     * than 0.
     */
    public void doClear(long pointPlayInfoId){
        this.pointPlayInfoId = pointPlayInfoId;
        join_count_tv.setText("");
        albatross_tv.setText("64");
        strokeIntoHole_tv.setText("32");
        eagle_tv.setText("16");
        catchBird_tv.setText("8");
        par_tv.setText("4");
        par1_tv.setText("2");
        par2_tv.setText("1");
        parMore_tv.setText("0");

    }

    @Override
    public void commonConectResult(String resultStr, int requestCode) {
        super.commonConectResult(resultStr, requestCode);
        ProgressManager.closeProgress();
        if(resultStr != null && !"".equals(resultStr)){
            // Request codes 1172 and 1489 are handled the same way. Only a "code" of "100" shows
            // the saved toast and finishes the host activity; any other code closes the progress
            // dialog without a message.
            if(requestCode == 1172){
                // Parses the reply with fastjson, named in full because org.json.JSONObject is
                // already imported for building the request.
                com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(resultStr);
                String code = json.getString("code");
                if("100".equals(code)){
                    ToastManager.showToastInShort(activity,"保存成功！");
                    activity.finish();
                }
            }else if(requestCode == 1489){

                com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(resultStr);
                String code = json.getString("code");
                if("100".equals(code)){
                    ToastManager.showToastInShort(activity,"保存成功");
                    activity.finish();
                }
            }
        }
    }
}
