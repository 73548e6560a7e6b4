/*
 * ListView adapter that shows history version entries as rows of title and creation time. It
 * reuses recycled rows through a HoldView stored as the row's tag. setList appends to the entries
 * already held instead of replacing them.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.historyVersionBean;

import java.util.ArrayList;
import java.util.List;

public class historyVersionAdapter extends BaseAdapter {

    private List<historyVersionBean> list = new ArrayList<historyVersionBean>();
    private LayoutInflater inflater;
    private Context context;

    public historyVersionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns the adapter's own live list; changes made through it show only after
     * notifyDataSetChanged.
     */
    public List<historyVersionBean> getList() {
        return list;
    }

    /**
     * Appends, so calling this twice with the same list shows every entry twice; clear the list
     * from getList() first to replace it.
     */
    public void setList(List<historyVersionBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        HoldView holdView = null;
        // A new row is inflated only when ListView has none to recycle; its HoldView is kept as
        // the tag so later binds skip findViewById.
        if (view == null) {
            holdView = new HoldView();
            view = inflater.inflate(R.layout.history_version, null);
            holdView.mainUpdate = (TextView) view.findViewById(R.id.versionName);
            holdView.date = (TextView) view.findViewById(R.id.date);

            view.setTag(holdView);
        } else {
            holdView = (HoldView) view.getTag();
        }

        // Both fields are set on every bind, because a recycled row still shows the text of
        // whichever entry it last displayed.
        holdView.mainUpdate.setText(list.get(position).getTitle());
        holdView.date.setText(list.get(position).getCreateTime());
        return view;
    }

    public class HoldView {
        TextView mainUpdate;
        TextView date;
    }
}
