/*
 * A dialog that shows the holes of two course fields side by side in two grids; tapping a hole
 * passes its HoleBean to a listener and closes the dialog. Only the three-argument constructor
 * inflates the layout and wires the grids; the other two create a themed dialog with no content.
 * The grids are filled only when courseList holds exactly two fields. onCreate then widens the
 * window based on the screen width.
 */
package com.evlalin.golf.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.openball.CourseFieldBean;
import com.evlalin.golf.bean.openball.HoleBean;

import java.util.ArrayList;

public class SelectHoleDialog extends Dialog implements View.OnClickListener {
    private GridView gridviewA, gridviewB;
    private SelectHoleGridViewAdapter adapterA, adapterB;
    private ArrayList<CourseFieldBean> courseList;
    private TextView areaA, areaB;

    /**
     * May stay null; a tap still closes the dialog without reporting anything.
     */
    private OnItemClick mListener;

    public SelectHoleDialog(Context context) {
        this(context, R.style.common_dialog);
    }

    public SelectHoleDialog(Context context, int theme) {
        super(context, theme);
    }

    public SelectHoleDialog(Context context, ArrayList<CourseFieldBean> courseList, DialogInterface.OnCancelListener cancelListener) {
        this(context, R.style.common_dialog);
        setCancelable(true);
        setOnCancelListener(cancelListener);
        this.courseList = courseList;
        View mView = getLayoutInflater().inflate(R.layout.dialog_select_hole, null);
        areaA = (TextView) mView.findViewById(R.id.areaA);
        areaB = (TextView) mView.findViewById(R.id.areaB);
        gridviewA = (GridView) mView.findViewById(R.id.gridviewA);
        gridviewB = (GridView) mView.findViewById(R.id.gridviewB);

        adapterA = new SelectHoleGridViewAdapter(context);
        adapterB = new SelectHoleGridViewAdapter(context);
        gridviewA.setAdapter(adapterA);
        gridviewB.setAdapter(adapterB);

        // Needs exactly two fields. With any other count, both grids stay empty and the area
        // labels keep their layout text.
        if (this.courseList != null && this.courseList.size() == 2) {
            areaA.setText(this.courseList.get(0).getFieldName());
            adapterA.setList(this.courseList.get(0).getHoles());

            areaB.setText(this.courseList.get(1).getFieldName());
            adapterB.setList(this.courseList.get(1).getHoles());
        }

        gridviewA.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                if (mListener != null) {
                    // A grid position matches an index in the first field's hole list, because
                    // adapterA was given that same list.
                    mListener.onItemClickCallBack(courseList.get(0).getHoles().get(position));
                }
                // Dismisses after the callback whether or not a listener is set.
                dismiss();
            }
        });

        gridviewB.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                if (mListener != null) {
                    mListener.onItemClickCallBack(courseList.get(1).getHoles().get(position));
                }
                dismiss();
            }
        });

        // dismiss does not fire the OnCancelListener passed to the constructor; only a cancel,
        // such as the back key, does.
        mView.findViewById(R.id.cannelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        super.setContentView(mView);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The listener is read at tap time, so it can be set any time before the user taps.
     */
    public void setOnPlatformClickListener(OnItemClick listener) {
        this.mListener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 根据屏幕大小，设置dialog的宽度
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // The width is in pixels and is 60 px narrower than the display, so a 1080 px screen gives
        // 1020.
        p.width = d.getWidth() - 60;

        getWindow().setAttributes(p); // 设置生效
    }

    public interface OnItemClick {
        void onItemClickCallBack(HoleBean hole);

    }
}
