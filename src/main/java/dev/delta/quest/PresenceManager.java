/*
 * Publishes this app session's online state under presence/<uid>/<sessionId> in a Firebase
 * Realtime Database and reports how many sessions across all users are online. start() makes sure
 * a Firebase user exists, signing in anonymously if needed, and then attachAuthenticatedPresence
 * hooks up a counter over the whole presence tree plus a watcher on .info/connected. Whenever the
 * client is connected, the watcher first registers a server-side offline write for disconnects and
 * only after that succeeds marks the session online. stop() deletes the session node, detaches
 * both listeners and resets the flags so start() can run again. Every state change is synchronized
 * on the instance.
 */
package dev.delta.quest;

import android.content.Context;
import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class PresenceManager {
    public interface CountListener {
        void onCountChanged(int onlineUsers);

        void onError(String message);
    }

    private static final String TAG = "MoonlitPresence";
    private static final String DATABASE_URL = "https://presence-db.example";

    /**
     * Random per instance, so two managers signed in as the same uid write separate child nodes
     * and are counted as two sessions.
     */
    private final String sessionId = UUID.randomUUID().toString();
    private final FirebaseAuth auth = FirebaseAuth.getInstance();
    private final FirebaseDatabase database = FirebaseDatabase.getInstance(DATABASE_URL);
    private final DatabaseReference presenceRoot = database.getReference("presence");
    private final CountListener countListener;

    private DatabaseReference sessionRef;
    private ValueEventListener connectedListener;
    private ValueEventListener countValueListener;
    /**
     * Checked by each asynchronous step, so a stop() that lands before sign-in or a connection
     * callback finishes keeps that step from attaching or writing.
     */
    private boolean started;
    private boolean countListenerAttached;

    public PresenceManager(Context context, CountListener countListener) {
        this.countListener = countListener;
    }

    public synchronized void start() {
        if (started) return;
        started = true;

        if (auth.getCurrentUser() != null) {
            attachAuthenticatedPresence(auth.getCurrentUser().getUid());
            return;
        }

        // Sign-in completes later on a callback, so start() returns before any listener exists; a
        // failure or null user only reaches onError and leaves started true.
        auth.signInAnonymously()
                .addOnSuccessListener(result -> {
                    if (result.getUser() != null) {
                        attachAuthenticatedPresence(result.getUser().getUid());
                    } else {
                        reportError("Anonymous Firebase sign-in returned no user");
                    }
                })
                .addOnFailureListener(error -> reportError("Anonymous Firebase sign-in failed: " + error.getMessage()));
    }

    private synchronized void attachAuthenticatedPresence(String uid) {
        if (!started) return;
        attachCountListener();
        attachSession(uid);
    }

    private synchronized void attachCountListener() {
        // Guards against a second listener, which would double every count callback.
        if (countListenerAttached) return;
        countListenerAttached = true;
        countValueListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Layout is presence/<uid>/<sessionId>/state; count every online session.
                int count = 0;
                // For example, presence {u1: {s1: online, s2: offline}, u2: {s3: online}} gives 2;
                // a session with no state child reads as null and is skipped.
                for (DataSnapshot userSnapshot : snapshot.getChildren()) {
                    for (DataSnapshot sessionSnapshot : userSnapshot.getChildren()) {
                        String state = sessionSnapshot.child("state").getValue(String.class);
                        if ("online".equals(state)) count++;
                    }
                }
                // Fires on any change under presence, including lastChanged rewrites, so the same
                // count can be delivered repeatedly.
                if (countListener != null) countListener.onCountChanged(count);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                reportError("Firebase counter read failed: " + error.getCode() + " - " + error.getMessage());
            }
        };
        presenceRoot.addValueEventListener(countValueListener);
    }

    private synchronized void attachSession(String uid) {
        // A second sign-in callback (start, stop, start while signing in) finds the session attached.
        if (!started || sessionRef != null) return;
        // A non-null sessionRef marks the session as attached; stop() nulls it, which the
        // callbacks below check.
        sessionRef = presenceRoot.child(uid).child(sessionId);

        connectedListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Boolean connected = snapshot.getValue(Boolean.class);
                // A false value means the client just lost its connection, and the server-side
                // disconnect write already covers that case.
                if (!Boolean.TRUE.equals(connected) || sessionRef == null) return;

                Map<String, Object> offline = new HashMap<>();
                offline.put("state", "offline");
                offline.put("lastChanged", ServerValue.TIMESTAMP);

                Map<String, Object> online = new HashMap<>();
                online.put("state", "online");
                online.put("lastChanged", ServerValue.TIMESTAMP);

                // The disconnect write is registered before online is set, so a drop in between
                // cannot leave the node stuck online; the success callback rechecks state because
                // stop() may have run meanwhile.
                sessionRef.onDisconnect().setValue(offline).addOnSuccessListener(ignored -> {
                    if (started && sessionRef != null) sessionRef.setValue(online);
                });
            }

            @Override
            public void onCancelled(DatabaseError error) {
                reportError("Firebase presence connection failed: " + error.getCode() + " - " + error.getMessage());
            }
        };
        database.getReference(".info/connected").addValueEventListener(connectedListener);
    }

    public synchronized void stop() {
        started = false;
        // Deletes the node outright instead of writing offline, so the counter simply stops seeing
        // this session.
        if (sessionRef != null) sessionRef.removeValue();
        sessionRef = null;
        if (connectedListener != null) {
            database.getReference(".info/connected").removeEventListener(connectedListener);
        }
        if (countValueListener != null) {
            presenceRoot.removeEventListener(countValueListener);
        }
        connectedListener = null;
        countValueListener = null;
        // Cleared so the next start() attaches a fresh counter.
        countListenerAttached = false;
    }

    private void reportError(String message) {
        Log.w(TAG, message);
        if (countListener != null) countListener.onError(message);
    }
}
