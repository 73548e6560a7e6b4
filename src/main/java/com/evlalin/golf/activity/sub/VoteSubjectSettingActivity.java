/*
 * Collects the settings for a single quiz subject (its kind, title and, for one kind, where its
 * answer options come from) and stores them on a CompetitionBean received through the launching
 * Intent. The "flag" extra picks the mode: 0 starts a new setup that moves on to
 * RoomPasswordActivity, and any other value edits the bean's first existing subject and returns
 * the bean as the result. The kind comes back from SubjectLibraryActivity and the title from
 * DetailEditActivity through onActivityResult. Custom options are kept in mPlayerList, and
 * initLayout redraws their rows after every change. A broadcast receiver closes the screen once
 * the room launch action is broadcast.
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
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.SubjectAddCustomAdapter;
import com.evlalin.golf.bean.CompetitionBean;
import com.evlalin.golf.bean.vote.SubjectLibraryBean;
import com.evlalin.golf.dialog.CustomPlayerSubjectDialog;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;

/**
 * Serves as the click listener for every tappable view it wires up in initView, dispatching on the
 * view id in onClick.
 */
public class VoteSubjectSettingActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout mAddLayout;
    private SubjectAddCustomAdapter mAdapter;
    /**
     * Custom answer options, either typed in through the dialog or loaded from the subject being
     * edited; each option name is unique.
     */
    private ArrayList<CompetitionBean.OddsOptionBean> mPlayerList = new ArrayList<>();

    private LinearLayout mNameLayout;
    private LinearLayout mKindLayout;
    private LinearLayout mGameRadio,mCustomRadio;
    private LinearLayout mPlayerLv;
    private TextView matchTv, customTv;
    private LinearLayout mResourceLayout;
    private TextView mNext,mNameTv,mKindTv;
    /**
     * Set only when a kind is returned from SubjectLibraryActivity; doNext builds a brand-new
     * subject only when this is non-null.
     */
    private SubjectLibraryBean.DataBean.SubjectConfigListBean subjectBean;
    public static int KIND_REQUEST_CODE = 1;
    public static int NAME_REQUEST_CODE = 2;
    /**
     * Answer-option source: 0 until chosen, 1 for the match list, 2 for custom options; doNext
     * maps it to an answer source string.
     */
    private int resource = 0;
    private int subjectKind;
    private String mSubjectName;
    private ImageView customIv;
    private LinearLayout mCustomLayout;
    private LinearLayout mGroup;
    /**
     * 0 means a new subject setup; any other value means editing the bean's existing subject.
     */
    private int flag;
    private CompetitionBean competitionBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vote_subject_set);
        // 5.0以上版本，设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window=getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        // 6.0以上版本，设置状态栏字体颜色为黑色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The bean is dereferenced later in edit mode and when saving, so callers must supply it.
        competitionBean = (CompetitionBean) getIntent().getSerializableExtra("competitionBean");
        flag = getIntent().getIntExtra("flag", 0);
        initView();

        // The receiver registered here is unregistered in onDestroy, which keeps it paired with
        // this activity's lifetime.
        IntentFilter filter = new IntentFilter(FoundRoomActivity.ACTION_LAUNCHODDSBALLSGUESS);
        registerReceiver(mReceiver, filter);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(FoundRoomActivity.ACTION_LAUNCHODDSBALLSGUESS)){
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    private void initView() {
        initTitle("竞猜题目设置");

        mAddLayout = (LinearLayout)findViewById(R.id.add_player);
        mGameRadio  = (LinearLayout) findViewById(R.id.match_list);
        mCustomRadio  = (LinearLayout) findViewById(R.id.custom);
        matchTv  = (TextView) findViewById(R.id.matchListTv);
        customTv  = (TextView) findViewById(R.id.customTv);
        mNameLayout = (LinearLayout)findViewById(R.id.subject_name);
        mKindLayout = (LinearLayout)findViewById(R.id.subject_kind);
        mResourceLayout = (LinearLayout)findViewById(R.id.options_resource);
        mPlayerLv = (LinearLayout)findViewById(R.id.player_list);
        mNext = (TextView)findViewById(R.id.next);
        mNameTv = (TextView)findViewById(R.id.subject_name_tv);
        mKindTv = (TextView)findViewById(R.id.subject_kind_tv);
        mCustomLayout = (LinearLayout)findViewById(R.id.custom_layout);
        mGroup = (LinearLayout)findViewById(R.id.radioGroup);
        customIv = (ImageView) findViewById(R.id.customIv);
        mAddLayout.setOnClickListener(this);
        mNameLayout.setOnClickListener(this);
        mKindLayout.setOnClickListener(this);
        mNext.setOnClickListener(this);
        mCustomLayout.setOnClickListener(this);
        mGameRadio.setOnClickListener(this);
        mCustomRadio.setOnClickListener(this);
        customIv.setOnClickListener(this);


        // Create mode only changes the button label; edit mode also fills the fields from the
        // bean's first subject.
        if (flag == 0) {
            mNext.setText("下一步");
        } else {
            if (competitionBean.getSubjects() != null) {
                CompetitionBean.Subject subjects = competitionBean.getSubjects().get(0);
                mNameTv.setText(subjects.getSubjectTitle());
                mKindTv.setText(subjects.getSubjectName());
                // Only kind "2" has a choice of option source; for other kinds the source row is
                // hidden.
                if (subjects.getSubjectKind().equals("2")) {
                    mResourceLayout.setVisibility(View.VISIBLE);
                    // Having stored options is taken to mean the custom source was used, so the
                    // custom toggle is highlighted and the rows are drawn; otherwise the
                    // match-list source is shown as selected.
                    if (subjects.getSubjectOptions() != null) {
                        mCustomRadio.setBackground(getResources().getDrawable(R.drawable.icon_vote_lunch_bg_green));
                        mGameRadio.setBackground(getResources().getDrawable(R.drawable.icon_vote_lunch_bg_white));
                        customTv.setTextColor(Color.WHITE);
                        matchTv.setTextColor(Color.parseColor("#ff444144"));
                        mCustomLayout.setVisibility(View.VISIBLE);
                        resource = 2;
                        // The cast assumes the stored options list is an ArrayList; any other List
                        // type throws ClassCastException here.
                        mPlayerList = (ArrayList<CompetitionBean.OddsOptionBean>) subjects.getSubjectOptions();
                        initLayout();
                    } else {
                        mCustomLayout.setVisibility(View.GONE);
                        mCustomRadio.setBackground(getResources().getDrawable(R.drawable.icon_vote_lunch_bg_white));
                        mGameRadio.setBackground(getResources().getDrawable(R.drawable.icon_vote_lunch_bg_green));
                        matchTv.setTextColor(Color.WHITE);
                        customTv.setTextColor(Color.parseColor("#ff444144"));
                        resource = 1;
                    }

                } else {
                    mResourceLayout.setVisibility(View.GONE);
                }
            }
            mNext.setText("保存");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the option-name dialog; a name equal to an existing option is refused with a
            // toast, otherwise it is appended and all rows are redrawn.
            case R.id.add_player:
                CustomPlayerSubjectDialog dialog = new CustomPlayerSubjectDialog(this);
                dialog.OnSetPlayerOddsListener(new CustomPlayerSubjectDialog.OnSetPlayerSubjectListener() {
                    @Override
                    public void onSetOdds(String name) {
                        if (mPlayerList != null) {
                            for (CompetitionBean.OddsOptionBean player: mPlayerList){
                                if (player.getOptionName().equals(name)) {
                                    ToastManager.showToastInShort(VoteSubjectSettingActivity.this, "该选项名已存在");
                                    return;
                                }
                            }
                        }
                        CompetitionBean.OddsOptionBean option = new CompetitionBean.OddsOptionBean();
                        option.setOptionName(name);
                        mPlayerList.add(option);
                        initLayout();
                    }
                });
                dialog.show();
                break;
            case R.id.match_list:
                resource = 1;
                mCustomRadio.setBackground(getResources().getDrawable(R.drawable.icon_vote_lunch_bg_white));
                mGameRadio.setBackground(getResources().getDrawable(R.drawable.icon_vote_lunch_bg_green));
                matchTv.setTextColor(Color.WHITE);
                mCustomLayout.setVisibility(View.GONE);
                customTv.setTextColor(Color.parseColor("#ff444144"));
                break;
            // Both the custom toggle and its icon switch the source to custom and open the
            // add-option dialog straight away.
            case R.id.custom:
            case R.id.customIv:
                resource = 2;
                mCustomRadio.setBackground(getResources().getDrawable(R.drawable.icon_vote_lunch_bg_green));
                mGameRadio.setBackground(getResources().getDrawable(R.drawable.icon_vote_lunch_bg_white));
                customTv.setTextColor(Color.WHITE);
                mCustomLayout.setVisibility(View.VISIBLE);
                matchTv.setTextColor(Color.parseColor("#ff444144"));
                CustomPlayerSubjectDialog dialog0 = new CustomPlayerSubjectDialog(this);
                dialog0.OnSetPlayerOddsListener(new CustomPlayerSubjectDialog.OnSetPlayerSubjectListener() {
                    @Override
                    public void onSetOdds(String name) {
                        if (mPlayerList != null) {
                            for (CompetitionBean.OddsOptionBean player: mPlayerList){
                                if (player.getOptionName().equals(name)) {
                                    ToastManager.showToastInShort(VoteSubjectSettingActivity.this, "该选项名已存在");
                                    return;
                                }
                            }
                        }
                        CompetitionBean.OddsOptionBean option = new CompetitionBean.OddsOptionBean();
                        option.setOptionName(name);
                        mPlayerList.add(option);
                        initLayout();
                    }
                });
                dialog0.show();
                break;
            case R.id.subject_name:
                // The current title is passed in so the edit screen starts with it, and the result
                // is matched by NAME_REQUEST_CODE.
                showDetailEdit("题目名称", mNameTv.getText().toString(), NAME_REQUEST_CODE, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.subject_kind:
                startActivityForResult(new Intent(this, SubjectLibraryActivity.class), KIND_REQUEST_CODE);
                break;
            case R.id.next:
                doNext();
                break;
            case R.id.title_back_butn:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Sends the request code both as the "key" extra and as the request code for the result.
     */
    public void showDetailEdit(String title, String info, int code, int inputType) {
        Intent intent = new Intent(this, DetailEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("info", info);
        intent.putExtra("key", code);
        intent.putExtra("inputType", inputType);
        startActivityForResult(intent, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result carrying data updates the kind; a cancelled pick leaves
        // subjectBean and the fields unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == KIND_REQUEST_CODE && data != null) {
                // Picking a kind also overwrites the title with that kind's default name, so a
                // title typed earlier is replaced.
                subjectBean = (SubjectLibraryBean.DataBean.SubjectConfigListBean) data.getSerializableExtra("subjectBean");
                mKindTv.setText(subjectBean.getSubjectName());
                mNameTv.setText(subjectBean.getDefaultName());
                // Each newly picked kind-2 subject starts on the match-list source (resource 1)
                // with the custom rows hidden, even if custom options were added before.
                if (subjectBean.getSubjectKind() == 2) {
                    mResourceLayout.setVisibility(View.VISIBLE);
                    resource = 1;
                    mCustomRadio.setBackground(getResources().getDrawable(R.drawable.icon_vote_lunch_bg_white));
                    mGameRadio.setBackground(getResources().getDrawable(R.drawable.icon_vote_lunch_bg_green));
                    matchTv.setTextColor(Color.WHITE);
                    mCustomLayout.setVisibility(View.GONE);
                    customTv.setTextColor(Color.parseColor("#ff444144"));
                }else {
                    mResourceLayout.setVisibility(View.GONE);
                }
            }

        } else if (resultCode == NAME_REQUEST_CODE && data != null) {
            Bundle bundle = data.getExtras();
            String info = bundle.getString("info");
            mNameTv.setText(info);
        }
    }

    /**
     * Fills one inflated option row with its name and a 1-based number, and wires its clear button
     * to a confirmation dialog.
     */
    private void addPlayerView(View view, final int pos, final ArrayList<CompetitionBean.OddsOptionBean> list, final LinearLayout layout) {
        TextView name =(TextView) view.findViewById(R.id.name);
        TextView indexTV = (TextView) view.findViewById(R.id.index);
        TextView clear = (TextView) view.findViewById(R.id.clear);
        name.setText(list.get(pos).getOptionName());
        indexTV.setText(String.valueOf(pos + 1));
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(VoteSubjectSettingActivity.this)
                        .setNegativeButton(
                                "取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                        .setPositiveButton(
                                "确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Removing by the captured position works because
                                        // initLayout rebuilds every row after each change, so
                                        // positions always match the list; e.g. deleting B from
                                        // [A, B, C] gives [A, C], and C is redrawn at position 1,
                                        // numbered 2.
                                        mPlayerList.remove(pos);
                                        initLayout();
                                    }
                                })
                        .setTitle("确认删除该选项")
                        .create().show();
            }
        });
    }

    /**
     * Rebuilds the option rows from scratch rather than updating them, so the row order and
     * numbers always follow mPlayerList.
     */
    private void initLayout() {
        mPlayerLv.removeAllViews();
        for (int i=0 ; i<mPlayerList.size(); i++){
            // Inflating with a null parent and then calling addView uses the container's default
            // layout params rather than those in the row's root.
            View view = LayoutInflater.from(this).inflate(R.layout.list_cell_subject_player,null);
            mPlayerLv.addView(view);
            addPlayerView(view, i, mPlayerList, mPlayerLv);
        }
    }


    private void doNext(){
        // Checks run in this order and stop at the first failure: kind, then title, then at least
        // one option when the custom source is selected.
        if (TextUtils.isEmpty(mKindTv.getText())) {
            ToastManager.showToastInShort(this, "请选择题目类型");
            return;
        }
        if (TextUtils.isEmpty(mNameTv.getText())) {
            ToastManager.showToastInShort(this, "请填写题目名称");
            return;
        }
        if (resource == 2 && mPlayerList.size() == 0) {
            ToastManager.showToastInShort(this, "请至少添加一个选项");
            return;
        }

        CompetitionBean.Subject subject = new CompetitionBean.Subject();
        // A new subject is built only if a kind was picked on this screen. In edit mode, when no
        // kind was re-picked, the existing first subject is updated with the title and source.
        if (subjectBean != null) {
            subject.setSubjectName(subjectBean.getSubjectName());
            subject.setSubjectTitle(mNameTv.getText().toString());
            subject.setSubjectConfigId(String.valueOf(subjectBean.getSubjectConfigId()));
            // Kind 1 always gets answer source "1"; otherwise the match-list source gives "3" and
            // anything else gives "2" with the custom options attached. For example, with kind 2
            // and resource 2 the saved subject holds "2" and the current option list.
            if (subjectBean.getSubjectKind() == 1) {
                subject.setAnswerSource("1");
            } else if (resource == 1) {
                subject.setAnswerSource("3");
            } else {
                subject.setAnswerSource("2");
                subject.setSubjectOptions(mPlayerList);
            }
            subject.setSubjectKind(String.valueOf(subjectBean.getSubjectKind()));
            ArrayList<CompetitionBean.Subject> subjects = new ArrayList<>();
            subjects.add(subject);
            // The new subject replaces the whole subjects list, so the bean ends up with exactly
            // one subject.
            competitionBean.setSubjects(subjects);
        } else if (flag != 0 && competitionBean.getSubjects() != null) {
            CompetitionBean.Subject existing = competitionBean.getSubjects().get(0);
            existing.setSubjectTitle(mNameTv.getText().toString());
            // Only a kind-2 subject has its source and options rewritten; choosing the match list
            // clears any options stored before.
            if ("2".equals(existing.getSubjectKind())) {
                if (resource == 1) {
                    existing.setAnswerSource("3");
                    existing.setSubjectOptions(null);
                } else {
                    existing.setAnswerSource("2");
                    existing.setSubjectOptions(mPlayerList);
                }
            }
        }

        // Create mode passes the updated bean on to the room password screen and keeps this screen
        // open; edit mode hands it back as the result and closes.
        if (flag == 0) {
            Intent intent = new Intent(this, RoomPasswordActivity.class);
            intent.putExtra("competitionBean", competitionBean);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("competitionBean", competitionBean);
            setResult(RESULT_OK, intent);
            finish();
        }

    }



}
