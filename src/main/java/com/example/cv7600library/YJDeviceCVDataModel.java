/*
 * Holds two YJDeviceCVDataModelSimple halves, a far one built with true and a near one built with
 * false, and applies bulk operations such as mode setting, purity checks and copying to both.
 * setNearFromFar copies far into near through copyFromWithoutVa and then derives the near PD from
 * the far PD.
 */
package com.example.cv7600library;

/*
 *
 * an data model of CV7600,
 * which work with only two datamodel
 * It is mainly for basic data
 */

public class YJDeviceCVDataModel {
    protected YJDeviceCVDataModelSimple farData;
    protected YJDeviceCVDataModelSimple nearData;

    //construction method
    public YJDeviceCVDataModel(){
        this.farData = new YJDeviceCVDataModelSimple(true);
        this.nearData = new YJDeviceCVDataModelSimple(false);
    }
    /**
     * The cylinder mode goes to both halves so they never differ in mode after this call.
     */
    public void setCylinder_mode(int cylinder_mode){
        this.farData.setCylinder_mode(cylinder_mode);
        this.nearData.setCylinder_mode(cylinder_mode);
    }
    public YJDeviceCVDataModelSimple getFarData(){
        return farData;
    }
    public YJDeviceCVDataModelSimple getNearData(){
        return nearData;
    }
    /**
     * The model counts as pure only when both halves report pure.
     */
    public boolean isPure(){
        return farData.isPure() && nearData.isPure();
    }

    public void copyFrom(YJDeviceCVDataModel data){
        // Copying goes half by half into this model's existing objects, reading through the
        // source's getters.
        this.farData.copyFrom(data.getFarData());
        this.nearData.copyFrom(data.getNearData());
    }

    public void copyPdFrom(YJDeviceCVDataModel data){
        this.farData.copyPdFrom(data.getFarData());
        this.nearData.copyPdFrom(data.getNearData());
    }
    public void setNearFromFar(){
        nearData.copyFromWithoutVa(farData);
        // The PD derivation runs after the copy, so its near PD values are the last written.
        setNearPdFromFar();
    }
    public void setNearPdFromFar(){
        // Each near half is the far half minus 20, held within the near half limits. A far half of
        // 320 gives 300 when 300 lies inside those limits. The near total is then rebuilt from the
        // two halves.
        int near_pd_right = farData.pd_right - 20;
        if (near_pd_right > YJDeviceCVDef.YJ_CV_NEAR_PD_HALF_HIGH_LIMIT) {
            near_pd_right = YJDeviceCVDef.YJ_CV_NEAR_PD_HALF_HIGH_LIMIT;
        }else if (near_pd_right < YJDeviceCVDef.YJ_CV_NEAR_PD_HALF_LOW_LIMIT) {
            near_pd_right = YJDeviceCVDef.YJ_CV_NEAR_PD_HALF_LOW_LIMIT;
        }
        nearData.pd_right = near_pd_right;

        int near_pd_left = farData.pd_left - 20;
        if (near_pd_left > YJDeviceCVDef.YJ_CV_NEAR_PD_HALF_HIGH_LIMIT) {
            near_pd_left = YJDeviceCVDef.YJ_CV_NEAR_PD_HALF_HIGH_LIMIT;
        }else if (near_pd_left < YJDeviceCVDef.YJ_CV_NEAR_PD_HALF_LOW_LIMIT) {
            near_pd_left = YJDeviceCVDef.YJ_CV_NEAR_PD_HALF_LOW_LIMIT;
        }
        nearData.pd_left = near_pd_left;
        nearData.pd = nearData.pd_left + nearData.pd_right;
    }
}
