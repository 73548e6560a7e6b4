/*
 * RecyclerView adapter that draws GolfPlayerBean entries in the list_cell_player_selected layout.
 * The adapter itself is the click listener for every row. onCreateViewHolder attaches it once per
 * inflated view. onBindViewHolder writes the row's position into the item view's tag, and onClick
 * reads that position back and passes it to itemListener when one is set. Row content comes from
 * the list given to the constructor.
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

public class GolfPlayerSelectedAdapter2 extends BaseRecycleViewAdapter implements View.OnClickListener {
	
	protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * The list is kept by reference; onBindViewHolder reads rows from it.
     */
    protected List<GolfPlayerBean> list = new ArrayList<GolfPlayerBean>();

    public GolfPlayerSelectedAdapter2(Context context, List<GolfPlayerBean> mlist, boolean tourist) {
        this.mInflater = LayoutInflater.from(context);
        mContext = context;
        list = mlist;
    }

    @Override
    public void onClick(View v) {
        if(itemListener!=null){
            // The tag holds the position written during binding, so a tap on the third row reports
            // 2.
            itemListener.onItemClick((Integer) v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View View_Item = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cell_player_selected, parent, false);
        ConentViewHolder vh = new ConentViewHolder(View_Item);

        // One listener instance serves all rows, so binding allocates no click handler.
        View_Item.setOnClickListener(this);
        return vh;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GolfPlayerBean bean = list.get(position);

        ConentViewHolder golfMatchViewHolder = (ConentViewHolder)holder;
        // 设置值
        golfMatchViewHolder.name.setText(bean.getNickName());


        // Sex 0 selects the male icon, and any other non-null value selects the female one. Null
        // leaves the icon unchanged.
        if (bean.getSex() != null) {
            if (bean.getSex()==0) {
                golfMatchViewHolder.name.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.userinfo_icon_male), null, null, null);
            } else {
                golfMatchViewHolder.name.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.userinfo_icon_female), null, null, null);
            }
        }

        // isTourist 1 gives group 3; every other value gives group 0.
        if (bean.getIsTourist() == 1) {
            golfMatchViewHolder.logo.setGroup(3);
        } else {
            golfMatchViewHolder.logo.setGroup(0);
        }
        golfMatchViewHolder.logo.setAvatarUrl(bean.getLogo());
        // A null nickname clears the avatar image that the URL call just requested.
        if(bean.getNickName()==null){
            golfMatchViewHolder.logo.setImageDrawable(null);
        }
        // Rewritten on each bind so that a recycled view reports its current position, not the one
        // it had before.
        golfMatchViewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ConentViewHolder extends RecyclerView.ViewHolder{
        TextView name;
        AvatarView logo;
        public ConentViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            logo = (AvatarView) view.findViewById(R.id.logo);
        }
    }

}
