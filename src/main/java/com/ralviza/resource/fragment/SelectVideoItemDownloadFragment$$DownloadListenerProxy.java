/*
 * Relays four Aria download-task events to SelectVideoItemDownloadFragment, passing the same
 * DownloadTask through. setListener must run first, because every callback dereferences obj.
 */
package com.ralviza.resource.fragment;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

/** Hand-written stand-in for the DownloadListenerProxy that Aria's annotation processor generates for SelectVideoItemDownloadFragment. */
public final class SelectVideoItemDownloadFragment$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
    private SelectVideoItemDownloadFragment obj;

    @Override
    public void onWait(DownloadTask task) {
        obj.onWait(task);
    }

    @Override
    public void onPre(DownloadTask task) {
        obj.onPre(task);
    }

    @Override
    public void onTaskStart(DownloadTask task) {
        // The fragment's method names differ here: the start event goes to taskStart and the
        // running event goes to running.
        obj.taskStart(task);
    }

    @Override
    public void onTaskRunning(DownloadTask task) {
        obj.running(task);
    }

    @Override
    public void setListener(Object obj) {
        // A listener of any other type fails this cast with ClassCastException.
        this.obj = (SelectVideoItemDownloadFragment) obj;
    }
}
