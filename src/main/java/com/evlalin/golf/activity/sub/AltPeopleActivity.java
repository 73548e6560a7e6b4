/*
 * Lists the players passed in under the "List" extra, with checkboxes hidden. Tapping one returns
 * that player under "user" with RESULT_OK and closes the screen.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.GolfPlayerAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选择回复的人选
 *
 */
public class AltPeopleActivity extends BaseActivity {

    private ListView listview;
    private ArrayList<GolfPlayerBean> list = new ArrayList<GolfPlayerBean>();
    private GolfPlayerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alt_people);
        initViews();
    }

    public void initViews() {
        initTitle("选择回复的人");
        // The list from the extra replaces the field's empty initial list. The click handler reads
        // this same list, so its positions match the adapter's rows.
        list = (ArrayList<GolfPlayerBean>) getIntent().getSerializableExtra("List");
        mAdapter = new GolfPlayerAdapter(this, list, false);
        mAdapter.setShowCheckBox(false);
        mAdapter.setList(list);
        listview = (ListView) findViewById(R.id.listview);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The bean is cast to Serializable so it can be put into the result intent.
                intent.putExtra("user", (Serializable) list.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }
}
