/*
 * Serializable data holder for one chart: its type id, far/near and eye settings, auxiliary rows,
 * the size of its cover grid, and its image and text resources. Controllers in this package read
 * some fields directly, such as type, while the getters give read access to the rest.
 */
package com.example.cv7600library;

import java.io.Serializable;
import java.util.ArrayList;

public class YJDeviceLCDChartModel implements Serializable
{
    //视标id
    int type = 0;
    //中文，英文，中英文混合等需要添加的这里做id
    int cid = 0;
    /*
    远景，近景视标
    0 远景    1 近景
    */
    int item = 1;
    /*
     用于RG时有远景视标和近景视标同屏显示的情况
     0远景     1近景
     */
    int farNearStatus = 0;

    /*
    视标对应的眼别，默认3
    */
    int eye = 3;

    /*视标的样式*/
    int chartStyle = 0;

    //RG辅助行（右辅助行）
    int R_auxiliary = 0;
    //AO辅助行（左辅助行）
    int L_auxiliary = 0;

    //最大遮盖行数
    int maxCoverRow = 0;
    //最大遮盖列数
    int maxCoverCol = 0;


    String Url;

    //图片资源键URL
    ArrayList<String> Image1 = new ArrayList<>();
    //图片资源键URL
    ArrayList<String> Image2 = new ArrayList<>();
    //标题
    String[] Text = new String[3];



    public int getType()
    {
        return type;
    }

    public int getCid()
    {
        return cid;
    }

    public int getItem()
    {
        return item;
    }

    public int getFarNearStatus()
    {
        return farNearStatus;
    }

    public int getEye()
    {
        return eye;
    }

    public int getChartStyle()
    {
        return chartStyle;
    }

    public int getR_auxiliary()
    {
        return R_auxiliary;
    }

    public int getL_auxiliary()
    {
        return L_auxiliary;
    }

    /**
     * A zero here or in maxCoverCol makes the controllers return early from changeRG and changeBW
     * for this chart.
     */
    public int getMaxCoverRow()
    {
        return maxCoverRow;
    }

    public int getMaxCoverCol()
    {
        return maxCoverCol;
    }

    public String getUrl()
    {
        return Url;
    }

    /**
     * Returns the field itself rather than a copy, so a caller that changes the list also changes
     * this model.
     */
    public ArrayList<String> getImage1()
    {
        return Image1;
    }

    public ArrayList<String> getImage2()
    {
        return Image2;
    }

    /**
     * The array starts as three null slots, and callers receive this same array.
     */
    public String[] getText()
    {
        return Text;
    }
}
