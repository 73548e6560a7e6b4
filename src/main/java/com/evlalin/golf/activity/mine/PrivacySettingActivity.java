/*
 * Lets the user choose who may see one profile item, identified by the intent's "type" value, and
 * saves that choice to the server. The intent supplies the current scope codes, the user's groups
 * and the type. The visibility of four checkmark ImageViews, plus each group's 0/1 selected flag,
 * holds the on-screen selection. The "none" and "only" rows clear everything else and save at once
 * through NetRequestTools.setPesonOpenScope. The friend, all-groups and per-group picks can be
 * combined, and they are saved together when the title-bar confirm button is pressed. A reply with
 * code "100" for request code 1084 closes the screen.
 */
package com.evlalin.golf.activity.mine;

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
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PrivacySettingActivity extends BaseActivity implements
		IConnection,View.OnClickListener,AdapterView.OnItemClickListener{
	
	/**
	 * Scope codes as strings, replaced by the "selectedTypes" extra in onCreate; fullView iterates
	 * it with no null check, so callers must pass that extra.
	 */
	private  List<String> 			 selectedTypes = new ArrayList<String>();
	private  ListView 				 mlistview;
	private  PrivacyGroupAdapter     adapter;
	/**
	 * Replaced by the "groups" extra; fullView swaps a null for an empty list, and each group's
	 * selected flag is the per-group state that the adapter shows and onClick reads.
	 */
	private  List<PrivacyGroup> 	      groups = new ArrayList<PrivacyGroup>();
	/**
	 * Copied into every JSON object sent to the server; it is 0 when the extra is absent.
	 */
	private  int                     type;
	/**
	 * Checkmarks whose VISIBLE/GONE state is the selection itself; onClick reads that state back
	 * when building the request.
	 */
	private  ImageView               mIvnone,mIvonly,mIvfriend,mIvallgroup;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_privacy);
		selectedTypes =  (List<String>)getIntent().getSerializableExtra("selectedTypes");
		groups        =  (List<PrivacyGroup>)getIntent().getSerializableExtra("groups");
		type           = getIntent().getIntExtra("type", 0);
		// The order matters because fullView uses the ImageViews and the adapter that initView
		// creates.
		initView();
		fullView();

	}

	public void initView(){
		initTitle("隐私设置");
		Button title_right_btn = (Button) findViewById(R.id.title_right_btn);
		title_right_btn.setVisibility(View.VISIBLE);
		title_right_btn.setText("确定");
		title_right_btn.setOnClickListener(this);
		mlistview = (ListView)findViewById(R.id.mlistview);
		adapter   = new PrivacyGroupAdapter(this);
		mlistview.setAdapter(adapter);
		mlistview.setOnItemClickListener(this);
		mIvnone = (ImageView)findViewById(R.id.mIvnone);
		mIvonly = (ImageView)findViewById(R.id.mIvonly);
		mIvfriend = (ImageView)findViewById(R.id.mIvfriend);
		mIvallgroup = (ImageView)findViewById(R.id.mIvallgroup);
		findViewById(R.id.none).setOnClickListener(this);
		findViewById(R.id.only).setOnClickListener(this);
		findViewById(R.id.friend).setOnClickListener(this);
		findViewById(R.id.allgroup).setOnClickListener(this);
	}
	
	/**
	 * Shows one checkmark per known code and ignores any other code; for example, ["3","1"] shows
	 * the friend and all-groups checkmarks.
	 */
	public void fullView(){
		for(String s:selectedTypes){
			if("0".equals(s)){
				mIvnone.setVisibility(View.VISIBLE);//不对外公布
			} else if("4".equals(s)){
				mIvonly.setVisibility(View.VISIBLE);//仅本人可见
			} else if("3".equals(s)){
				mIvfriend.setVisibility(View.VISIBLE);//加为好友后可见
			} else if("1".equals(s)){
				mIvallgroup.setVisibility(View.VISIBLE);//所有群组的成员可见
			}
		}
		if(groups==null){
			groups = new ArrayList<PrivacyGroup>();
		}
		adapter.setList(groups);
	}
	
	@Override
	public void commonConectResult(String result, int requstCode) {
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
				// Confirm sends only the combinable options, because "none" and "only" were
				// already sent when clicked. With friend checked and group A selected, the array
				// becomes [{type,scope:3},{type,scope:2,groups:[{groupNo:A}]}].
				JSONArray array = new JSONArray();
				if(mIvfriend.getVisibility()==View.VISIBLE){
					org.json.JSONObject object = new org.json.JSONObject();
					object.put("type", type);
					object.put("scope", 3);
					array.put(object);
				}
				if(mIvallgroup.getVisibility()==View.VISIBLE){
					org.json.JSONObject object = new org.json.JSONObject();
					object.put("type", type);
					object.put("scope", 1);
					array.put(object);
				}
				org.json.JSONObject object = new org.json.JSONObject();
				object.put("type", type);
				object.put("scope", 2);
				JSONArray  gArray = new JSONArray();
				for(int i=0;i<groups.size();i++){
					PrivacyGroup  group = groups.get(i);
					org.json.JSONObject  obj = new org.json.JSONObject();
					if(group.getSelected()==1){
						obj.put("groupNo", group.getGroupno());
						gArray.put(obj);
					}
				}
				object.put("groups", gArray);
				// The scope-2 object is added only when at least one group is selected, so an
				// empty group list is never sent.
				if(gArray.length()>0){
					array.put(object);
				}
				NetRequestTools.setPesonOpenScope(this, this, array);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case R.id.none:
			// Exclusive option: it clears the other checkmarks and every group flag, then
			// immediately sends a single {type, scope 0} object.
			mIvnone.setVisibility(View.VISIBLE);//不对外公布
            mIvonly.setVisibility(View.GONE);
            mIvfriend.setVisibility(View.GONE);
            mIvallgroup.setVisibility(View.GONE);
            setUnSelected();
			try {
				JSONArray array = new JSONArray();
				org.json.JSONObject object = new org.json.JSONObject();
				object.put("type", type);
				object.put("scope", 0);
				array.put(object);
				NetRequestTools.setPesonOpenScope(this, this, array);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case R.id.only:
			// Same pattern as "none", with scope 4.
			mIvnone.setVisibility(View.GONE);//不对外公布
            mIvonly.setVisibility(View.VISIBLE);
            mIvfriend.setVisibility(View.GONE);
            mIvallgroup.setVisibility(View.GONE);
            setUnSelected();
			try {
				JSONArray array = new JSONArray();
				org.json.JSONObject object = new org.json.JSONObject();
				object.put("type", type);
				object.put("scope", 4);
				array.put(object);
				NetRequestTools.setPesonOpenScope(this, this, array);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case R.id.friend:
			// Toggles friend and clears only the exclusive options, so group picks and all-groups
			// stay; nothing is sent until confirm.
			mIvnone.setVisibility(View.GONE);//不对外公布
            mIvonly.setVisibility(View.GONE);
            if(mIvfriend.getVisibility()==View.VISIBLE){
            	mIvfriend.setVisibility(View.GONE);
            }else{
            	mIvfriend.setVisibility(View.VISIBLE);
            }
			break;
		case R.id.allgroup:
			// Toggling all-groups also clears the individual group flags, so all-groups and
			// specific groups are never both selected.
			mIvnone.setVisibility(View.GONE);//不对外公布
            mIvonly.setVisibility(View.GONE);
            if(mIvallgroup.getVisibility()==View.VISIBLE){
            	mIvallgroup.setVisibility(View.GONE);
            }else{
            	mIvallgroup.setVisibility(View.VISIBLE);
            }
            setUnSelected();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes groups directly. The flag is flipped and the list redrawn, and
		// none, only and all-groups are cleared while friend is kept.
		PrivacyGroup group = groups.get(position);
		if(group.getSelected()==0){
			group.setSelected(1);
		}else{
			group.setSelected(0);
		}
 		adapter.setList(groups);
		mIvnone.setVisibility(View.GONE);//不对外公布
        mIvonly.setVisibility(View.GONE);
        mIvallgroup.setVisibility(View.GONE);
	}
	/**
	 * Resets every group flag to 0 and refreshes the list; the checkmarks are left to the caller.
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
