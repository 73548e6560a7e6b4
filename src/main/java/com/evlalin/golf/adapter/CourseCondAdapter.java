/*
 * Shows a list of Cond filter options, each as a name with a check mark that is visible only while
 * the option is checked. Tapping either the name or the mark flips the Cond's checked flag and the
 * mark's visibility in place, without a data-set refresh. Because the state lives in the Cond
 * objects, callers read the selection back through getList. When rows are recycled, getView resets
 * each one from its Cond's flag.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.Cond;

import java.util.ArrayList;
import java.util.List;

public class CourseCondAdapter extends BaseAdapter {

    protected LayoutInflater mInflater;
    protected Context mContext;
    protected List<Cond> list = new ArrayList<Cond>();

    public CourseCondAdapter(Context ctx) {
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
    }

    public List<Cond> getList() {
        return list;
    }

    /**
     * Keeps the caller's list itself, so toggles made in the rows change that list's Cond objects.
     */
    public void setList(List<Cond> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_cell_filter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Cond entity = list.get(position);
        holder.name.setText(entity.getName());

        // A recycled row can still show the previous item's mark, so visibility is set from the
        // current Cond on every bind.
        if (entity.isChecked()) {
            holder.ic_status.setVisibility(View.VISIBLE);
        } else {
            holder.ic_status.setVisibility(View.GONE);
        }
        // A final copy of the holder lets both anonymous listeners capture it; the two listeners
        // run the same toggle.
        final ViewHolder vh = holder;
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (entity.isChecked()) {
                    vh.ic_status.setVisibility(View.GONE);
                    entity.setChecked(false);
                } else {
                    vh.ic_status.setVisibility(View.VISIBLE);
                    entity.setChecked(true);
                }
            }
        });
        holder.ic_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (entity.isChecked()) {
                    vh.ic_status.setVisibility(View.GONE);
                    entity.setChecked(false);
                } else {
                    vh.ic_status.setVisibility(View.VISIBLE);
                    entity.setChecked(true);
                }
            }
        });
        return convertView;
    }


    class ViewHolder {
        TextView name;
        ImageView ic_status;

        public ViewHolder(View view) {
            this.name = (TextView)view.findViewById(R.id.name);
            this.ic_status = (ImageView)view.findViewById(R.id.ic_status);
        }
    }


}
