/*
 * Builds the byte frames sent to a CV device. Every frame is 0xAA, then a byte equal to the number
 * of payload bytes, then 0x00, then a command byte, then the payload, then a final XOR check byte
 * written by bccCheck. The fixed-command frames carry one constant byte. The measurement builders
 * read far or near values from a YJDeviceCVDataModel and scale them, sign-flag them or split them
 * into low/high byte pairs. packet_total_data reuses the single-item builders and copies only
 * their payload bytes into one 40-byte payload, while the status builders turn
 * YJDeviceCVStatusModel fields into bit flags; the class has no fields, so calls never affect one
 * another.
 */
package com.example.cv7600library;

import static com.example.cv7600library.YJDeviceCVDef.*;

public class YJDeviceCVDataPacket {
    /**
     * Writes the check byte in place into the last slot and returns the same array, or null for
     * null. The check byte is the XOR of every byte from index 1 through the second-to-last. An
     * array shorter than two bytes throws ArrayIndexOutOfBoundsException.
     */
    private byte[] bccCheck(byte[] packet) {
        if (packet == null) {
            return null;
        }

        int byteCount = packet.length - 1;
        // Seeding with byte 1 rather than zero is what keeps the leading 0xAA out of the check.
        packet[byteCount] = packet[1];
        for (int i = 2; i < byteCount; i++) {
            packet[byteCount] = (byte) (packet[byteCount] ^ packet[i]);
        }
        return packet;
    }

    /**
     * Command 0x28 with payload 0x80; the check byte works out to 0x01^0x00^0x28^0x80 = 0xA9.
     */
    public byte[] packet_reset_cv() {
        byte[] bData = new byte[6];
        bData[0] = (byte) 0xAA;
        bData[1] = (byte) 0x01;
        bData[2] = (byte) 0x00;
        bData[3] = (byte) 0x28;

        bData[4] = (byte) 0x80;
        return bccCheck(bData);
    }

    /**
     * Command 0x2B with payload 0x01; the check byte is 0x01^0x2B^0x01 = 0x2B.
     */
    public byte[] packet_calibrate_cv() {
        byte[] bData = new byte[6];
        bData[0] = (byte) 0xAA;
        bData[1] = (byte) 0x01;
        bData[2] = (byte) 0x00;
        bData[3] = (byte) 0x2B;

        bData[4] = (byte) 0x01;
        return bccCheck(bData);
    }

    /**
     * Command 0x2D with payload 0x08; the check byte is 0x01^0x2D^0x08 = 0x24.
     */
    public byte[] packet_heart_cv() {
        byte[] bData = new byte[6];
        bData[0] = (byte) 0xAA;
        bData[1] = (byte) 0x01;
        bData[2] = (byte) 0x00;
        bData[3] = (byte) 0x2D;

        bData[4] = (byte) 0x08;
        return bccCheck(bData);
    }

    /**
     * Command 0x3F with payload 0x01, giving check byte 0x3F; packet_respond_cv_status yields the
     * same six bytes.
     */
    public byte[] packet_response_error() {
        byte[] bData = new byte[6];
        bData[0] = (byte) 0xAA;
        bData[1] = (byte) 0x01;
        bData[2] = (byte) 0x00;
        bData[3] = (byte) 0x3F;

        bData[4] = (byte) 0x01;
        return bccCheck(bData);
    }

