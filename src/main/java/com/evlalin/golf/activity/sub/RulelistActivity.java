/*
 * Lists the saved rule templates for one play mode, match type and belongId, and lets the user
 * add, edit, delete or mark a template as default. The list is fetched from the server on every
 * onResume, and every server reply arrives in commonConectResult, which branches on the command
 * number. Adding and editing open RuleConfigForWebActivity for a result, and onActivityResult
 * patches the local list according to the result code. curSetitem remembers the item sent with the
 * last default or delete request, so the matching reply can find its row again. When the caller
 * passed isPKModel, the first list reply after an add or edit sends the chosen template back to
 * the caller and closes this screen.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.ItemViewDeleteHelper;
import com.evlalin.golf.util.NetRequestTools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RulelistActivity extends BaseActivity implements IConnection {
    ListView list;
    String matchType;
    String playMode, belongId;
    ArrayList<HashMap<String, String>> listViewItems = new ArrayList<HashMap<String, String>>(); //当前listview的项目列表
    /**
     * Set by setDefaultRule and delRule, and read by the 116 and 1017 reply branches to find the
     * row the request was about.
     */
    HashMap<String, String> curSetitem;

    /**
     * Stays -1 until a row is tapped; in PK mode -1 makes the list reply return the last row
     * instead of a tapped one.
     */
    int position = -1;
    /**
     * Set only by the add button or a row tap when the intent carries isPKModel; it is acted on in
     * the next 113 reply.
     */
    boolean isPKConfig = false;

    ItemViewDeleteHelper.OnItemViewDeleteListener dellistener = new ItemViewDeleteHelper.
            OnItemViewDeleteListener() {

        @Override
        public boolean onBeforeItemViewDelete(View view, Object value) {
            value.toString();
            return false;
        }

        @Override
        public void onItemViewDelete(View view, Object value) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rule_list_layout);
        Intent intent = getIntent();
        playMode = intent.getStringExtra("playMode");
        matchType = intent.getStringExtra("matchType");
        belongId = intent.getStringExtra("belongId");
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including coming back from the config page, so the
        // list is reloaded from the server each time and the PK-mode result is sent from that
        // reply.
        NetRequestTools.queryRuleListCommand(this, this, playMode, matchType, belongId);
    }

    private void initViews() {

        initTitle(getIntent().getStringExtra("modeName"));
        initListView();
        Button btn = (Button) findViewById(R.id.addRuleSet);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getIntent().getBooleanExtra("isPKModel", false)) {
                    isPKConfig = true;
                }
                Intent intent = new Intent(RulelistActivity.this,
                        RuleConfigForWebActivity.class);//h5 规则设置
                intent.putExtra("playMode", playMode);
                intent.putExtra("htmlUrl", getIntent().getStringExtra("htmlUrl"));
                intent.putExtra("matchType", matchType);
                intent.putExtra("ruleName", getIntent().getStringExtra("modeName"));
                intent.putExtra("htmlUrl", getIntent().getStringExtra("htmlUrl"));
                // An id of "-1" opens the config page for a new rule; the "key" extra matches the
                // request code passed to startActivityForResult.
                intent.putExtra("id", "-1");
                intent.putExtra("belongId", belongId);
                intent.putExtra("key", 1000);
                startActivityForResult(intent, 1000);

            }
        });
    }

    private void initListView() {
        list = (ListView) findViewById(R.id.listView1);
        list.setAdapter(new ListViewAdapter());

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (getIntent().getBooleanExtra("isPKModel", false)) {
                    isPKConfig = true;
                }
                HashMap<String, String> item = listViewItems.get(position);
                // Saved so that in PK mode the list reply returns this row rather than the last
                // one.
                RulelistActivity.this.position = position;
                Intent intent = new Intent(RulelistActivity.this,
                        RuleConfigForWebActivity.class);//h5 规则修改
                intent.putExtra("playMode", playMode);
                intent.putExtra("ruleName", getIntent().getStringExtra("modeName"));
                intent.putExtra("lars", getIntent().getStringExtra("lars"));
                intent.putExtra("htmlUrl", getIntent().getStringExtra("htmlUrl"));
                intent.putExtra("matchType", matchType);
                intent.putExtra("id", item.get("id"));
                intent.putExtra("belongId", belongId);
                intent.putExtra("key", 1001);
                startActivityForResult(intent, 1001);
            }
        });

        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long rowId) {

                // The delete button belongs to the pressed row's view; getView hides it again
                // whenever that row is rebound.
                final Button btn = (Button) view.findViewById(R.id.del);
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // position is the long-pressed row's index, captured when the delete
                        // listener is created.
                        HashMap<String, String> item = listViewItems.get(position);
                        delRule(item);
                    }
                });
                return true;
            }
        });

    }

    /**
     * The item's flag is updated locally before the request goes out. When the 116 reply arrives
     * and the flag is "1", every other row is reset to "0". For example, with A="1" and B="0",
     * checking B ends with A="0" and B="1".
     */
    public void setDefaultRule(HashMap<String, String> item, boolean checked) {
        curSetitem = item;
        item.put("isDefault", (checked ? "1" : "0"));
        NetRequestTools.setDefaultRuleCommand(this, this, item.get("id"), checked ? "1" : "0");
    }

    public void delRule(HashMap<String, String> item) {
        curSetitem = item;
        // The id must parse as an integer here. The row is removed only when the 1017 reply
        // arrives.
        NetRequestTools.delGroupPlayRule(this, this, Integer.valueOf(item.get("id")));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on the result code the config page set, not on the request code, and expects
        // data to be present for both handled codes.
        if (resultCode == 1000) {  //添加规则处理
            String id = data.getStringExtra("id");
            String templateName = data.getStringExtra("templateName");
            HashMap<String, String> item = new HashMap<String, String>();
            item.put("templateName", templateName);
            item.put("id", id);
            try {
                // Defaults a missing flag to "0" so that getView's equalsIgnoreCase call never
                // runs on null.
                if (data.getStringExtra("isDefault") != null) {
                    item.put("isDefault", data.getStringExtra("isDefault"));
                } else {
                    item.put("isDefault", "0");
                }
            } catch (Exception e) {
                item.put("isDefault", "0");
            }
            listViewItems.add(item);
            ListView lv = (ListView) findViewById(R.id.listView1);
            ListViewAdapter la = (ListViewAdapter) lv.getAdapter();
            la.notifyDataSetChanged();
        } else if (resultCode == 1001) {  //修改规则处理
            String id = data.getStringExtra("id");
            String templateName = data.getStringExtra("templateName");
            // Ids are matched ignoring case; if no row matches, no item changes, but the adapter
            // is still refreshed.
            for (HashMap<String, String> item : listViewItems) {
                if (id.equalsIgnoreCase(item.get("id"))) {
                    item.put("templateName", templateName);
                    item.put("isDefault", data.getStringExtra("isDefault"));
                    break;
                }
            }
            ListView lv = (ListView) findViewById(R.id.listView1);
            ListViewAdapter la = (ListViewAdapter) lv.getAdapter();
            la.notifyDataSetChanged();
        } else {
            // Any other result code, such as a plain back press, leaves the list as it is.
            return;

        }
    }


    class ListViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return listViewItems.size();
        }

        @Override
        public Object getItem(int position) {
            return listViewItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view;
            // Recycles convertView when one is given, so every field of the row must be reset
            // below.
            if (convertView == null) {
                view = getLayoutInflater().inflate(R.layout.rule_list_item,
                        null);
            } else {
                view = convertView;
            }
            TextView detail = (TextView) view.findViewById(R.id.ruleSetDetail);
            CheckBox checked = (CheckBox) view.findViewById(R.id.checkBox1);
            HashMap<String, String> item = (HashMap<String, String>) getItem(position);
            detail.setText(item.get("templateName"));
            // Only "1", compared ignoring case, checks the box; every other value leaves it
            // unchecked.
            checked.setChecked(item.get("isDefault").equalsIgnoreCase("1") ? true : false);
            // The tag is rewritten on every bind because recycled views move between positions;
            // the click listener reads it to find its row.
            checked.setTag(position);
            Button del = (Button) view.findViewById(R.id.del);
            // Hides any delete button left visible by an earlier long press on a recycled row.
            del.setVisibility(View.GONE);

            checked.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CheckBox chk = (CheckBox) v;
                    // At click time the CheckBox has already toggled, so isChecked returns the new
                    // state the user chose.
                    boolean checked = chk.isChecked();
                    int index = (int) chk.getTag();
                    setDefaultRule(listViewItems.get(index), checked);
                }
            });

            return view;
        }
    }

    @Override
    public int loginResultArrive(String code, Object obj) {
        return 0;
    }

    @Override
    public int commonConectResult(String resultStr) {
        return 0;
    }

    @Override
    public void commonConectResult(String result, int command) {
        // Turns JSON nulls into empty strings, so a null field becomes "" through toString instead
        // of the text "null".
        result = result.replace(":null", ":\"\"");
        if (result == null || result.length() == 0)
            return;
        try {
            JSONObject obj = new JSONObject(result);


            String code = obj.get("code").toString();
            // Any reply whose code is not "100" is dropped without touching the list.
            if (!code.equalsIgnoreCase("100")) {//返回失败
                return;
            }
            // Rebuilds the whole list from the "info" array, replacing the current rows.
            if (command == 113) {
                listViewItems.clear();
                JSONArray jArr = (JSONArray) obj.get("info");
                JSONObject jb;
                HashMap<String, String> item;
                for (int i = 0; i < jArr.length(); i++) {
                    jb = (JSONObject) jArr.get(i);
                    item = new HashMap<String, String>();
                    item.put("templateName", jb.get("templateName").toString());
                    item.put("id", jb.get("id").toString());
                    item.put("isDefault", jb.get("isDefault").toString());
                    listViewItems.add(item);
                }
                ListView lv = (ListView) findViewById(R.id.listView1);
                ListViewAdapter la = (ListViewAdapter) lv.getAdapter();
                la.notifyDataSetChanged();
                // In PK mode, returns either the tapped row or, when no row was tapped (position
                // -1, the add case), the last row. For example, with 3 rows and no tap, index 2 is
                // returned.
                if (isPKConfig) {
                    Intent replayIntent = new Intent();
                    HashMap<String, String> setItem = null;
                    if (position == -1) {
                        setItem = listViewItems.get(listViewItems.size() - 1);
                    } else {
                        setItem = listViewItems.get(position);
                    }
                    replayIntent.putExtra("id", setItem.get("id"));
                    replayIntent.putExtra("templateName", setItem.get("templateName"));
                    replayIntent.putExtra("isDefault", setItem.get("isDefault"));
                    setResult(Activity.RESULT_OK, replayIntent);
                    finish();
                }

            } else if (command == 116) {
                // Only a newly set default clears the other rows; unchecking a row just refreshes
                // the view.
                if (curSetitem.get("isDefault").equals("1")) {
                    for (HashMap<String, String> item : listViewItems) {
                        if (item.get("id").equals(curSetitem.get("id"))) {
                            item.put("isDefault", "1");
                            continue;
                        }
                        item.put("isDefault", "0");
                    }
                }
                ListView lv = (ListView) findViewById(R.id.listView1);
                ListViewAdapter la = (ListViewAdapter) lv.getAdapter();
                la.notifyDataSetChanged();

            } else if (command == 1017) {
                // Removes the first row whose id matches; the break stops the for-each loop right
                // after the removal, because going on to the next element would throw
                // ConcurrentModificationException.
                for (HashMap<String, String> item : listViewItems) {
                    if (item.get("id").equals(curSetitem.get("id"))) {
                        listViewItems.remove(item);
                        break;
                    }
                }
                ListView lv = (ListView) findViewById(R.id.listView1);
                ListViewAdapter la = (ListViewAdapter) lv.getAdapter();
                la.notifyDataSetChanged();

            }


        } catch (Exception e) {
            // Any parse or cast failure is swallowed, leaving the list as it was before the reply.
            ;
        }
    }

}
