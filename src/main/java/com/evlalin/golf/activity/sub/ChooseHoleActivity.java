/*
 * Lists the holes of the current round so scoring can jump to another hole. onCreate loads the
 * Ball by the "ballId" extra, turns its holes into labelled rows, and marks the current and
 * already-scored holes. onItemClick then either closes, returns a scored hole straight away, or
 * asks whether to save the current hole first. back() returns everything as string extras index,
 * isSelected, isSaveCurrent and isRecord with RESULT_OK.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.db.BallUtil;
import com.evlalin.golf.db.bean.Ball;
import com.lidroid.xutils.db.sqlite.Selector;

import java.util.ArrayList;
import java.util.List;

/**
 * 记分时跳洞：列出本球局的球洞（本地库中的顺序）。
 * 已记分的洞（isSelected 1）直接查看；未记分的洞先问是否保存当前洞成绩，
 * 结果以字符串 index、isSelected、isSaveCurrent、isRecord 带回。
 */
public class ChooseHoleActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Starts empty, so if the database lookup fails the list shows nothing and no click can
     * happen.
     */
    private List<HoleBean> holes = new ArrayList<HoleBean>();
    private String currentHoleName;
    private int currentPlayNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_hole);
        initTitle("选择球洞");
        currentHoleName = getIntent().getStringExtra("currentHoleName");
        // The extra key is read exactly as the caller spells it. A missing extra gives play number
        // 0.
        currentPlayNo = getIntent().getIntExtra("courentHolePlayNo", 0);
        long ballId = getIntent().getLongExtra("ballId", 0);
        try {
            // Any exception from the query or hole loading is only printed, and holes stays as it
            // was.
            Ball ball = (Ball) SysModel.getFinalDb(this)
                    .findFirst(Selector.from(Ball.class).where("ballId", "=", ballId));
            holes = BallUtil.getBallHolesById(this, ball);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<String> names = new ArrayList<String>();
        for (HoleBean hole : holes) {
            // A row reads like "A1  PAR4（当前洞）". The current-hole mark wins over the scored mark,
            // because only one suffix is added.
            String name = hole.getName() + "  PAR" + hole.getPar();
            if (hole.getName().equals(currentHoleName)) {
                name += "（当前洞）";
            } else if (hole.getStatus() == 1) {
                name += "（已记分）";
            }
            names.add(name);
        }
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final HoleBean hole = holes.get(position);
        // Choosing the current hole finishes without setResult, so the caller gets
        // RESULT_CANCELED.
        if (hole.getName().equals(currentHoleName)) {
            finish();
            return;
        }
        // A hole that already has a score is returned at once: isSelected "1", no save, and
        // isRecord "0".
        if (hole.getStatus() == 1) {
            back(hole, "1", "0", "0");
            return;
        }
        // 当前洞是否已记分
        final String isRecord = isCurrentRecorded() ? "1" : "0";
        // Both buttons return the same hole. They differ only in isSaveCurrent ("1" to save), and
        // both carry the isRecord value worked out before the dialog opened.
        new AlertDialog.Builder(this).setTitle("跳到" + hole.getName())
                .setMessage("是否保存当前洞（" + currentHoleName + "）的成绩？")
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        back(hole, "0", "1", isRecord);
                    }
                })
                .setNegativeButton("不保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        back(hole, "0", "0", isRecord);
                    }
                }).show();
    }

    /**
     * A hole counts as current only when both its play number and its name match. When nothing
     * matches, the answer is false (not recorded).
     */
    private boolean isCurrentRecorded() {
        for (HoleBean hole : holes) {
            if (hole.getPlayNo() == currentPlayNo && hole.getName().equals(currentHoleName)) {
                return hole.getStatus() == 1;
            }
        }
        return false;
    }

    private void back(HoleBean hole, String isSelected, String isSaveCurrent, String isRecord) {
        Intent data = new Intent();
        // The hole's own index is sent, not the list position, and it is sent as a String, like
        // the other extras.
        data.putExtra("index", String.valueOf(hole.getIndex()));
        data.putExtra("isSelected", isSelected);
        data.putExtra("isSaveCurrent", isSaveCurrent);
        data.putExtra("isRecord", isRecord);
        setResult(RESULT_OK, data);
        finish();
    }
}
