package com.example.my_control_pannel.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Screen sizes in pixels, and list sizing for the settings pages.
 */
public class DisplayUtil {

    /**
     * The pixel size of 30sp on this screen; the pages make their rows 30sp / 0.4 high.
     */
    public static float getStandard30SP() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Sizes the list to show all its rows, so it never scrolls.
     */
    public static void setListItemHeight(Context context, ListView listView, int itemHeight, int count) {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = itemHeight * count + listView.getDividerHeight() * Math.max(count - 1, 0);
        listView.setLayoutParams(params);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
