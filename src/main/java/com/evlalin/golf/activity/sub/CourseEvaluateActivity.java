/*
 * Hosts CourseEvaluateFragment for the course whose id and name come from the intent. The fragment
 * goes into the fragment_evaluate container. The title bar shows the course name, and its back
 * button finishes the activity.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.fragment.CourseEvaluateFragment;

public class CourseEvaluateActivity extends  BaseActivity{
    FrameLayout mFrameLayout;
    String courseId;
    String clubId;
    String courseName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_evaluate);
        mFrameLayout = (FrameLayout)findViewById(R.id.fragment_evaluate);
        // courseName must be read before initFragment, because the fragment constructor receives
        // it.
        courseName = getIntent().getStringExtra("courseName");
        courseId = getIntent().getStringExtra("courseId");
        initFragment(courseId);
        initTitle();
    }


    private void initFragment(String courseId){
        CourseEvaluateFragment fragment = new CourseEvaluateFragment(courseId,courseName);
        FragmentTransaction transctions = getSupportFragmentManager().beginTransaction();
        transctions.replace(R.id.fragment_evaluate,fragment,"CourseEvaluateActivity");
        // commitAllowingStateLoss lets the commit go through even after state is saved, at the
        // cost that the transaction may not be restored with that state.
        transctions.commitAllowingStateLoss();
    }

    /**
     * Puts the course name in the centre title and makes the title back button finish the
     * activity.
     */
    protected void initTitle() {
        ((TextView) findViewById(R.id.title_center_tv))
                .setText(courseName);
        Button backBtn = (Button) findViewById(R.id.title_back_butn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }
}
