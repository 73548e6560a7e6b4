/*
 * Binds each StadiumBean from the inherited _data list to a recycled stadium_list_item row. Each
 * row shows the stadium's name, address, distance, maintenance status, green speed, score, a
 * closed marker and a strip of daily weather parsed from the bean's JSON weather string. Click
 * handlers are rebuilt on every bind. The auto button opens TrackDataActivity. The maintenance,
 * green-speed and score labels open CourseEvaluateActivity with "courseId" and "courseName"
 * extras. The weather area sends a network query and opens WeatherActivity when the reply carries
 * code "100".
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.sub.CourseEvaluateActivity;
import com.evlalin.golf.activity.sub.TrackDataActivity;
import com.evlalin.golf.bean.StadiumBean;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.weather.Util;
import com.evlalin.weather.WeatherActivity;
import com.evlalin.weather.bean.CourseWeatherData;

/**
 * Each entry in _data is cast to StadiumBean in getRealView, so the list must hold only that type.
 */
public class StadiumListAdapter extends ListBaseAdapter {
	/**
	 * Used both to inflate the per-day weather cells and to start activities from the click
	 * handlers.
	 */
	private Context context;
	private LayoutInflater mInflater;

	public StadiumListAdapter(	Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view without a tag is treated like no view and inflated again, so the cast in
		// the else branch only ever sees holders this method attached.
		if (convertView == null || convertView.getTag() == null) {
			convertView=mInflater.inflate(R.layout.stadium_list_item, null);
			holder=new ViewHolder();
			holder.auto_btn=convertView.findViewById(R.id.auto_btn);
			holder.name=convertView.findViewById(R.id.name);
			holder.address = convertView.findViewById(R.id.address);
			holder.line = convertView.findViewById(R.id.line);
			holder.pingfen = convertView.findViewById(R.id.pingfen);//评分
			holder.courseMaintain =  convertView.findViewById(R.id.courseMaintain);//课程维护
			holder.greenSpeed = convertView.findViewById(R.id.greenSpeed);//果岭速度
			holder.ll_stadium_scan = convertView.findViewById(R.id.ll_stadiun_scan);//天气
			holder.ll_pingjia = convertView.findViewById(R.id.ll_pingjia);
			holder.image_stop=convertView.findViewById(R.id.image_stop);
			holder.ll_weather_show=convertView.findViewById(R.id.ll_weather_show);
			holder.temp_high_low=convertView.findViewById(R.id.temp_high_low);
			holder.weather_stadium=convertView.findViewById(R.id.weather_stadium);
			holder.ll_tianqi=convertView.findViewById(R.id.ll_tianqi);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The position indexes _data directly, and itemBean is final so the click listeners below
		// can capture it.
		final StadiumBean itemBean = (StadiumBean) _data.get(position);
		holder.name.setText(itemBean.getShortName());
		holder.address.setText(itemBean.getAddress());
		// The "KM" suffix is added only when a distance is present. For example, "12.5" becomes
		// "12.5KM", while null or "" gives blank text, which also clears a recycled row's old
		// value.
		holder.line.setText(itemBean.getLine() != null && !itemBean.getLine().equals("") ? itemBean.getLine() + "KM" : "");
		// The maintenance label is hidden when the value is "--" or "正常状态"; any other text is
		// shown as it is.
		if (itemBean.getCourseMaintain().equals("--") || itemBean.getCourseMaintain().equals("正常状态")){
			holder.courseMaintain.setVisibility(View.GONE);
		}else {
			holder.courseMaintain.setVisibility(View.VISIBLE);
			holder.courseMaintain.setText(itemBean.getCourseMaintain());
		}
		holder.greenSpeed.setText("果岭速度："+itemBean.getGreenSpeed());
		holder.pingfen.setText("评分：" + itemBean.getAvgScore());
		// The closed marker is shown only when the status is exactly "no" and hidden for any other
		// non-null value.
		if(itemBean.getBusinessStatus()!=null){
			if(itemBean.getBusinessStatus().equals("no")){
				holder.image_stop.setVisibility(View.VISIBLE);
			}else {
				holder.image_stop.setVisibility(View.GONE);
			}
		}
		// A null result and an empty array both take the else branch, which hides the whole
		// weather block.
		JSONArray weatherArry = JSONArray.parseArray(itemBean.getWeather());
		// The day cells from an earlier binding are removed first. Without this, a recycled row
		// would append the new days after the old ones.
		holder.ll_stadium_scan.removeAllViews();
		if(weatherArry!=null&&!weatherArry.isEmpty()){
			holder.ll_tianqi.setVisibility(View.VISIBLE);
			for(int i=0;i<weatherArry.size();i++){
				LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.stadium_scan, null);
				// Every cell gets the same weight of 1, so the day cells share the strip's space
				// evenly.
				layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				TextView DayTv = layout.findViewById(R.id.day_date);
				ImageView weatherImageView = layout.findViewById(R.id.weather_day);
				DayTv.setText(weatherArry.getJSONObject(i).getString("dateSimple"));
				// Util.getDrawable maps the entry's "img" string to a drawable resource.
				weatherImageView.setImageResource(Util.getDrawable(weatherArry.getJSONObject(i).getString("img")));
				holder.ll_stadium_scan.addView(layout);
			}
			// Only the first entry supplies the summary text. For example, templow "18" and
			// temphigh "26" produce "18℃~26℃".
			holder.weather_stadium.setText(weatherArry.getJSONObject(0).getString("weather"));
			holder.temp_high_low.setText(weatherArry.getJSONObject(0).getString("templow")+"℃~"+weatherArry.getJSONObject(0).getString("temphigh")+"℃");
		}else {
			holder.ll_tianqi.setVisibility(View.GONE);
		}
		// Listeners are reassigned on every bind so they capture this row's itemBean and not the
		// bean a recycled view showed before.
		holder.auto_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Concatenating with "" passes the name as a String, and a null name becomes the
				// text "null".
				TrackDataActivity.startActivity(context, itemBean.getName() + "", itemBean.getId());
			}
		});
		//点击果岭评价文字，进入CourseEvaluateActivity
		holder.courseMaintain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					Intent intent = new Intent(context, CourseEvaluateActivity.class);
					intent.putExtra("courseId", itemBean.getId());
					intent.putExtra("courseName", itemBean.getName());
					context.startActivity(intent);
			}
		});
		// Green speed opens the same evaluation screen, with the same extras as the maintenance
		// label.
		holder.greenSpeed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CourseEvaluateActivity.class);
				intent.putExtra("courseId", itemBean.getId());
				intent.putExtra("courseName", itemBean.getName());
				context.startActivity(intent);
			}
		});
		holder.pingfen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CourseEvaluateActivity.class);
				intent.putExtra("courseId", itemBean.getId());
				intent.putExtra("courseName", itemBean.getName());
				context.startActivity(intent);
			}
		});
		holder.ll_weather_show.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// The reply arrives through commonConectResult. The progress indicator is
					// closed before the reply is parsed, whatever the code turns out to be.
					NetRequestTools.queryCourseWeather(context, new SampleConnection() {
					@Override
					public void commonConectResult(String result, int tage) {
						ProgressManager.closeProgress();
						JSONObject jsonObject = JSONObject.parseObject(result);
						String status = jsonObject.getString("code");
						// WeatherActivity opens only for code "100"; any other code ends the click
						// with nothing opened.
						if ("100".equals(status)) {
							// The weather is nested as a JSON string under data.weather, so it is
							// parsed a second time into CourseWeatherData before being passed as
							// the "weatherData" extra.
							CourseWeatherData weatherData=JSONObject.parseObject(jsonObject.getJSONObject("data").getString("weather"),CourseWeatherData.class);
							Intent intent = new Intent(context,WeatherActivity.class);
							intent.putExtra("weatherData",weatherData);
							context.startActivity(intent);
						}
					}
				}, itemBean.getId());
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is inflated.
	 */
	static class ViewHolder {
		TextView auto_btn;
		TextView name;// 球场名称
		TextView address;// 地址
		TextView line;// 线里程
		TextView pingfen,greenSpeed,courseMaintain;// 评分
		LinearLayout ll_stadium_scan;
		LinearLayout ll_pingjia;
		LinearLayout ll_tianqi;
		ImageView image_stop;
		LinearLayout ll_weather_show;
		TextView weather_stadium;//天气
		TextView temp_high_low;//温度

	}


}
