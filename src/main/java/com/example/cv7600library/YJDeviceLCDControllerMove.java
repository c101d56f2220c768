/*
 * Moves the highlighted cover across an LCD chart one step up, down, left or right, and switches
 * to the neighbouring chart on page 0 of mChartMap when an up or down step runs off the chart. The
 * cover position is kept in the shared mStatusModel as row_cover and col_cover: 0 means that axis
 * is not covered, and 1 to getMaxCoverRow or getMaxCoverCol is a position. A move either changes
 * these counters, clears isRG and calls refresh_view, or goes through deal_show_pre_chart or
 * deal_show_next_chart. Those two map the counters onto the other chart before
 * setShowChartWithoutClear makes it current. A false return means the state was left unchanged.
 */
package com.example.cv7600library;

import android.content.Context;

import java.util.List;

public abstract class YJDeviceLCDControllerMove extends YJDeviceLCDControllerChart {

    protected YJDeviceLCDControllerMove(Context context) {
        super(context);
    }

    // 上下移动
    @Override
    public boolean setMoveUp() {
        // Both guards return false with no change: either no chart is shown, or the chart allows
        // neither a cover row nor a cover column.
        if (mCurrentChart == null) {
            return false;
        }

        if (mCurrentChart.getMaxCoverRow() == 0 && mCurrentChart.getMaxCoverCol() == 0) {
            return false;
        }

        // 行 且 列都有遮盖
        if (mStatusModel.row_cover != 0 && mStatusModel.col_cover != 0) {
            // From the first row, up leaves the chart, and the previous chart opens with its last
            // row covered. From any other row, the cover moves up by one, so row 3 becomes 2.
            if (mStatusModel.row_cover == 1) {
                return deal_show_pre_chart();
            } else {
                mStatusModel.row_cover--;
            }
        }
        // 只有行遮盖
        else if (mStatusModel.row_cover != 0) {
            // A row-only cover follows the same rule, and col_cover stays 0.
            if (mStatusModel.row_cover == 1) {
                return deal_show_pre_chart();
            } else {
                mStatusModel.row_cover--;
            }
        }
        // 只有列遮盖
        else if (mStatusModel.col_cover != 0) {
            // A column-only cover has no row to step through, so up goes straight to the previous
            // chart and the column is remapped there.
            return deal_show_pre_chart();
        }
        // 无遮盖
        else {
            // With no cover, the first up press covers row 1 of the current chart.
            mStatusModel.row_cover = 1;
        }

        // isRG is cleared after every move that stays inside the chart.
        mStatusModel.isRG = false;
        refresh_view();
        return true;
    }

    @Override
    public boolean setMoveDown() {
        if (mCurrentChart == null) {
            return false;
        }

        if (mCurrentChart.getMaxCoverRow() == 0 && mCurrentChart.getMaxCoverCol() == 0) {
            return false;
        }

        // 行 且 列都有遮盖
        if (mStatusModel.row_cover != 0 && mStatusModel.col_cover != 0) {
            // From the last row (getMaxCoverRow), down shows the next chart with its row 1
            // covered. From any other row, the cover moves down by one.
            if (mStatusModel.row_cover == mCurrentChart.getMaxCoverRow()) {
                return deal_show_next_chart();
            } else {
                mStatusModel.row_cover++;
            }
        }
        // 只有行遮盖
        else if (mStatusModel.row_cover != 0) {
            if (mStatusModel.row_cover == mCurrentChart.getMaxCoverRow()) {
                return deal_show_next_chart();
            } else {
                mStatusModel.row_cover++;
            }
        }
        // 只有列遮盖
        else if (mStatusModel.col_cover != 0) {
            // A column-only cover goes straight to the next chart.
            return deal_show_next_chart();
        }
        // 无遮盖
        else {
            // row_cover is set before switching so the next chart opens with its first row
            // covered. A single-row chart has no second row to step to; when there is no next
            // chart to show, the cover is taken back and nothing changes.
            if (mCurrentChart.getMaxCoverRow() == 1) {
                mStatusModel.row_cover = 1;
                if (deal_show_next_chart()) return true;
                mStatusModel.row_cover = 0;
                return false;
            } else {
                mStatusModel.row_cover = 1;
            }
        }

        mStatusModel.isRG = false;
        refresh_view();
        return true;
    }

