/*
 * List adapter that draws one row per group member from a list of string maps, showing avatar,
 * name, a role label and the handicap value. The owning fragment hands in the list with setList
 * and reads rows back through getItem, so both sides work on the same map objects. getView reuses
 * recycled rows through a ViewHolder kept in each row's tag.
 */
package com.evlalin.golf.fragment.secretary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.HashMap;

public class HandicapEditAdapter extends BaseAdapter {

    /**
     * Held by reference: setList stores the caller's list itself, so later changes to that list
     * appear after the next notifyDataSetChanged.
     */
    private ArrayList<HashMap<String, String>> datas = new ArrayList<HashMap<String, String>>();
    private LayoutInflater mInflater;
    private Context context;
    private String value;

    private int index = -1;

    public HandicapEditAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setList(ArrayList<HashMap<String, String>> list) {
        this.datas = list;
        // Makes the attached ListView call getCount and getView again for the new list.
        this.notifyDataSetChanged();
    }

    public ArrayList<HashMap<String, String>> getList() {
        return this.datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id changes whenever the list is filtered or replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final HashMap<String, String> map;

        // A null convertView means no recycled row is available; otherwise the holder saved in its
        // tag gives the child views without another findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_cell_handicap, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        map = datas.get(position);
        String role = map.get("role");
        // Role codes 1, 2 and 3 each get a fixed label; any other code hides the label with GONE,
        // so a recycled row never keeps an old label.
        if (role.equals("1")) {
            holder.roleTv.setVisibility(View.VISIBLE);
            holder.roleTv.setText("队长");
        } else if (role.equals("2")) {
            holder.roleTv.setVisibility(View.VISIBLE);
            holder.roleTv.setText("副队长");
        } else if (role.equals("3")) {
            holder.roleTv.setVisibility(View.VISIBLE);
            holder.roleTv.setText("秘书长");
        } else {
            holder.roleTv.setVisibility(View.GONE);
        }
        holder.headImg.setAvatarUrl(map.get("logo"));
        // Shows "--" when handicap is absent, empty or the literal text "null"; for example "12.5"
        // is shown as "12.5", while "null" is shown as "--".
        if (map.get("handicap") != null) {
            String sg = "";
            if (!map.get("handicap").equals("") && !map.get("handicap").equals("null")) {
                sg = sg + map.get("handicap");
            } else {
                sg = "--";
            }
            holder.ghandicapTv.setText(sg);
        } else {
            holder.ghandicapTv.setText("--");
        }
        holder.nameTv.setText(map.get("name"));
        return convertView;
    }

    static class ViewHolder {
        public ViewHolder(View view) {
            headImg = (AvatarView) view.findViewById(R.id.img_user);
            ghandicapTv = (TextView) view.findViewById(R.id.ghandicap);
            nameTv = (TextView) view.findViewById(R.id.name);
            roleTv = (TextView) view.findViewById(R.id.role);
            sex = (ImageView) view.findViewById(R.id.sex);
        }

        AvatarView headImg;
        TextView ghandicapTv;
        TextView nameTv;
        TextView roleTv;
        TextView rulenameTv;
        TextView teenameTv;
        ImageView sex;
    }
}
