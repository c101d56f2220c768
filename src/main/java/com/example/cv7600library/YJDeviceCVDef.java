/*
 * Holds the shared integer codes for modes, selectable items, eyes, auxiliary lenses, data
 * sources, send flags, switch sources and error bytes, plus the value limits that setCVType
 * rewrites for each device type. The limit fields are mutable statics, so one setCVType call
 * changes them for every reader in the process. Until that call they hold the CV7800 values.
 * YJDeviceCVStatusModel and YJDeviceCVSendManager compare their fields and flags against these
 * codes by equality.
 */
package com.example.cv7600library;

public class YJDeviceCVDef {
    /**
     * Device type codes passed to setCVType; only YJ_CV_TYPE_CV7800 is tested there, so CV7600,
     * CV70 and any unknown value all take the else branch.
     */
    public final static int YJ_CV_TYPE_CV7600   = 1;
    public final static int YJ_CV_TYPE_CV70   = 2;
    public final static int YJ_CV_TYPE_CV7800   = 3;


    /*
     * CV7800 uses its own PD and sphere limits, every other type shares the narrower ones.
     */
    public static void setCVType(final int cvType){
        if(YJ_CV_TYPE_CV7800 == cvType){
            YJ_CV_PD_HALF_LOW_LIMIT = 240;
            YJ_CV_PD_HALF_HIGH_LIMIT = 400;
            YJ_CV_NEAR_PD_HALF_LOW_LIMIT = 240;
            YJ_CV_NEAR_PD_HALF_HIGH_LIMIT = 380;
            YJ_CV_SPHERE_POSITIVE_LIMIT = 214;
            YJ_CV_SPHERE_NEGATIVE_LIMIT = -232;
        }else{
            // Only the two low PD limits and the sphere range differ from the CV7800 branch. Both
            // high PD limits get the same values either way, and the cylinder limits are not
            // touched.
            YJ_CV_PD_HALF_LOW_LIMIT = 250;
            YJ_CV_PD_HALF_HIGH_LIMIT = 400;
            YJ_CV_NEAR_PD_HALF_LOW_LIMIT = 250;
            YJ_CV_NEAR_PD_HALF_HIGH_LIMIT = 380;
            YJ_CV_SPHERE_POSITIVE_LIMIT = 134;
            YJ_CV_SPHERE_NEGATIVE_LIMIT = -152;
        }
    }
    /*
     *
     * far,near
     *
     * */
    public final static int YJ_CV_FAR_MODE = 0;
    public final static int YJ_CV_NEAR_MODE = 1;
    /*
     *
     * sphere, cylinder limits
     *
     * */
    public static int YJ_CV_SPHERE_POSITIVE_LIMIT = 214;
    /**
     * These start at the CV7800 values, matching the default cv_type of a new status model, and
     * stay so until setCVType is called with another type.
     */
    public static int YJ_CV_SPHERE_NEGATIVE_LIMIT = -232;
    /**
     * The cylinder range is symmetric, and setCVType never writes it, so it stays 70 to -70 for
     * every type.
     */
    public static int YJ_CV_CYLINDER_POSITIVE_LIMIT = 70;
    public static int YJ_CV_CYLINDER_NEGATIVE_LIMIT = -70;
    /*
     *
     * pd
     * */
    public static int YJ_CV_PD_HALF_HIGH_LIMIT = 400;
    /**
     * The NEAR_ pair below shares this low limit in both setCVType branches but caps at 380
     * instead of 400.
     */
    public static int YJ_CV_PD_HALF_LOW_LIMIT = 240;

    public static int YJ_CV_NEAR_PD_HALF_HIGH_LIMIT = 380;
    public static int YJ_CV_NEAR_PD_HALF_LOW_LIMIT = 240;

    /*
     *
     * selected item
     * */
    public final static int YJ_CV_SELECT_ITEM_NONE = 0;
    /**
     * YJDeviceCVSendManager reads these codes from current_change_value to choose a packet; NONE
     * and VA have no packet there.
     */
    public final static int YJ_CV_SELECT_ITEM_SPHERE = 1;
    public final static int YJ_CV_SELECT_ITEM_CYLINDER = 2;
    public final static int YJ_CV_SELECT_ITEM_AXIS = 3;
    public final static int YJ_CV_SELECT_ITEM_PRISM_H = 4;
    public final static int YJ_CV_SELECT_ITEM_PRISM_V = 5;
    public final static int YJ_CV_SELECT_ITEM_ADD = 6;
    public final static int YJ_CV_SELECT_ITEM_PD = 7;
    public final static int YJ_CV_SELECT_ITEM_VA = 8;
    /*
     *
     * selected eye
     *
     * */
    public final static int YJ_CV_SELECT_EYE_NONE = 0;
    /**
     * BOTH is the default current_change_eye of a new status model.
     */
    public final static int YJ_CV_SELECT_EYE_LEFT = 1;
    public final static int YJ_CV_SELECT_EYE_RIGHT = 2;
    public final static int YJ_CV_SELECT_EYE_BOTH = 3;
    /*
     *
     * AUXILIARY LEN
     *
     * */
    public final static int YJ_CV_AUX_LEN_LEFT_NONE = 0;
    /**
     * Left and right codes share values where both eyes have the lens, such as cover 1 or pinhole
     * 10, so a value alone does not say which eye; the field holding it, L_auxiliary_len or
     * R_auxiliary_len, does.
     */
    public final static int YJ_CV_AUX_LEN_LEFT_COVER = 1;
    public final static int YJ_CV_AUX_LEN_LEFT_POLARIZING_FILTER_45 = 2;
    public final static int YJ_CV_AUX_LEN_LEFT_POLARIZING_FILTER_135 = 3;
    public final static int YJ_CV_AUX_LEN_LEFT_MADDOX_V = 5;
    public final static int YJ_CV_AUX_LEN_LEFT_ADD_SPHERE_15 = 8;
    public final static int YJ_CV_AUX_LEN_LEFT_ADD_SPHERE_20 = 9;
    
