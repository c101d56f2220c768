package com.example.my_control_pannel.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Switch;

/**
 * On/off switch of the settings rows. setChecked only shows a state; a user's tap flips it and
 * tells the listener.
 */
public class SlideButton extends Switch {

    public interface SlideButtonOnCheckedListener {
        void onCheckedChangeListener(View view, boolean isChecked);
    }

    private SlideButtonOnCheckedListener mListener;

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedListener(SlideButtonOnCheckedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (mListener != null) {
            mListener.onCheckedChangeListener(this, isChecked());
        }
        return handled;
    }
}
