/*
 * Common base for moving sprites. It holds the direction constants, the per-kind speed settings,
 * and the signed velocity and acceleration that subclasses work out from them and hand to the
 * engine.
 */
package com.tortetec.wuweideqianting.model;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYSize;

public class BaseSprite extends Sprite {
	/**
	 * LEFT and UP share the value 0, and RIGHT and DOWN share 1, so a direction value only has
	 * meaning together with the axis field it is stored in.
	 */
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int UP = 0;
	public static final int DOWN = 1;
	public static final int NO_DIRECTION = -1;

	public Float scale = 1f;
	// x轴上的当前方向（移动方向）
	public int directionX = NO_DIRECTION;
	// y轴上的当前方向（移动方向）
	public int directionY = NO_DIRECTION;

	// x轴上的默认方向（初始进入方向）
	public int defaultDirectionX = NO_DIRECTION;
	// y轴上的默认方向（初始进入方向）
	public int defaultDirectionY = NO_DIRECTION;

	// 初始x速度
	public int speedX = 0;
	// 初始y速度
	public int speedY = 0;
	// x轴每步加速度
	public int addspeedX = 0;
	// y轴每步加速度
	public int addspeedY = 0;
	// 初始X位置
	public float x;
	// 初始y位置
	public float y;
	/**
	 * Signed values: the speed fields hold magnitudes, and these take their sign from the
	 * direction fields.
	 */
	public int velocityX = 0;
	public int velocityY = 0;
	public int accelerationX = 0;
	public int accelerationY = 0;
	/**
	 * Read once from the Director when the sprite is built; subclasses use its width to scale
	 * speeds.
	 */
	protected WYSize wySize = Director.getInstance().getWindowSize();

	protected BaseSprite(Texture2D t) {
		super(t);
	}
}
