package com.example.cv7600library;

public abstract class YJDeviceCVControllerItem extends YJDeviceCVControllerConflict {

    @Override
    public final int getSelectItem() {
        return this.mCvStatusModel.current_change_value;
    }

    @Override
    public final int getSelectEye() {
        return this.mCvStatusModel.current_change_eye;
    }

    @Override
    public void setSelectItem(int item, int eye) {
        if(isConflictWhenChangeItem(item)){
            return;
        }

        switch (item) {
            case 1:
                this.setSelectSphere(eye);
                break;
            case 2:
                this.setSelectCylinder(eye);
                break;
            case 3:
                this.setSelectAxis(eye);
                break;
            case 4:
                this.setSelectHorizontal(eye);
                break;
            case 5:
                this.setSelectVertical(eye);
                break;
            case 6:
                this.setSelectAdd(eye);
                break;
            case 7:
                this.setSelectPd(eye);
                break;
            case 8:
                this.setSelectVa(eye);
                break;
        }
    }

    protected final void setSelectSphere(int eye) {
        this.updateSelect(1, eye);
    }

    protected final void setSelectCylinder(int eye) {
        this.updateSelect(2, eye);
    }

    protected final void setSelectAxis(int eye) {
        this.updateSelect(3, eye);
    }

    protected final void setSelectHorizontal(int eye) {
        this.updateSelect(4, eye);
    }

    protected final void setSelectVertical(int eye) {
        this.updateSelect(5, eye);
    }

    protected final void setSelectAdd(int eye) {
        this.updateSelect(6, eye);
    }

    protected final void setSelectPd(int eye) {
        this.updateSelect(7, eye);
    }

    protected final void setSelectVa(int eye) {
        this.updateSelect(8, eye);
    }


    /**
     * The selection is stored before the auxiliary lengths and lamps are set from it. Always
     * returns 0.
     */
    private int updateSelect(int item, int eye) {
        mCvStatusModel.current_change_value = item;//选择项目
        mCvStatusModel.current_change_eye = eye;//选择眼别

        if (item == 1) {
            this.clearAuxPdLen();//清除PD
            this.clearAuxCCLen();
            this.setAuxLen(item,eye);

        } else if (item == 2) {
            this.clearAuxPdLen();//清除PD
            // Only cylinder (2) and axis (3) set the cross-cylinder length. Every other item
            // clears it.
            this.setAuxCCLen(eye);
            this.setAuxLen(item,eye);

        } else if (item == 3) {
            this.clearAuxPdLen();//清除PD
            this.setAuxCCLen(eye);
            this.setAuxLen(item,eye);
        } else if (item == 4) {
            this.clearAuxPdLen();//清除PD
            this.clearAuxCCLen();
            this.setAuxLen(item,eye);

            // Only the prism items 4 and 5 clear the cover length.
            this.clearAuxCoverLen();
        } else if (item == 5) {
            this.clearAuxPdLen();//清除PD
            this.clearAuxCCLen();
            this.setAuxLen(item,eye);

            this.clearAuxCoverLen();
        } else if (item == 6) {
            this.clearAuxPdLen();
            this.clearAuxCCLen();
            this.setAuxLen(item,eye);

        } else if (item == 7) {
            // PD keeps its own auxiliary length and clears the left/right ones. Every other item
            // clears the PD length.
            this.clearAuxCCLen();
            this.clearAuxLen();//清除左右
            this.setPdLen();//PD辅助
        } else {
            this.clearAuxPdLen();
            this.clearAuxCCLen();
            this.clearAuxLen();
            this.setAuxLen(item,eye);
        }


        //PD灯
        if (item == 7) {
            mCvStatusModel.be_pd_light_on = true;
        } else {
            mCvStatusModel.be_pd_light_on = false;
        }

        //近用灯
        if (mCvStatusModel.far_near_status == 1 || item == 6) {

            if (YJSetting.getInstance().near_light_set != 0) {
                mCvStatusModel.be_near_lamp_on = false;
            } else {
                mCvStatusModel.be_near_lamp_on = true;
            }
        } else {
            mCvStatusModel.be_near_lamp_on = false;
        }



        return 0;
    }
}
