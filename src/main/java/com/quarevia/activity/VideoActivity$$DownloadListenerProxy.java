/*
 * Relays Aria download progress and completion events to the VideoActivity passed to setListener;
 * that call must come first, since both callbacks dereference the stored activity.
 */
package com.quarevia.activity;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

/**
 * Forwards Aria download task events to VideoActivity.
 */
public final class VideoActivity$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private VideoActivity obj;

  @Override
  public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  @Override
  public void onTaskRunning(DownloadTask task) {
    obj.running(task);
  }

  @Override
  public void setListener(Object obj) {
    this.obj = (VideoActivity) obj;
  }
}
