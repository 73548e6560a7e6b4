/*
 * Lists the fields of a course, each row showing the field name and a grid of that field's holes.
 * Each grid is backed by its holder's own SelectHoleGridViewAdapter. setList swaps in the caller's
 * list of CourseFieldBean and refreshes. A hole tap is not handled here: the adapter posts a
 * Message to the owner's Handler carrying both the field position and the hole position.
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
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.openball.CourseFieldBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.view.SelectHoleDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: CourseListAdapter</p>
 */
public class CourseListAdapter extends BaseAdapter{
   private List<CourseFieldBean> list = new ArrayList<>();
   private LayoutInflater inflater;
   private Context context;
   public void setList(List<CourseFieldBean> list){
      this.list = list;
      notifyDataSetChanged();
   }
   private SelectHoleDialog.OnItemClick mListener;
   private Handler mHandler;
   /**
    * Reassigned on every getView call, so it holds the holes of the row bound last.
    */
   private List<HoleBean> holeList = new ArrayList<>();
   private SelectHoleGridViewAdapter adapter;
   public CourseListAdapter(Context ctx, Handler mHandler){
      context = ctx;
      this.mHandler = mHandler;
      inflater = LayoutInflater.from(ctx);
   }
   @Override
   public void notifyDataSetChanged() {
      super.notifyDataSetChanged();
   }

   @Override
   public int getCount() {
      return list.size();
   }

   public List<CourseFieldBean> getList() {
      return list;
   }

   @Override
   public Object getItem(int position) {
      return list.get(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(final int pos, View convertView, ViewGroup viewGroup) {
      CourseListAdapter.ViewHolder holder = null;
      // A recycled view without a holder tag is not reused; a fresh row is inflated and tagged.
      if (convertView == null || convertView.getTag() == null) {
         convertView = inflater.inflate(
                 R.layout.list_cell_hole_item, null);
         holder = new CourseListAdapter.ViewHolder(convertView);
         convertView.setTag(holder);
      } else {
         holder = (CourseListAdapter.ViewHolder) convertView.getTag();
      }
      final CourseFieldBean bean = list.get(pos);
      holder.courseName.setText(bean.getFieldName());
      holeList = list.get(pos).getHoles();
      // getHoles must return an ArrayList at run time or the raw cast throws; setting the adapter
      // again makes the grid redraw with the recycled row's new holes.
      holder.adapter.setList((ArrayList)holeList);
      holder.gridView.setAdapter(holder.adapter);
      //点击选择球洞
      holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int holePosition, long id) {
            //通知父组件所选球场位置与球洞位置
            Message message = new Message();
            // what carries the field index rather than a message code, so tapping the third hole
            // of the second field sends what 1 and arg1 2, and the handler must read both as
            // positions.
            message.what=pos;
            message.arg1=holePosition;
            mHandler.sendMessage(message);
         }
      });
      return convertView;
   }

   public class ViewHolder {
      TextView courseName;
      GridView gridView;
      SelectHoleGridViewAdapter adapter;
      public ViewHolder(View view) {
         this.courseName = (TextView) view.findViewById(R.id.holeText);
         this.gridView = (GridView) view.findViewById(R.id.holeGridView);
         // Each holder builds its grid adapter once, so recycled rows reuse it and only swap its
         // list.
         adapter = new SelectHoleGridViewAdapter(view.getContext());
      }
   }
}
