package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for the picker library's listener, which no registry serves: its one method, as the
 * language page calls it. PickerViewManager picks with a plain dialog.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
