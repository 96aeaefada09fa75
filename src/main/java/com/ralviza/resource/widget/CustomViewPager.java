/*
 * ViewPager whose touch interception can be switched off and which absorbs exceptions from the
 * superclass's interception. While shouldIntercept is true the pager never intercepts; otherwise
 * the normal decision applies, and an exception is printed and treated as no interception.
 */
package com.ralviza.resource.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

	private boolean shouldIntercept = false;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (shouldIntercept) {
			return false;
		}
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public void setShouldIntercept( boolean flag){
		shouldIntercept = flag;
	}
}
