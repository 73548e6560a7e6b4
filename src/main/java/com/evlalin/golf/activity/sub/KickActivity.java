/*
 * Edits a per-hole score value for one or more matches of a golf round. On create it requests the
 * round's holes. When that reply arrives, the hole list and its adapter are built and a second
 * request fetches saved scores, which are matched to holes by index. The user selects holes
 * (status 1) and writes one value into all selected holes with the preset buttons (0, 1, 2, 4, 6,
 * 8), a custom-number dialog or the reset action. Saving sends every hole with the match list; a
 * "100" reply broadcasts "setkickfinish" and closes the screen. Every reply arrives in
 * commonConectResult, distinguished by its type code.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.KickAdapter;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.MyDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.SettingUnitDialog;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;

public class KickActivity extends BaseActivity {

    private ListView lv_kick;
    private ArrayList<HoleBean> holeList;//本场球局所有球洞
    private KickAdapter adapter;
    private TextView kick_info,one_multiple,two_multiple,four_multiple,six_multiple
            ,eight_multiple,zdy_multiple,no_pk;

    /**
     * The round; its ball id keys every request made here.
     */
    private LiveBallBean ball;
    private ArrayList<HashMap<String,String>>matchIds;//所有比赛id数组
    /**
     * Single match id from the intent, or null when the list-based starter was used; it decides
     * which match id the saved-score request sends.
     */
    private String matchId;


    /**
     * Each message carries a start position in msg.what. Every hole from that position to the end
     * becomes selected and every earlier one is cleared. For example, what=3 over 9 holes selects
     * positions 3 to 8 and clears 0 to 2.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int c = msg.what;
            for (int i = 0; i < holeList.size(); i++) {
                HoleBean h = holeList.get(i);
                if (i >= c) {
                    h.setStatus(1);	//0不被选中; 1被选中
                } else {
                    h.setStatus(0);	//0不被选中; 1被选中
                }
            }
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kick);
        // Depending on which startActity was used, either matchId and type or a ready matchIds
        // list is present.
        matchId=getIntent().getStringExtra("matchId");
        String type=getIntent().getStringExtra("type");
        ball = (LiveBallBean) getIntent().getSerializableExtra("ball");
        matchIds= (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("matchIds");
        // A single match is wrapped into a one-entry matchIds list in the same map shape the
        // multi-match starter uses, so the save request always gets a list.
        if(matchIds==null){
            matchIds=new ArrayList<>();
            HashMap<String,String> hm=new HashMap<>();
            hm.put("matchId",matchId);
            hm.put("type",type);
            matchIds.add(hm);
        }
        // The reply to this request is what builds holeList and the adapter. Reset, the batch
        // buttons and the saved-score loading all depend on them.
        NetRequestTools.getBallHoleAndOpenHoleInfo(this, this, ball.getBallId(), 1);
        initView();
    }

    /**
     * Single-match entry; onCreate wraps matchId and type into matchIds itself.
     */
    public static void startActity(Context context,LiveBallBean ball,String matchId,String type){
        Intent intent = new Intent(context, KickActivity.class);
        intent.putExtra("ball",ball);
        intent.putExtra("matchId",matchId);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
    /**
     * Multi-match entry; matchId stays null, so saved scores are requested with match id "0".
     */
    public static void startActity(Context context,LiveBallBean ball,ArrayList<HashMap<String,String>> matchIds){
        Intent intent = new Intent(context, KickActivity.class);
        intent.putExtra("ball",ball);
        intent.putExtra("matchIds",matchIds);
        context.startActivity(intent);
    }

    private void initView() {
        initTitle("踢TA一脚");
        // The title's right-hand text acts as the reset action.
        TextView reset = (TextView) findViewById(R.id.title_right_text_view);
        reset.setText("重置");
        reset.setVisibility(View.VISIBLE);
        reset.setOnClickListener(this);

        lv_kick = (ListView) findViewById(R.id.lv_kick);
        kick_info = (TextView) findViewById(R.id.kick_info);
        one_multiple = (TextView) findViewById(R.id.one_multiple);
        two_multiple = (TextView) findViewById(R.id.two_multiple);
        four_multiple = (TextView) findViewById(R.id.four_multiple);
        six_multiple = (TextView) findViewById(R.id.six_multiple);
        eight_multiple = (TextView) findViewById(R.id.eight_multiple);
        zdy_multiple = (TextView) findViewById(R.id.zdy_multiple);
        no_pk = (TextView) findViewById(R.id.no_pk);

        one_multiple.setOnClickListener(this);
        two_multiple.setOnClickListener(this);
        four_multiple.setOnClickListener(this);
        six_multiple.setOnClickListener(this);
        eight_multiple.setOnClickListener(this);
        no_pk.setOnClickListener(this);
        zdy_multiple.setOnClickListener(this);
        kick_info.setOnClickListener(this);

        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reset puts every hole back to score 1 and unselected; it is skipped while the hole
            // list has not loaded.
            case R.id.title_right_text_view:
                if(adapter == null){
                    return;
                }
                for (int i = 0; i < holeList.size(); i++) {
                    holeList.get(i).setScore(1);
                    holeList.get(i).setStatus(0);	//0不被选中; 1被选中
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.btn_save:
                // Sends all holes, selected or not, together with every entry of matchIds.
                NetRequestTools.setMatchHoleKick(this, this, ball.getBallId() + "", matchIds, holeList);
                break;
            // Shows an explanation dialog that closes through its own close icon or by cancelling.
            case R.id.kick_info:
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.kick_dialog,null);
                final MyDialog dialog = new MyDialog(this,0,0,layout,R.style.common_dialog);
                dialog.setCancelable(true);
                ImageView close = (ImageView) layout.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            // Each preset writes its fixed number, or 0 for no_pk, into every selected hole.
            case R.id.no_pk:
                batchSetScore(0);
                break;
            case R.id.one_multiple:
                batchSetScore(1);
                break;
            case R.id.two_multiple:
                batchSetScore(2);
                break;
            case R.id.four_multiple:
                batchSetScore(4);
                break;
            case R.id.six_multiple:
                batchSetScore(6);
                break;
            case R.id.eight_multiple:
                batchSetScore(8);
                break;
            case R.id.zdy_multiple:
                showEditDialog();
                break;
        }
    }
    /**
     * Asks for a custom value. The keyboard is requested 100 ms later, after dialog.show has been
     * called.
     */
    private void showEditDialog(){
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_setting_score, null);
        final SettingUnitDialog dialog = new SettingUnitDialog(this,
                0, 0, layout, R.style.MyDialog);
        dialog.setCancelable(true);
        dialog.show();
        final EditText edit_unit = (EditText) layout.findViewById(R.id.edit_unit);
        edit_unit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing any text that starts with 0 means the entered number never begins with
                // 0; typing 0 then 5 leaves just "5".
                if (edit_unit.getText().toString().startsWith("0")) {
                    edit_unit.setText("");
                }
            }
        });

        final TextView btn_unit = (TextView) layout.findViewById(R.id.btn_unit);
        btn_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input only shows a toast and keeps the dialog open; otherwise the dialog
                // closes and the parsed number goes to batchSetScore.
                if(edit_unit.getText().toString().equals("")){
                    ToastManager.showToastInLong(KickActivity.this, "您还未输入倍数");
                } else {
                    dialog.dismiss();
                    batchSetScore(Integer.parseInt(edit_unit.getText().toString()));
                }
            }
        });
        new Handler().postDelayed(new Runnable(){
            public void run() {
                TDevice.showSoftKeyboard(edit_unit);
            }
        }, 100);
    }

    @Override
    public void commonConectResult(String result, int type) {
        switch (type){
            // Saved scores: an empty result only shows a network toast. Otherwise each list entry
            // names a fieldId and its holes, and every hole's index and score are copied onto
            // matching holes in holeList together with that fieldId.
            case 1509:
                ProgressManager.closeProgress();
                if(result.equals("")){
                    ToastManager.showToastInShortBottom(KickActivity.this, "获取失败，请检查网络连接");
                } else {
                    JSONObject serverData = JSONObject.parseObject(result);
                    if ("100".equals(serverData.getString("code"))) {
                        JSONArray array=serverData.getJSONObject("data").getJSONArray("list");
                        for(int i=0;i<array.size();i++){
                            JSONArray holes=array.getJSONObject(i).getJSONArray("holes");
                            int fieldId=array.getJSONObject(i).getInteger("fieldId");
                            for (int j=0;j<holes.size();j++){
                                setScore(holes.getJSONObject(j).getInteger("index"),holes.getJSONObject(j).getInteger("score"),fieldId);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            // Save reply: on "100" the broadcast lets the match-selection screen reload its list
            // before this screen closes.
            case 1510:
                try {
                    JSONObject serverData = JSONObject.parseObject(result);
                    if (serverData.getString("code").equals("100")) {
                        sendBroadcast(new Intent("setkickfinish"));
                        KickActivity.this.finish();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                break;
            // Hole list reply: replaces holeList and creates the adapter with the selection
            // handler. It then asks for saved scores, sending "0" as the match id when no single
            // matchId was given.
            case 130:
                try {
                    JSONObject serverData = JSONObject.parseObject(result);
                    if (serverData.getString("code").equals("100")) {
                        // This local holeList is the raw JSON text; this.holeList is the parsed
                        // field.
                        String holeList = serverData.getString("holeList");
                        this.holeList = (ArrayList<HoleBean>) JSONArray.parseArray(
                                holeList, HoleBean.class);
                        adapter = new KickAdapter(this, this.holeList, handler);
                        lv_kick.setAdapter(adapter);

                        if(matchId != null){
                            NetRequestTools.getMatchHoleKickList(this, this, matchId, ball
                                    .getBallId());
                        } else {
                            NetRequestTools.getMatchHoleKickList(this, this, "0", ball
                                    .getBallId());
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Updates every hole whose index equals the given one, so duplicates all receive the same
     * score and fieldId; an index with no match changes nothing.
     */
    private void setScore(int index,int score,int fieldId){
        for (HoleBean h:holeList){
            if(h.getIndex()==index){
                h.setScore(score);
                h.setFieldId(fieldId);
            }
        }
    }
    /**
     * Only holes with status 1 (selected) change. Does nothing until holeList and adapter are
     * loaded.
     */
    private void batchSetScore(int score) {
        if(adapter == null){
            return;
        }
        for (int i = 0; i < holeList.size(); i++) {
            HoleBean h = holeList.get(i);
            if (h.getStatus() == 1) {
                h.setScore(score);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
