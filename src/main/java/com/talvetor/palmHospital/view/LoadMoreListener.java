/*
 * AppointmentOrderManageActivity implements this by fetching the requested page.
 */
package com.talvetor.palmHospital.view;

/** Asked to load the given page when a paged list is scrolled to its end. */
public interface LoadMoreListener {

	void loadMore(int page);
}
