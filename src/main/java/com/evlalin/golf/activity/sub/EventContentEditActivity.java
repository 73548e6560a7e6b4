/*
 * Edits the list of event description items (title plus text) that a caller passes in, and hands
 * back the edited list. Any item whose id is not -1 can be opened for editing in
 * AddEventInstrationActivity, or deleted after a confirmation. A click on the addInstruction view
 * starts the same activity to create a new item. currentIndex is shared state: the tapped position
 * is stored first and read later, when the edit result or the delete confirmation arrives. The
 * list goes back under the "list" extra with RESULT_OK, either from the title save button or from
 * the prompt shown on back when isModify is set.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.BallsInstructionAdapter;
import com.evlalin.golf.bean.BallsInstruction;
import com.evlalin.golf.inf.IConnection;

import java.util.ArrayList;

/**
 * 活动内容配置页面
 */
public class EventContentEditActivity extends BaseActivity implements View.OnClickListener,IConnection,AdapterView.OnItemLongClickListener,AdapterView.OnItemClickListener  {
	private ArrayList<BallsInstruction> list = new ArrayList<BallsInstruction>();
	private ListView mlistview;
	private BallsInstructionAdapter mAdapter;
	private TextView addInstruction;
	/**
	 * Position of the most recently clicked or long-pressed row. Later callbacks use it as the
	 * target for replace and remove.
	 */
	private int currentIndex = 0;
	/**
	 * 是否修改过
	 */
	private boolean isModify = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_content_edit);
		initviews();
		// The save button returns the list whether or not anything changed.
		Button rightbut = (Button) findViewById(R.id.title_right_btn);
		rightbut.setVisibility(View.VISIBLE);
		rightbut.setText("保存");
		rightbut.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra("list", list);
				setResult(RESULT_OK, i);
				finish();
			}
			
		});
		Button backbut = (Button) findViewById(R.id.title_back_butn);
		backbut.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
			
		});
	}
	public void initviews(){
		initTitle("活动内容配置");
		mlistview = (ListView) findViewById(R.id.mlistview);
		mAdapter = new BallsInstructionAdapter(this);
		mlistview.setAdapter(mAdapter);
		mlistview.setOnItemLongClickListener(this);
		mlistview.setOnItemClickListener(this);
		// A missing extra yields null. Null or empty both fall back to four placeholder sections
		// whose title doubles as their text, all with id 1, so they stay editable and deletable.
		list = (ArrayList<BallsInstruction>) getIntent().getSerializableExtra("contents");
		if(list == null || list.size() == 0){
			list = new ArrayList<BallsInstruction>();
			BallsInstruction ins = new BallsInstruction();
			ins.setInstructionTitle("活动介绍");
			ins.setInstructionValue("活动介绍");
			ins.setInstructionId(1L);
			list.add(ins);
			BallsInstruction ins1 = new BallsInstruction();
			ins1.setInstructionTitle("活动流程");
			ins1.setInstructionValue("活动流程");
			ins1.setInstructionId(1L);
			list.add(ins1);
			BallsInstruction ins2 = new BallsInstruction();
			ins2.setInstructionTitle("奖项说明");
			ins2.setInstructionValue("奖项说明");
			ins2.setInstructionId(1L);
			list.add(ins2);
			BallsInstruction ins3 = new BallsInstruction();
			ins3.setInstructionTitle("费用说明");
			ins3.setInstructionValue("费用说明");
			ins3.setInstructionId(1L);
			list.add(ins3);
		}
		// The adapter receives this same list reference, and every later change calls setList
		// again to refresh the rows.
		mAdapter.setList(list);
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.addInstruction){
			Intent i = new Intent(EventContentEditActivity.this,AddEventInstrationActivity.class);
			// Request code 1000 means a new item, which onActivityResult appends.
			startActivityForResult(i, 1000);
		}
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		currentIndex = position;
		BallsInstruction ins = list.get(currentIndex);
		// Items with id -1 are read-only, so no edit screen opens for them.
		if(ins.getInstructionId() == -1L ){
			return;
		}
		Intent i = new Intent(EventContentEditActivity.this,AddEventInstrationActivity.class);
		i.putExtra("instruction", ins);
		startActivityForResult(i, 1001);
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
			long id) {
		currentIndex = position;
		BallsInstruction ins = list.get(currentIndex);
		// Items with id -1 cannot be deleted; returning false reports the long press as not
		// handled.
		if(ins.getInstructionId() == -1L ){
			return false;
		}
		new AlertDialog.Builder(this)
		.setTitle("友情提示")
		.setMessage("是否删除该说明项")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Removes the row recorded in currentIndex by this long press. The dialog is not
				// cancelable, so one of its two buttons must be chosen.
				list.remove(currentIndex);
				isModify = true;
				mAdapter.setList(list);
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		}).setCancelable(false).show();
		return true;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results, or results without data, change nothing, including the modified flag.
		if(resultCode == RESULT_OK){
			if(data != null){
				isModify = true;
				if(requestCode == 1000){
					BallsInstruction ins = (BallsInstruction) data.getSerializableExtra("instruction");
					list.add(ins);
					mAdapter.setList(list);
				}else if(requestCode == 1001){
					BallsInstruction ins = (BallsInstruction) data.getSerializableExtra("instruction");
					list.set(currentIndex, ins);
					mAdapter.setList(list);
				}
			}
		}
	}
	@Override
	public void onBackPressed() {
		// With changes, "是" returns the list the same way the save button does. "取消" finishes
		// without setting a result, so the caller gets RESULT_CANCELED. With no changes, the
		// screen just closes.
		if(isModify){
			new AlertDialog.Builder(this)
			.setTitle("温馨提示")
			.setMessage("是否需要保存活动内容？")
			.setPositiveButton("是", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					Intent i = new Intent();
					i.putExtra("list", list);
					setResult(RESULT_OK, i);
					finish();
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					EventContentEditActivity.this.finish();
				}
			}).setCancelable(false).show();
		}else{
			finish();
		}
		
	}

}
