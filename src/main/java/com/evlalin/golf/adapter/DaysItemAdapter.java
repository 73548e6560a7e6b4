/*
 * Renders an event's per-day fee setup as an editable list: each DaysBean row expands into its
 * CostBean fee items, and a fee that has sub-options (SonsBean) shows them as nested rows. getView
 * rebuilds every row's children from the beans on each bind and attaches click handlers that open
 * dialogs. Those dialogs (rename, edit price, add sub-option, add fee, delete) change the beans in
 * place, set isEdited and call notifyDataSetChanged so the list redraws from the changed data. The
 * name dialogs share the edit/edtext fields and a Handler that toggles the soft keyboard 200 ms
 * after they open. Each bind also attaches a two-step showcase tip to views inside the day's first
 * fee row, built with the Activity passed to setActivity.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarevia.utils.CommonUtils;
import com.evlalin.golf.R;
import com.evlalin.golf.bean.CostBean;
import com.evlalin.golf.bean.DaysBean;
import com.evlalin.golf.bean.SonsBean;
import com.evlalin.golf.dialog.HandicapEditDialog;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * 明细中每天的适配类
 *
 */
public class DaysItemAdapter extends BaseAdapter {
	/**
	 * Becomes true whenever a dialog or delete changes a fee, a sub-option, a name or a price; no
	 * code in this class sets it back to false, so the owner reads it through getIsEdited and
	 * resets it if needed.
	 */
	public boolean isEdited;
	/**
	 * Holds the list passed to setList as-is, not a copy, so every edit made here is visible to
	 * the caller's list and to getList.
	 */
	private List<DaysBean> list = new ArrayList<DaysBean>();
	private Context context;
	private LayoutInflater inflater;
	/**
	 * View holder cached in the row's tag; it only keeps the container that getView empties and
	 * refills on every bind.
	 */
	public class HoldView {
		LinearLayout view;
	}

	/**
	 * Reused by all price-edit dialogs; each call to getSonMoney, getPaarentMoney or getItemMoney
	 * replaces it, and their confirm callbacks dismiss whatever this field holds at that moment.
	 */
	private HandicapEditDialog dialog;

	/**
	 * Shared by getParentName, getSonsName and addSon: each call inflates a new editor into these
	 * fields, and their confirm handlers read the field rather than a local, so they always see
	 * the most recently opened editor.
	 */
	private View edit;
	private EditText edtext;

	private View mView;

	/**
	 * setTipsView builds its showcase views with this Activity, so setActivity must be called
	 * before the list is first drawn.
	 */
	private Activity mActivity;

	/**
	 * Queues two tips under the sequence id "DaysItemAdapter": first on v (the price view), then
	 * on v1 (the name view). getView calls this on every bind of a row.
	 */
	private void setTipsView(View v,View v1) {
		//设置 提示
		MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(
				mActivity, "DaysItemAdapter");
		//  添加说明
		MaterialShowcaseView play =
				new MaterialShowcaseView.Builder(mActivity)
				.withRectangleShape(true)
						.setTarget(v).renderOverNavigationBar().setDismissText("知道了")
						.setContentText("点这里可以修改名称").setDelay(200).build();
		// 添加说明
		MaterialShowcaseView play1 = new MaterialShowcaseView.Builder(mActivity)
				.withRectangleShape(true)
				.setTarget(v1).renderOverNavigationBar().setDismissText("知道了")
				.setContentText("点这里可以修改名称").setDelay(200).build();

		sequence.addSequenceItem(play);
		sequence.addSequenceItem(play1);
		sequence.start();
	}


