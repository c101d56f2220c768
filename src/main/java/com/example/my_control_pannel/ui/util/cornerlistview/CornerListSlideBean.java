package com.example.my_control_pannel.ui.util.cornerlistview;

/**
 * One row of a corner list with an on/off switch.
 */
public class CornerListSlideBean {
    private final String key;
    private final boolean checked;

    public CornerListSlideBean(String key, boolean checked) {
        this.key = key;
        this.checked = checked;
    }

    public String getKey() {
        return key;
    }

    public boolean isChecked() {
        return checked;
    }
}
