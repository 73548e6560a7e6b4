/*
 * A dialog lists tour groups in a ListView and picks its adapter by the current club id from
 * SysModel: "28" uses TourInfo28Adapter, "130" uses TourInfoAdapter130, and any other id uses
 * TourInfoAdapter. beanDialog repeats the same club-id test to push the list into whichever
 * adapter was attached. Only the club-28 adapter also receives the black-list text. All three
 * adapters are created in the constructor, though only one is shown.
 */
package com.evlalin.golf.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.evlalin.golf.R;
import com.evlalin.golf.adapter.TourInfo28Adapter;
import com.evlalin.golf.adapter.TourInfoAdapter;
import com.evlalin.golf.adapter.TourInfoAdapter130;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.TourInfoBean;

import java.util.List;

public class TourfieldInfoDialog extends CommonDialog {
    private List<TourInfoBean.GroupsBean> tourInfoBeen;
    private TourInfoAdapter adapter;
    private TourInfo28Adapter mInfo28Adapter;
    private TourInfoAdapter130 adapter130;
    private ListView list_group_info;

    public TourfieldInfoDialog(Context context) {
        this(context, R.style.dialogStyle);
    }

    public TourfieldInfoDialog(Context context, int theme) {
        super(context, theme);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View view = getLayoutInflater().inflate(R.layout.dialog_group_info, null);
        list_group_info = (ListView) view.findViewById(R.id.list_group_info);
        adapter = new TourInfoAdapter(context);
        mInfo28Adapter = new TourInfo28Adapter(context);
        adapter130 = new TourInfoAdapter130(context);
        // beanDialog repeats this test, so a new club case must be added in both places for the
        // data to reach the attached adapter.
        if ("28".equals(SysModel.getClubInfo().getClubId())) {
            list_group_info.setAdapter(mInfo28Adapter);
        } else if ("130".equals(SysModel.getClubInfo().getClubId())) {
            list_group_info.setAdapter(adapter130);
        } else {
            list_group_info.setAdapter(adapter);
        }
        setContentView(view);

    }

    protected TourfieldInfoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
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

    /**
     * Keeps the list reference in tourInfoBeen and hands it to the adapter that matches the club
     * id.
     */
    public void beanDialog(List<TourInfoBean.GroupsBean> groupsBeen, String blackListInfo) {
        this.tourInfoBeen = groupsBeen;
        if ("28".equals(SysModel.getClubInfo().getClubId())) {
            // A null or empty black-list text is passed on as "", so the club-28 adapter never
            // receives null.
            if (blackListInfo != null && !"".equals(blackListInfo)) {
                mInfo28Adapter.setList(tourInfoBeen,blackListInfo);
            } else {
                mInfo28Adapter.setList(tourInfoBeen,"");
            }
        } else if ("130".equals(SysModel.getClubInfo().getClubId())) {
            adapter130.setList(tourInfoBeen);
        } else {
            adapter.setList(tourInfoBeen);
        }
    }
}
