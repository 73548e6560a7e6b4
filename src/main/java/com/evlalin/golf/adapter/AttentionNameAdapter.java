/*
 * Feeds a sticky-header list of followed players' names, with an edit mode that shows a check box
 * on each row and a badge for live or finished play. Check state lives on each FocusBean, not in
 * the views: tapping a box flips the bean's flag, and binding in edit mode reads it back. Loading,
 * ballId banding under sort "2" and the single header behave as in AttentionAdapter, here with
 * list_cell_focus_name rows and a list_cell_focus_title header.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.FocusBean;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AttentionNameAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    protected List<FocusBean> list = new ArrayList<FocusBean>();
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected String sort;
    private long ballId;
    private int color;
    /**
     * While false the check boxes are hidden; setEdit flips it and redraws every visible row.
     */
    private boolean isEdit = false;


    public AttentionNameAdapter(Context mContext, String sort) {
        this.mContext = mContext;
        this.sort = sort;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public List<FocusBean> getList() {
        return list;
    }

    public void setList2(List<FocusBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setList(List<FocusBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addllList(List<FocusBean> list) {

        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 设置编辑
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    class ViewHolder {

        TextView name;

        CheckBox checkBox;

        ImageView liveStatus;



        public ViewHolder(View view) {

            name = (TextView) view.findViewById(R.id.name);
            checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            liveStatus = (ImageView) view.findViewById(R.id.liveStatus);





        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_cell_focus_name, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FocusBean focus = list.get(position);
        // A "|" in the nickname splits it into lines, e.g. "A|B" shows "A" above "B"; single-line
        // is set back in the other branch because a recycled view may still be multi-line.
        if (focus.getNickName().contains("|")) {
            holder.name.setText(focus.getNickName().replace("|", "\n"));
            holder.name.setSingleLine(false);

        } else {
            holder.name.setText(focus.getNickName());
            holder.name.setSingleLine(true);
        }

        if (isEdit) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(focus.isChecked());
        } else {
            holder.checkBox.setVisibility(View.GONE);
            // Leaving edit mode only unchecks the visible box; the bean keeps its flag, so
            // returning to edit mode shows the earlier choice.
            holder.checkBox.setChecked(false);
        }

        // A fresh listener is set on every bind so a recycled box toggles the bean now shown; the
        // click only flips the bean's flag, while the box toggles its own display.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (focus.isChecked()) {
                    focus.setChecked(false);
                } else {
                    focus.setChecked(true);
                }
            }
        });

        // Same banding walk as AttentionAdapter: starting from row 0, the background flips each
        // time ballId changes, up to this row.
        if ("2".equals(sort)) {
            for (int i = 0; i <= position; i++) {
                if (i == 0) {
                    ballId = list.get(i).getBallId();
                    color = R.drawable.list_item_background;
                } else if (list.get(i).getBallId() != ballId) {
                    ballId = list.get(i).getBallId();
                    if (color == R.drawable.list_item_background) {
                        color = R.drawable.list_item_bg_focus;
                    } else {
                        color = R.drawable.list_item_background;
                    }
                }
            }

            convertView.setBackgroundResource(color);
        } else {
            convertView.setBackgroundResource(R.drawable.list_item_background);
        }

        // Any other liveStatus, including null, hides the badge; calling equals on the literal
        // keeps a null status from throwing.
        if ("live".equals(focus.getLiveStatus())) {
            holder.liveStatus.setImageResource(R.drawable.game_direct);
            holder.liveStatus.setVisibility(View.VISIBLE);
        } else if ("over".equals(focus.getLiveStatus())) {
            holder.liveStatus.setImageResource(R.drawable.play_direct);
            holder.liveStatus.setVisibility(View.VISIBLE);
        } else {
            holder.liveStatus.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // A new header is inflated on every call and convertView is not reused.
        return mInflater.inflate(R.layout.list_cell_focus_title, parent, false);
    }

    @Override
    public long getHeaderId(int position) {
        // One header id for all positions gives one header section for the whole list.
        return 0;
    }
}
