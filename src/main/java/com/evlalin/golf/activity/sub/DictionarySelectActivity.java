/*
 * A single-choice picker. The caller passes a serializable list of DictionaryItem, a title and a
 * starting index. The user taps a row, and the right title button returns the chosen item under
 * "item" with RESULT_OK. The list view is built in code and added to the layout's container. Row
 * taps keep selectIndex and the adapter's highlight in step.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.dialog.DictionarySelectAdapter;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.util.StatusBarUtil;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;

public class DictionarySelectActivity extends BaseActivity {

    private FrameLayout container;
    private ArrayList<?> items;
    /**
     * -1 means nothing is chosen. onCreate overwrites it from the intent, with a default of 0.
     */
    private int selectIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dic_select);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        container = (FrameLayout) findViewById(R.id.content_container);
        TextView title = (TextView) findViewById(R.id.title_center_tv);

        items = (ArrayList<?>) getIntent().getSerializableExtra("items");
        // A missing list becomes an empty one, so the screen still opens, just with no rows.
        if (items == null) {
            items = new ArrayList<DictionaryItem>();
        }

        title.setText(getIntent().getStringExtra("title"));

        selectIndex = getIntent().getIntExtra("selectIndex", 0);

        findViewById(R.id.title_left_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leaving by back sets no result, so the caller sees RESULT_CANCELED.
                onBackPressed();
            }
        });

        findViewById(R.id.title_right_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The index is -1 here only when the caller passed -1 and no row has been tapped
                // since.
                if (selectIndex == -1) {
                    ToastManager.showToastInShortBottom(DictionarySelectActivity.this, "请选择一个条目");
                    return;
                }

                Intent returnIntent = new Intent();
                // An index past the end, for example 3 with a two-item list, finishes without
                // setting a result.
                if (items.size() > selectIndex) {
                    returnIntent.putExtra("item", (DictionaryItem) items.get(selectIndex));
                    setResult(RESULT_OK, returnIntent);
                }
                finish();
            }
        });

        ListView listView = new ListView(this);
        listView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        final DictionarySelectAdapter adapter = new DictionarySelectAdapter(items, selectIndex);
        listView.setDivider(null);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both copies are updated so that the confirm button and the highlighted row
                // agree.
                selectIndex = position;
                adapter.setSelectIndex(position);
            }
        });

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        container.addView(listView, lp);
    }
}