	/**
	 * Prices are shown only when this is exactly "yes"; null or any other value hides every price
	 * view.
	 */
	private  String isNeedFee;
	// 收到 1001 时切换软键盘，由 Timer 延时发送
	Handler handler = new Handler(new Handler.Callback() {
		// Runs on the thread whose Looper created the handler, which lets the Timer threads in the
		// name dialogs reach the keyboard through a posted message instead of calling it directly.
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				InputMethodManager inputManager = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);

				// toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown,
				// so the 200 ms delay lets the dialog take focus before the toggle brings the
				// keyboard up.
				inputManager
						.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			}
			// Returning false leaves the message free for the Handler's own handleMessage as well.
			return false;
		}
	});

	public DaysItemAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setActivity(Activity activity){
		mActivity = activity;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	public void setIsNeedFee(String isNeedFee){
		this.isNeedFee = isNeedFee;
	}

	public boolean getIsEdited() {
		return isEdited;
	}

	public List<DaysBean> getList() {
		return list;
	}

	/**
	 * Replaces the backing list by reference and redraws; the beans inside are edited in place
	 * from then on.
	 */
	public void setList(List<DaysBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Appends to the current backing list, which after setList is the caller's own list.
	 */
	public void addList(List<DaysBean> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Recycles only the outer row view; all fee and sub-option children are removed and
	 * re-inflated each time, so any state held in those child views is lost on every redraw.
	 */
	@Override
	public View getView(final int daysposition, View view, ViewGroup parent) {
		LinearLayout view1;
		TextView textView;
		TextView tv_money;
		inflater = LayoutInflater.from(context);
		HoldView holder;
		if (view == null) {
			holder = new HoldView();
			view = inflater.inflate(R.layout.day_item, null);
			holder.view = (LinearLayout) view.findViewById(R.id.view);
			view.setTag(holder);
		} else {
			holder = (HoldView) view.getTag();
		}
		// Clearing first is what lets a recycled row show a different day without keeping another
		// day's fee rows.
		holder.view.removeAllViews();
		DaysBean b = this.list.get(daysposition);
		// Stores the list position on the bean as its round, so the bean's round always matches
		// its current place in the list.
		b.setRound(daysposition);
		final List<CostBean> costlist = b.getFees();
		for (int i = 0; i < costlist.size(); i++) {// 每天的费用项
			View fee_up;
			// A fee with an empty sons list is drawn as a single editable row (layout leaft); any
			// other fee gets a header row with its sub-options nested below it.
			if (isCustom(costlist.get(i))) {//判断是否为自定义
				View leafView = inflater.inflate(R.layout.leaft, null);
				final TextView name = (TextView) leafView.findViewById(R.id.name);
				final TextView price = (TextView) leafView
						.findViewById(R.id.price);
				if ("yes".equals(isNeedFee)){
					price.setVisibility(View.VISIBLE);
				}else {
					price.setVisibility(View.GONE);
				}
				ImageView delect = (ImageView) leafView.findViewById(R.id.delect);
				View ll_delect = leafView
						.findViewById(R.id.custom);
				ll_delect.setVisibility(View.VISIBLE);
				// Index captured at bind time; the handlers rely on notifyDataSetChanged rebinding
				// after each removal so that indexes are recalculated.
				final int pos = i;
				delect.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new AlertDialog.Builder(context)
								.setTitle("温馨提示")
								.setMessage("确定要删除吗?")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Keeps at least one fee per day: with one fee left
												// the delete is refused and only a toast appears.
												if (costlist.size() == 1) {
													ToastManager.showToastInLong(context, "请至少保留一项");

												} else {
													costlist.remove(pos);
													isEdited = true;
													notifyDataSetChanged();
												}
											}
										}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}).setCancelable(false).show();

					}
				});

				name.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// For a custom row, the name and price edit the fee itself, because the
						// fee has no sub-options.
						getParentName(daysposition, pos, name);// 自定义

					}
				});

				price.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getPaarentMoney(daysposition, pos, price);// 自定义
					}
				});
				name.setText(costlist.get(i).getName());
				price.setText("¥" + costlist.get(i).getFee());
				holder.view.addView(leafView);
			} else {
				fee_up = inflater.inflate(R.layout.cost_item, null);

				final ImageView delteBtn = (ImageView) fee_up
						.findViewById(R.id.delteBtn);
				final TextView titleName = (TextView) fee_up
						.findViewById(R.id.titleName);
				ImageView addBtn = (ImageView) fee_up
						.findViewById(R.id.addBtn);

				titleName.setText(costlist.get(i).getName());
				final int pos = i;
				addBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// New sub-options go into this fee's own sons list; addSon finds the
						// parent again by day and fee index to copy its id.
						addSon(pos, daysposition, costlist.get(pos).getSons());
					}
				});
				titleName.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getParentName(daysposition, pos, titleName);
					}
				});
				delteBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						new AlertDialog.Builder(context)
								.setTitle("温馨提示")
								.setMessage("确定要删除吗?")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												if (costlist.size() == 1) {
													ToastManager.showToastInLong(context, "请至少保留一项");
												} else {
													isEdited = true;
													costlist.remove(pos);
													notifyDataSetChanged();
												}
											}
										}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}).setCancelable(false).show();

					}
				});
				LinearLayout sons = (LinearLayout) fee_up
						.findViewById(R.id.sons);
				// This local hides the adapter's list field inside this branch, so list here means
				// the fee's sub-options, not the days.
				final List<SonsBean> list = costlist.get(i).getSons();
				// 配置项 是否展开，根据isLeaf判断
				if (costlist.get(i).getIsLeaf().equals("0")) {// 展开
					sons.setVisibility(View.VISIBLE);
					sons.removeAllViews();
					for (int j = 0; j < list.size(); j++) {
						View view_leaf = inflater.inflate(R.layout.leaft, null);
						final TextView name = (TextView) view_leaf
								.findViewById(R.id.name);
						final TextView price = (TextView) view_leaf
								.findViewById(R.id.price);
						if ("yes".equals(isNeedFee)){
							price.setVisibility(View.VISIBLE);
						}else {
							price.setVisibility(View.GONE);
						}
						ImageView delect = (ImageView) view_leaf
								.findViewById(R.id.delect);
						// pos2 is the fee index and pos3 the sub-option index, both fixed at bind
						// time and valid until the next redraw.
						final int pos2 = i;
						final int pos3 = j;
						price.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								getSonMoney(daysposition, pos2, pos3, price);
							}
						});

						final List<SonsBean> sonsList = list;
						name.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								getSonsName(daysposition, pos2, pos3, name);// 自定义
							}
						});

						delect.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								new AlertDialog.Builder(context)
										.setTitle("温馨提示")
										.setMessage("确定要删除吗?")
										.setPositiveButton(
												"确定",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// Keeps at least one sub-option per fee; unlike the
														// fee delete, this path redraws even when the delete
														// is refused.
														if (sonsList.size() == 1) {
															ToastManager.showToastInShort(context, "至少保留一项配置项");
														} else {
															sonsList.remove(pos3);
															isEdited = true;
														}
														notifyDataSetChanged();
													}
												})
										.setNegativeButton(
												"取消",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialogInterface,
															int i) {

													}
												}).setCancelable(false).show();
							}
						});

						name.setText(list.get(j).getName());
						price.setText("¥" + list.get(j).getFee());
						sons.addView(view_leaf);
						mView = sons;
					}
				} else {// 收起
					sons.setVisibility(View.GONE);
				}
				holder.view.addView(fee_up);
			}

			// After the last fee, appends the button row for adding a new fee, so a day with no
			// fees gets no add button.
			if (i == costlist.size() - 1) {
				View buttonView = LayoutInflater.from(context).inflate(R.layout.item_button_event_cost, null);
				TextView newAdd = (TextView) buttonView.findViewById(R.id.newAdd);
				holder.view.addView(buttonView);
				newAdd.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						addItem(costlist);
					}
				});
			}
		}

		// A day with no fees produces no children, which also skips the tip lookup below.
		if (holder.view.getChildCount() == 0) {
			return view;
		}
		// The tip targets are found by child position inside the first fee row; the casts assume
		// the child order of that row's layout, so reordering or wrapping views in that XML makes
		// these casts fail.
		view1 = (LinearLayout) holder.view.getChildAt(0);
		RelativeLayout relativeLayout = (RelativeLayout) view1.getChildAt(0);
		textView = (TextView) relativeLayout.getChildAt(0);
		LinearLayout linearLayout1 = (LinearLayout) view1.getChildAt(1);
		LinearLayout llParent = (LinearLayout) linearLayout1.getChildAt(0);

		llParent = (LinearLayout) llParent.getChildAt(1);
		tv_money = (TextView) llParent.getChildAt(1);

		setTipsView(tv_money,textView);

		return view;
	}

	

	// 更新费用项费用
	public void getItemMoney(final int daysposition, final int pos,
							 final TextView textview) {
		// Unlike the other price editors, this writes the entered value to the TextView without
		// the ¥ prefix.
		final List<CostBean> costlist = list.get(daysposition).getFees();
		dialog = new HandicapEditDialog(context);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitle(costlist.get(pos).getName());
		// The dialog always starts empty rather than showing the current fee.
		dialog.setInitValue("");
		// 设置无下划线
		dialog.setButtonBarDividerShow(false);
		dialog.setNegativeButton("取消", null);
		dialog.setOnPlatformClickListener(new HandicapEditDialog.OnSurePlatformClick() {
			@Override
			public void onPlatformClick(String content) {
				textview.setText(content);
				costlist.get(pos).setFee(content);
				dialog.dismiss();
				isEdited = true;
			}
		});
		dialog.show();
	}

	// 更新子项费用
	public void getSonMoney(final int daysposition, final int pos,
							final int pos2, final TextView text) {
		final List<CostBean> costlist = list.get(daysposition).getFees();
		dialog = new HandicapEditDialog(context);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		// The title is the sub-option's name, so the user sees which option is being priced.
		dialog.setTitle(costlist.get(pos).getSons().get(pos2).getName());
		dialog.setInitValue("");
		// 设置无下划线
		dialog.setButtonBarDividerShow(false);
		dialog.setNegativeButton("取消", null);
		dialog.setOnPlatformClickListener(new HandicapEditDialog.OnSurePlatformClick() {
			@Override
			public void onPlatformClick(String content) {
				text.setText("¥" + content);
				costlist.get(pos).getSons().get(pos2).setFee(content);
				// Saving a price also links the sub-option to its parent's id; sub-options made by
				// initAddNew carry parentId "0" until this runs.
				costlist.get(pos).getSons().get(pos2).setParentId(costlist.get(pos).getId());
				isEdited = true;
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	// 更新父项费用
	public void getPaarentMoney(final int daysposition, final int pos,
								final TextView text) {
		// Used by custom (no sub-option) rows, so the price is stored on the fee itself.
		final List<CostBean> costlist = list.get(daysposition).getFees();
		dialog = new HandicapEditDialog(context);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitle(costlist.get(pos).getName());
		dialog.setInitValue("");
		// 设置无下划线
		dialog.setButtonBarDividerShow(false);
		dialog.setNegativeButton("取消", null);
		dialog.setOnPlatformClickListener(new HandicapEditDialog.OnSurePlatformClick() {
			@Override
			public void onPlatformClick(String content) {
				text.setText("¥" + content);
				costlist.get(pos).setFee(content);
				isEdited = true;
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	// 更新父项名称
	public void getParentName(int daysposition, final int pos,
							  final TextView name) {
		edit = inflater.inflate(R.layout.refuse_edtext, null);
		edtext = (EditText) edit.findViewById(R.id.refuse_editText);
		final List<CostBean> costlist = list.get(daysposition).getFees();
		String name_old;
		// The editor starts with the name currently shown, not the name stored in the bean; the
		// two match after each redraw.
		if (TextUtils.isEmpty(name.getText())) {
			name_old = "";
		} else {
			name_old = name.getText().toString();
		}
		edtext.setText(name_old);
		new AlertDialog.Builder(context).setTitle("请输入配置项名称")
				.setView(edit)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The default positive button closes the dialog, so an empty name shows a
						// toast and the dialog is gone; compare addSon, which keeps its dialog
						// open.
						if (TextUtils.isEmpty(edtext.getText())) {
							ToastManager.showToastInShortBottom(context, "名称不能为空");
						} else {

							// Submitting the unchanged name does nothing; this also stops
							// isParentExist from matching the fee against its own name.
							if (edtext.getText().toString()
									.equals(costlist.get(pos).getName()) != true) {
								// Names must be unique among the day's fees, compared exactly and
								// case-sensitively.
								if (!isParentExist(edtext.getText().toString(),
										costlist)) {
									String name_old;

									if (TextUtils.isEmpty(edtext.getText())) {
										name_old = "";
									} else {
										name_old = edtext.getText().toString();
									}

									name.setText(name_old);
									costlist.get(pos).setName(
											name.getText().toString());
									isEdited = true;
								} else {
									ToastManager.showToastInShortBottom(context,
											"该项已存在");
								}
							}
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				CommonUtils.hideSoftInput(context, edtext);
			}
		}).setCancelable(true).show();
		// A new Timer thread per dialog waits 200 ms and then asks the handler to toggle the
		// keyboard, after the dialog has been shown.
		new Timer().schedule(new TimerTask() {
			public void run() {
				handler.sendEmptyMessage(1001);
			}
		}, 200);
	}

	// 更新子项名称
	public void getSonsName(int daysposition, final int pos, final int pos2,
							final TextView name) {
		edit = inflater.inflate(R.layout.refuse_edtext, null);
		edtext = (EditText) edit.findViewById(R.id.refuse_editText);
		final List<CostBean> costlist = list.get(daysposition).getFees();
		String name_old;
		if (TextUtils.isEmpty(name.getText())) {
			name_old = "";
		} else {
			name_old = name.getText().toString();
		}
		edtext.setText(name_old);
		new AlertDialog.Builder(context).setTitle("请输入配置项名称")
				.setView(edit)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (TextUtils.isEmpty(edtext.getText())) {
							ToastManager.showToastInShortBottom(context, "名称不能为空");
						} else {

							// Same flow as getParentName, but uniqueness is checked only among the
							// sub-options of the same fee, so two fees may have sub-options with
							// the same name.
							if (edtext
									.getText()
									.toString()
									.equals(costlist.get(pos).getSons()
											.get(pos2).getName()) != true) {
								if (!isSonsExist(edtext.getText().toString(),
										costlist.get(pos).getSons())) {
									String name_old;
									if (TextUtils.isEmpty(edtext.getText())) {
										name_old = "";
									} else {
										name_old = edtext.getText().toString();
									}
									name.setText(name_old);
									costlist.get(pos).getSons().get(pos2)
											.setName(name.getText().toString());
									isEdited = true;
								} else {
									ToastManager.showToastInShortBottom(context,
											"该项已存在");
								}
							}
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				CommonUtils.hideSoftInput(context, edtext);
			}
		}).setCancelable(true).show();
		new Timer().schedule(new TimerTask() {
			public void run() {
				handler.sendEmptyMessage(1001);
			}
		}, 200);
	}

	/**
	 * Exact, case-sensitive name match; a null list counts as no match, but a sub-option with a
	 * null name would throw.
	 */
	private boolean isSonsExist(String text, ArrayList<SonsBean> list) {

		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getName().equals(text)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Checks the fee's own name too, so callers skip the check when the name is unchanged.
	 */
	private boolean isParentExist(String text, List<CostBean> list) {

		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getName().equals(text)) {
					return true;
				}
			}
		}

		return false;
	}

	// add sons
	public void addSon(final int p, final int position, final List<SonsBean> list) {
		edit = inflater.inflate(R.layout.refuse_edtext, null);
		edtext = (EditText) edit.findViewById(R.id.refuse_editText);
		final List<CostBean> costlist = DaysItemAdapter.this.list.get(position).getFees();
		// Stops before any dialog opens when the day has no fees.
		if (costlist.size() == 0) {
			return;
		}
		// The positive button is given a null listener and then replaced through getButton after
		// show(), because getButton has nothing to return before the dialog is shown, and a plain
		// View listener keeps the dialog open when the input is rejected.
		final AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle("请输入配置子项名称").setView(edit)
				.setPositiveButton("确定", null)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setCancelable(true).show();
		new Timer().schedule(new TimerTask() {
			public void run() {
				handler.sendEmptyMessage(1001);
			}
		}, 200);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (TextUtils.isEmpty(edtext.getText())) {
							ToastManager.showToastInShortBottom(context, "请输入名称");
						} else {
							// Example: a fee already holding 会员 rejects another 会员 with a toast
							// and keeps the dialog open; a new name adds a sub-option with fee "0"
							// and id "0", linked to the parent's id.
							if (!isSonsExist(edtext.getText().toString(),
									costlist.get(p).getSons())) {
								SonsBean sonsBean = new SonsBean();
								sonsBean.setFee("0");
								sonsBean.setId("0");
								sonsBean.setIsSelect("1");
								sonsBean.setIsNeed("0");
								sonsBean.setName(edtext.getText().toString());
								sonsBean.setParentId(costlist.get(p).getId());
								list.add(sonsBean);
								notifyDataSetChanged();
								dialog.dismiss();
								isEdited = true;
							} else {
								ToastManager.showToastInShortBottom(context, "该项已存在");
							}
						}
					}
				});
	}

	/**
	 * Same keep-open button pattern as addSon; the checkbox picks isLeaf, checked giving "0"
	 * (expanded) and unchecked "1". The new fee gets no sons list here, and no name uniqueness
	 * check is made.
	 */
	public void addParent(final List<CostBean> list) {
		final View view = inflater.inflate(R.layout.cost_item_edtext, null);
		final EditText mEditText = (EditText) view
				.findViewById(R.id.mEditText);
		final CheckBox mCheckBox = (CheckBox) view
				.findViewById(R.id.mCheckBox);
		final AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle("请输入配置项名称").setView(view)
				.setPositiveButton("确定", null)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setCancelable(true).show();

		dialog.getButton(AlertDialog.BUTTON_POSITIVE)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (TextUtils.isEmpty(mEditText.getText())) {
							ToastManager.showToastInShortBottom(context, "请输入名称");
						} else {
							CostBean costBean = new CostBean();
							costBean.setId("0");
							costBean.setIsLeaf(mCheckBox.isChecked() == true ? "0"
									: "1");
							costBean.setName(mEditText.getText().toString());
							costBean.setFee("0");
							// CostBean takes isSelect as an int while SonsBean takes a string "1".
							costBean.setIsSelect(1);
							costBean.setIsNeed("0");
							list.add(costBean);
							notifyDataSetChanged();
							dialog.dismiss();
							isEdited = true;
						}
					}
				});
	}

	/**
	 * The list index chosen becomes the template number in initAddNew, so the order of these
	 * labels must match its branches.
	 */
	private void addItem(final List<CostBean> list) {
		final String items[] = { "打球", "晚宴", "住宿", "大巴车", "自定义" };
		new AlertDialog.Builder(context).setTitle("选择配置选项")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// items[which] becomes the new fee's name, so the fee is named after the
						// chosen template.
						initAddNew(which, items[which], list);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).create().show();
	}

	/**
	 * 点击新增后，创建其它的一级和二级数据
	 */
	private void initAddNew(int i, String name, List<CostBean> list) {
		// Set before the branch, so even an index with no template marks the data as edited.
		isEdited = true;
		if (i == 0) {
			CostBean dbean = new CostBean();
			dbean.setName(name);
			dbean.setFee("0");
			dbean.setId("0");
			dbean.setIsSelect(1);// 是否选中
			dbean.setIsLeaf("0");// 是否展开，0为展开，1为收起
			dbean.setIsNeed("0");// 是否必选
			ArrayList<SonsBean> ll = new ArrayList<SonsBean>();
			SonsBean sBean1 = new SonsBean();
			SonsBean sBean2 = new SonsBean();
			SonsBean sBean3 = new SonsBean();
			sBean1.setIsNeed("0");
			sBean1.setName("会员");
			sBean1.setId("0");
			// Sub-options start with parentId "0"; getSonMoney or addSon link them to a real
			// parent id.
			sBean1.setParentId("0");
			sBean1.setIsSelect("1");
			sBean1.setFee("0");
			sBean2.setIsNeed("0");
			sBean2.setName("会员嘉宾");
			sBean2.setId("0");
			sBean2.setParentId("0");
			sBean2.setIsSelect("1");
			sBean2.setFee("0");
			sBean3.setIsNeed("0");
			sBean3.setName("前台自付");
			sBean3.setId("0");
			sBean3.setParentId("0");
			sBean3.setIsSelect("1");
			sBean3.setFee("0");
			ll.add(sBean1);
			ll.add(sBean2);
			ll.add(sBean3);
			dbean.setSons(ll);
			list.add(dbean);
		} else if (i == 1) {
			CostBean dbean = new CostBean();
			dbean.setName(name);
			dbean.setFee("0");
			dbean.setId("0");
			dbean.setIsSelect(1);// 是否选中
			dbean.setIsLeaf("0");// 是否展开，0为展开，1为收起
			dbean.setIsNeed("0");// 是否必选
			ArrayList<SonsBean> ll = new ArrayList<SonsBean>();
			SonsBean sBean1 = new SonsBean();
			SonsBean sBean2 = new SonsBean();
			SonsBean sBean3 = new SonsBean();
			sBean1.setIsNeed("0");
			sBean1.setName("参加付费");
			sBean1.setId("0");
			sBean1.setParentId("0");
			sBean1.setIsSelect("1");
			sBean1.setFee("0");
			sBean2.setIsNeed("0");
			sBean2.setName("参加免费");
			sBean2.setId("0");
			sBean2.setParentId("0");
			sBean2.setIsSelect("1");
			sBean2.setFee("0");
			sBean3.setIsNeed("0");
			sBean3.setName("不参加");
			sBean3.setId("0");
			sBean3.setParentId("0");
			sBean3.setIsSelect("1");
			sBean3.setFee("0");
			ll.add(sBean1);
			ll.add(sBean2);
			ll.add(sBean3);
			dbean.setSons(ll);
			list.add(dbean);
		} else if (i == 2) {
			CostBean dbean = new CostBean();
			dbean.setName(name);
			dbean.setFee("0");
			dbean.setId("0");
			dbean.setIsSelect(1);// 是否选中
			dbean.setIsLeaf("0");// 是否展开，0为展开，1为收起
			dbean.setIsNeed("1");// 是否必选
			ArrayList<SonsBean> ll = new ArrayList<SonsBean>();
			SonsBean sBean1 = new SonsBean();
			SonsBean sBean2 = new SonsBean();
			SonsBean sBean3 = new SonsBean();
			sBean1.setIsNeed("0");
			sBean1.setName("大床房");
			sBean1.setId("0");
			sBean1.setParentId("0");
			sBean1.setIsSelect("1");
			sBean1.setFee("0");
			sBean2.setIsNeed("0");
			sBean2.setName("标间");
			sBean2.setId("0");
			sBean2.setParentId("0");
			sBean2.setIsSelect("1");
			sBean2.setFee("0");
			sBean3.setIsNeed("0");
			sBean3.setName("不住宿");
			sBean3.setId("0");
			sBean3.setParentId("0");
			sBean3.setIsSelect("1");
			sBean3.setFee("0");
			ll.add(sBean1);
			ll.add(sBean2);
			ll.add(sBean3);
			dbean.setSons(ll);
			list.add(dbean);
		} else if (i == 3) {
			CostBean dbean = new CostBean();
			dbean.setName(name);
			dbean.setFee("0");
			dbean.setId("0");
			dbean.setIsSelect(1);// 是否选中
			dbean.setIsLeaf("0");// 是否展开，0为展开，1为收起
			dbean.setIsNeed("0");// 是否必选
			ArrayList<SonsBean> ll = new ArrayList<SonsBean>();
			SonsBean sBean1 = new SonsBean();
			SonsBean sBean2 = new SonsBean();
			sBean1.setIsNeed("0");
			sBean1.setName("坐大巴");
			sBean1.setId("0");
			sBean1.setParentId("0");
			sBean1.setIsSelect("1");
			sBean1.setFee("0");
			sBean2.setIsNeed("0");
			sBean2.setName("不坐大巴");
			sBean2.setId("0");
			sBean2.setParentId("0");
			sBean2.setIsSelect("1");
			sBean2.setFee("0");
			ll.add(sBean1);
			ll.add(sBean2);
			dbean.setSons(ll);
			list.add(dbean);
		} else if (i == 4) {
			// Although labelled custom, this fee has one sub-option, so isCustom returns false and
			// it is drawn as a header with a nested row, not as a single leaft row.
			CostBean dbean = new CostBean();
			dbean.setName(name);
			dbean.setFee("0");
			dbean.setId("0");
			dbean.setIsSelect(1);// 是否选中
			dbean.setIsLeaf("0");// 是否展开，0为展开，1为收起
			dbean.setIsNeed("0");// 是否必选
			ArrayList<SonsBean> ll = new ArrayList<SonsBean>();
			SonsBean sBean1 = new SonsBean();
			sBean1.setIsNeed("0");
			sBean1.setName("自定义");
			sBean1.setId("0");
			sBean1.setParentId("0");
			sBean1.setIsSelect("1");
			sBean1.setFee("0");
			ll.add(sBean1);
			dbean.setSons(ll);
			list.add(dbean);
		}
		notifyDataSetChanged();
	}

	/**
	 * Throws if sons is null; fees made by addParent set no sons here, so they depend on
	 * CostBean's default for that field.
	 */
	private boolean isCustom(CostBean costBean) {
		if (costBean.getSons().size() == 0) {
			return true;
		} else {
			return false;
		}
	}
}
