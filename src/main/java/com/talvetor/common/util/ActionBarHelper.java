package com.talvetor.common.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.palm.huarunwugang.R;

public class ActionBarHelper {

	/**
	 * Does nothing when the menu is null or has no menu_refresh item. While loading, the item gets
	 * the indeterminate progress layout; otherwise null is passed in its place.
	 */
	public static void setRefreshLoading(com.actionbarsherlock.b.f menu, boolean loading) {
		if (menu != null) {
			com.actionbarsherlock.b.h refresh = menu.a(R.id.menu_refresh);
			if (refresh != null) {
				if (loading) { refresh.a(R.layout.actionbar_indeterminate_progress); }
				else { refresh.a(null);	}
			}
		}
	}

	/**
	 * 设置带有返回按钮的标题
	 */
	public static com.actionbarsherlock.a.a_2 setupBackTitle(Activity activity, com.actionbarsherlock.a.a_2 ab, int titleResId) {
		String title = activity.getString(titleResId);

		// Always uses the back icon, an empty next-step label and no next-step image, so the
		// right-side button is hidden.
		return setupActionBar(activity, ab, activity.getResources().getDrawable(R.drawable.ic_back), title, "", null);
	}

	/**
	 * 设置TITLE
	 */
	public static com.actionbarsherlock.a.a_2 setupTitle(Activity activity, com.actionbarsherlock.a.a_2 ab, CharSequence title) {
		// Same result as setupBackTitle, but takes the title text directly instead of a string
		// resource id.
		return setupActionBar(activity, ab, activity.getResources().getDrawable(R.drawable.ic_back), title, "", null);
	}

	public static com.actionbarsherlock.a.a_2 setupTitleWithSubImage(Activity activity, com.actionbarsherlock.a.a_2 ab, CharSequence title, boolean ishow) {
		// No home drawable is passed, so the home button keeps the image from the layout.
		com.actionbarsherlock.a.a_2 ret = setupActionBar(activity, ab, null, title, "", null);

		// setupActionBar hides the sub image, so it is visible only when ishow is true.
		ImageView subImage = (ImageView)ret.a().findViewById(R.id.actionbar_title_sub_image);
		if (ishow) {
			subImage.setVisibility(View.VISIBLE);
		} else {
			subImage.setVisibility(View.GONE);
		}
		return ret;
	}

	/**
	 * @param homeDrawable 如果为null就不改变
	 * @param nextStepLabel 如果为空串就不显示
	 * @param nextStepDrawable 不为null时显示图片, 优先于nextStepLabel
	 */
	public static com.actionbarsherlock.a.a_2 setupActionBar(Activity activity, com.actionbarsherlock.a.a_2 ab,
			Drawable homeDrawable, CharSequence titleText,
			String nextStepLabel, Drawable nextStepDrawable ) {

		// A fresh custom view is inflated on every call, so nothing set by an earlier call carries
		// over.
		View customView = activity.getLayoutInflater().inflate(R.layout.gh_actionbar_custom_view, null);
		ImageView home = (ImageView)customView.findViewById(R.id.actionbar_home_btn);

		LinearLayout titleLayout = (LinearLayout)customView.findViewById(R.id.actionbar_title_layout);
		TextView title = (TextView)customView.findViewById(R.id.actionbar_title_txt);
		ImageView subImage = (ImageView)customView.findViewById(R.id.actionbar_title_sub_image);
		subImage.setVisibility(View.GONE);

		RelativeLayout nextStepLayout = (RelativeLayout)customView.findViewById(R.id.actionbar_next_step);
		ImageView nextStepImage = (ImageView) customView.findViewById(R.id.iv_next_step);
		TextView nextStepTV = (TextView) customView.findViewById(R.id.tv_next_step);

		if (homeDrawable != null)
			home.setImageDrawable(homeDrawable);

		// A drawable wins over the label. With neither, both views are hidden and the next-step
		// area loses its click listener.
		if (nextStepDrawable != null) {
			nextStepTV.setVisibility(View.GONE);
			nextStepImage.setImageDrawable(nextStepDrawable);
		} else if (nextStepLabel != null && nextStepLabel.length() > 0) {
			nextStepImage.setVisibility(View.GONE);
			nextStepTV.setText(nextStepLabel);
		} else {
			nextStepTV.setVisibility(View.GONE);
			nextStepImage.setVisibility(View.GONE);
			nextStepLayout.setOnClickListener(null);
		}

		ab.a(false);
		// The title is set before the custom view is handed to ab.
		title.setText(titleText);
		ab.a(customView);

		ab.b(false);
		ab.c(true);
		return ab;
	}
}
