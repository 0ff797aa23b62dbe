package com.talvetor.palmHospital.task;

/**
 * ResetPasswordTask notifies this after the reset call has succeeded.
 */
public interface ResetListener {
    void onComplete();
}
