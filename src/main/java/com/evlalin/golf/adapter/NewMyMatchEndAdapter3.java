/*
 * Binds LiveBallBean rows into a RecyclerView list. Each row shows the play time, the name and an
 * avatar-and-nickname strip for every GolfPlayerBean in the item's user list. It also shows a set
 * of action views whose visibility depends on the item's status, its share and enrolment flags,
 * the adapter's role, and whether the logged-in user is the initiator. Taps on the share, over,
 * cancel and privacy views go to the ListItemClick callback with the row position and the tapped
 * view's id; a tap on the row itself goes to the onItemListener. setRole replaces the role and
 * rebinds every row.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarevia.adapter.BaseRecycleViewAdapter;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.view.NewLinearLayout;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;

public class NewMyMatchEndAdapter3 extends BaseRecycleViewAdapter {

	/**
	 * Compared only against -1 and 3 when binding. With -1 every share, over and privacy view is
	 * hidden. With any value other than -1 or 3, those views can show only when the item's isEnter
	 * is 1. With 3 they can show for items the user has not entered, but the share view stays
	 * hidden for them.
	 */
	int role;
	Context mContext;
	ListItemClick callback;
	/**
	 * Holds whichever row onCreateViewHolder inflated last; onBindViewHolder captures its value at
	 * bind time and passes it as the first argument of every callback.
	 */
	private View view;
	private onItemListener onItemListener;

	private ViewHolder viewholder;

	public NewMyMatchEndAdapter3(Context context, ListItemClick gridViewClick,
			int role) {
		this.role = role;
		this.callback = gridViewClick;
		this.mContext = context;
	}

	/**
	 * notifyDataSetChanged rebinds all rows, so the new role takes effect on the action
	 * visibilities at once.
	 */
	public void setRole(int role) {
		this.role = role;
		notifyDataSetChanged();
	}

	public Object getItem(int position) {
		return datas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returning the position gives every row its own view type, so RecyclerView hands a recycled
	 * holder back only to the same position.
	 */
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself; passing parent still
		// lets the layout's root params resolve.
		view = LayoutInflater.from(mContext).inflate(
				R.layout.group_match_list2_item, parent, false);
		viewholder = new ViewHolder(view);
		return viewholder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			final int position) {
		// datas must hold LiveBallBean objects here, or the cast throws.
		LiveBallBean item = (LiveBallBean) datas.get(position);
		ArrayList<GolfPlayerBean> userList = item.getUserList();
		ViewHolder viewHolder = (ViewHolder) holder;
		// Clearing first is needed because players are added as new child views on every bind;
		// without it a rebind would append a second copy of the strip.
		viewHolder.playerSpan.removeAllViews();
		// An empty user list leaves the strip empty after the clear above.
		if (userList.size() > 0) {
			for (GolfPlayerBean bean : userList) {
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
				// A "|" in the nickname becomes a line break and allows several lines, e.g.
				// "Ann|Bo" shows as two lines. Without one the name is kept to a single line, 54
				// units wide, and cut with an ellipsis at the end.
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
				viewHolder.playerSpan.addView(linear, layoutParam);
			}
		}
		// Applied on every bind regardless of status.
		viewHolder.time_in_applied.setVisibility(View.VISIBLE);
		viewHolder.arrorRight.setVisibility(View.GONE);
		// Statuses 1, 2, 4, 6, 5 and 7 each set their own layout visibilities. Any other status
		// leaves these views as the holder last had them.
		if (item.getStatus() == 1) {
			viewHolder.applyStatus.setVisibility(View.VISIBLE);
			viewHolder.shareball.setVisibility(View.VISIBLE);
			viewHolder.overball.setVisibility(View.GONE);
			viewHolder.overballtv.setVisibility(View.GONE);
			viewHolder.live_ing_lay.setVisibility(View.GONE);
			viewHolder.callVotedLay.setVisibility(View.GONE);
			viewHolder.callVoteLay.setVisibility(View.GONE);
			// Only isEnter 0 shows the "未报名" text in black_transparent; any other value shows
			// "已报名" in green_text.
			if (item.getIsEnter() == 0) {
				viewHolder.applyStatus.setText("未报名");
				viewHolder.applyStatus.setTextColor(mContext.getResources()
						.getColor(R.color.black_transparent));
			} else {
				viewHolder.applyStatus.setText("已报名");
				viewHolder.applyStatus.setTextColor(mContext.getResources()
						.getColor(R.color.green_text));
			}
		} else if (item.getStatus() == 2) {
			viewHolder.applyStatus.setVisibility(View.GONE);
			viewHolder.live_ing_lay.setVisibility(View.GONE);
			viewHolder.callVotedLay.setVisibility(View.GONE);
			viewHolder.callVoteLay.setVisibility(View.VISIBLE);
		} else if (item.getStatus() == 4) {
			viewHolder.live_ing_lay.setVisibility(View.VISIBLE);
			viewHolder.callVotedLay.setVisibility(View.GONE);
			viewHolder.callVoteLay.setVisibility(View.GONE);
			viewHolder.applyStatus.setVisibility(View.GONE);
		} else if (item.getStatus() == 6) {
			viewHolder.callVotedLay.setVisibility(View.VISIBLE);
			viewHolder.callVoteLay.setVisibility(View.GONE);
			viewHolder.applyStatus.setVisibility(View.GONE);
			viewHolder.live_ing_lay.setVisibility(View.GONE);
		} else if (item.getStatus() == 5 || item.getStatus() == 7) {
			viewHolder.callVotedLay.setVisibility(View.GONE);
			viewHolder.callVoteLay.setVisibility(View.GONE);
			viewHolder.applyStatus.setVisibility(View.GONE);
			viewHolder.live_ing_lay.setVisibility(View.GONE);
		}
		// A shared item shows only mTvShareBall among the actions: share, over, cancel, privacy
		// and price are all hidden and the role checks below are skipped.
		if (item.getIsShare() == 1) {
			viewHolder.mTvShareBall.setVisibility(View.VISIBLE);
			viewHolder.shareball.setVisibility(View.GONE);
			viewHolder.overball.setVisibility(View.GONE);
			viewHolder.cancelball.setVisibility(View.GONE);
			viewHolder.setprivacy.setVisibility(View.GONE);
			viewHolder.price.setVisibility(View.GONE);
		} else {
			viewHolder.mTvShareBall.setVisibility(View.GONE);
			// Example: role 5 with isEnter 0 hides share, over and privacy. Role 3 with isEnter 0
			// falls to the else branch, where privacy and share are then hidden individually.
			if (role == -1
					|| (item.getIsEnter() != 1 && role != 3)) {
				viewHolder.shareball.setVisibility(View.GONE);
				viewHolder.overball.setVisibility(View.GONE);
				viewHolder.setprivacy.setVisibility(View.GONE);
			} else {
				// Privacy is offered only for items the user has entered.
				if (item.getIsEnter() == 1) {
					viewHolder.setprivacy.setVisibility(View.VISIBLE);
				} else {
					viewHolder.setprivacy.setVisibility(View.GONE);
				}
				// For statuses 1, 2, 4 and 6 the share view is hidden only when role is 3 and the
				// item isn't entered. Status 4 leaves the over view as the status block above set
				// it.
				if (item.getStatus() == 1) {
					if (item.getIsEnter() != 1 && role == 3) {
						viewHolder.shareball.setVisibility(View.GONE);
					} else {
						viewHolder.shareball.setVisibility(View.VISIBLE);
					}
					viewHolder.overball.setVisibility(View.GONE);
				} else if (item.getStatus() == 2) {
					viewHolder.overball.setVisibility(View.GONE);
					if (item.getIsEnter() != 1 && role == 3) {
						viewHolder.shareball.setVisibility(View.GONE);
					} else {
						viewHolder.shareball.setVisibility(View.VISIBLE);
					}
				} else if (item.getStatus() == 4) {
					if (item.getIsEnter() != 1 && role == 3) {
						viewHolder.shareball.setVisibility(View.GONE);
					} else {
						viewHolder.shareball.setVisibility(View.VISIBLE);
					}
				} else if (item.getStatus() == 6) {
					viewHolder.overball.setVisibility(View.GONE);
					if (item.getIsEnter() != 1 && role == 3) {
						viewHolder.shareball.setVisibility(View.GONE);
					} else {
						viewHolder.shareball.setVisibility(View.VISIBLE);
					}
				} else if (item.getStatus() == 5 || item.getStatus() == 7) {
					viewHolder.shareball.setVisibility(View.GONE);
					viewHolder.overball.setVisibility(View.GONE);
				}
			}
			// Cancel shows only when the logged-in user's name equals the initiator and the status
			// is not 5; getUserName must return non-null for equals to be called.
			if (SysModel.getUserInfo().getUserName().equals(item.getInitiator()) && item.getStatus() != 5) {
				viewHolder.cancelball.setVisibility(View.VISIBLE);
			} else {
				viewHolder.cancelball.setVisibility(View.GONE);
			}
		}
		viewHolder.time.setText(item.getPlayTime());
		viewHolder.name.setText(item.getName());
		// Each button passes its own resource id so the one ListItemClick callback can tell which
		// action was tapped. The position is the one captured at this bind.
		final int sharedId = viewHolder.shareball.getId();
		final View temp = view;
		viewHolder.shareball.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.onClick(temp, v, position, sharedId);
			}
		});

		final int overId = viewHolder.overball.getId();
		final View temp2 = view;
		viewHolder.overball.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.onClick(temp2, v, position, overId);
			}
		});
		// The text label reuses the over view's id, so the callback can't tell the label from the
		// button.
		viewHolder.overballtv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.onClick(temp2, v, position, overId);
			}
		});
		final int cancelId = viewHolder.cancelball.getId();
		final View temp3 = view;
		viewHolder.cancelball.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.onClick(temp3, v, position, cancelId);
			}
		});
		// Same as the over label: the cancel label reports the cancel button's id.
		viewHolder.cancelballtv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.onClick(temp3, v, position, cancelId);
			}
		});
		final int privateId = viewHolder.setprivacy.getId();
		final View temp4 = view;
		viewHolder.setprivacy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.onClick(temp4, v, position, privateId);
			}
		});
		// roomUser is parsed as an int before display, e.g. "012" shows as "12人在围观". A non-numeric
		// value throws NumberFormatException from parseInt.
		if (item.getRoomUser() != null) {
			viewHolder.weiguan.setVisibility(View.VISIBLE);
			viewHolder.weiguan.setText(Integer.parseInt(item.getRoomUser())
					+ "人在围观");
		} else {
			viewHolder.weiguan.setVisibility(View.GONE);
		}

		// 进入
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Called without a null check, so setOnItemListener must be called before any row
				// is tapped.
				onItemListener.onItemClick(position);

			}
		});
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

	/**
	 * Caches the row's views once per holder. R.id.overBall and R.id.callVoteEdLay are looked up
	 * under the field names overball and callVotedLay.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {
		TextView name, playTime, applyStatus, time, weiguan, overballtv, cancelballtv, mTvShareBall, price;
		View overball, shareball, cancelball, live_ing_lay,
				time_in_appling, time_in_applied, callVoteLay, callVotedLay,
				setprivacy;

		ImageView arrorRight;

		NewLinearLayout playerSpan;

		public ViewHolder(View view) {
			super(view);
			name = (TextView) view.findViewById(R.id.name);
			playTime = (TextView) view.findViewById(R.id.playTime);
			playerSpan = (NewLinearLayout) view.findViewById(R.id.playerSpan);
			applyStatus = (TextView) view.findViewById(R.id.applyStatus);
			time_in_applied = view.findViewById(R.id.time_in_applied);
			time = (TextView) view.findViewById(R.id.time);
			live_ing_lay = view.findViewById(R.id.live_ing_lay);
			overball = view.findViewById(R.id.overBall);
			overballtv = (TextView) view.findViewById(R.id.overballtv);
			shareball = view.findViewById(R.id.shareball);
			weiguan = (TextView) view.findViewById(R.id.weiguan);
			callVoteLay = view.findViewById(R.id.callVoteLay);
			callVotedLay = view.findViewById(R.id.callVoteEdLay);
			mTvShareBall = view.findViewById(R.id.mTvShareBall);
			cancelball=view.findViewById(R.id.cancelball);
			cancelballtv=view.findViewById(R.id.cancelballtv);
			setprivacy = view.findViewById(R.id.setprivacy);
			price = (TextView) view.findViewById(R.id.price);
			arrorRight = view.findViewById(R.id.arrorRight);
		}
	}

	public void setOnItemListener(
			NewMyMatchEndAdapter3.onItemListener onItemListener) {
		this.onItemListener = onItemListener;

	}

	/**
	 * item的点击监听
	 */
	public interface onItemListener {
		public void onItemClick(int position);
	}

}
