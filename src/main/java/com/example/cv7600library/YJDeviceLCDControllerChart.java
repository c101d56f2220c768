/*
 * Keeps chart selection and cover state in the shared status model. Choosing a chart of a
 * different type clears the cover and leaves RG, while choosing the same type again keeps that
 * state and marks it as a repeat. Every cover, RG or black/white change ends in refresh_view,
 * which derives dot_cover from the row and column cover. Cover positions count from 1, and 0 means
 * no cover. Nothing is sent to the device from this class.
 */
package com.example.cv7600library;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * @Description: 液晶视标基本控制逻辑实现类，建议所有液晶相关实现类都继承此类
 */

public abstract class YJDeviceLCDControllerChart extends YJDeviceLCDControllerImpl
{
    protected YJDeviceLCDControllerChart(Context context)
    {
        super(context);
    }

    @Override
    public void setChartMap()
    {
        setChartMap(YJSetting.getInstance().lcd_type,YJSetting.getInstance().display_select);
    }

    @Override
    public void setChartMap(int lcd_type, int display_select)
    {
        // Replaces the current map with the table the reader returns for this LCD type and display
        // selection.
        mChartMap = mChartReader.readStandardChartTypeConfig(mContext,lcd_type,display_select);
    }

    @Override
    public Map<Integer,List<YJDeviceLCDChartModel>> getChartMap()
    {
        // The table is loaded from the current settings the first time it is needed.
        if (mChartMap == null)
            setChartMap();
        return mChartMap;
    }

    @Override
    public void setChartPage(int page)
    {
        // Only stored in the status model, with no range check.
        mStatusModel.chart_page = page;
    }

    @Override
    public void setLCDChart(YJDeviceLCDChartModel chart)
    {
        mCurrentChart = chart;
        // When the previous chart has the same type, cover and RG are kept and only the repeat
        // flag is set; a different type clears the cover and leaves RG.
        if (mPreChart != null && mPreChart.getType() == mCurrentChart.getType())
        {
            mStatusModel.be_chart_repeat = true;
            refresh_view();
        }
        else
        {
            mStatusModel.be_chart_repeat = false;
            //清除遮盖行列信息
            mStatusModel.row_cover = 0;
            mStatusModel.col_cover = 0;
            mStatusModel.isRG = false; //退出RG
            refresh_view();
        }
        mPreChart = mCurrentChart;
        mCurrentChart = chart;
    }


    @Override
    public void setLCDChartById(int chart_id)
    {

    }

    @Override
    public void setLCDChartWithoutRepeat(int chart_type)
    {
        // An unknown type is ignored and no state changes.
        YJDeviceLCDChartModel chart = findChartByType(chart_type);
        if (chart == null)
            return;
        // The chart always counts as new here, so cover and RG are cleared even when the type
        // repeats.
        mStatusModel.be_chart_repeat = false;
        mStatusModel.row_cover = 0;
        mStatusModel.col_cover = 0;
        mStatusModel.isRG = false;
        refresh_view();
        mPreChart = mCurrentChart;
        mCurrentChart = chart;
    }

    @Override
    protected void refresh_view()
    {
        if (mCurrentChart == null)
            return;
        //dot_cover由row_cover,col_cover决定，不满足条件时为0
        mStatusModel.dot_cover = 0;
        if (mCurrentChart.getMaxCoverRow() != 0 && mCurrentChart.getMaxCoverCol() != 0
        && mStatusModel.row_cover != 0 && mStatusModel.col_cover != 0)
        {
            // Row and column become a single row-major index: row 2 and column 3 on a grid with 5
            // columns give (2-1)*5+3 = 8.
            mStatusModel.dot_cover = (mStatusModel.row_cover-1) * mCurrentChart.getMaxCoverCol() + mStatusModel.col_cover;
        }
        mPreChart = mCurrentChart;
    }

    @Override
    public void changeRG()
    {
        if (mCurrentChart == null)
            return;
        if (mCurrentChart.getMaxCoverRow() == 0 || mCurrentChart.getMaxCoverCol() == 0)
            return;
        // Toggles RG and drops any cover, so RG and cover are never active together after this
        // call.
        if (mStatusModel.isRG)
            mStatusModel.isRG = false;
        else
            mStatusModel.isRG = true;
        mStatusModel.row_cover = 0;
        mStatusModel.col_cover = 0;
        refresh_view();
    }

    @Override
    public void setRG(boolean is_rg)
    {
        mStatusModel.isRG = is_rg;
        mStatusModel.row_cover = 0;
        mStatusModel.col_cover = 0;
        refresh_view();
    }

    @Override
    public final boolean getRG()
    {
        return mStatusModel.isRG;
    }

