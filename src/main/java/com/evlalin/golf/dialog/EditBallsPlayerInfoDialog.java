/*
 * Shows a centred form for editing a golf player's name, handicap and sex, then saves it with
 * NetRequestTools.resetUserInfo. setBallsPlayer fills the form and stores the player and ballsId,
 * and confirm reads both of them, so it must be called before confirm is tapped. On a "100"
 * response the registered OnEditFinishListener is told and the dialog closes; any other response
 * shows the server's msg. The radio group keeps the sex field in step with the checked button.
 */
package com.evlalin.golf.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ToastManager;

public class EditBallsPlayerInfoDialog extends CommonDialog {
    private EditText name, handicap;
    private RadioGroup mGroup;
    private TextView cancel, confirm;
    private RadioButton male, female;
    private Context mContext;
    private GolfPlayerBean golfPlayerBean;

    private String ballsId;
    //性别，0男，1女
    private String sex = "0";
    private LinearLayout mLayout;

    public void setOnEditFinishListener(OnEditFinishListener listener) {
        mListener = listener;
    }

    /**
     * Called without a null check after a successful save, so setOnEditFinishListener must be
     * called before the user can confirm.
     */
    private OnEditFinishListener mListener;

    public EditBallsPlayerInfoDialog(Context context) {
        this(context, R.style.dialogStyle);
    }

    public EditBallsPlayerInfoDialog(final Context context, int style) {
        super(context, style);
        this.mContext = context;
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        View mView = getLayoutInflater().inflate(R.layout.dialog_edit_balls_player_info, null);
        name = mView.findViewById(R.id.name);
        handicap = mView.findViewById(R.id.handicap);
        mGroup = mView.findViewById(R.id.radioGroup1);
        cancel = mView.findViewById(R.id.cancel);
        confirm = mView.findViewById(R.id.confirm);
        male = mView.findViewById(R.id.male);
        female = mView.findViewById(R.id.female);

        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The index among the group's children is what counts, not the view id, so layout
                // order decides the value. The first child gives "0" and the second gives "1". Any
                // other index leaves sex unchanged.
                RadioButton rdo = (RadioButton) group.findViewById(checkedId);
                int position = group.indexOfChild(rdo);
                if (position == 0) {
                    sex = "0";
                } else if (position == 1) {
                    sex = "1";
                }
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty name is refused; the handicap is sent as typed, even when
                // blank.
                if (name.getText().toString().equals("")) {
                    ToastManager.showToastInShortBottom(context, "请填写姓名");
                } else {
                    NetRequestTools.resetUserInfo(mContext, new SampleConnection() {
                        @Override
                        public void commonConectResult(String result, int tag) {
                            super.commonConectResult(result, tag);
                            JSONObject json = JSONObject.parseObject(result);
                            // The request counts as saved only when code equals the string "100";
                            // otherwise the msg field is shown as a long toast and the dialog
                            // stays open.
                            if (json.get("code").equals("100")) {
                                mListener.onFinish();
                                dismiss();
                            } else {
                                ToastManager.showToastInLongBottom(mContext, json.getString("msg"));
                            }
                        }
                    }, golfPlayerBean.getUserName(), name.getText().toString(), handicap.getText().toString(), sex,ballsId);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        super.setContentView(mView);
    }

    /**
     * This constructor does not inflate the layout, so the views stay null and setBallsPlayer
     * cannot be used with it.
     */
    protected EditBallsPlayerInfoDialog(Context context, boolean cancelable, final DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public interface OnEditFinishListener {
        public void onFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager manager = getWindow().getWindowManager();
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is in pixels: a 1080-pixel-wide display gives a 1020-pixel dialog.
        params.width = display.getWidth() - 60;
        getWindow().setAttributes(params);
    }

    public void setBallsPlayer(GolfPlayerBean golfPlayerBean,String ballsId) {
        this.golfPlayerBean = golfPlayerBean;
        this.ballsId = ballsId;
        name.setText(golfPlayerBean.getNickName());
        // This local shadows the field. Checking a button fires the group listener, which sets the
        // sex field to "0" for male. Any value other than 0 checks female.
        int sex = golfPlayerBean.getSex();
        if(sex==0){
            male.setChecked(true);
            female.setChecked(false);
        }else{
            male.setChecked(false);
            female.setChecked(true);
        }
        // A handicap of "--" is not copied, so the field keeps its current text.
        if(!"--".equals(golfPlayerBean.getHandicap())){
            handicap.setText(golfPlayerBean.getHandicap());
        }
    }

}
