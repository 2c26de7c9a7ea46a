package com.tortetec.wuweideqianting;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tortetec.wuweideqianting.model.Boom;
import com.tortetec.wuweideqianting.model.OptionEnum;
import com.tortetec.wuweideqianting.scene.GameScene;

import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.transitions.TransitionScene;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

/** Starts GameActivity under Robolectric and plays it as a user: time, taps, keys. */
public class Play {
	public final GameActivity activity;

	private Play(GameActivity activity) {
		this.activity = activity;
	}

	/** Starts the app on a device with an accelerometer. */
	public static Play launch() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		return new Play(Robolectric.buildActivity(GameActivity.class).setup().get());
	}

	/** Tilts the device: the accelerometer reads x, y and 0. */
	public Play tilt(float x, float y) {
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] {x, y, 0}).build());
		return this;
	}

	/** Starts the app and waits for its menu. */
	public static Play menu() throws InterruptedException {
		return launch().untilLoaded().seconds(1);
	}

	/**
	 * Plays the running gate for some seconds or to its end: the player fires all the time and
	 * tilts away from the bombs (to win), or does not fire and tilts under them (to lose).
	 */
	public Play playGate(boolean win, float seconds) {
		for (int step = 0; step < seconds * 10 && Director.getInstance().getRunningScene() instanceof GameScene; step++) {
			Node hero = find(R.drawable.submarinoanim);
			float tilt = 0;
			float best = Float.NEGATIVE_INFINITY;
			for (float option : new float[] {0, -5, 5}) {
				float x = Math.max(30, Math.min(770, hero.getPositionX() + option * 30));
				float nearest = 1000;
				for (Node node : Director.getInstance().getRunningScene().getChildren()) {
					if (node instanceof Boom && node.getPositionY() > hero.getPositionY() - 30) {
						nearest = Math.min(nearest, Math.abs(node.getPositionX() - x));
					}
				}
				float score = win ? Math.min(nearest, 100) - Math.abs(400 - x) / 100 : -nearest;
				if (score > best) {
					best = score;
					tilt = option;
				}
			}
			tilt(0, tilt);
			if (win) {
				tap(400, 240);
			}
			seconds(0.1f);
		}
		return this;
	}

	/** Tilts the submarine onto a node until the node is gone, five seconds at most. */
	public Play steerTo(Node node) {
		Node hero = find(R.drawable.submarinoanim);
		for (int step = 0; step < 100 && Director.getInstance().getRunningScene().getChildren().contains(node); step++) {
			tilt((hero.getPositionY() - node.getPositionY()) / 10, (node.getPositionX() - hero.getPositionX()) / 10);
			seconds(0.05f);
		}
		return tilt(0, 0);
	}

	/** Waits (in real time) for the loader thread to reach 100% and ask for the menu. */
	public Play untilLoaded() throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!(Director.getInstance().getRunningScene() instanceof TransitionScene)
				&& System.currentTimeMillis() < end) {
			Thread.sleep(10);
			// Whole frames, so that the game's frames fall at the same times in every run.
			seconds(0.016f);
		}
		return this;
	}

	public Play seconds(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
		return this;
	}

	/** A tap at a screen point (origin top left). */
	public Play tap(float x, float y) {
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		return this;
	}

	/** A tap on the centre of what a node shows. */
	public Play tapOn(Node node) {
		WYRect box = node.getBoundingBoxRelativeToWorld();
		// Flipping y back to the screen is the same flip as convertToGL.
		WYPoint centre = Director.getInstance().convertToGL(box.x + box.width / 2, box.y + box.height / 2);
		return tap(centre.x, centre.y);
	}

	/** The running scene's first node showing this text or this drawable. */
	public Node find(Object textOrDrawable) {
		return find(Director.getInstance().getRunningScene(), textOrDrawable);
	}

	private static Node find(Node node, Object textOrDrawable) {
		for (Node child : node.getChildren()) {
			if (child instanceof Label && ((Label) child).getText().equals(textOrDrawable)
					|| child instanceof Sprite && textOrDrawable instanceof Integer
					&& ((Sprite) child).getTexture() == Texture2D.make((Integer) textOrDrawable)) {
				return child;
			}
			Node found = find(child, textOrDrawable);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public Play back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		return this;
	}

	/** The dialog on screen: its message, after which `button` (say "是") is pressed. */
	public String answer(String button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
			if (dialog.getButton(which).getText().equals(button)) {
				dialog.getButton(which).performClick();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		return message;
	}

	public SharedPreferences prefs() {
		return activity.getSharedPreferences(OptionEnum.PREFS_NAME.getName(), 0);
	}

	/** What the running scene shows as text. */
	public String screen() {
		StringBuilder text = new StringBuilder(Director.getInstance().getRunningScene().getClass().getSimpleName() + ":");
		texts(Director.getInstance().getRunningScene(), text);
		return text.toString();
	}

	private static void texts(Node node, StringBuilder text) {
		for (Node child : node.getChildren()) {
			if (child instanceof Label) {
				text.append(" [").append(((Label) child).getText()).append(']');
			} else if (child instanceof AtlasLabel) {
				text.append(" [").append(((AtlasLabel) child).getText()).append(']');
			}
			texts(child, text);
		}
	}
}
