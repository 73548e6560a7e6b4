/*
 * A dialog shows a masked member name and, in a three-column grid, the labels fetched for a card
 * number. The constructor starts queryMemberLabel with a SampleConnection callback. A reply with
 * code 200 replaces datas and refreshes the adapter, which reads labelName from each element. Any
 * other code shows a toast and dismisses the dialog.
 */
package com.evlalin.golf.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SampleConnection;
import com.evlalin.golf.widget.ToastManager;

public class LabelDialog extends CommonDialog {
  private LinearLayout mLayout;
  private RecyclerView mRecyclerView;
  private AdjustScoreAdapter adapter;
  private String cardNo;
  private Context context;
  /**
   * Starts empty so the adapter reports zero cells until a reply arrives; a successful reply
   * replaces the array rather than adding to it.
   */
  private JSONArray datas = new JSONArray();

  public LabelDialog(Context context, String cardNo, String name) {
    this(context, R.style.dialogStyle, cardNo, name);
  }

  public LabelDialog(Context context, int theme, String cardNo, String name) {
    super(context, theme);
    this.context = context;
    this.cardNo = cardNo;
    setCancelable(true);
    setCanceledOnTouchOutside(true);
    View view = getLayoutInflater().inflate(R.layout.dialog_label, null);
    // Only the first character of the name is shown, followed by four asterisks; for example "Li
    // Ming" becomes "L****". The name must have at least one character or substring throws.
    String username = name.substring(0, 1);
    TextView nametv = view.findViewById(R.id.name);
    nametv.setText("姓名：" + username + "****");
    mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
    // Cells flow top to bottom in rows of three.
    mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
    adapter = new AdjustScoreAdapter();
    mRecyclerView.setAdapter(adapter);
    loadData();
    setContentView(view);

  }

  private void loadData() {
    NetRequestTools.queryMemberLabel(context, new SampleConnection() {
      @Override
      public void commonConectResult(String result, int operatorCode) {
        // The reply is parsed as is, and its code is compared as the integer 200.
        JSONObject resutjson = JSONObject.parseObject(result);
        if (resutjson.getIntValue("code") == 200) {
          // The data array becomes the adapter's source, and notifyDataSetChanged redraws every
          // cell from it.
          datas = resutjson.getJSONArray("data");
          adapter.notifyDataSetChanged();
        } else {
          ToastManager.showToastInShort(context, "未查询到会员标签");
          // With no labels to show, the dialog closes itself after the toast.
          dismiss();
        }
      }
    }, cardNo);
  }


  protected LabelDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Display display = getWindow().getWindowManager().getDefaultDisplay();
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.width = display.getWidth() - 60;  //设置宽度
    getWindow().setAttributes(lp);
  }

  class AdjustScoreAdapter extends RecyclerView.Adapter<AdjustScoreHolder> {

    public AdjustScoreAdapter() {
    }

    @Override
    public AdjustScoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View cellView = LayoutInflater.from(context).inflate(R.layout.list_cell_label_1, parent, false);
      return new AdjustScoreHolder(cellView);
    }

    @Override
    public void onBindViewHolder(AdjustScoreHolder holder, final int position) {
      // The position indexes datas directly; since getItemCount returns datas.size(), positions
      // stay within the array.
      JSONObject jsonObject = datas.getJSONObject(position);
      holder.name.setText(jsonObject.getString("labelName"));
    }

    @Override
    public int getItemCount() {
      return datas.size();
    }
  }

  class AdjustScoreHolder extends RecyclerView.ViewHolder {
    private ImageView ivClear;
    private TextView name;

    public AdjustScoreHolder(View view) {
      super(view);
      name = (TextView) view.findViewById(R.id.name);
    }
  }


}
