/*
 * Fills a grid from a fastjson array, with one cell per object showing its name. A cell is
 * highlighted blue with white text when the object's selected field reads true. A changed selected
 * value only appears once setList or notifyDataSetChanged triggers a redraw.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;

public class CaddieStatusGridViewAdapter extends BaseAdapter {

    private LayoutInflater inflater; // 动态布局映射
    private Context context;

    private JSONArray jsonArray = new JSONArray();

    public CaddieStatusGridViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return jsonArray.size();
    }

    /**
     * The array is stored by reference and must be non-null, since getCount calls size on it.
     */
    public void setList(JSONArray array) {
        jsonArray = array;
        this.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return jsonArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        public TextView no;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_caddie_gridview_item, null);
            holder.no = (TextView) convertView.findViewById(R.id.no);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JSONObject object = jsonArray.getJSONObject(position);
        holder.no.setText(object.getString("name"));
        // getString turns a Boolean true into "true", so both a boolean and the string "true"
        // select the cell. Any other value, or a missing key, draws the cell unselected.
        if("true".equals(object.getString("selected"))){
            holder.no.setBackgroundColor(context.getResources().getColor(R.color.blue));
            holder.no.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            holder.no.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.no.setTextColor(context.getResources().getColor(R.color.black));
        }


        return convertView;
    }
}
