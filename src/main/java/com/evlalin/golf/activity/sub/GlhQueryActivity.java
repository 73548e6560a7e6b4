/*
 * Looks up one golf bag by the code passed in the launching intent, shows its owner, bag number
 * and payment state, and lets staff pick a take-out place before sending a take-out request.
 * onCreate starts two server requests: the bag lookup and the list of take-out places. Each reply
 * comes back through commonConectResult and is routed by its task code. The chosen place is kept
 * in the "bagPlace" and "bagPlaceName" values through GotyeService, so the last choice is filled
 * in again the next time the screen opens.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.UpLoadReportAdapter;
import com.evlalin.golf.dialog.MyDialog;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.StringUtil;
import com.evlalin.golf.view.MyGridView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.HashMap;
import java.util.List;

public class GlhQueryActivity extends BaseActivity {

    private TextView address;
    private TextView bagNo;
    private TextView mainMemName;
    private TextView memName;
    private UpLoadReportAdapter bagAdapter;
    /**
     * Code of the chosen take-out place, as sent with the take-out request; bagPlaceName is its
     * display text and the two are always set together.
     */
    private String bagPlace;
    private String bagPlaceName;
    private TextView payment;

    /**
     * Place entries from the server; each map is read for its "name" and "code" keys when the user
     * picks one, and the grid adapter is given the same list.
     */
    private List<HashMap<String, Object>> bagList = null;

    private TextView submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glh_codeinfo);
        // Both requests are started before initView assigns the views that their replies later
        // fill in.
        NetRequestTools.queryGolfbagStorageByBarCode(this, this, getIntent().getStringExtra("code"));
        NetRequestTools.queryClubStaticDataList2(this, this, "out_bag_place");
        initView();
    }

    private void initView() {
        initTitle("客人信息");
        payment = (TextView) findViewById(R.id.payment);
        bagNo = findViewById(R.id.bagNo);
        memName = findViewById(R.id.memName);
        address = findViewById(R.id.address);
        submitBtn = findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(this);
        address.setOnClickListener(this);
        bagAdapter = new UpLoadReportAdapter(this);
        // Restores the last chosen place so the user need not pick it again; if nothing has been
        // saved yet, the address text starts out with whatever GotyeService returns.
        bagPlace = GotyeService.getValue(this, "bagPlace");
        bagPlaceName = GotyeService.getValue(this, "bagPlaceName");
        address.setText(bagPlaceName);
        mainMemName = findViewById(R.id.mainMemName);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submitBtn) {
            // Only the displayed place name is checked here. This is enough because bagPlace and
            // the name are loaded together and set together, so a name on screen means a place
            // code was set with it.
            if (TextUtils.isEmpty(address.getText())) {
                ToastManager.showToastInShort(this, "请选择球包地点");
                return;
            }
            //取球包
            NetRequestTools.takeOutGolfbagStorage(this, this, bagNo.getText().toString(), bagPlace);
        } else if (v.getId() == R.id.address) {
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_select_cause, null);
            final MyDialog dialog = new MyDialog(this, 0, 0, dialogView, R.style.UpdateDialog);
            dialog.setCancelable(true);
            MyGridView item_gridview = (MyGridView) dialogView.findViewById(R.id.item_gridview);
            TextView textView = (TextView) dialogView.findViewById(R.id.dialog_title);
            textView.setText("选择球包去向");
            item_gridview.setAdapter(bagAdapter);
            item_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes bagList directly, which works because bagAdapter was
                    // given that same list in the 1390 branch.
                    bagPlaceName = String.valueOf(bagList.get(position).get("name"));
                    bagPlace = String.valueOf(bagList.get(position).get("code"));
                    // Saving both values here is what pre-fills the place on the next visit
                    // through initView.
                    GotyeService.saveKeyValue(GlhQueryActivity.this, "bagPlaceName", bagPlaceName);
                    GotyeService.saveKeyValue(GlhQueryActivity.this, "bagPlace", bagPlace);
                    address.setText(bagPlaceName);
                    dialog.dismiss();
                }
            });

            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    @Override
    public void commonConectResult(String result, int taskCode) {
        // The progress indicator is closed before the checks below, so it also closes on an empty
        // reply or an unknown task code.
        ProgressManager.closeProgress();
        if (result != null && !"".equals(result)) {
            if (taskCode == 1390) {
                JSONObject object = JSONObject.parseObject(result);
                // A code of "100" is the only success case; any other code shows the server's msg
                // text instead.
                if ("100".equals(object.getString("code"))) {
                    bagList = (List) JSONArray.parseArray(object.getString("list"), new HashMap().getClass());
                    bagAdapter.setList(bagList, -1);
                } else {
                    ToastManager.showToastInLong(this, "" + object.getString("msg"));
                }
            } else if (taskCode == 1401) {
                JSONObject object = JSONObject.parseObject(result);
                if ("100".equals(object.getString("code"))) {
                    JSONObject jsonObject = object.getJSONObject("result");
                    bagNo.setText(jsonObject.getString("bagNo"));
                    memName.setText(jsonObject.getString("memName"));
                    mainMemName.setText(jsonObject.getString("mainMemName"));
                    // Payment "N" shows the bag as unpaid in red. Submitting is then allowed only
                    // when a main member name is present: "N" with an empty mainMemName disables
                    // the button, while "N" with a non-empty name enables it. Any other payment
                    // value, including a missing one, is shown as paid in green and enables
                    // submitting.
                    String payment1 = jsonObject.getString("payment");
                    if("N".equals(payment1)){
                        payment.setText("未结账");
                        payment.setTextColor(getResources().getColor(R.color.red));
                        if(StringUtil.isNullOrEmpty(jsonObject.getString("mainMemName"))){
                            submitBtn.setEnabled(false);
                        }else {
                            submitBtn.setEnabled(true);
                        }

                    }else {
                        submitBtn.setEnabled(true);
                        payment.setText("已结账");
                        payment.setTextColor(getResources().getColor(R.color.green));
                    }
                } else {
                    ToastManager.showToastInLong(this, object.getString("msg"));
                }
            } else if (taskCode == 1402) {
                JSONObject object = JSONObject.parseObject(result);
                // A successful take-out closes the screen after the toast, so the same bag cannot
                // be submitted again from here.
                if ("100".equals(object.getString("code"))) {
                    ToastManager.showToastInLong(this, "操作成功");
                    finish();
                } else {
                    ToastManager.showToastInLong(this, "" + object.getString("msg"));
                }
            }

        }
    }
}