    public final static int YJ_CV_AUX_LEN_LEFT_GREEN = 7;
    public final static int YJ_CV_AUX_LEN_LEFT_CROSS_CYLINDER_NEAR_50 = 11;
    public final static int YJ_CV_AUX_LEN_LEFT_PD = 16;
    /**
     * The FAR cross cylinder codes 17, 18 and 19 are the ones be_left_with_cc tests; NEAR_50 (11)
     * does not count as a cross cylinder there.
     */
    public final static int YJ_CV_AUX_LEN_LEFT_CROSS_CYLINDER_FAR_25 = 17;
    public final static int YJ_CV_AUX_LEN_LEFT_CROSS_CYLINDER_FAR_50 = 18;


    public final static int YJ_CV_AUX_LEN_LEFT_CPL = 14;

    public final static int YJ_CV_AUX_LEN_LEFT_CROSS_CYLINDER_FAR_XC = 19;

    public final static int YJ_CV_AUX_LEN_LEFT_PINHOLE_COVER = 10;

    public final static int YJ_CV_AUX_LEN_LEFT_TRA_10_H = 12;

    /**
     * TRA_U_3 here and TRA_D_3 on the right side share the value 26.
     */
    public final static int YJ_CV_AUX_LEN_LEFT_TRA_U_3 = 26;

    public final static int YJ_CV_AUX_LEN_RIGHT_NONE = 0;
    public final static int YJ_CV_AUX_LEN_RIGHT_COVER = 1;
    public final static int YJ_CV_AUX_LEN_RIGHT_POLARIZING_FILTER_45 = 2;
    public final static int YJ_CV_AUX_LEN_RIGHT_POLARIZING_FILTER_135 = 3;
    public final static int YJ_CV_AUX_LEN_RIGHT_MADDOX_H = 4;
    public final static int YJ_CV_AUX_LEN_RIGHT_RED = 6;
    public final static int YJ_CV_AUX_LEN_RIGHT_ADD_SPHERE_15 = 8;
    public final static int YJ_CV_AUX_LEN_RIGHT_ADD_SPHERE_20 = 9;
    
    public final static int YJ_CV_AUX_LEN_RIGHT_CROSS_CYLINDER_NEAR_50 = 11;
    /**
     * Right CPL is 15 where the left one is 14, one of the few entries whose value differs between
     * eyes.
     */
    public final static int YJ_CV_AUX_LEN_RIGHT_CPL = 15;
    public final static int YJ_CV_AUX_LEN_RIGHT_PD = 16;
    public final static int YJ_CV_AUX_LEN_RIGHT_CROSS_CYLINDER_FAR_25 = 17;
    public final static int YJ_CV_AUX_LEN_RIGHT_CROSS_CYLINDER_FAR_50 = 18;


    public final static int YJ_CV_AUX_LEN_RIGHT_CROSS_CYLINDER_FAR_XC = 19;

    public final static int YJ_CV_AUX_LEN_RIGHT_PINHOLE_COVER = 10;

    public final static int YJ_CV_AUX_LEN_RIGHT_TRA_6_V = 13;

    public final static int YJ_CV_AUX_LEN_RIGHT_TRA_D_3 = 26;


    /*
     *
     * cv data source
     * */
    public final static int YJ_CV_DATA_NC = 0;
    /**
     * data_from in a new status model starts at YJ_CV_DATA_CV.
     */
    public final static int YJ_CV_DATA_CV = 1;
    public final static int YJ_CV_DATA_FINAL = 2;

    /*
     *
     * send flags
     *
     * */
    public final static int YJ_CV_SEND_FLAG_NONE = 0x00;
    /**
     * Flags are consecutive values compared by equality in YJDeviceCVSendManager, not bits to
     * combine; NONE (0) makes dealSend return without sending.
     */
    public final static int YJ_CV_SEND_FLAG_CHANGE_SOURCE = 0x01;
    public final static int YJ_CV_SEND_FLAG_CHANGE_EYE_STATUS = 0X02;
    public final static int YJ_CV_SEND_FLAG_CHANGE_CHART = 0x03;
    public final static int YJ_CV_SEND_FLAG_CHANGE_CC_STATUS = 0X04;
    public final static int YJ_CV_SEND_FLAG_CHANGE_ITEM_VALUE = 0x05;
    public final static int YJ_CV_SEND_FLAG_CHANGE_FAR_NEAR = 0X06;
    public final static int YJ_CV_SEND_FLAG_RESET = 0X07;
    public final static int YJ_CV_SEND_FLAG_CALIBRATE = 0x08;
    
