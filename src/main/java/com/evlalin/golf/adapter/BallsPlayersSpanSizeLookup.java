/*
 * Sets how many grid columns each item of an EventSelectPlayerAdapterV2 takes, returning the
 * adapter's view type unchanged as the span size.
 */
package com.evlalin.golf.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

public class BallsPlayersSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private EventSelectPlayerAdapterV2 adapter;

    public BallsPlayersSpanSizeLookup(EventSelectPlayerAdapterV2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        // the adapter's view type doubles as the span size
        return adapter.getItemViewType(position);
    }
}
