/*
 * Receives a URL string and opens it in the web screen under the title fixed at construction,
 * started from the fragment; a failure opens nothing.
 */
package com.talvetor.palmHospital.home;

import com.talvetor.common.baseclass.DataCallback;
import com.talvetor.common.baseclass.WebActivity;

class WebOpenCallback implements DataCallback<String> {

    final HomeButtonGridFragment fragment;

    private final String title;

    WebOpenCallback(HomeButtonGridFragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    @Override
    public void onSuccess(String url)
    {
        // Uses the fragment's current activity as the intent's context.
        fragment.startActivity(WebActivity.createIntent(fragment.getActivity(), url, title));
        return;
    }

    @Override
    public void onFailure(Exception exception)
    {
    }

}
