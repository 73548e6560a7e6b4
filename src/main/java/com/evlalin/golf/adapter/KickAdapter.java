/*
 * Shows two rows, each a GridView of nine holes taken from a flat HoleBean list. Row pos covers
 * list indices pos*9 through pos*9+8, so the list must hold at least 18 entries. Each row gets its
 * own KickHoleAdapter, and a tap in a grid sends a Message to the supplied handler whose what
 * field is the absolute hole index. The static helper sizes a GridView so that all its rows show
 * without scrolling.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.util.CommonTool;

import java.util.ArrayList;
import java.util.List;

public class KickAdapter extends BaseAdapter{

    private Context mContext;
    private View view;
    private Handler handler;
    private ArrayList<HoleBean> list;

    public KickAdapter(Context context, ArrayList<HoleBean> list,Handler handler){
        this.mContext=context;
        this.list=list;
        this.handler=handler;
    }

    @Override
    public int getCount() {
        // Fixed at two rows, matching two blocks of nine holes.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and convertView is ignored; the field only keeps the
        // last row built.
        this.view=LayoutInflater.from(mContext).inflate(R.layout.kick_item_1, null);
        KickViewHolder holder=new KickViewHolder(this.view);

        KickHoleAdapter adapter=new KickHoleAdapter(mContext);
        List<HoleBean> newList=new ArrayList<>();
        for(int i=0;i<9;i++){
            newList.add(list.get(pos*9+i));
        }
        adapter.setList(newList);
        holder.holes.setAdapter(adapter);
        holder.holes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message msg=new Message();
                // Converts the grid position back to the flat index: row 1, cell 3 gives 1*9+3 =
                // 12.
                msg.what=pos*9+position;
                handler.sendMessage(msg);
            }
        });
        return this.view;
    }

    /**
     * Sets the grid's layout height to the sum of its row heights plus 1dp for each gap between
     * rows. The grid must use a KickHoleAdapter; a missing adapter leaves the height unchanged.
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView) {
        // 获取GridView对应的Adapter
        KickHoleAdapter listAdapter = (KickHoleAdapter) gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int rows;
        int columns=0;
        int horizontalBorderHeight=0;
        try
        {
            // 每行显示的个数
            columns=gridView.getNumColumns();
            // 行间距固定为1dp
            horizontalBorderHeight= CommonTool.dip2px(SysApp.getInstance(), 1.0F);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        //判断数据总数除以每行个数是否整除，不能整除时多加一行
        if (listAdapter.getCount() % columns > 0) {
            rows = listAdapter.getCount() / columns + 1;
        } else {
            rows = listAdapter.getCount() / columns;
        }
        int totalHeight = 0;
        for (int i = 0; i < rows; i++) { // 只计算每项高度*行数
            // Takes item i's measured height as the height of row i, measured with unspecified
            // width and height; this matches only when all cells share one height.
            View listItem = listAdapter.getView(i, null, gridView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // params.height最后得到整个GridView完整显示需要的高度
        params.height = totalHeight + horizontalBorderHeight*(rows-1);
        gridView.setLayoutParams(params);
    }

    /**
     * Extends RecyclerView.ViewHolder only to hold the grid reference.
     */
    class KickViewHolder extends RecyclerView.ViewHolder{

        GridView holes;

        public KickViewHolder(View itemView) {
            super(itemView);
            holes=(GridView) itemView.findViewById(R.id.holes);
        }
    }

}
