/*
 * Checks that two PresenceManager sessions in one process are counted together: 2 after both
 * start, 1 once the second stops. The assertions follow start and stop directly, without waiting.
 */
package dev.delta.quest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PresenceManagerTest {
    @Test public void countsEachOnlineSession() {
        int[] count = {-1};
        PresenceManager first = new PresenceManager(RuntimeEnvironment.getApplication(), new PresenceManager.CountListener() {
            @Override public void onCountChanged(int onlineUsers) { count[0] = onlineUsers; }
            @Override public void onError(String message) { fail(message); }
        });
        // With a null listener, only the first session's count is observed.
        PresenceManager second = new PresenceManager(RuntimeEnvironment.getApplication(), null);
        first.start(); second.start();
        assertEquals(2, count[0]);
        second.stop();
        assertEquals(1, count[0]);
        first.stop();
    }
}
