/*
 * Declares the phone-side LCD controller. An implementation is given a YJDeviceSendImpl callback
 * for outgoing chart packets and receives key presses. It builds and queries a chart map keyed by
 * integer, keeps the row, column and dot covers and the height, and sends chart data. It also
 * toggles the RG, BW and contrast flags and exposes the current chart model and
 * YJDeviceLCDStatusModel.
 */
package com.example.cv7600library;

import java.util.List;
import java.util.Map;

public interface YJDeviceLCDImpl {

    /**
     * 设置手机lcd chart 协议发送 callback
     */
    void setLcdSendImpl(YJDeviceSendImpl updateLcdImpl);

    //-- keyboard 输入数据
    void setLCDSetUp();

    void setLCDSetDown();

    void setLCDSetLeft();

    void setLCDSetRight();

    void setLCDSetOk();
    //-- keyboard 输入数据结束

    YJDeviceLCDChartModel findChartByType(int type);

    //--chart data生成
    void setChartMap();

    /**
     * The parameter names match the YJSetting fields that packet_chart compares with the device
     * type and chart type codes in YJDeviceLCDDef.
     */
    void setChartMap(int lcd_type, int display_select);

    Map<Integer, List<YJDeviceLCDChartModel>> getChartMap();
    //--chart data数据结束

    //--chart data页 get set
    int getRowCover();

    void setRowCover();

    /**
     * The int overloads sit alongside setters of the same name that take no arguments.
     */
    void setRowCover(int n);

    int getColCover();

    void setColCover(int colCover);

    int getDotCover();

    void setDotCover();

    void setDotCover(int n);

    int getCMHeight();

    void setCMHeight(int c);

    void setChartPage(int c);
    //--chart data页 get set结束

    //--设备交互
    // 当前的chart行列点发送给设备
    void sendChartData();

    // 根据参数发送chart
    void sendChartData(int type);

    void setRG(boolean flag);

    // 改变参数
    void changeRG();

    void changeBW();

    boolean getRG();

    boolean getBW();


    //--框架方法
    // 上下左右移动
    boolean setMoveUp();

    boolean setMoveDown();

    boolean setMoveLeft();

    boolean setMoveRight();
    // 上下左右移动结束

    //--设置参数
    void setCover(int row, int col);

    /**
     * Contrast is the state that packet_chart reads from be_in_contrast_mode.
     */
    void openContrast();

    void closeContrast();

    void setLCDChartById(int chart_id);

    void setLCDChart(YJDeviceLCDChartModel chart);

    // 显示chart_id对应的chart，不处理重复
    void setLCDChartWithoutRepeat(int chart_id);

    //--框架方法结束

    //--get方法
    YJDeviceLCDChartModel getChartModel();

    /**
     * Returns the status model type whose fields packet_chart reads.
     */
    YJDeviceLCDStatusModel getLCDStatusModel();
    //--get方法结束

}
