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
import standin.RefractorStandIn;

/**
 * Android's part for the app tests, and what a person does on the screen: open pages, tap, answer
 * dialogs.
 */
public class AppHost {
    public final Application app;
    public final ChartDisplayStandIn display = new ChartDisplayStandIn();
    public final RefractorStandIn refractor = new RefractorStandIn();
    public MainActivity main;

    public AppHost() {
        ReflectionHelpers.setStaticField(MSDeviceManager.class, "mMSDeviceManager", null);
        ReflectionHelpers.setStaticField(ActivityPageManager.class, "mActivityPageManager", null);
        app = SdkHost.prepare();
    }

    /** Both devices were connected before, so the app connects them at start. */
    public AppHost withDevicesInHistory() {
        YJSPManager.getInstance().init(app);
        remember(2, "CM-01", ChartDisplayStandIn.ADDRESS);
        remember(1, "CV-01", RefractorStandIn.ADDRESS);
        return this;
    }

    private void remember(int type, String name, String address) {
        YJBluetoothDeviceBean bean = SdkHost.bean(name, address, type);
        bean.setContinue(false);
        YJSPManager.getInstance().setHistoryBluetoothDevice(type, bean);
    }

    public MainActivity start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SdkHost.idleFor(500);
        return main;
    }

    public void startConnected() {
        withDevicesInHistory().start();
        SdkHost.await(() -> SdkHost.isConnected(1) && SdkHost.isConnected(2));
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
