/*
 * A custom LinearLayout that shows a chart either as one large image or as a grid of images with
 * row and column buttons, and reports taps and swipes to a registered callback. The constructor
 * inflates both layouts into a pager that cannot be swiped, with the single image on page 0 and
 * the grid on page 1. setChartChange stores the chart and its status values, then posts
 * refresh_view, which picks the page and redraws. The grid adapter reads a list that this class
 * clears and refills. onInterceptTouchEvent turns drags of more than MAJOR_MOVE pixels into fling
 * callbacks, and every notification is skipped while no callback is set.
 */
package com.example.my_control_pannel.ui.main_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.cv7600library.R;
import com.example.cv7600library.YJDeviceLCDChartModel;
import com.example.cv7600library.YJDeviceLCDStatusModel;
import com.example.my_control_pannel.ui.util.viewpage.NoSwipeViewPager;
import com.example.my_control_pannel.ui.util.viewpage.ViewPagerAdapter;
import com.example.cv7600library.util.ReflectHandler;

import java.util.ArrayList;
import java.util.List;

public class chart_show_view extends LinearLayout {

    private static final String TAG = "QXB";
    private NoSwipeViewPager noSwipeViewPager = null;
    private ViewPagerAdapter viewPagerAdapter = null;

    private YJDeviceLCDChartModel currentChart = null;

    /**
     * Copied from the status model in setChartChange. RG selects the grid background, and BW
     * selects both the image2 list and a black background.
     */
    boolean mIsRG;
    boolean mIsBW;
    private ImageView singleImageView = null;
    GridView gridView;

    /**
     * The same list instance is handed to MyGridAdapter, so clearing and refilling it here changes
     * what the grid shows once notifyDataSetChanged is called.
     */
    ArrayList<String> showMultiUrlList = new ArrayList();
    MyGridAdapter myGridAdapter;

    private View.OnClickListener multiBtnListener = null;
    private View.OnClickListener rowBtnListener = null;
    private View.OnClickListener colBtnListener = null;
    private LinearLayout col_Btn_layout = null;
    private LinearLayout gridContentLayout = null;
    Button[] rowButton;
    Button[] colButton;

    /**
     * The selected row and column, counted from 1, with 0 meaning none. needAlpha subtracts 1 from
     * them to find which grid cells stay fully opaque.
     */
    int row_cover = 0;
    int col_cover = 0;

    /**
     * Created with no Looper argument, so it posts to the thread that constructs this view.
     */
    Handler handler = new Handler();
    private Context mContext;

    public interface IChartShowCallback{
        public void on_row_click(int row);
        public void on_col_click(int col);
        public void on_dot_click(int pos);
        public void on_fling_up();
        public void on_fling_down();
        public void on_fling_left();
        public void on_fling_right();
        public void on_view_changed(YJDeviceLCDChartModel model, int row_cover, int col_cover, Boolean rg, Boolean bw);
    }

    IChartShowCallback iChartShowCallback;