    /**
     * Command 0x40 with four payload bytes: right eye first, then left, each as a low/high byte
     * pair. The values come from the far or near set chosen by is_far; a null model throws
     * NullPointerException.
     */
    public byte[] packet_sphere_data(boolean is_far, YJDeviceCVDataModel yjDeviceCVDataModel) {
        byte[] bData = new byte[9];
        bData[0] = (byte) 0xAA;
        bData[1] = (byte) 0x04;
        bData[2] = (byte) 0x00;
        bData[3] = (byte) 0x40;
        int sphere_left = 0;
        int sphere_right = 0;

        if (is_far) {
            sphere_left = yjDeviceCVDataModel.getFarData().getTrue_Sphere_left();
            sphere_right = yjDeviceCVDataModel.getFarData().getTrue_Sphere_right();
        } else {
            sphere_left = yjDeviceCVDataModel.getNearData().getTrue_Sphere_left();
            sphere_right = yjDeviceCVDataModel.getNearData().getTrue_Sphere_right();
        }

        // The sign is recorded separately and the value made positive, because the frame carries a
        // magnitude and uses bit 7 of the high byte as the minus flag.
        boolean sphere_left_negative = false;
        boolean sphere_right_negative = false;
        if (sphere_left < 0) {
            sphere_left_negative = true;
            sphere_left = -sphere_left;
        }

        if (sphere_right < 0) {
            sphere_right_negative = true;
            sphere_right = -sphere_right;
        }

        // Integer halving and then times 25 gives the number that is sent, and an odd remainder is
        // dropped: 6 gives 75, and 5 gives 2*25 = 50.
        int IntSphere_left = (sphere_left / 2) * 25;
        int IntSphere_right = (sphere_right / 2) * 25;

        // For 6 the right pair goes out as 0x4B 0x00; for -6 the high byte becomes 0x80.
        bData[4] = (byte) (IntSphere_right & 0xFF);
        bData[5] = (byte) ((IntSphere_right & 0xFF00) >> 8);
        if (sphere_right_negative) {
            bData[5] = (byte) (bData[5] | 0x80);
        }

        bData[6] = (byte) (IntSphere_left & 0xFF);
        bData[7] = (byte) ((IntSphere_left & 0xFF00) >> 8);
        if (sphere_left_negative) {
            bData[7] = (byte) (bData[7] | 0x80);
        }

        return bccCheck(bData);
    }

    /**
     * Command 0x44, with the same payload layout and the same halve-times-25 scaling as the sphere
     * frame.
     */
    public byte[] packet_cylinder_data(boolean is_far, YJDeviceCVDataModel yjDeviceCVDataModel) {
        byte[] bData = new byte[9];
        bData[0] = (byte) 0xAA;
        bData[1] = (byte) 0x04;
        bData[2] = (byte) 0x00;
        bData[3] = (byte) 0x44;
        int cylinder_left = 0;
        int cylinder_right = 0;

        if (is_far) {
            cylinder_left = yjDeviceCVDataModel.getFarData().getTrue_Cylinder_left();
            cylinder_right = yjDeviceCVDataModel.getFarData().getTrue_Cylinder_right();
        } else {
            cylinder_left = yjDeviceCVDataModel.getNearData().getTrue_Cylinder_left();
            cylinder_right = yjDeviceCVDataModel.getNearData().getTrue_Cylinder_right();
        }

        // The sign of the input is discarded here.
        if (cylinder_left < 0) {
            cylinder_left = -cylinder_left;
        }
        if (cylinder_right < 0) {
            cylinder_right = -cylinder_right;
        }

        int IntCylinder_left = (cylinder_left / 2) * 25;
        int IntCylinder_right = (cylinder_right / 2) * 25;

        bData[4] = (byte) (IntCylinder_right & 0xFF);
        bData[5] = (byte) ((IntCylinder_right & 0xFF00) >> 8);
        bData[6] = (byte) (IntCylinder_left & 0xFF);
        bData[7] = (byte) ((IntCylinder_left & 0xFF00) >> 8);

        // Bit 7 of both high bytes is set whatever the input sign, so 4 and -4 both go out as 0x32
        // 0x80.
        bData[5] = (byte) (bData[5] | 0x80);
        bData[7] = (byte) (bData[7] | 0x80);

        return bccCheck(bData);
    }

    /**
     * Two payload bytes, right then left, one byte per eye.
     */
    public byte[] packet_axis_data(boolean is_far, YJDeviceCVDataModel yjDeviceCVDataModel) {
        byte[] bData = new byte[7];
        bData[0] = (byte) 0xAA;
        bData[1] = (byte) 0x02;
        bData[2] = (byte) 0x00;
        int axis_left = 0;
        int axis_right = 0;

        if (is_far) {
            // The command byte depends on distance: 0x48 for far, 0x5C for near.
            bData[3] = (byte) 0x48;
            axis_left = yjDeviceCVDataModel.getFarData().getTrue_Axis_left();
            axis_right = yjDeviceCVDataModel.getFarData().getTrue_Axis_right();
        } else {
            bData[3] = (byte) 0x5C;
            axis_left = yjDeviceCVDataModel.getNearData().getTrue_Axis_left();
            axis_right = yjDeviceCVDataModel.getNearData().getTrue_Axis_right();
        }

        // Only the low 8 bits are sent, so only 0 to 255 pass unchanged; 300 would go out as 0x2C.
        bData[4] = (byte) (axis_right & 0xFF);
        bData[5] = (byte) (axis_left & 0xFF);

        return bccCheck(bData);
    }

