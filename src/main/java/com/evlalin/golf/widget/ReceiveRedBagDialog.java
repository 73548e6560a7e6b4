/*
 * Shows a red-packet dialog in one of two states: an unopened packet with an open button, or, when
 * code is "4", a sold-out packet with a link to its details. Tapping open plays a frame animation
 * and calls NetRequestTools.robAccountRedPacket with this dialog as the callback.
 * commonConectResult then parses the JSON reply for session 1402 and stores the outcome through
 * CommonTool.addRedPacket. It then either switches the views to the sold-out state or opens
 * RedPacketDetailsActivity and dismisses. initView reads the fields that only the seven-argument
 * constructor sets.
 */
package com.evlalin.golf.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.RedPacketDetailsActivity;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;

public class ReceiveRedBagDialog extends Dialog implements IConnection{
    private String nickName;
    private String logoUrl;
    private Context mContext;
    private TextView description;
    private ImageView dismiss;
    private AvatarView logo;
    private TextView name;
    private ImageView open;
    private String redPacketId;
    private TextView subtitle;
    private String mode;
    private String descript;
    private String code;
    private TextView check;

    /**
     * The data is only stored here and shown in initView after onCreate. code "4" selects the
     * sold-out layout, and mode "random" selects the random-amount subtitle.
     */
    public ReceiveRedBagDialog(Context context, String logoUrl, String name,String redPacketId,String descript,String mode,String code){
        super(context);
        this.mContext = context;
        this.logoUrl = logoUrl;
        this.nickName = name;
        this.redPacketId = redPacketId;
        this.descript = descript;
        this.mode = mode;
        this.code = code;
    }
    public ReceiveRedBagDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }
    protected ReceiveRedBagDialog(Context context, boolean cancelable,
                       DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_red_bag_dialog);
        setCanceledOnTouchOutside(true);// 设置点击外面区域，对话框消失的属性
        getWindow().setGravity(Gravity.CENTER);// 居中显示
        WindowManager m = getWindow().getWindowManager();
        // With zero decor padding, a transparent background and the width set to the display width
        // below, the layout spans the full screen width.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setBackgroundDrawable(
                mContext.getResources().getDrawable(R.drawable.shape_just_all_lucency));
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        initView();
    }

    private void initView() {
        open =(ImageView)findViewById(R.id.open_bag);
        logo = (AvatarView)findViewById(R.id.logo);
        name = (TextView)findViewById(R.id.nick_name);
        dismiss = (ImageView)findViewById(R.id.dismiss);
        description = (TextView)findViewById(R.id.content);
        subtitle = (TextView)findViewById(R.id.subtitle);
        check =(TextView)findViewById(R.id.check_red_details);
        // "4" gives the sold-out state: subtitle and open button hidden, details link shown. Any
        // other code, null included, gives the unopened state.
        if("4".equals(code)){
            subtitle.setVisibility(View.INVISIBLE);
            description.setText("手慢了，红包派完了");
            open.setVisibility(View.INVISIBLE);
            logo.setAvatarUrl(logoUrl);
            name.setText(nickName);
            check.setVisibility(View.VISIBLE);
        }else{
            check.setVisibility(View.GONE);
            description.setText(descript);
            name.setText(nickName);
            logo.setAvatarUrl(logoUrl);
            // Any mode other than "random", null included, shows the fixed-amount subtitle.
            if("random".equals(mode)){
                subtitle.setText("发了一个红包，金额随机");
            }else{
                subtitle.setText("发了一个红包，金额固定");
            }
        }

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The details link is visible only in the sold-out state. It hands the packet id to the
        // details screen and closes the dialog.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, RedPacketDetailsActivity.class);
                intent.putExtra("redPacketId", redPacketId);
                mContext.startActivity(intent);
                dismiss();
            }
        });

        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast on the next line needs the open_red_bag_anim drawable to be a frame
                // animation. The reply arrives in commonConectResult.
                open.setImageResource(R.drawable.open_red_bag_anim);
                AnimationDrawable anim = (AnimationDrawable) open.getDrawable();
                anim.start();
                NetRequestTools.robAccountRedPacket(mContext,ReceiveRedBagDialog.this,redPacketId);
            }
        });
    }

    @Override
    public void commonConectResult(String result, int sessionId) {
        // The progress indicator is closed before any checks, so it never stays up after a reply.
        // A null or empty result only shows a network-error toast and leaves the views unchanged.
        ProgressManager.closeProgress();
        if (result == null || result.length() == 0) {
            ToastManager.showToastInShortBottom(mContext,
                    "网络请求异常");
            return;
        }
        // Only session 1402 is handled; any other id does nothing.
        switch (sessionId) {
            case 1402: {
                try {
                    JSONObject resp = (JSONObject) JSONObject.parse(result);
                    String data = resp.getString("data");
                    String code = resp.getString("code");
                    // Any reply code other than "100" is treated as the packet being gone. The
                    // views switch to the same state initView uses for code "4", and that status
                    // "4" is stored for this packet.
                    if (!"100".equals(code)) {
                        subtitle.setVisibility(View.INVISIBLE);
                        description.setText("手慢了，红包派完了");
                        open.setVisibility(View.INVISIBLE);
                        check.setVisibility(View.VISIBLE);
                        CommonTool.addRedPacket(redPacketId,"4","红包已被领完");
                        return;
                    }
                    // On success, "data" is itself a JSON string and is parsed a second time.
                    // Status "8" is stored before the details screen opens.
                    JSONObject jsonObject = (JSONObject) JSONObject.parse(data);
                    String accountRecord = jsonObject.getString("accountRecord");
                    CommonTool.addRedPacket(redPacketId,"8","红包已领取");
                    //领取成功,跳转到详情页
                    Intent intent = new Intent(mContext, RedPacketDetailsActivity.class);
                    intent.putExtra("redPacketId", redPacketId);
                    mContext.startActivity(intent);
                    dismiss();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public int loginResultArrive(String result, Object obj) {
        return 0;
    }
}
