/*
 * Immutable pair of key and value strings, set once in the constructor and only read afterwards.
 */
package com.example.my_control_pannel.ui.util.cornerlistview;

/**
 * One key/value row of a corner list.
 */
public class CornerListBean {
    private final String key;
    private final String value;

    public CornerListBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
