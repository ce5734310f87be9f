package oops.framework;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects a view's touches and keys as they come, hands them over once a frame, and keeps the
 * latest accelerometer reading.
 */
public class Input implements View.OnTouchListener, View.OnKeyListener, SensorEventListener {

	/** type is the MotionEvent action: 0 down, 1 up (the finger lifting), 2 move; x, y in the view's pixels. */
	public static class TouchEvent {
		public int type;
		public int x, y;
	}

	/** type is the KeyEvent action: 0 down, 1 up. */
	public static class KeyEvent {
		public int type;
		public int keyCode;
	}

	private final List<TouchEvent> touchBuffer = new ArrayList<TouchEvent>();
	private final List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
	private final List<KeyEvent> keyBuffer = new ArrayList<KeyEvent>();
	private final List<KeyEvent> keyEvents = new ArrayList<KeyEvent>();
	private float accelX, accelY;

	public Input(View view, SensorManager sensorManager) {
		view.setOnTouchListener(this);
		view.setOnKeyListener(this);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}

	public boolean onTouch(View v, MotionEvent event) {
		TouchEvent touchEvent = new TouchEvent();
		touchEvent.type = event.getActionMasked();
		touchEvent.x = (int)event.getX(event.getActionIndex());
		touchEvent.y = (int)event.getY(event.getActionIndex());
		synchronized(this) {
			touchBuffer.add(touchEvent);
		}
		return true;
	}

	public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
		KeyEvent keyEvent = new KeyEvent();
		keyEvent.type = event.getAction();
		keyEvent.keyCode = keyCode;
		synchronized(this) {
			keyBuffer.add(keyEvent);
		}
		// Not consumed: the activity still gets its keys, the back key among them.
		return false;
	}

	public void onSensorChanged(SensorEvent event) {
		accelX = event.values[0];
		accelY = event.values[1];
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/** The touches since the last call. */
	public synchronized List<TouchEvent> getTouchEvents() {
		touchEvents.clear();
		touchEvents.addAll(touchBuffer);
		touchBuffer.clear();
		return touchEvents;
	}

	/** The keys since the last call. */
	public synchronized List<KeyEvent> getKeyEvents() {
		keyEvents.clear();
		keyEvents.addAll(keyBuffer);
		keyBuffer.clear();
		return keyEvents;
	}

	public float getAccelX() {
		return accelX;
	}

	public float getAccelY() {
		return accelY;
	}
}
