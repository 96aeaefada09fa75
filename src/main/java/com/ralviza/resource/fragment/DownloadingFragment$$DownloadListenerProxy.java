/*
 * Forwards Aria download-task callbacks (start, running, stop, complete, fail) to matching methods
 * on a DownloadingFragment. setListener supplies that fragment and must run before any callback
 * arrives, since every forwarding method dereferences obj.
 */
package com.ralviza.resource.fragment;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

/** Hand-written stand-in for the DownloadListenerProxy that Aria's annotation processor generates for DownloadingFragment. */
public final class DownloadingFragment$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
    private DownloadingFragment obj;

    @Override
    public void onTaskRunning(DownloadTask task) {
        obj.running(task);
    }

    @Override
    public void onTaskStart(DownloadTask task) {
        obj.taskStart(task);
    }

    @Override
    public void onTaskStop(DownloadTask task) {
        obj.taskStop(task);
    }

    @Override
    public void onTaskComplete(DownloadTask task) {
        obj.taskComplete(task);
    }

    @Override
    public void onTaskFail(DownloadTask task, Exception e) {
        obj.taskFail(task, e);
    }

    @Override
    public void setListener(Object obj) {
        // The cast throws ClassCastException if anything other than a DownloadingFragment is
        // passed.
        this.obj = (DownloadingFragment) obj;
    }
}
