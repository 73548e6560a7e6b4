/*
 * Shows course discount entries in a RecyclerView, using the datas list supplied by
 * BaseRecycleViewAdapter. Each row is bound from a CourseDcBean: course name, weekday price,
 * holiday price, and a logo loaded with Glide. If the logo fails to load, Glide falls back to the
 * app logo drawable. A tap on the row body is passed, with the bound position, to the
 * onItemListener registered through setOnItemListener. Binding uses a single view type and the
 * CourtSetmealViewHolder class.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarevia.adapter.BaseRecycleViewAdapter;
import com.evlalin.golf.R;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.bean.CourseDcBean;
import com.evlalin.golf.view.LabelsView;

import java.text.SimpleDateFormat;

/****
 * 球场折扣Adapter
 *
 *
 */
public class CourseDcAdapter extends BaseRecycleViewAdapter {

    private Context context;
    private SimpleDateFormat sFormat; //日期转化格式
    /**
     * Overwritten by each onCreateViewHolder call, so it refers to the most recently created
     * holder.
     */
    RecyclerView.ViewHolder viewHolder = null;
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public CourseDcAdapter(Context context) {
        sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//转化时间格式
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {//创建ViewHolder
        View view;
        // Inflating with the parent and false gives the row the RecyclerView's layout params
        // without attaching it; RecyclerView attaches it itself.
        view = LayoutInflater.from(context).inflate(R.layout.item_course_dc, parent, false);
        viewHolder = new CourtSetmealViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CourseDcBean course = (CourseDcBean) datas.get(position);
        CourtSetmealViewHolder hander = (CourtSetmealViewHolder) holder;
        // String concatenation turns the name into text, so a null name shows as the word "null".
        hander.discount_name.setText("" + course.getCourseName());
        // Prices are shown as returned after the label and currency sign, so a price of 680
        // becomes "平日价：¥680".
        hander.price.setText("平日价：¥" + course.getPrice());
        hander.holidprice.setText("假日价：¥" + course.getHolidayPrice());
        // Glide is tied to the application instance rather than the adapter's context, so the
        // request is not bound to an activity's lifecycle.
        Glide.with(SysApp.getInstance()).load(course.getLogo())
                .apply(new RequestOptions().error(R.drawable.ic_logo))
                .into(hander.image_discourt);
        hander.body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position passed at bind time; setOnItemListener must have been
                // called before a row is tapped.
                onItemListener.onItemClick(position);
            }
        });
    }

    private onItemListener onItemListener;

    public void setOnItemListener(onItemListener listener) {
        this.onItemListener = listener;
    }

    public interface onItemListener {

        void onItemClick(int position);
    }




    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Always 0, matching onCreateViewHolder, which ignores viewType and always builds a
        // CourtSetmealViewHolder.
        return 0;
    }


    class CourtTeeTimeViewholder extends RecyclerView.ViewHolder {
        TextView courseName;
        TextView totalHoles;
        TextView totalStrokes;
        TextView address;
        TextView juli_tv;
        ImageView image_discourt;
        TextView price;
        TextView old_price;
        TextView court_time;
        LabelsView rebateDescription;
        TextView surplus_num;

        public CourtTeeTimeViewholder(View view) {
            super(view);
            courseName = (TextView) view.findViewById(R.id.courseName);
            totalHoles = (TextView) view.findViewById(R.id.hole_count);
            totalStrokes = (TextView) view.findViewById(R.id.totalStrokes);
            address = (TextView) view.findViewById(R.id.address);
            juli_tv = (TextView) view.findViewById(R.id.juli_tv);
            image_discourt = (ImageView) view.findViewById(R.id.image_discourt);
            price = (TextView) view.findViewById(R.id.price);
            old_price = (TextView) view.findViewById(R.id.old_price);
            court_time = (TextView) view.findViewById(R.id.court_time);
            rebateDescription = (LabelsView) view.findViewById(R.id.rebateDescription);
            surplus_num = (TextView) view.findViewById(R.id.surplus_num);
        }
    }

    class CourtSetmealViewHolder extends RecyclerView.ViewHolder {
        ImageView image_discourt;
        TextView discount_name;
        TextView price;
        TextView holidprice;
        View body;

        public CourtSetmealViewHolder(View view) {
            super(view);
            image_discourt = (ImageView) view.findViewById(R.id.image_discourt);
            discount_name = (TextView) view.findViewById(R.id.discount_name);
            price = (TextView) view.findViewById(R.id.price);
            holidprice = (TextView) view.findViewById(R.id.holidprice);
            body = view.findViewById(R.id.body);
        }
    }


}