    /**
     * Ten payload bytes, with command 0x4A for far and 0x5E for near. The prism fields are read
     * directly from the far or near data object, not through getters.
     */
    public byte[] packet_prism_data(boolean is_far, YJDeviceCVDataModel yjDeviceCVDataModel) {
        byte[] bData = new byte[15];
        bData[0] = (byte) 0xAA;
        bData[1] = (byte) 0x0A;
        bData[2] = (byte) 0x00;

        if (is_far) {
            bData[3] = (byte) 0x4A;
            // The h, v and p pairs each take one byte per eye, right before left, low 8 bits only.
            bData[4] = (byte) (yjDeviceCVDataModel.getFarData().prism_right_h & 0xFF);
            bData[5] = (byte) (yjDeviceCVDataModel.getFarData().prism_left_h & 0xFF);
            bData[6] = (byte) (yjDeviceCVDataModel.getFarData().prism_right_v & 0xFF);
            bData[7] = (byte) (yjDeviceCVDataModel.getFarData().prism_left_v & 0xFF);
            bData[8] = (byte) (yjDeviceCVDataModel.getFarData().prism_right_p & 0xFF);
            bData[9] = (byte) (yjDeviceCVDataModel.getFarData().prism_left_p & 0xFF);
            // Each r value takes two bytes, low byte first, so an r of 270 (0x010E) goes out as
            // 0x0E 0x01.
            bData[10] = (byte) ((yjDeviceCVDataModel.getFarData().prism_right_r & 0xFF));
            bData[11] = (byte) ((yjDeviceCVDataModel.getFarData().prism_right_r & 0xFF00) >> 8);
            bData[12] = (byte) ((yjDeviceCVDataModel.getFarData().prism_left_r & 0xFF));
            bData[13] = (byte) ((yjDeviceCVDataModel.getFarData().prism_left_r & 0xFF00) >> 8);
        } else {
            bData[3] = (byte) 0x5E;
            bData[4] = (byte) (yjDeviceCVDataModel.getNearData().prism_right_h & 0xFF);
            bData[5] = (byte) (yjDeviceCVDataModel.getNearData().prism_left_h & 0xFF);
            bData[6] = (byte) (yjDeviceCVDataModel.getNearData().prism_right_v & 0xFF);
            bData[7] = (byte) (yjDeviceCVDataModel.getNearData().prism_left_v & 0xFF);
            bData[8] = (byte) (yjDeviceCVDataModel.getNearData().prism_right_p & 0xFF);
            bData[9] = (byte) (yjDeviceCVDataModel.getNearData().prism_left_p & 0xFF);
            bData[10] = (byte) ((yjDeviceCVDataModel.getNearData().prism_right_r & 0xFF));
            bData[11] = (byte) ((yjDeviceCVDataModel.getNearData().prism_right_r & 0xFF00) >> 8);
            bData[12] = (byte) ((yjDeviceCVDataModel.getNearData().prism_left_r & 0xFF));
            bData[13] = (byte) ((yjDeviceCVDataModel.getNearData().prism_left_r & 0xFF00) >> 8);
        }

        return bccCheck(bData);
    }

    /**
     * Command 0x54; this builder always reads the far data set and has no near variant.
     */
    public byte[] packet_add_data(YJDeviceCVDataModel yjDeviceCVDataModel) {
        byte[] bData = new byte[9];
        bData[0] = (byte) 0xAA;
        bData[1] = (byte) 0x04;
        bData[2] = (byte) 0x00;
        bData[3] = (byte) 0x54;

        int add_left = yjDeviceCVDataModel.getFarData().add_left;
        int add_right = yjDeviceCVDataModel.getFarData().add_right;

        // Uses the same halve-times-25 scaling as sphere but adds no sign flag, so a negative
        // value goes out as the low 16 bits of its two's complement: -4 gives -50, sent as 0xCE
        // 0xFF.
        int IntSphere_left = (add_left / 2) * 25;
        int IntSphere_right = (add_right / 2) * 25;

        bData[4] = (byte) (IntSphere_right & 0xFF);
        bData[5] = (byte) ((IntSphere_right & 0xFF00) >> 8);

        bData[6] = (byte) (IntSphere_left & 0xFF);
        bData[7] = (byte) ((IntSphere_left & 0xFF00) >> 8);
        return bccCheck(bData);
    }

