/*
 * Mutable holder for three strings named right, middle and left, with a getter and setter for
 * each, storing whatever value is given, including null.
 */
package com.example.my_control_pannel.ui.util.cornerlistview;

public class CornerListTextBean {

    private String rightString;

    private String middleString;

    private String leftString;



    /**
     * Arguments come in the order right, middle, left, which is the reverse of left-to-right
     * reading order.
     */
    public CornerListTextBean(String rightString, String middleString, String leftString) {
        this.rightString = rightString;
        this.middleString = middleString;
        this.leftString = leftString;
    }


    public String getRightString() {
        return rightString;
    }

    public void setRightString(String rightString) {
        this.rightString = rightString;
    }

    public String getMiddleString() {
        return middleString;
    }

    public void setMiddleString(String middleString) {
        this.middleString = middleString;
    }

    public String getLeftString() {
        return leftString;
    }

    public void setLeftString(String leftString) {
        this.leftString = leftString;
    }
}
