/*
 * Manages the user's home courses, a list passed in by the caller: it shows them, adds a course
 * picked in SelectStadiumActivity and deletes entries through the adapter's item callback. Adds
 * and deletes go to the server first, and the local list changes only when the reply code is
 * "100"; the adapter is then refreshed and the whole list is broadcast under the REFLSH_HOME
 * action. onBackPressed returns the list to the caller. currentPos, courseId and stadiumName keep
 * the pending request's details until its reply arrives.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.activity.mine.CourseLabelActivity;
import com.evlalin.golf.adapter.PlayerCourseAdapter;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PersonalHomeActivity extends BaseActivity implements ListItemClick {
    public static final int REQUEST_CODE_STADIUM = 1;

    /**
     * Entries are maps with "id", "courseName" and "courseId"; initViews replaces this list with
     * the caller's "list" extra.
     */
    private ArrayList<Object> list = new ArrayList<>();
    private ListView homeListview;
    private PlayerCourseAdapter adapter;
    private Button newAdd;
    private String courseId;
    private String stadiumName;
    /**
     * Index of the entry whose delete is pending; the 1238 reply removes this position.
     */
    private int currentPos;
    /**
     * Action string of the broadcast sent after each successful add or delete.
     */
    private String REFLSH_HOME = "REFLSH_HOME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_personal_home);
        initViews();
    }

    public void initViews() {
        initTitle("\u589e\u52a0\u4e2a\u4eba\u4e3b\u573a ");
        // The adapter gets this same list instance, and setList is called again after every
        // change.
        list = ((ArrayList<Object>) getIntent().getSerializableExtra("list"));
        adapter = new PlayerCourseAdapter(this, this, list);
        homeListview = (ListView) findViewById(R.id.homeListView);
        newAdd = (Button) findViewById(R.id.newAdd);
        newAdd.setOnClickListener(this);
        adapter.setList(list);
        homeListview.setAdapter(adapter);
        Button button = (Button) this.findViewById(R.id.title_back_butn);
        // Unlike a plain finish, routing the title button through onBackPressed makes it also
        // return the updated list.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newAdd:
                Intent stadium = new Intent(this, SelectStadiumActivity.class);
                startActivityForResult(stadium, REQUEST_CODE_STADIUM);
        }
    }

    @Override
    public void onBackPressed() {
        // The result carries the current list with any adds and deletes, using
        // CourseLabelActivity.COURSE_CODE as the result code.
        Intent intent = new Intent();
        intent.putExtra("list", list);
        setResult(CourseLabelActivity.COURSE_CODE, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v, View view, int index, int action) {
        currentPos = index;
        if (action == R.id.dalect) {
            NetRequestTools.delPlayerCourse(this, this, ((HashMap) list.get(index)).get("id").toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_STADIUM:
                    String stadiumId = data.getStringExtra("stadiumId");
                    try {
                        // courseId and stadiumName are kept in fields because the 1237 reply
                        // builds the new entry from them.
                        this.courseId = stadiumId;
                        stadiumName = data.getStringExtra("stadiumName");
                        // refuse a course that is already in the list
                        for (int i = 0; i < list.size(); i++) {
                            Object object = list.get(i);
                            if (object instanceof HashMap) {
                                // Example: if an entry already has courseId 12 and "12" is chosen,
                                // a toast is shown and nothing is sent; an id that does not parse
                                // throws NumberFormatException, caught below, and no request is
                                // sent.
                                if ((Integer) ((HashMap) object).get("courseId") == Integer.parseInt(courseId)) {
                                    ToastManager.showToastInShort(this, "\u60a8\u5df2\u7ecf\u6dfb\u52a0\u8fc7\u6b64\u4e3b\u573a\uff0c\u8bf7\u4e0d\u8981\u91cd\u590d\u6dfb\u52a0 ");
                                    return;
                                }
                            }
                        }
                        NetRequestTools.addPlayerCourse(this, this, courseId);
                    } catch (NumberFormatException e) {
                    }
                    break;
            }
        }
    }

    @Override
    public void commonConectResult(String responseStr, int methodCode) {
        ProgressManager.closeProgress();
        JSONObject object = JSONObject.parseObject(responseStr);
        if (responseStr != null && responseStr.length() != 0) {
            switch (methodCode) {
                // course added
                case 1237:
                    if (object.get("code").equals("100")) {
                        // The new entry has the same keys as the existing ones, so the duplicate
                        // check and delete work on it too, and its "id" comes from the server
                        // reply.
                        Map courseDate = new HashMap<Object, Object>();
                        courseDate.put("id", object.get("id"));
                        courseDate.put("courseName", stadiumName);
                        courseDate.put("courseId", Integer.parseInt(courseId));
                        list.add(courseDate);
                        adapter.setList(list);
                        Intent intent = new Intent(REFLSH_HOME);
                        intent.putExtra("list", list);
                        sendBroadcast(intent);
                    }
                    break;
                // course deleted
                case 1238:
                    if (object.get("code").equals("100")) {
                        // Removes the position recorded when the delete was clicked, not a lookup
                        // by id.
                        list.remove(currentPos);
                        adapter.setList(list);
                        Intent intent = new Intent(REFLSH_HOME);
                        intent.putExtra("list", list);
                        sendBroadcast(intent);
                        ToastManager.showToastInShort(this, "\u5220\u9664\u4e3b\u573a\u6210\u529f");
                    }
                    break;
            }
        }
    }

}
