/*
 * Runnable that only calls MainActivity.broadcastSearchName() on whatever thread runs it.
 */
package com.brinero.jiawu.activity.main;

class MainActivityUpdateTask implements Runnable {
    MainActivityUpdateTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.broadcastSearchName();
    }

    final MainActivity activity;
}
