package com.evlalin.golf.task;

/**
 * Custom Task
 *
 */
public abstract class Task<T> extends SimpleTask {

    public Task(){

    }

    public Task(Priority priority){
        super(priority);
    }
    
    /**
     * doInBackground runs on the thread that calls run. Exactly one of onSuccess or onFail is then
     * posted to the main thread.
     */
    @Override
    public void run() {
        try {
            final T t = doInBackground();
            TinyTaskExecutor.getMainThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(t);
                }
            });
        } catch (final Throwable throwable) {
            // This catches Errors too, so any failure reaches onFail instead of the worker thread.
            TinyTaskExecutor.getMainThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    onFail(throwable);
                }
            });
        }
    }
    
    /**
     * Called after successfully executing doInBackground method
     * @param t
     */
    public abstract void onSuccess(T t);

    /**
     * Perform asynchronous tasks, can return data, doInBackground method is called internally by the executor
     * @return
     */
    public abstract T doInBackground();

    /**
     * If an exception occurs in doInBackground, onFail method is invoked
     * @param throwable
     */
    public abstract void onFail(Throwable throwable);

}
