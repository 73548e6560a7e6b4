/*
 * Lets the user review and edit their personal tags. It first loads the user's chosen tags, then
 * fetches the system tag groups and builds one selectable group view per group, preselecting
 * entries already chosen. The list `checked` is the single shared state. Group clicks, the
 * chosen-tags strip, the custom-tag strip and the save button all read or change it. The loads are
 * ordered: the group query is sent only after the chosen tags arrive, because preselection reads
 * `checked`. Saving posts `checked` and, on success, returns it to the caller through
 * onBackPressed.
 */
package com.evlalin.golf.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quarevia.utils.BeanToBeanUtils;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.sub.DetailEditActivity;
import com.evlalin.golf.bean.PersonLabel;
import com.evlalin.golf.bean.PersonalityLabelBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.LabelsView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class PersonalityLabelActivity extends BaseActivity implements
		IConnection {
	private LabelsView checkedLabels;
	private LinearLayout mLayout;
	private ArrayList<PersonLabel> labels = new ArrayList<PersonLabel>();
	private OnSelected onSelected;
	private TextView checkedTitle;
	/**
	 * Tags the user currently holds, as sent on save and returned on back. It is replaced
	 * wholesale by the 1414 response and then mutated in place by every add and delete path.
	 */
	private ArrayList<PersonalityLabelBean.PlayerLabelListBean> checked = new ArrayList<>();
	/**
	 * System tag groups in response order. Index i here matches the i-th row added to mLayout,
	 * which the deselect callback relies on.
	 */
	private ArrayList<PersonalityLabelBean.MultiLabelListBean> multiList = new ArrayList<>();
	/**
	 * Used only once, to seed the chosen-tags strip from the loaded tags.
	 */
	private ArrayList<PersonalityLabelBean.MultiLabelListBean.LabelListBean> select = new ArrayList<>();
	/**
	 * Serves as the request code, the "key" extra, and the result code that onActivityResult
	 * expects back.
	 */
	private static int CUSTOM_CODE = 1001;
	/**
	 * Custom ("self") tags shown in customLabels, plus a trailing empty placeholder added by
	 * initCustomLabel. The placeholder must stay last, because a click on the last position means
	 * "add new".
	 */
	private ArrayList<PersonalityLabelBean.MultiLabelListBean.LabelListBean> customList = new ArrayList<>();
	private LabelsView customLabels;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personality_label);
		labels = (ArrayList<PersonLabel>) getIntent().getSerializableExtra("labels");
		NetRequestTools.queryUserLabel(this, this);
		initView();
		initTitle("个人标签");
	}

	public void initView() {
		checkedLabels = (LabelsView) findViewById(R.id.checked_labels);
		customLabels = (LabelsView) findViewById(R.id.custom_labels);
		mLayout = (LinearLayout) findViewById(R.id.labels_layout);
		checkedTitle = (TextView) findViewById(R.id.checked_title);
		//自定义标签不可选中，只响应点击
		customLabels.setSelectType(LabelsView.SelectType.NONE);
	}

    @Override
	public void commonConectResult(String result, int type) {
    	// The progress indicator is closed before the empty-result check, so it is dismissed even
    	// when the response is empty.
    	ProgressManager.closeProgress();
    	if (!result.equals("")) {
    		JSONObject object = null;
    		switch (type) {
			case 1416:
				object = JSONObject.parseObject(result);
				// Any code other than "100" is ignored without feedback, for each of the three
				// response types.
				if (object.getString("code").equals("100")) {
					ToastManager.showToastInLong(this, "保存标签成功");
					// Routes through onBackPressed rather than finish so the saved list is also
					// handed back to the caller with result 1004.
					onBackPressed();
				}
				break;
			case 1415:
				object = JSONObject.parseObject(result);
				if (object.getString("code").equals("100")) {
					// The groups sit in the "multiLabelList" field of a nested JSON object that is
					// carried as a string in "data".
					multiList = (ArrayList<PersonalityLabelBean.MultiLabelListBean>) JSONObject.parseArray(JSONObject.parseObject(object.getString("data")).getString("multiLabelList"),
							PersonalityLabelBean.MultiLabelListBean.class);
					// Clears earlier group rows so a repeated response does not duplicate them.
					mLayout.removeAllViews();
					// Lets deleteCheckLabel deselect a tag inside its group row after removing it
					// from the chosen strip. For example, removing tag "x" of group 2 finds row
					// 2's LabelsView and cancels the selection at x's index in that group.
					setOnSelected(new OnSelected() {
						@Override
						public void setSelect(PersonalityLabelBean.MultiLabelListBean.LabelListBean labelListBean, int pos, PersonalityLabelBean.PlayerLabelListBean playerLabelListBean) {
							if (pos < mLayout.getChildCount()) {
								// Assumes each inflated row's root is a LinearLayout whose second
								// child is the group's LabelsView.
								LabelsView labels = (LabelsView) ((LinearLayout) mLayout.getChildAt(pos)).getChildAt(1);
								PersonalityLabelBean.MultiLabelListBean multiLabelListBean = multiList.get(pos);
								// Gets -1 when the name is absent from the group; the guard below
								// then skips the cancel.
								int position = getDeletePosition(playerLabelListBean, multiLabelListBean.getLabelList());
								if (position != -1)
								labels.setCancelSelect(position);
							}
						}
					});
					for (int i = 0; i < multiList.size(); i++) {
						PersonalityLabelBean.MultiLabelListBean multiLabelListBean = multiList.get(i);
						View view = View.inflate(this, R.layout.view_labels_layout, null);
						TextView title = (TextView) view.findViewById(R.id.label_title);
						LabelsView labelsView = (LabelsView) view.findViewById(R.id.labels_view);
						title.setText(multiLabelListBean.getLabelName());
						labelsView.setLabels(multiLabelListBean.getLabelList());
						mLayout.addView(view);
						// getCheckedPosition never returns null, so the null check always passes.
						// An empty list simply selects nothing.
						ArrayList<Integer> selectPosit = getCheckedPosition(checked, multiLabelListBean);
					if (selectPosit != null)
						labelsView.setSelects(selectPosit);
						labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
							//labelsView 标签对象
							//label     标签值
							//isSelect  是否选择
							//position  位置
							@Override
							public void onLabelSelectChange(View labelsView, String label, boolean isSelect, int position) {
								if (isSelect) {
									// A newly selected tag is stored with its group's code as its
									// kind, so later deletes can find the owning group.
									PersonalityLabelBean.PlayerLabelListBean playerLabelListBean = new PersonalityLabelBean.PlayerLabelListBean();
									playerLabelListBean.setLabel(label);
									playerLabelListBean.setLabelKind(multiLabelListBean.getLabelCode());
									checked.add(playerLabelListBean);
									if (checked != null)
										checkedTitle.setText("已选择标签 " + checked.size());
									else
										checkedTitle.setText("已选择标签 0");
									checkedLabels.setLabels(BeanToBeanUtils.player2Label(checked));
								} else {
									// Deselection removes by tag text alone, whatever its kind. A
									// same-named tag from another group or a custom tag would also
									// match.
									for (int j = 0; j < checked.size(); j++) {
										if (checked.get(j).getLabel().equals(label)) {
											checked.remove(j);
											if (checked != null)
												checkedTitle.setText("已选择标签 " + checked.size());
											else
												checkedTitle.setText("已选择标签 0");
											checkedLabels.setLabels(BeanToBeanUtils.player2Label(checked));
										}
									}
								}
							}
						});
					}
				}
				break;
			case 1414:
				object = JSONObject.parseObject(result);
				if (object.getString("code").equals("100")) {
					// Replaces `checked` with the server's list, so any tag chosen before this
					// response arrives is discarded.
					checked = (ArrayList<PersonalityLabelBean.PlayerLabelListBean>) JSONObject.parseArray(JSONObject
							.parseObject(object.getString("data")).getString("playerLabelList"), PersonalityLabelBean.PlayerLabelListBean.class);
					// Custom tags are recognised by kind "self" and copied into customList before
					// initCustomLabel appends the placeholder after them.
					for (int i = 0; i < checked.size(); i++) {
						if (checked.get(i).getLabelKind().equals("self")) {
							PersonalityLabelBean.MultiLabelListBean.LabelListBean labelListBean = new PersonalityLabelBean.MultiLabelListBean.LabelListBean();
							labelListBean.setLabelCode(checked.get(i).getLabelKind());
							labelListBean.setLabelName(checked.get(i).getLabel());
							customList.add(labelListBean);
						}
					}
					// Must run after the loop so the empty "add" placeholder ends up last.
					initCustomLabel();

					if (checked != null) {
						checkedTitle.setText("已选择标签 " + checked.size());
					} else {
						checkedTitle.setText("已选择标签 0");
					}
					select.addAll(BeanToBeanUtils.player2Label(checked));
					checkedLabels.setLabels(select);
					checkedLabels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
						@Override
						public void onLabelClick(View label, String labelText, int position) {
							deleteCheckLabel(position);
						}
					});
					// Fetches the system groups only now, so that preselection in the 1415 branch
					// sees the loaded `checked`.
					NetRequestTools.queryMultiSystemLabel(this, this, "10008");
				}
				break;
			}
    	}
    }

	@Override
	public int commonConectResult(String result) {
		return 0;
	}

	@Override
	public int loginResultArrive(String exitStr, Object result) {
		return 0;
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// Passes the current `checked`, converted, back to the caller. The title back button below
		// finishes without setting this result.
		intent.putExtra("labels", BeanToBeanUtils.label2Person(checked));
		setResult(1004, intent);
		finish();
		super.onBackPressed();
	}

	@Override
	public void initTitle(String titleStr) {
		TextView title = (TextView) findViewById(R.id.title_center_tv);
		title.setText(titleStr);
		Button back = (Button) findViewById(R.id.title_back_butn);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		Button send = (Button) findViewById(R.id.title_right_btn);
		send.setVisibility(View.VISIBLE);
		send.setText("保存");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the whole current list. A successful reply is handled in the 1416 branch.
				NetRequestTools.addAllUserLabel(PersonalityLabelActivity.this, PersonalityLabelActivity.this, checked);
			}
		});
	}

	/**
	 * Callback used after a chosen tag is deleted. It gives the group index `pos` and the removed
	 * tag so the matching group row can be unselected.
	 */
	public interface OnSelected {
		void setSelect(PersonalityLabelBean.MultiLabelListBean.LabelListBean labelListBean, int pos, PersonalityLabelBean.PlayerLabelListBean playerLabelListBean);
	}

	public void setOnSelected(OnSelected listener) {
		onSelected = listener;
	}

	/**
	 * For each chosen tag whose kind equals the group's code, collects the index of every group
	 * entry with the same name. For example, a chosen {kind "A", "x"} with group "A" entries [w,
	 * x] yields [1].
	 */
	private ArrayList<Integer> getCheckedPosition(ArrayList<PersonalityLabelBean.PlayerLabelListBean> checked,
												  PersonalityLabelBean.MultiLabelListBean multiLabelListBean) {
		ArrayList<Integer> select = new ArrayList<>();
		if (checked != null) {
			for (int j = 0; j < checked.size(); j++) {
				if (checked.get(j).getLabelKind().equals(multiLabelListBean.getLabelCode())) {
					for (int i = 0; i < multiLabelListBean.getLabelList().size(); i++) {
						if (checked.get(j).getLabel().equals(multiLabelListBean.getLabelList().get(i).getLabelName())) {
							select.add(i);
						}
					}
				}
			}
		}
		return select;
	}

	/**
	 * Scans the whole list without stopping early. With duplicate names it returns the last
	 * matching index, and it returns -1 when nothing matches.
	 */
	private int getDeletePosition(PersonalityLabelBean.PlayerLabelListBean playerLabelListBean,
										   List<PersonalityLabelBean.MultiLabelListBean.LabelListBean> labelListBeans) {
		int position = -1;
		for (int i = 0; i < labelListBeans.size(); i++) {
			if (playerLabelListBean.getLabel().equals(labelListBeans.get(i).getLabelName()))
				position = i;
		}
		return position;
	}
	
	//初始化自定义标签
	private void initCustomLabel() {
		// An empty-named "self" entry acts as the clickable "add custom tag" chip at the end of
		// the strip.
		PersonalityLabelBean.MultiLabelListBean.LabelListBean labelListBean = new PersonalityLabelBean.MultiLabelListBean.LabelListBean();
		labelListBean.setLabelName("");
		labelListBean.setLabelCode("self");
		customList.add(labelListBean);
		customLabels.setLabels(customList, true);
		customLabels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
			@Override
			public void onLabelClick(View label, String labelText, int position) {
				// The last position is always the placeholder, so it opens the editor. Any other
				// position offers deletion of that custom tag.
				if (position == customList.size() - 1) {
					Intent intent = new Intent(PersonalityLabelActivity.this, DetailEditActivity.class);
					intent.putExtra("title", "自定义标签");
					intent.putExtra("info", "");
					intent.putExtra("key", CUSTOM_CODE);
					startActivityForResult(intent, CUSTOM_CODE);
				} else {
					deleteCustomLabel(position);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Checks the result code rather than the request code. The editor is expected to return
		// CUSTOM_CODE with the text in extra "info".
		if (resultCode == CUSTOM_CODE) {
			String str = data.getExtras().getString("info");
			boolean isExist = false;
			// The duplicate check covers only names in the system groups, not names already in
			// customList or `checked`.
			for (int i = 0; i < multiList.size(); i++) {
				for (int j = 0; j < multiList.get(i).getLabelList().size(); j++) {
					if (str.equals(multiList.get(i).getLabelList().get(j).getLabelName())) {
						isExist = true;
					}
				}
			}
			if (isExist) {
				ToastManager.showToastInLong(this, "请不要添加已存在的标签");
			} else {
				PersonalityLabelBean.MultiLabelListBean.LabelListBean labelListBean = new PersonalityLabelBean.MultiLabelListBean.LabelListBean();
				labelListBean.setLabelCode("self");
				labelListBean.setLabelName(str);
				int size = customList.size();
				// Inserts before the placeholder so it stays last. For example, with [a,
				// placeholder] (size 2), the new tag goes to index 1.
				customList.add(size - 1, labelListBean);
				customLabels.setLabels(customList, true);

				//添加自定义标签到标签列表
				PersonalityLabelBean.PlayerLabelListBean playerLabelListBean = new PersonalityLabelBean.PlayerLabelListBean();
				playerLabelListBean.setLabelKind("self");
				playerLabelListBean.setLabel(str);
				// A new custom tag is chosen immediately, so it is saved and returned along with
				// the others.
				checked.add(playerLabelListBean);
				if (checked != null)
					checkedTitle.setText("已选择标签 " + checked.size());
				else
					checkedTitle.setText("已选择标签 0");

				checkedLabels.setLabels(BeanToBeanUtils.player2Label(checked));
			}
		}
	}

	private void deleteCheckLabel(int pos) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String info;
		// Only the dialog text depends on whether the tag is a course. The removal itself is
		// chosen in the confirm handler.
		if (checked.get(pos).getLabelKind().equals("course")) {
			info = "删除此球场";
		} else {
			info = "删除此条标签";
		}
		builder.setTitle("提示")
				.setMessage(info)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				PersonalityLabelBean.MultiLabelListBean.LabelListBean selectBean
						= BeanToBeanUtils.player2Label(checked).get(pos);
				// The loop over groups only selects a branch. Each branch breaks after one
				// removal, and with no groups loaded nothing is removed.
				for (int i = 0; i < multiList.size(); i++) {
					// Custom tags are removed from both `checked` and customList. Only the first
					// custom entry with the same name is dropped.
					if (selectBean.getLabelCode().equals("self")) {
						PersonalityLabelBean.PlayerLabelListBean deleteCheck
								= checked.get(pos);
						checked.remove(pos);
						if (checked != null)
							checkedTitle.setText("已选择标签 " + checked.size());
						else
							checkedTitle.setText("已选择标签 0");
						checkedLabels.setLabels(BeanToBeanUtils.player2Label(checked));
						for (int j = 0; j < customList.size(); j++) {
							if (deleteCheck.getLabel().equals(customList.get(j).getLabelName())) {
								customList.remove(j);
								customLabels.setLabels(customList, true);
								break;
							}
						}
						break;
					} else if (selectBean.getLabelCode().equals(multiList.get(i).getLabelCode())) {
						PersonalityLabelBean.PlayerLabelListBean deleteCheck
								= checked.get(pos);
						checked.remove(pos);
						if (checked != null)
							checkedTitle.setText("已选择标签 " + checked.size());
						else
							checkedTitle.setText("已选择标签 0");
						checkedLabels.setLabels(BeanToBeanUtils.player2Label(checked));
						onSelected.setSelect(selectBean, i, deleteCheck);
						break;
					} else if (selectBean.getLabelCode().equals("course")) {
						checked.remove(pos);
						if (checked != null)
							checkedTitle.setText("已选择标签 " + checked.size());
						else
							checkedTitle.setText("已选择标签 0");
						checkedLabels.setLabels(BeanToBeanUtils.player2Label(checked));
						break;
					}
				}
			}
		}).create().show();
	}

	private void deleteCustomLabel(int pos) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String info = "删除此条标签";
		builder.setTitle("提示")
				.setMessage(info)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				PersonalityLabelBean.MultiLabelListBean.LabelListBean selectBean
						= customList.get(pos);
				// Deletes only when a chosen tag matches both kind and name. If none matches, the
				// custom tag also stays in customList.
				for (int i = 0; i < checked.size(); i++) {
					if (selectBean.getLabelCode().equals(checked.get(i).getLabelKind())
							&& selectBean.getLabelName().equals(checked.get(i).getLabel())) {
						checked.remove(i);
						if (checked != null)
							checkedTitle.setText("已选择标签 " + checked.size());
						else
							checkedTitle.setText("已选择标签 0");
						checkedLabels.setLabels(BeanToBeanUtils.player2Label(checked));
						// `pos` is never the placeholder, because clicks on the last position open
						// the editor instead.
						customList.remove(pos);
						customLabels.setLabels(customList, true);
						break;
					}
				}
			}
		}).create().show();
	}
}
