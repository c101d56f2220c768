package com.dorrera.cv7600sdkcut;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.example.cv7600library.SdkHost;
import com.example.cv7600library.YJBluetoothDeviceBean;
import com.example.cv7600library.YJSPManager;
import com.example.my_control_pannel.model.device.MSDeviceManager;
import com.example.my_control_pannel.ui.ActivityPageManager;
import com.example.my_control_pannel.ui.util.viewpage.ViewPagerSubPage;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import standin.ChartDisplayStandIn;

/**
 * Android's part for the app tests, and what a person does on the screen: open pages, tap, answer
 * dialogs.
 */
public class AppHost {
    public final Application app;
    public final ChartDisplayStandIn display = new ChartDisplayStandIn();
    public MainActivity main;

    public AppHost() {
        ReflectionHelpers.setStaticField(MSDeviceManager.class, "mMSDeviceManager", null);
        ReflectionHelpers.setStaticField(ActivityPageManager.class, "mActivityPageManager", null);
        app = SdkHost.prepare();
    }

    public MainActivity start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SdkHost.idleFor(500);
        return main;
    }

    /**
     * The chart display was connected before, as a user with one display has it: the app connects
     * it at start.
     */
    public void startConnected() {
        YJSPManager.getInstance().init(app);
        YJBluetoothDeviceBean bean = SdkHost.bean("CM-01", ChartDisplayStandIn.ADDRESS, 2);
        bean.setContinue(false);
        YJSPManager.getInstance().setHistoryBluetoothDevice(2, bean);
        start();
        SdkHost.await(() -> SdkHost.isConnected(2));
        // the start's reset packets leave first
        SdkHost.sleep(800);
        SdkHost.idleFor(500);
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewPagerSubPage> T page(int index) {
        return (T) ((List<ViewPagerSubPage>) ReflectionHelpers.getField(main, "pages")).get(index);
    }

    /** Lets animations run to their end and draws a frame, as the screen would. */
    public void settle() {
        SdkHost.idleFor(1000);
        main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        SdkHost.idle();
    }

    public void tap(View view) {
        view.performClick();
        SdkHost.idle();
    }

    /** The dialog on screen: its title, then its confirm or cancel button. */
    public String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.title_text)).getText().toString();
    }

    public void answerDialog(boolean confirm) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(confirm ? R.id.confirm_button : R.id.cancel_button));
    }
}
