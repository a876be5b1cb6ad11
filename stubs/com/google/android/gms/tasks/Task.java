// Stand-in for Google Play services' Task (not served here): an already complete task, with a
// result or an exception, that calls the matching listener as it is added.
package com.google.android.gms.tasks;

public final class Task<T> {
    private final T result; private final Exception exception;
    public Task(T result, Exception exception){ this.result=result; this.exception=exception; }
    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> l){ if(exception==null) l.onSuccess(result); return this; }
    public Task<T> addOnFailureListener(OnFailureListener l){ if(exception!=null) l.onFailure(exception); return this; }
}
