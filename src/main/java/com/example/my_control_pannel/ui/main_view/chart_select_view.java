/*
 * Compound LinearLayout that shows charts in three pages, each a six-column GridView inside a
 * ViewPager, with three type buttons that jump to a page. setChartMap builds one MyGridAdapter and
 * one grid page per map key 0..2. It must run before any chart is selected, because it creates the
 * adapters that refreshImageView notifies. Tapping a chart stores it as currentChart, redraws
 * every grid so that icons with the same type get the pressed background, and reports it through
 * IChartSelectCallback with isUser false. setChartSelect applies the same highlight without
 * reporting. A page change from a type button or from the pager is kept in currentPage and
 * reported through on_chart_page_changed.
 */
package com.example.my_control_pannel.ui.main_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.example.cv7600library.R;
import com.example.cv7600library.YJDeviceLCDChartModel;
import com.example.my_control_pannel.ui.util.viewpage.ViewPagerAdapter;
import com.example.cv7600library.util.ReflectHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class chart_select_view extends LinearLayout {
    private static final String TAG = "QXB";
    /**
     * Padding in pixels applied to all four sides of each chart icon.
     */
    private final int CHARTPADDING = 5;
    /**
     * Horizontal gap between grid columns in pixels. It is also subtracted COLUMNNUM+1 times when
     * getView sizes an icon.
     */
    private final int CHARTSPACING = 15;
    private final int CHARTVSPACING = 5;
    /**
     * Count of pages, type buttons, adapters and grids. setChartMap reads map keys 0 to PAGENUM-1.
     */
    private final int PAGENUM = 3;
    private final int COLUMNNUM = 6;

    public interface IChartSelectCallback{
        void on_chart_changed(YJDeviceLCDChartModel yjDeviceLCDChartModel,Boolean isUser);
        void on_chart_page_changed(int page);
    }
    private IChartSelectCallback iChartSelectCallback;

    /**
     * Starts at 0, and is updated by both the type buttons and the pager listener.
     */
    private int currentPage;
    private Context mContext;
    private OnClickListener chartTypeBtnListener = null;
    private OnClickListener chartBtnListener = null;
    private OnLongClickListener chartBtnLongListener = null;
    private ImageView chartTypeBtnList[] = null;
    private ViewPagerAdapter myPagerAdapter = null;
    private ViewPager viewPager;
    private MyGridAdapter myGridAdapterList[] = null;
    private List<View> viewList;
    private GridView myGridViewList[] = null;
    /**
     * Keyed by page index. A missing key gives that page an empty grid.
     */
    private Map<Integer, List<YJDeviceLCDChartModel>> chartListMap = null;
    /**
     * Compared by type, not by object identity, when icons are highlighted.
     */
    private YJDeviceLCDChartModel currentChart = null;

    public chart_select_view(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.chart_select_view,this,true);
        // Finds the tapped button by view id and opens the page with the same index; for example,
        // chartTypeBtn_2 is index 1 and opens page 1. When the page actually changes,
        // setCurrentItem runs onPageSelected at once, which also reports the page, and this loop
        // then reports it again.
        chartTypeBtnListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(chartTypeBtnList == null){
                    return;
                }
                for(int i=0;i<chartTypeBtnList.length;i++){
                    if(v.getId() == chartTypeBtnList[i].getId()){
                        viewPager.setCurrentItem(i);
                        currentPage = i;
                        if(iChartSelectCallback != null){
                            iChartSelectCallback.on_chart_page_changed(currentPage);
                        }
                    }
                }
            }
        };

        chartBtnListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView imageView = (ImageView) v;
                if(imageView == null){
                    return;
                }
                // getView puts the model on the icon as its tag, and only icons with a non-null
                // model are enabled for this listener.
                YJDeviceLCDChartModel chartModel = (YJDeviceLCDChartModel)imageView.getTag();

                refreshImageView(chartModel);
                if(iChartSelectCallback != null){
                    iChartSelectCallback.on_chart_changed(chartModel,false);
                }
            }
        };
        // Returning true consumes the long press, so no click follows it and no chart is selected
        // by a long press.
        chartBtnLongListener = new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        };

        chartTypeBtnList = new ImageView[PAGENUM];
        chartTypeBtnList[0] = (ImageView) findViewById(R.id.chartTypeBtn_1);
        chartTypeBtnList[1] = (ImageView) findViewById(R.id.chartTypeBtn_2);
        chartTypeBtnList[2] = (ImageView) findViewById(R.id.chartTypeBtn_3);
        for(int i=0;i<chartTypeBtnList.length;i++){
            chartTypeBtnList[i].setOnClickListener(chartTypeBtnListener);
        }
        chartTypeBtnList[0].setImageDrawable(getResources().getDrawable(R.drawable.type2));
        chartTypeBtnList[1].setImageDrawable(getResources().getDrawable(R.drawable.type1));
        chartTypeBtnList[2].setImageDrawable(getResources().getDrawable(R.drawable.type3));
        myGridAdapterList = new MyGridAdapter[PAGENUM];
        myGridViewList = new GridView[PAGENUM];
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(1);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Covers page changes from swipes and from setCurrentItem alike.
                currentPage = position;
                if(iChartSelectCallback != null){
                    iChartSelectCallback.on_chart_page_changed(currentPage);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * setChartMap must have run first, because the adapter slots are null until then. Every
     * page's grid is told to redraw, since the pager keeps the pages beside the current one.
     */
    private void refreshImageView(YJDeviceLCDChartModel chartModel){
        currentChart = chartModel;
        for (MyGridAdapter adapter : myGridAdapterList) {
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Null models and models whose type is 100 or more are ignored and the current highlight
     * stays; for example, type 100 returns here. Other models are highlighted without a callback,
     * unlike a tap.
     */
    public void setChartSelect(YJDeviceLCDChartModel chartModel){
        if(chartModel == null){
            return;
        }
        if(chartModel.getType()>=100){
            return;
        }
        refreshImageView(chartModel);
    }
    /**
     * Adapters are built before the pages because each GridView is bound to its adapter when it is
     * created. Calling this again rebuilds all adapters and pages, but currentChart is kept, so
     * the highlight stays.
     */
    public void setChartMap(Map<Integer, List<YJDeviceLCDChartModel>> chartListMap_){
        chartListMap = chartListMap_;

        for(int i=0;i<PAGENUM;i++){
            if(chartListMap.get(i)!=null){
                myGridAdapterList[i] = new MyGridAdapter(chartListMap.get(i),mContext,chartBtnListener,chartBtnLongListener);
            }
            else{
                // An empty list keeps every adapter slot non-null, so refreshImageView can notify
                // all of them.
                myGridAdapterList[i] = new MyGridAdapter(new ArrayList<>(),mContext,chartBtnListener,chartBtnLongListener);
            }
        }

        viewList = new ArrayList<>();
        for(int i=0;i<PAGENUM;i++){
            View view = LayoutInflater.from(mContext).inflate(R.layout.chart_select_view_grid,null);
            if(view!=null){
                GridView gridView = (GridView) view.findViewById(R.id.gridView);
                gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                gridView.setAdapter(myGridAdapterList[i]);
                gridView.setNumColumns(COLUMNNUM);
                gridView.setVerticalSpacing(CHARTVSPACING);
                gridView.setHorizontalSpacing(CHARTSPACING);
                gridView.setVerticalScrollBarEnabled(false);
                gridView.setHorizontalScrollBarEnabled(false);
                myGridViewList[i] = gridView;
            }
            viewList.add(view);
        }

        // The pager adapter is set only after all three grids are in viewList, with page i showing
        // the charts under key i.
        myPagerAdapter = new ViewPagerAdapter(viewList);
        viewPager.setAdapter(myPagerAdapter);
        myPagerAdapter.notifyDataSetChanged();

        for(int i=0;i<PAGENUM;i++){
            if(chartListMap.get(i)!=null){
                myGridAdapterList[i].notifyDataSetChanged();
            }
        }
    }

    public void setChartSelectCallback(IChartSelectCallback iChartSelectCallback_){
        iChartSelectCallback = iChartSelectCallback_;
    }
    public int getCurrentPage(){
        return currentPage;
    }

    /**
     * An inner class, so getView reads the outer currentChart, viewPager and resources directly.
     */
    public class MyGridAdapter extends BaseAdapter {
        /**
         * Entries may be null; a null entry is drawn as a transparent, disabled cell that keeps
         * its grid position.
         */
        private List<YJDeviceLCDChartModel> buttonList;
        private Context mContext;
        private OnClickListener mChartListener;
        private OnLongClickListener mChartLongListener;

        //构造函数
        public MyGridAdapter(List<YJDeviceLCDChartModel> buttonList_, Context mContext_,
                             OnClickListener mChartListener_, OnLongClickListener mChartLongListener_) {
            buttonList = buttonList_;
            mContext = mContext_;
            mChartListener = mChartListener_;
            mChartLongListener = mChartLongListener_;
        }

        @Override
        public int getCount() {
            return buttonList.size();
        }

        @Override
        public Object getItem(int position) {
            return buttonList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Cells are recycled through ViewHolder, so each branch resets the icon's image, enabled
         * state and background. A recycled icon in the null branch may keep its old tag and
         * listener, but setEnabled(false) stops its clicks.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.chart_select_view_item, parent, false);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.imageView);
                holder.linearLayout = (LinearLayout)convertView.findViewById(R.id.linearLayout);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            try {
                if (buttonList.get(position) == null) {
                    //透明色
                    Drawable d = getResources().getDrawable(R.color.transparent);
                    holder.icon.setImageDrawable(d);

                    //禁用
                    holder.icon.setEnabled(false);
                    holder.icon.setBackgroundResource(0);
                } else {
                    holder.icon.setEnabled(true);
                    // The drawable id comes from ReflectHandler.getResId, given the model's url
                    // and R.drawable.class. If any step here throws, the catch skips the rest of
                    // the setup, including sizing.
                    int id = ReflectHandler.getResId(buttonList.get(position).getUrl(), R.drawable.class);
                    Drawable d = getResources().getDrawable(id);
                    holder.icon.setImageDrawable(d);

                    holder.icon.setBackgroundResource(R.drawable.empty);
                    holder.icon.setTag(buttonList.get(position));
                    holder.icon.setOnClickListener(mChartListener);
                    holder.icon.setOnLongClickListener(mChartLongListener);
                    holder.icon.setPadding(CHARTPADDING,CHARTPADDING,CHARTPADDING,CHARTPADDING);

                    // Highlight the currently selected chart
                    if (currentChart != null && currentChart.getType() == buttonList.get(position).getType()) {
                        holder.icon.setBackgroundResource(R.drawable.chart_button_bk_down);
                    }
                    else {
                        holder.icon.setBackgroundResource(R.drawable.empty);
                    }
                }

                //调整大小
                LinearLayout.LayoutParams params= (LinearLayout.LayoutParams)holder.icon.getLayoutParams();//获取图片的布局参数
                // Builds square icons from the pager width. For example, a width of 720 gives (720
                // - 7*15)/6 = 615/6, which is 102 after integer division. The result depends on
                // viewPager already having been laid out with a width.
                params.height=(viewPager.getWidth()-(COLUMNNUM+1)*CHARTSPACING)/COLUMNNUM;
                params.width=(viewPager.getWidth()-(COLUMNNUM+1)*CHARTSPACING)/COLUMNNUM;
                holder.icon.setLayoutParams(params);//将布局参数重新设置进去
            } catch (Exception e) {
            }

            // The cell is returned even after an exception, set up only as far as it got.
            return convertView;
        }

        /**
         * Cached on each convertView with setTag, so findViewById runs only when a cell is first
         * inflated.
         */
        class ViewHolder {
            public LinearLayout linearLayout;
            public ImageView icon;
        }
    }
}
