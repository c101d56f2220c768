/*
 * Supplies the description data for a set of eye charts. Given a chart number from 100 to 128,
 * getInfo returns right- and left-eye image names from a flat array, plus a localized title and
 * text looked up by string resource. getInfo turns the chart number into a 0-based index and
 * passes that index, not the chart number, to getChartInfoTitle and getChartInfoText. The
 * singleton holds no state and all data lives in static constants, so getInstance only gives
 * access to the instance methods.
 */
package com.example.my_control_pannel.model.chart;

import android.content.Context;

import com.example.cv7600library.R;

import java.util.ArrayList;
import java.util.List;

public class chart_info_const {
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static chart_info_const instance;

    /**
     * Private, so that instances come only from getInstance.
     */
    private chart_info_const() {
    }
    //双重检查单例
    public static chart_info_const getInstance() {
        // The outer null check skips locking once the instance exists; the inner one stops two
        // threads that both passed the first check from each creating an instance.
        if(instance == null) {
            synchronized (chart_info_const.class) {
                if(instance == null) {
                    instance = new chart_info_const();
                }
            }
        }
        return instance;
    }

    /**
     * Stored as pairs: entry 2*i is the right-eye image name and entry 2*i+1 the left-eye name for
     * index i. The 58 entries cover indices 0 to 28, exactly the range getInfo accepts, and
     * several pairs, such as those for indices 15 to 20, are empty strings.
     */
    public static final String[] FUN_DESCRIPTION_IMAGE = {
            "right_eye_chart_3d01","left_eye_chart_3d01","right_eye_chart_3d02","left_eye_chart_3d02","right_eye_chart_3d03","left_eye_chart_3d03", "right_eye_chart_3d04","left_eye_chart_3d04",
            "right_eye_chart_3d05","left_eye_chart_3d05","right_eye_chart_3d06","left_eye_chart_3d06", "right_eye_chart_3d07","left_eye_chart_3d07","right_eye_chart_3d08","left_eye_chart_3d08",
            "right_eye_chart_3d09","left_eye_chart_3d09","right_eye_chart_3d10","left_eye_chart_3d10","right_eye_chart_3d11","left_eye_chart_3d11", "right_eye_chart_3d12","left_eye_chart_3d212",
            "right_eye_chart_3d13","left_eye_chart_3d13","right_eye_chart_3d14","left_eye_chart_3d214","right_eye_chart_3d15","left_eye_chart_3d15","","",
            "","","","","","", "","",
            "","","right_eye_chart_3d22","left_eye_chart_3d22","","",
            "","","","","","", "","","","","",""
    };
    /**
     * Nine label strings, handed out as-is by getDefaultButtonText.
     */
    public static final String[] DEFAULT_BUTTON_TEXT = { "0.1", "0.2", "0.25", "0.32", "0.4", "0.5", "0.63", "0.8",    "1.0" };

    /**
     * 图号超出范围时返回null
     * @param context 上下文
     * @param item 图表类型
     */
    public List<String> getInfo(Context context, int item) {
        List<String> result = null;
        // Chart numbers start at 100, so item 103 gives index 3, which selects entries 6 and 7
        // ("right_eye_chart_3d04" and "left_eye_chart_3d04") and title and text number 3.
        int index = item - 100;
        // The upper bound 28 matches the last pair in FUN_DESCRIPTION_IMAGE (entries 56 and 57),
        // so the array lookups below stay in bounds.
        if (index >= 0 && index <= 28) {
            result = new ArrayList<>();
            // The result always holds four entries in this order: right image name, left image
            // name, title, text.
            result.add(FUN_DESCRIPTION_IMAGE[2 * index]);
            result.add(FUN_DESCRIPTION_IMAGE[2 * index + 1]);
            // The index, not item, must be passed here, because the lookup methods switch on 0 to
            // 28.
            result.add(getChartInfoTitle(context,index));
            result.add(getChartInfoText(context,index));
        }
        return result;
    }
    /**
     * Returns the shared array itself, so a caller that changes an element changes it for every
     * later caller.
     */
    public String[] getDefaultButtonText(){
        return DEFAULT_BUTTON_TEXT;
    }

