/*
 * A Runnable queued by CrashReporter. On a pool thread it builds a MessageManager from the
 * reporter's context and calls uploadCrashLogs.
 */
package com.brinero.jiawu.overall.util.error;

import com.brinero.jiawu.request.MessageManager;

class ReportTask implements Runnable {
    final CrashReporter reporter;

    ReportTask(CrashReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        MessageManager sender = new MessageManager(reporter.context);

        sender.uploadCrashLogs();
    }
}
