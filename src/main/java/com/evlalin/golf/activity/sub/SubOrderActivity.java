/*
 * Lets a user book or edit a golf tee-time order of up to four players, with a fee shown for each
 * player and a total for the order. Server replies all come back through commonConectResult, keyed
 * by urlflag. The guest-type list arrives first, then a follow-up request loads the tee-time info,
 * and fullViews builds one order row from it. The plus, minus and player-tap listeners change
 * currentOrderBean's player list and leftNum, then call showPlayerView. showPlayerView redraws the
 * rows through fillOrdreView and asks again for every fee. Before any change to the list,
 * keepTypedNames saves the names typed so far, because fillOrdreView rewrites every name field
 * from the player objects.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.ClubStaticData;
import com.evlalin.golf.bean.OrderBean;
import com.evlalin.golf.bean.TeeTimePlayerBean;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SubOrderActivity extends BaseActivity {

	/**
	 * The one inflated order row; fillOrdreView, keepTypedNames and the save handler all look up
	 * their fields inside it.
	 */
	private View orderView;
	private TextView peoples;
	private ImageView member_list1;
	private ImageView member_list2;
	private ImageView member_list3;
	private ImageView member_list4;
	private TextView money;
	private TextView teeTimeDesc;
	private TextView showDateTime;
	/**
	 * Taken from the tee-time info reply and sent back unchanged with submitOrder.
	 */
	private String version;
	private TextView courseName;
	private Button save;
	private TextView plus;
	private TextView minus;
	private String instId;
	private ViewGroup body;
	private String clubId;
	private String courseId;
	/**
	 * The booker name from the tee-time info reply; used as book man and contact name for any
	 * order created on this screen.
	 */
	private String bookMan_;
	/**
	 * The order being edited. Every listener reads and changes its player list, whose order
	 * matches rows 1 to 4.
	 */
	private OrderBean currentOrderBean;
	/**
	 * Player count read from the "N人" label by the plus listener; onActivityResult also writes it.
	 */
	private int count;
	/**
	 * Player slots still free at this tee time. Each added player takes one and each removed
	 * player gives one back; plus only acts while it is above zero.
	 */
	private int leftNum;
	/**
	 * Number of players the loaded order had. It stays 0 for a new order, so the result extra
	 * "number" is the change in headcount.
	 */
	private int oldNum;
	private int oldLeftNum;
	/**
	 * Count of fee requests still open for each of the four rows; commonConectResult uses it to
	 * keep only the newest reply.
	 */
	private int[] pendingFees = new int[4];
	/**
	 * Index 0 is always the local member entry that initViews adds; the server's guest types are
	 * appended after it, so position 0 in the type dialog means "pick a club member".
	 */
	private ArrayList<ClubStaticData> clubStaticDatas = new ArrayList<ClubStaticData>();

	private List<OrderBean> orders = new ArrayList<OrderBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_submit_order);
		initTitle("提交订单");
		initViews();
		// Defaults to 4 free slots when the caller passes no leftNum.
		instId = getIntent().getStringExtra("instId");
		clubId = getIntent().getStringExtra("clubId");
		leftNum = oldLeftNum = getIntent().getIntExtra("leftNum", 4);
		courseId = getIntent().getStringExtra("courseId");
		// The guest-role reply adds to clubStaticDatas and then requests the tee-time info, so the
		// type names are known before any row is drawn.
		NetRequestTools.queryClubStaticData(this, this, clubId, "guest_role");
	}

	public void initViews() {
		save = (Button) findViewById(R.id.save);
		save.setOnClickListener(this);
		courseName = (TextView) findViewById(R.id.courseName);
		showDateTime = (TextView) findViewById(R.id.showDateTime);
		teeTimeDesc = (TextView) findViewById(R.id.teeTimeDesc);
		money = (TextView) findViewById(R.id.money);
		body = (ViewGroup) findViewById(R.id.body);

		// Added before any server data, so the member entry always stays first in the type list.
		ClubStaticData data = new ClubStaticData();
		data.setDataValue("会员");
		clubStaticDatas.add(data);

	}

	/**
	 * Builds the single order row. With no existing order it starts a new OrderBean for the
	 * booker. Otherwise it edits the first returned order, records its headcount in oldNum and
	 * shows a cancel-order button.
	 */
	public void fullViews() {
		if (orders.size() == 0) {
			addView(orderView = LayoutInflater.from(this).inflate(R.layout.view_order, null), 0,
					SysModel.getUserInfo().getUserName(), null);
			save.setText("确认并预订");
			currentOrderBean = new OrderBean();
			currentOrderBean.setBookMan(bookMan_);
			currentOrderBean.setPhoneNo(SysModel.getUserInfo().getPhoneNo());
			currentOrderBean.setName(bookMan_);
			// In this branch oldNum is still 0, so the call below runs showPlayerView with the
			// same count.
			showPlayerView(orderView, 0);
		} else {

			// Only the first order is edited; any others in the list are not shown.
			currentOrderBean = orders.get(0);
			oldNum = currentOrderBean.getPlayers().size();
			
			addView(orderView = LayoutInflater.from(this).inflate(R.layout.view_order, null), 0,
					SysModel.getUserInfo().getUserName(), currentOrderBean);
			save.setText("确认修改");

			Button cancel = (Button) findViewById(R.id.title_right_btn);
			cancel.setVisibility(View.VISIBLE);
			cancel.setText("取消订单");
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(SubOrderActivity.this).setTitle("温馨提示").setMessage("确定取消订单吗？")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The cancel reply (urlflag 1337) closes the screen and
									// reports a negative headcount.
									NetRequestTools.cancelTeeTimeOrder(SubOrderActivity.this, SubOrderActivity.this,
											currentOrderBean.getOrderId());
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).setCancelable(false).create().show();
				}
			});

		}

		// Fills the rows and requests the fees for the players already on the order.
		showPlayerView(orderView, oldNum);
	}

	/**
	 * Wires the row's member images and its plus and minus buttons to listeners tied to this row,
	 * then inserts it just before the body's last child. If body is empty the index is -1, which
	 * ViewGroup treats as "append".
	 */
	private void addView(final View oder, int i, String name, OrderBean orderBean) {
		plus = (TextView) oder.findViewById(R.id.plus);
		minus = (TextView) oder.findViewById(R.id.minus);
		
		member_list1 = (ImageView) oder.findViewById(R.id.member_list1);
		member_list2 = (ImageView) oder.findViewById(R.id.member_list2);
		member_list3 = (ImageView) oder.findViewById(R.id.member_list3);
		member_list4 = (ImageView) oder.findViewById(R.id.member_list4);

		// The numbers are 1-based slots; the listener removes player index - 1.
		member_list1.setOnClickListener(new MemberSelectOnClickListener(oder,1));
		member_list2.setOnClickListener(new MemberSelectOnClickListener(oder,2));
		member_list3.setOnClickListener(new MemberSelectOnClickListener(oder,3));
		member_list4.setOnClickListener(new MemberSelectOnClickListener(oder,4));
		
		plus.setOnClickListener(new PlusOnClickListener(oder));
		minus.setOnClickListener(new MinusOnClickListener(oder));
		
		body.addView(oder, body.getChildCount() - 1);
	}

	// 成员选择
	class MemberSelectOnClickListener implements View.OnClickListener {

		View view;
		int index;

		public MemberSelectOnClickListener(View view, int i) {
			this.view = view;
			index =i;
		}

		@Override
		public void onClick(View v) {
			new AlertDialog.Builder(SubOrderActivity.this).setTitle("温馨提示").setMessage("确定删除该球员吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
									keepTypedNames();
									// The removed player's slot goes back to the free count.
									leftNum++;
									currentOrderBean.getPlayers().remove(index - 1);
									showPlayerView(orderView, currentOrderBean.getPlayers().size());
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).setCancelable(false).create().show();
		}
	}
	
	/**
	 * Redraws the row from currentOrderBean. It first hides all four player rows, then shows one
	 * row per player, up to four. Non-member rows stay editable; member rows are locked because
	 * their names come from the member picker. A null fee shows an empty price. Any visibility set
	 * earlier by showPlayerView is overridden here.
	 */
	private void fillOrdreView() {
		EditText personName1 = (EditText) orderView.findViewById(R.id.person1);
		EditText personName2 = (EditText) orderView.findViewById(R.id.person2);
		EditText personName3 = (EditText) orderView.findViewById(R.id.person3);
		EditText personName4 = (EditText) orderView.findViewById(R.id.person4);

		TextView playerType1 = (TextView) orderView.findViewById(R.id.playerType1);
		TextView playerType2 = (TextView) orderView.findViewById(R.id.playerType2);
		TextView playerType3 = (TextView) orderView.findViewById(R.id.playerType3);
		TextView playerType4 = (TextView) orderView.findViewById(R.id.playerType4);

		TextView price1 = (TextView) orderView.findViewById(R.id.price1);
		TextView price2 = (TextView) orderView.findViewById(R.id.price2);
		TextView price3 = (TextView) orderView.findViewById(R.id.price3);
		TextView price4 = (TextView) orderView.findViewById(R.id.price4);

		orderView.findViewById(R.id.player1).setVisibility(View.GONE);
		orderView.findViewById(R.id.player2).setVisibility(View.GONE);
		orderView.findViewById(R.id.player3).setVisibility(View.GONE);
		orderView.findViewById(R.id.player4).setVisibility(View.GONE);

		if (currentOrderBean != null) {
			// The row's tag points at the order it shows.
			orderView.setTag(currentOrderBean);
			EditText bookMan = (EditText) orderView.findViewById(R.id.bookMan);
			EditText memo = (EditText) orderView.findViewById(R.id.memo);

			peoples = (TextView) orderView.findViewById(R.id.peoples);
			// The plus listener parses the first character of this label, e.g. "3人" gives 3, so
			// the label must keep the digit first.
			peoples.setText(currentOrderBean.getPlayers().size() + "人");
			bookMan.setText(currentOrderBean.getBookMan());
			memo.setText(currentOrderBean.getMemo());

			for (int i = 0; i < currentOrderBean.getPlayers().size(); i++) {
				if (i == 0) {
					personName1.setText(currentOrderBean.getPlayers().get(i).getNickName());
					// getTypeName returns "会员" for unknown or empty codes, so such players are
					// treated as members and locked.
					if (!"会员".equals(getTypeName(currentOrderBean.getPlayers().get(i).getDataCode()))) {
						playerType1.setText(getTypeName(currentOrderBean.getPlayers().get(i).getDataCode()) + "：");
						personName1.setFocusableInTouchMode(true);
					} else {
						personName1.setFocusableInTouchMode(false);
						playerType1.setText("会员：");
					}
					if (currentOrderBean.getPlayers().get(i).getNeedFee() == null) {
						price1.setText("");
					} else {
						price1.setText("￥" + currentOrderBean.getPlayers().get(i).getNeedFee());
					}

					orderView.findViewById(R.id.player1).setVisibility(View.VISIBLE);
				} else if (i == 1) {
					personName2.setText(currentOrderBean.getPlayers().get(i).getNickName());
					if (!"会员".equals(getTypeName(currentOrderBean.getPlayers().get(i).getDataCode()))) {
						personName2.setFocusableInTouchMode(true);
						playerType2.setText(getTypeName(currentOrderBean.getPlayers().get(i).getDataCode()) + "：");
					} else {
						personName2.setFocusableInTouchMode(false);
						playerType2.setText("会员：");
					}

					if (currentOrderBean.getPlayers().get(i).getNeedFee() == null) {
						price2.setText("");
					} else {
						price2.setText("￥" + currentOrderBean.getPlayers().get(i).getNeedFee());
					}

					orderView.findViewById(R.id.player2).setVisibility(View.VISIBLE);
				} else if (i == 2) {
					personName3.setText(currentOrderBean.getPlayers().get(i).getNickName());
					if (!"会员".equals(getTypeName(currentOrderBean.getPlayers().get(i).getDataCode()))) {
						personName3.setFocusableInTouchMode(true);
						playerType3.setText(getTypeName(currentOrderBean.getPlayers().get(i).getDataCode()) + "：");
					} else {
						personName3.setFocusableInTouchMode(false);
						playerType3.setText("会员：");
					}
					if (currentOrderBean.getPlayers().get(i).getNeedFee() == null) {
						price3.setText("");
					} else {
						price3.setText("￥" + currentOrderBean.getPlayers().get(i).getNeedFee());
					}

					orderView.findViewById(R.id.player3).setVisibility(View.VISIBLE);
				} else if (i == 3) {
					personName4.setText(currentOrderBean.getPlayers().get(i).getNickName());
					if (!"会员".equals(getTypeName(currentOrderBean.getPlayers().get(i).getDataCode()))) {
						personName4.setFocusableInTouchMode(true);
						playerType4.setText(getTypeName(currentOrderBean.getPlayers().get(i).getDataCode()) + "：");
					} else {
						personName4.setFocusableInTouchMode(false);
						playerType4.setText("会员：");
					}
					if (currentOrderBean.getPlayers().get(i).getNeedFee() == null) {
						price4.setText("");
					} else {
						price4.setText("￥" + currentOrderBean.getPlayers().get(i).getNeedFee());
					}

					orderView.findViewById(R.id.player4).setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void commonConectResult(String result, int urlflag) {
		ProgressManager.closeProgress();
		// A fee response is applied only when it answers the latest request for its row and that
		// row still exists.
		if (urlflag >= 0 && urlflag <= 3) {
			// Example: two quick edits send two fee requests for row 1, so pendingFees[1] becomes
			// 2. The first reply lowers it to 1 and is dropped; the second lowers it to 0 and is
			// applied. A reply for a row that has since been removed is dropped too.
			if (--pendingFees[urlflag] > 0 || urlflag >= currentOrderBean.getPlayers().size()) {
				return;
			}
			// fillOrdreView below rewrites the name fields, so typed text is saved into the
			// players first.
			keepTypedNames();
		}
		if (result == null || result.length() == 0) {
			return;
		}

		// Stores the row's fee on its player and redraws, so the price appears beside that row.
		if (urlflag == 0) {
			JSONObject jsonObject = JSONObject.parseObject(result);
			String amount = jsonObject.getString("totalFee");
			currentOrderBean.getPlayers().get(0).setNeedFee(amount);
			fillOrdreView();
		} else if (urlflag == 1) {
			JSONObject jsonObject = JSONObject.parseObject(result);
			String amount = jsonObject.getString("totalFee");
			currentOrderBean.getPlayers().get(1).setNeedFee(amount);
			fillOrdreView();
		} else if (urlflag == 2) {
			JSONObject jsonObject = JSONObject.parseObject(result);
			String amount = jsonObject.getString("totalFee");
			currentOrderBean.getPlayers().get(2).setNeedFee(amount);
			fillOrdreView();
		} else if (urlflag == 3) {
			JSONObject jsonObject = JSONObject.parseObject(result);
			String amount = jsonObject.getString("totalFee");
			currentOrderBean.getPlayers().get(3).setNeedFee(amount);
			fillOrdreView();
		} else if (urlflag == 1336) {

			JSONObject json = JSONObject.parseObject(result);
			if ("100".equals(json.get("code"))) {
				JSONObject jsonObject = json.getJSONObject("data");
				// The tee-time info reply. It fills the header labels and parses the orders, then
				// builds the row. A parse failure is only logged and leaves the screen without a
				// row.
				version = jsonObject.getString("version");
				String courseName_ = jsonObject.getString("courseName");
				courseName.setText(courseName_);
				String showDateTime_ = jsonObject.getString("showDateTime");
				showDateTime.setText(showDateTime_);

				String teeTimeDesc_ = jsonObject.getString("teeTimeDesc");
				teeTimeDesc.setText(teeTimeDesc_);
				bookMan_ = jsonObject.getString("bookMan");
				try {
					orders = JSONArray.parseArray(jsonObject.getString("orders"), OrderBean.class);
					fullViews();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (urlflag == 1340) {
			// The whole-order total; it is stored on the order and shown in the money label.
			JSONObject jsonObject = JSONObject.parseObject(result);
			String amount = jsonObject.getString("totalFee");
			currentOrderBean.setTotalFee(amount);
			money.setText("￥" + amount);
		} else if (urlflag == 1338) {

			JSONObject json = JSONObject.parseObject(result);
			// Submit reply. On success the caller gets the headcount change, e.g. 3 players now
			// against 2 loaded gives 1. On failure the server's msg is shown and the screen stays
			// open.
			if ("100".equals(json.get("code"))) {
				int orderId = currentOrderBean.getOrderId();
				Intent intent = new Intent();// 创建Intent对象
				intent.putExtra("number", currentOrderBean.getPlayers().size() - oldNum);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				ToastManager.showToastInShort(this, json.getString("msg"));
			}
		} else if (urlflag == 1337) {
			JSONObject json = JSONObject.parseObject(result);
			// Cancel reply: reports minus the loaded headcount, so the caller frees every slot of
			// the cancelled order.
			if ("100".equals(json.get("code"))) {
				Intent intent = new Intent();// 创建Intent对象
				intent.putExtra("number", 0 - oldNum);
				intent.putExtra("cancel", true);
				setResult(RESULT_OK, intent);
				finish();
			}
		} else if (urlflag == 1343) {
			JSONObject json = JSONObject.parseObject(result);
			// Guest types are added after the local member entry. The tee-time info request runs
			// even if this reply fails, so the screen still loads with only the member type.
			if ("100".equals(json.get("code"))) {
				String json1 = json.getString("dataList");
				ArrayList<ClubStaticData> list = (ArrayList<ClubStaticData>) JSONArray.parseArray(json1,
						ClubStaticData.class);
				clubStaticDatas.addAll(list);

			}
			NetRequestTools.queryBookTeeTimeInfo(SubOrderActivity.this, SubOrderActivity.this, clubId, instId);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.save:
			// Drops a second tap that comes too soon, so the order is not sent twice.
			if (CommonTool.isFastDoubleClick()) {
				return;
			}
			if (currentOrderBean == null) {
				ToastManager.showToastInShort(this, "请添加预订信息");
				return;
			}
			EditText personName1 = (EditText) orderView.findViewById(R.id.person1);
			EditText personName2 = (EditText) orderView.findViewById(R.id.person2);
			EditText personName3 = (EditText) orderView.findViewById(R.id.person3);
			EditText personName4 = (EditText) orderView.findViewById(R.id.person4);
			EditText memo = (EditText) orderView.findViewById(R.id.memo);

			// Copies typed names into non-member players. An empty field leaves an empty nickname,
			// which the loop below catches.
			keepTypedNames();
			for (int i = 0; i < currentOrderBean.getPlayers().size(); i++) {
				TeeTimePlayerBean playerBean = currentOrderBean.getPlayers().get(i);
				// A player with no nickname gets the name from its row's field; an empty field
				// stops the save with a toast naming the player type.
				if (playerBean.getNickName() == null || "".equals(playerBean.getNickName())) {

					if (i == 0) {
						if (TextUtils.isEmpty(personName1.getText())) {
							ToastManager.showToastInShort(this, "请输入" + playerBean.getDateTypeName() + "姓名");
							return;
						} else {
							playerBean.setNickName(personName1.getText().toString());
						}
					} else if (i == 1) {
						if (TextUtils.isEmpty(personName2.getText())) {
							ToastManager.showToastInShort(this, "请输入" + playerBean.getDateTypeName() + "姓名");
							return;
						} else {
							playerBean.setNickName(personName2.getText().toString());
						}
					} else if (i == 2) {
						if (TextUtils.isEmpty(personName3.getText())) {
							ToastManager.showToastInShort(this, "请输入" + playerBean.getDateTypeName() + "姓名");
							return;
						} else {
							playerBean.setNickName(personName3.getText().toString());
						}
					} else if (i == 3) {
						if (TextUtils.isEmpty(personName4.getText())) {
							ToastManager.showToastInShort(this, "请输入" + playerBean.getDateTypeName() + "姓名");
							return;
						} else {
							playerBean.setNickName(personName4.getText().toString());
						}
					}
				}
			}

			if (currentOrderBean.getPhoneNo() == null) {
				currentOrderBean.setPhoneNo(SysModel.getUserInfo().getPhoneNo());
			}
			if (currentOrderBean.getName() == null) {
				currentOrderBean.setName(bookMan_);
			}
			// The memo is sent as "" rather than null when left blank.
			currentOrderBean.setMemo(TextUtils.isEmpty(memo.getText()) ? "" : memo.getText().toString());

			NetRequestTools.submitOrder(this, this, instId, version, currentOrderBean, clubId);
			break;
		}
	}

	// 增加
	class PlusOnClickListener implements View.OnClickListener {

		View view;
		TextView peoples;

		public PlusOnClickListener(View view) {
			this.view = view;
			peoples = (TextView) view.findViewById(R.id.peoples);
		}

		@Override
		public void onClick(View v) {
			// Example: "2人" gives count 2. Only the first character is read, which is enough while
			// the maximum is four.
			count = Integer.parseInt(peoples.getText().toString().substring(0, 1));

			if (leftNum > 0 && count < 4) {
				CommonDialog dialog = new CommonDialog(SubOrderActivity.this);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setTitle("选择类型");
				dialog.setItemsWithoutChk(clubStaticDatas, new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if (position == 0) {
							Intent intent = new Intent(SubOrderActivity.this, ClubMemberActivity.class);
							intent.putExtra("clubId", clubId);
							// The picker is told how many slots are free, so it can limit how many
							// members are picked.
							intent.putExtra("leftNum", leftNum);
							intent.putExtra("courseId", courseId);
							startActivityForResult(intent, 1000);
						} else {
							if (currentOrderBean == null) {
								currentOrderBean = new OrderBean();
							}
							TeeTimePlayerBean play = new TeeTimePlayerBean();

							play.setDataCode(clubStaticDatas.get(position).getDataCode());
							play.setPhoneNo("");
							play.setDateTypeName(clubStaticDatas.get(position).getDataValue());
							keepTypedNames();
							currentOrderBean.getPlayers().add(play);
							leftNum--;
							// Passes the count from before the add. fillOrdreView then shows one
							// row per player, so this count only decides which name fields get
							// cleared first.
							showPlayerView(PlusOnClickListener.this.view, count);
						}
						dialog.dismiss();
					}
				});

				dialog.setNegativeButton("取消", null);
				dialog.show();
			}
		}
	}

	/**
	 * Removes the last player and returns its slot. It does nothing when the order has no players.
	 */
	class MinusOnClickListener implements View.OnClickListener {

		View view;
		TextView peoples;

		public MinusOnClickListener(View view) {
			this.view = view;
			peoples = (TextView) view.findViewById(R.id.peoples);
		}

		@Override
		public void onClick(View v) {
			if (currentOrderBean != null) {
				int count = currentOrderBean.getPlayers().size();
				if (count > 0) {
					keepTypedNames();
					leftNum++;
					currentOrderBean.getPlayers().remove(currentOrderBean.getPlayers().size() - 1);

					// The count from before the removal is passed; fillOrdreView then hides the
					// freed row.
					showPlayerView(view, count);
				}
			}

		}
	}

	/**
	 * Clears the name fields above count and sets rough row visibility, then redraws the row from
	 * the order. After that it sends one fee request per player, tagged with its row index, and
	 * one request for the whole-order total.
	 */
	public void showPlayerView(final View view, int count) {
		if (count == 1) {
			view.findViewById(R.id.player2).setVisibility(View.GONE);
			view.findViewById(R.id.player3).setVisibility(View.GONE);
			view.findViewById(R.id.player4).setVisibility(View.GONE);

			TextView openAreaName = (TextView) view.findViewById(R.id.person2);
			openAreaName.setText(null);
			openAreaName = (TextView) view.findViewById(R.id.person3);
			openAreaName.setText(null);
			openAreaName = (TextView) view.findViewById(R.id.person4);
			openAreaName.setText(null);

		} else if (count == 2) {
			view.findViewById(R.id.player2).setVisibility(View.VISIBLE);
			view.findViewById(R.id.player3).setVisibility(View.GONE);
			view.findViewById(R.id.player4).setVisibility(View.GONE);

			TextView openAreaName = (TextView) view.findViewById(R.id.person3);
			openAreaName.setText(null);
			openAreaName = (TextView) view.findViewById(R.id.person4);
			openAreaName.setText(null);

		} else if (count == 3) {
			view.findViewById(R.id.player2).setVisibility(View.VISIBLE);
			view.findViewById(R.id.player3).setVisibility(View.VISIBLE);
			view.findViewById(R.id.player4).setVisibility(View.GONE);

			TextView openAreaName = (TextView) view.findViewById(R.id.person4);
			openAreaName.setText(null);

		} else {
			view.findViewById(R.id.player2).setVisibility(View.VISIBLE);
			view.findViewById(R.id.player3).setVisibility(View.VISIBLE);
			view.findViewById(R.id.player4).setVisibility(View.VISIBLE);
		}
		fillOrdreView();
		if (currentOrderBean != null) {
			for (int i = 0; i < currentOrderBean.getPlayers().size(); i++) {
				// Only four rows are tracked. A fifth player would still get a request but no
				// counter, and commonConectResult does not handle flags above 3 as rows.
				if (i < pendingFees.length) {
					pendingFees[i]++;
				}
				NetRequestTools.queryOrderTotalFee(this, this, clubId, instId,
						currentOrderBean.getPlayers().get(i).getDataCode(), i);
			}
			NetRequestTools.queryOrderTotalFee(this, this, clubId, instId, currentOrderBean.getPlayers());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1000 && data != null) {
			List<TeeTimePlayerBean> players = (ArrayList<TeeTimePlayerBean>) data.getSerializableExtra("players");
			if (players != null) {
				if (players != null && !players.isEmpty()) {
					Iterator<TeeTimePlayerBean> players_ = players.iterator();
					while (players_.hasNext()) {
						TeeTimePlayerBean it = players_.next();

						if (currentOrderBean != null) {
							for (TeeTimePlayerBean player : currentOrderBean.getPlayers()) {
								if (player.getPhoneNo() != null && !"".equals(player.getPhoneNo())
										&& player.getPhoneNo().equals(it.getPhoneNo())) {
									players_.remove();
								}
							}
						}
					}
				}
				if (currentOrderBean == null) {
					currentOrderBean = new OrderBean();
					currentOrderBean.setOrderId(0);
					currentOrderBean.setPhoneNo(SysModel.getUserInfo().getPhoneNo());
					currentOrderBean.setBookMan(bookMan_);
					currentOrderBean.setName(bookMan_);
				}
				keepTypedNames();
				// Slots are taken only for the members left after the duplicates are removed.
				leftNum = leftNum - players.size();
				currentOrderBean.getPlayers().addAll(players);
				count = currentOrderBean.getPlayers().size();

				showPlayerView(orderView, count);
			}
		}
	}

	/**
	 * Maps a player's data code to its type name. A null, empty or unknown code gives "会员", which
	 * the row code treats as a locked member row.
	 */
	public String getTypeName(String value) {
		if (value != null && !"".equals(value)) {
			for (ClubStaticData bean : clubStaticDatas) {
				if (value.equals(bean.getDataCode())) {
					return bean.getDataValue();
				}
			}
		}
		return "会员";
	}

	// Copies the names typed in the editable (non-member) rows into their players.
	private void keepTypedNames() {
		int[] ids = { R.id.person1, R.id.person2, R.id.person3, R.id.person4 };
		for (int i = 0; currentOrderBean != null && i < currentOrderBean.getPlayers().size() && i < ids.length; i++) {
			TeeTimePlayerBean player = currentOrderBean.getPlayers().get(i);
			if (!"会员".equals(getTypeName(player.getDataCode()))) {
				player.setNickName(((EditText) orderView.findViewById(ids[i])).getText().toString());
			}
		}
	}
}
