/*
 * Gates the ViewPager's touch handling on mCanSwipe, which starts true.
 */
package com.example.my_control_pannel.ui.util.viewpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages only code can turn while swiping is off.
 */
public class NoSwipeViewPager extends ViewPager {
    private boolean mCanSwipe = true;

    public NoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanSwipe(boolean canSwipe) {
        mCanSwipe = canSwipe;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With swiping off, touches are never intercepted or consumed, so they still reach the
        // children, and setCurrentItem still turns pages.
        return mCanSwipe && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mCanSwipe && super.onTouchEvent(event);
    }
}
