/*
 * Shows the players of one group for the given ballsId, reloads them from the server each time the
 * screen resumes, and filters them in place from a search box. Adding players and deleting the
 * group are offered only when ballsGroupId is not "-1" and the matching flag extra is 1. Adding
 * opens GameEventZubiePlayerAddActivity, and onResume reloads the list when that screen closes.
 * Deleting the group or a player goes through NetRequestToolsV2 with its own SampleConnection
 * callback, so the activity's commonConectResult only closes the progress indicator. A successful
 * player removal leads to a fresh loadData.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.ApplyManagerAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;

/**
 * Description:组别列表界面
 */
public class GameEventZubiePlayerActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private ApplyManagerAdapter mAdapter;
    private String ballsId;
    private EditText ed_search;
    private ImageView ivclear;
    /**
     * The value "-1" hides the add and delete actions and switches the adapter's first mode
     * argument to 0.
     */
    private String ballsGroupId;
    private String groupName;
    /**
     * addFlag and delFlag show the add button and the delete button only when they equal 1.
     */
    private int addFlag;
    private int delFlag;
    private String mainGroupId;
    /**
     * Passed through unchanged to the list, removal and add requests.
     */
    private int type;
    private TextView mTvAdd;
    private ArrayList<GolfPlayerBean> filter = new ArrayList<>();
    private TextView noData;

    /**
     * Packs every argument under an extra of the same name, which getIntentParams reads back.
     */
    public static void startGameEventZubiePlayerActivity(Context context ,
                                                         String ballsId,
                                                         String mainGroupId,
                                                         int type,
                                                         String ballsGroupId,
                                                         String groupName,
                                                         int addFlag,
                                                         int delFlag
                                                         ){
        Intent intent = new Intent(context, GameEventZubiePlayerActivity.class);
        intent.putExtra("ballsGroupId",ballsGroupId);
        intent.putExtra("ballsId",ballsId);
        intent.putExtra("groupName",groupName);
        intent.putExtra("mainGroupId",mainGroupId);
        intent.putExtra("delFlag",delFlag);
        intent.putExtra("addFlag",addFlag);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }


    /**
     * Replaced with a new list on each successful load; doFilter changes the show flags of its
     * beans rather than the list itself.
     */
    private ArrayList<GolfPlayerBean> mList = new ArrayList<>();

    /**
     * Only toggles the clear button; filtering works through show flags, so the list view stays
     * visible.
     */
    private SimpleTextWatcher simpleTw = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {

            if (editable.length() > 0) {
                ivclear.setVisibility(View.VISIBLE);

            } else {
                ivclear.setVisibility(View.GONE);

            }
            doFilter(editable.toString());
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.activity_game_event_zubie_player);
        getIntentParams();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void commonConectResult(String result, int type) {
        ProgressManager.closeProgress();
    }


    private void getIntentParams() {
        ballsId = getIntent().getStringExtra("ballsId");
        ballsGroupId = getIntent().getStringExtra("ballsGroupId");
        groupName = getIntent().getStringExtra("groupName");
        // Missing flag and type extras read as 0, which hides both the add and delete buttons.
        delFlag = getIntent().getIntExtra("delFlag",0);
        addFlag = getIntent().getIntExtra("addFlag",0);
        mainGroupId = getIntent().getStringExtra("mainGroupId");
        type =getIntent().getIntExtra("type",0);

        initView();
    }


    private void initView() {
        mTvAdd = findViewById(R.id.add);
        Button mBack = findViewById(R.id.title_back_butn);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button mBtnRight = findViewById(R.id.title_right_btn);
        mBtnRight.setText("删除组别");
        mTvAdd.setText("添加组员");
        noData = findViewById(R.id.no_data);

        // A ballsGroupId of "-1" hides both actions whatever the flags say; a null ballsGroupId
        // does not equal "-1" and leaves the choice to the flags.
        if(!"-1".equals(ballsGroupId) && addFlag == 1){
            mTvAdd.setVisibility(View.VISIBLE);
        }else{
            mTvAdd.setVisibility(View.GONE);
        }

        if(!"-1".equals(ballsGroupId) && delFlag == 1){
            mBtnRight.setVisibility(View.VISIBLE);
        }else{
            mBtnRight.setVisibility(View.GONE);
        }

        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(GameEventZubiePlayerActivity.this);
                builder.setMessage("确定删除当前组别");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The group is deleted only after the dialog's positive button; on code
                        // "100" the screen closes and a toast confirms, and other codes do
                        // nothing.
                        NetRequestToolsV2.removeBallsGroup(GameEventZubiePlayerActivity.this, ballsGroupId, new SampleConnection() {
                            @Override
                            public void commonConectResult(String result, int type) {
                                super.commonConectResult(result, type);
                                try {
                                    JSONObject object = JSONObject.parseObject(result);
                                    // A reply without code makes get return null and the equals
                                    // call throw, and the catch below prints it.
                                    if(object.get("code").equals("100")){
                                        finish();
                                        ToastManager.showToastInShort(GameEventZubiePlayerActivity.this,"删除成功");
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        ed_search = (EditText) findViewById(R.id.filter);
        ivclear = (ImageView) findViewById(R.id.img_delect);
        ed_search.addTextChangedListener(simpleTw);
        // Emptying the text goes through simpleTw and doFilter, which hides this button and marks
        // every player visible again.
        ivclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ed_search.setText("");
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add screen receives the group name and a label built from the current count;
                // group A with 4 loaded players gives A(4).
                GameEventZubiePlayerAddActivity.startGameEventZubiePlayerAddActivity(GameEventZubiePlayerActivity.this,
                        ballsId, mainGroupId,type,
                        ballsGroupId,groupName,groupName+"("+mList.size()+")");

            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter's second argument is 1 when ballsGroupId is not "-1" and 0 otherwise; the
        // third is always 0.
        mAdapter = new ApplyManagerAdapter(this,!"-1".equals(ballsGroupId) ? 1:0,0);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setDeleteListener(new ApplyManagerAdapter.ItemDeleteListener() {
            @Override
            public void onItemDelete(ArrayList<GolfPlayerBean> list, GolfPlayerBean playerBean) {
                // Removes one player by user name; success reloads the whole list and title, and
                // any other code shows the server's msg text at the bottom.
                NetRequestToolsV2.removeBallsGroupPlayerList(GameEventZubiePlayerActivity.this, ballsId
                        , playerBean.getUserName(), ballsGroupId, mainGroupId,type, new SampleConnection() {
                            @Override
                            public void commonConectResult(String result, int type) {
                                super.commonConectResult(result, type);
                                try {
                                    JSONObject object = JSONObject.parseObject(result);
                                    if(object.get("code").equals("100")){
                                        loadData();

                                    }else{
                                        ToastManager.showToastInShortBottom(GameEventZubiePlayerActivity.this,object.getString("msg"));
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });


            }

            @Override
            public void onEdit(GolfPlayerBean playerBean) {


            }
        });

    }

    // 自定义过滤方法
    private void doFilter(String text) {
        // Matching players get showFlag true and the rest false, then the adapter redraws; user
        // names must contain the text exactly, while nicknames are compared in lowercase, so the
        // text Li shows nickname lily. Empty text shows every player again.
        if (text.length() == 0) {
            for (GolfPlayerBean bean : mList) {
                bean.setShowFlag(true);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            for (GolfPlayerBean bean : mList) {
                bean.setShowFlag(false);
                if (bean.getUserName().contains(text) || bean.getNickName().toLowerCase().contains(text.toLowerCase())) {
                    bean.setShowFlag(true);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void loadData() {
        // Only a code of "100" updates the screen: data.info is parsed into a new mList, handed to
        // the adapter and counted into the title, so group A with 6 players reads A(6).
        NetRequestToolsV2.getBallsGroupPlayerList(this,  ballsId,ballsGroupId, type, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int type) {
                super.commonConectResult(result, type);
                // Prints the raw reply to standard output before parsing.
                System.out.println(result);
                try {
                    JSONObject object = JSONObject.parseObject(result);
                    if(object.get("code").equals("100")){

                        mList = (ArrayList<GolfPlayerBean>) JSONArray.parseArray(object.getJSONObject("data").getString("info"),GolfPlayerBean.class);

                        mAdapter.setPlayerList(mList);
                        initTitle(groupName+"("+mList.size()+")");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
