/*
 * Keeps the number assigned to a queued SyncTask; it reads 0 until setId is called.
 */
package com.evlalin.golf.task;

/**
 * A task of TinySyncExecutor's queue; the executor numbers each task as it is queued.
 */
public abstract class BaseSyncTask implements SyncTask {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