    /**
     * Command 0x24 with far right, far left, near right and near left, one byte each.
     */
    public byte[] packet_pd_data(YJDeviceCVDataModel yjDeviceCVDataModel) {
        byte[] bData = new byte[9];
        bData[0] = (byte) 0xAA;
        bData[1] = (byte) 0x04;
        bData[2] = (byte) 0x00;
        bData[3] = (byte) 0x24;

        // Each value is integer-divided by 5 and cut to its low byte, so 320 and 322 both become
        // 64 (0x40).
        bData[4] = (byte) ((yjDeviceCVDataModel.getFarData().pd_right / 5) & 0xFF);
        bData[5] = (byte) ((yjDeviceCVDataModel.getFarData().pd_left / 5) & 0xFF);
        bData[6] = (byte) ((yjDeviceCVDataModel.getNearData().pd_right / 5) & 0xFF);
        bData[7] = (byte) ((yjDeviceCVDataModel.getNearData().pd_left / 5) & 0xFF);
        return bccCheck(bData);
    }

    /**
     * 检测数据合集
     *
     * @param yjDeviceCVStatusModel
     * @param yjDeviceCVDataModel
     * @return bData
     */
    public byte[] packet_total_data(YJDeviceCVStatusModel yjDeviceCVStatusModel, YJDeviceCVDataModel yjDeviceCVDataModel) {
        // The frame has 40 payload bytes plus five framing bytes, and its command 0x40 is the same
        // value as the sphere frame's.
        byte[] bData = new byte[45];
        bData[0] = (byte) 0xAA;
        bData[1] = (byte) 40;
        bData[2] = (byte) 0x00;
        bData[3] = (byte) 0x40;

        boolean is_far = false;
        // Any far_near_status other than YJ_CV_FAR_MODE is treated as near.
        if (yjDeviceCVStatusModel.far_near_status == YJ_CV_FAR_MODE) {
            is_far = true;
        } else {
            is_far = false;
        }
        // Only the sphere block follows the current far/near status. Each sub-builder's frame is
        // used just for its payload from index 4 on, and its own header and check byte are
        // dropped.
        byte[] packet_sphere_data = packet_sphere_data(is_far, yjDeviceCVDataModel);
        bData[4] = packet_sphere_data[4];
        bData[5] = packet_sphere_data[5];
        bData[6] = packet_sphere_data[6];
        bData[7] = packet_sphere_data[7];


        // Bytes 8 to 23 always hold the far set: cylinder at 8 to 11, axis at 12 to 13 and prism
        // at 14 to 23.
        byte[] packet_cylinder_data = packet_cylinder_data(true, yjDeviceCVDataModel);
        bData[8] = packet_cylinder_data[4];
        bData[9] = packet_cylinder_data[5];
        bData[10] = packet_cylinder_data[6];
        bData[11] = packet_cylinder_data[7];

        byte[] packet_axis_data = packet_axis_data(true, yjDeviceCVDataModel);
        bData[12] = packet_axis_data[4];
        bData[13] = packet_axis_data[5];

        byte[] packet_prism_data = packet_prism_data(true, yjDeviceCVDataModel);
        bData[14] = packet_prism_data[4];
        bData[15] = packet_prism_data[5];
        bData[16] = packet_prism_data[6];
        bData[17] = packet_prism_data[7];
        bData[18] = packet_prism_data[8];
        bData[19] = packet_prism_data[9];
        bData[20] = packet_prism_data[10];
        bData[21] = packet_prism_data[11];
        bData[22] = packet_prism_data[12];
        bData[23] = packet_prism_data[13];

        // Add bytes 24 to 27 are filled only in far mode and stay zero in near mode.
        if (is_far) {
            byte[] packet_add_data = packet_add_data(yjDeviceCVDataModel);
            bData[24] = packet_add_data[4];
            bData[25] = packet_add_data[5];
            bData[26] = packet_add_data[6];
            bData[27] = packet_add_data[7];
        } else {
            bData[24] = (byte) 0;
            bData[25] = (byte) 0;
            bData[26] = (byte) 0;
            bData[27] = (byte) 0;
        }

        // Bytes 28 to 43 always hold the near set in the same order (cylinder, axis, prism), which
        // leaves index 44 for the check byte.
        byte[] packet_cylinder_data2 = packet_cylinder_data(false, yjDeviceCVDataModel);
        bData[28] = packet_cylinder_data2[4];
        bData[29] = packet_cylinder_data2[5];
        bData[30] = packet_cylinder_data2[6];
        bData[31] = packet_cylinder_data2[7];

        byte[] packet_axis_data2 = packet_axis_data(false, yjDeviceCVDataModel);
        bData[32] = packet_axis_data2[4];
        bData[33] = packet_axis_data2[5];

        byte[] packet_prism_data2 = packet_prism_data(false, yjDeviceCVDataModel);
        bData[34] = packet_prism_data2[4];
        bData[35] = packet_prism_data2[5];
        bData[36] = packet_prism_data2[6];
        bData[37] = packet_prism_data2[7];
        bData[38] = packet_prism_data2[8];
        bData[39] = packet_prism_data2[9];
        bData[40] = packet_prism_data2[10];
        bData[41] = packet_prism_data2[11];
        bData[42] = packet_prism_data2[12];
        bData[43] = packet_prism_data2[13];
        return bccCheck(bData);
    }

