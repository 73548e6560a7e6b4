/*
 * Edits the user's course (stadium) labels. On create, all user labels are requested. Response
 * 1414 fills checked with every label and courseList with the course-kind ones, then a placeholder
 * add entry is appended last. Tapping the last label opens SelectStadiumActivity, and tapping any
 * other asks whether to delete it; a picked stadium is inserted before the placeholder and added
 * to checked. Save posts checked (action 1416), and back returns all labels under result code
 * 1004.
 */
package com.evlalin.golf.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quarevia.utils.BeanToBeanUtils;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.sub.SelectStadiumActivity;
import com.evlalin.golf.bean.PersonalityLabelBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.LabelsView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

////球场标签

public class CourseLabelActivity extends BaseActivity implements IConnection {
    private LabelsView course_labels;
    /**
     * Holds every label kind, not just courses; it is what gets saved and returned.
     */
    private ArrayList<PersonalityLabelBean.PlayerLabelListBean> checked = new ArrayList<>();//checked为用户的全部标签,返回给上一个activity
    private OnSelected onSelected;
    /**
     * Filled from checked once the labels have loaded.
     */
    private ArrayList<PersonalityLabelBean.MultiLabelListBean.LabelListBean> select = new ArrayList<>();

    /**
     * Request code for the stadium picker.
     */
    public static int COURSE_CODE = 1002;

    /**
     * After loading, course labels come first and the placeholder add entry is always last.
     */
    private ArrayList<PersonalityLabelBean.PlayerLabelListBean> courseList = new ArrayList<>();
    private String stadiumName;
    private String courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personcourse_label);
        //查询用户标签
        NetRequestTools.queryUserLabel(this,this);
        initView();
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        initTitle(title);
    }

    public void initView(){
        course_labels= findViewById(R.id.course_labels);
    }

    @Override
    public void commonConectResult(String ret, int action) {
        ProgressManager.closeProgress();
        // An empty response is ignored without feedback.
        if (ret.equals("")) {
            return;
        }
        switch (action) {
            case 1414:
              //查询用户标签返回
                JSONObject object =JSONObject.parseObject(ret);
                String code=object.getString("code");
                if (code.equals("100")){
                    String data= object.getString("data");
                    String playerLabelList= JSONObject.parseObject(data).getString("playerLabelList");
                    //course是球场
                    checked=(ArrayList<PersonalityLabelBean.PlayerLabelListBean>) JSONObject.parseArray(playerLabelList,PersonalityLabelBean.PlayerLabelListBean.class);
                    for (int i=0;i<checked.size();i++){
                        // Only labels whose kind is "course" go into the editable list.
                        if (checked.get(i).getLabelKind().equals("course")){
                            courseList.add(checked.get(i));
                        }
                    }
                    // Must run after filtering, because it appends the placeholder to the end of
                    // courseList.
                    initCourseLabel();
                    select.addAll(BeanToBeanUtils.player2Label(checked));
                }
                break;
            case 1416://保存标签接口
                if (JSONObject.parseObject(ret).getString("code").equals("100")) {
                    ToastManager.showToastInLong(this, "保存标签成功");
                    onBackPressed();//做一个返回
                }
                break;

        }
    }


    //做一个返回
    @Override
    public void onBackPressed() {
        // The result code is 1004, not RESULT_OK, so the caller must match 1004. The labels are
        // converted from checked by label2Person.
        Intent intent = new Intent();
        intent.putExtra("labels",BeanToBeanUtils.label2Person(checked));
        setResult(1004,intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void initTitle(String text){
        ((TextView)findViewById(R.id.title_center_tv)).setText(text);
        ((Button)findViewById(R.id.title_back_butn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button btn=findViewById(R.id.title_right_btn);
        btn.setVisibility(View.VISIBLE);
        btn.setText("保存");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the full checked list, including labels that are not courses.
                NetRequestTools.addAllUserLabel(CourseLabelActivity.this,CourseLabelActivity.this,checked);
            }
        });
    }

    /**
     * Returns the last index whose labelName equals the label's text, or -1 if none matches.
     */
    private int getDeletePosition(PersonalityLabelBean.PlayerLabelListBean checked,List<PersonalityLabelBean.MultiLabelListBean.LabelListBean> defaultList){
        int pos =-1;
        for (int i=0;i<defaultList.size();i++){
            if (checked.getLabel().equals(defaultList.get(i).getLabelName())){
                pos = i;
            }
        }
        return pos;
    }

    private void initCourseLabel(){
        //最后添加标签的按钮
        PersonalityLabelBean.PlayerLabelListBean wholeBtn = new PersonalityLabelBean.PlayerLabelListBean();
        // The placeholder has an empty label text and the id "-1".
        wholeBtn.setLabel("");
        wholeBtn.setLabelKind("course");//球场的类别
        wholeBtn.setPlayerLabelId("-1");
        courseList.add(wholeBtn);
        course_labels.setLabels(BeanToBeanUtils.player2Label(courseList),true);
        course_labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(View view, String label, int position) {
                // The last position is the placeholder. For example, with two course labels and
                // the placeholder, size is 3, so position 2 opens the picker.
                if (position==(courseList.size()-1)){
                    Intent intent = new Intent(CourseLabelActivity.this, SelectStadiumActivity.class);
                    startActivityForResult(intent, COURSE_CODE);
                }else{
                    deleteCourseLabel(position);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores cancelled results and other request codes.
        if (resultCode == RESULT_OK&&requestCode==COURSE_CODE){
            String stadiumId = data.getStringExtra("stadiumId");
            try {
                courseId = stadiumId;
                stadiumName = data.getStringExtra("stadiumName");
                // Only the first entry's label is compared with the picked stadium name.
                if (courseList.size()>0){
                    if (courseList.get(0).getLabel().equals(stadiumName)){
                        ToastManager.showToastInShort(this,"您已经添加过此主场，请不要重复添加 ");
                    }else{
                        PersonalityLabelBean.PlayerLabelListBean courseLabel = new PersonalityLabelBean.PlayerLabelListBean();
                        courseLabel.setLabelKind("course");
                        courseLabel.setLabel(stadiumName);
                        courseLabel.setPlayerLabelId(courseId);
                        // Inserting at size - 1 keeps the placeholder last. For example, at size 3
                        // the new label goes to index 2 and the placeholder moves to 3.
                        courseList.add(courseList.size()-1,courseLabel);//最后一个要为添加按钮
                        checked.add(courseLabel);
                        course_labels.setLabels(BeanToBeanUtils.player2Label(courseList),true);
                    }
                }
            }catch (NumberFormatException e){
            }
        }

    }

    private void deleteCourseLabel(int pos){
        new AlertDialog.Builder(this).setTitle("提示").setMessage("删除此球场")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // remove(pos) returns the removed bean, which is then removed from
                        // checked. pos is never the placeholder, because taps on the last position
                        // open the picker.
                        checked.remove(courseList.remove(pos));
                        course_labels.setLabels(BeanToBeanUtils.player2Label(courseList),true);
                    }
                }).create().show();
    }


    /**
     * Stores the listener in onSelected.
     */
    public void setOnSelected(OnSelected onSelected) {
        this.onSelected = onSelected;
    }
    public interface OnSelected{
        void setSelect(PersonalityLabelBean.MultiLabelListBean.LabelListBean label,int position,PersonalityLabelBean.PlayerLabelListBean bean);
    }

    @Override
    public int commonConectResult(String action) {
        return 0;
    }

    @Override
    public int loginResultArrive(String message, Object obj) {
        return 0;
    }

}
