/*
 * The pair of calls around one page load: start first, then complete.
 */
package com.talvetor.common.baseclass;

/** Told when a list starts and finishes loading a page. */
public interface PageListener {

	void onLoadStart();

	void onLoadComplete();
}