    /**
     * Command 0x28, the same value as the reset frame, with four payload bytes. Byte 4 holds mode
     * and auxiliary_len flags, byte 5 the right code, byte 6 the left code, and byte 7 lamp,
     * selection and prism flags.
     */
    public byte[] packet_cv_status_data(YJDeviceCVStatusModel yjDeviceCVStatusModel, YJDeviceCVDataModel yjDeviceCVDataModel) {
        byte[] bData = new byte[9];
        bData[0] = (byte) 0xAA;
        bData[1] = (byte) 0x04;
        bData[2] = (byte) 0x00;
        bData[3] = (byte) 0x28;

        bData[4] = (byte) 0x00;
        bData[5] = (byte) 0x00;
        bData[6] = (byte) 0x00;
        bData[7] = (byte) 0x00;

        // 0x40 needs both the PD item selected and be_pd_light_on.
        if (yjDeviceCVStatusModel.current_change_value == YJ_CV_SELECT_ITEM_PD && yjDeviceCVStatusModel.be_pd_light_on) {
            bData[4] = (byte) (bData[4] | 0x40);
        }

        // 0x20 marks any status other than far mode; near mode alone gives byte 4 = 0x20.
        if (yjDeviceCVStatusModel.far_near_status != YJ_CV_FAR_MODE) {
            bData[4] = (byte) (bData[4] | 0x20);
        }

        // A value of 17 on either side together with be_with_cc() sets 0x10, and 0x08 and 0x04 are
        // checked only inside this branch.
        if (yjDeviceCVStatusModel.be_with_cc() && (yjDeviceCVStatusModel.L_auxiliary_len == 17 || yjDeviceCVStatusModel.R_auxiliary_len == 17)) {
            bData[4] = (byte) (bData[4] | 0x10);

            if (yjDeviceCVStatusModel.cc_side_l == 1 || yjDeviceCVStatusModel.cc_side_r == 1) {
                bData[4] = (byte) (bData[4] | 0x08);
            }

            if (yjDeviceCVStatusModel.R_auxiliary_len == 17) {
                bData[4] = (byte) (bData[4] | 0x04);
            }
        }

        // A value of 1 sets 0x01 for left and 0x02 for right independently, so both sides at 1
        // give 0x03 in the low bits.
        if (yjDeviceCVStatusModel.L_auxiliary_len == 1) {
            bData[4] = (byte) (bData[4] | 0x01);
        }
        if (yjDeviceCVStatusModel.R_auxiliary_len == 1) {
            bData[4] = (byte) (bData[4] | 0x02);
        }

        // Right and left use different tables, so the same length can map to different codes in
        // bytes 5 and 6.
        bData[5] = getRightAuxLenCode(yjDeviceCVStatusModel.R_auxiliary_len);
        bData[6] = getLeftAuxLenCode(yjDeviceCVStatusModel.L_auxiliary_len);

        // This step assigns rather than ORs, so it must stay the first write to byte 7; it needs
        // near mode or the ADD item, plus be_near_lamp_on.
        if ((yjDeviceCVStatusModel.far_near_status != YJ_CV_FAR_MODE || (yjDeviceCVStatusModel.current_change_value == YJ_CV_SELECT_ITEM_ADD))
                && (yjDeviceCVStatusModel.be_near_lamp_on)) {
            bData[7] = (byte) 0x80;
        }
        if (yjDeviceCVStatusModel.be_with_cc() && yjDeviceCVStatusModel.current_change_value == YJ_CV_SELECT_ITEM_CYLINDER) {
            bData[7] = (byte) (bData[7] | 0x40);
        }
        // With prism H or V selected, both eyes set 0x18, left sets 0x08, and any other eye value
        // sets 0x10.
        if (yjDeviceCVStatusModel.current_change_value == YJ_CV_SELECT_ITEM_PRISM_H || yjDeviceCVStatusModel.current_change_value == YJ_CV_SELECT_ITEM_PRISM_V) {
            if (yjDeviceCVStatusModel.current_change_eye == YJ_CV_SELECT_EYE_BOTH) {
                bData[7] = (byte) (bData[7] | 0x18);
            } else {
                if (yjDeviceCVStatusModel.current_change_eye == YJ_CV_SELECT_EYE_LEFT) {
                    bData[7] = (byte) (bData[7] | 0x08);
                } else {
                    bData[7] = (byte) (bData[7] | 0x10);
                }
            }
        }

        // getPrismStatus sets the same 0x08 and 0x10 bits, so in the frame a bit set by eye
        // selection cannot be told apart from one set by a nonzero prism value.
        bData[7] = (byte) (bData[7] | getPrismStatus(yjDeviceCVStatusModel, yjDeviceCVDataModel));


        // 0x20 in byte 7 marks the ADD item as selected.
        if (yjDeviceCVStatusModel.current_change_value == YJ_CV_SELECT_ITEM_ADD) {
            bData[7] = (byte) (bData[7] | 0x20);
        }


        return bccCheck(bData);
    }

