/*
 * Single callback invoked when a refresh is requested.
 */
package com.evlalin.golf.inf;

public interface IRefresh {
    void onRefresh();
}
