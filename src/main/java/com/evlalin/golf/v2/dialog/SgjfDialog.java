/*
 * Bottom-anchored dialog for entering one hole's manual scores for each player. setData must come
 * before any button press: it stores the players, hole, record id and type, copies each player's
 * existing score for the hole into that player's "score" field, and hands the list to
 * SgjfRecordAdapter. Edits in the adapter call calTotal through its change callback. Save checks
 * the zero-sum rule for some types and then posts the scores, while Reset sets every score to "0".
 * setData and Reset write into the caller's own JSONArray objects, so the caller sees those score
 * values.
 */
package com.evlalin.golf.v2.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.fragment.matchdetail.SgjfRecordAdapter;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.StringUtil;
import com.evlalin.golf.v2.model.ManualHoleBean;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

/**
 * 手工记分弹窗
 */

public class SgjfDialog extends CommonDialog implements View.OnClickListener {
    private RecyclerView recyclerView;
    private SgjfRecordAdapter adapter;
    private TextView holeName, resetBtn, saveBtn, totalTv;
    /**
     * Player objects from the caller; their "score" keys are overwritten here and sent as they
     * stand on save.
     */
    private JSONArray ballPlayers;//球员
    private ManualHoleBean manualHoleBean; //当前洞
    private String manualScoreId;
    /**
     * Selects the scoring rule: types 2, 8 and 9 need the scores to sum to zero, and type 3 shows
     * a point-entry hint instead of a total.
     */
    private Integer type; // 类型
    private OnSuccessCallBack mListener;

    public void setmListener(OnSuccessCallBack mListener) {
        this.mListener = mListener;
    }


    /**
     * Builds the content view once; the adapter's change callback keeps the total line in step
     * with each score edit.
     */
    private SgjfDialog(Context context, int themeResId) {
        super(context, themeResId);
        View view = getLayoutInflater().inflate(R.layout.v2_sgjf_detail_dialog, null);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new SgjfRecordAdapter(context);
        recyclerView.setAdapter(adapter);

        holeName = (TextView) view.findViewById(R.id.holeName);
        resetBtn = (TextView) view.findViewById(R.id.resetBtn);
        saveBtn = (TextView) view.findViewById(R.id.saveBtn);
        totalTv = (TextView) view.findViewById(R.id.total);

        saveBtn.setOnClickListener(this);
        resetBtn.setOnClickListener(this);
        adapter.setmListener(new SgjfRecordAdapter.OnScoreChangeCallBack() {
            @Override
            public void onChange() {
                calTotal();
            }
        });
        setContent(view, 0);

    }

