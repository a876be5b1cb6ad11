/*
 * Builds the start screen: a starfield tinted with the moon_accent colour behind a glass panel, a
 * Connect button that hands a callback to the AdbManager singleton, a recenter button, and text
 * views for connection status, online count and head direction. PresenceManager runs from onStart
 * to onStop and reports the online count. OrientationTracker runs from onResume to onPause, while
 * a main-thread runnable polls it every 100 ms and shows either the forward vector or a waiting
 * text. Each connection and count callback is moved onto the UI thread before it touches a view.
 */
package dev.delta.quest;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * The start: the starfield behind a glass panel with the connection, online count and head
 * orientation.
 */
public final class MainActivity extends Activity {
    /**
     * Bound to the main looper, so refresh runs on the UI thread where it may set the camera text.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reused on every tick as the output array that getForward fills.
     */
    private final float[] forward = new float[3];
    private PresenceManager presence;
    private OrientationTracker tracker;
    private TextView status, online, camera;

    private final Runnable refresh = new Runnable() { @Override public void run() {
        camera.setText(tracker.getForward(forward) ? getString(R.string.camera_vector, forward[0], forward[1], forward[2]) : getString(R.string.camera_waiting));
        // Reschedules itself; onPause removes it, so the polling only runs while the activity is
        // resumed.
        handler.postDelayed(this, 100);
    } };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        int accent = getColor(R.color.moon_accent); float dp = getResources().getDisplayMetrics().density;
        ((StarfieldView) findViewById(R.id.starfield)).setThemeAccent(accent);
        // Both sizes are given in dp and multiplied by density, so 24 dp becomes 72 px on a
        // 3.0-density screen.
        findViewById(R.id.home_page).setBackground(new GlassSurfaceDrawable(accent, 24 * dp, 2 * dp));
        status = findViewById(R.id.connection_status); online = findViewById(R.id.online_users_text); camera = findViewById(R.id.camera_vector);
        // AdbManager's callbacks arrive on a background thread.
        findViewById(R.id.connect_button).setOnClickListener(v -> AdbManager.getInstance(this).connect(new AdbManager.ConnectionCallback() {
            @Override public void onConnected() { runOnUiThread(() -> status.setText(R.string.connected)); }
            @Override public void onDisconnected(String reason) { runOnUiThread(() -> status.setText(getString(R.string.not_connected) + getString(R.string.status_separator) + reason)); }
        }));
        tracker = new OrientationTracker(this);
        findViewById(R.id.recenter_button).setOnClickListener(v -> tracker.recenter());
        presence = new PresenceManager(this, new PresenceManager.CountListener() {
            @Override public void onCountChanged(int onlineUsers) { runOnUiThread(() -> online.setText(getString(R.string.online_users_format, onlineUsers))); }
            @Override public void onError(String message) { runOnUiThread(() -> online.setText(message)); }
        });
    }

    @Override protected void onStart() { super.onStart(); presence.start(); }
    @Override protected void onStop() { presence.stop(); super.onStop(); }
    @Override protected void onResume() { super.onResume(); tracker.start(); handler.post(refresh); }
    @Override protected void onPause() { handler.removeCallbacks(refresh); tracker.stop(); super.onPause(); }
}
