/*
 * One-method contract: doTask runs a unit of work that takes no arguments and returns no result.
 */
package com.evlalin.golf.task;

public interface SyncTask {
    public void doTask();

}
