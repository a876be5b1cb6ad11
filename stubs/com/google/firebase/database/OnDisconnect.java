// Part of the in-memory Realtime Database replacement (see FirebaseDatabase): the write kept for a
// lost connection, which never drops here.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

public final class OnDisconnect {
    private final FirebaseDatabase database; private final String path;
    OnDisconnect(FirebaseDatabase database, String path){ this.database=database; this.path=path; }
    public Task<Void> setValue(Object value){ database.keepOnDisconnect(path, value); return new Task<>(null, null); }
}
