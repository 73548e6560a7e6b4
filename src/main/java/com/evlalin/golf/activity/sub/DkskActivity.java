/*
 * Shows the live progress of one ball as a list of matches; ballId comes from the intent. Two
 * radio tabs send the same detail request with flag 0 (rad_in) or 1 (rad_out). Replies of type 121
 * and 1211 rebuild datas, which is the list ListViewAdapter draws, and set hole and lefthole for
 * the info line. Each reply's rows are kept only while the radio state it belongs to is selected.
 * The title button confirms and sends endBall, and reply 1038 broadcasts an update and closes the
 * screen. Tapping a row opens MatchResultActivity for that row's matchId.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;

/**
 * 比赛实况
 * 
 */
public class DkskActivity extends BaseActivity implements IConnection,
		View.OnClickListener {

	/**
	 * Message codes that the handler below switches on. Other codes are ignored.
	 */
	private static final int HANDLE_SETINFO1 = 9000;
	private static final int HANDLE_SETINFO2 = 9001;

	TextView info, refreash;
	RadioButton rad_in, rad_out;
	long ballId;
	ListViewAdapter adapter;
	Timer timer;
	Date start;
	/**
	 * The no-argument Handler binds to the Looper of the thread creating the activity, so
	 * handleMessage runs on the UI thread and may touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLE_SETINFO1:
				info.setText("共" + datas.size() + "场比赛，当前打完" + hole + "洞 还剩下"
						+ lefthole + "洞 ");
				// msg.obj must be a Long holding elapsed milliseconds. Example: obj 90000 gives ss
				// 510000, min 8 and sc 30.
				long ss = REFREASH_TIME - (Long) msg.obj;
				long min = ss / (60 * 1000);
				long sc = (ss % (60 * 1000)) / 1000;
				refreash.setText("刷新");
				break;
			case HANDLE_SETINFO2:
				info.setText("正在获取比赛实况数据...");
				break;
			}
		}
	};
	/**
	 * Each row maps the keys content, title, matchId, playMode and playMode2. The adapter reads
	 * this field directly, so changes here must be followed by notifyDataSetChanged.
	 */
	ArrayList<HashMap<String, String>> datas = new ArrayList<HashMap<String, String>>();
	int refreshTime = 30;
	/**
	 * 600000 ms is ten minutes.
	 */
	private static final int REFREASH_TIME = 600000;
	/**
	 * Until the first reply arrives, lefthole is 18 and hole is 0, so the end dialog reports 18
	 * holes left.
	 */
	public int lefthole = 18;
	int hole = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.match_detail_dksk_activity);
		// Defaults to 0 when the extra is absent.
		ballId = getIntent().getLongExtra("ballId", 0);
		initViews();
	}

	public void onShowInMatchSK() {
		info.setText("正在获取比赛实况数据...");
		// Flag 0 belongs to the rad_in tab. Its rows are kept from reply type 1211 while rad_in is
		// checked.
		NetRequestTools.getLiveMatchDetail(this, this, SysModel.getUserInfo()
				.getUserName(), ballId, 0);

	}

	public void onShowOutMatchSK() {
		// Flag 1 belongs to the rad_out tab. Its rows are kept from reply type 121 while rad_in is
		// unchecked.
		NetRequestTools.getLiveMatchDetail(this, this, SysModel.getUserInfo()
				.getUserName(), ballId, 1);
		info.setText("正在获取比赛实况数据...");

	}

	private void initViews() {
		initTitle(getString(R.string.ball_live_info));
		Button btn = (Button) findViewById(R.id.title_right_btn);
		btn.setVisibility(View.VISIBLE);
		btn.setText("结束比赛");
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String str = "";
				// A lefthole of 0 gives the all-done wording. Any other value is shown as the
				// count still to play.
				if (lefthole == 0) {
					str = "18洞已打完是否结束比赛？";
				} else {

					str = "还剩下" + lefthole + "洞未打，是否确认结束比赛？";
				}
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						DkskActivity.this);
				dialog.setTitle("结束比赛").setMessage(str)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The progress indicator is closed when the endBall reply reaches
								// commonConectResult.
								ProgressManager.showProgress(DkskActivity.this,
										"结束比赛");
								NetRequestTools.endBall(DkskActivity.this,
										DkskActivity.this, ballId);
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).setCancelable(false).show();

			}
		});
		info = (TextView) findViewById(R.id.info);
		refreash = (TextView) findViewById(R.id.refreash);
		refreash.setText("刷新");

		rad_in = (RadioButton) findViewById(R.id.rad_inmatch);
		rad_out = (RadioButton) findViewById(R.id.rad_outmatch);
		rad_in.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Only the newly checked button sends a request. The button being unchecked fires
				// with false and is ignored, so switching tabs sends one request.
				if (isChecked) {
					onShowInMatchSK();
				}
			}
		});
		rad_out.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					onShowOutMatchSK();
				}
			}
		});

		refreash.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				info.setText("正在获取比赛实况数据...");
				// The flag follows the current radio state, so refresh reloads the visible tab.
				NetRequestTools.getLiveMatchDetail(DkskActivity.this,
						DkskActivity.this, SysModel.getUserInfo().getUserName(),
						ballId, rad_in.isChecked() ? 0 : 1);

			}
		});

		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// matchId must parse as an integer. An empty string, which a null in the reply
				// becomes, throws NumberFormatException here.
				viewMatchId(Integer.valueOf(datas.get(position).get("matchId")),
						datas.get(position).get("title"));
			}
		});
		adapter = new ListViewAdapter(this);
		listView.setAdapter(adapter);

		// The initial load uses whichever radio the layout checks, and it is sent after the
		// listeners are attached.
		NetRequestTools.getLiveMatchDetail(DkskActivity.this, this, SysModel
				.getUserInfo().getUserName(), ballId, rad_in.isChecked() ? 0
				: 1);

	}

	public void viewMatchId(int id, String info) {
		Intent i = new Intent(DkskActivity.this, MatchResultActivity.class);
		i.putExtra("ballId", ballId);
		i.putExtra("matchId", id);
		startActivity(i);
	}

	class ListViewAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		Context context;
		int iCount = 0;

		public ListViewAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return datas.size();
		}

		public Object getItem(int position) {
			return datas.get(position);
		}

		public long getItemId(int position) {
			// The row position doubles as its id.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			HashMap<String, String> parent1 = datas.get(position);
			// Rows are recycled, so setRowData must reset every view state it touches, including
			// height and visibility.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.match_detail_dksk_item3,
						null);
			}
			setRowData(parent1, convertView);
			return convertView;
		}

		public void setRowData(final HashMap<String, String> parent1,
				View convertView) {
			TextView playModel = (TextView) convertView
					.findViewById(R.id.playmodel);
			TextView title = (TextView) convertView.findViewById(R.id.title);
			TextView content = (TextView) convertView.findViewById(R.id.info);
			if (parent1.get("content") == null
					|| parent1.get("content").length() == 0) {
				// An empty content collapses the text view to zero height and hides it.
				content.getLayoutParams().height = 0;
				content.setVisibility(View.INVISIBLE);
			} else {
				// Fresh MATCH_PARENT/WRAP_CONTENT params undo the zero height a recycled row may
				// carry from an earlier empty item.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				content.setLayoutParams(lp);
				// Gives non-empty content a minimum of 60dp, converted to pixels for this screen.
				content.setMinHeight(CommonTool.dip2px(DkskActivity.this, 60));
				content.setVisibility(View.VISIBLE);
			}
			playModel.setText(parent1.get("playMode2"));
			title.setText(parent1.get("title"));
			content.setText(parent1.get("content"));
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void commonConectResult(String result, int requestType) {
		ProgressManager.closeProgress();
		if (result == null || result.length() == 0)
			return;
		// Turns JSON nulls into empty strings, so getString returns "" instead of null. This keeps
		// the toString call and the content check from hitting null.
		result = result.replace(":null", ":\"\"");
		JSONObject json = null;

		try {
			json = (JSONObject) JSONObject.parse(result);

			// The code is compared as text and ignoring case. datas is cleared before the type is
			// checked, so a 1038 reply and a reply for the tab not shown also empty it. For
			// example, a 121 reply that arrives while rad_in is checked leaves zero rows and shows
			// 0 matches.
			if (json.get("code").toString().equalsIgnoreCase("100")) {
				datas.clear();
				if (requestType == 121) {
					hole = json.getIntValue("hole");
					lefthole = json.getIntValue("leftHole");
					JSONArray array = json.getJSONArray("info");
					for (int i = 0; i < array.size(); i++) {
						JSONObject oo = array.getJSONObject(i);
						HashMap<String, String> item = new HashMap<String, String>();
						item.put("content", oo.getString("content"));
						item.put("title", oo.getString("title"));
						item.put("matchId", oo.getString("matchId").toString());
						item.put("playMode", oo.getString("playMode"));
						// The label is the 1-based array position, so i 0 shows 【1】.
						item.put("playMode2", "【" + (i + 1) + "】");
						if (!rad_in.isChecked())
							datas.add(item);
					}
					lefthole = json.getIntValue("leftHole");
					info.setText("共" + datas.size() + "场比赛，当前打完" + hole + "洞 还剩下"
							+ lefthole + "洞 ");
					refreash.setText("刷新");
					adapter.notifyDataSetChanged();
				} else if (requestType == 1211) {
					hole = json.getIntValue("hole");
					lefthole = json.getIntValue("leftHole");
					JSONArray array = json.getJSONArray("info");
					for (int i = 0; i < array.size(); i++) {
						JSONObject oo = array.getJSONObject(i);
						HashMap<String, String> item = new HashMap<String, String>();
						item.put("content", oo.getString("content"));
						item.put("title", oo.getString("title"));
						item.put("matchId", oo.getString("matchId").toString());
						item.put("playMode", oo.getString("playMode"));
						item.put("playMode2", "【" + (i + 1) + "】");
						if (rad_in.isChecked())
							datas.add(item);
					}
					lefthole = json.getIntValue("leftHole");
					info.setText("共" + datas.size() + "场比赛，当前打完" + hole + "洞 还剩下"
							+ lefthole + "洞 ");
					refreash.setText("刷新");

					adapter.notifyDataSetChanged();
				} else if (requestType == 1038) {
					// Other screens listening for this action can refresh their ball data before
					// this screen closes.
					this.sendBroadcast(new Intent("com.evlalin.ball.update"));
					ToastManager.showToastInLongBottom(DkskActivity.this, "比赛已结束");
					finish();
				}

			} else {
				// On a non-"100" code, rows are cleared only if the reply matches the selected
				// tab. The info line is still rewritten in either case.
				if (requestType == 1211) {
					if (rad_in.isChecked()) {
						datas.clear();
						adapter.notifyDataSetChanged();
					}
				} else if (requestType == 121) {
					if (!rad_in.isChecked()) {
						datas.clear();
						adapter.notifyDataSetChanged();
					}
				}
				// getIntValue yields 0 for a missing key. A failure reply without these fields
				// therefore sets lefthole to 0, and the end dialog then says all 18 holes are
				// done.
				hole = json.getIntValue("hole");
				lefthole = json.getIntValue("leftHole");
				info.setText("共" + datas.size() + "场比赛，当前打完" + hole + "洞 还剩下"
						+ lefthole + "洞 ");
				refreash.setText("刷新");

			}
		} catch (Exception e) {
		}
	}

	@Override
	public int commonConectResult(String result) {
		return 0;
	}

	@Override
	public int loginResultArrive(String result, Object sourceObject) {
		return 0;
	}
}
