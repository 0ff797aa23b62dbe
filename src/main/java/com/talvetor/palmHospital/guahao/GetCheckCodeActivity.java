package com.talvetor.palmHospital.guahao;

/**
 * Holds the check-code screen for CheckCodeSendListener, which reads the screen's button, phone,
 * code type, callback and countdown through it.
 */
class GetCheckCodeActivity {

    final GetSubmitOrderCheckCodeActivity activity;

    GetCheckCodeActivity(GetSubmitOrderCheckCodeActivity activity) {
        this.activity = activity;
    }
}
