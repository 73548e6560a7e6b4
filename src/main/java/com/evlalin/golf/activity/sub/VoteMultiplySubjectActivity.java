/*
 * Lets the user set up the list of guess subjects held in the CompetitionBean passed in by Intent,
 * showing one inflated card per subject inside a scrolling LinearLayout. Each card's controls
 * write straight into competitionBean.getSubjects() and then rebuild the affected views, so the
 * bean is the single shared state and the views are always redrawn from it. Picking a subject
 * kind, title or score opens another activity whose request code packs the field type and subject
 * index, and onActivityResult decodes it to update the right subject. doNext validates every
 * subject, then either moves on to RoomPasswordActivity or returns the bean to the caller,
 * depending on the "flag" extra.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.CompetitionBean;
import com.evlalin.golf.bean.vote.SubjectLibraryBean;
import com.evlalin.golf.dialog.CustomPlayerSubjectDialog;
import com.evlalin.golf.util.NumToChineseUtils;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class VoteMultiplySubjectActivity extends BaseActivity implements View.OnClickListener {
    private SubjectLibraryBean.DataBean.SubjectConfigListBean subjectBean;//从题目库返回的subjectBean
    private TextView mNext;
    private LinearLayout mLayout;
    private CompetitionBean competitionBean;
    private TextView blank;
    private ScrollView scrollView;
    /**
     * Main-thread handler, used only to defer the scroll after a new card is added so it runs once
     * the new view has been laid out.
     */
    private Handler handler = new Handler();
    /**
     * Read from the "flag" extra, defaulting to 0; 0 means a creation flow that continues to the
     * next screen, and any other value means an edit flow that hands the bean back with setResult.
     */
    private int flag;
    /**
     * The request-code prefixes are multiplied by 100 and the subject index is added, so
     * onActivityResult recovers the prefix with /100 and the index with %100; for example, the
     * name editor for the fourth subject uses 2*100+3 = 203.
     */
    private static int MUTIPLY_KIND_REQUEST_CODE = 1;
    private static int MUTIPLY_NAME_REQUEST_CODE = 2;
    private static int MUTIPLY_BEAN_REQUEST_CODE = 3;


    /**
     * Closes this screen when the FoundRoomActivity launch broadcast arrives, so it does not stay
     * on the back stack behind the new room; it is registered in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals(FoundRoomActivity.ACTION_LAUNCHODDSBALLSGUESS)){
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_multiply_subject);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 允许改变系统UI
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 需要更改成的状态栏颜色
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }

        // 状态栏使用深色文字
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The competitionBean extra has to be present, because initView and every handler
        // dereference it without a null check.
        competitionBean = (CompetitionBean) getIntent().getSerializableExtra("competitionBean");
        flag = getIntent().getIntExtra("flag", 0);
        initView();

        // Registered after initView, and paired with the unregisterReceiver call in onDestroy.
        IntentFilter filter0 = new IntentFilter(FoundRoomActivity.ACTION_LAUNCHODDSBALLSGUESS);
        registerReceiver(mReceiver, filter0);

    }
    /**
     * Wires the title bar and footer buttons, then builds the cards from the bean; the footer text
     * depends on flag, matching the two branches in doNext.
     */
    private void initView() {
        initTitle("竞猜题目设置");
        Button rightBtn = (Button) findViewById(R.id.title_right_btn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("新增题目");
        rightBtn.setTextColor(Color.parseColor("#ff444144"));
        rightBtn.setOnClickListener(this);
        findViewById(R.id.title_back_butn).setOnClickListener(this);
        mLayout = (LinearLayout) findViewById(R.id.subject_layout);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        blank = (TextView)findViewById(R.id.blank_view);
        mNext = (TextView)findViewById(R.id.next);
        mNext.setOnClickListener(this);
        // addView has to run after mLayout and blank are found, because it inflates into mLayout
        // and initAddView toggles blank.
        addView();
        if(flag == 0) {
            mNext.setText("下一步");
        }else{
            mNext.setText("保存");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_butn:
                finish();
                break;
            case R.id.title_right_btn:
                // The new empty Subject is appended to the bean before addViewNew runs, because
                // addViewNew binds the card to index size()-1.
                CompetitionBean.Subject subjectItem = new CompetitionBean.Subject();
                competitionBean.getSubjects().add(subjectItem);
                addViewNew();
                // Posting the scroll lets the just-added card be measured first; calling
                // fullScroll directly would scroll to the old bottom.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                break;
            case R.id.next:
                doNext();
                break;
        }
    }

    /**
     * Rebuilds every card from scratch, so each card's listeners capture an up-to-date index; a
     * null subject list is first replaced by a list with one empty Subject, so the screen always
     * starts with at least one card.
     */
    private void addView() {
        if(competitionBean.getSubjects() == null){
            CompetitionBean.Subject subjectItem = new CompetitionBean.Subject();
            ArrayList<CompetitionBean.Subject> list = new ArrayList<>();
            list.add(subjectItem);
            competitionBean.setSubjects(list);
        }
        // Clearing first stops cards from doubling up when this method is called again after a
        // deletion or an activity result.
        mLayout.removeAllViews();
        for(int i = 0; i < competitionBean.getSubjects().size(); i++) {
            // Pads resourceList so that resourceList.get(i) in initAddView stays in range;
            // starting from an empty list with two subjects, i=0 adds one entry (2>=0) and i=1
            // adds a second (2>=1).
            if(competitionBean.getSubjects().size() >= resourceList.size()) {
                resourceList.add(0);
            }
            View view = LayoutInflater.from(this).inflate(R.layout.layout_mutiply_subject_view, null);
            mLayout.addView(view);
            initAddView(view, i);
        }
    }

    /**
     * Appends a card only for the last subject, without rebuilding the others; it expects that
     * subject to have just been added to the bean.
     */
    private void addViewNew() {
        // Adds one padding entry when resourceList is not the same length as the subject list, so
        // the get(i) call in initAddView has an entry to read for the new last index.
        if( competitionBean.getSubjects().size() != resourceList.size()) {
            resourceList.add(0);
        }
        View view = LayoutInflater.from(this).inflate(R.layout.layout_mutiply_subject_view, null);
        mLayout.addView(view);
        initAddView(view, competitionBean.getSubjects().size()-1);
    }

    /**
     * One entry per card index, read at the start of initAddView; entries are only ever added
     * here, as 0.
     */
    private List<Integer> resourceList = new ArrayList<>();
    int resource = 0;
    /**
     * 绑定第 i 个题目的视图与点击事件
     * @param view
     * @param i
     */
    private void initAddView(View view, final int i) {
        // The resource value is overwritten again below by the branch that matches the stored
        // answer source, and again by the click handlers.
        resource = resourceList.get(i);
        final LinearLayout mGameRadio = view.findViewById(R.id.match_list);
        final LinearLayout mCustomRadio = view.findViewById(R.id.custom);
        LinearLayout subjectName = view.findViewById(R.id.subject_name);
        LinearLayout subjectKind = view.findViewById(R.id.subject_kind);
        LinearLayout subjectBean = view.findViewById(R.id.subject_bean);
        LinearLayout optionsResource = view.findViewById(R.id.options_resource);
        final LinearLayout mPlayerLv = view.findViewById(R.id.player_list);
        LinearLayout titleDelete = view.findViewById(R.id.title_delete);
        final TextView mNameTv = view.findViewById(R.id.subject_name_tv);
        TextView subjectNum = view.findViewById(R.id.subject_num);
        TextView subjectKindTV = view.findViewById(R.id.subject_kind_tv);
        TextView subjectBeanTv = view.findViewById(R.id.subject_bean_tv);
        final LinearLayout mCustomLayout = view.findViewById(R.id.custom_layout);
        final LinearLayout mLayout = view.findViewById(R.id.radioGroup);
        final TextView matchTv = view.findViewById(R.id.matchListTv);
        final TextView customTv = view.findViewById(R.id.customTv);
        ImageView customIv = view.findViewById(R.id.customIv);

        // The card heading is "题目" followed by whatever NumToChineseUtils.numToCN returns for the
        // 1-based position.
        subjectNum.setText("题目"+NumToChineseUtils.numToCN(i + 1));
        // The empty-state view is toggled from the current subject count each time a card is
        // bound.
        if(competitionBean.getSubjects().size() == 0){
            blank.setVisibility(View.VISIBLE);
        }else{
            blank.setVisibility(View.GONE);
        }
        if(competitionBean.getSubjects() != null){
            CompetitionBean.Subject subject = competitionBean.getSubjects().get(i);
            // The library's subject name goes into the kind row and the subject title goes into
            // the name row; the score gets the "分值" suffix, which the score editor strips off
            // again before prefilling.
            if(!TextUtils.isEmpty(subject.getSubjectName())){
                subjectKindTV.setText(subject.getSubjectName());
            }
            if(!TextUtils.isEmpty(subject.getSubjectTitle())){
                mNameTv.setText(subject.getSubjectTitle());
            }
            if(!TextUtils.isEmpty(subject.getSubjectPoint())){
                subjectBeanTv.setText(subject.getSubjectPoint() +"分值");
            }
            // Only kind "2" shows the answer-source picker; any other kind forces answer source
            // "1" and hides the picker, and a subject with no kind yet is left untouched.
            if(!TextUtils.isEmpty(subject.getSubjectKind())) {
                if(subject.getSubjectKind().equals("2")){
                    optionsResource.setVisibility(View.VISIBLE);
                    // Stored options or a stored answer source restore the previous choice: "2"
                    // selects custom and redraws its option rows, and any other value selects the
                    // general source and normalises it to "3".
                    if(subject.getSubjectOptions() != null) {
                        if(!subject.getAnswerSource().equals("2")) {
                            // 通用
                            resource = 1;
                            mCustomRadio.setBackground(getResources().getDrawable(R.drawable.icon_vote_lunch_bg_white));
                            mGameRadio.setBackground(getResources().getDrawable(R.drawable.icon_vote_lunch_bg_green));
                            matchTv.setTextColor(Color.WHITE);
                            customTv.setTextColor(Color.parseColor("#ff444144"));
                            subject.setAnswerSource("3");
                            mCustomLayout.setVisibility(View.GONE);
                        }else{
                            // 自定义
                            resource = 2;
                            mCustomRadio.setBackground(getResources().getDrawable(R.drawable.icon_vote_lunch_bg_green));
                            mGameRadio.setBackground(getResources().getDrawable(R.drawable.icon_vote_lunch_bg_white));
                            customTv.setTextColor(Color.WHITE);
                            matchTv.setTextColor(Color.parseColor("#ff444144"));
                            subject.setAnswerSource("2");
                            initLayout(mPlayerLv, i);
                            mCustomLayout.setVisibility(View.VISIBLE);
                        }
                    }else if(subject.getSubjectOptions() == null && subject.getAnswerSource() != null) {
                        if(!subject.getAnswerSource().equals("2")) {
                            // 通用
                            resource = 1;
                            mCustomRadio.setBackground(getResources().getDrawable(R.drawable.icon_vote_lunch_bg_white));
                            mGameRadio.setBackground(getResources().getDrawable(R.drawable.icon_vote_lunch_bg_green));
                            matchTv.setTextColor(Color.WHITE);
                            customTv.setTextColor(Color.parseColor("#ff444144"));
                            subject.setAnswerSource("3");
                            mCustomLayout.setVisibility(View.GONE);
                        }else{
                            // 自定义
                            resource = 2;
                            mCustomRadio.setBackground(getResources().getDrawable(R.drawable.icon_vote_lunch_bg_green));
                            mGameRadio.setBackground(getResources().getDrawable(R.drawable.icon_vote_lunch_bg_white));
                            customTv.setTextColor(Color.WHITE);
                            matchTv.setTextColor(Color.parseColor("#ff444144"));
                            subject.setAnswerSource("2");
                            initLayout(mPlayerLv, i);
                            mCustomLayout.setVisibility(View.VISIBLE);
                        }

                    }else {
                        // 通用
                        resource = 1;
                        // Default for a kind-"2" subject that has neither options nor an answer
                        // source yet.
                        mCustomRadio.setBackground(getResources().getDrawable(R.drawable.icon_vote_lunch_bg_white));
                        mGameRadio.setBackground(getResources().getDrawable(R.drawable.icon_vote_lunch_bg_green));
                        matchTv.setTextColor(Color.WHITE);
                        customTv.setTextColor(Color.parseColor("#ff444144"));
                        subject.setAnswerSource("3");
                        mCustomLayout.setVisibility(View.GONE);
                    }
                }else{
                    // Marks non-kind-"2" subjects with source "1", so doNext's custom check never
                    // applies to them.
                    subject.setAnswerSource("1");
                    optionsResource.setVisibility(View.GONE);
                }
            }
        }



        // Choosing the general source hides the custom section and sets source "3"; existing
        // options stay in the bean until doNext clears them.
        mGameRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 通用
                resource = 1;
                mCustomRadio.setBackground(getResources().getDrawable(R.drawable.icon_vote_lunch_bg_white));
                mGameRadio.setBackground(getResources().getDrawable(R.drawable.icon_vote_lunch_bg_green));
                matchTv.setTextColor(Color.WHITE);
                mCustomLayout.setVisibility(View.GONE);
                competitionBean.getSubjects().get(i).setAnswerSource("3");
                customTv.setTextColor(Color.parseColor("#ff444144"));
            }
        });
        // Choosing the custom source sets "2" and opens the option dialog straight away, so the
        // user can add the first option right after switching.
        mCustomRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 自定义
                resource = 2;
                mCustomRadio.setBackground(getResources().getDrawable(R.drawable.icon_vote_lunch_bg_green));
                mGameRadio.setBackground(getResources().getDrawable(R.drawable.icon_vote_lunch_bg_white));
                customTv.setTextColor(Color.WHITE);
                mCustomLayout.setVisibility(View.VISIBLE);
                competitionBean.getSubjects().get(i).setAnswerSource("2");
                matchTv.setTextColor(Color.parseColor("#ff444144"));
                CustomPlayerSubjectDialog customPlayerSubjectDialog = new CustomPlayerSubjectDialog(VoteMultiplySubjectActivity.this);
                customPlayerSubjectDialog.OnSetPlayerOddsListener(new CustomPlayerSubjectDialog.OnSetPlayerSubjectListener() {
                    @Override
                    public void onSetOdds(String number) {
                        // Option names must be unique within a subject: a name equal to an
                        // existing one shows a toast and is dropped; otherwise it is appended, or
                        // a new list is created when none exists, and the option rows are redrawn.
                        if(competitionBean.getSubjects().get(i).getSubjectOptions() != null) {
                            for(CompetitionBean.OddsOptionBean bean : competitionBean.getSubjects().get(i).getSubjectOptions()){
                                if(bean.getOptionName().equals(number)) {
                                    ToastManager.showToastInShort(VoteMultiplySubjectActivity.this, "该选项名已存在");
                                    return;
                                }
                            }
                            CompetitionBean.OddsOptionBean optionBean = new CompetitionBean.OddsOptionBean();
                            optionBean.setOptionName(number);
                            competitionBean.getSubjects().get(i).getSubjectOptions().add(optionBean);
                            initLayout(mPlayerLv, i);
                        }else {
                            CompetitionBean.OddsOptionBean optionBean = new CompetitionBean.OddsOptionBean();
                            optionBean.setOptionName(number);
                            ArrayList<CompetitionBean.OddsOptionBean> list = new ArrayList<>();
                            list.add(optionBean);
                            competitionBean.getSubjects().get(i).setSubjectOptions(list);
                            initLayout(mPlayerLv, i);
                        }
                    }
                });
                customPlayerSubjectDialog.show();
            }
        });

        // Same as tapping the custom radio, except that the source is set to "2" after the dialog
        // is shown rather than before.
        customIv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                mCustomLayout.setVisibility(View.VISIBLE);
                // 自定义
                resource = 2;
                mCustomRadio.setBackground(getResources().getDrawable(R.drawable.icon_vote_lunch_bg_green));
                mGameRadio.setBackground(getResources().getDrawable(R.drawable.icon_vote_lunch_bg_white));
                customTv.setTextColor(Color.WHITE);
                mCustomLayout.setVisibility(View.VISIBLE);
                matchTv.setTextColor(Color.parseColor("#ff444144"));
                CustomPlayerSubjectDialog customPlayerSubjectDialog = new CustomPlayerSubjectDialog(VoteMultiplySubjectActivity.this);
                customPlayerSubjectDialog.OnSetPlayerOddsListener(new CustomPlayerSubjectDialog.OnSetPlayerSubjectListener() {
                    @Override
                    public void onSetOdds(String number) {
                        if(competitionBean.getSubjects().get(i).getSubjectOptions() != null) {
                            for(CompetitionBean.OddsOptionBean bean : competitionBean.getSubjects().get(i).getSubjectOptions()){
                                if(bean.getOptionName().equals(number)) {
                                    ToastManager.showToastInShort(VoteMultiplySubjectActivity.this, "该选项名已存在");
                                    return;
                                }
                            }
                            CompetitionBean.OddsOptionBean optionBean = new CompetitionBean.OddsOptionBean();
                            optionBean.setOptionName(number);
                            competitionBean.getSubjects().get(i).getSubjectOptions().add(optionBean);
                            initLayout(mPlayerLv, i);
                        }else {
                            CompetitionBean.OddsOptionBean optionBean = new CompetitionBean.OddsOptionBean();
                            optionBean.setOptionName(number);
                            ArrayList<CompetitionBean.OddsOptionBean> list = new ArrayList<>();
                            list.add(optionBean);
                            competitionBean.getSubjects().get(i).setSubjectOptions(list);
                            initLayout(mPlayerLv, i);
                        }
                    }
                });
                customPlayerSubjectDialog.show();
                // Runs right after show() returns, so the source is "2" even if the user closes
                // the dialog without adding an option.
                competitionBean.getSubjects().get(i).setAnswerSource("2");
            }
        });
        // Deletion asks for confirmation, then removes the subject at index i and rebuilds every
        // card through addView, so the later cards are renumbered and their listeners get the
        // shifted indices.
        titleDelete.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(VoteMultiplySubjectActivity.this)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removing by index shifts every later subject down by one; only a full
                        // addView keeps the captured indices of the other cards in line with the
                        // list.
                        competitionBean.getSubjects().remove(i);
                        addView();
                    }
                }).setTitle("确认删除该题目").create().show();
            }
        });
        // 分值
        subjectBean.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The editor is prefilled with the displayed score minus the "分值" suffix; the
                // result comes back under request code 300+i.
                showDetailEdit("题目分值", !TextUtils.isEmpty(subjectBeanTv.getText()) ? subjectBeanTv.getText().toString().replace("分值","") : "", MUTIPLY_BEAN_REQUEST_CODE * 100 + i, InputType.TYPE_CLASS_NUMBER);
            }
        });
        subjectKind.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VoteMultiplySubjectActivity.this, SubjectLibraryActivity.class);
                intent.putExtra("isSingle",false);
                // Opens the subject library in multiple mode; on RESULT_OK, case 1 of
                // onActivityResult copies the chosen entry into subject i.
                startActivityForResult(intent, MUTIPLY_KIND_REQUEST_CODE * 100 + i);
            }
        });
        // Prefilled with the displayed title; the edited text comes back under request code 200+i.
        subjectName.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                showDetailEdit("题目名称", mNameTv.getText().toString(), MUTIPLY_NAME_REQUEST_CODE * 100 + i, InputType.TYPE_CLASS_TEXT);
            }
        });
        // Tapping the custom section adds another option through the same dialog flow, without
        // changing the answer source.
        mCustomLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                CustomPlayerSubjectDialog customPlayerSubjectDialog = new CustomPlayerSubjectDialog(VoteMultiplySubjectActivity.this);
                customPlayerSubjectDialog.OnSetPlayerOddsListener(new CustomPlayerSubjectDialog.OnSetPlayerSubjectListener() {
                    @Override
                    public void onSetOdds(String number) {
                        if(competitionBean.getSubjects().get(i).getSubjectOptions() != null) {
                            for(CompetitionBean.OddsOptionBean bean : competitionBean.getSubjects().get(i).getSubjectOptions()){
                                if(bean.getOptionName().equals(number)) {
                                    ToastManager.showToastInShort(VoteMultiplySubjectActivity.this, "该选项名已存在");
                                    return;
                                }
                            }
                            CompetitionBean.OddsOptionBean optionBean = new CompetitionBean.OddsOptionBean();
                            optionBean.setOptionName(number);
                            competitionBean.getSubjects().get(i).getSubjectOptions().add(optionBean);
                            initLayout(mPlayerLv, i);
                        }else {
                            CompetitionBean.OddsOptionBean optionBean = new CompetitionBean.OddsOptionBean();
                            optionBean.setOptionName(number);
                            ArrayList<CompetitionBean.OddsOptionBean> list = new ArrayList<>();
                            list.add(optionBean);
                            competitionBean.getSubjects().get(i).setSubjectOptions(list);
                            initLayout(mPlayerLv, i);
                        }
                    }
                });
                customPlayerSubjectDialog.show();
            }
        });

    }


    /**
     * Redraws the option rows of subject index into playerLv from the bean, clearing first so
     * repeated calls do not duplicate rows; a null options list leaves the section empty.
     */
    private void initLayout(LinearLayout playerLv, int index) {
        playerLv.removeAllViews();
        if(competitionBean.getSubjects().get(index).getSubjectOptions() != null){
            for(int i = 0; i < competitionBean.getSubjects().get(index).getSubjectOptions().size(); i++){
                View view = LayoutInflater.from(VoteMultiplySubjectActivity.this).inflate(R.layout.list_cell_subject_player, null);
                playerLv.addView(view);
                addPlayerView(view, i, playerLv, index);
            }
        }

    }

    /**
     * Binds option i of subject index, showing its name and a 1-based position, and wires its
     * delete button.
     */
    private void addPlayerView(View view, final int i,  final LinearLayout playerLv, final int index) {
        final TextView name = (TextView)view.findViewById(R.id.name);
        TextView indexTv = (TextView)view.findViewById(R.id.index);
        TextView clear = (TextView)view.findViewById(R.id.clear);
        name.setText(competitionBean.getSubjects().get(index).getSubjectOptions().get(i).getOptionName());
        indexTv.setText(String.valueOf(i + 1));
        clear.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(VoteMultiplySubjectActivity.this)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After removing by position, the whole list is redrawn so that the
                        // positions captured by the remaining rows match the list again.
                        competitionBean.getSubjects().get(index).getSubjectOptions().remove(i);
                        initLayout(playerLv, index);
                    }
                }).setTitle("确认删除该选项").create().show();


            }
        });

    }


    /**
     * The request code is also sent as the "key" extra; onActivityResult decodes the returned
     * request code itself, not that extra.
     */
    public void showDetailEdit(String title, String content, int requestCode, int inputType){
        Intent intent = new Intent(this, DetailEditActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("info",content);
        intent.putExtra("key",requestCode);
        intent.putExtra("inputType", inputType);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Checks the subjects in order and stops at the first problem with a toast naming that
     * subject; for example, a second subject with no score shows "题目" plus numToCN(2), followed by
     * "请输入分值数量".
     */
    private void doNext() {
        // The order of checks is kind, then name, then score, then custom options, so only the
        // first missing field of the first incomplete subject is reported.
        for(int i = 0; i < competitionBean.getSubjects().size(); i++ ){
            CompetitionBean.Subject subject = competitionBean.getSubjects().get(i);
            if(TextUtils.isEmpty(subject.getSubjectKind())){
                ToastManager.showToastInShort(VoteMultiplySubjectActivity.this, "题目"+NumToChineseUtils.numToCN(i+1) + " " +"请选择题目类型");
                return;
            }

            if(TextUtils.isEmpty(subject.getSubjectName())){
                ToastManager.showToastInShort(VoteMultiplySubjectActivity.this, "题目"+NumToChineseUtils.numToCN(i+1) + " " +"请输入题目名称");
                return;
            }

            if(TextUtils.isEmpty(subject.getSubjectPoint())){
                ToastManager.showToastInShort(VoteMultiplySubjectActivity.this, "题目"+NumToChineseUtils.numToCN(i+1) + " " +"请输入分值数量");
                return;
            }
            // 自定义不能为空
            if(subject.getAnswerSource().equals("2")){
                // A custom-source subject needs at least one option; a null list and an empty list
                // are both rejected.
                if(subject.getSubjectOptions() == null || subject.getSubjectOptions().isEmpty()){
                    ToastManager.showToastInShort(VoteMultiplySubjectActivity.this, "题目"+NumToChineseUtils.numToCN(i+1) + " " +"请至少添加一个自定义选项");
                    return;
                }
            }else{
                // 其他状态 options 要清空   主要是选了自定义然后选了通用 这个数据要清空
                if(subject.getSubjectOptions() != null){
                    // The options of non-custom subjects are emptied in place while the loop runs,
                    // so this happens even if a later subject then fails validation.
                    subject.getSubjectOptions().clear();
                }
            }

        }
        // Checked after the loop: with an empty list the loop body never runs, so this is where an
        // empty subject list is caught.
        if(competitionBean.getSubjects() == null || competitionBean.getSubjects().isEmpty()){
            ToastManager.showToastInShort(VoteMultiplySubjectActivity.this, "请至少添加一个题目");
            return;
        }
        // In the creation flow the bean goes forward to RoomPasswordActivity and this screen stays
        // open until the broadcast closes it; in the edit flow it is returned to the caller.
        if(flag == 0) {
            Intent intent = new Intent(this, RoomPasswordActivity.class);
            intent.putExtra("competitionBean", competitionBean);
            startActivity(intent);
        }else{
            Intent intent = new Intent();
            intent.putExtra("competitionBean", competitionBean);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    /**
     * Splits the request code into a field prefix (/100) and a subject index (%100); this decoding
     * is correct only while there are fewer than 100 subjects.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode / 100) {
                case 1:
                    if (data != null) {
                        subjectBean = (SubjectLibraryBean.DataBean.SubjectConfigListBean) data.getSerializableExtra("subjectBean");
                        // For example, request code 102 gives index 2, the third subject.
                        int index = requestCode%100;
                        // The library entry supplies the subject name, the default title and a
                        // kind that is stored as text, so kind 2 becomes "2" and turns on the
                        // answer-source picker on rebuild.
                        competitionBean.getSubjects().get(index).setSubjectName(subjectBean.getSubjectName());
                        competitionBean.getSubjects().get(index).setSubjectTitle(subjectBean.getDefaultName());
                        competitionBean.getSubjects().get(index).setSubjectKind(String.valueOf(subjectBean.getSubjectKind()));
                        addView();
                    }
                    break;
                default:
                    break;
            }

        } else {
            // 名称与分值编辑的返回在结果码不为 RESULT_OK 时处理
            switch (requestCode / 100) {
                // The returned "info" string is the edited title and replaces subjectTitle for the
                // decoded subject before all cards are rebuilt.
                case 2:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        String info = bundle.getString("info");
                        int key = requestCode%100;
                        competitionBean.getSubjects().get(key).setSubjectTitle(info);
                        addView();
                    }
                    break;
                case 3:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        String info = bundle.getString("info");
                        int key = requestCode%100;
                        // For example, request code 301 stores info as the score of the second
                        // subject; the text is saved as entered, with no numeric check here.
                        competitionBean.getSubjects().get(key).setSubjectPoint((info));
                        addView();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(mReceiver);
    }
}
