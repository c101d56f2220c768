package com.example.my_control_pannel.ui.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Base of the corner-list adapters: rows take the height set here, once one is set.
 */
public abstract class BaseNormalAdapter extends BaseAdapter {
    protected int mHeight;

    public void setHeight(int height) {
        mHeight = height;
    }

    protected void setTextViewHeight(Context context, TextView textView) {
        if (mHeight > 0) {
            ViewGroup.LayoutParams params = textView.getLayoutParams();
            params.height = mHeight;
            textView.setLayoutParams(params);
        }
    }
}
