/*
 * Builds the six-byte command packets sent to the LCD device, and every non-empty packet starts
 * with 0xAA 0xFA. packet_lcd_set turns a button number into a mode code, packet_cm_height clamps a
 * height, and packet_chart combines a chart model's type, the flags and covers of a
 * YJDeviceLCDStatusModel, and the YJSetting singleton's lcd_type, display_select and
 * chart_repeat_set. The class keeps no state of its own, so a packet depends on whatever YJSetting
 * holds at call time. Those settings must therefore be current before packet_chart is called.
 */
package com.example.cv7600library;

/**
 * 打包手机lcd数据成 协议包
 */
public class YJDeviceLCDDataPicket{

    /**
     * 按键 选择模式
     *
     * @param btn_num 按键 1 - 5
     * @return 协议
     */
    public byte[] packet_lcd_set(int btn_num){
        // Byte 4 starts at 0x24, and any btn_num outside 1 to 5 keeps it. For example, 0 or 6
        // gives AA FA 00 FF 24 FF.
        byte[] send_data = new byte[]{(byte) 0xAA, (byte) 0xFA, (byte) 0x00, (byte) 0xFF, (byte) 0x24, (byte) 0xFF};
        // Only byte 4 changes. For example, btn_num 3 gives AA FA 00 FF 21 FF.
        switch (btn_num){
            case 1:
                send_data[4] = 0x1F;
                break;
            case 2:
                send_data[4] = 0x20;
                break;
            case 3:
                send_data[4] = 0x21;
                break;
            case 4:
                send_data[4] = 0x22;
                break;
            case 5:
                send_data[4] = 0x60;
                break;
            default:
                break;
        }
        return send_data;
    }

