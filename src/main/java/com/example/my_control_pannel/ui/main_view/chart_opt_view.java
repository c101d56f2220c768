/*
 * Compound LinearLayout that inflates its own layout and holds two pages in a NoSwipeViewPager:
 * one with four image buttons and one with four text labels. Each image click goes to the
 * registered IChartOptCallback, one callback method per image, and is dropped while no callback is
 * set. The setXxxEnable methods either dim an image to disableAlpha and disable it, or restore
 * full opacity and enable it. On the first global layout pass, each label's text size is set from
 * that label's measured height. Both MainEventImpl hooks are empty.
 */
package com.example.my_control_pannel.ui.main_view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cv7600library.R;
import com.example.my_control_pannel.ui.util.viewpage.NoSwipeViewPager;
import com.example.my_control_pannel.ui.util.viewpage.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class chart_opt_view extends LinearLayout implements MainEventImpl{
    private static final String TAG = "QXB";
    private Context mContext;
    private Handler handler = new Handler();
    public interface IChartOptCallback{
        void onBWClick();
        void onRGClick();
        void onContrastClick();
        void onHeightClick();
    }
    private NoSwipeViewPager noSwipeViewPager = null;
    private ViewPagerAdapter viewPagerAdapter = null;
    private List<View> viewList;
    /**
     * Set to false on the first layout pass, so later layouts keep the text sizes chosen then.
     */
    private boolean isFirstLoad = true;

    private IChartOptCallback iChartOptCallback;
    ImageView mChartRG;
    ImageView mChartBW;
    ImageView mChartContrast;
    ImageView mChartVF;
    TextView textView1;
    TextView textView2;
    TextView textView3;
    TextView textView4;
    /**
     * The four text-page labels in the order chart_opt_text_1 to 4. The layout listener indexes it
     * 0..3, so it must be filled by init_text_view before the first layout.
     */
    TextView testViewList[];
    TextView testDividerList[];
    /**
     * Opacity used for a disabled image; the enable path uses 1.0 instead.
     */
    private float disableAlpha = 0.6f;
    /**
     * Both pages are built here, before any layout pass, so testViewList already exists when the
     * global layout listener first runs.
     */
    public chart_opt_view(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.chart_opt_view,this,true);

        noSwipeViewPager = (NoSwipeViewPager) findViewById(R.id.noSwipeViewPager);
        // With only two pages, a limit of 1 keeps both pages created together. The labels on the
        // text page are therefore laid out even while the image page is showing.
        noSwipeViewPager.setOffscreenPageLimit(1);
        viewList = new ArrayList<>();
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.chart_opt_view_image,null);
        init_image_view(view1);
        viewList.add(view1);
        View view2 = LayoutInflater.from(mContext).inflate(R.layout.chart_opt_view_text,null);
        init_text_view(view2);
        viewList.add(view2);
        // The order in viewList sets the page order: the image page is index 0 and is shown first
        // by default, and the text page is index 1.
        viewPagerAdapter = new ViewPagerAdapter(viewList);
        noSwipeViewPager.setAdapter(viewPagerAdapter);
        viewPagerAdapter.notifyDataSetChanged();
        noSwipeViewPager.setCanSwipe(false);

        // The listener stays registered for the life of the view; isFirstLoad makes its body run
        // only once.
        ViewTreeObserver viewTreeObserver = this.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Scale the text to the laid-out height once
                if(isFirstLoad){
                    isFirstLoad = false;
                    for(int i=0;i<4;i++){
                        float h = testViewList[i].getHeight();
                        // The size is in raw pixels, so density scaling is skipped. For example, a
                        // label 40 px tall gets 40*0.35 = 14 px, and one 50 px tall gets 17.5,
                        // which the int cast truncates to 17 px.
                        testViewList[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(h*0.35));
                    }
                }

            }
        });
    }
    /**
     * Maps each image to its callback: chart_opt_image_1 (mChartRG) to onRGClick, image_2
     * (mChartBW) to onBWClick, image_3 (mChartContrast) to onContrastClick, and image_4 (mChartVF)
     * to onHeightClick.
     */
    private void init_image_view(View view){
        mChartRG = (ImageView) view.findViewById(R.id.chart_opt_image_1);
        mChartBW = (ImageView) view.findViewById(R.id.chart_opt_image_2);
        mChartContrast = (ImageView) view.findViewById(R.id.chart_opt_image_3);
        mChartVF = (ImageView) view.findViewById(R.id.chart_opt_image_4);
        mChartRG.setImageDrawable(getResources().getDrawable(R.drawable.rg_cover));
        mChartBW.setImageDrawable(getResources().getDrawable(R.drawable.bw_switch));
        mChartContrast.setImageDrawable(getResources().getDrawable(R.drawable.lcd_contrast));


        mChartVF.setImageDrawable(getResources().getDrawable(R.drawable.lcd_set_tips7));






        mChartRG.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read when the click happens, so a callback set later by
                // setCallback applies to all four images.
                if(iChartOptCallback != null){
                    iChartOptCallback.onRGClick();
                }
            }
        });
        mChartBW.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iChartOptCallback != null){
                    iChartOptCallback.onBWClick();
                }
            }
        });
        mChartContrast.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iChartOptCallback != null){
                    iChartOptCallback.onContrastClick();
                }
            }
        });
        mChartVF.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iChartOptCallback != null){
                    iChartOptCallback.onHeightClick();
                }
            }
        });
    }
    /**
     * Collects the four labels into testViewList and tags each one with its index 0..3 for its
     * click listener.
     */
    private void init_text_view(View view){
        textView1 = (TextView) view.findViewById(R.id.chart_opt_text_1);
        textView2 = (TextView) view.findViewById(R.id.chart_opt_text_2);
        textView3 = (TextView) view.findViewById(R.id.chart_opt_text_3);
        textView4 = (TextView) view.findViewById(R.id.chart_opt_text_4);
        testViewList = new TextView[4];
        testViewList[0] = textView1;
        testViewList[1] = textView2;
        testViewList[2] = textView3;
        testViewList[3] = textView4;
        for(int i=0;i<4;i++){
            testViewList[i].setTag(i);
            testViewList[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads back the index stored by setTag above.
                    int i = (int)v.getTag();


                }
            });

        }
        // The three divider views of the text page, kept alongside the labels.
        testDividerList = new TextView[3];
        testDividerList[0] = (TextView) view.findViewById(R.id.chart_opt_divider_1);
        testDividerList[1] = (TextView) view.findViewById(R.id.chart_opt_divider_2);
        testDividerList[2] = (TextView) view.findViewById(R.id.chart_opt_divider_3);
    }

    /**
     * Alpha and enabled state always change together. A disabled ImageView performs no click, so
     * onRGClick is not sent while it is disabled.
     */
    public void setRgEnable(boolean isEnable){
        if(isEnable){
            mChartRG.setAlpha(1.0f);
        }
        else{
            mChartRG.setAlpha(disableAlpha);
        }
        mChartRG.setEnabled(isEnable);
    }

    /**
     * Same dim-and-disable pattern for mChartBW, which gates onBWClick.
     */
    public void setBwEnable(boolean isEnable){
        if(isEnable){
            mChartBW.setAlpha(1.0f);
        }
        else{
            mChartBW.setAlpha(disableAlpha);
        }
        mChartBW.setEnabled(isEnable);
    }

    /**
     * Same pattern for mChartContrast, which gates onContrastClick.
     */
    public void setContrastEnable(boolean isEnable){
        if(isEnable){
            mChartContrast.setAlpha(1.0f);
        }
        else{
            mChartContrast.setAlpha(disableAlpha);
        }
        mChartContrast.setEnabled(isEnable);
    }

    /**
     * Same pattern for mChartVF, whose click reports onHeightClick.
     */
    public void setHeightEnable(boolean isEnable){
        if(isEnable){
            mChartVF.setAlpha(1.0f);
        }
        else{
            mChartVF.setAlpha(disableAlpha);
        }
        mChartVF.setEnabled(isEnable);
    }

    /**
     * Replaces any earlier callback. Passing null silences all four image clicks.
     */
    public void setCallback(IChartOptCallback iChartOptCallback_){
        iChartOptCallback = iChartOptCallback_;
    }

    /**
     * Does nothing; the listeners and pages are all set up in the constructor.
     */
    @Override
    public void onMainStart() {

    }

    @Override
    public void onMainDestroy() {

    }
}
