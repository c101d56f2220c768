/*
 * Maps key codes from the device keyboard to actions on the device object reached through
 * YJDevice.getInstance. Most codes change the selected item or eye, call selectItemInc or
 * selectItemDec, or move or set the LCD cover. The reset, calibrate and menu keys are instead
 * handed to the single registered YJDeviceKeyBoardCallback.
 */
package com.example.cv7600library;

import static com.example.cv7600library.YJDeviceCVDef.*;

public class YJDeviceKeyBoardController {

    /**
     * Holds at most one callback; setting another replaces it. While it is null, the reset,
     * calibrate and menu keys do nothing.
     */
    private YJDeviceKeyBoardCallback mCallback;

    public void setCallback(YJDeviceKeyBoardCallback callback) {
        mCallback = callback;
    }

    /**
     * 处理键入数据
     */
    public void setKBReceiveData(int data) {
        // Item keys keep the current eye, and eye keys keep the current item. Example: with sphere
        // selected for the right eye, code 76 gives sphere for the left eye. Codes not listed fall
        // to default and are ignored.
        switch (data) {
            case 33:
                YJDevice.getInstance().setSelectItem(YJ_CV_SELECT_ITEM_PRISM_H, YJDevice.getInstance().getSelectEye());
                break;
            case 43:
            // Two codes lead to selectItemInc and two to selectItemDec.
            case 60:
                YJDevice.getInstance().selectItemInc();
                break;
            case 45:
            case 62:
                YJDevice.getInstance().selectItemDec();
                break;
            case 46://ok
                dealOkButton();
                break;
            case 49:
                YJDevice.getInstance().setCrossCylinderSide(YJ_CV_CROSS_CYLINDER_SIDE_1);
                break;
            case 50:
                YJDevice.getInstance().setCrossCylinderSide(YJ_CV_CROSS_CYLINDER_SIDE_2);
                break;
            case 64:
                YJDevice.getInstance().setSelectItem(YJ_CV_SELECT_ITEM_PRISM_V, YJDevice.getInstance().getSelectEye());
                break;
            case 65:
                YJDevice.getInstance().setSelectItem(YJ_CV_SELECT_ITEM_AXIS, YJDevice.getInstance().getSelectEye());
                break;
            case 66:
                YJDevice.getInstance().setSelectItem(YJDevice.getInstance().getSelectItem(), YJ_CV_SELECT_EYE_BOTH);
                break;
            case 67:
                YJDevice.getInstance().setSelectItem(YJ_CV_SELECT_ITEM_CYLINDER, YJDevice.getInstance().getSelectEye());
                break;
            case 69://复位
                dealReset();
                break;
            case 70://校准
                dealCalibrate();
                break;
            case 72:
                YJDevice.getInstance().setMoveLeft();
                break;
            case 74:
                YJDevice.getInstance().setMoveDown();
                break;
            case 75:
                YJDevice.getInstance().setMoveRight();
                break;
            case 76:
                YJDevice.getInstance().setSelectItem(YJDevice.getInstance().getSelectItem(), YJ_CV_SELECT_EYE_LEFT);
                break;
            case 77://菜单
                dealMenu();
                break;
            case 80:
                YJDevice.getInstance().setSelectItem(YJ_CV_SELECT_ITEM_PD, YJDevice.getInstance().getSelectEye());
                break;
            case 82:
                YJDevice.getInstance().setSelectItem(YJDevice.getInstance().getSelectItem(), YJ_CV_SELECT_EYE_RIGHT);
                break;
            case 83:
                YJDevice.getInstance().setSelectItem(YJ_CV_SELECT_ITEM_SPHERE, YJDevice.getInstance().getSelectEye());
                break;
            case 84:
                YJDevice.getInstance().setRowCover();
                break;
            case 85:
                YJDevice.getInstance().setMoveUp();
                break;
            case 89:
                YJDevice.getInstance().setDotCover();
                break;
            default:
                break;
        }
    }

    /**
     * ok的处理，根据焦点来决定
     */
    private void dealOkButton() {
        // Cycles the selected item from sphere to cylinder to axis and back to sphere. Any other
        // item, such as a prism item, also goes to sphere. The selected eye stays the same.
        if (YJDevice.getInstance().getSelectItem() == YJ_CV_SELECT_ITEM_SPHERE) {
            YJDevice.getInstance().setSelectItem(YJ_CV_SELECT_ITEM_CYLINDER, YJDevice.getInstance().getSelectEye());
        } else if(YJDevice.getInstance().getSelectItem() == YJ_CV_SELECT_ITEM_CYLINDER) {
            YJDevice.getInstance().setSelectItem(YJ_CV_SELECT_ITEM_AXIS, YJDevice.getInstance().getSelectEye());
        } else {
            YJDevice.getInstance().setSelectItem(YJ_CV_SELECT_ITEM_SPHERE, YJDevice.getInstance().getSelectEye());
        }
    }

    /**
     * 处理复位按键，通过回调让主界面知道
     */
    private void dealReset() {
        if (mCallback != null)
            mCallback.kbDoReset();
    }

    /**
     * 处理校准按键，通过回调让主界面知道
     */
    private void dealCalibrate() {
        if (mCallback != null)
            mCallback.kbDoCalibrate();
    }

    /**
     * 处理菜单按键，通过回调让主界面知道
     */
    private void dealMenu() {
        if (mCallback != null)
            mCallback.kbDoMenu();
    }
}
