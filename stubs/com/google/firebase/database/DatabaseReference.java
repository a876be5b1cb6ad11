// Part of the in-memory Realtime Database replacement (see FirebaseDatabase): a path in the tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

public final class DatabaseReference {
    private final FirebaseDatabase database; private final String path;
    DatabaseReference(FirebaseDatabase database, String path){ this.database=database; this.path=path; }
    public DatabaseReference child(String name){ return new DatabaseReference(database, path + "/" + name); }
    /**
     * Already complete here, whereas Firebase completes this task only after the server commits
     * the write.
     */
    public Task<Void> setValue(Object value){ database.write(path, value); return new Task<>(null, null); }
    public Task<Void> removeValue(){ return setValue(null); }
    public ValueEventListener addValueEventListener(ValueEventListener l){ database.listen(path, l); return l; }
    public void removeEventListener(ValueEventListener l){ database.unlisten(path, l); }
    public OnDisconnect onDisconnect(){ return new OnDisconnect(database, path); }
}
