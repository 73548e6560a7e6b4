/*
 * Shows match-play groups as list rows, each row bound from one MatchPlayGroup. A fightType of 0
 * uses the one-against-one layout; any other value uses the two-against-two layout. getView first
 * resets every name, avatar and divider in the reused ViewHolder. It then fills up to four player
 * slots, either from the group's fight pairs or, when there are none, straight from the group's
 * player list. Callers swap the data with setList and toggle isDelete with setIsDelete, and both
 * trigger a redraw.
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
import com.evlalin.golf.bean.MatchPlayGroup;
import com.evlalin.golf.bean.MatchPlayGroupFight;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class MatchPlayGroupAdapter extends BaseAdapter{
	protected LayoutInflater mInflater;
	/**
	 * The constructor and setList replace this with the caller's list, so the adapter reads that
	 * list directly, and getList returns the same reference.
	 */
	protected List<MatchPlayGroup> list = new ArrayList<MatchPlayGroup>();
	protected boolean isDelete = false;
	protected Context mContext;
	/**
	 * Stays fixed for the adapter's life. 0 picks the one-to-one layout and pairing rules, 1 the
	 * two-to-two ones, and any other value still inflates the two-to-two layout.
	 */
	protected int fightType;
	public MatchPlayGroupAdapter(Context mContext, List<MatchPlayGroup> list, int fightType) {
		mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.list = list;
        this.fightType = fightType;
	}
	public List<MatchPlayGroup> getList() {
		return list;
	}
	public void setList(List<MatchPlayGroup> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	public void setIsDelete(boolean isD) {
		this.isDelete = isD;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so they shift whenever the list is reordered.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A view with no tag is treated as new and inflated again, so every view bound below has a
		// ViewHolder. The layout depends only on fightType, which never changes, so a recycled
		// view always has the matching layout.
		if (convertView == null || convertView.getTag() == null) {
			if (fightType == 0) {
				convertView = mInflater.inflate(R.layout.view_one_to_one, null);
			} else {
				convertView = mInflater.inflate(R.layout.view_two_to_two, null);
			}
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Recycled rows still show the previous group's values, so all four names are hidden,
		// avatars are set back to group 4 and dividers are made invisible before binding. Slots
		// the new group does not fill then stay blank.
		holder.nickName1.setVisibility(View.GONE);
		holder.nickName2.setVisibility(View.GONE);
		holder.nickName3.setVisibility(View.GONE);
		holder.nickName4.setVisibility(View.GONE);
		holder.logo1.setGroup(4);
		holder.logo2.setGroup(4);
		holder.logo3.setGroup(4);
		holder.logo4.setGroup(4);
		holder.line1.setVisibility(View.INVISIBLE);
		if (holder.line2 != null) {
			holder.line2.setVisibility(View.INVISIBLE);
		}
		// Groups are numbered from 1: position 0 is formatted into the label string as 1.
		holder.groupIndex.setText(mContext.getResources().getString(R.string.balls_match_groupstr, position+1));
		Drawable drawable= mContext.getResources().getDrawable(R.drawable.ioc_simulation_score_1);
        holder.groupIndex.setCompoundDrawables(drawable, null, null, null);
		MatchPlayGroup matchGroup = list.get(position);
		// Only status 1 shows the status icon; INVISIBLE rather than GONE keeps the icon's space
		// in the layout either way.
		if (matchGroup.getStatus() == 1) {
			holder.status.setVisibility(View.VISIBLE);
        } else {
        	holder.status.setVisibility(View.INVISIBLE);
        }
		// With fight pairs, the first pair fills the top slots and later pairs the bottom ones.
		// Without pairs, the group's own player list is spread across the slots instead.
		List<MatchPlayGroupFight> fight = matchGroup.getFight();
		if (fight.size() > 0) {
			for (int i = 0; i < fight.size(); i++) {
				// For the first pair with fightType 0, each side's first player goes to slots 1
				// and 2. With fightType 1, side one's first two players take slots 1–2 and side
				// two's take slots 3–4. line1 appears only when side one has a player.
				if (i == 0) {
					List<GolfPlayerBean> players = fight.get(i).getFight1().getPlayers();
					if (players.size() > 0) {
						holder.line1.setVisibility(View.VISIBLE);
						if (fightType == 0) {
							holder.nickName1.setVisibility(View.VISIBLE);
					        holder.nickName1.setText(players.get(0).getNickName());
					        // Role 1 gives the avatar group 3 and any other role gives group 0;
					        // the same rule is repeated for every slot below.
					        if (players.get(0).getRole() == 1) {
					        	holder.logo1.setGroup(3);
					        } else {
					        	holder.logo1.setGroup(0);
					        }
					        holder.logo1.setAvatarUrl(players.get(0).getLogo());
						} else if (fightType == 1) {
							holder.nickName1.setVisibility(View.VISIBLE);
					        holder.nickName1.setText(players.get(0).getNickName());
					        if (players.get(0).getRole() == 1) {
					        	holder.logo1.setGroup(3);
					        } else {
					        	holder.logo1.setGroup(0);
					        }
					        holder.logo1.setAvatarUrl(players.get(0).getLogo());
					        if (players.size() > 1) {
					        	holder.nickName2.setVisibility(View.VISIBLE);
						        holder.nickName2.setText(players.get(1).getNickName());
						        if (players.get(1).getRole() == 1) {
						        	holder.logo2.setGroup(3);
						        } else {
						        	holder.logo2.setGroup(0);
						        }
						        holder.logo2.setAvatarUrl(players.get(1).getLogo());
					        }
						}
					}
					List<GolfPlayerBean> players2 = fight.get(i).getFight2().getPlayers();
					if (players2.size() > 0) {
						if (fightType == 0) {
							holder.nickName2.setVisibility(View.VISIBLE);
					        holder.nickName2.setText(players2.get(0).getNickName());
					        if (players2.get(0).getRole() == 1) {
					        	holder.logo2.setGroup(3);
					        } else {
					        	holder.logo2.setGroup(0);
					        }
					        holder.logo2.setAvatarUrl(players2.get(0).getLogo());
						} else if (fightType == 1) {
							holder.nickName3.setVisibility(View.VISIBLE);
					        holder.nickName3.setText(players2.get(0).getNickName());
					        if (players2.get(0).getRole() == 1) {
					        	holder.logo3.setGroup(3);
					        } else {
					        	holder.logo3.setGroup(0);
					        }
					        holder.logo3.setAvatarUrl(players2.get(0).getLogo());
					        if (players2.size() > 1) {
					        	holder.nickName4.setVisibility(View.VISIBLE);
						        holder.nickName4.setText(players2.get(1).getNickName());
						        if (players2.get(1).getRole() == 1) {
						        	holder.logo4.setGroup(3);
						        } else {
						        	holder.logo4.setGroup(0);
						        }
						        holder.logo4.setAvatarUrl(players2.get(1).getLogo());
					        }
						}
					}
				} else {
					// Every pair after the first writes only the first player of each side, into
					// slots 3 and 4. With three or more pairs, the last pair's players are the
					// ones left showing there. line2 is shown only if the layout has it.
					List<GolfPlayerBean> players = fight.get(i).getFight1().getPlayers();
					if (players.size() > 0) {
						if (holder.line2 != null) {
							holder.line2.setVisibility(View.VISIBLE);
						}
						holder.nickName3.setVisibility(View.VISIBLE);
				        holder.nickName3.setText(players.get(0).getNickName());
				        if (players.get(0).getRole() == 1) {
				        	holder.logo3.setGroup(3);
				        } else {
				        	holder.logo3.setGroup(0);
				        }
				        holder.logo3.setAvatarUrl(players.get(0).getLogo());
					}
					List<GolfPlayerBean> players2 = fight.get(i).getFight2().getPlayers();
					if (players2.size() > 0) {
						holder.nickName4.setVisibility(View.VISIBLE);
				        holder.nickName4.setText(players2.get(0).getNickName());
				        if (players2.get(0).getRole() == 1) {
				        	holder.logo4.setGroup(3);
				        } else {
				        	holder.logo4.setGroup(0);
				        }
				        holder.logo4.setAvatarUrl(players2.get(0).getLogo());
					}
				}
			}
			// After the pairs are placed, a non-empty group player list overwrites slots 3 and 4
			// with its first two players. Example with fightType 0: one pair plus players [A, B]
			// shows the pair in slots 1–2 and A, B in slots 3–4.
			List<GolfPlayerBean> players = matchGroup.getPlayers();
			if (players.size() > 0) {
				holder.nickName3.setVisibility(View.VISIBLE);
		        holder.nickName3.setText(players.get(0).getNickName());
		        if (players.get(0).getRole() == 1) {
		        	holder.logo3.setGroup(3);
		        } else {
		        	holder.logo3.setGroup(0);
		        }
		        holder.logo3.setAvatarUrl(players.get(0).getLogo());
		        if (players.size() > 1) {
		        	holder.nickName4.setVisibility(View.VISIBLE);
			        holder.nickName4.setText(players.get(1).getNickName());
			        if (players.get(1).getRole() == 1) {
			        	holder.logo4.setGroup(3);
			        } else {
			        	holder.logo4.setGroup(0);
			        }
			        holder.logo4.setAvatarUrl(players.get(1).getLogo());
		        }
			}
		} else {
			// Without pairs, player indexes 0 to 3 map to slots 1 to 4 in order, and any player
			// past the fourth is not shown. Both branches follow this same mapping.
			if (fightType == 0) {
				List<GolfPlayerBean> players = matchGroup.getPlayers();
				for (int i = 0; i < players.size(); i++) {
					if (i == 0) {
						holder.line1.setVisibility(View.INVISIBLE);
						holder.nickName1.setVisibility(View.VISIBLE);
				        holder.nickName1.setText(players.get(i).getNickName());
				        if (players.get(i).getRole() == 1) {
				        	holder.logo1.setGroup(3);
				        } else {
				        	holder.logo1.setGroup(0);
				        }
				        holder.logo1.setAvatarUrl(players.get(i).getLogo());
					}
					if (i == 1) {
						holder.nickName2.setVisibility(View.VISIBLE);
				        holder.nickName2.setText(players.get(i).getNickName());
				        if (players.get(i).getRole() == 1) {
				        	holder.logo2.setGroup(3);
				        } else {
				        	holder.logo2.setGroup(0);
				        }
				        holder.logo2.setAvatarUrl(players.get(i).getLogo());
					}
					if (i == 2) {
						holder.line2.setVisibility(View.INVISIBLE);
						holder.nickName3.setVisibility(View.VISIBLE);
				        holder.nickName3.setText(players.get(i).getNickName());
				        if (players.get(i).getRole() == 1) {
				        	holder.logo3.setGroup(3);
				        } else {
				        	holder.logo3.setGroup(0);
				        }
				        holder.logo3.setAvatarUrl(players.get(i).getLogo());
					}
					if (i == 3) {
						holder.nickName4.setVisibility(View.VISIBLE);
				        holder.nickName4.setText(players.get(i).getNickName());
				        if (players.get(i).getRole() == 1) {
				        	holder.logo4.setGroup(3);
				        } else {
				        	holder.logo4.setGroup(0);
				        }
				        holder.logo4.setAvatarUrl(players.get(i).getLogo());
					}
				}    
			} else {
				List<GolfPlayerBean> players = matchGroup.getPlayers();
				for (int i = 0; i < players.size(); i++) {
					if (i == 0) {
						holder.line1.setVisibility(View.INVISIBLE);
						holder.nickName1.setVisibility(View.VISIBLE);
				        holder.nickName1.setText(players.get(i).getNickName());
				        if (players.get(i).getRole() == 1) {
				        	holder.logo1.setGroup(3);
				        } else {
				        	holder.logo1.setGroup(0);
				        }
				        holder.logo1.setAvatarUrl(players.get(i).getLogo());
					}
					if (i == 1) {
						holder.nickName2.setVisibility(View.VISIBLE);
				        holder.nickName2.setText(players.get(i).getNickName());
				        if (players.get(i).getRole() == 1) {
				        	holder.logo2.setGroup(3);
				        } else {
				        	holder.logo2.setGroup(0);
				        }
				        holder.logo2.setAvatarUrl(players.get(i).getLogo());
					}
					if (i == 2) {
						holder.nickName3.setVisibility(View.VISIBLE);
				        holder.nickName3.setText(players.get(i).getNickName());
				        if (players.get(i).getRole() == 1) {
				        	holder.logo3.setGroup(3);
				        } else {
				        	holder.logo3.setGroup(0);
				        }
				        holder.logo3.setAvatarUrl(players.get(i).getLogo());
					}
					if (i == 3) {
						holder.nickName4.setVisibility(View.VISIBLE);
				        holder.nickName4.setText(players.get(i).getNickName());
				        if (players.get(i).getRole() == 1) {
				        	holder.logo4.setGroup(3);
				        } else {
				        	holder.logo4.setGroup(0);
				        }
				        holder.logo4.setAvatarUrl(players.get(i).getLogo());
					}
				}
			}	
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	static class ViewHolder {
        TextView groupIndex;
        CheckBox checkBox;
        TextView nickName4;
        TextView nickName3;
        TextView nickName2;
        TextView nickName1;
        AvatarView logo1;
        AvatarView logo2;
        AvatarView logo3;
        AvatarView logo4;
        View line1;
        /**
         * Null when the inflated layout has no line2 view, which is why the pair branch checks it
         * before use.
         */
        View line2;
        /**
         * Made visible or invisible from the group's status in getView.
         */
        ImageView status;


        public ViewHolder(View v) {
            groupIndex = (TextView) v.findViewById(R.id.groupIndex);
            nickName4 = (TextView) v.findViewById(R.id.nickName4);
            nickName3 = (TextView) v.findViewById(R.id.nickName3);
            nickName2 = (TextView) v.findViewById(R.id.nickName2);
            nickName1 = (TextView) v.findViewById(R.id.nickName1);
            logo1 = (AvatarView) v.findViewById(R.id.logo1);
            logo2 = (AvatarView) v.findViewById(R.id.logo2);
            logo3 = (AvatarView) v.findViewById(R.id.logo3);
            logo4 = (AvatarView) v.findViewById(R.id.logo4);
            line1 = v.findViewById(R.id.line1);
            line2 = v.findViewById(R.id.line2);
            status = (ImageView) v.findViewById(R.id.status);
        }
    }

}