    @Override
    public boolean setMoveLeft() {
        if (mCurrentChart == null) {
            return false;
        }

        if (mCurrentChart.getMaxCoverRow() == 0 && mCurrentChart.getMaxCoverCol() == 0) {
            return false;
        }

        // 行 且 列都有遮盖
        if (mStatusModel.row_cover != 0 && mStatusModel.col_cover != 0) {
            // Left walks back through the cells row by row. From column 1 it wraps to the last
            // column of the row above, so with 5 columns, row 3 column 1 becomes row 2 column 5.
            // At row 1 column 1 it returns false. Left and right never change chart.
            if (mStatusModel.col_cover == 1) {
                if (mStatusModel.row_cover <= 1) {
                    return false;
                } else {
                    mStatusModel.row_cover--;
                    mStatusModel.col_cover = mCurrentChart.getMaxCoverCol();
                }
            } else {
                mStatusModel.col_cover--;
            }
        }
        // 只有列遮盖
        else if (mStatusModel.col_cover != 0) {
            // A column-only cover stops at column 1.
            if (mStatusModel.col_cover <= 1) {
                return false;
            } else {
                mStatusModel.col_cover--;
            }
        }
        // 只有行遮盖或无遮盖
        else {
            // From a row-only cover or no cover, left drops the row cover and starts a column
            // cover at column 1. Charts with a single cover row refuse this.
            if (mCurrentChart.getMaxCoverRow() == 1) {
                return false;
            }
            mStatusModel.row_cover = 0;
            mStatusModel.col_cover = 1;
        }

        mStatusModel.isRG = false;
        refresh_view();
        return true;
    }

    @Override
    public boolean setMoveRight() {
        if (mCurrentChart == null) {
            return false;
        }

        if (mCurrentChart.getMaxCoverRow() == 0 && mCurrentChart.getMaxCoverCol() == 0) {
            return false;
        }

        // 行 且 列都有遮盖
        if (mStatusModel.row_cover != 0 && mStatusModel.col_cover != 0) {
            // This mirrors the left move. Past the last column the cover wraps to column 1 of the
            // next row, and at the last row and last column it returns false.
            if (mStatusModel.col_cover + 1 > mCurrentChart.getMaxCoverCol()) {
                if (mStatusModel.row_cover >= mCurrentChart.getMaxCoverRow()) {
                    return false;
                } else {
                    mStatusModel.row_cover++;
                    mStatusModel.col_cover = 1;
                }
            } else {
                mStatusModel.col_cover++;
            }
        }
        // 只有列遮盖
        else if (mStatusModel.col_cover != 0) {
            // A column-only cover stops at the last column.
            if (mStatusModel.col_cover >= mCurrentChart.getMaxCoverCol()) {
                return false;
            } else {
                mStatusModel.col_cover++;
            }
        }
        // 只有行遮盖或无遮盖
        else {
            // Right enters a column cover the same way left does, starting at column 1.
            if (mCurrentChart.getMaxCoverRow() == 1) {
                return false;
            }
            mStatusModel.row_cover = 0;
            mStatusModel.col_cover = 1;
        }

        mStatusModel.isRG = false;
        refresh_view();
        return true;
    }


