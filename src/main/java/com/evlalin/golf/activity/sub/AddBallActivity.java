/*
 * Edits one group of a round, chosen by the intent's "index", filling up to four player slots from
 * a pool of candidate players. getIntentParams loads the round and the pool and drops players
 * already placed elsewhere; initPageViews empties the four slots and must run before
 * fullPageViews, which refills them from the group's current players. Picking a pool item moves it
 * into the first empty slot and appends it to group.getPlayers(); tapping a filled avatar moves it
 * back. Confirming, whether from the finish button or from back with changes, sends the whole
 * round through NetRequestTools.confirmRound, and a success reply under code 1066 closes the
 * screen and broadcasts the updated round.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.EventSelectPlayerAdapter;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfBallsGroup;
import com.evlalin.golf.bean.GolfBallsRound;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.widget.dynamicgrid.DynamicGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddBallActivity extends BaseActivity implements View.OnClickListener {
	private TextView mTvname;
	private GolfBalls balls;
	/**
	 * bean1 to bean4 hold the players in the four on-screen slots; null marks an empty slot that
	 * the next pick may fill.
	 */
	private GolfPlayerBean bean1; 
	private GolfPlayerBean bean2; 
	private GolfPlayerBean bean3; 
	private GolfPlayerBean bean4; 
	private GolfPlayerBean currentBean;
	private GolfBallsRound round;
	private GolfBallsGroup group;
	private AvatarView playerImage1, playerImage2,playerImage3, playerImage4;
	private TextView playerName1,playerName2,playerName3,playerName4;
	private int index;
	private DynamicGridView lv;
	private EventSelectPlayerAdapter adapter;
	private EditText filter;
	private ArrayList<GolfPlayerBean> allSelected = new ArrayList<GolfPlayerBean>();
	private ArrayList<GolfPlayerBean> list = new ArrayList<GolfPlayerBean>();
	private ArrayList<GolfPlayerBean> filterPlayers = new ArrayList<GolfPlayerBean>();
	/**
	 * Set by any pick or removal; onBackPressed uses it to decide whether to offer submitting
	 * before leaving.
	 */
	private boolean ischange = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addball);
		getIntentParams();
		initView();
	}

	public void getIntentParams() {
		// Defaults to 0, the first group, when no index is passed.
		index = this.getIntent().getIntExtra("index", 0);
		balls = (GolfBalls) this.getIntent().getSerializableExtra("balls");
		round = (GolfBallsRound) this.getIntent().getSerializableExtra("round");
		allSelected = (ArrayList<GolfPlayerBean>) this.getIntent().getSerializableExtra("allSelectedList");
		list = balls.getBallsPlayers();
		// Players already placed in other groups are removed from the pool by user name, so the
		// same player cannot be placed twice.
		if(allSelected != null){
			removeseleced(list, allSelected);
		}
	}
	
	
	/**
	 * Slots are filled in the group's list order. Any players past the fourth get no slot, because
	 * only j values 0 to 3 have a branch.
	 */
	public void fullPageViews(int position) {
		group = round.getGroup().get(position);
		// position is zero-based, so position 0 is shown as group 1.
		mTvname.setText("第" + (position + 1) + "组");
		List<GolfPlayerBean> gps = group.getPlayers();
		for (int j = 0; j < gps.size(); j++) {
			if(j == 0){
				bean1 = gps.get(j);
				// A tourist avatar gets group 3 and anyone else group 0; group 4 is what
				// initPageViews and onClick use for an empty slot.
				if( bean1.getIsTourist() == 1){
					playerImage1.setGroup(3);
				}else{
					playerImage1.setGroup(0);
				}
				playerImage1.setAvatarUrl(bean1.getLogo());
				playerName1.setVisibility(View.VISIBLE);
				playerName1.setText(bean1.getNickName());
			}else if(j == 1){
				bean2 = gps.get(j);
				if( bean2.getIsTourist() == 1){
					playerImage2.setGroup(3);
				}else{
					playerImage2.setGroup(0);
				}
				playerImage2.setAvatarUrl(bean2.getLogo());
				playerName2.setVisibility(View.VISIBLE);
				playerName2.setText(bean2.getNickName());
			}else if(j == 2){
				bean3 = gps.get(j);
				if( bean3.getIsTourist() == 1){
					playerImage3.setGroup(3);
				}else{
					playerImage3.setGroup(0);
				}
				playerImage3.setAvatarUrl(bean3.getLogo());
				playerName3.setVisibility(View.VISIBLE);
				playerName3.setText(bean3.getNickName());
			}else if(j == 3){
				bean4 = gps.get(j);
				if( bean4.getIsTourist() == 1){
					playerImage4.setGroup(3);
				}else{
					playerImage4.setGroup(0);
				}
				playerImage4.setAvatarUrl(bean4.getLogo());
				playerName4.setVisibility(View.VISIBLE);
				playerName4.setText(bean4.getNickName());
			}
		}
	
	}

    public void removeseleced(ArrayList<GolfPlayerBean> list,ArrayList<GolfPlayerBean> selectedps ){
    	
    	// Removal goes through the iterator because removing from the list inside a for-each loop
    	// would throw ConcurrentModificationException.
    	Iterator<GolfPlayerBean> it = list.iterator();
		while (it.hasNext()) {
			GolfPlayerBean bean = it.next();
			if(exist(selectedps, bean.getUserName())){
				it.remove();
			}
		}
    	
    }
    public void removePlayer(List<GolfPlayerBean> playersList,
			GolfPlayerBean stbean ) {

		// ischange is set even when no entry matches the user name.
		ischange = true;

		Iterator<GolfPlayerBean> it = playersList.iterator();
		while (it.hasNext()) {
			GolfPlayerBean bean = it.next();
			// Every entry with a matching user name is removed, not only the first.
			if(stbean.getUserName().equals(bean.getUserName())){
				it.remove();
			}
		}

	}
	public boolean exist(ArrayList<GolfPlayerBean> selectedPlayers,String userName){
		boolean flag = false;
		// Returns true at the first user-name match and false for an empty selection list.
		for (GolfPlayerBean stbean : selectedPlayers) {
			if (userName.equals(stbean.getUserName())) {
				flag = true;
				break;
			}
		}
		return flag;
	}
	/**
	 * Clears the slot fields and resets all four avatars to the empty look and the names to blank,
	 * so fullPageViews starts from empty slots.
	 */
	public void initPageViews(int position) {
		bean1 = null;
		bean2 = null;
		bean3 = null;
		bean4 = null;
		
		group = round.getGroup().get(position);
		
		mTvname = (TextView) findViewById(R.id.mTvname);
		playerImage1 = (AvatarView)findViewById(R.id.playerImage1);
		playerImage2 = (AvatarView)findViewById(R.id.playerImage2);
		playerImage3 = (AvatarView)findViewById(R.id.playerImage3);
		playerImage4 = (AvatarView)findViewById(R.id.playerImage4);
		playerImage1.setGroup(4);
		playerImage2.setGroup(4);
		playerImage3.setGroup(4);
		playerImage4.setGroup(4);
		playerImage1.setOnClickListener(this);
		playerImage2.setOnClickListener(this);
		playerImage3.setOnClickListener(this);
		playerImage4.setOnClickListener(this);
		playerName1 = (TextView)findViewById(R.id.playerName1);
		playerName2 = (TextView)findViewById(R.id.playerName2);
		playerName3 = (TextView)findViewById(R.id.playerName3);
		playerName4 = (TextView)findViewById(R.id.playerName4);
		playerName1.setText("");
		playerName2.setText("");
		playerName3.setText("");
		playerName4.setText("");
	}

	public void initView(){
		initTitle("编辑分组");
		filter = (EditText) findViewById(R.id.filter);
		findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setText("") fires the text watcher, which on empty text puts the full pool back
				// into the adapter.
				TDevice.hideSoftKeyboard(filter);
				findViewById(R.id.iv_clear).setVisibility(View.GONE);
				filter.setText("");
				filterPlayers.clear();
				findViewById(R.id.iv_clear).setVisibility(View.GONE);
			}
		});

		filter.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Non-empty text narrows the grid through doFilter; empty text restores the whole
				// pool.
				if (!TextUtils.isEmpty(s)) {
					doFilter(s.toString());
					findViewById(R.id.iv_clear).setVisibility(View.VISIBLE);
				} else {
					filterPlayers.clear();
					findViewById(R.id.iv_clear).setVisibility(View.GONE);
					adapter.set(list);
				}
			}
		});

		int i = index;

		initPageViews(i);
		fullPageViews(i);


		lv = (DynamicGridView) findViewById(R.id.playersListView);

		adapter = new EventSelectPlayerAdapter(AddBallActivity.this, list, 5);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Ignores taps when the grid shows nothing, for example when the filter matches no
				// one.
				if (adapter.getCount() == 0)
					return;

				currentBean = (GolfPlayerBean) adapter.getItem(position);
				// Items without a nickname cannot be placed into a slot.
				if (currentBean.getNickName() == null) {
					return;
				}

				// The pick goes to the first empty slot in order. Example: with slots 1 and 3
				// filled and slot 2 cleared, the next pick lands in slot 2. With all four filled
				// the tap places no one, but the filter is still cleared below.
				if (bean1 == null) {
					bean1 = currentBean;
					if( bean1.getIsTourist() == 1){
						playerImage1.setGroup(3);
					}else{
						playerImage1.setGroup(0);
					}
					playerImage1.setAvatarUrl(bean1.getLogo());
					playerName1.setVisibility(View.VISIBLE);
					playerName1.setText(bean1.getNickName());
					// The player leaves the backing pool by user name and leaves the adapter's
					// displayed items too, which may be the filtered list.
					removePlayer(list, currentBean);

					adapter.remove(currentBean);
					
					group.getPlayers().add(currentBean);
					ischange = true;

				} else if (bean2 == null) {
					bean2 = currentBean;
					if( bean2.getIsTourist() == 1){
						playerImage2.setGroup(3);
					}else{
						playerImage2.setGroup(0);
					}
					playerImage2.setAvatarUrl(bean2.getLogo());
					playerName2.setVisibility(View.VISIBLE);
					playerName2.setText(bean2.getNickName());
					removePlayer(list, currentBean);
					
					adapter.remove(currentBean);
					
					group.getPlayers().add(currentBean);
					ischange = true;

				} else if (bean3 == null) {
					bean3 = currentBean;
					if( bean3.getIsTourist() == 1){
						playerImage3.setGroup(3);
					}else{
						playerImage3.setGroup(0);
					}
					playerImage3.setAvatarUrl(bean3.getLogo());
					playerName3.setVisibility(View.VISIBLE);
					playerName3.setText(bean3.getNickName());
					removePlayer(list, currentBean);
					adapter.remove(currentBean);
					group.getPlayers().add(currentBean);
					ischange = true;

				} else if (bean4 == null) {
					bean4 = currentBean;
					
					if( bean4.getIsTourist() == 1){
						playerImage4.setGroup(3);
					}else{
						playerImage4.setGroup(0);
					}
					playerImage4.setAvatarUrl(bean4.getLogo());
					playerName4.setVisibility(View.VISIBLE);
					playerName4.setText(bean4.getNickName());
					removePlayer(list, currentBean);
					adapter.remove(currentBean);

					group.getPlayers().add(currentBean);
					ischange = true;

				}
				// Clearing the filter after each pick lets the watcher show the full pool again
				// when a filter was typed.
				filter.setText("");
			}
		});

		final TextView finish = (TextView) findViewById(R.id.finish);
		finish.setText("确认所有分组并产生球局");
		finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new AlertDialog.Builder(AddBallActivity.this).setTitle("确认分组")
						.setMessage("是否确定分组信息上传服务器？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The static flag on EventRoundAddActivity is set true before
								// sending, and the cancel button resets it to false.
								EventRoundAddActivity.ischange = true;
								NetRequestTools.confirmRound(
										AddBallActivity.this,
										AddBallActivity.this, round);
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								EventRoundAddActivity.ischange = false;
							}
						}).show();

			}
		});

		((Button) findViewById(R.id.title_back_butn)).
				setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AddBallActivity.this.onBackPressed();
					}
				});
	}
	@Override
	public void onClick(View v) {
		// Tapping a filled avatar sends the player back to the end of the pool, removes them from
		// the group and shows the full pool, even while filter text is present. Tapping an empty
		// slot does nothing.
		switch (v.getId()) {
		case R.id.playerImage1:
			if (bean1 != null) {
				playerImage1.setGroup(4);
				playerName1.setVisibility(View.GONE);
				list.add(bean1);
				removePlayer(group.getPlayers(), bean1);
				adapter.set(list);
				bean1 = null;
			}
			break;

		case R.id.playerImage2:
			if (bean2 != null) {
				playerImage2.setGroup(4);
				playerName2.setVisibility(View.GONE);
				list.add(bean2);
				removePlayer(group.getPlayers(), bean2);
				adapter.set(list);
				bean2 = null;
			}
			break;
		case R.id.playerImage3:
			if (bean3 != null) {
				playerImage3.setGroup(4);
				playerName3.setVisibility(View.GONE);
				list.add(bean3);
				removePlayer(group.getPlayers(), bean3);
				adapter.set(list);
				bean3 = null;
			}
			break;

		case R.id.playerImage4:
			if (bean4 != null) {
				playerImage4.setGroup(4);
				playerName4.setVisibility(View.GONE);
				list.add(bean4);
				removePlayer(group.getPlayers(), bean4);
				adapter.set(list);
				bean4 = null;
			}
			break;

		}
		
	}

	@Override
	public void commonConectResult(String result, int requestCode) {
		ProgressManager.closeProgress();
		// An empty reply shows a network failure toast; the progress dialog is closed first in
		// either case.
		if (result.equals("")) {
			ToastManager.showToastInLongBottom(AddBallActivity.this,
					"网络请求失败");
		} else {
			JSONObject json = JSONObject.parseObject(result);
			switch (requestCode) {

			case 1066: // 确认球局信息
				// Only code "100" closes the screen and broadcasts the round; other codes leave
				// the user on this screen.
				if ("100".equals(json.getString("code"))) {
					finish();
					ToastManager.showToastInLongBottom(AddBallActivity.this,
							"分组保存成功");

					Intent intent = new Intent(
							"com.pk.golf.personplayballs.uround");
					intent.putExtra("round", round);
					sendBroadcast(intent);
				}
				break;
			}
		}
	}

	private void doFilter(String s) {
		filterPlayers.clear();
		// Matching is a case-insensitive substring test on the nickname, so "ab" matches "Abc";
		// entries with no nickname are skipped.
		for (GolfPlayerBean bean : list) {
			if (bean.getNickName() == null) {
				continue;
			}
			String halfmatcher1 = bean.getNickName().toUpperCase();

			if (halfmatcher1.contains(s.toUpperCase())) {
				filterPlayers.add(bean);
			}
		}
		
		adapter.set(filterPlayers);
	}
	

	@Override
	public void onBackPressed() {

		// With unsent changes the user is asked first. Confirming sends the round but does not
		// close the screen here, since closing happens when the 1066 reply reports success.
		// Cancelling closes without sending.
		if (ischange) {

			new AlertDialog.Builder(AddBallActivity.this).setTitle("退出确认")
					.setMessage("您分组信息尚未提交服务器，是否提交？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							EventRoundAddActivity.ischange = true;
							NetRequestTools.confirmRound(
									AddBallActivity.this,
									AddBallActivity.this, round);
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							EventRoundAddActivity.ischange = false;
							AddBallActivity.this.finish();
						}
					}).show();
		} else {
			EventRoundAddActivity.ischange = false;
			super.onBackPressed();
		}
	}
}
