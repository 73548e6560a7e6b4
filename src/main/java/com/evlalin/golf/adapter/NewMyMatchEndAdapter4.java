/*
 * Binds NewMatchEndBean rows into a RecyclerView list. Each row shows play time, a watcher count,
 * the course name, an optional vote-creator line, and an avatar-and-nickname strip for every user
 * in the item's user list. Rows come from the datas list of BaseRecycleViewAdapter, and the player
 * strip is rebuilt on every bind.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarevia.adapter.BaseRecycleViewAdapter;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.bean.NewMatchEndBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.view.NewLinearLayout;
import com.evlalin.golf.widget.AvatarView;

import java.util.List;

/**
 * 结束列表适配器
 */
public class NewMyMatchEndAdapter4 extends BaseRecycleViewAdapter {
	Context mContext;
	ListItemClick callback;
	int role;

	private View view;

	public String getGroupNo() {
		return groupNo;
	}

	public void setGroupNo(String groupNo) {
		this.groupNo = groupNo;
	}

	private String groupNo;

	public NewMyMatchEndAdapter4(Context context, ListItemClick gridViewClick) {
		this.callback = gridViewClick;
		this.mContext = context;
	}

	private ViewHolder viewholder;

	public void setRole(int role) {
		this.role = role;
		notifyDataSetChanged();
	}

	public Object getItem(int position) {
		// Unlike NewMyMatchEndAdapter3, a position at or past the end returns null instead of
		// throwing; a negative position still reaches datas.get.
		if (datas.size() > position) {
			return datas.get(position);
		} else {
			return null;
		}
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each position becomes its own view type, so a recycled holder is reused only for the same
	 * position.
	 */
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		view = LayoutInflater.from(mContext).inflate(
				R.layout.group_match_end_new_item, parent, false);
		viewholder = new ViewHolder(view);
		return viewholder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// datas must hold NewMatchEndBean objects, or the cast throws.
		NewMatchEndBean item = (NewMatchEndBean) datas.get(position);
		List<NewMatchEndBean.UserListBean> userList = item.getUserList();
		ViewHolder viewHolder = (ViewHolder) holder;
		viewHolder.playTime.setText(item.getPlayTime());
		// roomUser is concatenated as is, with no parse, so a null value shows as "null人在围观".
		viewHolder.weiguan.setText(item.getRoomUser() + "人在围观");
		viewHolder.course.setText(item.getName());
		String voteInitiator = item.getVoteInitiator();

		// Only an exact empty string hides the creator line and its divider. A null voteInitiator
		// takes the else branch and is passed to setText.
		if ("".equals(voteInitiator)) {
			viewHolder.voteCreatorLay.setVisibility(View.GONE);
			viewHolder.line.setVisibility(View.GONE);
		} else {
			viewHolder.voteCreatorLay.setVisibility(View.VISIBLE);
			viewHolder.line.setVisibility(View.VISIBLE);
			viewHolder.voteCreator.setText(voteInitiator);
		}
		// Setting a listener makes childLay clickable, so taps on it are consumed here and do
		// nothing.
		viewHolder.childLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// Clearing first keeps a rebind from appending a second copy of the player strip.
		viewHolder.playerName.removeAllViews();
		for (NewMatchEndBean.UserListBean bean : userList) {
			LinearLayout linear = new LinearLayout(mContext);
			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParam.setMargins(CommonTool.dip2px(mContext, 5), 0,
					CommonTool.dip2px(mContext, 5), 0);
			linear.setGravity(Gravity.CENTER_HORIZONTAL);
			linear.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(
					CommonTool.dip2px(mContext, 30),
					CommonTool.dip2px(mContext, 30));
			AvatarView avatar = new AvatarView(mContext);
			// isTourist 0 selects avatar group 0; any other value selects group 3.
			if (bean.getIsTourist() == 0) {
				avatar.setGroup(0);
			} else {
				avatar.setGroup(3);
			}
			avatar.setAvatarUrl(bean.getLogo());
			linear.addView(avatar, imgParam);

			TextView nickName = new TextView(mContext);
			LinearLayout.LayoutParams nickParam = new LinearLayout.LayoutParams(
					CommonTool.dip2px(mContext, 54),
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// A "|" becomes a line break and allows several lines, e.g. "Ann|Bo" shows as two
			// lines. Otherwise the name stays on a single line, 54 units wide, and is cut with an
			// ellipsis at the end.
			if (bean.getNickName().contains("|")) {
				nickName.setText(bean.getNickName().replace("|", "\n"));
				nickName.setSingleLine(false);
			} else {
				nickName.setText(bean.getNickName());
				nickName.setSingleLine(true);
			}
			nickName.setEllipsize(TextUtils.TruncateAt.END);
			nickName.setGravity(Gravity.CENTER);
			nickName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			nickName.setTextColor(mContext.getResources().getColor(
					R.color.black));
			linear.addView(nickName, nickParam);
			viewHolder.playerName.addView(linear, layoutParam);
		}
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {

		TextView course, playTime, weiguan, players, voteCreator;
		View childLay, voteCreatorLay, line;
		NewLinearLayout playerName;

		public ViewHolder(View view) {
			super(view);
			course = (TextView) view.findViewById(R.id.course);
			playTime = (TextView) view.findViewById(R.id.playTime);
			weiguan = (TextView) view.findViewById(R.id.weiguan);
			players = (TextView) view.findViewById(R.id.players);
			// The view id is R.id.voteCreateor, spelled as in the layout.
			voteCreator = (TextView) view.findViewById(R.id.voteCreateor);
			childLay = view.findViewById(R.id.childLay);
			voteCreatorLay = view.findViewById(R.id.voteCreatorLay);
			line = view.findViewById(R.id.line);
			playerName = (NewLinearLayout) view.findViewById(R.id.playerName);
		}

	}

}
