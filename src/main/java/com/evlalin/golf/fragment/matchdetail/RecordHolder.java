/*
 * Caches the views of one record row, found once by id when the holder is built: the hole-name and
 * par TextViews plus the players LinearLayout, left package-visible so code in this package can
 * bind them.
 */
package com.evlalin.golf.fragment.matchdetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;

public class RecordHolder extends RecyclerView.ViewHolder {
    TextView mTvHoleName;
    TextView mTvPar;
    LinearLayout players;
    public RecordHolder(View itemView) {
        super(itemView);
        mTvHoleName = (TextView) itemView.findViewById(R.id.mTvHoleName);
        mTvPar = (TextView) itemView.findViewById(R.id.mTvPar);
        players = (LinearLayout) itemView.findViewById(R.id.players);
    }
}
