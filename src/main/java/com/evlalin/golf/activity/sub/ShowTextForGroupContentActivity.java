/*
 * Displays the text and title passed in the "text" and "title" extras on a plain text screen.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;

/**
 * 显示文字 从圈子
 */
public class ShowTextForGroupContentActivity extends BaseActivity {

    private TextView mTextView;
    private String content;
    private String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_group_content);
        mTextView = (TextView)findViewById(R.id.text_content);
        content = getIntent().getStringExtra("text");
        title = getIntent().getStringExtra("title");
        // If the "text" extra is missing, content is null and TextView.setText shows empty text.
        mTextView.setText(content);
        initTitle(title);
    }
}
