// Plain stand-in for Firebase Authentication (a sign-in service, not rebuilt): anonymous sign-in
// always succeeds with a user with a new random uid, kept as the current user from then on.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private volatile FirebaseUser currentUser;
    public static FirebaseAuth getInstance(){ return INSTANCE; }
    public FirebaseUser getCurrentUser(){ return currentUser; }
    public Task<AuthResult> signInAnonymously(){ FirebaseUser u=new FirebaseUser(UUID.randomUUID().toString()); currentUser=u; return new Task<>(new AuthResult(u),null); }
}
