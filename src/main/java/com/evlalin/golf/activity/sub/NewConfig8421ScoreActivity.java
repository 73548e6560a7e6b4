/*
 * Lets a user view and edit the per-result point values of one player's 8421 scoring
 * configuration, which arrives as a MatchConfig8421Bean in the launching intent. onCreate reads
 * the intent, binds the views, then copies the bean's values into the TextViews. Tapping a row
 * opens DetailEditActivity with that row's text and a numeric key; onActivityResult uses the
 * returned key to pick the TextView, and writes the parsed integer back there. A radio group sets
 * pointType, which decides which of two sets of seven rows stands for the bean's par4..par10
 * fields. save copies the displayed text back into the bean and returns it with RESULT_OK.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.MatchConfig8421Bean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.view.MDMRadioButton;
import com.evlalin.golf.widget.ToastManager;

/**
 * Acts as the click listener for every editable row and the save button, and as the radio group's
 * listener; the setOnClickListener(this) calls in initView rely on BaseActivity accepting clicks
 * through the onClick overridden here.
 */
public class NewConfig8421ScoreActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private TextView albatross_tv; // 信天翁
    private TextView eagle_tv;// 老鹰
    private TextView birdie_tv;// 小鸟
    private TextView par_tv;// 标准杆
    private TextView par1_tv;
    private TextView par2_tv;
    private TextView par3_tv;

    /**
     * The add_par4 row and the six ll_doublePar rows hold the values that go into the bean's
     * par4..par10 when pointType is "2"; when it is "1" they show fixed defaults instead.
     */
    private LinearLayout add_par4;
    private LinearLayout ll_doublePar;
    private LinearLayout ll_doublePar1;
    private LinearLayout ll_doublePar2;
    private LinearLayout ll_doublePar3;
    private LinearLayout ll_doublePar4;
    private LinearLayout ll_doublePar5;

    private MDMRadioButton radioButton_mdm1;
    private MDMRadioButton radioButton_mdm2;
    private LinearLayout point_type1;
    private LinearLayout point_type2;
    private RadioGroup radio_group;
    /**
     * Either "1" or "2" in the shown code. It is set from the bean in initViewDatas, changed by
     * the radio group, and written back in save, where it selects which row set fills par4..par10.
     */
    private String pointType = "1";

    private LinearLayout hio;
    private LinearLayout albatross;
    private LinearLayout eagle;
    private LinearLayout birdie;
    private LinearLayout par;
    private LinearLayout par1;
    private LinearLayout par2;
    private LinearLayout par3;

    /**
     * These seven rows hold the bean's par4..par10 values when pointType is "1"; when it is "2"
     * their text views show fixed defaults from 0 down to -6.
     */
    private LinearLayout par4;
    private LinearLayout par5;
    private LinearLayout par6;
    private LinearLayout par7;
    private LinearLayout par8;
    private LinearLayout par9;
    private LinearLayout par10;

    private TextView hio_tv;//一杆进洞
    private TextView par4_tv;//标准杆＋4
    private TextView par5_tv;//标准杆＋5
    private TextView par6_tv;//标准杆＋6
    private TextView par7_tv;//标准杆＋7
    private TextView par8_tv;//标准杆＋8
    private TextView par9_tv;//标准杆＋9
    private TextView par10_tv;//标准杆＋10


    private TextView add_par4_tv;
    private TextView doublePar_tv, doublePar1_tv, doublePar2_tv, doublePar3_tv, doublePar4_tv, doublePar5_tv;
    /**
     * Must be passed in the intent. getIntentParams, initViewDatas and save all dereference it without
     * a null check.
     */
    private MatchConfig8421Bean itemBean;
    private int matchRule;
    private String playerName;

    private TextView save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIntentParams must run before initViewDatas because it sets itemBean, and initView
        // must run before initViewDatas because that method writes into the views found here;
        // setContentView must come first so findViewById can find them.
        setContentView(R.layout.activity_new_config8421_score);
        getIntentParams();
        initView();
        initViewDatas();
    }

    private void initView() {

        // The six doubled-par rows and add_par4 are the second point type's rows; their keys in
        // onClick are 41 and 48 to 52, and 40 for add_par4.
        ll_doublePar = (LinearLayout) findViewById(R.id.ll_doublePar); //双标准杆
        ll_doublePar1 = (LinearLayout) findViewById(R.id.ll_doublePar1);//双标准杆+1
        ll_doublePar2 = (LinearLayout) findViewById(R.id.ll_doublePar2);//双标准杆+2
        ll_doublePar3 = (LinearLayout) findViewById(R.id.ll_doublePar3);//双标准杆+3
        ll_doublePar4 = (LinearLayout) findViewById(R.id.ll_doublePar4);//双标准杆+4
        ll_doublePar5 = (LinearLayout) findViewById(R.id.ll_doublePar5);//双标准杆+5

        add_par4 = (LinearLayout) findViewById(R.id.add_par4);//标准杆＋４，可编辑
        add_par4_tv = (TextView) findViewById(R.id.add_par4_tv);

        doublePar_tv = (TextView) findViewById(R.id.doublePar_tv);
        doublePar1_tv = (TextView) findViewById(R.id.doublePar1_tv);
        doublePar2_tv = (TextView) findViewById(R.id.doublePar2_tv);
        doublePar3_tv = (TextView) findViewById(R.id.doublePar3_tv);
        doublePar4_tv = (TextView) findViewById(R.id.doublePar4_tv);
        doublePar5_tv = (TextView) findViewById(R.id.doublePar5_tv);

        // All seven second-type rows share the activity's click handler, which tells them apart by
        // view id.
        ll_doublePar.setOnClickListener(this);
        ll_doublePar1.setOnClickListener(this);
        ll_doublePar2.setOnClickListener(this);
        ll_doublePar3.setOnClickListener(this);
        ll_doublePar4.setOnClickListener(this);
        ll_doublePar5.setOnClickListener(this);

        add_par4.setOnClickListener(this);

        radioButton_mdm1 = (MDMRadioButton) findViewById(R.id.radioButton_mdm1);
        radioButton_mdm2 = (MDMRadioButton) findViewById(R.id.radioButton_mdm2);
        point_type1 = (LinearLayout) findViewById(R.id.point_type1);
        point_type2 = (LinearLayout) findViewById(R.id.point_type2);
        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        // Registering the listener here makes a radio change update pointType and swap which row
        // set is visible.
        radio_group.setOnCheckedChangeListener(this);

        hio = (LinearLayout) findViewById(R.id.hio);  //一杆进洞
        albatross = (LinearLayout) findViewById(R.id.albatross); //信天翁
        eagle = (LinearLayout) findViewById(R.id.eagle); // 老鹰
        birdie = (LinearLayout) findViewById(R.id.birdie); // 小鸟
        par = (LinearLayout) findViewById(R.id.par); //标准杆
        par1 = (LinearLayout) findViewById(R.id.par1);// 标准杆＋１
        par2 = (LinearLayout) findViewById(R.id.par2); //标准杆＋２
        par3 = (LinearLayout) findViewById(R.id.par3); //标准杆＋3
        par4 = (LinearLayout) findViewById(R.id.par4); //标准杆＋4
        par5= (LinearLayout) findViewById(R.id.par5); //标准杆＋5
        par6 = (LinearLayout) findViewById(R.id.par6); //标准杆＋6
        par7 = (LinearLayout) findViewById(R.id.par7); //标准杆＋7
        par8= (LinearLayout) findViewById(R.id.par8); //标准杆＋8
        par9 = (LinearLayout) findViewById(R.id.par9); //标准杆＋9
        par10 = (LinearLayout) findViewById(R.id.par10); //标准杆＋10

        hio_tv = (TextView) findViewById(R.id.hio_tv);
        albatross_tv = (TextView) findViewById(R.id.albatross_tv);
        eagle_tv = (TextView) findViewById(R.id.eagle_tv);
        birdie_tv = (TextView) findViewById(R.id.birdie_tv);
        par_tv = (TextView) findViewById(R.id.par_tv);
        par1_tv = (TextView) findViewById(R.id.par1_tv);
        par2_tv = (TextView) findViewById(R.id.par2_tv);
        par3_tv = (TextView) findViewById(R.id.par3_tv);
        par4_tv = (TextView) findViewById(R.id.par4_tv);//标准杆＋4
        par5_tv = (TextView) findViewById(R.id.par5_tv);//标准杆＋5
        par6_tv = (TextView) findViewById(R.id.par6_tv);//标准杆＋6
        par7_tv = (TextView) findViewById(R.id.par7_tv);//标准杆＋7
        par8_tv = (TextView) findViewById(R.id.par8_tv);//标准杆＋8
        par9_tv = (TextView) findViewById(R.id.par9_tv);//标准杆＋9
        par10_tv = (TextView) findViewById(R.id.par10_tv);//标准杆＋10

        save = (TextView) findViewById(R.id.save); //保存

        // Every scoring row gets the same handler; the par row is registered further down, and the
        // order of registration has no effect.
        hio.setOnClickListener(this);
        albatross.setOnClickListener(this);
        eagle.setOnClickListener(this);
        birdie.setOnClickListener(this);

        par1.setOnClickListener(this);
        par2.setOnClickListener(this);
        par3.setOnClickListener(this);

        par4.setOnClickListener(this);
        par5.setOnClickListener(this);
        par6.setOnClickListener(this);
        par7.setOnClickListener(this);
        par8.setOnClickListener(this);
        par9.setOnClickListener(this);
        par10.setOnClickListener(this);

        par.setOnClickListener(this);
        // save is wired to the same handler, which routes its id to save() instead of opening the
        // edit screen.
        save.setOnClickListener(this);
    }

    private void getIntentParams() {
        // The bean is read under the "itemBean" key, the same key save uses when it puts the bean
        // into the result intent.
        itemBean = (MatchConfig8421Bean) getIntent().getSerializableExtra("itemBean");
        // matchRule falls back to 0 when the extra is absent; playerName is null when absent.
        matchRule = getIntent().getIntExtra("matchRule", 0);
        playerName = getIntent().getStringExtra("playerName");
        // The title is the player's nickname followed by a fixed suffix, so the bean's player bean
        // must also be non-null here or this call throws.
        initTitle(itemBean.getGolfPlayerBean().getNickName() + "分值配置");
    }

    @Override
    public void onClick(View v) {
        // When CommonTool reports a rapid repeat tap, the click is dropped before any edit screen
        // or save runs.
        if (CommonTool.isFastDoubleClick()) {
            return;
        }
        // Each row case sends the row's current text as "info", a numeric key, and a
        // signed-integer input type, and uses that key as the request code. The keys are hio 39,
        // albatross 19, eagle 20, birdie 21, par 22, par1..par3 23..25, par4..par10 32..38,
        // add_par4 40, doublePar 41 and doublePar1..doublePar5 48..52; each must match a case in
        // onActivityResult.
        switch (v.getId()) {
            case R.id.hio: {
                Intent intent = new Intent(this, DetailEditActivity.class);
                intent.putExtra("title", "一杆进洞");
                // Appending "" turns the CharSequence from getText into a String, so an empty
                // TextView sends an empty string.
                intent.putExtra("info", hio_tv.getText() + "");
                intent.putExtra("key", 39);
                // The signed flag lets negative numbers be entered, which the defaults such as
                // "-1" need.
                intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                // The request code equals the key, though onActivityResult selects its case by
                // result code.
                startActivityForResult(intent, 39);
            }
            break;
            case R.id.albatross: {
                Intent intent = new Intent(this, DetailEditActivity.class);
                intent.putExtra("title", "信天翁");
                intent.putExtra("info", albatross_tv.getText() + "");
                intent.putExtra("key", 19);
                intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                startActivityForResult(intent, 19);
            }
            break;
            case R.id.eagle: {
                Intent intent = new Intent(this, DetailEditActivity.class);
                intent.putExtra("title", "鹰");
                intent.putExtra("info", eagle_tv.getText() + "");
                intent.putExtra("key", 20);
                intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                startActivityForResult(intent, 20);
            }
            break;
            case R.id.birdie: {
                Intent intent = new Intent(this, DetailEditActivity.class);
                intent.putExtra("title", "鸟");
                intent.putExtra("info", birdie_tv.getText() + "");
                intent.putExtra("key", 21);
                intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                startActivityForResult(intent, 21);
            }
            break;
            case R.id.par: {
                Intent intent = new Intent(this, DetailEditActivity.class);
                intent.putExtra("title", "PAR");
                intent.putExtra("info", par_tv.getText() + "");
                intent.putExtra("key", 22);
                intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                startActivityForResult(intent, 22);
            }
            break;
            case R.id.par1: {
                Intent intent = new Intent(this, DetailEditActivity.class);
                intent.putExtra("title", "PAR+1");
                intent.putExtra("info", par1_tv.getText() + "");
                intent.putExtra("key", 23);
                intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                startActivityForResult(intent, 23);
            }
            break;
            case R.id.par2: {
                Intent intent = new Intent(this, DetailEditActivity.class);
                intent.putExtra("title", "PAR+2");
                intent.putExtra("info", par2_tv.getText() + "");
                intent.putExtra("key", 24);
                intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                startActivityForResult(intent, 24);
            }
            break;
            case R.id.par3: {
                Intent intent = new Intent(this, DetailEditActivity.class);
                intent.putExtra("title", "PAR+3");
                intent.putExtra("info", par3_tv.getText() + "");
                intent.putExtra("key", 25);
                intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                startActivityForResult(intent, 25);
            }
            break;
            case R.id.par4: {
                Intent intent = new Intent(this, DetailEditActivity.class);
                intent.putExtra("title", "PAR+4");
                intent.putExtra("info", par4_tv.getText() + "");
                intent.putExtra("key", 32);
                intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                startActivityForResult(intent, 32);
            }
            break;
            case R.id.par5: {
                Intent intent = new Intent(this, DetailEditActivity.class);
                intent.putExtra("title", "PAR+5");
                intent.putExtra("info", par5_tv.getText() + "");
                intent.putExtra("key", 33);
                intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                startActivityForResult(intent, 33);
            }
            break;
            case R.id.par6: {
                Intent intent = new Intent(this, DetailEditActivity.class);
                intent.putExtra("title", "PAR+6");
                intent.putExtra("info", par6_tv.getText() + "");
                intent.putExtra("key", 34);
                intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                startActivityForResult(intent, 34);
            }
            break;
            case R.id.par7: {
                Intent intent = new Intent(this, DetailEditActivity.class);
                intent.putExtra("title", "PAR+7");
                intent.putExtra("info", par7_tv.getText() + "");
                intent.putExtra("key", 35);
                intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                startActivityForResult(intent, 35);
            }
            break;
            case R.id.par8: {
                Intent intent = new Intent(this, DetailEditActivity.class);
                intent.putExtra("title", "PAR+8");
                intent.putExtra("info", par8_tv.getText() + "");
                intent.putExtra("key", 36);
                intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                startActivityForResult(intent, 36);
            }
            break;
            case R.id.par9: {
                Intent intent = new Intent(this, DetailEditActivity.class);
                intent.putExtra("title", "PAR+9");
                intent.putExtra("info", par9_tv.getText() + "");
                intent.putExtra("key", 37);
                intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                startActivityForResult(intent, 37);
            }
            break;
            case R.id.par10: {
                Intent intent = new Intent(this, DetailEditActivity.class);
                intent.putExtra("title", "PAR+10");
                intent.putExtra("info", par10_tv.getText() + "");
                intent.putExtra("key", 38);
                intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                startActivityForResult(intent, 38);
            }
            break;
            case R.id.save: {
                // Unlike the other cases, this one ends the screen; save finishes the activity
                // itself.
                save();
            }
            break;
            case R.id.add_par4: {
                Intent intent = new Intent(this, DetailEditActivity.class);
                // add_par4 is the first second-type row; in type 2 its value is stored as the
                // bean's par4.
                intent.putExtra("title", "ADDPAR+4");
                intent.putExtra("info", add_par4_tv.getText() + "");
                intent.putExtra("key", 40);
                intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                startActivityForResult(intent, 40);
            }
            break;
            case R.id.ll_doublePar: {
                Intent intent = new Intent(this, DetailEditActivity.class);
                // In type 2 the doubled-par row maps to the bean's par5, and
                // doublePar1..doublePar5 map to par6..par10.
                intent.putExtra("title", "DOUBLEPAR");
                intent.putExtra("info", doublePar_tv.getText() + "");
                intent.putExtra("key", 41);
                intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                startActivityForResult(intent, 41);
            }
            break;
            case R.id.ll_doublePar1: {
                Intent intent = new Intent(this, DetailEditActivity.class);
                intent.putExtra("title", "DOUBLEPAR+1");
                intent.putExtra("info", doublePar1_tv.getText() + "");
                // The doubled-par keys jump from 41 to 48; the edit screen only has to echo back
                // whatever key it received.
                intent.putExtra("key", 48);
                intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                startActivityForResult(intent, 48);
            }
            break;
            case R.id.ll_doublePar2: {
                Intent intent = new Intent(this, DetailEditActivity.class);
                intent.putExtra("title", "DOUBLEPAR+2");
                intent.putExtra("info", doublePar2_tv.getText() + "");
                intent.putExtra("key", 49);
                intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                startActivityForResult(intent, 49);
            }
            break;
            case R.id.ll_doublePar3: {
                Intent intent = new Intent(this, DetailEditActivity.class);
                intent.putExtra("title", "DOUBLEPAR+3");
                intent.putExtra("info", doublePar3_tv.getText() + "");
                intent.putExtra("key", 50);
                intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                startActivityForResult(intent, 50);
            }
            break;
            case R.id.ll_doublePar4: {
                Intent intent = new Intent(this, DetailEditActivity.class);
                intent.putExtra("title", "DOUBLEPAR+4");
                intent.putExtra("info", doublePar4_tv.getText() + "");
                intent.putExtra("key", 51);
                intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                startActivityForResult(intent, 51);
            }
            break;
            case R.id.ll_doublePar5: {
                Intent intent = new Intent(this, DetailEditActivity.class);
                intent.putExtra("title", "DOUBLEPAR+5");
                intent.putExtra("info", doublePar5_tv.getText() + "");
                intent.putExtra("key", 52);
                intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                startActivityForResult(intent, 52);
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Letting the base class handle the result first keeps any behaviour it adds for results.
        super.onActivityResult(requestCode, resultCode, data);
        // the edit screen returns the field's key as its result code
        String value;
        // Cancelled (0) or OK (-1) results match no key and fall to default, so nothing changes.
        // Every key case reads "info" from data, so a result with a key code must carry an extras
        // bundle.
        switch (resultCode) {
            case 39:
                // parseScore turns the text into a canonical integer string: "007" becomes "7",
                // "-05" becomes "-5", and "+3" becomes "3". Non-numeric text, empty text, or text
                // outside the int range such as "3000000000" becomes "".
                value = parseScore(data.getExtras().getString("info"));
                // On an empty parse a toast shows and the method returns before setText, so the
                // row keeps its previous value.
                if (null == value || "".equals(value)) {
                    ToastManager.showToastInLong(this, "分值不能为空");
                    return;
                }
                // Only the TextView changes here; the bean is updated from it in save, so leaving
                // without saving discards the edit.
                hio_tv.setText(value);
                break;
            case 19:
                value = parseScore(data.getExtras().getString("info"));
                if (null == value || "".equals(value)) {
                    ToastManager.showToastInLong(this, "分值不能为空");
                    return;
                }
                albatross_tv.setText(value);
                break;
            case 20:
                value = parseScore(data.getExtras().getString("info"));
                if (null == value || "".equals(value)) {
                    ToastManager.showToastInLong(this, "分值不能为空");
                    return;
                }
                eagle_tv.setText(value);
                break;
            case 21:
                value = parseScore(data.getExtras().getString("info"));
                if (null == value || "".equals(value)) {
                    ToastManager.showToastInLong(this, "分值不能为空");
                    return;
                }
                birdie_tv.setText(value);
                break;
            case 22:
                value = parseScore(data.getExtras().getString("info"));
                if (null == value || "".equals(value)) {
                    ToastManager.showToastInLong(this, "分值不能为空");
                    return;
                }
                par_tv.setText(value);
                break;
            case 23:
                value = parseScore(data.getExtras().getString("info"));
                if (null == value || "".equals(value)) {
                    ToastManager.showToastInLong(this, "分值不能为空");
                    return;
                }
                par1_tv.setText(value);
                break;
            case 24:
                value = parseScore(data.getExtras().getString("info"));
                if (null == value || "".equals(value)) {
                    ToastManager.showToastInLong(this, "分值不能为空");
                    return;
                }
                par2_tv.setText(value);
                break;
            case 25:
                value = parseScore(data.getExtras().getString("info"));
                if (null == value || "".equals(value)) {
                    ToastManager.showToastInLong(this, "分值不能为空");
                    return;
                }
                par3_tv.setText(value);
                break;
            // par4..par10 take keys 32..38; the row they update is shown only in point type 1.
            case 32:
                value = parseScore(data.getExtras().getString("info"));
                if (null == value || "".equals(value)) {
                    ToastManager.showToastInLong(this, "分值不能为空");
                    return;
                }
                par4_tv.setText(value);
                break;
            case 33:
                value = parseScore(data.getExtras().getString("info"));
                if (null == value || "".equals(value)) {
                    ToastManager.showToastInLong(this, "分值不能为空");
                    return;
                }
                par5_tv.setText(value);
                break;
            case 34:
                value = parseScore(data.getExtras().getString("info"));
                if (null == value || "".equals(value)) {
                    ToastManager.showToastInLong(this, "分值不能为空");
                    return;
                }
                par6_tv.setText(value);
                break;
            case 35:
                value = parseScore(data.getExtras().getString("info"));
                if (null == value || "".equals(value)) {
                    ToastManager.showToastInLong(this, "分值不能为空");
                    return;
                }
                par7_tv.setText(value);
                break;
            case 36:
                value = parseScore(data.getExtras().getString("info"));
                if (null == value || "".equals(value)) {
                    ToastManager.showToastInLong(this, "分值不能为空");
                    return;
                }
                par8_tv.setText(value);
                break;
            case 37:
                value = parseScore(data.getExtras().getString("info"));
                if (null == value || "".equals(value)) {
                    ToastManager.showToastInLong(this, "分值不能为空");
                    return;
                }
                par9_tv.setText(value);
                break;
            case 38:
                value = parseScore(data.getExtras().getString("info"));
                if (null == value || "".equals(value)) {
                    ToastManager.showToastInLong(this, "分值不能为空");
                    return;
                }
                par10_tv.setText(value);
                break;
            // In type 2 this value becomes the bean's par4 when saved.
            case 40:
                value = parseScore(data.getExtras().getString("info"));
                if (null == value || "".equals(value)) {
                    ToastManager.showToastInLong(this, "分值不能为空");
                    return;
                }
                add_par4_tv.setText(value);
                break;
            // The doubled-par values feed par5..par10 on save only when pointType is "2".
            case 41:
                value = parseScore(data.getExtras().getString("info"));
                if (null == value || "".equals(value)) {
                    ToastManager.showToastInLong(this, "分值不能为空");
                    return;
                }
                doublePar_tv.setText(value);
                break;
            case 48:
                value = parseScore(data.getExtras().getString("info"));
                if (null == value || "".equals(value)) {
                    ToastManager.showToastInLong(this, "分值不能为空");
                    return;
                }
                doublePar1_tv.setText(value);
                break;
            case 49:
                value = parseScore(data.getExtras().getString("info"));
                if (null == value || "".equals(value)) {
                    ToastManager.showToastInLong(this, "分值不能为空");
                    return;
                }
                doublePar2_tv.setText(value);
                break;
            case 50:
                value = parseScore(data.getExtras().getString("info"));
                if (null == value || "".equals(value)) {
                    ToastManager.showToastInLong(this, "分值不能为空");
                    return;
                }
                doublePar3_tv.setText(value);
                break;
            case 51:
                value = parseScore(data.getExtras().getString("info"));
                if (null == value || "".equals(value)) {
                    ToastManager.showToastInLong(this, "分值不能为空");
                    return;
                }
                doublePar4_tv.setText(value);
                break;
            case 52:
                value = parseScore(data.getExtras().getString("info"));
                if (null == value || "".equals(value)) {
                    ToastManager.showToastInLong(this, "分值不能为空");
                    return;
                }
                doublePar5_tv.setText(value);
                break;
            // Any other result code, including a key this switch doesn't list, leaves every field
            // untouched.
            default:
                break;
        }
    }


    private void initViewDatas() {

        // A null point type from the bean is treated as "1".
        if (itemBean.getPointType() != null) {
            pointType = itemBean.getPointType();
        } else {
            pointType = "1";
        }
        // In type 1, par4_tv..par10_tv show the bean's par4..par10, and the type-2 rows get
        // defaults: add_par4 "0" and the doubled-par rows "-1" to "-6". Switching to type 2 later
        // starts from those defaults.
        if (pointType.equals("1")) {
            point_type1.setVisibility(View.VISIBLE);
            radioButton_mdm1.setChecked(true);
            radioButton_mdm2.setChecked(false);
            point_type2.setVisibility(View.GONE);
            add_par4_tv.setText("0");
            doublePar_tv.setText("-1");
            doublePar1_tv.setText("-2");
            doublePar2_tv.setText("-3");
            doublePar3_tv.setText("-4");
            doublePar4_tv.setText("-5");
            doublePar5_tv.setText("-6");
            par4_tv.setText(itemBean.getPar4());
            par5_tv.setText(itemBean.getPar5());
            par6_tv.setText(itemBean.getPar6());
            par7_tv.setText(itemBean.getPar7());
            par8_tv.setText(itemBean.getPar8());
            par9_tv.setText(itemBean.getPar9());
            par10_tv.setText(itemBean.getPar10());
        } else if (pointType.equals("2")) {
            point_type1.setVisibility(View.GONE);
            radioButton_mdm1.setChecked(false);
            radioButton_mdm2.setChecked(true);
            point_type2.setVisibility(View.VISIBLE);
            par4_tv.setText("0");
            par5_tv.setText("-1");
            par6_tv.setText("-2");
            par7_tv.setText("-3");
            par8_tv.setText("-4");
            par9_tv.setText("-5");
            par10_tv.setText("-6");
            add_par4_tv.setText(itemBean.getPar4());
            doublePar_tv.setText(itemBean.getPar5());
            doublePar1_tv.setText(itemBean.getPar6());
            doublePar2_tv.setText(itemBean.getPar7());
            doublePar3_tv.setText(itemBean.getPar8());
            doublePar4_tv.setText(itemBean.getPar9());
            doublePar5_tv.setText(itemBean.getPar10());
        }
        // These eight values mean the same in both point types, so they are loaded outside the
        // branch.
        hio_tv.setText(itemBean.getHio());
        albatross_tv.setText(itemBean.getAlbatross());
        eagle_tv.setText(itemBean.getEagle());
        birdie_tv.setText(itemBean.getBirdie());
        par_tv.setText(itemBean.getPar());
        par1_tv.setText(itemBean.getPar1());
        par2_tv.setText(itemBean.getPar2());
        par3_tv.setText(itemBean.getPar3());
    }

    private void save() {
        // The eight shared values are copied back the same way for both point types.
        itemBean.setAlbatross(albatross_tv.getText().toString());
        itemBean.setHio(hio_tv.getText().toString());
        itemBean.setEagle(eagle_tv.getText().toString());
        itemBean.setBirdie(birdie_tv.getText().toString());
        itemBean.setPar(par_tv.getText().toString());
        itemBean.setPar1(par1_tv.getText().toString());
        itemBean.setPar2(par2_tv.getText().toString());
        itemBean.setPar3(par3_tv.getText().toString());

        // The stored type has to match the row set written below, because initViewDatas uses it to
        // decide where par4..par10 are shown next time.
        itemBean.setPointType(pointType);

        // Only the selected type's rows reach par4..par10, and the other set's text is dropped.
        // For example, in type 2 with doublePar_tv showing "-1", the bean's par5 becomes "-1". If
        // pointType is neither value, par4..par10 keep what the bean already held.
        if (pointType.equals("1")) {
            itemBean.setPar4(par4_tv.getText().toString());
            itemBean.setPar5(par5_tv.getText().toString());
            itemBean.setPar6(par6_tv.getText().toString());
            itemBean.setPar7(par7_tv.getText().toString());
            itemBean.setPar8(par8_tv.getText().toString());
            itemBean.setPar9(par9_tv.getText().toString());
            itemBean.setPar10(par10_tv.getText().toString());
        } else if (pointType.equals("2")) {
            itemBean.setPar4(add_par4_tv.getText().toString());
            itemBean.setPar5(doublePar_tv.getText().toString());
            itemBean.setPar6(doublePar1_tv.getText().toString());
            itemBean.setPar7(doublePar2_tv.getText().toString());
            itemBean.setPar8(doublePar3_tv.getText().toString());
            itemBean.setPar9(doublePar4_tv.getText().toString());
            itemBean.setPar10(doublePar5_tv.getText().toString());
        }

        // The result carries the edited bean under the same key it arrived with.
        Intent intent = new Intent();
        intent.putExtra("itemBean", itemBean);
        // The caller's "position" extra is echoed back, or -1 when the launching intent had none.
        intent.putExtra("position", getIntent().getIntExtra("position", -1));
        // RESULT_OK is set before finish so the caller receives the bean; leaving any other way
        // gives the caller a cancelled result and no bean.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Round-trips the text through Integer.valueOf so the stored form has no leading zeros or plus
     * sign; for example " 12" fails on the space and returns "".
     */
    private String parseScore(String text) {
        try {
            return String.valueOf(Integer.valueOf(text));
        } catch (NumberFormatException e) {
            // A null input also reaches here, because Integer.valueOf(null) throws
            // NumberFormatException, so this method never returns null.
            return "";
        }
    }

    /**
     * Changes only pointType and which container is visible; no values are rewritten, so edits in
     * either set survive switching back and forth until save drops the hidden set.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radioButton_mdm1:
                pointType = "1";
                point_type1.setVisibility(View.VISIBLE);
                point_type2.setVisibility(View.GONE);
                break;
            case R.id.radioButton_mdm2:
                pointType = "2";
                point_type1.setVisibility(View.GONE);
                point_type2.setVisibility(View.VISIBLE);
                break;
            // Any other checked id, such as -1 when the group is cleared, leaves pointType and
            // visibility unchanged.
            default:
                break;
        }
    }
}
