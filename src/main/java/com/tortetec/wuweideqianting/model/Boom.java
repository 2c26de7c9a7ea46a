/*
 * Builds a bomb sprite dropped at a given point with a given horizontal direction. The bomb kind
 * selects its speeds, scale and facing. Speeds are scaled by window width and turned into signed
 * velocity and acceleration, which are handed to the engine at once, so the bomb starts moving as
 * soon as it is built.
 */
package com.tortetec.wuweideqianting.model;

import com.tortetec.wuweideqianting.util.SystemUtil;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;

public class Boom extends BaseSprite implements Node.IPositionListener {

	public BoomEunm boomEnum;

	/**
	 * @param t 纹理
	 * @param x 放炸弹的X坐标
	 * @param y 放炸弹的y坐标
	 */
	public Boom(Texture2D t, BoomEunm boomEnum, int directionX, float x, float y) {
		super(t);

		this.boomEnum = boomEnum;
		this.directionX = directionX;

		this.x = x;
		this.y = y;
		// Only BOOM3 to BOOM5 set a horizontal speed. For BOOM1 and BOOM2 the horizontal velocity
		// stays 0 whatever directionX is passed. BOOM5 has no vertical direction, so it travels
		// flat.
		switch (boomEnum) {
		case BOOM1:
			directionY = DOWN;
			speedY = 50;
			addspeedY = 1;
			break;
		case BOOM2:
			directionY = DOWN;
			speedY = 100;
			addspeedY = 50;
			scale = 0.3f;
			break;
		case BOOM3:
			directionY = DOWN;
			speedX = 50;
			addspeedX = 1;
			speedY = 50;
			addspeedY = 1;
			scale = 0.3f;
			break;
		case BOOM4:
			directionY = DOWN;
			speedX = 50;
			addspeedX = 50;
			speedY = 50;
			addspeedY = 50;
			defaultDirectionX = RIGHT;
			scale = 0.5f;
			// The texture faces RIGHT, so a bomb sent LEFT is mirrored.
			if (this.directionX != defaultDirectionX) {
				setFlipX(true);
			}
			break;
		case BOOM5:
			directionY = NO_DIRECTION;
			speedX = 50;
			addspeedX = 50;
			defaultDirectionX = RIGHT;
			scale = 0.5f;
			if (this.directionX != defaultDirectionX) {
				setFlipX(true);
			}
			break;
		}

		// All four values go through SystemUtil.calSpeed with the window width. The settings above
		// are therefore inputs to that call, not final engine units.
		speedX = SystemUtil.calSpeed(wySize.width, speedX);
		addspeedX = SystemUtil.calSpeed(wySize.width, addspeedX);
		speedY = SystemUtil.calSpeed(wySize.width, speedY);
		addspeedY = SystemUtil.calSpeed(wySize.width, addspeedY);

		// A directionX of NO_DIRECTION matches neither branch and leaves the velocity at 0.
		if (this.directionX == LEFT) {
			velocityX = -speedX;
			accelerationX = -addspeedX;
		} else if (this.directionX == RIGHT) {
			velocityX = speedX;
			accelerationX = addspeedX;
		}
		// UP gives positive y and DOWN negative. Every kind except BOOM5 falls downward and speeds
		// up as it goes.
		if (this.directionY == UP) {
			velocityY = speedY;
			accelerationY = addspeedY;
		} else if (this.directionY == DOWN) {
			velocityY = -speedY;
			accelerationY = -addspeedY;
		}

		setScale(scale);
		setPosition(this.x, this.y);
		setVelocity(velocityX, velocityY);
		setAcceleration(accelerationX, accelerationY);

		setPositionListener(this);
	}

	@Override
	public void onPositionChanged(int node) {
	}
}
