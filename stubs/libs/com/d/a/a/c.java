package com.d.a.a;

import android.graphics.Bitmap;

/** Stand-in for the image transformation library's composite: applies its parts in order. */
public class c implements com.a.a.d {
	private final com.a.a.d[] parts;

	public c(com.a.a.d... parts) {
		this.parts = parts;
	}

	@Override
	public Bitmap a(Bitmap source) {
		Bitmap result = source;
		for (com.a.a.d part : parts) {
			result = part.a(result);
		}
		return result;
	}
}
