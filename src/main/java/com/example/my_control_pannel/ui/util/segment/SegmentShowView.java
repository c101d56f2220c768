/*
 * Compound view that inflates a layout holding a title text, a segment control and their content
 * container, and passes title and segment texts through to those children. refreshView then
 * resizes them: the segment control's width comes from the container's current width scaled by
 * gridNum, and the container's height from DisplayUtil's standard text size. Call setGridNum
 * before refreshView, since gridNum starts at zero and gives zero width.
 */
package com.example.my_control_pannel.ui.util.segment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cv7600library.R;
import com.example.my_control_pannel.util.DisplayUtil;

/**
 * 描述：分段选择器
 */

public class SegmentShowView extends LinearLayout{

    Context mContext;
    private SegmentControl segmentControl;
    private int gridNum;

    private LinearLayout segmentContent;
    private TextView titleView;

    public SegmentShowView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        // Attaching to this view lets the findViewById calls below find the inflated children.
        LayoutInflater.from(context).inflate(R.layout.segment_show_view, this, true);
        titleView = findViewById(R.id.title);

        segmentControl = findViewById(R.id.segment);
        segmentContent = findViewById(R.id.segmentContent);

    }

    public void setText(String... number){
        segmentControl.setText(number);
    }


    public void setTitle(String title){
        titleView.setText(title);
    }

    public void setGridNum(int gridNum) {
        this.gridNum = gridNum;
    }

    public SegmentControl getSegmentControl() {
        return segmentControl;
    }

    public void refreshView(){
        double standard30SP = DisplayUtil.getStandard30SP();
        // Example: standard30SP 12.0 gives 12 / 0.4 = 30 px.
        int height = (int) (standard30SP / 0.4);

        // Integer steps truncate; a 720 px container gives 720*28 = 20160, /36 = 560, /6 = 93 px
        // per grid unit. Before layout, getWidth is 0.
        int width = segmentContent.getWidth() * 28 / 36 / 6;
        LinearLayout.LayoutParams layoutParams = (LayoutParams) segmentControl.getLayoutParams();
        layoutParams.width = width * gridNum;
        segmentControl.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams2 = (LayoutParams) segmentContent.getLayoutParams();
        layoutParams2.height = height;
        segmentContent.setLayoutParams(layoutParams2);
    }

}
