/*
 * Tick of the check-code countdown: each second it sends message 1 to countdownHandler and reposts
 * itself, until removed with removeCallbacks.
 */
package com.talvetor.palmHospital.guahao;

class CountdownRunnable implements Runnable {

    final GetSubmitOrderCheckCodeActivity activity;
    
    CountdownRunnable(GetSubmitOrderCheckCodeActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {

        activity.countdownHandler.obtainMessage(1).sendToTarget();
        activity.countdownHandler.postDelayed(this, 1000);
    }
}
