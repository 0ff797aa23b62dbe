package com.talvetor.palmHospital.task;

/**
 * RegisterTask notifies this after a registration has fully succeeded.
 */
public interface RegisterListener {
    void onComplete();
}
