package com.d.a.a;

import android.graphics.Bitmap;

/** Stand-in for the image transformation library's resize to a fixed width and height. */
public class d implements com.a.a.d {
	private final int width;
	private final int height;

	public d(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public Bitmap a(Bitmap source) {
		return Bitmap.createScaledBitmap(source, width, height, true);
	}
}
