/*
 * Holds the current view page, the cover values, the colour, repeat and contrast flags, and a
 * height. The fields are package-private, so same-package code such as packet_chart reads them
 * directly, while the public getters serve other callers.
 */
package com.example.cv7600library;

/**
 * 记录手机当前的状态
 */
public class YJDeviceLCDStatusModel{

    int chart_page = 0; //view

    /**
     * packet_chart picks its cover mode and byte 5 according to which of row_cover and col_cover
     * are non-zero.
     */
    int row_cover = 0; //chart参数
    int col_cover = 0; //chart参数
    int dot_cover = 0; //chart参数

    boolean isRG = false; //chart参数
    boolean isBW = false; //chart参数

    /**
     * packet_chart ignores this flag when YJSetting's chart_repeat_set is non-zero.
     */
    boolean be_chart_repeat = false; //chart参数
    boolean be_in_contrast_mode = false;    //chart参数

    /**
     * The default of 30 lies inside the 0 to 60 range that packet_cm_height clamps to.
     */
    int cm2200_height = 30; //chart参数

    public int getChart_page(){
        return chart_page;
    }

    public int getRow_cover(){
        return row_cover;
    }

    public int getCol_cover(){
        return col_cover;
    }

    public int getDot_cover(){
        return dot_cover;
    }

    public boolean isRG(){
        return isRG;
    }

    public boolean isBW(){
        return isBW;
    }

    public boolean isBe_chart_repeat(){
        return be_chart_repeat;
    }

    public boolean isBe_in_contrast_mode(){
        return be_in_contrast_mode;
    }

    public int getCm2200_height(){
        return cm2200_height;
    }
}
