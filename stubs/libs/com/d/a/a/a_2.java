package com.d.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** Stand-in for the image transformation library's blend: draws a picture over (or under) the image. */
public class a_2 implements com.a.a.d {
	private final Drawable blend;
	private final boolean over;

	public a_2(Context context, int blendResId, boolean over) {
		blend = context.getResources().getDrawable(blendResId);
		this.over = over;
	}

	@Override
	public Bitmap a(Bitmap source) {
		Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		blend.setBounds(0, 0, source.getWidth(), source.getHeight());
		if (!over) {
			blend.draw(canvas);
		}
		canvas.drawBitmap(source, 0, 0, null);
		if (over) {
			blend.draw(canvas);
		}
		return result;
	}
}
