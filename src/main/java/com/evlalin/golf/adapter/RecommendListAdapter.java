/*
 * Shows the players of a recommendation in a list, each with an avatar, a nickname and two status
 * labels for scoring and login. Items come from the inherited _data list and are cast to
 * RecommendBean.PlayerListBean. Row views are reused only when they carry a SpreadHolder tag.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.RecommendBean;
import com.evlalin.golf.widget.AvatarView;

public class RecommendListAdapter extends ListBaseAdapter {
  private Context mContext;

  public RecommendListAdapter(Context context){
    mContext =context;
  }

  @Override
  public View getView(int position, View view, ViewGroup viewGroup) {
    SpreadHolder holder=null;
    // A recycled view is reused only when it has a holder tag. Otherwise a new row is inflated
    // with the parent's context.
    if (view != null && view.getTag() != null) {
      holder = (SpreadHolder) view.getTag();
    } else {
      view = getLayoutInflater(viewGroup.getContext()).inflate(
              R.layout.recycler_item_spread_qr_code, null);
      holder = new SpreadHolder(view);
      view.setTag(holder);
    }

    // _data must hold only PlayerListBean items, or this cast fails.
    RecommendBean.PlayerListBean rcm = (RecommendBean.PlayerListBean) _data.get(position);
    holder.name.setText(rcm.getNickName());
    holder.logo.setAvatarUrl(rcm.getLogo());
    // Only the exact string "yes" shows the scored label. The constant-first equals also handles
    // null, so null, "no" and "YES" all show not scored.
    if("yes".equals(rcm.getIfScoring())){
      holder.record.setText("已记分");
    }else {
      holder.record.setText("未记分");
    }
    // Login status follows the same rule: only "yes" shows the logged-in label.
    if("yes".equals(rcm.getIfLogin())){
      holder.state.setText("已登录");
    }else {
      holder.state.setText("未登录");
    }
    return view;
  }

  /**
   * Extends RecyclerView.ViewHolder only to hold views; here it is kept in the row's tag rather
   * than managed by a RecyclerView.
   */
  static class SpreadHolder extends RecyclerView.ViewHolder{
    private AvatarView logo;
    private TextView state;
    private TextView record;
    private TextView name;

public SpreadHolder(View view) {
      super(view);
      logo = (AvatarView) view.findViewById(R.id.logo);
      state = (TextView) view.findViewById(R.id.state);
      record = (TextView) view.findViewById(R.id.record);
      name = (TextView) view.findViewById(R.id.name);
    }
  }
}
