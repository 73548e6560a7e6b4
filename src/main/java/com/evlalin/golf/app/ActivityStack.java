/*
 * Static registry of activities kept in the order they were added, shared across the process.
 * getTopActivity returns the most recently added activity still held, or null when none is.
 * Callers have to pair add and remove themselves.
 */
package com.evlalin.golf.app;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {

    private static Stack<Activity> activityStack = new Stack<>();

    public static void add(Activity activity) {
        activityStack.add(activity);
    }

    public static void remove(Activity activity) {
        activityStack.remove(activity);
    }

    public static Activity getTopActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

}
