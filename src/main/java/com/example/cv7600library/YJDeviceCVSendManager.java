/*
 * Turns a state change into a short, paced series of packets for the device. send() stores the
 * status and data models, the flag and a step count. A background thread, started by the
 * constructor, polls every 200 ms and, while steps remain, calls dealSend. dealSend builds one
 * packet from the models as they are at that moment, hands it to the YJDeviceSendImpl under the
 * Bluetooth CV id and advances the step. The last two steps of each sequence send cv status and cc
 * status, the earlier ones depend on the flag, and a new send() replaces any sequence still
 * running.
 */
package com.example.cv7600library;

import android.util.Log;

import static com.example.cv7600library.YJDeviceCVDef.*;

public class YJDeviceCVSendManager {
    private final String TAG = "QXB";
    /**
     * One packet builder is reused for every step of every sequence.
     */
    private YJDeviceCVDataPacket mPacket = new YJDeviceCVDataPacket();

    private YJDeviceSendImpl mYJDeviceSendImpl;

    private YJDeviceCVStatusModel mStatusModel;
    private YJDeviceCVDataModel mDataModel;

    /**
     * mFlag is read and written only inside synchronized methods, while the step counters are
     * volatile because the worker thread reads them outside the lock.
     */
    private int mFlag;
    private volatile int mTotalStep;
    private volatile int mCurrentStep;

    private CVSendThread mCVSendThread;

    /**
     * The worker starts here, so a manager polls from the moment it is built, even before
     * setDeviceSendImpl is called.
     */
    public YJDeviceCVSendManager() {
        startThread();
    }

    public void setDeviceSendImpl(final YJDeviceSendImpl impl) {
        this.mYJDeviceSendImpl = impl;
    }


    /**
     * The models are kept by reference, so each packet is built from their state when its step
     * runs, not at this call. reset() runs first and mTotalStep is written last, because the
     * worker only acts while mTotalStep > 0. It and dealSend hold the lock, so a step in progress
     * finishes before a new sequence starts.
     */
    public synchronized void send(final int flag, final YJDeviceCVStatusModel statusModel, final YJDeviceCVDataModel dataModel) {
        this.mStatusModel = statusModel;
        this.mDataModel = dataModel;
        reset();
        this.mFlag = flag;
        setTotalStep(flag);
    }

    /**
     * Every sequence ends with a cv status step and a cc status step, so 3 leaves one
     * flag-specific step. FAR_NEAR (6) sends total data, cv status, pd, cv status, cc status,
     * which takes about one second.
     */
    private void setTotalStep(final int flag) {
        mTotalStep = 3;
        // For EYE_STATUS, steps 0 and 1 both go through packet_status_data, which returns cv
        // status for this flag each time.
        if (flag == YJ_CV_SEND_FLAG_CHANGE_EYE_STATUS) {
            mTotalStep = 4;
        }
        if (flag == YJ_CV_SEND_FLAG_CHANGE_FAR_NEAR) {
            mTotalStep = 5;
        }
        // CHANGE_SOURCE uses its extra step for pd at step 0, then total data at step 1, as
        // packet_status_data chooses by mCurrentStep.
        if(flag == YJ_CV_SEND_FLAG_CHANGE_SOURCE){
            mTotalStep = 4;
        }
    }

    private void reset() {
        this.mFlag = 0;
        this.mTotalStep = 0;
        this.mCurrentStep = 0;
    }

    public void setCVReceiveData(boolean valid) {
    }

    public void startThread() {
        mCVSendThread = new CVSendThread();
        mCVSendThread.start();
    }

