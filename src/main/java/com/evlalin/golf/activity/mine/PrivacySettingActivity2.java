/*
 * Lets the user choose a visibility range and returns it to the calling activity instead of saving
 * it. On confirm, the screen builds a JSON array of {scope} objects with no type field, returns it
 * as the "scopes" extra with RESULT_OK, and finishes. The options are open (0), friend (3), all
 * groups (1), only my groups (-100) and specific groups (2), which carry each group's number and
 * name. Open and only-my-groups are exclusive, while friend, all groups and specific groups
 * combine. Which rows appear depends on the "from" extra and on type.
 */
package com.evlalin.golf.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.PrivacyGroupAdapter;
import com.evlalin.golf.bean.PrivacyGroup;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PrivacySettingActivity2 extends BaseActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener{
	
	private  List<String> 			 selectedTypes = new ArrayList<String>();
	private  ListView 				 mlistview;
	private  PrivacyGroupAdapter     adapter;
	private  List<PrivacyGroup> 	      groups = new ArrayList<PrivacyGroup>();
	/**
	 * Tracks checked groups as onItemClick toggles them, but confirm rebuilds it from the groups'
	 * selected flags, so the flags decide the result.
	 */
	private  List<PrivacyGroup>          selectedGroups = new ArrayList<PrivacyGroup>();
	private  int                     type;
	private  ImageView               mIvallgroup,mIvfriend,mIvonlyGroup,mIvopenGroup;
	private  String info = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_privacy2);
		selectedTypes =  (List<String>)getIntent().getSerializableExtra("selectedTypes");
		groups        =  (List<PrivacyGroup>)getIntent().getSerializableExtra("groups");
		type           = getIntent().getIntExtra("type", 0);
		// Checking for null first keeps equals from being called on a missing extra; when the
		// caller is LaunchEventRegistrationActivity, the friend and all-groups rows are hidden.
		if(getIntent().getStringExtra("from")!=null&&getIntent().getStringExtra("from").equals("LaunchEventRegistrationActivity")){
			findViewById(R.id.friend).setVisibility(View.GONE);
			findViewById(R.id.allgroup).setVisibility(View.GONE);
		}
		initView();
		fullView();

	}

	public void initView(){
		initTitle("选择范围");
		Button title_right_btn = (Button) findViewById(R.id.title_right_btn);
		title_right_btn.setVisibility(View.VISIBLE);
		title_right_btn.setText("确定");
		title_right_btn.setOnClickListener(this);
		mlistview = (ListView)findViewById(R.id.mlistview);
		adapter   = new PrivacyGroupAdapter(this);
		mlistview.setAdapter(adapter);
		mlistview.setOnItemClickListener(this);
		mIvfriend = (ImageView)findViewById(R.id.mIvfriend);
		mIvallgroup = (ImageView)findViewById(R.id.mIvallgroup);
		mIvonlyGroup = (ImageView)findViewById(R.id.mIvonlyGroup);
		mIvopenGroup = (ImageView)findViewById(R.id.mIvopenGroup);
		findViewById(R.id.friend).setOnClickListener(this);
		findViewById(R.id.allgroup).setOnClickListener(this);
		findViewById(R.id.onlyGroup).setOnClickListener(this);
		findViewById(R.id.openGroup).setOnClickListener(this);
	}
	
	public void fullView(){
		// When type is 1, the only-my-groups row is hidden, so that option cannot be clicked.
		if(type==1){
			findViewById(R.id.onlyGroup).setVisibility(View.GONE);
		}
		// Maps each code to its checkmark; "4" and any unknown code show nothing.
		for(String s:selectedTypes){
			if("0".equals(s)){
				mIvopenGroup.setVisibility(View.VISIBLE);
			} else if("4".equals(s)){
				// this screen has no option for "4"
			} else if("3".equals(s)){
				mIvfriend.setVisibility(View.VISIBLE);//加为好友后可见
			} else if("1".equals(s)){
				mIvallgroup.setVisibility(View.VISIBLE);//所有群组的成员可见
			}else if("-100".equals(s)){
				mIvonlyGroup.setVisibility(View.VISIBLE);//仅我加入的群可见
			}else if("0".equals(s)){
				mIvopenGroup.setVisibility(View.VISIBLE);
			}
		}
		if(groups==null){
			groups = new ArrayList<PrivacyGroup>();
		}
		adapter.setList(groups);
	}
	
	@Override
	public void commonConectResult(String result, int requstCode) {
		// Response handling matches the first settings screen: a code of "100" for request 1084
		// finishes the activity.
		ProgressManager.closeProgress();
		result = result.replace(":null", ":\"\"");
		ProgressManager.closeProgress();
		if (result == null || result.length() == 0) {
			return;
		}
		try {
			JSONObject  jsonObj = JSONObject.parseObject(result);
			if (requstCode == 1000) {
				"100".equals(jsonObj.get("code"));
			} else if (requstCode == 1084) {
				if ("100".equals(jsonObj.get("code"))) {
					  finish();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_btn:
			try {
				// Rebuilt from the flags so that it matches the list exactly at confirm time.
				selectedGroups.clear();
				for(PrivacyGroup group:groups){
					if(group.getSelected()==1){
						selectedGroups.add(group);
					}
				}
				// Entries are added in the order 0, 3, 1, -100, then 2; friend plus group G named
				// N yields [{"scope":3},{"scope":2,"groups":[{"groupNo":G,"groupName":N}]}].
				JSONArray array = new JSONArray();
				if(mIvopenGroup.getVisibility()==View.VISIBLE){
					org.json.JSONObject object = new org.json.JSONObject();
					object.put("scope", 0);
					array.put(object);
				}
				if(mIvfriend.getVisibility()==View.VISIBLE){
					org.json.JSONObject object = new org.json.JSONObject();
					object.put("scope", 3);
					array.put(object);
				}
				if(mIvallgroup.getVisibility()==View.VISIBLE){
					org.json.JSONObject object = new org.json.JSONObject();
					object.put("scope", 1);
					array.put(object);
				}
				if(mIvonlyGroup.getVisibility()==View.VISIBLE){
					org.json.JSONObject object = new org.json.JSONObject();
					object.put("scope", -100);
					array.put(object);
				}
				org.json.JSONObject object = new org.json.JSONObject();
				object.put("scope", 2);
			   JSONArray  gArray = new JSONArray();
			   for(int i=0;i<selectedGroups.size();i++){
				   PrivacyGroup  group = selectedGroups.get(i);
				   org.json.JSONObject  obj = new org.json.JSONObject();
				   if(group.getSelected()==1){
						   obj.put("groupNo", group.getGroupno());
						   obj.put("groupName", group.getName());
						   gArray.put(obj);
					}
			   }
					object.put("groups", gArray);
					if(gArray.length()>0){
						array.put(object);
					}
					// The result is handed back as a JSON string under "scopes"; no network
					// request is made here.
					Intent intent = new Intent();
					intent.putExtra("scopes", array.toString());
					setResult(RESULT_OK,intent);
					finish();
					} catch (JSONException e) {
						e.printStackTrace();
					}
			
			break;
		case R.id.friend:
            // Toggles friend and clears the exclusive options, keeping all-groups and any group
            // picks.
            if(mIvfriend.getVisibility()==View.VISIBLE){
            	mIvfriend.setVisibility(View.GONE);
            }else{
            	mIvfriend.setVisibility(View.VISIBLE);
            }
            mIvonlyGroup.setVisibility(View.GONE);
            mIvopenGroup.setVisibility(View.GONE);
			break;
		case R.id.allgroup:
            // Toggling all-groups clears the specific group picks, so the two are never combined.
            if(mIvallgroup.getVisibility()==View.VISIBLE){
            	mIvallgroup.setVisibility(View.GONE);
            }else{
            	mIvallgroup.setVisibility(View.VISIBLE);
            }
            mIvonlyGroup.setVisibility(View.GONE);
            mIvopenGroup.setVisibility(View.GONE);
            setUnSelected();
			break;
		case R.id.onlyGroup:
			// Exclusive and not a toggle: a second click leaves it checked, and everything else is
			// cleared.
			setUnSelected();
			mIvallgroup.setVisibility(View.GONE);
			mIvfriend.setVisibility(View.GONE);
			mIvonlyGroup.setVisibility(View.VISIBLE);
			mIvopenGroup.setVisibility(View.GONE);
			break;
		case R.id.openGroup:
			// Same as only-my-groups, for the open option (scope 0).
			setUnSelected();
			mIvallgroup.setVisibility(View.GONE);
			mIvfriend.setVisibility(View.GONE);
			mIvonlyGroup.setVisibility(View.GONE);
			mIvopenGroup.setVisibility(View.VISIBLE);
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Keeps selectedGroups in step with the flag; picking a group clears all-groups, open and
		// only-my-groups but keeps friend.
		PrivacyGroup group = groups.get(position);
		if(group.getSelected()==0){
			group.setSelected(1);
			selectedGroups.add(group);
		}else{
			group.setSelected(0);
			selectedGroups.remove(group);
		}
		adapter.setList(groups);
		mIvallgroup.setVisibility(View.GONE);
		mIvopenGroup.setVisibility(View.GONE);
        mIvonlyGroup.setVisibility(View.GONE);
	}
	/**
	 * Clears only the flags and leaves selectedGroups untouched; confirm rebuilds that list
	 * anyway.
	 */
	public void setUnSelected(){
		for(PrivacyGroup group:groups){
			group.setSelected(0);
		}
		adapter.setList(groups);
	}

	@Override
	public int commonConectResult(String result) {
		return 0;
	}

	@Override
	public int loginResultArrive(String result, Object obj) {
		return 0;
	}

}
