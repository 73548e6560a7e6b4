/*
 * Subclasses the Rong IM conversation fragment so that an in-app "RefreshRedPacket" broadcast
 * redraws the message list, and so that no warning dialog is shown. The receiver exists from
 * onCreate to onDestroy. Both of those calls go through getActivity(), so the fragment must be
 * attached to an activity at each point.
 */
package com.evlalin.golf.im.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import io.rong.imkit.conversation.ConversationFragment;

public class ConversationFragmentNew extends ConversationFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter("RefreshRedPacket");
        // Not exported, so only broadcasts from this app reach it. The matching unregister is in
        // onDestroy.
        ContextCompat.registerReceiver(getActivity(), mReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mReceiver);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebinds the adapter's current items so that changed rows are drawn again. Nothing is
            // fetched here.
            onResolveAdapter().notifyDataSetChanged();
        }
    };

    /**
     * Left empty, so any warning that the base fragment raises through this hook is dropped
     * without a dialog.
     */
    @Override
    public void onWarningDialog(String msg) {

    }
}
