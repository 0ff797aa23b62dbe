/*
 * Click handler for the get-code button that requests a new check code only when the button is not
 * showing countdown digits, then restarts the 60-second countdown.
 */
package com.talvetor.palmHospital.guahao;

import android.view.View;

import com.talvetor.palmHospital.task.FetchCountTask;

class CheckCodeSendListener implements View.OnClickListener {
    
    final CheckCodeScreenHolder host;
    
    CheckCodeSendListener(CheckCodeScreenHolder host){
        this.host = host;
    }
    @Override
    public void onClick(View v) {
        // The button text doubles as the state: digits such as "42" parse, so a countdown is
        // running; any other text throws and allows a send.
        boolean countingDown = true;
        String text = host.activity.getCodeButton.getText().toString();
        try {
            Integer.valueOf(text);
        } catch (Exception e) {
            countingDown = false;
        }
        // 按钮上不是倒计时数字时才发送短信
        if (!countingDown) {
            FetchCountTask task = new FetchCountTask(host.activity,
                    host.activity.phone, host.activity.codeType,
                    host.activity.sendCodeCallback);
            task.execute();
                // The countdown is set up right after execute, without waiting for
                // sendCodeCallback to report the result.
                host.activity.countdownSeconds = 60;
                host.activity.countdownHint.setVisibility(View.VISIBLE);
                host.activity.getCodeButton.setText(host.activity.countdownSeconds + "");
                host.activity.countdownHandler.postDelayed(host.activity.countdownRunnable,
                        1000);
        }
    }
}