    @Override
    public void changeBW()
    {
        if (mCurrentChart == null)
            return;
        if (mCurrentChart.getMaxCoverRow() == 0 || mCurrentChart.getMaxCoverCol() == 0)
            return;
        if (mStatusModel.isBW)
            mStatusModel.isBW = false;
        else
            mStatusModel.isBW = true;
        refresh_view();
    }

    @Override
    public final boolean getBW()
    {
        return mStatusModel.isBW;
    }

    @Override
    public void setCover(int row_cover, int col_cover)
    {
        if (mCurrentChart == null)
            return;
        // Setting the same position twice turns it off: setCover(2,3) called twice leaves both row
        // and column at 0.
        if (row_cover == mStatusModel.row_cover && col_cover == mStatusModel.col_cover)
        {
            //当前遮盖行列和将要设置的遮盖行列相同，则取消遮盖行列
            mStatusModel.row_cover = 0;
            mStatusModel.col_cover = 0;
        }
        else
        {
            mStatusModel.row_cover = row_cover;
            mStatusModel.col_cover = col_cover;
        }
        mStatusModel.isRG = false; //设置遮盖行列时退出RG
        refresh_view();
    }

    @Override
    public void setRowCover(int row_cover)
    {
        if (mCurrentChart == null)
            return;
        // Column 0 covers the whole row; if only that row is covered already, the toggle in
        // setCover clears it.
        setCover(row_cover,0);
    }

    @Override
    public final int getRowCover()
    {
        return mStatusModel.row_cover;
    }

    @Override
    public void setColCover(int col_cover)
    {
        if (mCurrentChart == null)
            return;
        setCover(0,col_cover);
    }

    @Override
    public final int getColCover()
    {
        return mStatusModel.col_cover;
    }

    @Override
    public void setDotCover(int dot_cover)
    {
        if (mCurrentChart == null)
            return;
        int row = 0;
        int col = 0;
        // Reverses the index built in refresh_view: with 5 columns, dot 10 gives row 2, column 5
        // and dot 8 gives row 2, column 3.
        if (dot_cover % mCurrentChart.getMaxCoverCol() == 0)
        {
            row = dot_cover / mCurrentChart.getMaxCoverCol();
            col = mCurrentChart.getMaxCoverCol();
        }
        else
        {
            row = dot_cover / mCurrentChart.getMaxCoverCol() + 1;
            col = dot_cover % mCurrentChart.getMaxCoverCol();
        }
        setCover(row,col);
    }

    @Override
    public final int getDotCover() {
        return mStatusModel.dot_cover;
    }

    /**
     * @Description: “行”控制逻辑，由行列遮盖值一起决定
     *              如果“行列”同不为0，则“列”清0；只有“行”时清除遮盖；否则遮盖第1行
     */
    @Override
    public void setRowCover()
    {
        if (mCurrentChart == null)
            return;
        // Returns only when both grid sizes are zero.
        if (mCurrentChart.getMaxCoverRow() == 0 && mCurrentChart.getMaxCoverCol() == 0)
            return;
        // Repeated presses cycle through states: no cover becomes row 1, a row alone is cleared,
        // and a row with a column drops back to the row alone.
        if (mStatusModel.row_cover != 0 && mStatusModel.col_cover != 0)
        {
            mStatusModel.col_cover = 0;
        }
        else if (mStatusModel.row_cover != 0 )
        {
            mStatusModel.row_cover = 0;
            mStatusModel.col_cover = 0;
        }
        else
        {
            mStatusModel.row_cover = 1;
            mStatusModel.col_cover = 0;
        }
        mStatusModel.isRG = false; //设置遮盖行列时退出RG
        refresh_view();
    }

    /**
     * @Description: “点/列”控制逻辑，由行列遮盖值一起决定
     */
    @Override
    public void setDotCover()
    {
        if (mCurrentChart == null)
            return;
        if (mCurrentChart.getMaxCoverRow() == 0 && mCurrentChart.getMaxCoverCol() == 0)
            return;
        // Starting from no cover, repeated presses go to row 1 column 1 and then back to no cover.
        if (mStatusModel.row_cover != 0 && mStatusModel.col_cover != 0) //当前“行”“列”同不为0，则清除遮盖
        {
            mStatusModel.row_cover = 0;
            mStatusModel.col_cover = 0;
        }
        else if (mStatusModel.row_cover != 0) //只有“行”的值，则row_cover不变，col_cover设置为1
        {
            mStatusModel.col_cover = 1;
        }
        else if (mStatusModel.col_cover != 0) //只有“列”的值，则row_cover设置为1
        {
            mStatusModel.row_cover = 1;
        }
        else //“行”“列”都为0，则row_cover和col_cover都设置为1
        {
            mStatusModel.row_cover = 1;
            mStatusModel.col_cover = 1;
        }
        mStatusModel.isRG = false; //设置遮盖行列时退出RG
        refresh_view();
    }

}
