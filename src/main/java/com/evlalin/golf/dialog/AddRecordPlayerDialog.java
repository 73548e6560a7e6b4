/*
 * A dialog collects a player's name, an optional phone number, their own card number and sex, and
 * hands a GolfPlayerBean to OnAddTouristListener. When setVipInfo has stored a bean with a
 * non-empty user name, confirm builds the result locally from that bean. Otherwise it sends a club
 * card-number lookup through NetRequestTools with this dialog as the IConnection callback, and
 * commonConectResult builds the bean from the reply. The sex field is kept current by the radio
 * group listener and read when confirm is tapped. cleanForm resets the inputs and drops the stored
 * bean so the same instance can be reused.
 */
package com.evlalin.golf.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.UUID;

public class AddRecordPlayerDialog extends CommonDialog implements IConnection {

    private EditText touristName;
    private RadioGroup mGroup;
    /**
     * Sex code read at confirm time: 0 when the group's first child is checked, 1 when the second
     * is; it starts at 0 before any check change.
     */
    private int sex = 0;
    protected TextView remindText;
    private LinearLayout mLayout;
    private Context mContext;
    private OnAddTouristListener mListener;
    private OnAddVipListener mVipListener;
    /**
     * Bean stored by setVipInfo; when it is non-null with a non-empty user name, confirm builds
     * the player locally and skips the network lookup.
     */
    private GolfPlayerBean model;
    private RadioButton touristMale;
    private RadioButton touristFemale;
    protected TextView ownNo;

    public void setAddTouristListener(OnAddTouristListener mListener) {
        this.mListener = mListener;
    }

    public void setVipListener(OnAddVipListener mVipListener) {
        this.mVipListener = mVipListener;
    }

    protected TextView cancel;
    protected TextView phoneNO;
    protected TextView confirm;
    protected TextView add_vip;

    public AddRecordPlayerDialog(Context context) {
        this(context, R.style.dialogStyle);
    }

