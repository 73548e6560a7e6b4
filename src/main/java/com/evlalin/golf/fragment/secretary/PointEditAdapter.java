/*
 * Same row-binding pattern as the handicap list, but the value column shows each member's point
 * instead of a handicap. The fragment supplies the maps through setList, edits them in place and
 * then asks for a redraw; getView reads role, logo, point and name from each map. The IConnection
 * callbacks are implemented with no effect.
 */
package com.evlalin.golf.fragment.secretary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.HashMap;

public class PointEditAdapter extends BaseAdapter implements IConnection {

    private ArrayList<HashMap<String, String>> datas = new ArrayList<HashMap<String, String>>();
    private LayoutInflater mInflater;
    private Context context;
    private String value;
    private String groupNo;

    public PointEditAdapter(Context context, String groupNo) {
        this.context = context;
        this.groupNo = groupNo;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setList(ArrayList<HashMap<String, String>> list) {
        // Stores the list by reference and redraws; the fragment's full list and a filtered copy
        // both work, because their rows are the same map objects.
        this.datas = list;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final HashMap<String, String> map;

        // A new row is inflated only when no recycled view is offered; a reused view brings its
        // ViewHolder in the tag, so no lookups are repeated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_cell_point_edit, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        map = datas.get(position);
        String role = map.get("role");
        // Codes 1, 2 and 3 show their label; any other role code sets GONE, which also clears a
        // label left on a recycled row.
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
        // Only a missing value, an empty string or the text "null" become "--"; a point of "0" is
        // shown as "0".
        if (map.get("point") != null) {
            String sg = "";
            if (!map.get("point").equals("") && !map.get("point").equals("null")) {
                sg = sg + map.get("point");
            } else {
                sg = "--";
            }
            holder.pointsTv.setText(sg);
        } else {
            holder.pointsTv.setText("--");
        }
        holder.nameTv.setText(map.get("name"));
        return convertView;
    }

    /**
     * Caches the four child views that are looked up once per inflated row.
     */
    static class ViewHolder {
        public ViewHolder(View view) {
            headImg = (AvatarView) view.findViewById(R.id.img_user);
            nameTv = (TextView) view.findViewById(R.id.name);
            roleTv = (TextView) view.findViewById(R.id.role);
            pointsTv = (TextView) view.findViewById(R.id.points);
        }

        AvatarView headImg;
        TextView nameTv;
        TextView roleTv;
        TextView pointsTv;
    }

    @Override
    public int loginResultArrive(String conectResult, Object obj) {
        return 0;
    }

    @Override
    public int commonConectResult(String conectResult) {
        return 0;
    }

    @Override
    public void commonConectResult(String conectResult, int nettype) {

    }
}
