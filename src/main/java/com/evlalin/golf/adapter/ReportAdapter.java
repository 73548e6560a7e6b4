/*
 * Lists caddie reports from HashMaps keyed courseName, holeName, reportContent, reportTime and
 * reportStatus. Each row shows the place, the content, the time and a status whose label and
 * colour come from reportStatus. setList copies the maps into the ListBaseAdapter base.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 球童上报列表：球场/洞、上报内容、时间和状态（未读标红）。
 */
public class ReportAdapter extends ListBaseAdapter {
    private Context mContext;

    public ReportAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<HashMap<String, Object>> list) {
        setData(list == null ? new ArrayList<HashMap<String, Object>>() : new ArrayList<HashMap<String, Object>>(list));
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_report, parent, false);
        }
        // Each item must be a HashMap<String, Object>; the cast is unchecked.
        HashMap<String, Object> report = ((HashMap<String, Object>) _data.get(position));
        ((TextView) convertView.findViewById(R.id.place)).setText(report.get("courseName") + " " + report.get("holeName"));
        ((TextView) convertView.findViewById(R.id.content)).setText(String.valueOf(report.get("reportContent")));
        ((TextView) convertView.findViewById(R.id.time)).setText(String.valueOf(report.get("reportTime")));
        TextView status = (TextView) convertView.findViewById(R.id.status);
        // String.valueOf turns a missing status into "null", which falls through to the read
        // branch.
        String reportStatus = String.valueOf(report.get("reportStatus"));
        // For example, "unread" gives the unread label in red, "handled" gives the handled label
        // in gray, and any other value gives the read label in gray. Text and colour are set in
        // every branch because rows are recycled.
        if ("unread".equals(reportStatus)) {
            status.setText("未读");
            status.setTextColor(Color.RED);
        } else if ("handled".equals(reportStatus)) {
            status.setText("已处理");
            status.setTextColor(Color.GRAY);
        } else {
            status.setText("已读");
            status.setTextColor(Color.GRAY);
        }
        return convertView;
    }
}
