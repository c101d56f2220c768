/*
 * Process-wide entry point that stores the application context and starts the library's singletons
 * in a fixed order.
 */
package com.example.cv7600library;

import android.content.Context;

public class YJLibrary {

    private static YJLibrary mYJLibrary;


    /**
     * Lazily creates the instance with double-checked locking on YJSPManager's class object.
     */
    public static YJLibrary getInstance(){
        if(mYJLibrary == null){
            synchronized (YJSPManager.class){
                if(mYJLibrary == null){
                    mYJLibrary = new YJLibrary();
                }
            }
        }
        return mYJLibrary;
    }

    private Context mContext;

    private YJLibrary(){

    }

    /**
     * 初始化库
     * @param context
     */
    public void init(Context context){

        // Settings are initialised and read before Bluetooth and the device are set up. getContext
        // returns null until init runs.
        this.mContext = context;

        YJSPManager.getInstance().init(context);
        YJSPManager.getInstance().read_setting();
        YJBluetooth.getInstance().init(context);

        YJDevice.getInstance().init(context);
    }

    public Context getContext(){
        return mContext;
    }

    /**
     * 版本号
     * @return
     */

    public String getVersion(){ return "2.1.220802";}
    public int getVerCode(){
        return 17;
    }

}
