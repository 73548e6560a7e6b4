/*
 * Plain platform Dialog that lists fixed stroke allowances. The title joins the player's nickname
 * and the hole's par. A tap reports the chosen string and then closes the dialog.
 */
package com.evlalin.golf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 让杆设置：给某位球员在 3、4、5 杆洞（hole）上选每洞让杆数（0 到 3，每档 0.5），选中值交给 OnSelectValueListener。
 */
public class HoleLetStrokeDialog extends Dialog implements AdapterView.OnItemClickListener {
    /**
     * The array index equals the list row, so onItemClick maps a tapped row straight to its
     * string. For example, row 3 gives "1.5" and row 6 gives "3".
     */
    private static final String[] VALUES = {"0", "0.5", "1", "1.5", "2", "2.5", "3"};

    public interface OnSelectValueListener {
        void OnValueListener(String value);
    }

    private OnSelectValueListener valueListener;

    public HoleLetStrokeDialog(Context context, int hole, String nickName) {
        super(context);
        // For nickname A and hole 4 the title reads "A：4杆洞每洞让杆".
        setTitle(nickName + "：" + hole + "杆洞每洞让杆");
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, VALUES));
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    public void setValueListener(OnSelectValueListener valueListener) {
        this.valueListener = valueListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (valueListener != null) {
            valueListener.OnValueListener(VALUES[position]);
        }
        // Runs whether or not a listener is set, so any tap closes the dialog.
        dismiss();
    }
}
