/*
 * Sends the chart state to the LCD after each call that changes it. Each override first lets the
 * parent update the shared status model and current chart, then calls sendChartData, which packs
 * both and transmits them. The RG and black/white overrides return without any change or send when
 * the current chart has no cover grid. sendChartData chooses the axis value packed with the chart
 * according to the chart type.
 */
package com.example.cv7600library;

import android.content.Context;
import android.util.Log;

public class YJDeviceLCDController extends YJDeviceLCDControllerSimple
{
    public YJDeviceLCDController(Context context) {
        super(context);
    }

    @Override
    public void doReset() {
        super.doReset();
        //视标数据立即发送
        sendChartData();
    }

    @Override
    public void doCalibrate() {
        super.doCalibrate();
        //视标数据立即发送
        sendChartData();
    }

    @Override
    public void setLCDChart(YJDeviceLCDChartModel chart) {
        super.setLCDChart(chart);
        sendChartData();
    }


    @Override
    public void setLCDChartWithoutRepeat(int chart_type) {
        super.setLCDChartWithoutRepeat(chart_type);
        sendChartData();
    }

    @Override
    public void changeRG() {
        // Skips both the state change and the send when either grid size is zero; mCurrentChart
        // must already be set, because there is no null check.
        if (mCurrentChart.getMaxCoverRow() == 0 || mCurrentChart.getMaxCoverCol() == 0)
            return;

        //液晶类型为5时，进入RG前先清除遮盖行列
        if (YJSetting.getInstance().lcd_type == YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_CM_2000)
        {
            // On this LCD type an active row or column cover is cleared first. setCover is this
            // class's override, so that step sends its own chart data before the RG change is
            // sent.
            if (YJDevice.getInstance().getRowCover() != 0 || YJDevice.getInstance().getColCover() != 0)
                setCover(0, 0);
        }
        super.changeRG();
        sendChartData();
    }

    @Override
    public void setRG(boolean is_rg) {
        if (mCurrentChart.getMaxCoverRow() == 0 || mCurrentChart.getMaxCoverCol() == 0)
            return;
        super.setRG(is_rg);
        sendChartData();
    }

    @Override
    public void changeBW() {
        if (mCurrentChart.getMaxCoverRow() == 0 || mCurrentChart.getMaxCoverCol() == 0)
            return;
        super.changeBW();
        sendChartData();
    }

    @Override
    public void setCover(int row_cover, int col_cover) {
        super.setCover(row_cover, col_cover);
        sendChartData();
    }

    /**
     * No send here: the parent forwards to setCover, which dispatches to this class's override and
     * sends from there; the same holds for setColCover and setDotCover(int).
     */
    @Override
    public void setRowCover(int row_cover)
    {
        super.setRowCover(row_cover);
    }

    @Override
    public void setColCover(int col_cover)
    {
        super.setColCover(col_cover);
    }

    @Override
    public void setDotCover(int dot_cover) {
        super.setDotCover(dot_cover);
    }

    @Override
    public void setRowCover()
    {
        super.setRowCover();
        sendChartData();
    }

    @Override
    public void setDotCover()
    {
        super.setDotCover();
        sendChartData();
    }

    @Override
    public boolean setMoveUp()
    {
        // Sends only when the parent reports that a move happened, and passes that result back to
        // the caller.
        boolean is_move = super.setMoveUp();
        if (is_move)
        {
            sendChartData();
        }
        return is_move;
    }

    @Override
    public boolean setMoveDown()
    {
        boolean is_move = super.setMoveDown();
        if (is_move)
        {
            sendChartData();
        }
        return is_move;
    }

    @Override
    public boolean setMoveLeft()
    {
        boolean is_move = super.setMoveLeft();
        if (is_move)
        {
            sendChartData();
        }
        return is_move;
    }

    @Override
    public boolean setMoveRight()
    {
        boolean is_move = super.setMoveRight();
        if (is_move)
        {
            sendChartData();
        }
        return is_move;
    }

    @Override
    public void sendChartData() {
        byte[] chartData = null;
        // For type 119 no data is built, and send ignores null, so nothing is transmitted from
        // here; that type's data goes out only through sendChartData(int).
        if (mCurrentChart.type == 119)
        {
            chartData = null;
        }
        else if (mCurrentChart.type == 120)
        {
            // Type 120 is packed with the right-eye axis taken from the device's current data
            // model.
            int axis = YJDevice.getInstance().getCVDataModel().getAxis_right();
            chartData = mPicket.packet_chart(mCurrentChart,mStatusModel,axis);
        }
        else
        {
            // Every other type is packed with a fixed axis of 180.
            chartData = mPicket.packet_chart(mCurrentChart,mStatusModel,180);
        }
        send(chartData);
    }

    @Override
    public void sendChartData(int axis) {
        // Only types 119 and 120 use an axis given by the caller; a null chart or any other type
        // sends nothing.
        if(mCurrentChart !=null){
            if (mCurrentChart.type == 119 || mCurrentChart.type == 120){
                Log.i("QXB","液晶控制器发送轴位数据="+axis);
                send(mPicket.packet_chart(mCurrentChart,mStatusModel,axis));
            }
        }
    }

}
