package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the obfuscated image loader: downloads a URL's image off the main thread,
 * transforms it and shows it in the ImageView, unless the view was given another URL meanwhile.
 */
public class f {
	private static f instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();

	public static synchronized f a(Context context) {
		if (instance == null) {
			instance = new f();
		}
		return instance;
	}

	public void a(final String url, final ImageView view, final d transform) {
		pending.put(view, url);
		if (url == null || url.length() == 0) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					Bitmap bitmap;
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
					if (bitmap != null && transform != null) {
						bitmap = transform.a(bitmap);
					}
					show(url, view, bitmap);
				} catch (Exception e) {
					// The view keeps the image it has.
				}
			}
		});
	}

	private void show(final String url, final ImageView view, final Bitmap bitmap) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (bitmap != null && url.equals(pending.get(view))) {
					view.setImageBitmap(bitmap);
				}
			}
		});
	}
}
