/*
 * Holds the state that LCD controllers share, namely the context, chart table, status model and
 * current and previous chart, together with the path that sends data to the display. The
 * constructor builds its helpers and then resets state, which loads the chart table once and
 * selects the default chart. send hands the packed bytes to the current sender under the display
 * id.
 */
package com.example.cv7600library;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class YJDeviceLCDControllerImpl implements YJDeviceGEImpl,YJDeviceLCDImpl
{
    protected Context mContext;
    //外部回调列表
    protected List<YJDeviceCallback> callbackList;

    //视标图表
    protected Map<Integer,List<YJDeviceLCDChartModel>> mChartMap;
    //状态信息实体
    protected YJDeviceLCDStatusModel mStatusModel;
    //当前视标
    protected YJDeviceLCDChartModel mCurrentChart;
    //上一个视标
    protected YJDeviceLCDChartModel mPreChart;

    protected YJDeviceChartReader mChartReader;
    protected YJDeviceLCDDataPicket mPicket;

    //发送接口
    private YJDeviceSendImpl mYJDeviceSendImpl;

    protected YJDeviceLCDControllerImpl(Context context)
    {
        mContext = context;
        // The reader and packet builder must exist before deal_reset, because deal_reset calls
        // setChartMap, and the chart subclass reads the table through mChartReader.
        mChartReader = new YJDeviceChartReader();
        mPicket = new YJDeviceLCDDataPicket();
        callbackList = new ArrayList<>();
        deal_reset();
        // The Bluetooth singleton is the default sender; setLcdSendImpl can replace it.
        mYJDeviceSendImpl = YJBluetooth.getInstance();
    }

    @Override
    public YJDeviceLCDChartModel getChartModel()
    {
        return mCurrentChart;
    }

    @Override
    public YJDeviceLCDStatusModel getLCDStatusModel()
    {
        return mStatusModel;
    }

    @Override
    public void updateStatusFromSetting()
    {

    }

    private void setInitChart()
    {
        // Type 8 is the default chart; if the table lacks it, mCurrentChart stays null.
        YJDeviceLCDChartModel chart = findChartByType(8);
        if (chart == null)
            return;
        mCurrentChart = chart;
    }

    @Override
    public YJDeviceLCDChartModel findChartByType(int type)
    {
        if(mChartMap == null || mChartMap.size() == 0)
            return null;
        List<YJDeviceLCDChartModel> list = null;
        // 获取当前视标分类
        if(type >= 300)
        {
            if(mChartMap.size() < 3)
                return null;
            list = mChartMap.get(2);
        }
        else if(type >= 100)
        {
            if (mChartMap.size() < 2)
                return null;
            list = mChartMap.get(1);
        }
        else
            list = mChartMap.get(0);

        if(list == null || list.size() == 0)
            return null;
        // 获取当前视标类型
        for(YJDeviceLCDChartModel chart : list)
        {
            // Returns the first entry whose type matches.
            if(chart != null && chart.type == type)
            {
                return chart;
            }
        }
        return null;
    }

    public abstract void registerCallback(YJDeviceCallback callback);

    public abstract void removeCallback(YJDeviceCallback callback);

    /**
     * 根据当前视标刷新遮盖状态
     */
    protected abstract void refresh_view();


    protected void deal_reset()
    {
        //清空视标数据
        mCurrentChart = null;
        mPreChart = null;
        //新建状态信息实体
        mStatusModel = new YJDeviceLCDStatusModel();
        //更新状态信息实体的状态值
        updateStatusFromSetting();
        // The chart table is loaded only once, and later resets keep it.
        if (mChartMap == null)
            setChartMap();
        //设置默认视标
        setInitChart();
    }


    protected void send(byte[] data)
    {
        if (data == null)
            return;
        // Passes device id 0; the two-argument form lets the caller choose the id.
        if (mYJDeviceSendImpl != null)
            mYJDeviceSendImpl.send(YJBluetoothDef.BLUETOOTH_DISP_ID,data,0);
    }

    protected void send(byte[] data,int device_id_lcd)
    {
        if (data == null)
            return;
        if (mYJDeviceSendImpl != null)
            mYJDeviceSendImpl.send(YJBluetoothDef.BLUETOOTH_DISP_ID,data,device_id_lcd);
    }

    @Override
    public void setLcdSendImpl(YJDeviceSendImpl lcdSendImpl)
    {
        mYJDeviceSendImpl = lcdSendImpl;
    }
}
