/*
 * Collects one or more golf guests' details and hands them back to the calling screen as
 * VisitorBean results. With no selectPlayer list in the intent it shows a single form, which is
 * prefilled from a visitorBean when isModify is set. With a list it inflates one editable row per
 * player into select_scan and hides the single form. A club caddie-type request fills mRoleList,
 * which backs both the identity and caddie-type pickers. Scan and field edits come back through
 * onActivityResult, and save or save2 checks the fields before returning the result with the
 * caller's position and finishing.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.SelectPlayer28Bean;
import com.alibaba.fastjson.JSONObject;
import com.duoyi.provider.qrscan.activity.MipcaActivityCapture;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.IdentityBean;
import com.evlalin.golf.bean.VisitorBean;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.NumToChineseUtils;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class AddVisitorActivity extends BaseActivity {
    private TextView identity, save, caddieType;
    private EditText nickName, cardNum, caddieNO, carNum, packageNo;
    private RadioGroup mRadioGroup;
    private RadioButton radioYes, radioNo;
    /**
     * select_scan holds the inflated batch rows; ll_visiable wraps the single-guest form and is
     * hidden in batch mode.
     */
    private LinearLayout select_scan, ll_visiable;
    private Button scan;
    /**
     * Roles from the last successful caddie-type reply. It is empty until then, and while empty
     * both pickers show a toast instead of a dialog.
     */
    private ArrayList<IdentityBean.RoleBean> mRoleList = new ArrayList<>();
    /**
     * Parsed caddie-type reply; the pickers index its list by the tapped position.
     */
    private IdentityBean mIdentityBean;
    /**
     * Caddie-call choice as "yes" or "no", defaulting to "no". In single mode the radio listener
     * and initBean set it; in batch mode each row's radio listener also overwrites it before
     * copying it into chooseList.
     */
    private String chooseCaddie = "no";
    /**
     * Club whose caddie types are requested. It is passed on as read, so it is null when the extra
     * is absent.
     */
    private String clubId;
    /**
     * The record being edited; null in add mode until save creates one. Because save reuses this
     * object, any field the form does not set keeps the value the caller passed in.
     */
    private VisitorBean modifyBean;
    private boolean isModify;
    /**
     * Players passed as selectPlayer; a non-empty list switches the screen to batch mode.
     */
    private List<SelectPlayer28Bean> selectBeans = new ArrayList<>();
    /**
     * Parallel per-row lists for batch mode. Entry i mirrors the text of row i and is kept current
     * by that row's text watchers, so save2 reads these lists instead of the views.
     */
    List<String> viewListName = new ArrayList<>();
    List<String> cardNumList = new ArrayList<>();
    List<String> caddieNOList = new ArrayList<>();
    List<String> carNumList = new ArrayList<>();
    List<String> packageNoList = new ArrayList<>();
    /**
     * Per-row caddie-type views and radio groups, in the same row order as the text lists above;
     * save2 reads caddie types straight from these views.
     */
    List<TextView> caddieTypeList = new ArrayList<>();
    List<RadioGroup> radioGroupList = new ArrayList<>();
    /**
     * Row last touched by a batch caddie-type click or radio change.
     */
    private int index = 0;
    /**
     * Rebuilt by each save2 call and returned whole as visitorBeanList.
     */
    private ArrayList<VisitorBean> visitorBeanList = new ArrayList<>();
    /**
     * Caddie-call value per batch row, seeded from each player's callCaddie flag and then updated
     * by that row's radio group.
     */
    private List<String> chooseList = new ArrayList<>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_visitor);
        // initView must run before getIntentParams, because initBean writes into the views it looks
        // up.
        initView();
        getIntentParams();
        // A missing extra, or one equal to the empty string, leaves selectBeans as the empty list
        // it started as, which selects single-guest mode below.
        if (getIntent().getSerializableExtra("selectPlayer") == null
                || "".equals(getIntent().getSerializableExtra("selectPlayer"))) {

        } else {
            selectBeans = (List<SelectPlayer28Bean>) getIntent().getSerializableExtra("selectPlayer");
        }
        // An empty list shows the single form. Otherwise one row per player is inflated into
        // select_scan before the single form is hidden.
        if (selectBeans == null || selectBeans.size() == 0) {
            ll_visiable.setVisibility(View.VISIBLE);
        } else {
            getSelectInit();
            ll_visiable.setVisibility(View.GONE);
        }
    }
    /**
     * Reads clubId and the edit flag, prefills the form in edit mode, then requests the club's
     * caddie-type list; the reply arrives later in commonConectResult.
     */
    private void getIntentParams() {
        clubId = getIntent().getStringExtra("clubId");
        isModify = getIntent().getBooleanExtra("isModify", false);
        if(isModify){
            modifyBean = (VisitorBean) getIntent().getSerializableExtra("visitorBean");
            initBean();
        }
        // The reply writes a default identity only when modifyBean has none, so a stored identity
        // copied in by initBean is kept.
        NetRequestTools.getBasicStaticDataList(this, this, "CLUB_CADDIE_TYPE", clubId);
    }

    /**
     * Copies each non-empty field of modifyBean into its view; null or empty fields leave the view
     * as laid out. Checking a radio button fires the group listener, and chooseCaddie is then set
     * directly to the stored string. So any stored value other than "yes" checks No but keeps that
     * exact string.
     */
    private void initBean() {
        if(modifyBean.getNickName()!=null&&!"".equals(modifyBean.getNickName())){
            nickName.setText(modifyBean.getNickName());
        }
        if(modifyBean.getCardNumber()!=null&&!"".equals(modifyBean.getCardNumber())){
            cardNum.setText(modifyBean.getCardNumber());
        }
        if(modifyBean.getCaddieNo()!=null&&!"".equals(modifyBean.getCaddieNo())){
            caddieNO.setText(modifyBean.getCaddieNo());
        }
        if(modifyBean.getCarNo()!=null&&!"".equals(modifyBean.getCarNo())){
            carNum.setText(modifyBean.getCarNo());
        }
        if(modifyBean.getBoxNo()!=null&&!"".equals(modifyBean.getBoxNo())){
            packageNo.setText(modifyBean.getBoxNo());
        }
        if(modifyBean.getIdentity()!=null&&!"".equals(modifyBean.getIdentity())){
            identity.setText(modifyBean.getIdentity());
        }
        //caddieType
        if(modifyBean.getCaddieType()!=null&&!"".equals(modifyBean.getCaddieType())){
            caddieType.setText(modifyBean.getCaddieType());
        }
        if(modifyBean.getChooseCaddie()!=null&&!"".equals(modifyBean.getChooseCaddie())){
            if("yes".equals(modifyBean.getChooseCaddie())){
                radioYes.setChecked(true);
                radioNo.setChecked(false);
            }else {
                radioYes.setChecked(false);
                radioNo.setChecked(true);
            }
            chooseCaddie = modifyBean.getChooseCaddie();
        }
    }

    /**
     * Binds the single-guest form and repurposes the title's right button as a scan button. Only
     * scan, identity, save and caddieType get this activity as their click listener here.
     */
    private void initView() {
        select_scan = findViewById(R.id.select_scan);
        ll_visiable = findViewById(R.id.ll_visiable);
        initTitle("添加客人");
        scan = (Button) findViewById(R.id.title_right_btn);
        scan.setVisibility(View.VISIBLE);
        scan.setOnClickListener(this);
        scan.setText("扫一扫");
        nickName = findViewById(R.id.nickName);
        cardNum = findViewById(R.id.cardNum);
        identity = findViewById(R.id.identity);
        identity.setOnClickListener(this);
        caddieNO = findViewById(R.id.caddieNO);
        carNum = findViewById(R.id.carNum);
        packageNo = findViewById(R.id.packageNo);
        save = findViewById(R.id.save);
        save.setOnClickListener(this);
        caddieType = findViewById(R.id.caddieType);
        caddieType.setOnClickListener(this);
        mRadioGroup = findViewById(R.id.mRadioGroup);
        radioYes = findViewById(R.id.radioYes);
        radioNo = findViewById(R.id.radioNo);
        // Any checked id other than radioYes counts as No.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioYes) {
                    chooseCaddie = "yes";
                } else {
                    chooseCaddie = "no";
                }
            }
        });
    }

    /**
     * Dispatches clicks after a double-tap guard. Scan opens the QR capture screen with request
     * 1000. The field cases open DetailEditActivity with the field's title, its current text and a
     * key equal to its request code, 1001 to 1005. Save picks save or save2 by the same
     * selectBeans test used in onCreate.
     */
    @Override public void onClick(View v) {
        Intent intent;
        if(CommonTool.isFastDoubleClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.title_right_btn:
                intent = new Intent(this, MipcaActivityCapture.class);
                startActivityForResult(intent, 1000);
                break;
            case R.id.nickName:
                intent = new Intent(this, DetailEditActivity.class);
                intent.putExtra("title", "姓名");
                intent.putExtra("info", nickName.getText() + "");
                intent.putExtra("key", 1001);
                startActivityForResult(intent, 1001);
                break;
            case R.id.cardNum:
                intent = new Intent(this, DetailEditActivity.class);
                intent.putExtra("title", "消费卡号");
                intent.putExtra("info", cardNum.getText() + "");
                intent.putExtra("key", 1002);
                startActivityForResult(intent, 1002);
                break;
            case R.id.identity:
                showIdentity();
                break;
            case R.id.caddieNO:
                intent = new Intent(this, DetailEditActivity.class);
                intent.putExtra("title", "球僮号");
                intent.putExtra("info", caddieNO.getText() + "");
                intent.putExtra("key", 1003);
                startActivityForResult(intent, 1003);
                break;
            case R.id.carNum:
                intent = new Intent(this, DetailEditActivity.class);
                intent.putExtra("title", "球车号");
                intent.putExtra("info", carNum.getText() + "");
                intent.putExtra("key", 1004);
                startActivityForResult(intent, 1004);
                break;
            case R.id.packageNo:
                intent = new Intent(this, DetailEditActivity.class);
                intent.putExtra("title", "球包号");
                intent.putExtra("info", packageNo.getText() + "");
                intent.putExtra("key", 1005);
                startActivityForResult(intent, 1005);
                break;
            case R.id.save:
                if (selectBeans == null || selectBeans.size() == 0) {
                    save();
                } else {
                    save2();
                }
                break;
            case R.id.caddieType:
                showCaddieType();
                break;
            default:
                break;
        }
    }

    /**
     * Branches on the result code, not the request code. RESULT_OK is handled only for the scan
     * request 1000, while result codes 1001 to 1005 each update one field from the returned info
     * extra. Null or empty returned text leaves that field unchanged.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 1000) {
                    Bundle b = data.getExtras();
                    String caddieNum = b.getString("caddie");
                    String caddiePackage = b.getString("package");
                    // The caddie number wins. For example, a scan carrying both a caddie and a
                    // package value sets only caddieNO, and the bag number is used only when the
                    // caddie value is blank.
                    if (caddieNum != null && !"".equals(caddieNum)) {
                        caddieNO.setText(caddieNum);
                    } else if (caddiePackage != null && !"".equals(caddiePackage)) {
                        packageNo.setText(caddiePackage);
                    }
                }
                break;
            case 1001:
                String nickName1 = data.getExtras().getString("info");
                if (nickName1 != null && !"".equals(nickName1)) {
                    nickName.setText(nickName1);
                }
                break;
            case 1002:
                String cardNum1 = data.getExtras().getString("info");
                if (cardNum1 != null && !"".equals(cardNum1)) {
                    cardNum.setText(cardNum1);
                }
                break;
            case 1003:
                String caddieNO1 = data.getExtras().getString("info");
                if (caddieNO1 != null && !"".equals(caddieNO1)) {
                    caddieNO.setText(caddieNO1);
                }
                break;
            case 1004:
                String carNo1 = data.getExtras().getString("info");
                if (carNo1 != null && !"".equals(carNo1)) {
                    carNum.setText(carNo1);
                }
                break;
            case 1005:
                String packageNo1 = data.getExtras().getString("info");
                if (packageNo1 != null && !"".equals(packageNo1)) {
                    packageNo.setText(packageNo1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Closes the progress indicator before any check, so it also closes on an empty reply, which
     * is otherwise ignored.
     */
    @Override public void commonConectResult(String result, int requestCode) {
        ProgressManager.closeProgress();
        if (result == null || "".equals(result)) {
            return;
        }
        if (1353 == requestCode) {//获取球僮类型
            JSONObject object = JSONObject.parseObject(result);
            String code = object.getString("code");
            // Only code "100" is parsed; any other code shows the server's msg, where +"" turns a
            // missing msg into the text null.
            if ("100".equals(code)) {
                mIdentityBean = JSONObject.parseObject(object.getString("data"), IdentityBean.class);
                // The first role becomes the default identity unless a stored identity was
                // prefilled. The same list feeds both the identity and the caddie-type pickers.
                if (mIdentityBean.getList().size() > 0) {
                    if (modifyBean == null || modifyBean.getIdentity() == null || "".equals(modifyBean.getIdentity())) {
                        identity.setText(mIdentityBean.getList().get(0).getName());
                    }
                    // The list is replaced rather than appended, so a repeated reply does not
                    // duplicate roles. An empty role list skips this block and leaves the previous
                    // entries in place.
                    mRoleList.clear();
                    mRoleList.addAll(mIdentityBean.getList());
                }
            } else {
                ToastManager.showToastInLong(this, object.getString("msg") + "");
            }
        }
    }

    /**
     * Shows the role list in a dialog and writes the tapped name into identity. The position
     * indexes mIdentityBean's list, which lines up with mRoleList because mRoleList holds the same
     * elements in the same order.
     */
    private void showIdentity() {
        if (mRoleList.size() == 0) {
            ToastManager.showToastInShort(this, "暂无球员身份信息");
            return;
        }
        // Tapping outside closes the dialog without changing the current value.
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("请选择球员身份");
        dialog.setItemsWithoutChk(mRoleList, new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //设置item的点击事件
                identity.setText(mIdentityBean.getList().get(position).getName());
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * 弹出选择框(球僮类型)
     */
    private void showCaddieType() {
        // Uses the same role list and dialog as showIdentity, but writes the choice into the
        // caddieType view.
        if (mRoleList.size() == 0) {
            ToastManager.showToastInShort(this, "暂无球僮类型信息");
            return;
        }
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("请选择球僮类型");
        dialog.setItemsWithoutChk(mRoleList, new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //设置item的点击事件
                caddieType.setText(mIdentityBean.getList().get(position).getName());
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * 保存
     */
    private void save() {
        //消费卡号、姓名、球僮号等不填写时弹出Toast提示
        if(cardNum.getText().toString().isEmpty()){
            ToastManager.showToastInLong(this,"消费卡号不能为空");
            return;
        }
        // Each check returns at the first empty field. With card number and name both blank, only
        // the card-number message shows; identity is not checked.
        if(nickName.getText().toString().isEmpty()){
            ToastManager.showToastInLong(this,"姓名不能为空");
            return;
        }
        if(caddieNO.getText().toString().isEmpty()){
            ToastManager.showToastInLong(this,"球僮号不能为空");
            return;
        }
        if(chooseCaddie.isEmpty()){
            ToastManager.showToastInLong(this,"请选择是否点号");
            return;
        }
        if(caddieType.getText().toString().isEmpty()){
            ToastManager.showToastInLong(this,"请选择球僮类别");
            return;
        }

        if(carNum.getText().toString().isEmpty()){
            ToastManager.showToastInLong(this,"球车号不能为空");
            return;
        }
        if(packageNo.getText().toString().isEmpty()){
            ToastManager.showToastInLong(this,"球包号不能为空");
            return;
        }
        // In add mode a new bean is created. In edit mode the passed bean is updated in place.
        if(modifyBean == null){
            modifyBean = new VisitorBean();
        }
        modifyBean.setCardNumber(cardNum.getText().toString());
        modifyBean.setIdentity(identity.getText().toString());
        modifyBean.setCaddieNo(caddieNO.getText().toString());
        modifyBean.setCarNo(carNum.getText().toString());
        modifyBean.setBoxNo(packageNo.getText().toString());
        modifyBean.setNickName(nickName.getText().toString());
        modifyBean.setCaddieType(caddieType.getText().toString());
        modifyBean.setChooseCaddie(chooseCaddie);
        Intent intent = new Intent();
        intent.putExtra("visitor", modifyBean);
        // Echoes the caller's position extra, or -1 when it is absent, alongside the bean.
        intent.putExtra("position", getIntent().getIntExtra("position", -1));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Builds one row per selected player. Each row is inflated, labelled with its 1-based guest
     * number, filled from the bean and added to the parallel lists at index i. The inner j loop
     * rebinds the listeners of every row built so far on each pass. For example, with three
     * players row 0 is bound three times and the last binding replaces the earlier ones, so row j
     * always writes to slot j.
     */
    private void getSelectInit() {
        // Only the container is cleared; the parallel lists are appended to without clearing, so
        // their indices match the rows only if this runs once.
        select_scan.removeAllViews();
        for (int i = 0; i < selectBeans.size(); i++) {
            final SelectPlayer28Bean bean = selectBeans.get(i);
            final View view = LayoutInflater.from(this).inflate(R.layout.item_addvisitor_scan, null);
            final EditText cardNumber_scan = view.findViewById(R.id.cardNum);
            final EditText packNoEt_scan = view.findViewById(R.id.packageNo);
            final EditText nickName_scan = view.findViewById(R.id.nickName);
            final EditText caddieNO_scan = view.findViewById(R.id.caddieNO);
            final RadioGroup mRadioGroup = view.findViewById(R.id.mRadioGroup);
            final RadioButton radioYes = view.findViewById(R.id.radioYes_scan);
            final RadioButton radioNo = view.findViewById(R.id.radioNo_scan);
            final TextView caddieType = view.findViewById(R.id.caddieType);
            final EditText carNum_scan = view.findViewById(R.id.carNum);
            final TextView player_number = view.findViewById(R.id.player_number);
            // The label uses the 1-based row number, so i = 0 is labelled as the first guest.
            player_number.setText("客人" + NumToChineseUtils.numToCN((i + 1)));
            caddieTypeList.add(caddieType);
            radioGroupList.add(mRadioGroup);
            // Concatenating with "" turns a null bean value into the text null.
            cardNumber_scan.setText(bean.getConsumeNo() + "");//消费卡
            nickName_scan.setText(bean.getName() + "");//姓名
            packNoEt_scan.setText(bean.getBagNo() + "");//球包
            caddieNO_scan.setText(bean.getCaddieNo() + "");//球童
            carNum_scan.setText(bean.getCartNo() + "");//球车
            for(int j= 0;j< caddieTypeList.size(); j++){
                final int finalJ = j;
                // Opens the shared role dialog for this row; the chosen name goes into row
                // finalJ's caddie-type view.
                caddieTypeList.get(j).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        index = finalJ;
                        // 弹出选择框(球僮类型)
                        if (mRoleList.size() == 0) {
                            ToastManager.showToastInShort(AddVisitorActivity.this, "暂无球僮类型信息");
                            return;
                        }
                        final CommonDialog dialog = new CommonDialog(AddVisitorActivity.this);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setTitle("请选择球僮类型");
                        dialog.setItemsWithoutChk(mRoleList, new AdapterView.OnItemClickListener() {
                            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                caddieTypeList.get(finalJ).setText(mIdentityBean.getList().get(position).getName());
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
                // Writes both the shared chooseCaddie and this row's chooseList slot. For the row
                // added in this pass the slot does not exist yet, but the user cannot change the
                // radio before chooseList.add at the end of the pass.
                radioGroupList.get(j).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override public void onCheckedChanged(RadioGroup group,  int checkedId) {
                        index = finalJ;
                        if (checkedId == R.id.radioYes_scan) {
                            chooseCaddie = "yes";
                        } else {
                            chooseCaddie = "no";
                        }
                        chooseList.set(finalJ,chooseCaddie);
                    }
                });
            }
            // setSelected changes only the selected state, not the checked state, so the group
            // listener does not fire here. The preset reaches chooseList through chooseCaddie at
            // the end of the pass, and any callCaddie value other than 1 counts as no.
            if (bean.getCallCaddie() == 1) {//有没有点号
                radioYes.setSelected(true);
                radioNo.setSelected(false);
                chooseCaddie = "yes";
            } else {
                radioYes.setSelected(false);
                radioNo.setSelected(true);
                chooseCaddie = "no";
            }
            // add(i, ...) appends, because each list holds exactly i entries at this point when
            // the lists start empty.
            viewListName.add(i,nickName_scan.getText().toString());
            cardNumList.add(i,cardNumber_scan.getText().toString());
            caddieNOList.add(i,caddieNO_scan.getText().toString());
            carNumList.add(i,carNum_scan.getText().toString());
            packageNoList.add(i,packNoEt_scan.getText().toString());
            final int finalI = i;
            // Each watcher copies the row's current text into slot finalI on every edit.
            nickName_scan.addTextChangedListener(new SimpleTextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    viewListName.set(finalI,nickName_scan.getText().toString());
                }
            });
            cardNumber_scan.addTextChangedListener(new SimpleTextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    cardNumList.set(finalI,cardNumber_scan.getText().toString());
                }
            });

            caddieNO_scan.addTextChangedListener(new SimpleTextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    caddieNOList.set(finalI,caddieNO_scan.getText().toString());
                }
            });
            carNum_scan.addTextChangedListener(new SimpleTextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    carNumList.set(finalI,carNum_scan.getText().toString());
                }
            });
            packNoEt_scan.addTextChangedListener(new SimpleTextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    packageNoList.set(finalI,packNoEt_scan.getText().toString());
                }
            });
            // Seeds this row's caddie-call slot from the callCaddie preset, after the listeners
            // are attached.
            chooseList.add(i,chooseCaddie);
            select_scan.addView(view);
        }
    }
    /**
     * 保存-批量
     */
    private void save2(){
        // Cleared first, so beans from an earlier save attempt that stopped at a blank field are
        // not sent again.
        visitorBeanList.clear();
        // The row count comes from viewListName, and every other parallel list is indexed with the
        // same i, so all of them must hold one entry per row.
        for(int i=0; i< viewListName.size(); i++){
            VisitorBean bean = new VisitorBean();
            // Checks run in the same order as save. The first blank field of the first failing row
            // stops the whole save with a message prefixed by the guest number; for example, a
            // blank card number at index 1 names guest 2, and nothing is returned.
            if(cardNumList.get(i).isEmpty()){
                ToastManager.showToastInLong(this,"客人"+NumToChineseUtils.numToCN((i+1))+"消费卡号不能为空");
                return;
            }
            if(viewListName.get(i).isEmpty()){
                ToastManager.showToastInLong(this,"客人"+NumToChineseUtils.numToCN((i+1))+"姓名不能为空");
                return;
            }
            if(caddieNOList.get(i).isEmpty()){
                ToastManager.showToastInLong(this,"客人"+NumToChineseUtils.numToCN((i+1))+"球僮号不能为空");
                return;
            }
            if(chooseList.get(i).isEmpty()){
                ToastManager.showToastInLong(this,"客人"+NumToChineseUtils.numToCN((i+1))+"请选择是否点号");
                return;
            }
            if(caddieTypeList.get(i).getText().toString().isEmpty()){
                ToastManager.showToastInLong(this,"客人"+NumToChineseUtils.numToCN((i+1))+"请选择球僮类别");
                return;
            }
            if(carNumList.get(i).isEmpty()){
                ToastManager.showToastInLong(this,"客人"+NumToChineseUtils.numToCN((i+1))+"球车号不能为空");
                return;
            }
            if(packageNoList.get(i).isEmpty()){
                ToastManager.showToastInLong(this,"客人"+NumToChineseUtils.numToCN((i+1))+"球包号不能为空");
                return;
            }
            bean.setCardNumber(cardNumList.get(i));
            // Identity comes from the single-form identity view, so every row gets the same value.
            bean.setIdentity(identity.getText().toString());
            bean.setCaddieNo(caddieNOList.get(i));
            bean.setCarNo(carNumList.get(i));
            bean.setBoxNo(packageNoList.get(i));
            bean.setNickName(viewListName.get(i));
            bean.setCaddieType(caddieTypeList.get(i).getText().toString());
            bean.setChooseCaddie(chooseList.get(i));
            visitorBeanList.add(bean);
        }
        Intent intent = new Intent();
        // Returns the whole list as visitorBeanList, plus the caller's position or -1 when it is
        // absent, then closes.
        intent.putExtra("visitorBeanList", visitorBeanList);
        intent.putExtra("position", getIntent().getIntExtra("position", -1));
        setResult(RESULT_OK, intent);
        finish();
    }
}
