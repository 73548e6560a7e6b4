/*
 * Lets the user build or edit the odds options of a competition that arrives as a serialized
 * CompetitionBean, then either passes it on to the room-password step or returns it to the caller.
 * The flag extra picks the mode: with 0 the list starts empty and the button moves on, with 1 the
 * bean's existing options are loaded and the button saves. mOptionList is the one working list
 * shared by the add menu, the player-picker result, the row edit and the long-press remove
 * handlers, and each change is pushed to SetPlayerOddsAdapter through setList. A broadcast
 * carrying FoundRoomActivity's launch action closes the screen, so the receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.SetPlayerOddsAdapter;
import com.evlalin.golf.bean.AddTouristBean;
import com.evlalin.golf.bean.CompetitionBean;
import com.evlalin.golf.bean.CompetitionBean.OddsOptionBean;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.dialog.CustomPlayerOddDialog;
import com.evlalin.golf.dialog.HandicapEditDialog;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;

public class SettingPlayerOddsActivity extends BaseActivity implements View.OnClickListener, IConnection {

    private static final String TAG = "SettingPlayerOddsActivity";

    private ListView mListView;
    private SetPlayerOddsAdapter mAdapter;
    private LinearLayout mLayout;
    private TextView next;
    private View v;
    private String ballsId = "4197";
    private Activity mActivity;
    private ArrayList<OddsOptionBean> mOptionList = new ArrayList<>();
    /**
     * Row index of the option being edited. It is stored when a row is tapped and read back later
     * in the odds dialog's confirm callback.
     */
    private int position;
    private String setOdds;
    private CompetitionBean competitionBean;
    private final static int GET_PLAYER_CODE = 1;
    private final static int SET_ODDS_CODE = 2;
    private final static int GET_PLAYER_CODE2 = 3;
    private int flag = 0  ;  //  0是 新建比赛  1 是修改赔率

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_player_odds_list);
        // From Lollipop on, the status bar is painted white. From Marshmallow on, both blocks run,
        // and the light-status-bar flag is also set so the bar's icons turn dark and stay visible
        // on white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Both extras must be read before init(). init uses flag to pick the button text and, in
        // edit mode, takes competitionBean's options.
        competitionBean = (CompetitionBean) getIntent().getSerializableExtra("competitionBean");
        flag = getIntent().getIntExtra("flag",0);
        mActivity = this;
        init();
        IntentFilter filter = new IntentFilter(FoundRoomActivity.ACTION_LAUNCHODDSBALLSGUESS);
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    /**
     * 接收广播的消息
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(FoundRoomActivity.ACTION_LAUNCHODDSBALLSGUESS)) {
                finish();
            }
        }
    };
    /**
     * Sets up the views for the current flag and wires four listeners: the add row's chooser, the
     * next/save button, a row tap to edit odds and a row long-press to remove it.
     */
    protected void init() {
        initTitle("赔率设置");
        mLayout = (LinearLayout) findViewById(R.id.tourist_add);
        mListView = (ListView) findViewById(R.id.list_view);
        next = (TextView) findViewById(R.id.next);
        // The adapter starts empty. In edit mode it is refilled just below from the bean's
        // options.
        mAdapter = new SetPlayerOddsAdapter(this, new ArrayList<>());
        mListView.setAdapter(mAdapter);
        if(flag == 0) {
            next.setText("下一步");
        }else if(flag == 1){
            next.setText("保存");
            // Edit mode needs competitionBean to be present and its option list to be an
            // ArrayList, or the call or the cast fails.
            mOptionList = (ArrayList<OddsOptionBean>) competitionBean.getOddsOptions();
            mAdapter.setList(mOptionList);
        }
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                // The switch below relies on this order: index 0 opens the player picker and index
                // 1 opens the custom-entry dialog.
                builder.setItems(new String[]{"赛事人员列表", "自定义选项"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case 0:
                                Intent intent = new Intent(mActivity, SelectPlayerOddsActivity.class);
                                intent.putExtra("ballsId",competitionBean.getBallsId()+"");
                                // The current options go out under selectedPlayers. Whatever the
                                // picker returns under that key replaces the entire list in
                                // onActivityResult, including custom entries added before.
                                intent.putExtra("selectedPlayers",mOptionList);
                                startActivityForResult(intent, GET_PLAYER_CODE);
                                break;
                            case 1:
                                CustomPlayerOddDialog customPlayerOddDialog = new CustomPlayerOddDialog(mActivity);
                                customPlayerOddDialog.OnSetPlayerOddsListener(new CustomPlayerOddDialog.OnSetPlayerOddsListener() {
                                    @Override
                                    public void onSetOdds(AddTouristBean bean) {
                                        // optionName is the field the item dialog and the
                                        // next-button check treat as the odds. A custom entry
                                        // starts with the odds typed in the dialog, which
                                        // CustomPlayerOddDialog hands over as playerName.
                                        OddsOptionBean oddsOptionBean = new OddsOptionBean();
                                        oddsOptionBean.setOptionName(bean.getplayerName());
                                        oddsOptionBean.setNickName(bean.getplayerNickName());
                                        // Custom entries are always appended, so repeated entries
                                        // with the same text stay as separate rows.
                                        mOptionList.add(oddsOptionBean);
                                        mAdapter.setList(mOptionList);
                                    }
                                });
                                customPlayerOddDialog.show();
                                break;
                        }
                    }
                });
                Dialog mdialog = builder.create();
                mdialog.show();
            }
        });
        next.setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The outer field is set because the confirm callback runs later and reads the
                // index from there, not from this parameter.
                SettingPlayerOddsActivity.this.position = position;
                final HandicapEditDialog dialog = new HandicapEditDialog(mActivity);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setTitle("设置赔率");
                // The dialog is prefilled with the row's current odds text, which is held in
                // optionName.
                dialog.setInitValue(mOptionList.get(SettingPlayerOddsActivity.this.position).getOptionName());
                dialog.setButtonBarDividerShow(false);
                dialog.setNegativeButton("取消", null);
                dialog.setOnPlatformClickListener(new HandicapEditDialog.OnSurePlatformClick() {
                    @Override
                    public void onPlatformClick(String value) {
                        // Only text that parses as a float above zero is stored. For example,
                        // "1.5" is accepted, while "0", "-2" or "abc" show a toast and leave the
                        // dialog open.
                        if(isPositiveOdds(value)){
                            mOptionList.get(SettingPlayerOddsActivity.this.position).setOptionName(value);
                            mAdapter.setList(mOptionList);
                            dialog.dismiss();
                        }else{
                            ToastManager.showToastInShort(mActivity,"请输入大于0的赔率");
                        }
                    }
                });
                dialog.show();
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                AlertDialog.Builder stripDialog = new AlertDialog.Builder(mActivity).setTitle("友情提示");
                stripDialog.setMessage("是否移除该选手");
                stripDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // position is final so this later click can use it. Removing a row shifts
                        // the rows after it up by one, and the adapter is then refreshed from the
                        // same list.
                        mOptionList.remove(position);
                        mAdapter.setList(mOptionList);

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCancelable(false).show();
                // Returning true consumes the long press, so the ordinary item click does not also
                // fire.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                // The list must be non-empty, and every option must have non-empty odds text. The
                // first failure shows a toast and stops the button's action.
                if(mOptionList.size() == 0){
                    ToastManager.showToastInShort(mActivity,"请点击加号选择选手");
                    return;
                }else{
                    for (OddsOptionBean bean : mOptionList) {
                        if(bean.getOptionName() == null || "".equals(bean.getOptionName())){
                            ToastManager.showToastInShort(mActivity,"请填写选手赔率");
                            return;
                        }
                    }
                }
                // The list is written back to the bean before either branch, so both the next
                // screen and the caller receive the edited options.
                competitionBean.setOddsOptions(mOptionList);
                if(flag == 0){
                    Intent intent = new Intent(this, RoomPasswordActivity.class);
                    intent.putExtra("competitionBean", competitionBean);
                    startActivityForResult(intent, GET_PLAYER_CODE2);
                }else if(flag == 1){
                    Intent intent = new Intent();
                    intent.putExtra("competitionBean" , competitionBean);
                    // In edit mode the updated bean goes back under the same extra key it arrived
                    // with.
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful player pick is handled here. data is read directly, so the picker must
        // return the selectedPlayers extra together with RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == GET_PLAYER_CODE) {
            ArrayList<GolfPlayerBean> playerList = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("selectedPlayers");
            // The old list object is emptied and then replaced by one built from the picked
            // players. Odds and custom options entered earlier are discarded.
            mOptionList.clear();
            mOptionList = getOptionList(playerList);
            mAdapter.setList(mOptionList);
        }
    }

    /**
     * Maps each picked player to an option: the nickname carries over, the user name becomes
     * playerName, and the player's odds become optionName, the field the edit dialog and the
     * validation read. Order follows the input, and an empty input gives an empty list.
     */
    private ArrayList<OddsOptionBean> getOptionList(ArrayList<GolfPlayerBean> list){
        ArrayList<OddsOptionBean> arrayList = new ArrayList<>();
        OddsOptionBean oddsOptionBean;
        for(GolfPlayerBean bean : list){
            oddsOptionBean = new OddsOptionBean();
            oddsOptionBean.setNickName(bean.getNickName());
            oddsOptionBean.setPlayerName(bean.getUserName());
            oddsOptionBean.setOptionName(bean.getOdds());
            arrayList.add(oddsOptionBean);
        }
        return arrayList;
    }

    /**
     * Returns false instead of throwing for null or non-numeric text. Float.parseFloat trims
     * surrounding spaces, so " 2.5 " passes, and "NaN" gives false because NaN > 0 is false.
     */
    private static boolean isPositiveOdds(String value) {
        try {
            return value != null && Float.parseFloat(value) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
