// Plain stand-in for Firebase Authentication's user (a sign-in service, not rebuilt).
package com.google.firebase.auth;

public final class FirebaseUser {
    private final String uid;
    FirebaseUser(String uid){ this.uid=uid; }
    public String getUid(){ return uid; }
}
