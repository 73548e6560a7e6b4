/*
 * Binds players from the inherited datas list to checkable rows and keeps the checked ones in
 * select, capped at selectCount. Tapping a row toggles the bean's checked flag and its place in
 * select; when select is already full, a toast is shown and nothing changes. Every tap redraws the
 * whole list, so each checkbox is set from the bean's flag during binding.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarevia.adapter.BaseRecycleViewAdapter;
import com.SelectPlayer28Bean;
import com.evlalin.golf.R;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;

public class SelectPlayer28Adapter extends BaseRecycleViewAdapter {
	/**
	 * Both fields are overwritten with the most recently created holder and view.
	 */
	private RecyclerView.ViewHolder viewHolder = null;
	private View view;
	private Context context;
	private int selectCount = 1;

	public SelectPlayer28Adapter(Context context, int selectCount) {
		this.context = context;
		this.selectCount = selectCount;
	}

	/**
	 * The click handler adds and removes beans here and compares this list's size with
	 * selectCount, so a list given to setSelect counts toward that limit.
	 */
	ArrayList<SelectPlayer28Bean> select = new ArrayList<SelectPlayer28Bean>();

	public ArrayList<SelectPlayer28Bean> getSelect() {
		return select;
	}

	public void setSelect(ArrayList<SelectPlayer28Bean> select) {
		this.select = select;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// 获取布局并加载
		view = LayoutInflater.from(context).inflate(R.layout.item_select_player_28, null);
		viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ViewHolder item = (ViewHolder) holder;

		SelectPlayer28Bean bean = (SelectPlayer28Bean) datas.get(position);
		item.player_name.setText(bean.getName());
		item.cardNumber.setText(bean.getConsumeNo());
		item.packNoEt.setText(bean.getBagNo());


		item.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With selectCount 2 and two rows checked, tapping a third row shows the toast,
				// while tapping a checked row unchecks it and frees a slot.
				if (bean.isChecked()) {
					bean.setChecked(false);
					select.remove(bean);
				} else {
					if(select.size()<selectCount){
						bean.setChecked(true);
						select.add(bean);
					}
					else{
						ToastManager.showToastInShort(context, "请先更改下场客人数量");
					}
				}
				notifyDataSetChanged();
			}
		});

		// The checkbox has no listener of its own here; it only mirrors the bean's flag.
		item.checkbox.setChecked(bean.isChecked());

	}

	@Override
	public int getItemCount() { // 返回数据条目数
		return datas.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		//这里可以获取具体布局的ID
		private TextView player_name, cardNumber, packNoEt;
		private CheckBox checkbox;

		public ViewHolder(View itemView) {
			super(itemView);
			//在这里使用上面获取到的View
			player_name = (TextView) itemView.findViewById(R.id.player_name);
			checkbox = (CheckBox) itemView.findViewById(R.id.checkBox);
			cardNumber = (TextView) itemView.findViewById(R.id.cardNumber);
			packNoEt = (TextView) itemView.findViewById(R.id.packNoEt);
		}

	}
}
