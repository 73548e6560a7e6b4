/*
 * Lets the user pick one subject type from a list fetched from the server and hands it back to the
 * calling screen. onCreate styles the status bar and sends the request; commonConectResult fills
 * mSubjectList and attaches SubjectAdapter, whose row taps keep at most one entry selected and
 * record it in selectedPos and subjectBean. Confirm returns the chosen bean through setResult,
 * adding the caller's position extra when isSingle is false.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.vote.SubjectLibraryBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;

public class SubjectLibraryActivity extends BaseActivity implements View.OnClickListener, IConnection {
    private ListView mListView;
    private ArrayList<SubjectLibraryBean.DataBean.SubjectConfigListBean> mSubjectList = new ArrayList<>();
    private SubjectAdapter adapter;
    private TextView confirm;
    private Activity mActivity;
    private boolean isSingle;
    /**
     * Index of the checked row, or -1 when none is checked; confirm will not close while it is -1.
     */
    private int selectedPos=-1;
    /**
     * Bean of the row tapped last, returned to the caller on confirm.
     */
    private SubjectLibraryBean.DataBean.SubjectConfigListBean subjectBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_library);
        // From Lollipop the status bar is drawn white; from Marshmallow dark status icons are also
        // requested so they stay visible on white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Sent before the views exist; the adapter is only created when the reply arrives, so the
        // list stays empty until then.
        NetRequestTools.queryBallsSubjectKind(SubjectLibraryActivity.this, this);
        // Defaults to true when the extra is absent, which selects the single-subject result
        // branch.
        isSingle = getIntent().getBooleanExtra("isSingle",true);
        mActivity = this;
        initView();
    }

    private void initView() {
        initTitle("选择题目类型");
        mListView = (ListView) findViewById(R.id.library_lv);
        confirm = (TextView) findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back_butn:
                finish();
                break;
            case R.id.confirm:
                if (selectedPos == -1){
                    ToastManager.showToastInLong(mActivity,"请选择一个题目类型");
                }else {
                    // Both branches return subjectBean with RESULT_OK; the multiple branch also
                    // echoes back the position extra it was given, 0 if absent.
                    if (!isSingle){
                        Intent intent = new Intent(mActivity,VoteMultiplySubjectActivity.class);
                        intent.putExtra("subjectBean",subjectBean);
                        intent.putExtra("position",getIntent().getIntExtra("position",0));
                        setResult(RESULT_OK,intent);
                    }else {
                        Intent intent = new Intent(mActivity,VoteSubjectSettingActivity.class);
                        intent.putExtra("subjectBean",subjectBean);
                        setResult(RESULT_OK,intent);
                    }
                    finish();
                }
                break;
        }
    }

    @Override
    public void commonConectResult(String result, int requestID) {
        // The base class handles the reply first; a null or empty reply then returns with no
        // message.
        super.commonConectResult(result, requestID);
        ProgressManager.closeProgress();
        if (result == null || result.length() == 0) {
            return;
        }
        JSONObject json = JSONObject.parseObject(result);
        switch (requestID) {
            case 1387://查询题目类型
                // The list is filled and the adapter created only when the code field equals the
                // string 100.
                if ("100".equals(json.get("code"))) {
                    SubjectLibraryBean subjectType = JSONObject.parseObject(result, SubjectLibraryBean.class);
                    mSubjectList = subjectType.getData().getSubjectConfigList();
                    adapter = new SubjectAdapter();
                    mListView.setAdapter(adapter);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Reads mSubjectList directly, so after the field is replaced the adapter must be recreated or
     * notified.
     */
    public class SubjectAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mSubjectList.size();
        }

        @Override
        public Object getItem(int position) {
            return mSubjectList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled view without a holder tag is inflated anew.
            if (convertView == null || convertView.getTag() == null){
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_cell_subject_library,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }
            holder.subjectName.setText(mSubjectList.get(position).getSubjectName());
            holder.subjectDefault.setText(mSubjectList.get(position).getDefaultName());
            // The checkbox mirrors the bean's selected flag, so recycled rows show the right
            // state.
            if(mSubjectList.get(position).isSelected()){
                holder.checkBox.setChecked(true);
            }else{
                holder.checkBox.setChecked(false);
            }
            final ViewHolder finalHolder = holder;
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap toggles its row and clears every other row, keeping at most one
                    // selected: with row 1 checked, tapping row 1 clears all and sets selectedPos
                    // to -1, while tapping row 2 checks only row 2 and sets it to 2. subjectBean
                    // is set even on uncheck, but selectedPos -1 then blocks confirm.
                    subjectBean = mSubjectList.get(position);
                    for (int i =0 ;i<mSubjectList.size();i++){
                        if (position == i ) {//选中

                            // The checkbox still shows the state from before this tap, so checked
                            // means this tap unchecks.
                            if (finalHolder.checkBox.isChecked()){//取消选中
                                mSubjectList.get(i).setSelected(false);
                                selectedPos = -1;
                            }else {//确定选中
                                mSubjectList.get(i).setSelected(true);
                                selectedPos = position;
                            }

                        }else {
                            mSubjectList.get(i).setSelected(false);
                        }
                    }
                    // Redraws all rows so the other checkboxes show their cleared flags.
                    adapter.notifyDataSetChanged();//刷新适配器
                }
            });
            return convertView;
        }
    }
    /**
     * Holds the four views of a row so getView does not look them up again on reuse.
     */
    public class ViewHolder{
        private TextView subjectName;
        private CheckBox checkBox;
        private LinearLayout itemLayout;
        private TextView subjectDefault;

        public ViewHolder(View view) {
            subjectName = (TextView) view.findViewById(R.id.subjectName);
            subjectDefault = (TextView) view.findViewById(R.id.subject_default);
            checkBox = (CheckBox) view.findViewById(R.id.isSelect);
            itemLayout = (LinearLayout) view.findViewById(R.id.itemLayout);
        }
    }
}