    /**
     * Shows the chart before the current one and carries the cover over to it. When there is no
     * such chart, it returns false before touching any state.
     */
    private boolean deal_show_pre_chart() {
        if (mCurrentChart == null) {
            return false;
        }

        if (mChartMap == null) {
            return false;
        }

        // On YJ_LCD_DEVICE_TYPE_CM_2000, any active cover blocks the switch. Every call from the
        // move methods arrives with a cover set, so up and down never leave the chart on that
        // type.
        if (YJSetting.getInstance().lcd_type == YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_CM_2000) {
            if (mStatusModel.row_cover != 0 || mStatusModel.col_cover != 0) {
                return false;
            }
        }

        // The current chart is found by matching getType, not by reference, and the first match
        // wins. If the chart is not on page 0, the result is false.
        int chartpos = -1;
        List<YJDeviceLCDChartModel> pagelist = mChartMap.get(0);
        for (int i = 0; i < pagelist.size(); ++i) {
            YJDeviceLCDChartModel chart = pagelist.get(i);
            if (chart != null && chart.getType() == mCurrentChart.getType()) {
                chartpos = i;
                break;
            }
        }
        if (chartpos == -1) {
            return false;
        }

        int pre_chart_pos = chartpos - 1;
        if (pre_chart_pos < 0) {
            return false;
        }

        YJDeviceLCDChartModel pre_chart = pagelist.get(pre_chart_pos);
        if (pre_chart == null) {
            return false;
        }

        // 先判断style类型是否匹配
        if (pre_chart.getChartStyle() != mCurrentChart.getChartStyle()) {
            // Only charts with the same getChartStyle count as neighbours.
            return false;
        }

        // RG模式或无遮盖时清除遮盖
        if (mStatusModel.isRG == true || (mStatusModel.row_cover == 0 && mStatusModel.col_cover == 0)) {
            mStatusModel.row_cover = 0;
            mStatusModel.col_cover = 0;
        }
        // 行 且 列都有遮盖
        else if (mStatusModel.row_cover != 0 && mStatusModel.col_cover != 0) {
            // Coming from below, the cover lands on the previous chart's last row. The column goes
            // through calculateColNum because the two charts may have different column counts.
            mStatusModel.row_cover = pre_chart.getMaxCoverRow();
            mStatusModel.col_cover = calculateColNum(mStatusModel.col_cover, mCurrentChart.maxCoverCol, pre_chart.maxCoverCol);
        }
        // 只有行遮盖
        else if (mStatusModel.col_cover == 0) {
            mStatusModel.row_cover = pre_chart.getMaxCoverRow();
        }
        // 只有列遮盖
        else {
            mStatusModel.col_cover = calculateColNum(mStatusModel.col_cover, mCurrentChart.maxCoverCol, pre_chart.maxCoverCol);
        }

        // These overrides run after the remapping. A 1x1 chart is shown uncovered, and so is any
        // single-row chart on YJ_LCD_DEVICE_TYPE_ACP_1600.
        if (pre_chart.maxCoverRow == 1 && pre_chart.maxCoverCol == 1) {
            mStatusModel.row_cover = 0;
            mStatusModel.col_cover = 0;
        }

        if (pre_chart.maxCoverRow == 1 && YJSetting.getInstance().lcd_type == YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_ACP_1600) {
            mStatusModel.row_cover = 0;
            mStatusModel.col_cover = 0;
        }

        // isRG survives the switch only on YJ_LCD_DEVICE_TYPE_CM_2200.
        if (YJSetting.getInstance().lcd_type != YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_CM_2200) {
            mStatusModel.isRG = false;
        }

        setShowChartWithoutClear(pre_chart);
        return true;
    }

