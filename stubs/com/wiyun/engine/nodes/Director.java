/* Stand-in for the WiEngine engine class of this name: no GL, draws nothing; see README. */
package com.wiyun.engine.nodes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.wiyun.engine.opengl.WYGLSurfaceView;
import com.wiyun.engine.transitions.TransitionScene;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;

import java.util.ArrayList;
import java.util.List;

/**
 * The scene stack and the frame loop. The main thread stands for the GL thread: about 60 frames a
 * second run the queued runnables, the scheduler's timers, and the running scene's motion and
 * actions.
 */
public class Director {
	private static final long FRAME_MILLIS = 16;
	private static final Director INSTANCE = new Director();

	private final List<Scene> scenes = new ArrayList<Scene>();
	private final List<Runnable> glRunnables = new ArrayList<Runnable>();
	private final Runnable frame = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			drawFrame((now - lastFrame) / 1000f);
			lastFrame = now;
			handler.postDelayed(this, FRAME_MILLIS);
		}
	};
	private Handler handler;
	private long lastFrame;
	private Context context;
	private WYSize windowSize;

	public static Director getInstance() {
		return INSTANCE;
	}

	public void attachInView(WYGLSurfaceView view) {
		context = view.getContext();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		windowSize = new WYSize(metrics.widthPixels, metrics.heightPixels);
		if (handler != null) {
			handler.removeCallbacks(frame);
		}
		handler = new Handler(Looper.getMainLooper());
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(frame, FRAME_MILLIS);
	}

	public Context getContext() {
		return context;
	}

	public WYSize getWindowSize() {
		return windowSize;
	}

	/** Touch coordinates (origin top left) to GL coordinates (origin bottom left). */
	public WYPoint convertToGL(float x, float y) {
		return WYPoint.make(x, windowSize.height - y);
	}

	public void runOnGLThread(Runnable runnable) {
		synchronized (glRunnables) {
			glRunnables.add(runnable);
		}
	}

	public Scene getRunningScene() {
		return scenes.isEmpty() ? null : scenes.get(scenes.size() - 1);
	}

	/** Starts with this scene; whatever ran before leaves. */
	public void runWithScene(Scene scene) {
		Scene running = getRunningScene();
		scenes.clear();
		if (running != null) {
			running.onExit();
		}
		pushScene(scene);
	}

	public void pushScene(Scene scene) {
		Scene running = getRunningScene();
		scenes.add(scene);
		if (running != null) {
			running.onExit();
		}
		scene.onEnter();
	}

	public void popScene() {
		Scene running = getRunningScene();
		if (running != null) {
			scenes.remove(scenes.size() - 1);
			running.onExit();
			if (getRunningScene() != null) {
				getRunningScene().onEnter();
			}
		}
	}

	public void replaceScene(Scene scene) {
		Scene running = getRunningScene();
		if (running != null) {
			scenes.set(scenes.size() - 1, scene);
			running.onExit();
			scene.onEnter();
		} else {
			pushScene(scene);
		}
	}

	void drawFrame(float delta) {
		List<Runnable> runnables;
		synchronized (glRunnables) {
			runnables = new ArrayList<Runnable>(glRunnables);
			glRunnables.clear();
		}
		for (Runnable runnable : runnables) {
			runnable.run();
		}
		Scene running = getRunningScene();
		if (running instanceof TransitionScene && ((TransitionScene) running).isDone(delta)) {
			replaceScene(((TransitionScene) running).getInScene());
		}
		Scheduler.getInstance().tick(delta);
		running = getRunningScene();
		if (running != null) {
			running.tick(delta);
		}
	}

	/** A touch on the game view: menu items and buttons take a tap that ends in their box. */
	public void dispatchTouch(MotionEvent event) {
		Scene scene = getRunningScene();
		if (scene == null) {
			return;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN && scene.isTouchEnabled()) {
			scene.wyTouchesBegan(event);
		} else if (action == MotionEvent.ACTION_UP) {
			MenuItem item = findItem(scene, convertToGL(event.getX(), event.getY()));
			if (item != null) {
				item.click();
			}
			if (scene.isTouchEnabled()) {
				scene.wyTouchesEnded(event);
			}
		}
	}

	private MenuItem findItem(Node node, WYPoint point) {
		for (Node child : node.getChildren()) {
			WYRect box = child.getBoundingBoxRelativeToWorld();
			if (child instanceof MenuItem && child.isVisible() && box.containsPoint(point)) {
				return (MenuItem) child;
			}
			MenuItem item = findItem(child, point);
			if (item != null) {
				return item;
			}
		}
		return null;
	}

	/** The back key: true when a key-enabled running scene consumed it. */
	public boolean dispatchBackButton() {
		Scene scene = getRunningScene();
		return scene != null && scene.isKeyEnabled() && scene.onBackButton();
	}
}
