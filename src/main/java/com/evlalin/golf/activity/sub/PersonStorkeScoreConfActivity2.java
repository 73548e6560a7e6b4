/*
 * Shows a swipe list bound to the shared PersonStorkeScoreAdapter from the adapter package and
 * fills it with three blank entries on creation. Nothing is requested from the server, and every
 * IConnection callback and the click handler do nothing.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.view.View;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.PersonStorkeScoreAdapter;
import com.evlalin.golf.bean.PersonScoreStrokeConf;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.widget.swipemenu.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class PersonStorkeScoreConfActivity2 extends BaseActivity implements
        IConnection, View.OnClickListener {
    private SwipeMenuListView mListView;
    private PersonStorkeScoreAdapter adapter;
    private List<PersonScoreStrokeConf> list = new ArrayList<PersonScoreStrokeConf>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_score_stroke_handicap_layout2);
        initViews();
    }

    public void initViews() {
        mListView = (SwipeMenuListView) findViewById(R.id.mListView);
        // This adapter takes only a context; the entries are handed over afterwards through
        // setList.
        adapter = new PersonStorkeScoreAdapter(this);
        mListView.setAdapter(adapter);
        // Three default-constructed entries give the layout its rows, each built with the entry's
        // default values.
        list.add(new PersonScoreStrokeConf());
        list.add(new PersonScoreStrokeConf());
        list.add(new PersonScoreStrokeConf());
        adapter.setList(list);
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public void commonConectResult(String result, int requestCode) {
    }

    @Override
    public int loginResultArrive(String result, Object myobject) {
        return 0;
    }

    @Override
    public void onClick(View v) {

    }
}
