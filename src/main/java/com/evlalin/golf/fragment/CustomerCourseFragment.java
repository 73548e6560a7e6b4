/*
 * Lets the user pick a course by opening CustomerCourseActivity and hands the chosen stadium back
 * to the host activity. The picker opens either from the addCourse view or when an
 * "addCustomerCourse" broadcast arrives. Both paths use request code 1. The result handler copies
 * stadiumId and stadiumName into a new result intent and finishes the host, so this fragment
 * passes the pick straight from the picker to whoever started the host.
 */
package com.evlalin.golf.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.CustomerCourseActivity;

public class CustomerCourseFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_course, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View addCourse = view.findViewById(R.id.addCourse);
        addCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CustomerCourseActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        //注册广播
        IntentFilter filter = new IntentFilter("addCustomerCourse");
        // Registered here and unregistered in onDestroyView, so the receiver is active only while
        // the view exists; moving one of these calls without the other would unbalance them.
        activity.registerReceiver(mReceiver, filter);
    }

    /**
     * 组件回调处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any RESULT_OK with non-null data from a child started
        // here closes the host; a cancel or null data leaves the host open.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String stadiumId = data.getStringExtra("stadiumId");
                String stadiumName = data.getStringExtra("stadiumName");
                Intent intent = new Intent();
                intent.putExtra("stadiumId", stadiumId);
                intent.putExtra("stadiumName", stadiumName);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }

    /**
     * 广播监听
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Same launch as the addCourse click, so a broadcast and a tap reach the same result
            // path.
            Intent intent2 = new Intent(getActivity(), CustomerCourseActivity.class);
            startActivityForResult(intent2, 1);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activity.unregisterReceiver(mReceiver);
    }
}
