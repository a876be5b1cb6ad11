/*
 * Runs MainActivity through Robolectric's lifecycle after registering a rotation-vector sensor,
 * then checks the views, the online count, the camera text around sensor events and recentering,
 * and the status after a failed connect. The main looper is idled by hand so posted refreshes and
 * runOnUiThread work run. The finally block pauses, stops and destroys the activity even when an
 * assertion fails.
 */
package dev.delta.quest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test public void startShowsThePanelAndItsJobs() throws Exception {
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        // Added before setup so OrientationTracker finds a rotation sensor when onResume starts
        // it.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class)).addSensor(sensor);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity activity = controller.get();
            assertTrue(activity.findViewById(R.id.starfield) instanceof StarfieldView);
            assertTrue(activity.findViewById(R.id.home_page).getBackground() instanceof GlassSurfaceDrawable);
            TextView online = activity.findViewById(R.id.online_users_text), status = activity.findViewById(R.id.connection_status), camera = activity.findViewById(R.id.camera_vector);
            shadowOf(Looper.getMainLooper()).idle();
            // Expected to be 1, counting the activity's own presence session.
            assertEquals(activity.getString(R.string.online_users_format, 1), online.getText().toString());

            assertEquals(activity.getString(R.string.camera_waiting), camera.getText().toString());
            OrientationTrackerTest.rotate(sensor, 0, 0, 0);
            // 150 ms covers at least one 100 ms refresh tick.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
            assertTrue(camera.getText().toString(), camera.getText().toString().endsWith("0.00, -1.00"));
            OrientationTrackerTest.rotate(sensor, 0, 0.5f, 0);
            // The head has turned, and recentering is expected to bring forward back to straight
            // ahead.
            activity.findViewById(R.id.recenter_button).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
            assertTrue(camera.getText().toString(), camera.getText().toString().endsWith("0.00, -1.00"));

            // Nothing listens on the headset's ADB port here.
            activity.findViewById(R.id.connect_button).performClick();
            String notConnected = activity.getString(R.string.not_connected) + activity.getString(R.string.status_separator);
            // The failure arrives from a background thread, so this polls in real time and drains
            // the main looper for up to 20 s.
            for (long end = System.currentTimeMillis() + 20000; !status.getText().toString().startsWith(notConnected) && System.currentTimeMillis() < end; Thread.sleep(20)) shadowOf(Looper.getMainLooper()).idle();
            assertTrue(status.getText().toString(), status.getText().toString().startsWith(notConnected));
            // A reason must follow the separator.
            assertNotEquals(notConnected, status.getText().toString());
        } finally { controller.pause().stop().destroy(); }
    }
}