    /**
     * Counterpart of deal_show_pre_chart for the following chart. The cover lands on row 1 instead
     * of the last row, and the 1x1 and single-row overrides are not applied.
     */
    private boolean deal_show_next_chart() {
        if (mCurrentChart == null) {
            return false;
        }

        if (mChartMap == null) {
            return false;
        }

        if (YJSetting.getInstance().lcd_type == YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_CM_2000) {
            if (mStatusModel.row_cover != 0 || mStatusModel.col_cover != 0) {
                return false;
            }
        }

        int chartpos = -1;
        List<YJDeviceLCDChartModel> pagelist = mChartMap.get(0);
        for (int i = 0; i < pagelist.size(); ++i) {
            YJDeviceLCDChartModel chart = pagelist.get(i);
            if (chart != null && chart.getType() == mCurrentChart.getType()) {
                chartpos = i;
                break;
            }
        }
        if (chartpos == -1) {
            return false;
        }

        int next_chart_pos = chartpos + 1;
        if (next_chart_pos >= pagelist.size()) {
            return false;
        }

        YJDeviceLCDChartModel next_chart = pagelist.get(next_chart_pos);
        if (next_chart == null) {
            return false;
        }

        // 先判断style类型是否匹配
        if (next_chart.getChartStyle() != mCurrentChart.getChartStyle()) {
            return false;
        }

        // RG模式或无遮盖时清除遮盖
        if (mStatusModel.isRG == true || (mStatusModel.row_cover == 0 && mStatusModel.col_cover == 0)) {
            mStatusModel.row_cover = 0;
            mStatusModel.col_cover = 0;
        }
        // 行 且 列都有遮盖
        else if (mStatusModel.row_cover != 0 && mStatusModel.col_cover != 0) {
            mStatusModel.row_cover = 1;
            mStatusModel.col_cover = calculateColNum(mStatusModel.col_cover, mCurrentChart.maxCoverCol, next_chart.maxCoverCol);
        }
        // 只有行遮盖
        else if (mStatusModel.col_cover == 0) {
            mStatusModel.row_cover = 1;
        }
        // 只有列遮盖
        else {
            mStatusModel.col_cover = calculateColNum(mStatusModel.col_cover, mCurrentChart.maxCoverCol, next_chart.maxCoverCol);
        }

        if (YJSetting.getInstance().lcd_type != YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_CM_2200) {
            mStatusModel.isRG = false;
        }

        setShowChartWithoutClear(next_chart);
        return true;
    }

    // 切换图表时把旧的列遮盖位置换算到新图表的列数上
    private int calculateColNum(int oldrow, int oldcolmax, int newcolmax) {
        // Maps a column position by its kind. The first column stays first and the last stays
        // last. The middle column (max / 2 + 1) goes to the new middle. Columns 2 and 4 are kept
        // only when the new chart has 5 columns. Anything else becomes 0, which means no column is
        // covered. For example, old max 5 and new max 3 map 1→1, 2→1, 3→2, 4→3, 5→3.
        int newrow = oldrow;
        // Because 1 is tested first, a one-column source always maps to 1.
        if (newrow == 1) {
            newrow = 1;    //1-1
        }
        // 最后一列
        else if (newrow == oldcolmax) {
            newrow = newcolmax;
        }
        // 中间一列
        else if (newrow == oldcolmax / 2 + 1) {
            newrow = newcolmax / 2 + 1;
            // If the new middle would not be left of the last column, column 1 is used instead;
            // newcolmax 2 gives a middle of 2 and falls back to 1.
            if (newrow >= newcolmax) {
                newrow = 1;  // 1-1
            }
        } else {
            // 如果是2, 看看新的maxcol是不是等于5，是的话直接变成2
            if (oldrow == 2) {
                newrow = (newcolmax == 5 ? 2 : 1);    // 2-2,1-1
            } else if (oldrow == 4) {
                newrow = (newcolmax == 5 ? 4 : newcolmax);
            } else {
                newrow = 0;
            }
        }

        return newrow;
    }

    private void setShowChartWithoutClear(YJDeviceLCDChartModel chart) {
        // Replaces mCurrentChart without resetting mStatusModel, so refresh_view draws the cover
        // counters the caller has just set.
        if (chart == null) {
            return;
        }
        mStatusModel.be_chart_repeat = false;
        mCurrentChart = chart;
        refresh_view();
    }

}
