/*
 * Builds the app's action bars from one inflated custom layout with a home image, a title with an
 * optional sub image, and a next-step area that shows an image, a text label or nothing. The title
 * helpers all funnel into setupActionBar, which inflates a fresh view on each call and installs
 * it, so each call replaces whatever custom view the bar had before. showProgress and
 * setRefreshLoading show spinners instead, either as the whole custom view or as the refresh menu
 * item's action view.
 */
package com.talvetor.common.util;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.palm.huarunwugang.R;

public class ActionBarHelper {

	/**
	 * A null menu or a menu without the refresh item is a no-op. Otherwise true puts the progress
	 * layout in the item's place, and false removes the action view so the item shows normally
	 * again.
	 */
	public static void setRefreshLoading(Menu menu, boolean loading) {
		if (menu != null) {
			MenuItem refresh = menu.findItem(R.id.menu_refresh);
			if (refresh != null) {
				if (loading) { refresh.setActionView(R.layout.actionbar_indeterminate_progress); }
				else { refresh.setActionView(null);	}
			}
		}
	}

	/**
	 * 设置带有返回按钮的标题
	 */
	public static ActionBar setupBackTitle(Activity activity, ActionBar ab, int titleResId) {
		String title = activity.getString(titleResId);

		// An empty label with a null next-step drawable takes setupActionBar's last branch, which
		// hides the whole next-step area.
		return setupActionBar(activity, ab, activity.getResources().getDrawable(R.drawable.ic_back), title, "", null);
	}

	/**
	 * 设置TITLE
	 */
	public static ActionBar setupTitle(Activity activity, ActionBar ab, CharSequence title) {
		return setupActionBar(activity, ab, activity.getResources().getDrawable(R.drawable.ic_back), title, "", null);
	}

	public static ActionBar setupTitleWithSubImage(Activity activity, ActionBar ab, CharSequence title, boolean ishow) {
		// A null home drawable keeps the home image from the layout. setupActionBar always hides
		// the sub image, so this is the only place it is shown again.
		ActionBar ret = setupActionBar(activity, ab, null, title, "", null);

		ImageView subImage = (ImageView)ret.getCustomView().findViewById(R.id.actionbar_title_sub_image);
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
	public static ActionBar setupActionBar(Activity activity, ActionBar ab,
			Drawable homeDrawable, CharSequence titleText,
			String nextStepLabel, Drawable nextStepDrawable ) {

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

		// The native title and home icon are turned off and custom display is turned on, so only
		// the inflated view is visible.
		ab.setDisplayShowTitleEnabled(false);
		title.setText(titleText);
		ab.setCustomView(customView);

		ab.setDisplayShowHomeEnabled(false);
		ab.setDisplayShowCustomEnabled(true);
		return ab;
	}

	/** Shows an indeterminate progress wheel as the bar's custom view. */
	public static void showProgress(ActionBar ab) {
		ab.setCustomView(new ProgressBar(ab.getThemedContext()));
		ab.setDisplayShowCustomEnabled(true);
	}
}
