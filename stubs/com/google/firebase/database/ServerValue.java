// Part of the in-memory Realtime Database replacement (see FirebaseDatabase): a placeholder that a
// write turns into its time in milliseconds.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public final class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
