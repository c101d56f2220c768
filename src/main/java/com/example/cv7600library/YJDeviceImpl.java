/*
 * Acts as the single device object that connects Bluetooth input, a decoder and the CV, LCD and
 * keyboard controllers. Bytes from Bluetooth or from setOutsideDataIn go to the decoder. The
 * decoder's callbacks update the controllers, copy RM and TL data into models held here, and pass
 * events to every registered YJDeviceCallback. init must run before any other method, because it
 * creates the controllers, the models and the callback list that nearly every other method uses.
 * Most public methods delegate directly to the CV or LCD controller, so the state they read and
 * change lives in those objects.
 */
package com.example.cv7600library;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YJDeviceImpl extends YJDevice {

    /**
     * Created lazily and guarded by the class lock in sharedInstance.
     */
    private static YJDeviceImpl sInstance = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call. The
     * class lock stops two threads from each creating one. It does not call init, so the caller
     * must do that before using the device.
     */
    public static YJDevice sharedInstance() {
        synchronized (YJDeviceImpl.class) {
            if (sInstance == null)
                sInstance = new YJDeviceImpl();
            return sInstance;
        }
    }


    /**
     * Builds everything the other methods depend on, so it must run before them. Each callback
     * object is created before it is registered: initBluetoothDealCallback before
     * registerDealCallback, initDecoderCallback before the decoder's registerCallback, and
     * initKBCallback before setCallback. Otherwise null would be registered. new Handler() binds
     * to the calling thread's Looper, so init needs a thread that has one, such as the main
     * thread.
     */
    @Override
    public void init(Context context) {
        mContext = context;
        mHandler = new Handler();
        initBluetoothDealCallback();
        YJBluetooth.getInstance().registerDealCallback(mBluetoothDealCallback);

        initDecoderCallback();
        mDecoder = new YJDeviceReceiveDataDecoder();
        mDecoder.registerCallback(mDecoderCallback);

        mCVController = new YJDeviceCVController();

        mLCDController = new YJDeviceLCDController(mContext);

        initKBCallback();
        mKBController = new YJDeviceKeyBoardController();
        mKBController.setCallback(mKBCallback);

        // The RM and TL models live here rather than in the CV controller; the decoder callbacks
        // copy incoming data into them.
        mRMDataModel = new YJDeviceCVDataModelSimple(true);
        mTlDataModel = new YJDeviceCVDataModelSimple(true);

        callbackList = new ArrayList<>();
        // Loads stored settings into both controllers, which is why it comes after they are
        // constructed.
        updateStatusFromSetting();
    }


    /**
     * Ignores null and any callback already in the list. A new callback is added here and to both
     * controllers, so CV and LCD events reach it directly as well as through the loops in this
     * class.
     */
    @Override
    public void registerDeviceCallback(YJDeviceCallback callback) {
        if (callback == null)
            return;
        if (!callbackList.contains(callback)) {
            callbackList.add(callback);
            mCVController.registerCallback(callback);
            mLCDController.registerCallback(callback);
        }
    }

    /**
     * Removes the callback from the local list and from both controllers. For the local list,
     * removing a callback that was never added changes nothing, because ArrayList.remove just
     * returns false.
     */
    @Override
    public void removeDeviceCallback(YJDeviceCallback callback) {
        if (callback == null)
            return;
        callbackList.remove(callback);
        mCVController.removeCallback(callback);
        mLCDController.removeCallback(callback);
    }

    /**
     * Entry point for raw bytes; the decoder parses them and reports through mDecoderCallback.
     */
    @Override
    protected void decode(int time, byte[] data) {
        mDecoder.decode(time, data);
    }



    /**
     * Passes every Bluetooth packet, with its time value, to decode, so all parsing happens in the
     * decoder.
     */
    private void initBluetoothDealCallback() {
        mBluetoothDealCallback = new YJBluetoothDealCallbackAdapter() {

            @Override
            public void receiveData(int time, byte[] data) {
                Log.i("QXB", "bluetooth receiveData=" + time);
                YJDeviceImpl.this.decode(time, data);
            }
        };
    }

    private void initDecoderCallback() {
        // Each method handles one kind of parsed message and notifies the callbacks in
        // callbackList in the order they were registered.
        mDecoderCallback = new YJDeviceReceiveDataDecoderCallback() {
            @Override
            public void receiveCVData(boolean be_init, boolean cyl_mode, byte leng) {
                // The CV controller always gets the data first. Callbacks are told only when
                // be_init is set, and they receive leng as the cvError argument.
                mCVController.setCVReceiveData(be_init, cyl_mode, leng);
                if (be_init) {
                    Log.i("QXB", "解码器收到牛眼初始化错误数据isInitData");
                    for (YJDeviceCallback callback : callbackList) {
                        callback.cvError(leng);
                    }
                }
            }

            @Override
            public void receiveRMData(boolean be_update, YJDeviceCVDataModelSimple model) {
                // When be_update is false, the stored model is left alone but callbacks are still
                // told false. On an update, the cylinder mode comes from the controller status and
                // not from the message: be_c_default true gives 0, false gives 1. The model is
                // then pushed to the controller before the callbacks run, so they read the new
                // state.
                if (be_update) {
                    mRMDataModel.copyFrom(model);
                    mRMDataModel.setCylinder_mode(mCVController.mCvStatusModel.be_c_default ? 0 : 1);
                    setRMDataToSwitchRM();
                }
                for (YJDeviceCallback callback : callbackList) {
                    callback.rmUpdate(be_update);
                }
            }

            @Override
            public void receiveTLData(boolean be_update, YJDeviceCVDataModelSimple model) {
                // Same steps as receiveRMData, applied to the TL model and setTLDataToSwitchTL.
                if (be_update) {
                    mTlDataModel.copyFrom(model);
                    mTlDataModel.setCylinder_mode(mCVController.mCvStatusModel.be_c_default ? 0 : 1);
                    setTLDataToSwitchTL();
                }
                for (YJDeviceCallback callback : callbackList) {
                    callback.tlUpdate(be_update);
                }
            }

            @Override
            public void receiveKBData(int code) {
                Log.i("QXB", "receiveKBData=" + code);
                // Callbacks see the key code before the keyboard controller acts on it, so they
                // observe the selection as it was before the key changes it.
                for (YJDeviceCallback callback : callbackList) {
                    callback.kbUpdate(code);
                }
                mKBController.setKBReceiveData(code);
            }

            @Override
            public void receiveLcdData(byte code) {
                // LCD messages are only logged; nothing else reacts to them.
                Log.i("QXB", "receiveLCDData=" + code);
            }
        };
    }


    private void initKBCallback() {
        // Turns the keyboard controller's reset, calibrate and menu keys into kbReceiveCmd calls
        // on every registered callback. The reset or calibration itself is not performed here.
        mKBCallback = new YJDeviceKeyBoardCallback() {
            @Override
            public void kbDoReset() {
                for (YJDeviceCallback callback : callbackList) {
                    callback.kbReceiveCmd(YJDeviceKeyBoardDef.YJ_KB_CMD_RESET);
                }
            }

            @Override
            public void kbDoCalibrate() {
                for (YJDeviceCallback callback : callbackList) {
                    callback.kbReceiveCmd(YJDeviceKeyBoardDef.YJ_KB_CMD_CALIBRATE);
                }
            }

            @Override
            public void kbDoMenu() {
                for (YJDeviceCallback callback : callbackList) {
                    callback.kbReceiveCmd(YJDeviceKeyBoardDef.YJ_KB_CMD_MENU);
                }
            }
        };
    }

    @Override
    public void setOutsideDataIn(int type, byte[] data) {
        // Outside data uses the same decoder path as Bluetooth data, with type passed as the
        // decoder's first argument.
        mDecoder.decode(type, data);
    }





    /***************************** 具体控制 ****************************/

    @Override
    public void doReset() {
        // Both controllers are reset first. Next, the cylinder mode is recomputed from the reset
        // status and pushed to the RM and TL models and the controller. Only then are callbacks
        // notified. Example: if be_c_default is true after the reset, mode 0 is set in all three
        // places.
        mCVController.doReset();
        mLCDController.doReset();
        setCylinderMode(mCVController.mCvStatusModel.be_c_default ? 0 : 1);
        for (YJDeviceCallback callback : callbackList) {
            callback.doReset();
        }
    }

    @Override
    public void doCalibrate() {
        // Same order as doReset, with calibration in place of reset.
        mCVController.doCalibrate();
        mLCDController.doCalibrate();
        setCylinderMode(mCVController.mCvStatusModel.be_c_default ? 0 : 1);
        for (YJDeviceCallback callback : callbackList) {
            callback.doCalibrate();
        }
    }

    @Override
    public void updateStatusFromSetting() {
        mCVController.updateStatusFromSetting();
        mLCDController.updateStatusFromSetting();
    }

    @Override
    public void refresh() {
        // Sends the current CV and LCD models to each callback, cvUpdate first and then lcdUpdate.
        // With no callbacks registered it does nothing.
        for (YJDeviceCallback callback : callbackList) {
            callback.cvUpdate(mCVController.getCVDataModel(), mCVController.getCVStatusModel());
            callback.lcdUpdate(mLCDController.getChartModel(), mLCDController.getLCDStatusModel());
        }
    }

    /**
     * From here on most methods hand the call straight to the CV controller; any checks on values
     * happen there.
     */
    @Override
    public void setCVChart(YJDeviceLCDChartModel newChart) {
        mCVController.setCVChart(newChart);
    }

    @Override
    public YJDeviceCVDataModelSimple getCVDataModel() {
        return mCVController.getCVDataModel();
    }

    @Override
    public YJDeviceCVDataModel getDisplayCVDataModel() {
        return mCVController.getDisplayCVDataModel();
    }

    @Override
    public YJDeviceCVStatusModel getCVStatusModel() {
        return mCVController.getCVStatusModel();
    }

    @Override
    public YJDeviceCVDataModel getTotalCVDataModel() {
        return mCVController.getTotalCVDataModel();
    }

    @Override
    public YJDeviceCVDataModel getTotalFinalDataModel() {
        return mCVController.getTotalFinalDataModel();
    }

    @Override
    public YJDeviceCVDataModel getTotalNCDataModel() {
        return mCVController.getTotalNCDataModel();
    }

    @Override
    public void setCVType(int newtype) {
        mCVController.setCVType(newtype);
    }

    @Override
    public void setSelectItem(int item, int eye) {
        mCVController.setSelectItem(item, eye);
    }

    @Override
    public int getSelectItem() {
        return mCVController.getSelectItem();
    }

    @Override
    public int getSelectEye() {
        return mCVController.getSelectEye();
    }

    @Override
    public void setLeftAuxiliaryLen(int val) {
        mCVController.setLeftAuxiliaryLen(val);
    }

    @Override
    public void setRightAuxiliaryLen(int val) {
        mCVController.setRightAuxiliaryLen(val);
    }

    @Override
    public int getLeftAuxiliaryLen() {
        return mCVController.getLeftAuxiliaryLen();
    }

    @Override
    public int getRightAuxiliaryLen() {
        return mCVController.getRightAuxiliaryLen();
    }

    @Override
    public void setCrossCylinderSide(int side) {
        mCVController.setCrossCylinderSide(side);
    }

    @Override
    public int getCrossCylinderSide() {
        return mCVController.getCrossCylinderSide();
    }

    @Override
    public void selectItemInc() {
        mCVController.selectItemInc();
    }

    @Override
    public void selectItemDec() {
        mCVController.selectItemDec();
    }

    @Override
    public void setSphereStep(int step) {
        mCVController.setSphereStep(step);
    }

    @Override
    public void setCylinderStep(int step) {
        mCVController.setCylinderStep(step);
    }

    @Override
    public void setCylinderTrueStep(int step) {
        mCVController.setCylinderTrueStep(step);
    }

    @Override
    public void setSphereTrueStep(int step) {
        mCVController.setSphereTrueStep(step);
    }

    @Override
    public int getSphereStep() {
        return mCVController.getSphereStep();
    }

    @Override
    public int getCylinderStep() {
        return mCVController.getCylinderStep();
    }

    @Override
    public void setCylinderMode(int mode) {
        // Unlike the other setters, this keeps the RM and TL models in step with the controller,
        // so models later handed to the controller carry the same mode.
        mRMDataModel.setCylinder_mode(mode);
        mTlDataModel.setCylinder_mode(mode);
        mCVController.setCylinderMode(mode);
    }

    @Override
    public int getCylinderMode() {
        return mCVController.getCylinderMode();
    }

    @Override
    public void setAxisStep(int step) {
        mCVController.setAxisStep(step);
    }

    @Override
    public void setAxisTrueStep(int step) {
        mCVController.setAxisTrueStep(step);
    }

    @Override
    public int getAxisStep() {
        return mCVController.getAxisStep();
    }

    @Override
    public void setPrismMode(int mode) {
        mCVController.setPrismMode(mode);
    }

    @Override
    public int getPrismMode() {
        return mCVController.getPrismMode();
    }

    @Override
    public void setPrismHStep(int step) {
        mCVController.setPrismHStep(step);
    }

    @Override
    public void setPrismHTrueStep(int step) {
        mCVController.setPrismHTrueStep(step);
    }

    @Override
    public int getPrismHStep() {
        return mCVController.getPrismHStep();
    }

    @Override
    public void setPrismVStep(int step) {
        mCVController.setPrismVStep(step);
    }

    @Override
    public void setPrismVTrueStep(int step) {
        mCVController.setPrismVTrueStep(step);
    }

    @Override
    public int getPrismVStep() {
        return mCVController.getPrismVStep();
    }

    @Override
    public void setPrismPStep(int step) {
        mCVController.setPrismPStep(step);
    }

    @Override
    public void setPrismPTrueStep(int step) {
        mCVController.setPrismPTrueStep(step);
    }

    @Override
    public int getPrismPStep() {
        return mCVController.getPrismPStep();
    }

    @Override
    public void setPrismRStep(int step) {
        mCVController.setPrismRStep(step);
    }

    @Override
    public void setPrismRTrueStep(int step) {
        mCVController.setPrismRTrueStep(step);
    }

    @Override
    public int getPrismRStep() {
        return mCVController.getPrismRStep();
    }

    @Override
    public void setCVFarNearMode(int mode) {
        mCVController.setCVFarNearMode(mode);
    }

    @Override
    public void switchCVFarNearMode() {
        mCVController.switchCVFarNearMode();
    }

    @Override
    public int getCVFarNearMode() {
        return mCVController.getCVFarNearMode();
    }

    @Override
    public void setCVDataFrom(int from, boolean is_print) {
        mCVController.setCVDataFrom(from, is_print);
    }

    @Override
    public int getCVDataFrom() {
        return mCVController.getCVDataFrom();
    }

    @Override
    public void setCVSwitchFrom(int from) {
        mCVController.setCVSwitchFrom(from);
    }

    @Override
    public int getCVSwitchFrom() {
        return mCVController.getCVSwitchFrom();
    }

    @Override
    public void clearPrismH() {
        mCVController.clearPrismH();
    }

    @Override
    public void clearPrismV() {
        mCVController.clearPrismV();
    }

    @Override
    public void clearPrismP() {
        mCVController.clearPrismP();
    }

    @Override
    public void clearPrismR() {
        mCVController.clearPrismR();
    }

    @Override
    public void setPrismD3U3() {
        mCVController.setPrismD3U3();
    }

    @Override
    public void setPrismD6I12() {
        mCVController.setPrismD6I12();
    }

    @Override
    public void setSphereValue(int eye, int left, int right) {
        mCVController.setSphereValue(eye, left, right);
    }

    @Override
    public void setCylinderValue(int eye, int left, int right) {
        mCVController.setCylinderValue(eye, left, right);
    }

    @Override
    public void setAxisValue(int eye, int left, int right) {
        mCVController.setAxisValue(eye, left, right);
    }

    @Override
    public void setPrismHValue(int eye, int left, int right) {
        mCVController.setPrismHValue(eye, left, right);
    }

    @Override
    public void setPrismVValue(int eye, int left, int right) {
        mCVController.setPrismVValue(eye, left, right);
    }

    @Override
    public void setPrismPValue(int eye, int left, int right) {
        mCVController.setPrismPValue(eye, left, right);
    }

    @Override
    public void setPrismRValue(int eye, int left, int right) {
        mCVController.setPrismRValue(eye, left, right);
    }

    @Override
    public void setAddValue(int eye, int left, int right) {
        mCVController.setAddValue(eye, left, right);
    }

    @Override
    public void setPdValue(int eye, int left, int right) {
        mCVController.setPdValue(eye, left, right);
    }

    @Override
    public void setVaLeft(String value) {
        mCVController.setVaLeft(value);
    }

    @Override
    public void setVaMiddle(String value) {
        mCVController.setVaMiddle(value);
    }

    @Override
    public void setVaRight(String value) {
        mCVController.setVaRight(value);
    }

    @Override
    protected void setRMDataToSwitchRM() {

        // Passes the model object held in this class, which receiveRMData last filled.
        mCVController.setRMDataToSwitchRM(mRMDataModel);
    }

    @Override
    protected void setTLDataToSwitchTL() {

        mCVController.setTLDataToSwitchTL(mTlDataModel);
    }

    @Override
    public void setRMDataToSwitchCV() {

        // Loads whatever the RM model holds into the CV values: the last received data, or a new
        // empty model after clearRMDataModel.
        mCVController.setRMDataToSwitchCV(mRMDataModel);
    }

    @Override
    public void setTLDataToSwitchCV() {

        mCVController.setTLDataToSwitchCV(mTlDataModel);
    }

    @Override
    public void setIncEnable(boolean enable) {
        mCVController.setIncEnable(enable);
    }

    @Override
    public void setDecEnable(boolean enable) {
        mCVController.setDecEnable(enable);
    }

    @Override
    public void setCVSendImpl(YJDeviceSendImpl impl) {
        mCVController.setCVSendImpl(impl);
    }

    @Override
    public void setLCDChart(YJDeviceLCDChartModel chart) {
        // Sets the chart on the LCD controller and then on the CV controller, so both work from
        // the same chart object.
        mLCDController.setLCDChart(chart);
        setCVChart(chart);
    }

    @Override
    public void setLCDChartById(int id) {
        // Looks up the chart by type through the LCD controller; a null result leaves both charts
        // unchanged.
        YJDeviceLCDChartModel chart = findChartByType(id);
        if (chart != null)
            setLCDChart(chart);
    }

    @Override
    public void setLCDChartWithoutRepeat(int id) {
        // Goes only to the LCD controller, so unlike setLCDChartById the CV controller's chart is
        // not updated here.
        mLCDController.setLCDChartWithoutRepeat(id);
    }

    @Override
    public YJDeviceLCDChartModel getChartModel() {
        return mLCDController.getChartModel();
    }

    @Override
    public YJDeviceLCDStatusModel getLCDStatusModel() {
        return mLCDController.getLCDStatusModel();
    }

    @Override
    public void setChartMap() {
        mLCDController.setChartMap();
    }

    @Override
    public void setChartMap(int lcd_type, int display_select) {
        mLCDController.setChartMap(lcd_type, display_select);
    }

    @Override
    public YJDeviceLCDChartModel findChartByType(int type) {
        return mLCDController.findChartByType(type);
    }

    @Override
    public Map<Integer, List<YJDeviceLCDChartModel>> getChartMap() {
        return mLCDController.getChartMap();
    }

    @Override
    public void setChartPage(int size) {
        mLCDController.setChartPage(size);
    }

    @Override
    public void changeRG() {
        mLCDController.changeRG();
    }

    @Override
    public void setRG(boolean RG) {
        mLCDController.setRG(RG);
    }

    @Override
    public boolean getRG() {
        return mLCDController.getRG();
    }

    @Override
    public void changeBW() {
        mLCDController.changeBW();
    }

    @Override
    public boolean getBW() {
        return mLCDController.getBW();
    }

    @Override
    public void setCover(int row, int dot) {
        mLCDController.setCover(row, dot);
    }

    @Override
    public void setRowCover(int row) {
        mLCDController.setRowCover(row);
    }

    @Override
    public int getRowCover() {
        return mLCDController.getRowCover();
    }

    @Override
    public void setColCover(int col) {
        mLCDController.setColCover(col);
    }

    @Override
    public int getColCover() {
        return mLCDController.getColCover();
    }

    @Override
    public void setDotCover(int dot) {
        mLCDController.setDotCover(dot);
    }

    @Override
    public int getDotCover() {
        return mLCDController.getDotCover();
    }

    @Override
    public void setRowCover() {
        mLCDController.setRowCover();
    }

    @Override
    public void setDotCover() {
        mLCDController.setDotCover();
    }

    @Override
    public boolean setMoveUp() {
        return mLCDController.setMoveUp();
    }

    @Override
    public boolean setMoveDown() {
        return mLCDController.setMoveDown();
    }

    @Override
    public boolean setMoveLeft() {
        return mLCDController.setMoveLeft();
    }

    @Override
    public boolean setMoveRight() {
        return mLCDController.setMoveRight();
    }

    @Override
    public void setLCDSetUp() {
        mLCDController.setLCDSetUp();
    }

    @Override
    public void setLCDSetDown() {
        mLCDController.setLCDSetDown();
    }

    @Override
    public void setLCDSetLeft() {
        mLCDController.setLCDSetLeft();
    }

    @Override
    public void setLCDSetRight() {
        mLCDController.setLCDSetRight();
    }

    @Override
    public void setLCDSetOk() {
        mLCDController.setLCDSetOk();
    }

    @Override
    public void openContrast() {
        mLCDController.openContrast();
    }

    @Override
    public void closeContrast() {
        mLCDController.closeContrast();
    }

    @Override
    public void setCMHeight(int height) {
        mLCDController.setCMHeight(height);
    }

    @Override
    public int getCMHeight() {
        return mLCDController.getCMHeight();
    }

    @Override
    public void sendChartData() {
        mLCDController.sendChartData();
    }

    @Override
    public void sendChartData(int len) {
        mLCDController.sendChartData(len);
    }

    @Override
    public void setLcdSendImpl(YJDeviceSendImpl impl) {
        mLCDController.setLcdSendImpl(impl);
    }



    @Override
    public YJDeviceCVDataModelSimple getRMDataModel() {
        // Returns the live model, so callers see later copyFrom updates until the model is
        // replaced.
        return mRMDataModel;
    }

    @Override
    public void clearRMDataModel() {
        // Replaces the object rather than clearing it. A reference taken earlier from
        // getRMDataModel keeps the old data, and later updates go into the new object.
        mRMDataModel = new YJDeviceCVDataModelSimple(true);
    }

    @Override
    public YJDeviceCVDataModelSimple getTLDataModel() {
        return mTlDataModel;
    }

    @Override
    public void clearTLDataModel() {
        // Same replacement rule as clearRMDataModel, applied to the TL model.
        mTlDataModel = new YJDeviceCVDataModelSimple(true);
    }

}
