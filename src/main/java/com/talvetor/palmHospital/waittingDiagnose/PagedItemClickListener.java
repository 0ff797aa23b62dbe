/*
 * Forwards each list item click to the owning PagedListFragment, casting the AdapterView to
 * ListView and passing view, position and id unchanged to the fragment's onItemClick.
 */
package com.talvetor.palmHospital.waittingDiagnose;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class PagedItemClickListener implements AdapterView.OnItemClickListener {
    final PagedListFragment fragment;

    PagedItemClickListener(PagedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        fragment.onItemClick((ListView) adapterview, view, position, id);
    }
}