    private void stopThread() {
        if (mCVSendThread != null && mCVSendThread.isAlive()) {
            try {
                mCVSendThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private synchronized void dealSend() {
        Log.i(TAG,"YJDeviceCVSendManager dealSend");

        // A sequence with flag 0 never advances mCurrentStep, so the worker keeps calling here
        // every 200 ms until the next send().
        if (mFlag == 0) {
            return;
        }
        byte[] send = null;
        // the last two steps always send the cv status and the cc status
        if (mCurrentStep == (mTotalStep - 2)) {
            send = mPacket.packet_cv_status_data(mStatusModel, mDataModel);
        } else if (mCurrentStep == (mTotalStep - 1)) {
            send = mPacket.packet_cc_status_data(mStatusModel, mDataModel);
        } else {

            // Only the steps before the last two reach here; for a three-step flag that is step 0
            // alone.
            if (mFlag == YJ_CV_SEND_FLAG_CHANGE_ITEM_VALUE) {
                send = packet_power_data(mStatusModel, mDataModel);
            } else if (mFlag == YJ_CV_SEND_FLAG_RESPONSE) {
                send = mPacket.packet_respond_cv_status();
            } else {
                send = packet_status_data(mStatusModel, mDataModel);
            }


        }
        // A null packet, or no send impl yet, still counts as a finished step, because the
        // increment below runs either way.
        if (send != null && mYJDeviceSendImpl != null) {
            mYJDeviceSendImpl.send(YJBluetoothDef.BLUETOOTH_CV_ID, send, 0);
        }
        mCurrentStep++;
    }

    /**
     * Picks the packet for the item being changed; sphere, axis and prism packets receive true in
     * far mode. Cylinder changes send the whole data set, prism H and V share one packet, and NONE
     * or VA return null, so that step sends nothing.
     */
    private byte[] packet_power_data(YJDeviceCVStatusModel mStatusModel, YJDeviceCVDataModel mDataModel) {
        if (mStatusModel.current_change_value == YJ_CV_SELECT_ITEM_SPHERE) {
            return mPacket.packet_sphere_data(mStatusModel.far_near_status == YJ_CV_FAR_MODE, mDataModel);
        } else if (mStatusModel.current_change_value == YJ_CV_SELECT_ITEM_CYLINDER) {
            return mPacket.packet_total_data(mStatusModel, mDataModel);
        } else if (mStatusModel.current_change_value == YJ_CV_SELECT_ITEM_AXIS) {
            return mPacket.packet_axis_data(mStatusModel.far_near_status == YJ_CV_FAR_MODE, mDataModel);
        } else if (mStatusModel.current_change_value == YJ_CV_SELECT_ITEM_ADD) {
            return mPacket.packet_add_data(mDataModel);
        } else if (mStatusModel.current_change_value == YJ_CV_SELECT_ITEM_PRISM_H || mStatusModel.current_change_value == YJ_CV_SELECT_ITEM_PRISM_V) {
            return mPacket.packet_prism_data(mStatusModel.far_near_status == YJ_CV_FAR_MODE, mDataModel);
        } else if (mStatusModel.current_change_value == YJ_CV_SELECT_ITEM_PD) {
            return mPacket.packet_pd_data(mDataModel);
        }
        return null;
    }


    /**
     * Builds the flag-specific packet for the steps before the last two. For CHANGE_FAR_NEAR the
     * step picks it: step 0 total data, step 1 cv status, step 2 pd. EYE_STATUS and CHART give cv
     * status; RESET and CALIBRATE give their single command packets.
     */
    private byte[] packet_status_data(YJDeviceCVStatusModel model, YJDeviceCVDataModel data) {
        if (mFlag == YJ_CV_SEND_FLAG_CHANGE_EYE_STATUS) {
            return mPacket.packet_cv_status_data(model, data);
        } else if (mFlag == YJ_CV_SEND_FLAG_CHANGE_CC_STATUS) {
            return mPacket.packet_cc_status_data(model, data);
        } else if (mFlag == YJ_CV_SEND_FLAG_CHANGE_SOURCE) {
            //先发pd 再发其余
            if (mCurrentStep == 0) {
                return mPacket.packet_pd_data(data);
            }else{

                return mPacket.packet_total_data(model, data);
            }
        } else if (mFlag == YJ_CV_SEND_FLAG_CHANGE_FAR_NEAR) {
            if (mCurrentStep == 2) {
                return mPacket.packet_pd_data(data);
            }else if(mCurrentStep == 1){
                return mPacket.packet_cv_status_data(model,data);
            }else{
                return mPacket.packet_total_data(model, data);
            }
        } else if (mFlag == YJ_CV_SEND_FLAG_CHANGE_CHART) {
            return mPacket.packet_cv_status_data(model, data);
        } else if (mFlag == YJ_CV_SEND_FLAG_RESET) {
            return mPacket.packet_reset_cv();
        } else if (mFlag == YJ_CV_SEND_FLAG_CALIBRATE) {
            return mPacket.packet_calibrate_cv();
        }
        return null;
    }


    /**
     * Send thread, sends one pending step every 200ms
     */
    public class CVSendThread extends Thread {

        @Override
        public void run() {
            super.run();
            while (true) {

                // This check runs without the lock. dealSend takes it, so a send() that lands
                // between the check and the call is handled with the new counters.
                if (mTotalStep > 0 && mCurrentStep < mTotalStep) {
                    dealSend();
                }
                try {
                    sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
