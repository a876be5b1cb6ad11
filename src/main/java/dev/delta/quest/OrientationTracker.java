/*
 * Turns rotation-vector sensor readings into 3×3 rotation matrices and reports which way the
 * device faces relative to a reference orientation. onSensorChanged stores the latest matrix and,
 * on the first reading, also takes it as the reference; recenter replaces the reference with the
 * current matrix; getForward combines the two. Every read and write of both matrices happens under
 * matrixLock, so a caller always sees a current/reference pair taken together. getForward returns
 * false until start has succeeded and a reading has arrived.
 */
package dev.delta.quest;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class OrientationTracker implements SensorEventListener {
    private final SensorManager sensorManager; private final Sensor rotationSensor; private final Object matrixLock=new Object();
    private float[] currentMatrix, referenceMatrix;
    /**
     * Prefers the game rotation vector, which does not use the magnetometer, and falls back to the
     * plain rotation vector when the device lacks it.
     */
    public OrientationTracker(Context context){ sensorManager=(SensorManager)context.getSystemService(Context.SENSOR_SERVICE); Sensor s=sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR); rotationSensor=s!=null?s:sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR); }
    /**
     * Returns false when neither sensor exists or registration fails.
     */
    public boolean start(){ return rotationSensor!=null && sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_FASTEST); }
    public void stop(){ sensorManager.unregisterListener(this); }
    /**
     * Before any reading arrives this clears the reference, and the next sensor event or
     * getForward call sets it again.
     */
    public void recenter(){ synchronized(matrixLock){ referenceMatrix=currentMatrix==null?null:currentMatrix.clone(); } }
    // Device's -Z axis expressed in the reference frame, normalised.
    public boolean getForward(float[] out){ synchronized(matrixLock){ if(currentMatrix==null) return false; float[] cur=currentMatrix.clone(); if(referenceMatrix==null) referenceMatrix=currentMatrix.clone(); float[] ref=referenceMatrix.clone(); float fx=-(ref[0]*cur[2]+ref[3]*cur[5]+ref[6]*cur[8]), fy=-(ref[1]*cur[2]+ref[4]*cur[5]+ref[7]*cur[8]), fz=-(ref[2]*cur[2]+ref[5]*cur[5]+ref[8]*cur[8]); float l=(float)Math.sqrt(fx*fx+fy*fy+fz*fz); if(l<1.0e-4f) return false; out[0]=fx/l; out[1]=fy/l; out[2]=fz/l; return true; } }
    /**
     * A new array is made for each event, so a matrix is never changed after it is stored; the
     * first event also becomes the reference.
     */
    @Override public void onSensorChanged(SensorEvent event){ float[] m=new float[9]; SensorManager.getRotationMatrixFromVector(m,event.values); synchronized(matrixLock){ currentMatrix=m; if(referenceMatrix==null) referenceMatrix=m.clone(); } }
    @Override public void onAccuracyChanged(Sensor sensor,int accuracy){}
}
