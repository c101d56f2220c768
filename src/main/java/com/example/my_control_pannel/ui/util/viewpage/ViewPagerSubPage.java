package com.example.my_control_pannel.ui.util.viewpage;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * A page of the main pager. setViewSize is called once the page is laid out, so the page can size
 * its rows from real sizes.
 */
public abstract class ViewPagerSubPage extends LinearLayout {

    public ViewPagerSubPage(Context context) {
        super(context);
        setOrientation(VERTICAL);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getWidth() > 0) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    setViewSize();
                }
            }
        });
    }

    public abstract void showView();

    public abstract void hideView();

    public abstract void destroyView();

    public void setViewSize() {
    }
}
