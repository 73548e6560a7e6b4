/*
 * Shows one course's weather from a CourseWeatherData that the launching intent carries as the
 * serializable extra "weatherData": a low~high temperature line and an icon resolved through
 * Util.getDrawable.
 */
package com.evlalin.weather;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.weather.bean.CourseWeatherData;

/**
 * 球场天气：调用方取到的 weatherData（温度范围和天气图标）。
 */
public class WeatherActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        initTitle("球场天气");
        CourseWeatherData data = (CourseWeatherData) getIntent().getSerializableExtra("weatherData");
        // With no data or no result the screen keeps only its title, and no view is touched.
        if (data == null || data.getResult() == null) {
            return;
        }
        CourseWeatherData.ResultBean result = data.getResult();
        ((TextView) findViewById(R.id.temp)).setText(result.getTemplow() + "℃~" + result.getTemphigh() + "℃");
        ((ImageView) findViewById(R.id.weatherImg)).setImageResource(Util.getDrawable(result.getImg()));
    }
}