    /**
     * Command 0x2F with one payload byte, built from whether either auxiliary_len is 18 or 19.
     */
    public byte[] packet_cc_status_data(YJDeviceCVStatusModel yjDeviceCVStatusModel, YJDeviceCVDataModel yjDeviceCVDataModel) {
        int ccStatus = 0;
        byte[] bData = new byte[6];
        bData[0] = (byte) 0xAA;
        bData[1] = (byte) 0x01;
        bData[2] = (byte) 0x00;

        // 18 takes precedence, so one side at 18 and the other at 19 gives ccStatus 1.
        if (yjDeviceCVStatusModel.L_auxiliary_len == 18 || yjDeviceCVStatusModel.R_auxiliary_len == 18) {
            ccStatus = 1;
        } else if (yjDeviceCVStatusModel.L_auxiliary_len == 19 || yjDeviceCVStatusModel.R_auxiliary_len == 19) {
            ccStatus = 2;
        }

        bData[3] = (byte) 0x2F;
        bData[4] = (byte) 0x00;

        // Flags are set only when be_with_cc() is true; otherwise, and when neither 18 nor 19
        // appears, the payload stays 0x00.
        if (1 == ccStatus) {
            if (yjDeviceCVStatusModel.be_with_cc()) {
                bData[4] = (byte) (bData[4] | 0x10);

                if (yjDeviceCVStatusModel.cc_side_l == 1 || yjDeviceCVStatusModel.cc_side_r == 1) {
                    bData[4] = (byte) (bData[4] | 0x08);
                }

                if (yjDeviceCVStatusModel.R_auxiliary_len == 18) {
                    bData[4] = (byte) (bData[4] | 0x04);
                }
            }
        } else if (2 == ccStatus) {
            if (yjDeviceCVStatusModel.be_with_cc()) {
                if (yjDeviceCVStatusModel.R_auxiliary_len == 19) {
                    // 0x60 when the right side is 19, otherwise 0x40, which means the left side is
                    // 19.
                    bData[4] = (byte) (bData[4] | 0x60);
                } else {
                    bData[4] = (byte) (bData[4] | 0x40);
                }
            }
        }

        return bccCheck(bData);
    }