    public chart_show_view(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.chart_show_view,this,true);
        noSwipeViewPager = (NoSwipeViewPager) findViewById(R.id.noSwipeViewPager);
        multiBtnListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every view given this listener has had an Integer index stored as its tag, which
                // this cast unboxes. Grid cells store their position, and buttons store their
                // array index.
                int pos = (int) v.getTag();
                on_dot_clicked(pos);
            }
        };
        rowBtnListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                on_row_clicked(pos);
            }
        };

        colBtnListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                on_col_clicked(pos);
            }
        };

        List<View> viewList = new ArrayList<>();
        View singleView = LayoutInflater.from(mContext).inflate(R.layout.chart_show_view_single, null);
        singleImageView = (ImageView) singleView.findViewById(R.id.single_image);
        viewList.add(singleView);

        View multiView = LayoutInflater.from(mContext).inflate(R.layout.chart_show_view_multi, null);
        gridView = (GridView)multiView.findViewById(R.id.multiGrid);
        col_Btn_layout = (LinearLayout)multiView.findViewById(R.id.col_Btn_layout);
        gridContentLayout = (LinearLayout)multiView.findViewById(R.id.gridContentLayout);

        gridView.setVerticalScrollBarEnabled(false);
        gridView.setHorizontalScrollBarEnabled(false);
        // Returning true for ACTION_MOVE keeps the GridView from handling drags, so it never
        // scrolls. Down and up events still reach it, so taps on cells keep working.
        gridView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(MotionEvent.ACTION_MOVE == event.getAction()){
                    return true;
                }else {
                    return false;
                }
            }
        });
        // A transparent selector means pressed or focused cells show no highlight.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // Three row buttons are tagged 0 to 2, so on_row_click receives a 0-based index.
        rowButton = new Button[3];
        rowButton[0] = multiView.findViewById(R.id.row_btn_1);
        rowButton[1] = multiView.findViewById(R.id.row_btn_2);
        rowButton[2] = multiView.findViewById(R.id.row_btn_3);
        for(int i = 0; i < 3; i++){
            rowButton[i].setOnClickListener(rowBtnListener);
            rowButton[i].setTag(i);
        }

        // Five column buttons are tagged 0 to 4 in the same way, which caps the visible column
        // buttons at five.
        colButton = new Button[5];
        colButton[0] = multiView.findViewById(R.id.col_btn_1);
        colButton[1] = multiView.findViewById(R.id.col_btn_2);
        colButton[2] = multiView.findViewById(R.id.col_btn_3);
        colButton[3] = multiView.findViewById(R.id.col_btn_4);
        colButton[4] = multiView.findViewById(R.id.col_btn_5);
        for(int i = 0; i < 5; i++){
            colButton[i].setOnClickListener(colBtnListener);
            colButton[i].setTag(i);
        }
        viewList.add(multiView);

        // Page order matters: refresh_single_view selects item 0 and refresh_multi_view selects
        // item 1. Turning off swiping means only those calls change the page, and an offscreen
        // limit of 1 keeps both pages attached.
        viewPagerAdapter = new ViewPagerAdapter(viewList);
        noSwipeViewPager.setAdapter(viewPagerAdapter);
        noSwipeViewPager.setCanSwipe(false);
        noSwipeViewPager.setOffscreenPageLimit(1);

        // The adapter holds showMultiUrlList itself rather than a copy of its contents.
        myGridAdapter = new MyGridAdapter(showMultiUrlList,mContext, multiBtnListener);
        gridView.setAdapter(myGridAdapter);
    }

    /**
     * The fields are assigned at once, but the redraw runs later on the handler's thread.
     * refresh_multi_grid_view divides gridContentLayout's current width and height, so it needs
     * that layout to have been measured by the time the runnable runs.
     */
    public void setChartChange(YJDeviceLCDChartModel model, YJDeviceLCDStatusModel statusModel){
        currentChart = model;
        mIsRG = statusModel.isRG();
        mIsBW = statusModel.isBW();
        row_cover = statusModel.getRow_cover();
        col_cover = statusModel.getCol_cover();
        handler.post(new Runnable() {
            @Override
            public void run() {
                refresh_view();
            }
        });
    }

    /**
     * Records the touch-down point, then watches moves along the dominant axis. For example, a
     * down at (100,50) followed by a move to (115,53) gives dx 15 against dy 3, and 15 is more
     * than 10, so fling_right fires. The start point is then reset to -1, so the rest of that
     * gesture fires nothing more.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getX();
                startY = (int) event.getY();
                isFling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) event.getX();
                int endY = (int) event.getY();
                // A start of -1 means no gesture is active, or one has already fired, so moves are
                // ignored until the next ACTION_DOWN.
                if (startX >= 0 && startY >= 0) {
                    if (Math.abs(endX - startX) > Math.abs(endY - startY)) { // mostly move in x direction
                        if ((endX - startX) > MAJOR_MOVE) {
                            startX = -1;
                            startY = -1;
                            isFling = true;

                            fling_right();
                        } else if ((startX - endX) > MAJOR_MOVE) {
                            startX = -1;
                            startY = -1;
                            isFling = true;

                            fling_left();
                        }
                    } else { // mostly move in y direction
                        if ((endY - startY) > MAJOR_MOVE) {
                            startX = -1;
                            startY = -1;
                            isFling = true;

                            fling_down();
                        } else if ((startY - endY) > MAJOR_MOVE) {
                            startX = -1;
                            startY = -1;
                            isFling = true;

                            fling_up();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                startX = -1;
                startY = -1;
                // consume the release that ends a fling
                if (isFling) {
                    isFling = false;
                    // Intercepting here means the child receives ACTION_CANCEL instead of
                    // ACTION_UP, so a button or cell under the finger does not also register a
                    // click.
                    return true;
                }
                break;
        }
        // For every other event the default ViewGroup interception is used, so children keep
        // receiving touches.
        return super.onInterceptTouchEvent(event);
    }

    private void on_row_clicked(int pos){
        if(iChartShowCallback != null){
            iChartShowCallback.on_row_click(pos);
        }
    }

    private void on_col_clicked(int pos){
        if(iChartShowCallback != null){
            iChartShowCallback.on_col_click(pos);
        }
    }

    private void on_dot_clicked(int pos){
        if(iChartShowCallback != null){
            iChartShowCallback.on_dot_click(pos);
        }
    }

    private void fling_right(){
        if(iChartShowCallback != null){
            iChartShowCallback.on_fling_right();
        }
    }

    private void fling_left(){
        if(iChartShowCallback != null){
            iChartShowCallback.on_fling_left();
        }
    }

    private void fling_up(){
        if(iChartShowCallback != null){
            iChartShowCallback.on_fling_up();
        }
    }

    private void fling_down(){
        if(iChartShowCallback != null){
            iChartShowCallback.on_fling_down();
        }
    }

    private void refresh_view(){
        Log.i(TAG, "refresh_view");
        if(currentChart == null){
            return;
        }
        // A maximum row or column count of 0 means a single image. The callback below runs in both
        // branches, even when refresh_multi_view returns early without drawing.
        if(currentChart.getMaxCoverRow() == 0 || currentChart.getMaxCoverCol() == 0){//非组图
            refresh_single_view();
        } else {//组图
            refresh_multi_view();
        }
        if(iChartShowCallback != null){
            iChartShowCallback.on_view_changed(currentChart,row_cover,col_cover,mIsRG,mIsBW);
        }
    }

    private void refresh_single_view(){
        noSwipeViewPager.setCurrentItem(0);
        // Only the first name in image1 is shown. ReflectHandler turns that name into an id from
        // R.drawable.
        int singleImageID = ReflectHandler.getResId(currentChart.getImage1().get(0),R.drawable.class);
        Drawable singleBackground =  getResources().getDrawable(singleImageID);
        singleImageView.setImageDrawable(singleBackground);

        int padding = (int)mContext.getResources().getDimension(R.dimen.dp_10);
        // Chart types 119 and 120 fill the view edge to edge, and every other type gets a 10dp
        // inset on all sides.
        if(currentChart.getType() == 119 || currentChart.getType() == 120){
            padding = 0;
        }
        singleImageView.setPadding(padding,padding,padding,padding);
    }

    private void refresh_multi_view(){
        int imageList1_length = currentChart.getImage1().size();
        int imageList2_length = currentChart.getImage2().size();
        int realSize_all = currentChart.getMaxCoverRow() * currentChart.getMaxCoverCol();
        // Both image lists must hold exactly rows × cols names. A 3×5 chart, for example, needs 15
        // in each list. Otherwise the grid page keeps whatever it showed last.
        if(imageList1_length!=realSize_all || imageList2_length!=realSize_all){
            return;
        }
        // A 1×1 grid hides the column button bar but keeps its space, because INVISIBLE still
        // takes part in layout.
        if(currentChart.getMaxCoverRow() == 1 && currentChart.getMaxCoverCol() == 1){
            col_Btn_layout.setVisibility(INVISIBLE);
        } else {
            col_Btn_layout.setVisibility(VISIBLE);
        }

        noSwipeViewPager.setCurrentItem(1);
        for(int i = 0; i < rowButton.length; i++){
            if(i < currentChart.getMaxCoverRow()){
                rowButton[i].setVisibility(VISIBLE);
            } else {
                rowButton[i].setVisibility(GONE);
            }
        }
        for(int i = 0; i < colButton.length; i++){
            // Column buttons appear only when there are at least two columns, and then only as
            // many as there are columns.
            if(i < currentChart.getMaxCoverCol() && currentChart.getMaxCoverCol() != 1){
                colButton[i].setVisibility(VISIBLE);
            } else {
                colButton[i].setVisibility(GONE);
            }
        }
        for(int i = 0; i < rowButton.length; i++){
            // Text is set on all three row buttons whether or not they are visible, so getText()
            // must return at least three entries.
            rowButton[i].setText(currentChart.getText()[i]);
        }
        refresh_grid_background();
        refresh_multi_grid_view();
    }

    private void refresh_multi_grid_view(){
        // Example: with a 600×300 content area, 3 columns and 2 rows, itemWidth is 200 and
        // itemHeight is 150. itemSize becomes 150, which the two-row factor of 0.7 cuts to 105.
        int itemWidth = gridContentLayout.getWidth() / currentChart.getMaxCoverCol();
        int itemHeight = gridContentLayout.getHeight() / currentChart.getMaxCoverRow();
        int horizontalSpacing = 0;
        int itemSize = 0;
        int paddingTop = 0;
        // The smaller of the two cell dimensions is used, so a square image fits its cell both
        // ways.
        if(itemWidth > itemHeight){//长了
            itemSize = itemHeight;
        } else {//宽了
            itemSize = itemWidth;
        }
        // With a single row, the image shrinks to half or 60 percent of the cell, and paddingTop
        // centres it vertically in the one row.
        if(currentChart.getMaxCoverRow() == 1 && currentChart.getMaxCoverCol() == 1){
            itemSize = (int)(itemSize * 0.5);
            paddingTop = (itemHeight - itemSize)/2;
        } else if(currentChart.getMaxCoverRow() == 1){
            itemSize = (int)(itemSize * 0.6);
            paddingTop = (itemHeight - itemSize)/2;
        } else if(currentChart.getMaxCoverRow() == 2){
            itemSize = (int)(itemSize * 0.7);
        } else {
            itemSize = (int)(itemSize * 0.9);
        }

        gridView.setNumColumns(currentChart.getMaxCoverCol());
        // The list is cleared and the size set before notifyDataSetChanged, so every cell that
        // getView rebuilds uses the new names and the new size.
        showMultiUrlList.clear();
        myGridAdapter.setImageSize(itemSize);
        if (mIsBW) {
            showMultiUrlList.addAll(currentChart.getImage2());
        } else {
            showMultiUrlList.addAll(currentChart.getImage1());
        }
        myGridAdapter.notifyDataSetChanged();

        if(currentChart.getMaxCoverRow() > 1){
            // Used as the vertical gap between rows. In the 600×300 example, (300 − 105×2) / 2 =
            // 45, so the top padding is 15.
            horizontalSpacing = (gridContentLayout.getHeight() - itemSize * currentChart.getMaxCoverRow()) / currentChart.getMaxCoverRow();
            gridView.setVerticalSpacing(horizontalSpacing);
            gridView.setPadding(0,horizontalSpacing / 3,0,0);
        } else {
            gridView.setPadding(0,paddingTop,0,0);
        }
    }

    /**
     * Turns each drawable name in the shared list into a square ImageView of mSize pixels. Cells
     * outside the current selection are dimmed.
     */
    private class MyGridAdapter extends BaseAdapter {

        private ArrayList<String> imageList;
        private Context mContext;
        private View.OnClickListener mChartListener;
        int mSize;

        public MyGridAdapter(ArrayList<String> imageList, Context mContext, OnClickListener mChartListener) {
            this.imageList = imageList;
            this.mContext = mContext;
            this.mChartListener = mChartListener;
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Object getItem(int i) {
            return imageList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every item reports the same id of 0.
            return 0;
        }

        /**
         * Takes effect only when getView next runs, so it must be called before the data-change
         * notification.
         */
        public void setImageSize(int size){
            mSize = size;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder h;
            // Recycled cells keep their ViewHolder in the tag of the outer view. The icon's own
            // tag is separate and holds the position.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.chart_select_view_item, viewGroup, false);
                h = new ViewHolder();
                h.icon = view.findViewById(R.id.imageView);
                h.linearLayout = view.findViewById(R.id.linearLayout);
                view.setTag(h);
            } else {
                h = (ViewHolder) view.getTag();
            }

            try{
                int imageID = ReflectHandler.getResId(imageList.get(i), R.drawable.class);
                Drawable imageBackground = getResources().getDrawable(imageID);
                h.icon.setImageDrawable(imageBackground);
                // 设置图像按钮的点击事件监听器
                h.icon.setOnClickListener(mChartListener);
                // 设置图像按钮的 tag，用于识别点击的图表
                h.icon.setTag(i);
                // Width and height are forced to mSize on each bind, because a recycled cell may
                // still carry the size from an earlier chart.
                LinearLayout.LayoutParams imageLp=(LinearLayout.LayoutParams) h.icon.getLayoutParams();
                //将ImageView的宽高设置为imageSize
                imageLp.height = mSize;
                imageLp.width = mSize;
                h.icon.setLayoutParams(imageLp);

                // Cells outside the selection are drawn at 40 percent opacity, and selected cells
                // are reset to full opacity in case the view was recycled.
                if(needAlpha(i)){
                    h.icon.setAlpha((float)0.4);
                } else {
                    h.icon.setAlpha((float)1.0);
                }
            }catch (Exception ex){
            }

            return view;
        }

        class ViewHolder {
            ImageView icon;
            LinearLayout linearLayout;
        }
    }

    /**
     * Returns true for grid positions that are not selected. When both a row and a column are set,
     * only one cell is kept. With 3 columns, row 2 and column 3 give index (2−1)×3 + 3 − 1 = 5.
     * With only row 2 set, indexes 3 to 5 are kept.
     */
    private boolean needAlpha(int i){
        if(row_cover !=0 && col_cover != 0) {
            int cover_index = (row_cover - 1) * currentChart.getMaxCoverCol() + col_cover - 1;//从0开始记
            return i != cover_index;
        } else if(row_cover !=0){
            return i<(row_cover - 1) * currentChart.getMaxCoverCol() || i>=row_cover * currentChart.getMaxCoverCol();
        } else if(col_cover !=0){
            int position = i + 1;
            // With a column only, position is 1-based. Column c of 3 keeps position == c or position % 3 == c.
            // For the last column position % 3 is 0, never 3, so the third clause keeps position 6, 9, and
            // so on.
            return position!=col_cover && position%currentChart.getMaxCoverCol()!=col_cover && !(col_cover==currentChart.getMaxCoverCol() && position>currentChart.getMaxCoverCol() && position%currentChart.getMaxCoverCol()==0);
        } else {
            return false;
        }
    }

    private void refresh_grid_background(){
        // RG takes precedence over BW for the background. Passing 0 removes any background
        // resource.
        if(mIsRG){
            gridView.setBackgroundResource(R.drawable.rg_bk);
        } else if(mIsBW) {
            gridView.setBackgroundResource(R.color.black);
        } else {
            gridView.setBackgroundResource(0);
        }
    }

    /**
     * Gesture state shared across the touch events of one gesture. MAJOR_MOVE is in the same pixel
     * units as MotionEvent.getX and getY.
     */
    int startX = -1;
    int startY = -1;
    int MAJOR_MOVE = 10;
    boolean isFling = false;
    private GestureDetector mGestureDetector;

    /**
     * Until this is called, clicks, flings and view-change notifications are dropped silently.
     */
    public void setCallback(IChartShowCallback callback){
        iChartShowCallback = callback;
    }
}
