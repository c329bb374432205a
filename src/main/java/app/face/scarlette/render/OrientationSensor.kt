/*
 * Listens to the device's default gravity sensor and keeps its latest reading in gravity, a vector
 * that starts at (0, 0, 1). start must run with a context before readings arrive. It stores the
 * sensor service and sensor in the public fields and registers this listener at UI delay.
 */
package app.face.scarlette.render

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.text.render.Vec3f

class OrientationSensor : SensorEventListener {
    @JvmField var sensorManager: SensorManager? = null
    @JvmField var sensor: Sensor? = null
    private val tag: String = OrientationSensor::class.java.simpleName
    val gravity = Vec3f(0f, 0f, 1f)
    fun start(context: Context) {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensor = if (sensorManager != null) sensorManager!!.getDefaultSensor(Sensor.TYPE_GRAVITY) else null
        if (sensorManager != null) {
            sensorManager!!.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_GRAVITY) {
            // The indexed assignment calls Vec3f's set operator with the three axis values, which
            // overwrites gravity in place.
            gravity[event.values[0], event.values[1]] = event.values[2]
            val msg = "TYPE_GRAVITY = (" + event.values[0] + "," + event.values[1] + "," + event.values[2] + ")"
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
}
