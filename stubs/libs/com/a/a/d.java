package com.a.a;

import android.graphics.Bitmap;

/** Stand-in for the image loader's bitmap transformation type. */
public interface d {

	/** Returns the transformed image. */
	Bitmap a(Bitmap source);
}
