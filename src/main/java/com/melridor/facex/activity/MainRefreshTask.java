/*
 * Delayed runnable from MainCropModeListener that calls MainActivity.updateSteps() after the lists
 * have been notified.
 */
package com.melridor.facex.activity;

class MainRefreshTask implements Runnable {

    final MainCropModeListener owner;

    MainRefreshTask(MainCropModeListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.updateSteps();
    }
}
