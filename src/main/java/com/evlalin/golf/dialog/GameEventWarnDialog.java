/*
 * Shows a small popup with a picture's size, uploader and upload time from an AlbumDetailBean. The
 * popup is anchored bottom-left and shifted by the X and Y passed in. The constructor fills the
 * text views from the bean before the content view is set, and onCreate places the window.
 */
package com.evlalin.golf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.AlbumDetailBean;
import com.evlalin.golf.util.CommonTool;

public class GameEventWarnDialog extends Dialog {
    private Context mContext;
    private AlbumDetailBean mBean;

    private View view;
    private TextView size, name, time;

    private float X, Y;

    public GameEventWarnDialog(Context context, AlbumDetailBean mBean, float X, float Y) {
        super(context);
        this.mContext = context;
        this.mBean = mBean;
        this.X = X;
        this.Y = Y;
        view = getLayoutInflater().inflate(R.layout.dialog_game_event_warn, null);
        size = view.findViewById(R.id.size);
        name = view.findViewById(R.id.name);
        time = view.findViewById(R.id.time);
        initView();
        setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        // With bottom-left gravity, p.x is measured from the left edge and p.y up from the bottom
        // edge.
        getWindow().setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager m = getWindow().getWindowManager();
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.x = (int) X;
        // Adds 35dp, converted to pixels, to Y; at density 2 that is 70 pixels, so Y = 100 places
        // the popup 170 pixels above the bottom.
        p.y = (int) (Y + CommonTool.dip2px(mContext, 35));

        getWindow().setAttributes(p);
    }

    private void initView() {
        // A null or empty size shows blank text; otherwise the byte2M result is shown with "MB"
        // after it.
        if (mBean.getPicSize() != null && !"".equals(mBean.getPicSize())) {
            size.setText(CommonTool.byte2M(mBean.getPicSize()) + "MB");
        } else {
            size.setText("");
        }
        name.setText(mBean.getUploadMan());
        time.setText(mBean.getUploadTime());
    }
}
