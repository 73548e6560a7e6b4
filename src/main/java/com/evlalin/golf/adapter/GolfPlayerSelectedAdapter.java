/*
 * ListView adapter that draws each GolfPlayerBean as a compact selected-player cell with a name, a
 * sex icon and an avatar. A newly inflated row gets a ViewHolder as its tag, and recycled rows
 * reuse it. setList replaces the backing list and refreshes the view. The constructor keeps the
 * caller's list by reference.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class GolfPlayerSelectedAdapter extends BaseAdapter{
	
	protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<GolfPlayerBean> list = new ArrayList<GolfPlayerBean>();

    public GolfPlayerSelectedAdapter(Context context, List<GolfPlayerBean> mlist, boolean tourist) {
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

    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // Only a null convertView causes inflation; a recycled view is expected to carry the
        // holder this method set.
        if (view == null) {
        	view = mInflater.inflate(R.layout.list_cell_player_selected, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }

        GolfPlayerBean bean = list.get(position);

        // 设置值
        holder.name.setText(bean.getNickName());
        
        
        // Sex 0 puts the male icon to the left of the name, and any other non-null value puts the
        // female icon there. A null sex leaves the compound drawable unchanged.
        if (bean.getSex() != null) {
        	if (bean.getSex()==0) {
        		// The WithIntrinsicBounds variant sizes the icon from the drawable itself, so no
        		// setBounds call is needed.
        		holder.name.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.userinfo_icon_male), null, null, null);
            } else {
            	holder.name.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.userinfo_icon_female), null, null, null);
            }
        }
        
        // isTourist 1 gives group 3; every other value gives group 0.
        if (bean.getIsTourist() == 1) {
            holder.logo.setGroup(3);
        } else {
            holder.logo.setGroup(0);
        }
        holder.logo.setAvatarUrl(bean.getLogo());
        // A null nickname clears the avatar image after the URL is set, leaving the cell blank.
        if(bean.getNickName()==null){
            holder.logo.setImageDrawable(null);
        }
        return view;
    }

    /**
     * Cached in the row's tag so the two findViewById calls run only once per inflated row.
     */
    class ViewHolder {//用于缓存元素!
    	TextView name;
        AvatarView logo;
        public ViewHolder(View view) {
        	name = (TextView) view.findViewById(R.id.name);
            logo = (AvatarView) view.findViewById(R.id.logo);
        }
    }

}
