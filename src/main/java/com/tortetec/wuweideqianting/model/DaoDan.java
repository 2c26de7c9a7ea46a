/*
 * Builds a missile sprite launched vertically from a point. The missile kind sets its launch
 * speed, its per-step acceleration and the damage it deals. Speeds are scaled by window width,
 * signed by the given vertical direction and applied immediately, so the missile moves from the
 * moment it is created.
 */
package com.tortetec.wuweideqianting.model;

import com.tortetec.wuweideqianting.util.SystemUtil;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;

public class DaoDan extends BaseSprite implements Node.IPositionListener {

	public DaoDanEunm daoDanEunm;
	public int damage;
	public boolean isGoal = false;

	/**
	 * @param t 纹理
	 * @param x 放炸弹的X坐标
	 * @param y 放炸弹的y坐标
	 */
	public DaoDan(Texture2D t, DaoDanEunm daoDanEunm, int directionY, float x, float y) {
		super(t);

		this.daoDanEunm = daoDanEunm;
		this.directionY = directionY;
		this.x = x;
		this.y = y;
		// Every missile kind uses the same scale. Only speed, acceleration and damage differ
		// between them.
		scale = 0.4f;
		switch (daoDanEunm) {
		case DaoDan1:
			speedY = 50;
			addspeedY = 50;
			damage = 100;
			break;
		case DaoDan2:
			speedY = 200;
			addspeedY = 1;
			damage = 80;
			break;
		case DaoDan3:
			speedY = 10;
			addspeedY = 50;
			damage = 200;
			break;
		case DaoDan4:
			speedY = 100;
			addspeedY = 100;
			damage = 80;
			break;
		case DaoDan5:
			speedY = 200;
			addspeedY = 800;
			damage = 50;
			break;
		case DaoDan6:
			speedY = 50;
			addspeedY = 1;
			damage = 250;
			break;
		}
		
		// No kind sets a horizontal speed, and directionX keeps its NO_DIRECTION default, so
		// neither horizontal branch below applies and missiles move only vertically.
		speedX = SystemUtil.calSpeed(wySize.width, speedX);
		addspeedX = SystemUtil.calSpeed(wySize.width, addspeedX);
		speedY = SystemUtil.calSpeed(wySize.width, speedY);
		addspeedY = SystemUtil.calSpeed(wySize.width, addspeedY);
		
		if (directionX == LEFT) {
			velocityX = -speedX;
			accelerationX = -addspeedX;
		} else if (directionX == RIGHT) {
			velocityX = speedX;
			accelerationX = addspeedX;
		}
		// With UP, speed and acceleration stay positive. With DOWN, both are negated. Any other
		// value leaves the missile still.
		if (this.directionY == UP) {
			velocityY = speedY;
			accelerationY = addspeedY;
		} else if (this.directionY == DOWN) {
			velocityY = -speedY;
			accelerationY = -addspeedY;
		}
		
		setVelocity(velocityX, velocityY);
		setAcceleration(accelerationX, accelerationY);
		setScale(scale);
		setPosition(x, y);
		setPositionListener(this);
	}

	@Override
	public void onPositionChanged(int node) {
	}
}
