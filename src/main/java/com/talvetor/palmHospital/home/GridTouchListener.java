package com.talvetor.palmHospital.home;

import android.view.MotionEvent;
import android.view.View;

// Consumes move events so the button grid does not scroll
class GridTouchListener implements View.OnTouchListener {

	final HomeButtonGridFragment fragment;

	GridTouchListener(HomeButtonGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only move events are swallowed; every other action returns false, so taps still reach
		// the grid.
		if (MotionEvent.ACTION_MOVE == event.getAction()) {
			return true;
		}
		return false;
	}
}
