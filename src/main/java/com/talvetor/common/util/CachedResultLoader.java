package com.talvetor.common.util;

import android.content.Context;

/**
 * Keeps the last delivered result so a restart redelivers it at once. A new load runs only when
 * nothing is cached or the content changed.
 */
public abstract class CachedResultLoader<D> extends android.support.v4.content.AsyncTaskLoader<D> {

    private D result;

    public CachedResultLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(D data) {
        if (isReset()) {
            // The loader has been reset; the result is not needed.
            return;
        }
        result = data;
        super.deliverResult(data);
    }

    @Override
    protected void onStartLoading() {
        if (result != null) {
            deliverResult(result);
        }

        if (takeContentChanged() || result == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        // Dropping the cache makes the next start load afresh.
        result = null;
    }

}
