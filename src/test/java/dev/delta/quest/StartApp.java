/*
 * Launches the screen in Robolectric against an AdbDaemon on port 5555, pairs AdbManager with it
 * before the activity exists, then clicks Connect, feeds two sensor readings and lets the main
 * looper run for about a second. The drawn decor view is saved as target/screen.png, and the text
 * of each TextView is printed depth first. The configuration gives a 960×540 dp landscape screen.
 */
package dev.delta.quest;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import headset.AdbDaemon;

import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSensor;

/**
 * The start, not a test (the test command leaves it out): launches MainActivity in Robolectric as
 * Android does, with the headset stand-in on 127.0.0.1:5555, taps Connect, then writes the screen
 * to target/screen.png and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public class StartApp {
    @Test public void start() throws Exception {
        // Only the ADB port is fixed: Connect on the screen passes no port, so the daemon has to
        // listen where AdbManager connects by default.
        int pairingPort; try (ServerSocket s = new ServerSocket(0)) { pairingPort = s.getLocalPort(); }
        try (AdbDaemon headset = new AdbDaemon(5555, pairingPort, "123456")) {
            // Paired once with the six-digit code, as on the headset's wireless debugging screen.
            CompletableFuture<String> paired = new CompletableFuture<>();
            AdbManager.getInstance(RuntimeEnvironment.getApplication()).connect(new AdbManager.ConnectionCallback() {
                @Override public void onConnected() { paired.complete("paired"); }
                @Override public void onDisconnected(String r) { paired.complete(r); }
            }, 5555, pairingPort, "123456");
            // Waits up to 20 s and prints "paired" or the failure reason, then carries on either
            // way.
            System.out.println("Headset: " + paired.get(20, TimeUnit.SECONDS));
            Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class)).addSensor(sensor);
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            View root = controller.get().getWindow().getDecorView();
            controller.get().findViewById(R.id.connect_button).performClick();
            // The first reading gives straight ahead; the second, after the looper runs, turns the
            // head slightly so the shown vector moves.
            OrientationTrackerTest.rotate(sensor, 0, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            OrientationTrackerTest.rotate(sensor, 0.05f, 0.2f, 0);
            // Twenty rounds of 50 ms looper time with 20 ms real sleeps let the background ADB
            // callback land and the 100 ms refresh repeat.
            for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20); }
            Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screen));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) { screen.compress(Bitmap.CompressFormat.PNG, 100, out); }
            print(root);
            controller.pause().stop().destroy();
            AdbManager.getInstance(RuntimeEnvironment.getApplication()).disconnect();
        }
    }

    /**
     * Walks the view tree depth first in child order; buttons are TextViews, so their labels are
     * printed too.
     */
    private static void print(View v) {
        if (v instanceof TextView) System.out.println("Screen: " + ((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }
}