    /**
     * With this flag the first step sends packet_respond_cv_status, then the usual cv status and
     * cc status steps follow.
     */
    public final static int YJ_CV_SEND_FLAG_RESPONSE = 0x09;
    /*
    *
    * switch source
    * */
    public final static int YJ_CV_SWITCH_CV = 0x0A;
    /**
     * These continue the numbering after the send flags, starting at 0x0A, so no switch value
     * equals a send flag value.
     */
    public final static int YJ_CV_SWITCH_TL = 0x0B;
    public final static int YJ_CV_SWITCH_RM = 0x0C;

    /**
     * cc_side_l and cc_side_r in a new status model start at SIDE_1 (0).
     */
    public final static int YJ_CV_CROSS_CYLINDER_SIDE_1 = 0;
    public final static int YJ_CV_CROSS_CYLINDER_SIDE_2 = 1;
    /*
     *
     * device error codes: 0x0X left eye, 0x1X right eye, 0x2X both eyes
     * */
    public final static byte YJ_CV_ERROR_LEFT_EYE_DISK_1 = 0x01;
    /**
     * Within each eye group the low nibble names the part: 1 to 6 the disks, 7 cylinder, 8 and 9
     * inner and outer prism, A conv, B PD; for example 0x17 is the right eye cylinder disk.
     */
    public final static byte YJ_CV_ERROR_LEFT_EYE_DISK_2 = 0x02;
    public final static byte YJ_CV_ERROR_LEFT_EYE_DISK_3 = 0x03;
    public final static byte YJ_CV_ERROR_LEFT_EYE_DISK_4 = 0x04;
    public final static byte YJ_CV_ERROR_LEFT_EYE_DISK_5 = 0x05;
    public final static byte YJ_CV_ERROR_LEFT_EYE_DISK_6 = 0x06;
    public final static byte YJ_CV_ERROR_LEFT_EYE_DISK_CYLINDER = 0x07;
    public final static byte YJ_CV_ERROR_LEFT_EYE_DISK_INNER_PRISM = 0x08;
    public final static byte YJ_CV_ERROR_LEFT_EYE_DISK_OUTER_PRISM = 0x09;
    public final static byte YJ_CV_ERROR_LEFT_EYE_CONV = 0xA;
    public final static byte YJ_CV_ERROR_LEFT_EYE_PD = 0x0B;
    public final static byte YJ_CV_ERROR_RIGHT_EYE_DISK_1 = 0x11;
    public final static byte YJ_CV_ERROR_RIGHT_EYE_DISK_2 = 0x12;
    public final static byte YJ_CV_ERROR_RIGHT_EYE_DISK_3 = 0x13;
    public final static byte YJ_CV_ERROR_RIGHT_EYE_DISK_4 = 0x14;
    public final static byte YJ_CV_ERROR_RIGHT_EYE_DISK_5 = 0x15;
    public final static byte YJ_CV_ERROR_RIGHT_EYE_DISK_6 = 0x16;
    public final static byte YJ_CV_ERROR_RIGHT_EYE_DISK_CYLINDER = 0x17;
    public final static byte YJ_CV_ERROR_RIGHT_EYE_DISK_INNER_PRISM = 0x18;
    public final static byte YJ_CV_ERROR_RIGHT_EYE_DISK_OUTER_PRISM = 0x19;
    public final static byte YJ_CV_ERROR_RIGHT_EYE_CONV = 0x1A;
    public final static byte YJ_CV_ERROR_RIGHT_EYE_PD = 0x1B;
    public final static byte YJ_CV_ERROR_BOTH_EYE_DISK_1 = 0x21;
    public final static byte YJ_CV_ERROR_BOTH_EYE_DISK_2 = 0x22;
    public final static byte YJ_CV_ERROR_BOTH_EYE_DISK_3 = 0x23;
    public final static byte YJ_CV_ERROR_BOTH_EYE_DISK_4 = 0x24;
    public final static byte YJ_CV_ERROR_BOTH_EYE_DISK_5 = 0x25;
    public final static byte YJ_CV_ERROR_BOTH_EYE_DISK_6 = 0x26;
    public final static byte YJ_CV_ERROR_BOTH_EYE_DISK_CYLINDER = 0x27;
    public final static byte YJ_CV_ERROR_BOTH_EYE_DISK_INNER_PRISM = 0x28;
    public final static byte YJ_CV_ERROR_BOTH_EYE_DISK_OUTER_PRISM = 0x29;
    public final static byte YJ_CV_ERROR_BOTH_EYE_CONV = 0x2A;
    public final static byte YJ_CV_ERROR_BOTH_EYE_PD = 0x2B;
}
