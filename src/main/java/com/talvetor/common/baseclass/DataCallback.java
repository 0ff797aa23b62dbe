/*
 * Exactly one of the two methods is called for each task run that ends in a result or an
 * exception.
 */
package com.talvetor.common.baseclass;

/** Receives a task's result, or the exception that stopped it, on the main thread. */
public interface DataCallback<T> {

	void onSuccess(T result);

	void onFailure(Exception e);
}
