package android.support.v4.content;

import android.content.Context;

/** Stand-in for the obfuscated name of support-v4's AsyncTaskLoader. */
public abstract class a_2<D> extends AsyncTaskLoader<D> {

	public a_2(Context context) {
		super(context);
	}
}