    /**
     * Yields the same six bytes as packet_response_error: command 0x3F, payload 0x01, check byte
     * 0x3F.
     */
    public byte[] packet_respond_cv_status() {
        byte[] bData = new byte[6];
        bData[0] = (byte) 0xAA;
        bData[1] = (byte) 0x01;
        bData[2] = (byte) 0x00;
        bData[3] = (byte) 0x3F;

        bData[4] = (byte) 0x01;

        bData[5] = bData[1];
        return bccCheck(bData);
    }

    /**
     * Called by packet_cv_status_data. It returns 0x08 when the left prism p or r is nonzero and
     * 0x10 for the right, reading the far set in far mode and the near set otherwise, and 0 when
     * all four values are zero.
     */
    byte getPrismStatus(YJDeviceCVStatusModel yjDeviceCVStatusModel, YJDeviceCVDataModel yjDeviceCVDataModel) {
        if (yjDeviceCVStatusModel.far_near_status == YJ_CV_FAR_MODE) {
            byte status = 0;
            if (yjDeviceCVDataModel.getFarData().prism_left_p != 0 || yjDeviceCVDataModel.getFarData().prism_left_r != 0) {
                status = (byte) (status | 0x08);
            }
            if (yjDeviceCVDataModel.getFarData().prism_right_p != 0 || yjDeviceCVDataModel.getFarData().prism_right_r != 0) {
                status = (byte) (status | 0x10);
            }
            return status;
        } else {
            byte status = 0;
            if (yjDeviceCVDataModel.getNearData().prism_left_p != 0 || yjDeviceCVDataModel.getNearData().prism_left_r != 0) {
                status = (byte) (status | 0x08);
            }
            if (yjDeviceCVDataModel.getNearData().prism_right_p != 0 || yjDeviceCVDataModel.getNearData().prism_right_r != 0) {
                status = (byte) (status | 0x10);
            }
            return status;
        }
    }

    /**
     * Maps L_auxiliary_len to the byte-6 code; any unlisted value, such as 0 or 17 to 19, gives
     * 0x00. The left-only entries are 5, 7, 12 and 14, which give 0x03, 0x04, 0x08 and 0x0C.
     */
    private byte getLeftAuxLenCode(int len) {
        byte code = 0x00;
        switch (len) {
            case 1:
                code = 0x0A;
                break;
            case 2:
                code = 0x01;
                break;
            case 3:
                code = 0x02;
                break;
            case 5:
                code = 0x03;
                break;
            case 7:
                code = 0x04;
                break;
            case 8:
                code = 0x05;
                break;
            case 9:
                code = 0x06;
                break;
            case 10:
                code = 0x07;
                break;
            case 12:
                code = 0x08;
                break;
            case 16:
                code = 0x09;
                break;
            case 14:
                code = 0x0C;
                break;
            case 11:
                code = 0x0B;
                break;

            default:
                break;
        }
        return code;
    }

    /**
     * Maps R_auxiliary_len to the byte-5 code and shares 1, 2, 3, 8, 9, 10, 11 and 16 with the
     * left table. It uses 4, 6, 13 and 15 for codes 0x03, 0x04, 0x08 and 0x0C, and unlisted values
     * give 0x00.
     */
    private byte getRightAuxLenCode(int len) {
        byte code = 0x00;
        switch (len) {
            case 1:
                code = 0x0A;
                break;
            case 2:
                code = 0x01;
                break;
            case 3:
                code = 0x02;
                break;
            case 4:
                code = 0x03;
                break;
            case 6:
                code = 0x04;
                break;
            case 8:
                code = 0x05;
                break;
            case 9:
                code = 0x06;
                break;
            case 10:
                code = 0x07;
                break;
            case 13:
                code = 0x08;
                break;
            case 16:
                code = 0x09;
                break;
            case 15:
                code = 0x0C;
                break;
            case 11:
                code = 0x0B;
                break;

            default:
                break;
        }
        return code;
    }
}
