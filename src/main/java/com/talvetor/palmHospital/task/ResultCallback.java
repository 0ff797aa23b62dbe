package com.talvetor.palmHospital.task;

/**
 * Receives a task's typed result, or the exception that ended it.
 */
public interface ResultCallback<E> {
    
    void onResult(E result);
    void onError(Exception e);
}
