/*
 * Adds device commands on top of movement: LCD menu keys, contrast mode and the CM height. Each is
 * stored in mStatusModel, sent through send as a packet built by mPicket, or both.
 */
package com.example.cv7600library;

import android.content.Context;

public abstract class YJDeviceLCDControllerSet extends YJDeviceLCDControllerMove {

    protected YJDeviceLCDControllerSet(Context context) {
        super(context);
    }

    //---------------------------LCD驱动命令集合-------------------------------//
    // LCD菜单支持
    @Override
    public final void setLCDSetUp() {
        // The five final menu-key methods differ only in the code they pass to packet_lcd_set,
        // from 1 for up to 5 for ok.
        send(mPicket.packet_lcd_set(1));
    }

    @Override
    public final void setLCDSetDown() {
        send(mPicket.packet_lcd_set(2));
    }

    @Override
    public final void setLCDSetLeft() {
        send(mPicket.packet_lcd_set(3));
    }

    @Override
    public final void setLCDSetRight() {
        send(mPicket.packet_lcd_set(4));
    }

    @Override
    public final void setLCDSetOk() {
        send(mPicket.packet_lcd_set(5));
    }

    // 开关对比模式
    @Override
    public void openContrast() {
        // The flag is set before sendChartData runs, so that call already sees the new value.
        mStatusModel.be_in_contrast_mode = true;
        sendChartData();
    }

    @Override
    public void closeContrast() {
        mStatusModel.be_in_contrast_mode = false;
        sendChartData();
    }

    // 设置CM高度，有效范围0-60
    @Override
    public void setCMHeight(int cm2200_height) {
        // Out-of-range values are dropped without storing or sending anything.
        if (cm2200_height < 0 || cm2200_height > 60) {
            return;
        }
        mStatusModel.cm2200_height = cm2200_height;
        send(mPicket.packet_cm_height(cm2200_height));
    }

    // 获取CM高度
    @Override
    public int getCMHeight() {
        return mStatusModel.cm2200_height;
    }

}  //class
