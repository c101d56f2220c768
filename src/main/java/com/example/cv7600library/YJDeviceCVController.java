package com.example.cv7600library;

import static com.example.cv7600library.YJDeviceCVDef.*;

import android.util.Log;

/**
 * 设备控制器类
 */
public class YJDeviceCVController extends YJDeviceCVControllerSimple {
	/**
	 * Every setter below runs the base-class update first and only then sends, so the packet
	 * carries the already changed status and display models. Swapping the two steps would send the
	 * previous state.
	 */
	private YJDeviceCVSendManager mCVSendManager = new YJDeviceCVSendManager();


	/**
	 * The send manager holds a null sender until setCVSendImpl supplies one.
	 */
	public YJDeviceCVController() {
		this.mCVSendManager.setDeviceSendImpl(null);
	}

	//region 自定义函数


	/**
	 * 设置向设备发送数据类
	 *
	 * @param impl 实现
	 */
	@Override
	public void setCVSendImpl(YJDeviceSendImpl impl) {
		this.mCVSendManager.setDeviceSendImpl(impl);
	}

	/**
	 * 设置接收设备数据
	 *
	 * @param right 是否右眼数据
	 * @param data  当前数据
	 */
	@Override
	public void setCVReceiveData(boolean enterCV, boolean right, byte data) {
		// With enterCV set, the whole state goes out as kind 9. Otherwise only the eye flag is
		// passed to the send manager.
		if (enterCV) {
			mCVSendManager.send(9, mCvStatusModel, mCvDisplayDataModel);
		} else {
			mCVSendManager.setCVReceiveData(right);
		}
	}

	/**
	 * 设置辅佐镜值
	 *
	 * @param current_change_eye 辅佐眼
	 * @param L_len              左边辅佐镜
	 * @param R_len              右边辅佐镜
	 */
	@Override
	protected void setAuxiliaryLen(int current_change_eye, int L_len, int R_len) {
		// The base version can return early on a conflict, and the kind 2 send still follows with
		// the unchanged state. The base mapping setters call this override, so each checked left
		// or right change sends once. Unchecked writes do not come through here.
		super.setAuxiliaryLen(current_change_eye, L_len, R_len);
		mCVSendManager.send(2, mCvStatusModel, mCvDisplayDataModel);
	}

	/**
	 * 交叉柱镜向左/向右设置
	 *
	 * @param side 方向
	 */
	@Override
	public void setCrossCylinderSide(int side) {
		super.setCrossCylinderSide(side);
		mCVSendManager.send(4, mCvStatusModel, mCvDisplayDataModel);
	}

    /**
     * 设置选择项
     * @param item 类型
     * @param eye 眼睛
     */
    @Override
	public void setSelectItem(int item, int eye) {
		super.setSelectItem(item, eye);
		mCVSendManager.send(5, mCvStatusModel, mCvDisplayDataModel);
		// Selecting an item also redraws the axis chart, which sendAxisToLCD skips unless
		// current_change_value is 3.
		sendAxisToLCD();
	}

	/**
	 * 选择项加一
	 */
	@Override
	public void selectItemInc() {
		super.selectItemInc();
		mCVSendManager.send(5, mCvStatusModel, mCvDisplayDataModel);
	}

	/**
	 * 选择项减一
	 */
	@Override
	public void selectItemDec() {
		super.selectItemDec();
		mCVSendManager.send(5, mCvStatusModel, mCvDisplayDataModel);
	}

	/**
	 * 设置棱镜模式
	 *
	 * @param prism_mode 模式
	 */
	@Override
	public void setPrismMode(int prism_mode) {
		super.setPrismMode(prism_mode);
		mCVSendManager.send(2, mCvStatusModel, mCvDisplayDataModel);
	}
	//endregion

	//region CYDataModelSimple实现

	/**
	 * 设置球镜值
	 * @param eye 眼睛
	 * @param left left
     * @param right right
     */
	@Override
	public void setSphereValue(int eye, int left, int right) {
		super.setSphereValue(eye, left, right);
		mCVSendManager.send(1, mCvStatusModel, mCvDisplayDataModel);
	}

	/**
	 * 设置散光值
	 * @param eye 眼睛
     * @param left left
     * @param right right
     */
	@Override
	public void setCylinderValue(int eye, int left, int right) {
		super.setCylinderValue(eye, left, right);
		mCVSendManager.send(1, mCvStatusModel, mCvDisplayDataModel);
	}

	/**
	 * 设置轴位值
	 * @param eye 眼睛
     * @param left left
     * @param right right
     */
	@Override
	public void setAxisValue(int eye, int left, int right) {
		super.setAxisValue(eye, left, right);
		mCVSendManager.send(1, mCvStatusModel, mCvDisplayDataModel);
		// Axis changes are the other trigger of the LCD axis redraw.
		sendAxisToLCD();
	}

	/**
	 * 设置棱镜横向值
	 * @param left left
     * @param right right
     */
	@Override
	public void setPrismHValue(int eye, int left, int right) {
		super.setPrismHValue(eye, left, right);
		mCVSendManager.send(1, mCvStatusModel, mCvDisplayDataModel);
	}

	/**
	 * 设置棱镜纵向值
	 */
	@Override
	public void setPrismVValue(int eye, int left, int right) {
		super.setPrismVValue(eye, left, right);
		mCVSendManager.send(1, mCvStatusModel, mCvDisplayDataModel);
	}