    public SgjfDialog(Context context) {
        this(context, R.style.dialog_bottom); //底部弹出样式
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setGravity(Gravity.BOTTOM);

        //获取当前Activity所在的窗体
        Display d = getWindow().getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Stretches the dialog to the full display width, which together with bottom gravity makes
        // it span the screen's bottom edge.
        p.width = d.getWidth();    //宽度设置为屏幕

        getWindow().setAttributes(p);     //设置生效
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.saveBtn) {
            // For these types save is refused unless the scores sum to zero, and blank or "-"
            // entries count as zero. For example "3", "-2", "-" sums to 1 and shows the toast,
            // while "3", "-3" passes; any other non-numeric text would make parseInt throw.
            if (type == 2 || type == 9 || type == 8) {
                int total = 0;
                String score;
                for (int i = 0; i < ballPlayers.size(); i++) {
                    score = ballPlayers.getJSONObject(i).getString("score");
                    if (!StringUtil.isNullOrEmpty(score) && !"-".equals(score)) {
                        total = total + Integer.parseInt(score);
                    }
                }
                if (total != 0) {
                    ToastManager.showToastInLongBottom(getContext(), "最终合计的得分不为0，请重新输入！");
                    return;
                }
            }

            NetRequestTools.saveManualScoreRecords(getContext(), new SampleConnection() {
                @Override
                public void commonConectResult(String result, int connectType) {
                    super.commonConectResult(result, connectType);
                    // The progress indicator is closed before the result is parsed, so it goes
                    // away on both success and failure.
                    ProgressManager.closeProgress();
                    JSONObject json = JSONObject.parseObject(result);
                    // Code "100" marks success: the caller's callback runs first, then a broadcast
                    // with action com.evlalin.score.sgjf.update goes to any registered receivers,
                    // then the dialog closes. On any other code the server's msg is toasted and
                    // the dialog stays open.
                    if ("100".equals(json.getString("code"))) {
                        if (mListener != null) {
                            mListener.onSuccess();
                        }
                        Intent intent = new Intent("com.evlalin.score.sgjf.update");
                        v.getContext().sendBroadcast(intent);
                        SgjfDialog.this.dismiss();

                    } else {
                        ToastManager.showToastInShort(SgjfDialog.this.getContext(), json.getString("msg"));
                    }
                }
            }, manualScoreId, manualHoleBean.getHole(), ballPlayers);
        } else if (v.getId() == R.id.resetBtn) {
            // 重置
            for (int i = 0; i < ballPlayers.size(); i++) {
                // Reset writes the string "0", the same text form the other scores use, then
                // rebinds the adapter with the same type.
                ballPlayers.getJSONObject(i).put("score", "0");
            }
            adapter.setList(ballPlayers, type);
        }
    }


    /**
     * ballPlayers 前提是有球员，否则无法更新得分
     */
    public void setData(JSONArray ballPlayers, ManualHoleBean manualHoleBean, String manualScoreId, Integer type) {
        this.ballPlayers = ballPlayers;
        this.manualHoleBean = manualHoleBean;
        this.manualScoreId = manualScoreId;
        this.type = type;
        // Reads the hole bean and loops over the array, so neither argument may be null.
        holeName.setText("当前洞：" + manualHoleBean.getName());

        for (int i = 0; i < ballPlayers.size(); i++) {
            // A player with no matching score for this hole gets an empty string, which the sum
            // checks treat as zero.
            ballPlayers.getJSONObject(i).put("score", getScore(ballPlayers.getJSONObject(i).getString("userName")));
        }
        adapter.setList(ballPlayers, type);
        calTotal();
    }

    // 获取指定球员的得分
    private String getScore(String userName) {
        // Returns the score of the first entry whose playerName equals the given userName; a null
        // userName would throw here.
        for (int i = 0; i < manualHoleBean.getScores().size(); i++) {
            if (userName.equals(manualHoleBean.getScores().get(i).getPlayerName())) {
                if (type == 3) {
                    return (manualHoleBean.getScores().get(i)).getScore();
                } else {
                    return (manualHoleBean.getScores().get(i)).getScore();
                }
            }
        }
        return "";
    }


    /**
     * Uses the same sum rule as the save check, so the total shown matches what Save will test.
     */
    private void calTotal() {
        if (type == 2 || type == 9 || type == 8) {
            int total = 0;
            String score;
            for (int i = 0; i < ballPlayers.size(); i++) {
                score = ballPlayers.getJSONObject(i).getString("score");
                if (!StringUtil.isNullOrEmpty(score) && !"-".equals(score)) {
                    total = total + Integer.parseInt(score);
                }
            }
            String text = "输入的分数之和为0才能成功提交,当前分数合计为 " + total;
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // Offset 23 is the space after the fixed prompt, so only that space and the digits of
            // the total are red.
            style.setSpan(new ForegroundColorSpan(Color.RED), 23, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            totalTv.setText(style);
        } else if (type == 3) {
            totalTv.setText("请输入本洞捐锅点数\n" +
                    "可以直接点中间输入数值，也可以用两边“+”和“-”输入数值；");
        }
    }


    public interface OnSuccessCallBack {
        void onSuccess();
    }
}
