/*
 * Sends broadcasts inside the app to keep the player-picking lists in step. Each add or remove
 * method targets one list's action string, and the receiving list must register for exactly that
 * action and read the "player" extra.
 */
package com.evlalin.golf.util;

import android.content.Context;
import android.content.Intent;

import com.evlalin.golf.bean.GolfPlayerBean;

/**
 * 选择球员页里各列表（我的球友、常打球友、队友）之间同步选中状态：
 * 一个列表选中或取消某球员时，广播给其他列表（extra "player"）
 */
public class SelectPlayerBroadcastUtils {

    private final Context context;

    public SelectPlayerBroadcastUtils(Context context) {
        this.context = context;
    }

    public void addForGolfer(GolfPlayerBean player) {
        send("sub.MyGolferFragment.addplayers", player);
    }

    public void removeForGolfer(GolfPlayerBean player) {
        send("sub.MyGolferFragment.removeplayers", player);
    }

    public void addForOften(GolfPlayerBean player) {
        send("sub.OftenGolferFragment.addplayers", player);
    }

    public void removeForOften(GolfPlayerBean player) {
        send("sub.OftenGolferFragment.removeplayers", player);
    }

    public void addForTeamment(GolfPlayerBean player) {
        send("sub.SelectTeammateFragment.addplayers", player);
    }

    public void removeForTeamment(GolfPlayerBean player) {
        send("sub.SelectTeammateFragment.removeplayers", player);
    }

    private void send(String action, GolfPlayerBean player) {
        Intent intent = new Intent(action);
        // Setting the package limits delivery to receivers in this app.
        intent.setPackage(context.getPackageName());
        // This compiles only because GolfPlayerBean is Parcelable or Serializable.
        intent.putExtra("player", player);
        context.sendBroadcast(intent);
    }
}
