/*
 * Builds the rows of a list of LiveBallBean matches. Each row shows the name, play time, a strip
 * of players with avatar, score and nickname, and action controls. Which controls are visible
 * depends on the match status, enrolment, share flag and the role field. Every row is inflated
 * fresh and its player strip is built in code on each call. Clicks on the share, end, cancel and
 * privacy controls all go to the ListItemClick callback with the row view, parent, position and a
 * control id, and the callback tells the actions apart by that id. setRole changes the role and
 * redraws the list.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.view.NewLinearLayout;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;

public class MyMatchEndAdapter extends ListBaseAdapter {
	/**
	 * Compared against 3 and -1 in getRealView: 3 makes the actions available without enrolment,
	 * and -1 hides share, end and privacy for enrolled rows.
	 */
	int role = 0;
	ListItemClick callback;
	Context mContext;

	public MyMatchEndAdapter(Context context, ListItemClick callback, int role) {
		this.role = role;
		this.callback = callback;
		mContext = context;
	}

	@Override
	protected View getRealView(final int shareballPos, View convertView, final ViewGroup parent) {
		// convertView is never reused, so a new row and holder are made for each position and no
		// visibility state carries over from a previous row.
		final View shareView = getLayoutInflater(parent.getContext()).inflate(R.layout.group_match_list2_item, null);
		ViewHolder holder = new ViewHolder(shareView);
		final LiveBallBean item = (LiveBallBean) _data.get(shareballPos);

		// Read without a null check, so getUserList must return a list, which may be empty.
		ArrayList<GolfPlayerBean> playerList = item.getUserList();
		holder.playerSpan.removeAllViews();
		if (playerList.size() > 0) {
			for (GolfPlayerBean player : playerList) {
				LinearLayout layout = new LinearLayout(parent.getContext());
				LinearLayout.LayoutParams layoutParm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParm.setMargins(CommonTool.dip2px(mContext, 5), 0, CommonTool.dip2px(mContext, 5), 0);
				layout.setGravity(Gravity.CENTER_HORIZONTAL);//中间显示
				layout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout secondLayout = new LinearLayout(parent.getContext());
				LinearLayout.LayoutParams layoutParm2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				secondLayout.setGravity(Gravity.CENTER_HORIZONTAL);//中间显示
				secondLayout.setOrientation(LinearLayout.HORIZONTAL);
				// The avatar is a 30dp square, with the bold score text beside it.
				int layoutWidth = CommonTool.dip2px(parent.getContext(), 30);
				LinearLayout.LayoutParams avatorParm = new LinearLayout.LayoutParams(layoutWidth, layoutWidth);
				AvatarView avatar = new AvatarView(mContext);
				// Tourist players get avatar group 3, all others group 0.
				if (player.getIsTourist() == 0) {
					avatar.setGroup(0);
				} else {
					avatar.setGroup(3);//设置游客
				}
				avatar.setAvatarUrl(player.getLogo());
				secondLayout.addView(avatar, avatorParm);
				TextView score = new TextView(mContext);
				score.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				score.setPadding(CommonTool.dip2px(parent.getContext(), 3), 0, 0, 0);
				score.setTextColor(Color.parseColor("#ff33b5e5"));
				LinearLayout.LayoutParams scoreParm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
				score.setTypeface(typeface);
				score.setText(player.getTotal());
				secondLayout.addView(score, scoreParm);
				layout.addView(secondLayout, layoutParm2);
				TextView inTotal = new TextView(mContext);
				LinearLayout.LayoutParams inParm = new LinearLayout.LayoutParams(CommonTool.dip2px(mContext, 60),
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// setMarginEnd takes pixels, so this 27 is raw px, unlike the dip-converted sizes
				// around it.
				inParm.setMarginEnd(27);
				// A '|' in the nickname marks line breaks, so "Ann|Lee" is shown on two lines;
				// other names stay on one line and are cut with an ellipsis at the end.
				if (player.getNickName() != null && player.getNickName().contains("|")) {  //如需换行使用
					inTotal.setText(player.getNickName().replace("|", "\n"));
					inTotal.setSingleLine(false);
				} else {
					inTotal.setText(player.getNickName());
					inTotal.setSingleLine(true);
				}
				inTotal.setEllipsize(TextUtils.TruncateAt.END);
				inTotal.setGravity(Gravity.CENTER);
				inTotal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				inTotal.setTextColor(mContext.getResources().getColor(R.color.black));
				layout.addView(inTotal, inParm);
				holder.playerSpan.addView(layout, layoutParm);
			}
		}

		/* 默认 */
		holder.time_in_applied.setVisibility(View.VISIBLE);
		// These defaults apply to every row, whatever its status: time_in_applied is shown and the
		// right arrow is hidden.
		holder.arrorRight.setVisibility(View.GONE);


		// First pass on status: 1 shows the enrolment label, 2 shows callVoteLay, 4 shows the live
		// layout, 6 shows callVotedLay, and 5 or 7 hides all four; any other value keeps the
		// layout's own defaults. Button visibility chosen here can be overridden by the share
		// branch below.
		if (item.getStatus() == 1) {//未开始
			holder.applyStatus.setVisibility(View.VISIBLE);
			holder.shareball.setVisibility(View.VISIBLE);
			holder.overball.setVisibility(View.GONE);
			holder.overballtv.setVisibility(View.GONE);
			holder.live_ing_lay.setVisibility(View.GONE);
			// isEnter 0 gives the grey "not enrolled" label; any other value gives the green
			// "enrolled" label.
			if (item.getIsEnter() == 0) {//未报名
				holder.applyStatus.setText("未报名");
				holder.applyStatus.setTextColor(mContext.getResources().getColor(R.color.black_transparent));
			} else {
				holder.applyStatus.setText("已报名");//已报名
				holder.applyStatus.setTextColor(mContext.getResources().getColor(R.color.green_text));
			}
		} else if (item.getStatus() == 2) {//待结算
			holder.applyStatus.setVisibility(View.GONE);
			holder.live_ing_lay.setVisibility(View.GONE);
			holder.callVotedLay.setVisibility(View.GONE);
			holder.callVoteLay.setVisibility(View.VISIBLE);
		} else if (item.getStatus() == 4) {//正在直播 与普通直播区别
			holder.live_ing_lay.setVisibility(View.VISIBLE);
			holder.callVotedLay.setVisibility(View.GONE);
			holder.callVoteLay.setVisibility(View.GONE);
			holder.applyStatus.setVisibility(View.GONE);
		} else if (item.getStatus() == 6) {//已申请开始
			holder.callVotedLay.setVisibility(View.VISIBLE);
			holder.callVoteLay.setVisibility(View.GONE);
			holder.applyStatus.setVisibility(View.GONE);
			holder.live_ing_lay.setVisibility(View.GONE);
		} else if (item.getStatus() == 5 || item.getStatus() == 7) {//结算完成
			holder.callVotedLay.setVisibility(View.GONE);
			holder.callVoteLay.setVisibility(View.GONE);
			holder.applyStatus.setVisibility(View.GONE);
			holder.live_ing_lay.setVisibility(View.GONE);
		}


		// Second pass: a match this user has already shared hides every action and shows only the
		// shared marker, overriding the status branch.
		if (item.getIsShare() == 1) { //已被该用户分享
			holder.mTvShareBall.setVisibility(View.VISIBLE);
			holder.shareball.setVisibility(View.GONE);
			holder.overball.setVisibility(View.GONE);
			holder.cancelball.setVisibility(View.GONE);
			holder.setprivacy.setVisibility(View.GONE);
			holder.price.setVisibility(View.GONE);
		} else {
			holder.mTvShareBall.setVisibility(View.GONE);
			// Actions appear only for enrolled users or role 3; for example, isEnter 0 with role 3
			// and status 4 shows share and end but not privacy. Role -1 reaches this point only
			// when enrolled, and then hides all three.
			if (item.getIsEnter() == 1 || role == 3) {//已报名或者是球童
				if (role == -1) {
					holder.shareball.setVisibility(View.GONE);
					holder.overball.setVisibility(View.GONE);
					holder.setprivacy.setVisibility(View.GONE);
				} else {
					holder.shareball.setVisibility(View.VISIBLE);
					holder.overball.setVisibility(View.VISIBLE);
					if (item.getIsEnter() == 1) {//已报名
						holder.setprivacy.setVisibility(View.VISIBLE);
					} else {
						holder.setprivacy.setVisibility(View.GONE);
					}
					// Status narrows the buttons further: end stays only for status 4 and for
					// unlisted statuses, 5 and 7 hide both share and end, and every other listed
					// status keeps share.
					if (item.getStatus() == 1) {
						holder.shareball.setVisibility(View.VISIBLE);
						holder.overball.setVisibility(View.GONE);
					} else if (item.getStatus() == 2) {
						holder.overball.setVisibility(View.GONE);
						holder.shareball.setVisibility(View.VISIBLE);
					} else if (item.getStatus() == 4) {
						holder.shareball.setVisibility(View.VISIBLE);
					} else if (item.getStatus() == 6) {//申请开球待审核
						holder.overball.setVisibility(View.GONE);
						holder.shareball.setVisibility(View.VISIBLE);
					} else if (item.getStatus() == 5 || item.getStatus() == 7) {
						holder.shareball.setVisibility(View.GONE);
						holder.overball.setVisibility(View.GONE);
					}
				}
			} else {
				holder.shareball.setVisibility(View.GONE);
				holder.overball.setVisibility(View.GONE);
				holder.setprivacy.setVisibility(View.GONE);
			}

			// Cancel is offered only to the initiator, matched by user name, and only while status
			// is not 5, so status 7 still shows it; SysModel must hold a user with a non-null name
			// or this throws.
			if (SysModel.getUserInfo().getUserName().equals(item.getInitiator()) && item.getStatus() != 5) {
				holder.cancelball.setVisibility(View.VISIBLE);//是否是约球发起者 可取消
			} else {
				holder.cancelball.setVisibility(View.GONE);//是否是约球发起者 可取消
			}
		}

		holder.time.setText(item.getPlayTime());
		holder.name.setText(item.getName());

		// Each listener captures the row position and its control's id at build time, so a click
		// always reports the row it was built for.
		final int shareballId = holder.shareball.getId();
		holder.shareball.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.onClick(shareView, parent, shareballPos, shareballId);
			}
		});

		final int overballId = holder.overball.getId();
		holder.overball.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onClick(shareView, parent, shareballPos, overballId);
			}
		});
		// The text control reuses the overball id, so the callback treats it exactly like the end
		// button; cancelballtv below does the same with the cancelball id.
		holder.overballtv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onClick(shareView, parent, shareballPos, overballId);
			}
		});

		final int cancelballId = holder.cancelball.getId();
		holder.cancelball.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onClick(shareView, parent, shareballPos, cancelballId);
			}
		});
		holder.cancelballtv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onClick(shareView, parent, shareballPos, cancelballId);
			}
		});

		final int setprivacyId = holder.setprivacy.getId();
		holder.setprivacy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				callback.onClick(shareView, parent, shareballPos, setprivacyId);
			}
		});

		// roomUser must be a numeric string; parsing drops leading zeros, so "007" shows 7, and a
		// non-numeric value throws NumberFormatException.
		if (item.getRoomUser() != null) {
			holder.weiguan.setVisibility(View.VISIBLE);
			holder.weiguan.setText(Integer.parseInt(item.getRoomUser()) + "人在围观");
		} else {
			holder.weiguan.setVisibility(View.GONE);
		}
		// "live" and "over" pick different badge images; any other value, including null, hides
		// the badge.
		if ("live".equals(item.getLiveStatus())) {
			holder.liveStatus.setImageResource(R.drawable.game_direct);
			holder.liveStatus.setVisibility(View.VISIBLE);
		} else if ("over".equals(item.getLiveStatus())) {
			holder.liveStatus.setImageResource(R.drawable.play_direct);
			holder.liveStatus.setVisibility(View.VISIBLE);
		} else {
			holder.liveStatus.setVisibility(View.GONE);
		}
		return shareView;
	}

	static class ViewHolder {

		View time_in_appling;
		TextView name;

		TextView playTime;
		NewLinearLayout playerSpan;
		TextView applyStatus;
		View time_in_applied;
		TextView time;

		View live_ing_lay;
		View overball;
		TextView overballtv;
		View shareball;
		View callVoteLay;
		View callVotedLay;
		View cancelball;
		TextView mTvShareBall;
		View setprivacy;
		TextView weiguan;
		ImageView liveStatus;
		TextView cancelballtv;
		TextView price;
		ImageView arrorRight;

		public ViewHolder(View view) {
			name = view.findViewById(R.id.name);
			playTime = view.findViewById(R.id.playTime);
			playerSpan = view.findViewById(R.id.playerSpan);
			applyStatus = view.findViewById(R.id.applyStatus);
			time_in_applied = view.findViewById(R.id.time_in_applied);
			time = view.findViewById(R.id.time);
			live_ing_lay = view.findViewById(R.id.live_ing_lay);
			overball = view.findViewById(R.id.overBall);
			overballtv = view.findViewById(R.id.overballtv);
			shareball = view.findViewById(R.id.shareball);
			weiguan = view.findViewById(R.id.weiguan);
			callVoteLay = view.findViewById(R.id.callVoteLay);
			callVotedLay = view.findViewById(R.id.callVoteEdLay);
			mTvShareBall = view.findViewById(R.id.mTvShareBall);
			cancelball = view.findViewById(R.id.cancelball);
			cancelballtv = view.findViewById(R.id.cancelballtv);
			setprivacy = view.findViewById(R.id.setprivacy);
			price = view.findViewById(R.id.price);
			arrorRight = view.findViewById(R.id.arrorRight);
			liveStatus = view.findViewById(R.id.liveStatus);
		}

	}


	/**
	 * Replaces the role and redraws, so the button rules in getRealView are reapplied to every
	 * visible row.
	 */
	public void setRole(int myrole) {
		this.role = myrole;
		notifyDataSetChanged();
	}

}
