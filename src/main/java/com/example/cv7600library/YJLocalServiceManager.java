/*
 * Static helpers that report whether location and Bluetooth are switched on, and that open the
 * matching system settings screens.
 */
package com.example.cv7600library;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

public class YJLocalServiceManager {


    /**
     * 返回定位服务是否开启
     * @param context
     * @return
     */
    public static boolean isLocationServiceOpen(Context context){

        // From KitKat on, location counts as on when LOCATION_MODE is anything but off, and a
        // missing setting counts as off. Older releases count it as on when the allowed-providers
        // string is non-empty.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(),Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * 返回蓝牙服务是否打开
     * @return
     */
    public static boolean isBluetoothServiceOpen(){
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // A device without a Bluetooth adapter reports false.
        if(mBluetoothAdapter == null){
            return false;
        }
        else{
            if(mBluetoothAdapter.isEnabled()){
                return true;
            }
            else{
                return false;
            }
        }
    }

    //****************************定位服务设置*******************//
    /**
     * 跳转到定位服务设置界面
     * @param context
     */
    public static void toLocationServicePage(Context context){
        //进入到设置定位服务界面
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The intent carries no new-task flag, so the context passed in should be an Activity.
        context.startActivity(intent);
    }

    //****************************蓝牙服务设置*******************//

    /**
     * 跳转到蓝牙服务设置界面
     * @param context
     */
    public static void toBluetoothServicePage(Context context){
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        // The same Activity-context requirement applies when opening the Bluetooth settings
        // screen.
        context.startActivity(intent);
    }

}
