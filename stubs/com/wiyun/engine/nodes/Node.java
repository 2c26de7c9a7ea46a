/* Stand-in for the WiEngine engine class of this name: no GL, draws nothing; see README. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A node of the scene tree: position, anchor, scale, children, motion and actions. */
public class Node extends BaseWYObject {
	private static final Map<Integer, WeakReference<Node>> NODES = new HashMap<Integer, WeakReference<Node>>();
	private static int lastHandle;

	public interface IPositionListener {
		void onPositionChanged(int node);
	}

	private final int handle;
	private float positionX;
	private float positionY;
	private float anchorX = 0.5f;
	private float anchorY = 0.5f;
	private float scale = 1f;
	private boolean visible = true;
	private float velocityX;
	private float velocityY;
	private float accelerationX;
	private float accelerationY;
	private IPositionListener positionListener;
	private Node parent;
	private final List<Node> children = new ArrayList<Node>();
	private final List<Action> actions = new ArrayList<Action>();

	protected Node() {
		synchronized (NODES) {
			handle = ++lastHandle;
			NODES.put(handle, new WeakReference<Node>(this));
		}
	}

	public static Node from(int handle) {
		synchronized (NODES) {
			WeakReference<Node> node = NODES.get(handle);
			return node == null ? null : node.get();
		}
	}

	public void setPosition(float x, float y) {
		positionX = x;
		positionY = y;
	}

	public float getPositionX() {
		return positionX;
	}

	public float getPositionY() {
		return positionY;
	}

	public void setAnchor(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public float getWidth() {
		return 0;
	}

	public float getHeight() {
		return 0;
	}

	public void setColor(WYColor3B color) {
	}

	public void addChild(Node child) {
		addChild(child, 0);
	}

	/**
	 * The z argument is ignored in this stub: children stay in the order they were added, unlike
	 * WiEngine, which orders a node's children by z for drawing.
	 */
	public void addChild(Node child, int z) {
		child.parent = this;
		children.add(child);
	}

	public void removeChild(Node child, boolean cleanup) {
		children.remove(child);
		child.parent = null;
		if (cleanup) {
			child.stopAllActions();
		}
	}

	public List<Node> getChildren() {
		return new ArrayList<Node>(children);
	}

	public void setVelocity(float x, float y) {
		velocityX = x;
		velocityY = y;
	}

	public void setVelocityX(float x) {
		velocityX = x;
	}

	public void setVelocityY(float y) {
		velocityY = y;
	}

	public void setAcceleration(float x, float y) {
		accelerationX = x;
		accelerationY = y;
	}

	public void setAccelerationX(float x) {
		accelerationX = x;
	}

	public void setPositionListener(IPositionListener listener) {
		positionListener = listener;
	}

	public void runAction(Action action) {
		actions.add(action);
		action.start(this);
	}

	public void stopAllActions() {
		actions.clear();
	}

	/** The point (x, y) of this node's own box in world coordinates. */
	private WYPoint convertToWorldSpace(float x, float y) {
		float px = positionX + (x - anchorX * getWidth()) * scale;
		float py = positionY + (y - anchorY * getHeight()) * scale;
		return parent == null ? WYPoint.make(px, py) : parent.convertToWorldSpace(px, py);
	}

	public WYRect getBoundingBoxRelativeToWorld() {
		WYPoint a = convertToWorldSpace(0, 0);
		WYPoint b = convertToWorldSpace(getWidth(), getHeight());
		return WYRect.make(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(b.x - a.x), Math.abs(b.y - a.y));
	}

	/** One frame: moves by velocity and acceleration, steps the actions, then the children. */
	void tick(float delta) {
		if (velocityX != 0 || velocityY != 0 || accelerationX != 0 || accelerationY != 0) {
			velocityX += accelerationX * delta;
			velocityY += accelerationY * delta;
			positionX += velocityX * delta;
			positionY += velocityY * delta;
			if (positionListener != null) {
				positionListener.onPositionChanged(handle);
			}
		}
		for (Action action : new ArrayList<Action>(actions)) {
			if (actions.contains(action) && action.step(this, delta)) {
				actions.remove(action);
			}
		}
		for (Node child : getChildren()) {
			child.tick(delta);
		}
	}
}
