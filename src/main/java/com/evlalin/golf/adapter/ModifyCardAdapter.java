/*
 * Lists golf players in a RecyclerView, each row showing a nickname and a card number, and hands
 * the tapped player to an ItemClickListener. setList copies the given items into the adapter's own
 * ArrayList, so later changes to the caller's list stay hidden until setList runs again. The
 * listener must be set before any row is tapped, because the click handler calls it directly.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfPlayerBean;

import java.util.ArrayList;
import java.util.List;

public class ModifyCardAdapter extends RecyclerView.Adapter<ModifyCardAdapter.CardHolder> {
  private Context mContext;
  /**
   * Owned by the adapter and never replaced, only cleared and refilled.
   */
  private ArrayList<GolfPlayerBean> mList = new ArrayList<>();
  private ItemClickListener mListener;

  public ModifyCardAdapter(Context context){
    mContext = context;
  }

  public void setListener(ItemClickListener listener){
    mListener = listener;
  }

  public void setList(List<GolfPlayerBean> list){
    // Clear followed by addAll swaps the whole content, and passing an empty list empties the
    // view.
    mList.clear();
    mList.addAll(list);
    notifyDataSetChanged();
  }

  @Override
  public CardHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_modify_card_num, viewGroup, false);
    return new CardHolder(view);
  }

  @Override
  public void onBindViewHolder(CardHolder holder,int position) {
    // Final so the click listener below captures this row's player object rather than a position
    // that may shift.
    final GolfPlayerBean gp = mList.get(position);
    holder.name.setText(gp.getNickName());
    holder.cardNum.setText(gp.getCardNumber());
    holder.itemLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Passes the bean itself, so the listener receives the player shown in this row when it
        // was bound.
        mListener.ItemClick(gp);
      }
    });
  }

  @Override
  public int getItemCount() {
    return mList.size();
  }

  class CardHolder extends RecyclerView.ViewHolder{
    private LinearLayout itemLayout;
    private TextView name;
    private TextView cardNum;

    public CardHolder(View view) {
      super(view);
      itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
      name = (TextView) view.findViewById(R.id.name);
      cardNum = (TextView) view.findViewById(R.id.card_number);
    }
  }

/**
 * Callback that the host implements to receive the tapped player.
 */
public interface ItemClickListener{
    void ItemClick(GolfPlayerBean gp);
}

}
