/*
 * Bottom-sheet dialog whose window height and peek height are chosen by the caller. The
 * constructors only store the two values and the window. onCreate marks the dialog ready and
 * applies the peek height, the window height and a state callback; after that, the setters apply
 * changes at once instead of just recording them. The sheet's behaviour is looked up from the
 * window when first needed and then cached.
 */
package com.ralviza.resource.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralviza.resource.R;

/**
 * BottomSheetDialog with configurable peek height and window height.
 */
public class CustomHeightBottomSheetDialog extends BottomSheetDialog {
	private int peekHeight;
	private int height;
	/**
	 * False until onCreate; while false, setHeight and setPeekHeight only record the value.
	 */
	private boolean ready;

	private Window window;
	private BottomSheetBehavior behavior;

	private BottomSheetBehavior getBehavior() {
		// Cache the behavior once found
		if (behavior != null) {
			return behavior;
		}
		// This is null until the content containing the sheet view is in the window. Nothing is
		// cached then, and the caller skips its step.
		View bottomSheet = window.findViewById(R.id.design_bottom_sheet);
		if (bottomSheet == null) {
			return null;
		}
		return behavior = BottomSheetBehavior.from(bottomSheet);
	}

	public CustomHeightBottomSheetDialog(@NonNull Context context, int peekHeight, int height) {
		super(context);
		setup(peekHeight, height);
	}

	public CustomHeightBottomSheetDialog(@NonNull Context context, int theme, int peekHeight, int height) {
		super(context, theme);
		setup(peekHeight, height);
	}

	public CustomHeightBottomSheetDialog(@NonNull Context context, boolean cancelable,
										 DialogInterface.OnCancelListener cancelListener, int peekHeight, int height) {
		super(context, cancelable, cancelListener);
		setup(peekHeight, height);
	}

	private void setup(int peekHeight, int height) {
		window = getWindow();
		this.peekHeight = peekHeight;
		this.height = height;
	}


	public void setDraggable(boolean draggable) {
	}

	private final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
		@Override
		public void onStateChanged(@NonNull View bottomSheet, int newState) {
			// Hiding the sheet closes the dialog, and the state is then reset to collapsed so the
			// sheet does not start hidden when the dialog is shown again.
			if (newState == BottomSheetBehavior.STATE_HIDDEN) {
				dismiss();
				BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_COLLAPSED);
			}
		}

		@Override
		public void onSlide(@NonNull View bottomSheet, float slideOffset) {
		}
	};

	private void attachCallback() {
		if (getBehavior() != null) {
			// setBottomSheetCallback replaces any callback previously set through this method.
			behavior.setBottomSheetCallback(bottomSheetCallback);
		}
	}

	private void applyHeight() {
		// Zero or a negative value keeps the default window size. Example: height 900 makes the
		// window full width, 900 pixels tall and anchored to the bottom edge.
		if (height <= 0) {
			return;
		}
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
		window.setGravity(Gravity.BOTTOM);
	}

	private void applyPeekHeight() {
		// A peek height of zero or less leaves the behaviour's default untouched.
		if (peekHeight <= 0) return;
		if (getBehavior() != null) {
			behavior.setPeekHeight(peekHeight);
		}
	}

	public void setHeight(int newHeight) {
		height = newHeight;
		if (ready) {
			applyHeight();
		}
	}

	public void setPeekHeight(int newPeek) {
		peekHeight = newPeek;
		if (ready) {
			applyPeekHeight();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ready is set after super.onCreate, so the values below and any later setter calls apply
		// to the created dialog.
		ready = true;
		applyPeekHeight();
		applyHeight();
		attachCallback();
	}
}
