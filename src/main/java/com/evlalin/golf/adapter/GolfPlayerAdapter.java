/*
 * Binds a list of GolfPlayerBean rows to a ListView. Each row's child views are cached in a
 * ViewHolder stored as the row's tag. getView reads the bean at the position and fills in the
 * name, sex icon, handicap and avatar. It then shows either a checkbox or a 1-based index, plus an
 * optional delete icon. setList and the three setShow flags each call notifyDataSetChanged, so
 * every visible row is rebuilt with the new state. Delete taps go by position to the listener set
 * through setOnDeleteListener; with no listener, a tap does nothing.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class GolfPlayerAdapter extends BaseAdapter{
	
	protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<GolfPlayerBean> list = new ArrayList<GolfPlayerBean>();
    /**
     * When true, a bean whose role is 1 gets group 3 and no avatar URL call in getView; when
     * false, the role is never read.
     */
    protected boolean tourist;
    /**
     * Defaults: the checkbox is shown, the delete icon is hidden, and the index appears only while
     * the checkbox is hidden.
     */
    protected boolean isShowCheckBox = true;
	protected boolean isShowDelete = false;
	protected boolean isShowNum = true;
	private OnDeleteListener mListener;

    /**
     * The list is kept by reference, so changes the caller makes to it appear after the next
     * notifyDataSetChanged.
     */
    public GolfPlayerAdapter(Context context, List<GolfPlayerBean> mlist, boolean tourist) {
        this.mInflater = LayoutInflater.from(context);
        mContext = context;
        list = mlist;
        this.tourist = tourist;
    }

    public List<GolfPlayerBean> getList() {
        return list;
    }

    public void setList(List<GolfPlayerBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

	public void setShowCheckBox(boolean bload) {
		isShowCheckBox = bload;
		notifyDataSetChanged();
	}

	public void setShowDelete(boolean bload) {
		isShowDelete = bload;
		notifyDataSetChanged();
	}

	public void setShowNum(boolean bload) {
		isShowNum = bload;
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

    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // A recycled view without a tag is inflated again, because the else branch casts the tag
        // to ViewHolder.
        if (view == null || view.getTag()==null) {
        	view = mInflater.inflate(R.layout.list_cell_team_player, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }

        GolfPlayerBean bean = list.get(position);

        if (bean.getIsChecked() == true) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // 设置值
        holder.nickName.setText(bean.getNickName()!=null?bean.getNickName():bean.getName());
        // Sex 1 selects the female icon; null or any other value selects the male one. Bounds of
        // 32x32 are set first because setCompoundDrawables draws a drawable only at bounds already
        // given to it.
        if (bean.getSex() != null && bean.getSex()==1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.userinfo_icon_female);
            drawable.setBounds(0, 0, 32, 32);
            holder.nickName.setCompoundDrawables(null, null, drawable, null);
        } else {
        	Drawable drawable = mContext.getResources().getDrawable(R.drawable.userinfo_icon_male);
            drawable.setBounds(0, 0, 32, 32);
            holder.nickName.setCompoundDrawables(null, null, drawable, null);
        }
        // Prefixes the handicap with "差点：" (handicap), e.g. a handicap of 12 shows "差点：12".
        holder.handcap.setText("差点："+bean.getHandicap());
        // For beans that are not role 1, tourist and non-tourist modes do the same thing:
        // isTourist 1 gives group 3, anything else gives group 0, then the avatar URL is set.
        if( tourist){
            if (bean.getRole() == 1) {
                holder.logo.setGroup(3);
            } else {
                if (bean.getIsTourist() == 1) {
                    holder.logo.setGroup(3);
                } else {
                    holder.logo.setGroup(0);
                }
                holder.logo.setAvatarUrl(bean.getLogo());
            }
        }else{
            if (bean.getIsTourist() == 1) {
                holder.logo.setGroup(3);
            } else {
                holder.logo.setGroup(0);
            }
            holder.logo.setAvatarUrl(bean.getLogo());
        }

        // The content line is hidden on every bind, including recycled rows.
        holder.content.setVisibility(View.GONE);

		if (isShowCheckBox) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.index.setVisibility(View.GONE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
			if(isShowNum){
				holder.index.setVisibility(View.VISIBLE);
				// The expression evaluates left to right as int addition and then string
				// concatenation, so position 0 shows "1" and position 4 shows "5".
				holder.index.setText(position + 1 + "");
			}
		}

        if (isShowDelete) {
        	holder.deleteIv.setVisibility(View.VISIBLE);
			// The click handler is replaced on each bind so that it reports this row's position,
			// not the position the recycled view showed before.
			holder.deleteIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mListener!=null){
						mListener.onDelete(position);
					}
				}
			});
        } else {
        	holder.deleteIv.setVisibility(View.GONE);
        }
        
        return view;
    }

	public void setOnDeleteListener(OnDeleteListener listener) {
		mListener = listener;
	}

	/**
	 * Receives the adapter position of the row whose delete icon was tapped.
	 */
	public interface OnDeleteListener{
		void onDelete(int position);
	}

    /**
     * Holds the row's child views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        TextView nickName;
        TextView content;
        AvatarView logo;
        TextView handcap;
        TextView index;
        CheckBox checkBox;
        ImageView deleteIv;

        public ViewHolder(View view) {
        	nickName = (TextView) view.findViewById(R.id.nickName);
			content = (TextView) view.findViewById(R.id.content);
            checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            logo = (AvatarView) view.findViewById(R.id.logo);
            handcap = (TextView) view.findViewById(R.id.handcap);
            index = (TextView) view.findViewById(R.id.index);
            deleteIv = (ImageView) view.findViewById(R.id.deleteIv);
        }
    }
}
