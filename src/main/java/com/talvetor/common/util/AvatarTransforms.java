/*
 * Lazily builds two cached values, a regular one and a small one. Each is assembled from the mask
 * drawable's intrinsic width and height, the same mask resource, and a matching blend resource
 * with a true flag. Each is created on its first request and kept in a static field, so later
 * calls return the same object and ignore the Context passed in. Only the first Context's
 * resources decide the sizes.
 */
package com.talvetor.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.talvetor.palm.huarunwugang.R;

public class AvatarTransforms {
    private static com.a.a.d transform;
	private static com.a.a.d smallTransform;

    public static com.a.a.d getAvatarTransform(Context mContext) {
        if (transform == null) {
            Drawable mask = mContext.getResources().getDrawable(
                    R.drawable.head_pic_mask);
            int rwidth = mask.getIntrinsicWidth();
            int rheight = mask.getIntrinsicHeight();

            transform = new com.d.a.a.c(new com.d.a.a.d(rwidth, rheight),
                    new com.d.a.a.b(mContext, R.drawable.head_pic_mask),
                    new com.d.a.a.a_2(mContext, R.drawable.head_pic_blend, true));
        }
        return transform;
    }

	public static com.a.a.d getSmallAvatarTransform(Context mContext) {
		if (smallTransform == null) {
			Drawable mask = mContext.getResources().getDrawable(
					R.drawable.head_pic_mask_small);
			int rwidth = mask.getIntrinsicWidth();
			int rheight = mask.getIntrinsicHeight();

			smallTransform = new com.d.a.a.c(new com.d.a.a.d(rwidth, rheight),
					new com.d.a.a.b(mContext, R.drawable.head_pic_mask_small),
					new com.d.a.a.a_2(mContext, R.drawable.head_pic_blend_small, true));
		}
		return smallTransform;
	}
}
