/*
 * Caches the views of a record header row, found once by id when the holder is built: the par
 * TextView, the gonglv TextView and the players LinearLayout, left package-visible so code in this
 * package can fill them.
 */
package com.evlalin.golf.fragment.matchdetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;

public class RecordHeaderHolder extends RecyclerView.ViewHolder {
    TextView mTvPar;
    TextView gonglv;
    LinearLayout players;
    public RecordHeaderHolder(View itemView) {
        super(itemView);
        mTvPar = (TextView) itemView.findViewById(R.id.mTvPar);
        gonglv = (TextView) itemView.findViewById(R.id.gonglv);
        players = (LinearLayout) itemView.findViewById(R.id.players);
    }
}