    /**
     * Expects the 0-based index, not the 100-based chart number; any value outside 0..28 returns
     * an empty string instead of failing.
     */
    public static final String getChartInfoTitle(Context context, int item) {
        switch (item) {
            case 0:
                return context.getString(R.string.chart_select_view_infoTitle_0);
            case 1:
                return context.getString(R.string.chart_select_view_infoTitle_1);
            case 2:
                return context.getString(R.string.chart_select_view_infoTitle_2);
            case 3:
                return context.getString(R.string.chart_select_view_infoTitle_3);
            case 4:
                return context.getString(R.string.chart_select_view_infoTitle_4);
            case 5:
                return context.getString(R.string.chart_select_view_infoTitle_5);
            case 6:
                return context.getString(R.string.chart_select_view_infoTitle_6);
            case 7:
                return context.getString(R.string.chart_select_view_infoTitle_7);
            case 8:
                return context.getString(R.string.chart_select_view_infoTitle_8);
            case 9:
                return context.getString(R.string.chart_select_view_infoTitle_9);
            case 10:
                return context.getString(R.string.chart_select_view_infoTitle_10);
            case 11:
                return context.getString(R.string.chart_select_view_infoTitle_11);
            case 12:
                return context.getString(R.string.chart_select_view_infoTitle_12);
            case 13:
                return context.getString(R.string.chart_select_view_infoTitle_13);
            case 14:
                return context.getString(R.string.chart_select_view_infoTitle_14);
            case 15:
                return context.getString(R.string.chart_select_view_infoTitle_15);
            case 16:
                return context.getString(R.string.chart_select_view_infoTitle_16);
            case 17:
                return context.getString(R.string.chart_select_view_infoTitle_17);
            case 18:
                return context.getString(R.string.chart_select_view_infoTitle_18);
            case 19:
                return context.getString(R.string.chart_select_view_infoTitle_19);
            case 20:
                return context.getString(R.string.chart_select_view_infoTitle_20);
            case 21:
                return context.getString(R.string.chart_select_view_infoTitle_21);
            case 22:
                return context.getString(R.string.chart_select_view_infoTitle_22);
            case 23:
                return context.getString(R.string.chart_select_view_infoTitle_23);
            case 24:
                return context.getString(R.string.chart_select_view_infoTitle_24);
            case 25:
                return context.getString(R.string.chart_select_view_infoTitle_25);
            case 26:
                return context.getString(R.string.chart_select_view_infoTitle_26);
            case 27:
                return context.getString(R.string.chart_select_view_infoTitle_27);
            case 28:
                return context.getString(R.string.chart_select_view_infoTitle_28);
            default:
                return "";
        }
    }

    /**
     * Uses the same index convention and empty-string fallback as getChartInfoTitle, reading the
     * matching text resource.
     */
    public static final String getChartInfoText(Context context, int item) {
        switch (item) {
            case 0:
                return context.getString(R.string.chart_select_view_infoText_0);
            case 1:
                return context.getString(R.string.chart_select_view_infoText_1);
            case 2:
                return context.getString(R.string.chart_select_view_infoText_2);
            case 3:
                return context.getString(R.string.chart_select_view_infoText_3);
            case 4:
                return context.getString(R.string.chart_select_view_infoText_4);
            case 5:
                return context.getString(R.string.chart_select_view_infoText_5);
            case 6:
                return context.getString(R.string.chart_select_view_infoText_6);
            case 7:
                return context.getString(R.string.chart_select_view_infoText_7);
            case 8:
                return context.getString(R.string.chart_select_view_infoText_8);
            case 9:
                return context.getString(R.string.chart_select_view_infoText_9);
            case 10:
                return context.getString(R.string.chart_select_view_infoText_10);
            case 11:
                return context.getString(R.string.chart_select_view_infoText_11);
            case 12:
                return context.getString(R.string.chart_select_view_infoText_12);
            case 13:
                return context.getString(R.string.chart_select_view_infoText_13);
            case 14:
                return context.getString(R.string.chart_select_view_infoText_14);
            case 15:
                return context.getString(R.string.chart_select_view_infoText_15);
            case 16:
                return context.getString(R.string.chart_select_view_infoText_16);
            case 17:
                return context.getString(R.string.chart_select_view_infoText_17);
            case 18:
                return context.getString(R.string.chart_select_view_infoText_18);
            case 19:
                return context.getString(R.string.chart_select_view_infoText_19);
            case 20:
                return context.getString(R.string.chart_select_view_infoText_20);
            case 21:
                return context.getString(R.string.chart_select_view_infoText_21);
            case 22:
                return context.getString(R.string.chart_select_view_infoText_22);
            case 23:
                return context.getString(R.string.chart_select_view_infoText_23);
            case 24:
                return context.getString(R.string.chart_select_view_infoText_24);
            case 25:
                return context.getString(R.string.chart_select_view_infoText_25);
            case 26:
                return context.getString(R.string.chart_select_view_infoText_26);
            case 27:
                return context.getString(R.string.chart_select_view_infoText_27);
            case 28:
                return context.getString(R.string.chart_select_view_infoText_28);
            default:
                return "";
        }
    }
}