    /**
     * chart
     *
     * @param chart          当前chart
     * @param lcdStatusModel 当前状态
     * @param repeat_set     chart 119 / 120 的参数
     * @return 协议
     */
    public byte[] packet_chart(YJDeviceLCDChartModel chart, YJDeviceLCDStatusModel lcdStatusModel, int repeat_set){
        // Both chart and lcdStatusModel are dereferenced straight away, so neither may be null.
        // All status fields are read here even though the branches for types 100 and above use
        // none of them.
        int chart_type = chart.type;
        int row_cover = lcdStatusModel.row_cover;
        int col_cover = lcdStatusModel.col_cover;
        int dot_cover = lcdStatusModel.dot_cover;
        boolean isRG = lcdStatusModel.isRG;
        boolean isBW = lcdStatusModel.isBW;
        boolean be_chart_repeat = lcdStatusModel.be_chart_repeat;
        // A non-zero global chart_repeat_set overrides the status model and turns the repeat bit
        // off for this packet.
        if(YJSetting.getInstance().chart_repeat_set != 0){
            be_chart_repeat = false;
        }
        boolean be_in_contrast_mode = lcdStatusModel.be_in_contrast_mode;

        // The packet is built as ints so flag bits can be ORed and masked without byte sign
        // extension. It is narrowed to bytes only at the return.
        int[] send_chart_data = new int[]{0xaa, 0xfa, 0x00, 0x00, 0x00, 0x00};
        // chart_type falls into one of three ranges. From 300 up, the number is computed. From 100
        // to 299, it is looked up in a table. Below 100, byte 3 is built from the covers and flags
        // and byte 4 from a chart-number table.
        if(chart_type >= 300){
            send_chart_data[3] = 0x80;
            send_chart_data[4] = 0x1B;
            // Byte 5 is the offset from 300. For example, type 305 gives AA FA 00 80 1B 05. After
            // the byte cast, only the low 8 bits of the offset are sent.
            send_chart_data[5] = chart_type - 300;
        }else if(chart_type >= 100){
            // A type in 100 to 299 that no case lists leaves bytes 3 to 5 at zero, unless the ACP
            // override below supplies a code. In this range, the covers, colour flags, repeat and
            // contrast are all ignored.
            switch (chart_type){
                case 100:
                    send_chart_data[3] = 0x80;
                    send_chart_data[4] = 0x15;
                    break;
                case 101:
                    send_chart_data[3] = 0x81;
                    send_chart_data[4] = 0x15;
                    break;
                case 102:
                    send_chart_data[3] = 0x82;
                    send_chart_data[4] = 0x16;
                    break;
                case 103:
                    send_chart_data[3] = 0x83;
                    send_chart_data[4] = 0x16;
                    break;
                case 104:
                    send_chart_data[3] = 0x84;
                    send_chart_data[4] = 0x16;
                    break;
                case 105:
                    send_chart_data[3] = 0x80;
                    send_chart_data[4] = 0x28;
                    break;
                case 106:
                    send_chart_data[3] = 0x81;
                    send_chart_data[4] = 0x28;
                    break;
                case 107:
                    send_chart_data[3] = 0x80;
                    send_chart_data[4] = 0x17;
                    break;
                case 108:
                    send_chart_data[3] = 0x82;
                    send_chart_data[4] = 0x17;
                    break;
                case 109:
                    send_chart_data[3] = 0x80;
                    send_chart_data[4] = 0x29;
                    break;
                case 110:
                    send_chart_data[3] = 0x80;
                    send_chart_data[4] = 0x1D;
                    break;
                case 111:
                    send_chart_data[3] = 0x81;
                    send_chart_data[4] = 0x27;
                    break;
                case 112:
                    send_chart_data[3] = 0x81;
                    send_chart_data[4] = 0x19;
                    break;
                case 113:
                    send_chart_data[3] = 0x80;
                    send_chart_data[4] = 0x19;
                    break;
                case 114:
                    send_chart_data[3] = 0x83;
                    send_chart_data[4] = 0x19;
                    break;
                case 115:
                    send_chart_data[3] = 0x00;
                    send_chart_data[4] = 0x13;
                    break;
                case 116:
                    send_chart_data[3] = 0x01;
                    send_chart_data[4] = 0x13;
                    break;
                case 117:
                    send_chart_data[3] = 0x00;
                    send_chart_data[4] = 0x2F;
                    break;
                case 118:
                    send_chart_data[3] = 0x80;
                    send_chart_data[4] = 0x14;
                    break;
                case 119:
                    send_chart_data[3] = 0x80;
                    send_chart_data[4] = 0x26;
                    // Only types 119 and 120 carry the caller's repeat_set, in byte 5. Only its
                    // low 8 bits survive the final cast.
                    send_chart_data[5] = repeat_set;
                    break;
                case 120:
                    send_chart_data[3] = 0x81;
                    send_chart_data[4] = 0x26;
                    send_chart_data[5] = repeat_set;
                    break;
                case 121:
                    send_chart_data[3] = 0x80;
                    send_chart_data[4] = 0x1A;
                    break;
                case 122:
                    // This is the only case that writes byte 2.
                    send_chart_data[2] = 0xFF;
                    send_chart_data[3] = 0x00;
                    send_chart_data[4] = 0xFF;
                    break;
                case 123:
                    send_chart_data[3] = 0x80;
                    send_chart_data[4] = 0x2D;
                    break;
                case 124:
                    send_chart_data[3] = 0x81;
                    send_chart_data[4] = 0x2D;
                    break;
                case 125:
                    send_chart_data[3] = 0x00;
                    send_chart_data[4] = 0x1C;
                    break;
                case 126:
                    send_chart_data[3] = 0x00;
                    send_chart_data[4] = 0x18;
                    break;
                case 127:
                    send_chart_data[3] = 0x80;
                    send_chart_data[4] = 0x2E;
                case 128:
                    send_chart_data[3] = 0x80;
                    send_chart_data[4] = 0x2E;
            }
            // The override applies only to the ACP_1500 and ACP_1600 device types, and only bytes
            // 3 and 4 are replaced. Type 122 with chart type C therefore keeps byte 2 from the
            // base table: AA FA FF 00 1C 00.
            if(YJSetting.getInstance().lcd_type == YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_ACP_1500 || YJSetting.getInstance().lcd_type == YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_ACP_1600){
                if(YJSetting.getInstance().display_select == YJDeviceLCDDef.YJ_LCD_CHART_TYPE_C){
                    // With chart type C, every override clears byte 3 to 0x00. Types this switch
                    // does not list keep their base-table codes.
                    switch (chart_type){
                        case 100:
                            send_chart_data[3] = 0x00;
                            send_chart_data[4] = 0x14;
                            break;
                        case 101:
                            send_chart_data[3] = 0x00;
                            send_chart_data[4] = 0x13;
                            break;
                        case 103:
                            send_chart_data[3] = 0x00;
                            send_chart_data[4] = 0x12;
                            break;
                        case 104:
                            send_chart_data[3] = 0x00;
                            send_chart_data[4] = 0x1D;
                            break;
                        case 108:
                            send_chart_data[3] = 0x00;
                            send_chart_data[4] = 0x18;
                            break;
                        case 109:
                            send_chart_data[3] = 0x00;
                            send_chart_data[4] = 0x16;
                            break;
                        case 113:
                            send_chart_data[3] = 0x00;
                            send_chart_data[4] = 0x1B;
                            break;
                        case 115:
                            send_chart_data[3] = 0x00;
                            send_chart_data[4] = 0x1A;
                            break;
                        case 117:
                            send_chart_data[3] = 0x00;
                            send_chart_data[4] = 0x19;
                            break;
                        case 118:
                            send_chart_data[3] = 0x00;
                            send_chart_data[4] = 0x17;
                            break;
                        case 121:
                            send_chart_data[3] = 0x00;
                            send_chart_data[4] = 0x15;
                            break;
                        case 122:
                            send_chart_data[3] = 0x00;
                            send_chart_data[4] = 0x1C;
                            break;


                    }
                }else if(YJSetting.getInstance().display_select == YJDeviceLCDDef.YJ_LCD_CHART_TYPE_B){
                    // Types 145, 146, 148 and 149 have no entry in the base table, so they get a
                    // non-zero code only through this chart type B table.
                    switch (chart_type){
                        case 101:
                            send_chart_data[3] = 0x80;
                            send_chart_data[4] = 0x1D;
                            break;
                        case 103:
                            send_chart_data[3] = 0x80;
                            send_chart_data[4] = 0x1C;
                            break;

                        case 113:
                            send_chart_data[3] = 0x80;
                            send_chart_data[4] = 0x1A;
                            break;
                        case 115:
                            send_chart_data[3] = 0x80;
                            send_chart_data[4] = 0x14;
                            break;
                        case 117:
                            send_chart_data[3] = 0x80;
                            send_chart_data[4] = 0x13;
                            break;
                        case 118:
                            send_chart_data[3] = 0x80;
                            send_chart_data[4] = 0x15;
                            break;
                        case 121:
                            send_chart_data[3] = 0x80;
                            send_chart_data[4] = 0x17;
                            break;
                        case 145:
                            send_chart_data[3] = 0x80;
                            send_chart_data[4] = 0x16;
                            break;
                        case 146:
                            send_chart_data[3] = 0x80;
                            send_chart_data[4] = 0x19;
                            break;
                        case 148:
                            send_chart_data[3] = 0x80;
                            send_chart_data[4] = 0x18;
                            break;
                        case 149:
                            send_chart_data[3] = 0x80;
                            send_chart_data[4] = 0x1B;
                            break;
                    }
                }

                // On ACP_1500 and ACP_1600, types 127 and 128 produce a zero-length array rather
                // than a packet. Callers must check the length before sending.
                if(chart_type == 127){
                    return new byte[0];
                }
                if(chart_type == 128){
                    return new byte[0];
                }
            }
        }else{
            // The cover mode in the high nibble of byte 3 depends on which covers are set. Column
            // only gives 0x30 plus the column, row only gives 0x20 plus the row, and both give
            // 0x10 plus dot_cover. With neither set, byte 3 and byte 5 both stay 0. For example,
            // row 0 and column 3 give byte 3 0x30 and byte 5 3.
            if(row_cover == 0 && col_cover != 0){
                send_chart_data[3] = 0x30;
                send_chart_data[5] = col_cover;
            }else if(row_cover != 0 && col_cover == 0){
                send_chart_data[3] = 0x20;
                send_chart_data[5] = row_cover;
            }else if(row_cover != 0 && col_cover != 0){
                send_chart_data[3] = 0x10;
                send_chart_data[5] = dot_cover;
            }

            // The colour bits are ORed on after the cover mode, so they combine with it. For
            // example, row 2, column 4, dot 7 with both BW and RG set gives 0x10 | 0x80 | 0x40 =
            // 0xD0, with byte 5 = 7.
            if(isBW){
                // 黑白
                send_chart_data[3] = send_chart_data[3] | 0x80;
            }
            if(isRG){
                // 红绿
                send_chart_data[3] = send_chart_data[3] | 0x40;
            }
            // 重复
            if(be_chart_repeat && (YJSetting.getInstance().lcd_type == YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_CM_1900P || YJSetting.getInstance().lcd_type == YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_CM_1900C)){
                // The repeat bits share the low nibble. For example, a dot cover gives 0x10 | 0x05
                // = 0x15. They are set only when repeat survived the chart_repeat_set check and
                // the device is CM_1900P or CM_1900C.
                send_chart_data[3] = send_chart_data[3] | 0x05;
            }
            // ACP-1600 使用单独的表格编号
            if(YJSetting.getInstance().lcd_type == YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_ACP_1600){
                // Types 1 to 18 map to the ACP_1600 chart numbers. Any other type below 100 is
                // sent unchanged. For example, type 4 gives 0x04 and type 1 gives 0x10.
                switch (chart_type){
                    case 1:
                        send_chart_data[4] = 0x10;
                        break;
                    case 2:
                        send_chart_data[4] = 0x11;
                        break;
                    case 3:
                        send_chart_data[4] = 0x0D;
                        break;
                    case 4:
                        send_chart_data[4] = 0x04;
                        break;
                    case 5:
                        send_chart_data[4] = 0x05;
                        break;
                    case 6:
                        send_chart_data[4] = 0x0E;
                        break;
                    case 7:
                        send_chart_data[4] = 0x0F;
                        break;
                    case 8:
                        send_chart_data[4] = 0x06;
                        break;
                    case 9:
                        send_chart_data[4] = 0x07;
                        break;
                    case 10:
                        send_chart_data[4] = 0x08;
                        break;
                    case 11:
                        send_chart_data[4] = 0x09;
                        break;
                    case 12:
                        send_chart_data[4] = 0x0A;
                        break;
                    case 13:
                        send_chart_data[4] = 0x0B;
                        break;
                    case 14:
                        send_chart_data[4] = 0x0C;
                        break;
                    case 15:
                        send_chart_data[4] = 0x00;
                        break;
                    case 16:
                        send_chart_data[4] = 0x01;
                        break;
                    case 17:
                        send_chart_data[4] = 0x02;
                        break;
                    case 18:
                        send_chart_data[4] = 0x03;
                        break;
                    default:
                        send_chart_data[4] = chart_type;
                        break;
                }
            }else{
                // Every other device type uses this table for 1 to 19, and passes any other value
                // through unchanged. For example, type 1 gives 0x0B and type 50 gives 0x32.
                switch (chart_type){
                    case 1:
                        send_chart_data[4] = 0x0B;
                        break;
                    case 2:
                        send_chart_data[4] = 0x0C;
                        break;
                    case 3:
                        send_chart_data[4] = 0x0D;
                        break;
                    case 4:
                        send_chart_data[4] = 0x0E;
                        break;
                    case 5:
                        send_chart_data[4] = 0x0F;
                        break;
                    case 6:
                        send_chart_data[4] = 0x10;
                        break;
                    case 7:
                        send_chart_data[4] = 0x11;
                        break;
                    case 8:
                        send_chart_data[4] = 0x06;
                        break;
                    case 9:
                        send_chart_data[4] = 0x07;
                        break;
                    case 10:
                        send_chart_data[4] = 0x08;
                        break;
                    case 11:
                        send_chart_data[4] = 0x09;
                        break;
                    case 12:
                        send_chart_data[4] = 0x0A;
                        break;
                    case 13:
                        send_chart_data[4] = 0x00;
                        break;
                    case 14:
                        send_chart_data[4] = 0x01;
                        break;
                    case 15:
                        send_chart_data[4] = 0x02;
                        break;
                    case 16:
                        send_chart_data[4] = 0x03;
                        break;
                    case 17:
                        send_chart_data[4] = 0x04;
                        break;
                    case 18:
                        send_chart_data[4] = 0x05;
                        break;
                    case 19:
                        send_chart_data[4] = 0x12;
                        break;
                    default:
                        send_chart_data[4] = chart_type;
                        break;
                }
            }
            // 对比模式
            if(be_in_contrast_mode){
                // Bit 7 of byte 4 marks contrast mode. It is set here, or masked off in the else
                // branch, so the chart number only ever occupies the low seven bits. For example,
                // type 13 on a non-ACP_1600 device gives 0x00, or 0x80 in contrast mode.
                send_chart_data[4] = send_chart_data[4] | 0x80;
            }else{
                send_chart_data[4] = send_chart_data[4] & 0x7F;
            }
        }

        // Each int is narrowed to its low 8 bits. 0xAA becomes the Java byte -86, which still goes
        // on the wire as 0xAA.
        return new byte[]{(byte) send_chart_data[0], (byte) send_chart_data[1], (byte) send_chart_data[2], (byte) send_chart_data[3], (byte) send_chart_data[4], (byte) send_chart_data[5]};
    }

    /**
     * 设置设备的CM 高度
     *
     * @param height cm，限制在 0 - 60
     */
    public byte[] packet_cm_height(int height){
        // Heights below zero become 0, and heights above 60 become 60 in the return line. For
        // example, -5 gives 0, 75 gives 60, and 42 gives AA FA EE 2A 00 FF.
        if(height < 0){
            height = 0;
        }
        return new byte[]{(byte) 0xaa, (byte) 0xfa, (byte) 0xee, (byte) (height > 60 ? 60 : height), (byte) 0x00, (byte) 0xff};
    }
}
