/*
 * Forwards Aria's start, running, complete and fail callbacks for normal download tasks to the
 * DownloadService passed to setListener.
 */
package com.ralviza.resource.activity;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

/** Hand-written stand-in for the DownloadListenerProxy that Aria's annotation processor generates for DownloadService. */
public final class DownloadService$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
    /**
     * Null until setListener runs, so a callback arriving earlier would throw.
     */
    private DownloadService obj;

    @Override
    public void onTaskStart(DownloadTask task) {
        obj.onTaskStart(task);
    }

    @Override
    public void onTaskRunning(DownloadTask task) {
        obj.onTaskRunning(task);
    }

    @Override
    public void onTaskComplete(DownloadTask task) {
        obj.onTaskComplete(task);
    }

    @Override
    public void onTaskFail(DownloadTask task, Exception e) {
        obj.onTaskFail(task, e);
    }

    @Override
    public void setListener(Object obj) {
        // Anything other than a DownloadService fails this cast.
        this.obj = (DownloadService) obj;
    }
}
