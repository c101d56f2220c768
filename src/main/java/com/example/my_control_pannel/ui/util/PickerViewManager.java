/*
 * Lazily created singleton that shows the language choice as an AlertDialog single-choice list,
 * reporting the result through the picker library's listener type.
 */
package com.example.my_control_pannel.ui.util;

import android.app.AlertDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.example.cv7600library.R;

/**
 * Pickers of the settings pages, as plain dialogs.
 */
public class PickerViewManager {
    private static PickerViewManager mPickerViewManager;

    public static PickerViewManager getInstance() {
        if (mPickerViewManager == null) {
            synchronized (PickerViewManager.class) {
                if (mPickerViewManager == null) {
                    mPickerViewManager = new PickerViewManager();
                }
            }
        }
        return mPickerViewManager;
    }

    /**
     * English is 0 and Chinese 1; the chosen index reaches the listener as its second argument.
     */
    public void showLanguagePicker(Context context, int selected, OnOptionsSelectListener listener) {
        // The array order fixes the indices the listener receives.
        String[] languages = {context.getString(R.string.env_set_view_language_english),
                context.getString(R.string.env_set_view_language_chinese)};
        new AlertDialog.Builder(context)
                .setTitle(R.string.env_set_view_bar_language)
                .setSingleChoiceItems(languages, selected, (dialog, which) -> {
                    // The dialog closes on the first tap, and only the second argument carries the
                    // choice; the first and third are always 0 and the view null, so tapping
                    // Chinese calls onOptionsSelect(0, 1, 0, null).
                    dialog.dismiss();
                    listener.onOptionsSelect(0, which, 0, null);
                })
                .show();
    }
}
