/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu), which no registry serves.
 * A plain side menu: it lies over the activity's content, holds the inflated menu layout, and
 * toggle() shows or hides it. Only the members that the app calls; the look setters keep their values.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_WINDOW = 0;
	public static final int SLIDING_CONTENT = 1;

	private View menu;
	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int shadowWidth;
	private int shadowDrawable;
	private int behindOffset;
	private float fadeDegree;

	public SlidingMenu(Activity activity) {
		super(activity);
		setVisibility(View.GONE);
	}

	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutResId) {
		removeAllViews();
		menu = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
		addView(menu);
	}

	public View getMenu() {
		return menu;
	}

	public void toggle() {
		setVisibility(getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchModeAbove) {
		this.touchModeAbove = touchModeAbove;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadowDrawable = resId;
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	public void setFadeDegree(float fadeDegree) {
		this.fadeDegree = fadeDegree;
	}
}
