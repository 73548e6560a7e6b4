/*
 * Lists hole-sign players in a RecyclerView, one row per player, showing name, bag, caddie, cart,
 * status and consume-card fields, each prefixed with a Chinese label. setData replaces the backing
 * list and refreshes every row. onBindViewHolder reads the player at the bound position and sets
 * the row's text and name color. Tapping a name opens a LabelDialog for a player whose card number
 * is non-empty. The view holder finds the six text views once per inflated row, so rebinding only
 * sets text and color.
 */
package com.evlalin.golf.fragment.matchdetail;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.HoleSignPlayer;
import com.evlalin.golf.dialog.LabelDialog;

import java.util.ArrayList;
import java.util.List;

public class HoleSign154Adapter extends RecyclerView.Adapter<HoleSign154Adapter.MyViewHolder> {
    
    /**
     * Starts empty so that getItemCount returns zero before setData is called.
     */
    protected List<HoleSignPlayer> _data = new ArrayList<HoleSignPlayer>();
    
    private LayoutInflater mInflater;
    private boolean onBind;
    Context mContext;
 

    public HoleSign154Adapter(Context context) {
    	mInflater = LayoutInflater.from(context);
    	mContext = context;
    }

    public void setData(List<HoleSignPlayer> data){
    	// Keeps the caller's list reference, so later changes to that list appear only after
    	// another notify.
    	this._data = data;
    	this.notifyDataSetChanged();
    }
    
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent to get layout params, but not attached, because RecyclerView
        // attaches rows itself.
        View v = mInflater.inflate(R.layout.list_cell_sign_player_154, viewGroup, false);

        MyViewHolder holder = new MyViewHolder(v);

        return holder;

    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int pos) {

        // Players with a card number are highlighted and open the label dialog on click
        if(!((_data.get(pos).getCardNo() != null) && !("".equals(_data.get(pos).getCardNo())))){
        	viewHolder.name.setTextColor(Color.parseColor("#333333"));
        }else{
        	viewHolder.name.setTextColor(Color.parseColor("#099fdc"));
        }
        viewHolder.name.setText("姓名:" + _data.get(pos).getName());
        viewHolder.bagNo.setText("球包:" + _data.get(pos).getBagNo());
        viewHolder.caddieNo.setText("球僮:" + _data.get(pos).getCaddieNo());
        viewHolder.cartNo.setText("球车:" + _data.get(pos).getCartNo());
        // Only the status value "plan" maps to the first label; any other value, including null,
        // shows the second.
        viewHolder.status.setText("状态:" + ("plan".equals(_data.get(pos).getStatus())?"安排":"下场"));
        viewHolder.consumeNo.setText("消费卡号:" + _data.get(pos).getConsumeNo());
        
        // Each bind sets a new listener, replacing the one from the row's previous player; the
        // captured pos is the position at bind time.
        viewHolder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Players without a card number get no dialog, so the click does nothing for them.
            	if((_data.get(pos).getCardNo() != null) && !("".equals(_data.get(pos).getCardNo()))){

    	            final LabelDialog ld = new LabelDialog(mContext,_data.get(pos).getCardNo(),_data.get(pos).getName());
    	            ld.setTitle("");
    	            ld.show();
            	}
            }
        });
    }

    @Override
    public int getItemCount() {
        // This reads the current list, so a null list passed to setData would fail here.
        return _data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView consumeNo;
        TextView bagNo;
        TextView caddieNo;
        TextView cartNo;
        TextView status;

        public MyViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.name);
            consumeNo = (TextView) v.findViewById(R.id.consumeNo);
            bagNo = (TextView) v.findViewById(R.id.bagNo);
            caddieNo = (TextView) v.findViewById(R.id.caddieNo);
            cartNo = (TextView) v.findViewById(R.id.cartNo);
            status = (TextView) v.findViewById(R.id.status);
        }

    }
}
