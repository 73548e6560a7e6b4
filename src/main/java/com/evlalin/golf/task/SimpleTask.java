/*
 * Its compareTo defines the order of TinyTaskExecutor's queue, where the smaller task runs first.
 */
package com.evlalin.golf.task;

/**
 * A task for TinyTaskExecutor. Queued tasks start in priority order (HIGH first), and in the
 * order they were given within one priority.
 */
public abstract class SimpleTask implements Runnable, Comparable<SimpleTask> {
    private final Priority priority;
    /**
     * Set by TinyTaskExecutor.execute from a shared counter just before the task is queued.
     */
    long sequence;

    public SimpleTask() {
        this(Priority.NORMAL);
    }

    public SimpleTask(Priority priority) {
        this.priority = priority;
    }

    public Priority getPriority() {
        return priority;
    }

    @Override
    public int compareTo(SimpleTask other) {
        // Enum compareTo follows declaration order, so Priority must declare HIGH before the lower
        // levels. For example, two NORMAL tasks with sequence 4 and 7 run 4 first.
        int byPriority = priority.compareTo(other.priority);
        return byPriority != 0 ? byPriority : Long.compare(sequence, other.sequence);
    }
}
