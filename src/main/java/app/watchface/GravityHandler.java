/*
 * Turns gravity sensor readings into a smoothed unit gravity vector, roll and pitch angles in
 * degrees, and a rotation matrix that renderers can read. start looks up the gravity sensor and
 * registers this listener, and setListening later registers or unregisters it; setListening uses
 * the manager and sensor that start stored, so start has to run first. onSensorChanged updates
 * gravity and the two angles on each reading, and applyRotation rotates a caller-supplied 4x4
 * matrix by those angles into rotationMatrix.
 */
package app.watchface;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.util.Log;

import app.di.root.WatchFaceUtils;
import app.text.render.Vec3f;

/**
 * Handles the sensor and provides rotation for any renderer that needs it
 */
public class GravityHandler implements SensorEventListener {

    /**
     * Starts as the unit z vector, so the first readings are blended into it rather than replacing
     * it.
     */
    public Vec3f gravity = new Vec3f(0,0,1);
    public double rollDegrees = 0;
    public double pitchDegrees = 0;
    /**
     * When false, start and setListening return at once and no sensor is ever registered.
     */
    public boolean enabled = true;
    /**
     * Stays the identity matrix until applyRotation overwrites it.
     */
    public float[] rotationMatrix = new float[]{
            1, 0, 0, 0,
            0, 1, 0, 0,
            0, 0, 1, 0,
            0, 0, 0, 1};

    public void start(Context context) {
        if (!enabled) return;
        mSensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        mGravitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        if (mGravitySensor != null) {
            mSensorManager.registerListener(this, mGravitySensor, SensorManager.SENSOR_DELAY_UI);
        } else {
            Log.e("GravityDataHandler","Failed to get gravity sensor!");
        }
    }

    /**
     * Does nothing when start found no gravity sensor.
     */
    public void setListening(boolean listening) {
        if (!enabled) return;
        if (listening) {
            if (mGravitySensor != null) {
                mSensorManager.registerListener(this, mGravitySensor, SensorManager.SENSOR_DELAY_UI);
            }
        } else {
            if (mGravitySensor != null) {
                mSensorManager.unregisterListener(this, mGravitySensor);
            }
        }
    }

    public SensorManager mSensorManager;
    public Sensor mGravitySensor;

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
            // Apply low pass filter to reduce sensor jitter
            final float alpha = .3f;
            // Example: a stored x of 0 and a reading of 1 give 0*0.7 + 1*0.3 = 0.3.
            gravity.x = gravity.x * (1f - alpha) + event.values[0] * alpha;
            gravity.y = gravity.y * (1f - alpha) + event.values[1] * alpha;
            gravity.z = gravity.z * (1f - alpha) + event.values[2] * alpha;
            float lenSquared = gravity.x * gravity.x + gravity.y * gravity.y + gravity.z * gravity.z;
            // Normalize gravity vector
            float invLen = 1.0f / (float)Math.sqrt(lenSquared);
            gravity.x *= invLen;
            gravity.y *= invLen;
            gravity.z *= invLen;

            final double rad2deg = 180 / Math.PI;

            // Roll is the angle of gravity in the x-z plane, e.g. x = z ≈ 0.707 gives atan2 = 45
            // degrees.
            rollDegrees = rad2deg * Math.atan2(gravity.x, gravity.z);
            double horizontalGravityMagnitude = Math.sqrt(gravity.x * gravity.x + gravity.z * gravity.z);
            // Pitch is the tilt of gravity toward y, measured against its length in the x-z plane.
            pitchDegrees = rad2deg * Math.atan2(gravity.y, horizontalGravityMagnitude);

            rollDegrees = WatchFaceUtils.clampDouble(rollDegrees, -80f, 80f);
            pitchDegrees = WatchFaceUtils.clampDouble(pitchDegrees, -80f, 80f);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        String msg = "onAccuracyChanged: sensor = " + sensor.toString() + ", accuracy = " + accuracy;
    }

    public void applyRotation(float[] mMVPMatrix) {
        final float rollFactor = 1f;
        final float pitchFactor = 1f;
        // Writes the narrower range -10..60 back into pitchDegrees, so the field changes on every
        // call.
        pitchDegrees = WatchFaceUtils.clampDouble(pitchDegrees, -10, 60);
        float pitchF = (float)pitchDegrees * pitchFactor;
        float rollF = (float)rollDegrees * rollFactor;
        System.arraycopy(mMVPMatrix, 0, rotationMatrix, 0, 16);
        // rotateM post-multiplies in place, so the copy becomes input × pitch about x × roll about
        // y.
        Matrix.rotateM(rotationMatrix, 0, pitchF, 1f, 0, 0);
        Matrix.rotateM(rotationMatrix, 0, rollF, 0, 1f, 0);
    }
}
