package com.d.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

/** Stand-in for the image transformation library's mask: keeps the image only where the mask is opaque. */
public class b implements com.a.a.d {
	private final Drawable mask;

	public b(Context context, int maskResId) {
		mask = context.getResources().getDrawable(maskResId);
	}

	@Override
	public Bitmap a(Bitmap source) {
		Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		mask.setBounds(0, 0, source.getWidth(), source.getHeight());
		mask.draw(canvas);
		Paint paint = new Paint();
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, 0, 0, paint);
		return result;
	}
}
