/*
 * A single final reference to the activity, set at construction; the holder keeps no state of its
 * own.
 */
package com.talvetor.palmHospital.guahao;

/**
 * Holds the check-code screen for CheckCodeSendListener, which reads the screen's button, phone,
 * code type, callback and countdown through it.
 */
class CheckCodeScreenHolder {

    final GetSubmitOrderCheckCodeActivity activity;

    CheckCodeScreenHolder(GetSubmitOrderCheckCodeActivity activity) {
        this.activity = activity;
    }
}
