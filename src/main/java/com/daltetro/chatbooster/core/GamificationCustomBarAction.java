/*
 * A top bar action that shows a message containing a remaining count and keeps its button hidden.
 */
package com.daltetro.chatbooster.core;

import android.content.Context;
import android.view.View;

public class GamificationCustomBarAction implements CustomBarAction {
		
	private int numLeft;
	private Context context;
	
	public GamificationCustomBarAction(Context ctx, int num) {
		super();
		this.context = ctx;
		this.numLeft = num;
	}

	@Override
	public int getTopBarMessageResId() {
		return R.string.grid_topbar_inapp_body_gamification_start;
	}

	@Override
	public String getTopBarMessage() {
		// The resource string is used as a format pattern with numLeft as its only argument, e.g.
		// 3.
		return String.format(context.getResources().getString(getTopBarMessageResId()), this.numLeft);
	}

	@Override
	public int getTopBarButtonMessageResId() {
		return R.string.grid_topbar_inapp_button;
	}

	@Override
	public void onClickButton(Context ctx) {
	}


	@Override
	public int getVisibilityButtonTopBar() {
		// INVISIBLE keeps the button's space in the layout while hiding it; its click handler is
		// empty.
		return View.INVISIBLE;
	}
	
}
