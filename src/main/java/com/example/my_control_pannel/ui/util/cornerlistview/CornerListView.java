/*
 * A ListView that clips its contents to a rounded rectangle and uses a rounded item selector. Each
 * of the three constructors applies a radius of 20.
 */
package com.example.my_control_pannel.ui.util.cornerlistview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ListView;

import com.example.cv7600library.R;

/**
 * 圆角的ListView
 */
public class CornerListView extends ListView
{
    public CornerListView(Context context)
    {
        super(context);
        setRadius(20);
    }

    public CornerListView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setRadius(20);
    }

    public CornerListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setRadius(20);
    }

    /**
     * The radius goes to Outline.setRoundRect in pixels, so 20 is not scaled by screen density.
     * Width and height are read each time the outline is requested, not fixed at construction.
     */
    private void setRadius(final float radius) {

        // Without this the outline would only shape the shadow and the corners would not be
        // clipped.
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {

            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setSelector(R.drawable.list_corner_round_item);
    }

    public void setRefreshAfterClick(boolean b) {
    }
}
