/*
 * Shows menu entries in a RecyclerView, each row giving a name, a description and an icon resource
 * taken from a HomeMenu. A tap on a row is reported by sending an empty message to the supplied
 * Handler, with the message's what value set to the row's position. The Handler's owner therefore
 * maps positions back to menu entries in the same order as this list. The list is kept by
 * reference, so the caller and the adapter share one list object.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.HomeMenu;

import java.util.List;

public class HomeMenuAdapter extends RecyclerView.Adapter<HomeMenuAdapter.GridViewHolder>{

    private Context context;

    private List<HomeMenu> menus;

    /**
     * Receives one empty message per tap, and its what field is the tapped row's position.
     */
    private Handler mHandler;

    public HomeMenuAdapter(Context ctx, List<HomeMenu> menus, Handler mHandler){
      context =ctx;
      this.menus = menus;
        this.mHandler = mHandler;
    }
    // ViewHolder 对控件的初始化进行统一管理
    class GridViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private ImageView icon;
        private TextView desc;
        private View body;
        /**
         * Looks up the four child views once per inflated row, so later binds skip searching the
         * view tree.
         */
        public GridViewHolder(View view) {
            super(view);
            name =  view.findViewById(R.id.name);
            icon =  view.findViewById(R.id.icon);
            desc =  view.findViewById(R.id.desc);
            body =  view.findViewById(R.id.body);
        }
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passes the parent for layout parameters but attachToRoot false, because RecyclerView
        // attaches the row itself.
        return new GridViewHolder(inflater.inflate(R.layout.home_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, final int position) {
        // Binding goes by position, so list order decides both what a row shows and which number
        // its tap sends.
        HomeMenu menu = menus.get(position);
        holder.name.setText(menu.getName());
        holder.desc.setText(menu.getDesc());
        holder.icon.setImageResource(menu.getIcon());
        // A new listener replaces the one left on a recycled row, so a tap reports the position
        // this row was last bound to.
        holder.body.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            mHandler.sendEmptyMessage(position);
          }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list's current size, and changes made to that list appear
        // only after a notify call.
        return menus.size();
    }

}
