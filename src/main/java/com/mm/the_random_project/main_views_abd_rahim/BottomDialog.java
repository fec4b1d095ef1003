/*
 * Builds a dialog whose window is pinned to the bottom of the screen. Size, layout, theme, extra
 * gravity and window animation all come from the caller. Everything is set in the constructor, so
 * the caller only has to call show.
 */
package com.mm.the_random_project.main_views_abd_rahim;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog at the bottom of the window. A width or height of 0 means full width or the content's
 * height.
 */
public class BottomDialog extends Dialog {

	public BottomDialog(Context context, int width, int height, int layout, int style, int gravity, int animation) {
		super(context, style);
		// The content is set before the window attributes are read, so the layout exists when the
		// size is applied.
		setContentView(layout);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = width > 0 ? width : WindowManager.LayoutParams.MATCH_PARENT;
		params.height = height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT;
		// Gravity.BOTTOM is always kept. The caller's gravity is added to it, so passing a
		// horizontal value such as CENTER_HORIZONTAL only positions the dialog across the width.
		params.gravity = Gravity.BOTTOM | gravity;
		window.setAttributes(params);
		window.setWindowAnimations(animation);
	}
}
