/*
 * RecyclerView adapter that draws GolfPlayerBean entries from its own list in the
 * list_cell_player_selected layout, with a name, a sex icon and an avatar. Both the item count and
 * the bound rows come from that list, which setList replaces before refreshing the view. Each bind
 * installs a click handler that captures the row position and passes it to the
 * OnItemClickListener, if one is set.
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

public class GolfPlayerSelectedAdapter3 extends com.quarevia.adapter.BaseRecycleViewAdapter{

    /**
     * Holds the most recently created holder; each onCreateViewHolder call replaces it.
     */
    RecyclerView.ViewHolder viewHolder = null;
    private OnItemClickListener listener;
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * The list is kept by reference; getItemCount and onBindViewHolder both read from it.
     */
    protected List<GolfPlayerBean> list = new ArrayList<GolfPlayerBean>();

    public GolfPlayerSelectedAdapter3(Context context, List<GolfPlayerBean> mlist, boolean tourist) {
        this.mInflater = LayoutInflater.from(context);
        mContext = context;
        list = mlist;
    }

    public List<GolfPlayerBean> getList() {
        return list;
    }

    public void setList(List<GolfPlayerBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // With a null parent, the layout's root layout_ attributes are not applied, so the
        // RecyclerView's layout manager supplies the row's layout params.
        view = mInflater.inflate(R.layout.list_cell_player_selected, null);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        GolfPlayerBean bean = list.get(position);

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
        // A new handler is made on each bind, capturing this position; with no listener, the tap
        // is ignored.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id changes whenever rows are inserted or removed above that
        // row.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView name;
        AvatarView logo;
        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            logo = (AvatarView) view.findViewById(R.id.logo);
        }
    }

    /**
     * Can be called at any time; rows bound afterwards read the field when tapped.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener=listener;
    }

    /**
     * Receives the position that was bound when the row's handler was created.
     */
    public interface OnItemClickListener{
        void onClick(int position);
    }


}
