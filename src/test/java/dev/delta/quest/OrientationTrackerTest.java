/*
 * Feeds rotation-vector events through Robolectric's SensorManager shadow into OrientationTracker
 * and checks the forward vector it reports, including after a recenter. The rotate helper is also
 * used by other tests.
 */
package dev.delta.quest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class OrientationTrackerTest {
    /**
     * Sends one event to every listener on the application's SensorManager, so whichever tracker
     * is started receives it.
     */
    static void rotate(Sensor sensor, float... vector) {
        SensorManager sm = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(vector).setTimestamp(1).build());
    }

    @Test public void forwardFollowsTheHeadAndRecenters() {
        SensorManager sm = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        // No rotation sensor is registered yet, so start is expected to report failure.
        assertFalse(new OrientationTracker(RuntimeEnvironment.getApplication()).start());
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR); shadowOf(sm).addSensor(sensor);
        OrientationTracker tracker = new OrientationTracker(RuntimeEnvironment.getApplication());
        assertTrue(tracker.start());
        float[] forward = new float[3];
        // Before any event there is no orientation to report.
        assertFalse(tracker.getForward(forward));
        // A y of 0.5 is sin(30°), a 60° turn about y; as the first reading, it is expected to
        // count as straight ahead, -z.
        rotate(sensor, 0, 0.5f, 0);
        assertTrue(tracker.getForward(forward));
        assertArrayEquals(new float[]{0, 0, -1}, forward, 1e-4f);
        // A further quarter turn about y (from 60 degrees to 150) turns forward from -z to -x.
        rotate(sensor, 0, (float) Math.sin(Math.toRadians(75)), 0);
        assertTrue(tracker.getForward(forward));
        assertArrayEquals(new float[]{-1, 0, 0}, forward, 1e-4f);
        // Recenter takes the current 150° pose as the new straight ahead.
        tracker.recenter();
        assertTrue(tracker.getForward(forward));
        assertArrayEquals(new float[]{0, 0, -1}, forward, 1e-4f);
        tracker.stop();
    }
}
