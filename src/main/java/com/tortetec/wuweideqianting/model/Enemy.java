/*
 * Builds an enemy that patrols back and forth horizontally just beyond the screen edges and
 * carries a health bar. The constructor sets position, speeds, stats and the bomb kind from the
 * enemy kind, but it does not start motion. go() must be called to apply the stored velocity.
 * After that, onPositionChanged reverses the enemy each time it passes 100 units beyond either
 * edge, and hurtLife animates the health bar.
 */
package com.tortetec.wuweideqianting.model;

import com.tortetec.wuweideqianting.R;
import com.tortetec.wuweideqianting.scene.GameScene;
import com.tortetec.wuweideqianting.util.SystemUtil;
import com.wiyun.engine.actions.ProgressTo;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class Enemy extends BaseSprite implements Node.IPositionListener {
	public static final int BORE_LEFT = 0;
	public static final int BORE_RIGHT = 1;

	/**
	 * Static and shared by all enemies. Loaded lazily through initResource.
	 */
	private static Texture2D lifeProgessRedTexture2D;//生命条背景
	private static Texture2D lifeProgessGreenTexture2D;//生命条
	private ProgressTimer progressTimer;
	public int totalLife;//总生命值
	public int life;//现在生命值
	public BoomEunm boomEnum;
	public EnemyEnum enemyEnum;
	public int borePosition;

	public int boomInterval;// 发射间隔
	private int boomIntervalMax;
	private int boomIntervalMin;
	public int price;

	/**
	 * Builds each texture only if it is still null. Repeated calls from every constructor
	 * therefore create them once.
	 */
	public static void initResource() {
		if (lifeProgessRedTexture2D == null) {
			lifeProgessRedTexture2D = Texture2D.make(R.drawable.progress_red);
		}

		if (lifeProgessGreenTexture2D == null) {
			lifeProgessGreenTexture2D = Texture2D.make(R.drawable.progress_green);
		}
	}
	
	/**
	 * @param t 纹理
	 * @param y 初始y坐标
	 */
	public Enemy(Texture2D t, EnemyEnum enemyEnum, float y) {
		super(t);
		initResource();
		this.enemyEnum = enemyEnum;
		directionX = RIGHT;
		directionY = NO_DIRECTION;
		this.y = y;

		// A random 0 or 1 picks the spawn side: 100 units left of the screen or 100 units right of
		// its width.
		borePosition = SystemUtil.RANDOM.nextInt(2);

		switch (borePosition) {
		case BORE_LEFT:
			x = -100;
			break;
		case BORE_RIGHT:
			x = wySize.width + 100;
			break;
		}

		// Default scale. Enemy3 overrides it with 0.5.
		scale = 0.7f;

		// 怪物数据
		switch (enemyEnum) {
		case Enemy1:
			speedX = 20;
			addspeedX = 1;
			totalLife = 100;
			life = 100;
			defaultDirectionX = LEFT;
			boomEnum = BoomEunm.BOOM1;
			// Intervals are multiples of GameScene.timeInterval. For Enemy1 with timeInterval T,
			// the range is 4T to 5T.
			boomIntervalMax = GameScene.timeInterval * 5;
			boomIntervalMin = GameScene.timeInterval * 4;
			price = 100;
			break;
		case Enemy2:
			speedX = 40;
			addspeedX = 40;
			totalLife = 80;
			life = 80;
			defaultDirectionX = LEFT;
			this.y -= 5;
			boomEnum = BoomEunm.BOOM2;
			boomIntervalMax = GameScene.timeInterval * 4;
			boomIntervalMin = GameScene.timeInterval * 3;
			price = 120;
			break;
		case Enemy3:
			speedX = 20;
			addspeedX = 1;
			totalLife = 350;
			life = 350;
			defaultDirectionX = RIGHT;
			this.y -= 5;
			scale = 0.5f;
			boomEnum = BoomEunm.BOOM3;
			boomIntervalMax = GameScene.timeInterval * 4;
			boomIntervalMin = GameScene.timeInterval * 3;
			price = 300;
			break;
		case Enemy4:
			speedX = 40;
			addspeedX = 1;
			totalLife = 220;
			life = 220;
			defaultDirectionX = LEFT;
			this.y -= 5;
			boomEnum = BoomEunm.BOOM4;
			boomIntervalMax = GameScene.timeInterval * 3;
			boomIntervalMin = GameScene.timeInterval * 2;
			price = 220;
			break;
		case Enemy5:
			speedX = 20;
			addspeedX = 1;
			totalLife = 200;
			life = 200;
			defaultDirectionX = LEFT;
			boomEnum = BoomEunm.BOOM5;
			boomIntervalMax = GameScene.timeInterval * 4;
			boomIntervalMin = GameScene.timeInterval * 3;
			price = 260;
			break;
		}
		// nextInt(max - min + 1) + min picks a value between min and max inclusive. With T = 10
		// and Enemy1, that is nextInt(11) + 40, giving 40 to 50.
		boomInterval = SystemUtil.RANDOM.nextInt(boomIntervalMax - boomIntervalMin + 1) + boomIntervalMin;// 随机间隔时间

		// Every enemy starts moving RIGHT, so kinds whose texture faces LEFT start mirrored, and
		// Enemy3 does not.
		if (directionX != defaultDirectionX) {
			setFlipX(true);
		}

		// Only the horizontal speeds are set for enemies. The vertical values stay 0, so
		// directionY being NO_DIRECTION leaves them unused.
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
		if (directionY == UP) {
			velocityY = speedY;
			accelerationY = addspeedY;
		} else if (directionY == DOWN) {
			velocityY = -speedY;
			accelerationY = -addspeedY;
		}

		setScale(scale);
		// Anchored at the bottom centre, so y is the enemy's bottom edge. The 5-unit drops above
		// lower some kinds slightly.
		setAnchor(0.5f, 0.0f);
		setPosition(x, this.y);
		setPositionListener(this);
		
		// The health bar needs getWidth and getHeight, so it is added after the scale and texture
		// are set.
		addLifeProgess(enemyEnum);
	}
	
	/**
	 * Places a red background sprite at the top centre of the enemy in its own coordinates. A
	 * ProgressTimer wrapping the green sprite is laid at the same spot and scale. Both are sized
	 * per kind, with 0.2 used if no case matches.
	 */
	public void addLifeProgess(EnemyEnum enemyEnum) {
		float lifeScale = 0.2f;
		switch (enemyEnum) {
		case Enemy1:
			lifeScale = 0.15f;
			break;
		case Enemy2:
			lifeScale = 0.15f;
			break;
		case Enemy3:
			lifeScale = 0.25f;
			break;
		case Enemy4:
			lifeScale = 0.18f;
			break;
		case Enemy5:
			lifeScale =0.18f;
			break;
		}
		// 添加生命条
		Sprite lifeProigessRedSprite = (Sprite) Sprite.make(lifeProgessRedTexture2D).autoRelease();
		lifeProigessRedSprite.setAnchor(0.5f, 0.5f);
		lifeProigessRedSprite.setPosition(getWidth() / 2.0f, getHeight());
		lifeProigessRedSprite.setScale(lifeScale);
		addChild(lifeProigessRedSprite);

		Sprite lifeProgessGreenSprite = (Sprite) Sprite.make(lifeProgessGreenTexture2D).autoRelease();
		progressTimer = (ProgressTimer) ProgressTimer.make(lifeProgessGreenSprite).autoRelease();
		progressTimer.setStyle(3);
		progressTimer.setAnchor(0.5f, 0.5f);
		progressTimer.setPosition(lifeProigessRedSprite.getPositionX(),
				lifeProigessRedSprite.getPositionY());
		progressTimer.setScale(lifeScale);
		addChild(progressTimer);

		// Animates the bar from 100 to 100 over 0.2 seconds, which shows it full.
		ProgressTo progressTo = (ProgressTo) ProgressTo
				.make(0.2f, 100f, 100f).autoRelease();
		progressTimer.runAction(progressTo);
	}

	/**
	 * Subtracts the hit and animates the bar from the old percentage to the new one. With
	 * totalLife 100 and life 100, a hit of 30 goes from 100 to 70. Life is not clamped, so a hit
	 * larger than what remains gives a negative life and target.
	 */
	public void hurtLife(int hurtLife) {
		int oldLife = life;
		life -= hurtLife;
		ProgressTo progressTo = (ProgressTo) ProgressTo
				.make(0.2f, (oldLife / (totalLife * 1.0f)) * 100f, (life / (totalLife * 1.0f)) * 100f).autoRelease();
		// Stops any bar animation still running so the new one starts from the correct old value.
		progressTimer.stopAllActions();
		progressTimer.runAction(progressTo);
	}
	
	/**
	 * Applies the velocity and acceleration that the constructor only stored. Until this is
	 * called, the enemy stays at its spawn point.
	 */
	public void go() {
		setVelocity(velocityX, velocityY);
		setAcceleration(accelerationX, accelerationY);
	}

	/**
	 * Once past 100 units right of the screen width, the enemy turns LEFT, and once past -100 it
	 * turns RIGHT. The sign comes from the unsigned speedX and addspeedX. An enemy spawned at
	 * exactly width + 100 and heading right turns at its first position change. The flip is set
	 * when the new direction differs from the texture's default facing.
	 */
	@Override
	public void onPositionChanged(int node) {
		Node n = Node.from(node);
		float nodeX = n.getPositionX();
		if (nodeX > wySize.width + 100) {
			n.setVelocityX(-speedX);
			n.setAccelerationX(-addspeedX);
			directionX = LEFT;
			if (defaultDirectionX == LEFT) {
				setFlipX(false);
			} else {
				setFlipX(true);
			}
		} else if (nodeX < -100) {
			n.setVelocityX(speedX);
			n.setAccelerationX(addspeedX);
			directionX = RIGHT;
			if (defaultDirectionX == RIGHT) {
				setFlipX(false);
			} else {
				setFlipX(true);
			}
		}
	}
}