	/**
	 * 设置棱镜PD值
	 * @param eye 眼睛
     * @param left left
     * @param right right
     */
	@Override
	public void setPrismPValue(int eye, int left, int right) {
		super.setPrismPValue(eye, left, right);
		mCVSendManager.send(1, mCvStatusModel, mCvDisplayDataModel);
	}

	/**
	 * 设置棱镜R值
	 */
	@Override
	public void setPrismRValue(int eye, int left, int right) {
		super.setPrismRValue(eye, left, right);
		mCVSendManager.send(1, mCvStatusModel, mCvDisplayDataModel);
	}

	/**
	 * 设置Add值
	 * @param eye 眼睛
     * @param left left
     * @param right right
     */
	@Override
	public void setAddValue(int eye, int left, int right) {
		super.setAddValue(eye, left, right);
		mCVSendManager.send(1, mCvStatusModel, mCvDisplayDataModel);
	}

	/**
	 * 设置PD
	 * @param left left
     * @param right right
     */
	@Override
	public void setPdValue(int eye, int left, int right) {
		super.setPdValue(eye, left, right);
		mCVSendManager.send(1, mCvStatusModel, mCvDisplayDataModel);
	}

	/**
	 * 设置远近模式
	 */
	@Override
	public void setCVFarNearMode(int cv_mode) {
		super.setCVFarNearMode(cv_mode);
		mCVSendManager.send(6, mCvStatusModel, mCvDisplayDataModel);
	}

	/**
	 * 设置预置值
	 *
	 * @param cv_data_from 预置来源
	 * @param read_data    预置数据
	 */
	@Override
	public void setCVDataFrom(int cv_data_from, boolean read_data) {
		super.setCVDataFrom(cv_data_from, read_data);
		mCVSendManager.send(1, mCvStatusModel, mCvDisplayDataModel);
	}

	/**
	 * 设置带过来的预置值
	 *
	 * @param switch_from_cv 预置值来源
	 */
	@Override
	public void setCVSwitchFrom(int switch_from_cv) {
		super.setCVSwitchFrom(switch_from_cv);
		mCVSendManager.send(1, mCvStatusModel, mCvDisplayDataModel);
	}

	/**
	 * 设置直接带过来的值
	 *
	 * @param switch_dm RM数据
	 */
	@Override
	public void setRMDataToSwitchRM(YJDeviceCVDataModelSimple switch_dm) {
		super.setRMDataToSwitchRM(switch_dm);
		mCVSendManager.send(1, mCvStatusModel, mCvDisplayDataModel);
	}

	/**
	 * 设置直接带过来的值
	 *
	 * @param switch_dm TL数据
	 */
	@Override
	public void setTLDataToSwitchTL(YJDeviceCVDataModelSimple switch_dm) {
		super.setTLDataToSwitchTL(switch_dm);
		mCVSendManager.send(1, mCvStatusModel, mCvDisplayDataModel);
	}

	/**
	 * 切换RM
	 */
	@Override
	public void setRMDataToSwitchCV(YJDeviceCVDataModelSimple switch_dm) {
		super.setRMDataToSwitchCV(switch_dm);
		mCVSendManager.send(1, mCvStatusModel, mCvDisplayDataModel);
	}

	/**
	 * 切换TL
	 */
	@Override
	public void setTLDataToSwitchCV(YJDeviceCVDataModelSimple switch_dm) {
		super.setTLDataToSwitchCV(switch_dm);
		mCVSendManager.send(1, mCvStatusModel, mCvDisplayDataModel);
	}

	/**
	 * 重置操作
	 */
	@Override
	public void doReset() {
		super.doReset();
		mCVSendManager.send(7, mCvStatusModel, mCvDisplayDataModel);
	}

	/**
	 * 校准操作
	 */
	@Override
	public void doCalibrate() {
		super.doCalibrate();
		mCVSendManager.send(8, mCvStatusModel, mCvDisplayDataModel);
	}

	/**
	 * 从设置中更新状态
	 */
	@Override
	public void updateStatusFromSetting() {
		// A settings refresh alone pushes no packet.
		super.updateStatusFromSetting();
	}

	//endregion

    /**
     * 设置CV内部投影图表
     * @param mChartModel model
     */
	@Override
	public void setCVChart(YJDeviceLCDChartModel mChartModel) {
		super.setCVChart(mChartModel);
		mCVSendManager.send(3, mCvStatusModel, mCvDisplayDataModel);
		// Guards getType. With a null model the chart packet is still sent, but the axis is not
		// redrawn. Only chart types 119 and 120 draw the axis.
		if (mChartModel != null) {
			if (mChartModel.getType() == 119 || mChartModel.getType() == 120)
				sendAxisToLCD();
		}
	}

    private void sendAxisToLCD() {
        // An axis is drawn only while the value being changed is 3.
        if (mCvStatusModel.current_change_value != YJ_CV_SELECT_ITEM_AXIS) {
            return; //返回，不绘制轴位
        }

        // Eye 2 reads the right axis. Every other value, including a both-eye setting, reads the
        // left.
        if (mCvStatusModel.current_change_eye == YJ_CV_SELECT_EYE_RIGHT) {
            int axis = mCvDisplayDataModelSimple.getTrue_Axis_right();
            Log.i("QXB", "发送轴位数据=" + axis);
            YJDevice.getInstance().sendChartData(axis);
        } else {
            int axis = mCvDisplayDataModelSimple.getTrue_Axis_left();
            Log.i("QXB", "发送轴位数据=" + axis);
            YJDevice.getInstance().sendChartData(axis);
        }
    }
}
