/*
 * Horizontal layout whose segments are TextViews built by setText, each given an equal share of
 * the width. mSelectedIndex is the shared state: taps and setText both go through
 * setSelectedIndex, which recolours every segment, and onMeasure shrinks each label's text before
 * every measure pass.
 */
package com.example.my_control_pannel.ui.util.segment;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cv7600library.R;

/**
 * A row of segments, one marked. setSelectedIndex marks one quietly; a tap marks it and tells the
 * listener.
 */
public class SegmentControl extends LinearLayout {

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    private OnSegmentControlClickListener mListener;
    private int mSelectedIndex;

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setText(String... texts) {
        // Replaces all segments; the old labels and their listeners go, while the selected index
        // is kept and reapplied below.
        removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            final int index = i;
            TextView segment = new TextView(getContext());
            segment.setText(texts[i]);
            segment.setGravity(Gravity.CENTER);
            segment.setOnClickListener(v -> {
                setSelectedIndex(index);
                if (mListener != null) {
                    mListener.onSegmentControlClick(index);
                }
            });
            // Width 0 with weight 1 splits the row evenly: three segments in 300 px get 100 px
            // each.
            addView(segment, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // New segments start uncoloured, so the stored index is applied to them; an index past the
        // new count leaves none marked.
        setSelectedIndex(mSelectedIndex);
    }

    /** Each label stays whole on one line: its text shrinks from 11 sp until it fits its cell. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each cell's width is the spec's size minus padding, split among the children; Math.max
        // avoids division by zero when there are none. For example, 320 px with no padding and 4
        // segments gives 80 px.
        int cell = (MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight())
                / Math.max(1, getChildCount());
        Paint paint = new Paint();
        for (int i = 0; i < getChildCount(); i++) {
            TextView segment = (TextView) getChildAt(i);
            int room = cell - segment.getTotalPaddingLeft() - segment.getTotalPaddingRight();
            paint.set(segment.getPaint());
            // Every pass restarts from 11 sp, so a label can grow back when its cell widens.
            float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                    getResources().getDisplayMetrics());
            paint.setTextSize(size);
            // Steps down one pixel at a time and never below 1 px, so text that still overflows at
            // 1 px stops there.
            while (size > 1 && paint.measureText(segment.getText().toString()) > room) {
                paint.setTextSize(--size);
            }
            // setTextSize requests another layout, so it is called only when the size really
            // changes.
            if (size != segment.getTextSize()) {
                segment.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
        int blue = getResources().getColor(R.color.background_blue);
        for (int i = 0; i < getChildCount(); i++) {
            TextView segment = (TextView) getChildAt(i);
            segment.setSelected(i == index);
            // Only the marked segment is filled blue with white text; the others are transparent
            // with blue text.
            segment.setBackgroundColor(i == index ? blue : getResources().getColor(R.color.transparent));
            segment.setTextColor(i == index ? getResources().getColor(android.R.color.white) : blue);
        }
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        mListener = listener;
    }
}
