/*
 * Lets the user narrow a course list by city and by name. The list itself lives in a
 * CourseAreaFragment placed in the container, and this activity only collects the filter. Tapping
 * the city label opens SelectCityActivity for a result. A returned city, or a press of the search
 * button, pushes the trimmed search text and the current city into the fragment through
 * setSearchkey.
 */
package com.evlalin.golf.fragment.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.fragment.clubroom.CourseAreaFragment;

/**
 * 球场大全：按城市、球场名查找球场（CourseAreaFragment 列表，点进球场主页）。
 */
public class CourseAreaActivity extends BaseActivity {
    /**
     * Request code checked in onActivityResult so that only the city picker's reply is handled
     * there.
     */
    private static final int REQUEST_CITY = 1;

    private CourseAreaFragment fragment;
    private TextView cityView;
    private EditText searchView;
    /**
     * Empty until a city is picked, so a search made before that sends the keyword with an empty
     * city.
     */
    private String city = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_area);
        initTitle("球场大全");
        cityView = (TextView) findViewById(R.id.city);
        searchView = (EditText) findViewById(R.id.search);
        cityView.setOnClickListener(this);
        findViewById(R.id.searchBtn).setOnClickListener(this);
        fragment = new CourseAreaFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, fragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.city) {
            startActivityForResult(new Intent(this, SelectCityActivity.class), REQUEST_CITY);
        } else if (v.getId() == R.id.searchBtn) {
            fragment.setSearchkey(searchView.getText().toString().trim(), city);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the picker is cancelled or returns no data, the previous city stays and no new search
        // is made.
        if (requestCode == REQUEST_CITY && resultCode == RESULT_OK && data != null) {
            city = data.getStringExtra("cityName");
            cityView.setText(city);
            fragment.setSearchkey(searchView.getText().toString().trim(), city);
        }
    }
}
