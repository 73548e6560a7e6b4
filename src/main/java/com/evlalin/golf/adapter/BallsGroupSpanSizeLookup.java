/*
 * Tells a GridLayoutManager how many columns each item of a BallsGroupExtAdatperV2 takes, based on
 * the adapter's view type at that position.
 */
package com.evlalin.golf.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

public class BallsGroupSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private BallsGroupExtAdatperV2 adapter;

    public BallsGroupSpanSizeLookup(BallsGroupExtAdatperV2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        // view type 3 spans 3 columns, everything else spans 1
        switch (adapter.getItemViewType(position)) {
            // With a span count of 3 this fills the whole row. Type 2 and all other types get a
            // single cell.
            case 3:
                return 3;
            case 2:
                return 1;
            default:
                return 1;
        }
    }
}
