/*
 * RecyclerView adapter that shows GolfPlayerBean entries in the list_cell_player_weiguan layout,
 * with a name, a sex icon and an avatar. It starts with an empty list, so it reports zero rows
 * until setList supplies data and triggers a refresh. Rows have no click handling; binding only
 * fills in the views.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class GolfPlayerWeiguanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	protected Context mContext;
    /**
     * An empty default lets getItemCount return 0 safely before setList is called.
     */
    protected List<GolfPlayerBean> list = new ArrayList<GolfPlayerBean>();

    public GolfPlayerWeiguanAdapter(Context context) {
        mContext = context;
    }

    public List<GolfPlayerBean> getList() {
        return list;
    }

    /**
     * The new list is kept by reference, and notifyDataSetChanged redraws all rows.
     */
    public void setList(List<GolfPlayerBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Not part of the RecyclerView contract; it gives callers direct access to the bean at a
     * position.
     */
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	// Inflating against the parent with attachToRoot false applies the layout's root params
    	// without attaching the row here.
    	View View_Item = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cell_player_weiguan, parent, false);
        return new ViewHolder(View_Item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GolfPlayerBean bean = list.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        // 设置值
        viewHolder.name.setText(bean.getNickName());


        // Sex 0 selects the male icon, and any other non-null value selects the female one. Null
        // leaves the icon unchanged.
        if (bean.getSex() != null) {
        	if (bean.getSex()==0) {
        		viewHolder.name.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.userinfo_icon_male), null, null, null);
            } else {
            	viewHolder.name.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.userinfo_icon_female), null, null, null);
            }
        }
        
        // isTourist 1 gives group 3; every other value gives group 0.
        if (bean.getIsTourist() == 1) {
            viewHolder.logo.setGroup(3);
        } else {
            viewHolder.logo.setGroup(0);
        }
        viewHolder.logo.setAvatarUrl(bean.getLogo());
        // A null nickname clears the avatar image after the URL is set.
        if(bean.getNickName()==null){
            viewHolder.logo.setImageDrawable(null);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they identify slots rather than particular players.
        return position;
    }


    class ViewHolder extends RecyclerView.ViewHolder {//用于缓存元素!
    	TextView name;
        AvatarView logo;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            logo = (AvatarView) view.findViewById(R.id.logo);
        }
    }

}
