package com.dorrera.cv7600sdkcut;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.example.cv7600library.SdkHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

import standin.ChartDisplayStandIn;

/**
 * Starts the app in Robolectric, Android's host here: Bluetooth and location on, permissions held,
 * the chart display stand-in in range. Writes a picture of each top page to target/.
 * Run: mvn -B test -Dtest=AppStartRunner
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartRunner {

    @Test
    public void start() throws IOException {
        SdkHost.prepare();
        new ChartDisplayStandIn();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SdkHost.idleFor(500);
        picture(main, "target/start-control.png");
        main.findViewById(R.id.main_tab_setting).performClick();
        SdkHost.idle();
        picture(main, "target/start-setting.png");
    }

    static void picture(Activity activity, String file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
