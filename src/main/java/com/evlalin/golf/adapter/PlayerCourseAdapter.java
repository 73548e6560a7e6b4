/*
 * Feeds a ListView-style widget with a list of untyped course entries. Only HashMap entries are
 * rendered, using their "courseName" value. Each row's delete text forwards taps to the
 * ListItemClick callback with the row view, the parent, the position and the delete view's id, so
 * one callback can tell which control fired.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListItemClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerCourseAdapter extends BaseAdapter {

    private List<Object> list = new ArrayList<Object>();
    private Context context;
    private LayoutInflater inflater;
    private ListItemClick callback;

    public PlayerCourseAdapter(Context context, ListItemClick callback, List<Object> list) {
        this.context = context;
        this.callback = callback;
        // Keeps the caller's list by reference.
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public List<Object> getList() {
        return list;
    }

    public void setList(List<Object> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int pos) {
        return list.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class HoldView {
        TextView courseName;
        TextView delect;

        public HoldView(View view) {
            courseName = (TextView) view.findViewById(R.id.courseName);
            delect = (TextView) view.findViewById(R.id.dalect);
        }

    }

    @Override
    public View getView(final int pos, View view, final ViewGroup parent) {
        final HoldView cHoldView;
        // A recycled row with a holder stored in its tag is reused. Otherwise a new row is
        // inflated and its holder is attached as the tag for later reuse.
        if (view != null && view.getTag() != null) {
            cHoldView = (HoldView) view.getTag();
        } else {
            view = inflater.inflate(R.layout.layout_player_course, null);
            cHoldView = new HoldView(view);
            view.setTag(cHoldView);
        }
        Object ob = list.get(pos);
        // Entries that are not HashMaps leave courseName untouched, so a recycled row keeps the
        // text it showed before.
        if (ob instanceof HashMap) {
            Map map = (HashMap) ob;
            // The value is cast to CharSequence; a value of another type throws
            // ClassCastException.
            cHoldView.courseName.setText((CharSequence) map.get("courseName"));
        }
        // The id is that of the delete view, captured here so the callback can compare it against
        // the layout's ids.
        final int id = cHoldView.delect.getId();
        final View finalView = view;
        cHoldView.delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick(finalView, parent, pos, id);
            }
        });
        return view;
    }

}
