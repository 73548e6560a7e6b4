/*
 * Shows a grid of patrol entries for the course whose id comes from the intent. initViews sends
 * one getPatrolList request, and a 1299 reply replaces list and hands it to the adapter. Tapping a
 * cell with at least one player opens a centred popup with that entry's hole name and one row per
 * player. While the popup is open, the window behind is dimmed to 0.8 alpha, and it is restored to
 * 1 on dismiss. The click handler indexes the same list field that is given to the adapter, so the
 * two must be replaced together.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.PatorGridViewAdapter;
import com.evlalin.golf.bean.ElectronicBean;
import com.evlalin.golf.bean.PlayersBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

public class ElectronicPatrolActivity extends BaseActivity {


    private GridView gridview;
    /**
     * Starts empty, so taps before the first reply find no cells to index.
     */
    private List<ElectronicBean> list = new ArrayList<>();
    private PatorGridViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_patrol);
        initViews();
    }

    public void initViews() {
         getIntent().getStringExtra("shortName");
         // courseId is passed to the request unchanged. It is null when the extra is absent.
         String courseId = getIntent().getStringExtra("courseId");

        gridview = (GridView) findViewById(R.id.gridview);
        adapter = new PatorGridViewAdapter(this);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes list, which holds the same beans the adapter shows.
                final ElectronicBean bean = list.get(position);
                List<PlayersBean> players = bean.getPlayers();

                // An entry with no players opens no popup.
                if (players.size() == 0)
                    return;

                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View contentView = inflater.inflate(R.layout.electoric_header, null);

                TextView hole = (TextView) contentView.findViewById(R.id.hole);
                LinearLayout values = (LinearLayout) contentView.findViewById(R.id.values);

                hole.setText(bean.getHoleName());
                values.removeAllViews();
                // Inflates one row per player and appends it to the values container in list
                // order.
                for (PlayersBean player : players) {

                    View view1 = LayoutInflater.from(ElectronicPatrolActivity.this).inflate(R.layout.electoric_item, null);

                    TextView name = (TextView) view1.findViewById(R.id.name);
                    TextView renshu = (TextView) view1.findViewById(R.id.renshu);
                    TextView time = (TextView) view1.findViewById(R.id.userTime);
                    AvatarView logo = (AvatarView) view1.findViewById(R.id.logo);
                    name.setText(player.getNickName());
                    // A fixed suffix string is appended to the player count.
                    renshu.setText(player.getPlayers() + "\u6d5c\ufffd");
                    // A fixed suffix string is appended to the minute value.
                    time.setText(player.getDifMinute() + "\u9352\u55db\u6313");
                    logo.setAvatarUrl(player.getLogo());
                    values.addView(view1);
                }

                // Lets the popup content take focus, together with the focusable popup below.
                contentView.setFocusable(true);
                contentView.setFocusableInTouchMode(true);

                final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(false);

                // Dim the window behind the popup
                backgroundAlpha(0.8f);
                // The popup is anchored to the grid and centred, with no offset.
                popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
                // Restores full opacity however the popup is dismissed. Without this, the activity
                // would stay dimmed.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                    }
                });
            }
        });

        NetRequestTools.getPatrolList(this, this, courseId);
    }

    /**
     * Changes the alpha of the whole activity window, not just one view.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    @Override
    public void commonConectResult(String result, int requestType) {
        super.commonConectResult(result, requestType);
        ProgressManager.closeProgress();
        if (result == null || result.length() == 0)
            return;

        switch (requestType) {
            case 1299:
                JSONObject json = JSONObject.parseObject(result);
                // The code must arrive as the string "100", because a numeric 100 parsed by
                // fastjson would not equal it. Any other code keeps the previous list.
                if (json.get("code").equals("100")) {
                    // Parses "info" to an array, writes it back to JSON text, and then binds it to
                    // ElectronicBean. There is no try block here, so malformed JSON throws out of
                    // this method.
                    list = JSONArray.parseArray(JSONArray.parseArray(json.getString("info")).
                            toJSONString(), ElectronicBean.class);
                    adapter.setList(list);
                }
                break;

        }
    }

}
