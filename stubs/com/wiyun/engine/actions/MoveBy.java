/* Stand-in for the WiEngine engine class of this name: no GL, draws nothing; see README. */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class MoveBy extends Action {
	private final float x;
	private final float y;
	private float done;

	private MoveBy(float duration, float x, float y) {
		super(duration);
		this.x = x;
		this.y = y;
	}

	public static MoveBy make(float duration, float x, float y) {
		return new MoveBy(duration, x, y);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		done = 0;
	}

	@Override
	protected void update(Node target, float t) {
		target.setPosition(target.getPositionX() + x * (t - done), target.getPositionY() + y * (t - done));
		done = t;
	}
}