    public AddRecordPlayerDialog(Context context, int theme) {
        super(context, theme);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        mContext = context;
        View view = getLayoutInflater().inflate(R.layout.dialog_record_add_visitor_info, null);
        touristName = (EditText) view.findViewById(R.id.name);
        mGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
        cancel = (TextView) view.findViewById(R.id.cancel);
        phoneNO = (TextView) view.findViewById(R.id.phoneNO);
        ownNo = (TextView) view.findViewById(R.id.ownNo);
        // Restricts what can be typed into the card-number field to the characters in this set.
        ownNo.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghigklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        confirm = (TextView) view.findViewById(R.id.confirm);
        touristMale = (RadioButton) view.findViewById(R.id.male);
        touristFemale = (RadioButton) view.findViewById(R.id.female);
        add_vip = (TextView) view.findViewById(R.id.add_vip);
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The position of the checked button within the group decides sex, not its id:
                // index 0 gives 0, index 1 gives 1, and any other index leaves sex unchanged.
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                int count = group.indexOfChild(rb);
                if (count == 0) {
                    sex = 0;

                } else if (count == 1) {
                    sex = 1;
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定
                if (touristName.getText().toString().equals("")) {
                    ToastManager.showToastInShortBottom(context, "请填写球员昵称");
                    return;
                }
                // The phone number is optional: an empty field passes, but a non-empty one must
                // satisfy CommonTool.isMobileNum or confirm stops with a toast.
                if (!phoneNO.getText().toString().equals("")) {
                    if (!CommonTool.isMobileNum(phoneNO.getText().toString())) {
                        ToastManager.showToastInShortBottom(context, "请填写正确的手机号");
                        return;
                    }
                }
                // The user name comes from the stored bean if it has one, else from the phone
                // field, else from a random UUID, so the lookup below always gets a value. A
                // stored user name of "" is still taken here, and because the test below needs it
                // non-empty, the request is then sent with that empty value.
                String userName;
                if (model != null && model.getUserName() != null) {
                    userName = model.getUserName();
                } else {
                    userName = "".equals(phoneNO.getText().toString()) ? UUID.randomUUID().toString() : phoneNO.getText().toString();
                }
                // Local branch: name, user name, phone and logo come from the stored bean, while
                // card number and sex come from the form. The name typed in the form is not used
                // here, the user name is reused as the phone number, and isTourist is 0, whereas
                // the network reply path sets 1.
                if (model != null && model.getUserName() != null && !"".equals(model.getUserName())) {
                    // This local shadows the field, which is why the stored bean is reached
                    // through AddRecordPlayerDialog.this.model.
                    GolfPlayerBean model = new GolfPlayerBean();
                    model.setCardNumber(ownNo.getText().toString());
                    model.setCaddieNo("");
                    model.setName(AddRecordPlayerDialog.this.model.getName());
                    model.setNickName(AddRecordPlayerDialog.this.model.getName());
                    model.setSelectType(1);
                    model.setIsTourist(0);
                    model.setUserName(AddRecordPlayerDialog.this.model.getUserName());
                    model.setPhoneNo(AddRecordPlayerDialog.this.model.getUserName());
                    model.setLogo(AddRecordPlayerDialog.this.model.getLogo());
                    model.setSex(sex);
                    if (mListener != null) {
                        mListener.onAddTourist(model);
                    }
                } else {
                    // Passes the current club id from SysModel and sex as the string "0" or "1".
                    // Neither branch dismisses the dialog; closing it is left to the caller.
                    NetRequestTools.getClubCardNumberPlayer(mContext, AddRecordPlayerDialog.this, SysModel.getClubInfo().getClubId(), userName, touristName.getText().toString(), ownNo.getText().toString(), sex + "");
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        add_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mVipListener is called without a null check, so setVipListener must be called
                // before this button can be tapped.
                mVipListener.onAddVip();
            }
        });
        setContentView(view);
    }

    protected AddRecordPlayerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The argument must be non-null, as it is dereferenced at once. The phone field is cleared,
     * and sex 0 checks the first radio child while any other value checks the second.
     */
    public void setVipInfo(GolfPlayerBean model) {
        this.model = model;
        touristName.setText(model.getName());
        phoneNO.setText("");
        if (model.getSex() == 0) {
            mGroup.check(mGroup.getChildAt(0).getId());
        } else {
            mGroup.check(mGroup.getChildAt(1).getId());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The dialog is 60 pixels narrower than the display; for example a 1080-pixel-wide display
        // gives a width of 1020.
        lp.width = display.getWidth() - 60;
        getWindow().setAttributes(lp);

    }

    @Override
    public int commonConectResult(String result) {
        // The single-argument callback does no work and returns 0.
        return 0;
    }

    @Override
    public void commonConectResult(String result, int resultCode) {
        // The progress indicator is closed on every reply, including null or empty ones.
        ProgressManager.closeProgress();
        // Null or empty results and any result code other than 1357 are ignored without a message.
        if (result != null && !"".equals(result)) {
            // 1357: card number player lookup
            if (resultCode == 1357) {
                JSONObject jsonResult = JSON.parseObject(result);
                // The code is compared as the string "100", and the data field is itself a JSON
                // string that is parsed a second time.
                if ("100".equals(jsonResult.getString("code"))) {
                    JSONObject data = JSON.parseObject(jsonResult.getString("data"));
                    String playerName = data.getString("playerName");
                    int sex = data.getInteger("sex");
                    String logo = data.getString("logo");
                    String nickName = data.getString("nickName");
                    GolfPlayerBean bean = new GolfPlayerBean();
                    bean.setCardNumber(ownNo.getText().toString());
                    bean.setCaddieNo("");
                    // The nickname fills both name and nickName, and playerName becomes both the
                    // user name and the phone number.
                    bean.setName(nickName);
                    bean.setNickName(nickName);
                    bean.setSelectType(1);
                    bean.setIsTourist(1);
                    bean.setUserName(playerName);
                    bean.setPhoneNo(playerName);
                    bean.setLogo(logo);
                    bean.setSex(sex);
                    if (mListener != null) {
                        mListener.onAddTourist(bean);
                    }
                } else {
                    // On any other code the server's msg is shown; concatenating with "" turns a
                    // missing msg into the text "null".
                    ToastManager.showToastInShort(mContext, "" + jsonResult.getString("msg"));
                }
            }
        }
    }

    @Override
    public int loginResultArrive(String result, Object requestCode) {
        return 0;
    }

    public interface OnAddTouristListener {
        public void onAddTourist(GolfPlayerBean model);
    }

    public interface OnAddVipListener {
        public void onAddVip();
    }


    /**
     * Resets every input and checks the male button. Clearing model makes the next confirm go
     * through the network lookup.
     */
    public void cleanForm() {
        touristName.setText("");
        phoneNO.setText("");
        ownNo.setText("");
        touristMale.setChecked(true);
        touristFemale.setChecked(false);
        model = null;

    }
}
