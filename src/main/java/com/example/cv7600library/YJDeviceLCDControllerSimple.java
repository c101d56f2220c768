/*
 * Concrete controller that passes most state changes to its parent classes and then notifies every
 * registered YJDeviceCallback. Chart and status changes reach listeners through lcdUpdate, and
 * height changes through cmHeightUpdate. It adds guards on top: RG and BW toggles need a chart
 * with both cover rows and cover columns. On YJ_LCD_DEVICE_TYPE_ACP_1600, single-row charts refuse
 * row, column and dot covers as well as left and right moves. A refused call changes nothing and
 * notifies no one.
 */
package com.example.cv7600library;

import android.content.Context;

public class YJDeviceLCDControllerSimple extends YJDeviceLCDControllerSet {

    public YJDeviceLCDControllerSimple(Context context) {
        super(context);
    }

    //------------------回调接口-------------------//
    @Override
    public void registerCallback(YJDeviceCallback cb) {
        // A null callback or one already registered is ignored, so each listener gets one
        // notification per update.
        if (cb != null && !callbackList.contains(cb)) {
            callbackList.add(cb);
        }
    }

    @Override
    public void removeCallback(YJDeviceCallback cb) {
        if (cb != null) {
            callbackList.remove(cb);
        }
    }

    /**
     * Runs after the parent's change is complete, so every listener receives the current chart and
     * status models in registration order.
     */
    protected void updateLCDCallback() {
        for (YJDeviceCallback callback : callbackList) {
            callback.lcdUpdate(getChartModel(), getLCDStatusModel());
        }
    }

    protected void updateCMHeightCallback(int cm2200_height) {
        for (YJDeviceCallback callback : callbackList) {
            callback.cmHeightUpdate(cm2200_height);
        }
    }

    // 复位
    @Override
    public void doReset() {
        deal_reset();
        updateLCDCallback();
    }

    // 其实是调用复位
    @Override
    public void doCalibrate() {
        // Calibrating does the same reset and notification as doReset.
        deal_reset();
        updateLCDCallback();
    }

    // 用ChartModel设置界面
    @Override
    public void setLCDChartById(int chart_id) {
        // 子类实现
    }

    @Override
    public void setLCDChart(YJDeviceLCDChartModel chart_model) {
        super.setLCDChart(chart_model);
        updateLCDCallback();
    }

    // 用类型来设置界面
    @Override
    public void setLCDChartWithoutRepeat(int chart_type) {
        super.setLCDChartWithoutRepeat(chart_type);
        updateLCDCallback();
    }

    @Override
    public void updateStatusFromSetting() {
        super.updateStatusFromSetting();
        updateLCDCallback();
    }

    @Override
    public void setChartMap() {
        super.setChartMap();
        updateLCDCallback();
    }

    @Override
    public void setChartMap(int lcd_type, int display_select) {
        super.setChartMap(lcd_type, display_select);
        updateLCDCallback();
    }

    @Override
    public void setChartPage(int page) {
        super.setChartPage(page);
        updateLCDCallback();
    }

    // 行列都可遮盖时才切换RG
    @Override
    public void changeRG() {
        // Without both a cover row and a cover column, the call returns before the parent runs and
        // fires no callback.
        if (mCurrentChart.getMaxCoverRow() == 0 || mCurrentChart.getMaxCoverCol() == 0) {
            return;
        }
        super.changeRG();
        updateLCDCallback();
    }

    @Override
    public void setRG(boolean rg) {
        if (mCurrentChart.getMaxCoverRow() == 0 || mCurrentChart.getMaxCoverCol() == 0) {
            return;
        }
        super.setRG(rg);
        updateLCDCallback();
    }

    //使得柱状的改为白色背景显示

    @Override
    public void changeBW() {
        // The BW toggle has the same requirement as RG.
        if (mCurrentChart.getMaxCoverRow() == 0 || mCurrentChart.getMaxCoverCol() == 0) {
            return;
        }
        super.changeBW();
        updateLCDCallback();
    }

    // 行列用来区分当前处于哪一个模式
    @Override
    public void setCover(int cover_row, int cover_col) {
        super.setCover(cover_row, cover_col);
        updateLCDCallback();
    }

    @Override
    public void setRowCover(int cover_row) {
        if (mCurrentChart != null) {
            // The guard runs before the parent call, so a refused cover leaves the state unchanged
            // and fires no callback.
            if (YJSetting.getInstance().lcd_type == YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_ACP_1600
                    && mCurrentChart.getMaxCoverRow() == 1) {
                return;
            }
        }

        super.setRowCover(cover_row);
        updateLCDCallback();
    }

    @Override
    public void setColCover(int cover_col) {
        if (mCurrentChart != null) {
            if (YJSetting.getInstance().lcd_type == YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_ACP_1600
                    && mCurrentChart.getMaxCoverRow() == 1) {
                return;
            }
        }

        super.setColCover(cover_col);
        updateLCDCallback();
    }

    @Override
    public void setDotCover(int is_cover) {
        if (mCurrentChart != null) {
            if (YJSetting.getInstance().lcd_type == YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_ACP_1600
                    && mCurrentChart.getMaxCoverRow() == 1) {
                return;
            }
        }

        super.setDotCover(is_cover);
        updateLCDCallback();
    }

    @Override
    public void setRowCover() {
        super.setRowCover();
        updateLCDCallback();
    }

    @Override
    public void setDotCover() {
        super.setDotCover();
        updateLCDCallback();
    }

    // 上下移动
    @Override
    public boolean setMoveUp() {
        // Listeners are told only when the move changed something.
        boolean ret = super.setMoveUp();
        if (ret) {
            updateLCDCallback();
        }
        return ret;
    }

    @Override
    public boolean setMoveDown() {
        boolean ret = super.setMoveDown();
        if (ret) {
            updateLCDCallback();
        }
        return ret;
    }

    @Override
    public boolean setMoveLeft() {
        if (mCurrentChart != null) {
            // On ACP_1600 single-row charts, left and right are refused whatever the cover state.
            if (YJSetting.getInstance().lcd_type == YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_ACP_1600
                    && mCurrentChart.getMaxCoverRow() == 1) {
                return false;
            }
        }

        boolean ret = super.setMoveLeft();
        if (ret) {
            updateLCDCallback();
        }
        return ret;
    }

    @Override
    public boolean setMoveRight() {
        if (mCurrentChart != null) {
            if (YJSetting.getInstance().lcd_type == YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_ACP_1600
                    && mCurrentChart.getMaxCoverRow() == 1) {
                return false;
            }
        }

        boolean ret = super.setMoveRight();
        if (ret) {
            updateLCDCallback();
        }
        return ret;
    }

    //---------------------------LCD驱动命令集合-------------------------------//

    @Override
    public void sendChartData() {
    }

    /**
     * Both sendChartData overloads are empty here, so contrast changes reach listeners only
     * through updateLCDCallback.
     */
    @Override
    public void sendChartData(int chart_type) {
    }

    // 开关对比模式
    @Override
    public void openContrast() {
        super.openContrast();
        updateLCDCallback();
    }

    @Override
    public void closeContrast() {
        super.closeContrast();
        updateLCDCallback();
    }

    // 设置CM高度
    @Override
    public void setCMHeight(int cm2200_height) {
        // The callback receives the stored height, not the argument. For 75, which the parent
        // rejects, listeners still fire with the previous height.
        super.setCMHeight(cm2200_height);
        updateCMHeightCallback(mStatusModel.cm2200_height);
    }

}
