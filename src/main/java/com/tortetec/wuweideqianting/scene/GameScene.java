/*
 * Runs one level of a tilt-controlled submarine shooter as a WiEngine scene. The constructor loads
 * the shared textures, builds the HUD and hero, queues the level's enemies, starts the
 * accelerometer and schedules checkUpdate every 1/timeInterval seconds. Each tick, checkUpdate
 * refreshes the labels, steers the hero from the latest tilt reading, releases queued enemies,
 * lets enemies drop bombs, spawns and collects pickups, resolves missile and bomb collisions, and
 * ends the level when nothing is left. Touches fire missiles from a small pool, and each missile's
 * count comes back when the missile is removed. Items to delete are collected in the del lists
 * during loops and removed afterwards, and jOnExit stops the timer and the sensor.
 */
package com.tortetec.wuweideqianting.scene;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.tortetec.wuweideqianting.R;
import com.tortetec.wuweideqianting.model.Boom;
import com.tortetec.wuweideqianting.model.BoomEunm;
import com.tortetec.wuweideqianting.model.DaoDan;
import com.tortetec.wuweideqianting.model.DaoDanEunm;
import com.tortetec.wuweideqianting.model.Enemy;
import com.tortetec.wuweideqianting.model.EnemyEnum;
import com.tortetec.wuweideqianting.model.OptionEnum;
import com.tortetec.wuweideqianting.util.SystemUtil;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.Blink;
import com.wiyun.engine.actions.Hide;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.INodeVirtualMethods;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.TiledSprite;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements INodeVirtualMethods so that, once the constructor calls setJavaVirtualMethods(this),
 * the engine calls jOnExit and the other j methods on this object.
 */
public class GameScene extends Scene implements INodeVirtualMethods {
	// 潜艇移动方向
	public static final int LEFT = 1;
	/**
	 * Direction codes used only inside changeHeroSpritePosition; NONE is only the starting value
	 * there and is always replaced by LEFT or RIGHT.
	 */
	public static final int NONE = 0;
	public static final int RIGHT = 2;

	/**
	 * Display scales shared by every instance; scale is used both for the life icon in the HUD and
	 * for the life pickup.
	 */
	private static Float scale = 0.5f;
	private static Float daoDanScale = 0.4f;
	private static Float atlasLabekScale = 0.3f;
	private static Float heroSpriteScale = 0.35f;
	/**
	 * Ticks per second: the timer fires every 1/timeInterval seconds, which is 0.05 s at 20. Every
	 * period in checkUpdate is a multiple of it, e.g. 15 * 20 = 300 ticks between missile pickups.
	 */
	public static int timeInterval = 20;

	/**
	 * Cap on enemies on screen at once; every path through addEnemyById overwrites this default,
	 * with 6 for levels 1 to 7.
	 */
	private int maxScreenEnemyNum = 5;

	// 加速度传感器
	private SensorManager sensorMgr;
	private Sensor sensor;
	private SensorEventListener lsn;
	/**
	 * Latest accelerometer readings, written by the listener from beginSensor and read on each
	 * tick; y drives horizontal speed and the negated x drives vertical speed.
	 */
	private float x;
	private float y;
	private float z;
	
	//震动
	private Vibrator vibrator;

	/**
	 * Missiles in flight; each stays here until it passes the top of the screen or hits an enemy,
	 * and then leaves through delDaoDans.
	 */
	private List<DaoDan> fireDaoDans = new ArrayList<DaoDan>();
	/**
	 * Each del list collects items while its live list is being iterated, so removal happens after
	 * the loop; removing inside a for-each over these ArrayLists would throw
	 * ConcurrentModificationException.
	 */
	private List<DaoDan> delDaoDans = new ArrayList<DaoDan>();
	private List<Enemy> delEnemys = new ArrayList<Enemy>();
	/**
	 * Enemies queued for the level, released one at a time from index 0 into currentEnemys, which
	 * holds the ones on screen.
	 */
	private List<Enemy> enemys = new ArrayList<Enemy>();
	private List<Enemy> currentEnemys = new ArrayList<Enemy>();
	/**
	 * Bombs dropped by on-screen enemies; each is removed when it hits the hero or drifts far off
	 * screen.
	 */
	private List<Boom> booms = new ArrayList<Boom>();
	private List<Boom> delBooms = new ArrayList<Boom>();
	/**
	 * Blast sprites and floating score labels stay in these lists until their Hide action makes
	 * them invisible; the one-second sweep then removes them.
	 */
	private List<Sprite> blastSprites = new ArrayList<Sprite>();
	private List<Sprite> delBlastSprites = new ArrayList<Sprite>();
	private List<AtlasLabel> moneyAtlasLabels = new ArrayList<AtlasLabel>();
	private List<AtlasLabel> delMoneyAtlasLabels = new ArrayList<AtlasLabel>();

	// 当前时间
	private int timeCount = 0;

	/**
	 * Surface line at 71.875% of the window height, e.g. 345 on a 480-high window; surface enemies
	 * sit on it and the hero is kept 50 below it.
	 */
	private float haiPingMianHeight;

	/**
	 * Textures, animations, the digit map and the window size are static and built lazily by
	 * initResource, so they are created once and shared by every later GameScene.
	 */
	private static Texture2D backTexture2D;
	private static Texture2D gateTexture2D;
	private static Texture2D currentGoalTexture2D;
	private static Texture2D currentLifeTexture2D;
	private static Texture2D heroAnimTexture2D;
	private static Texture2D shipBlastTexture2D;
	private static Texture2D[] daoDanTexture2D;
	private static Texture2D[] enemyTexture2D;
	private static Texture2D[] boomTexture2D;
	private static Texture2D numbertTexture2D;
	private static Texture2D daodanBlastTexture2D;

	private Sprite currentDaoDanSprite;
	private Label currentDaoDanNumLabel;
	private Sprite heroSprite;

	/**
	 * Size of one frame in the 3x3 submarine sheet, resolved from dp on the first call only.
	 */
	private static Float HERO_ITEM_WIDTH;
	private static Float HERO_ITEM_HEIGHT;

	private static Animation heroAnimation;
	private static Animation shipBlastAnimation;
	private static Animation daodanBlastAnimation;

	/**
	 * Maps the digits 0 to 9 onto cells of the add_num texture; used by the score label and the
	 * floating score labels.
	 */
	private static CharMap charMap;

	private static WYSize wySize;

	/**
	 * Bounds for random pickup positions and underwater enemy heights; although static, every
	 * constructor recomputes them from the window size and the surface line.
	 */
	private static Integer xMax;
	private static Integer xMin;
	private static Integer yMax;
	private static Integer yMin;

	/**
	 * The single missile pickup and the single life pickup on screen, or null; spawning a new one
	 * first removes the old one.
	 */
	private DaoDan eatDaoDan;
	private Sprite eatLife;

	/**
	 * Level number; it picks the enemy list and also suffixes the preference keys.
	 */
	private int id;// 关卡
	private SharedPreferences sharedPreferences;
	private int currentGoal;// 当前成绩
	private int currentLife;// 生命
	/**
	 * Index into daoDanTexture2D and DaoDanEunm.values(), so it must stay between 0 and 5.
	 */
	private int currentDaoDan;// 导弹
	private int currentDaoDanNum;// 导弹数量
	private Label lifeLabel;
	private AtlasLabel currentGoalAtlasLabel;

	/**
	 * Scheduled in the constructor and unscheduled in jOnExit.
	 */
	private Timer timer;
	
	/**
	 * Each resource is built only while its field is null, so repeat calls are cheap and keep the
	 * existing objects. The constructor calls this before it touches any of them.
	 */
	public static void initResource() {
		if (backTexture2D == null) {
			backTexture2D = Texture2D.make(R.drawable.bg_rungame);
		}
		if (gateTexture2D == null) {
			gateTexture2D = Texture2D.make(R.drawable.level_selection);
		}
		if (currentGoalTexture2D == null) {
			currentGoalTexture2D = Texture2D.make(R.drawable.money);
		}
		if (currentLifeTexture2D == null) {
			currentLifeTexture2D = Texture2D.make(R.drawable.life);
		}

		if (heroAnimTexture2D == null) {
			heroAnimTexture2D = Texture2D.make(R.drawable.submarinoanim);
		}
		if (HERO_ITEM_WIDTH == null) {
			HERO_ITEM_WIDTH = ResolutionIndependent.resolveDp(121f);
		}
		if (HERO_ITEM_HEIGHT == null) {
			HERO_ITEM_HEIGHT = ResolutionIndependent.resolveDp(42f);
		}
		if (heroAnimation == null) {
			// Nine frames read row by row from the 3x3 sheet, each added with a delay argument of
			// 0.2; e.g. frameAt(2, 1, ...) is the third column of the second row.
			heroAnimation = new Animation(1);
			heroAnimation.addFrame(0.2f, frameAt(0, 0, HERO_ITEM_WIDTH,
					HERO_ITEM_HEIGHT), frameAt(1, 0, HERO_ITEM_WIDTH,
					HERO_ITEM_HEIGHT), frameAt(2, 0, HERO_ITEM_WIDTH,
					HERO_ITEM_HEIGHT), frameAt(0, 1, HERO_ITEM_WIDTH,
					HERO_ITEM_HEIGHT), frameAt(1, 1, HERO_ITEM_WIDTH,
					HERO_ITEM_HEIGHT), frameAt(2, 1, HERO_ITEM_WIDTH,
					HERO_ITEM_HEIGHT), frameAt(0, 2, HERO_ITEM_WIDTH,
					HERO_ITEM_HEIGHT), frameAt(1, 2, HERO_ITEM_WIDTH,
					HERO_ITEM_HEIGHT), frameAt(2, 2, HERO_ITEM_WIDTH,
					HERO_ITEM_HEIGHT));
		}

		if (shipBlastTexture2D == null) {
			shipBlastTexture2D = Texture2D.make(R.drawable.shipblast1);
		}
		if (shipBlastAnimation == null) {
			shipBlastAnimation = new Animation(3, 0.1f, new int[] {
					R.drawable.shipblast1, R.drawable.shipblast2,
					R.drawable.shipblast3, R.drawable.shipblast4,
					R.drawable.shipblast5, R.drawable.shipblast6,
					R.drawable.shipblast7, R.drawable.shipblast8 });
		}

		if (daoDanTexture2D == null) {
			// These arrays are sized from the enum lengths but filled by fixed index, so
			// DaoDanEunm needs at least six values and EnemyEnum and BoomEunm at least five, or
			// these stores throw.
			daoDanTexture2D = new Texture2D[DaoDanEunm.values().length];
			daoDanTexture2D[0] = Texture2D.make(R.drawable.daodan1);
			daoDanTexture2D[1] = Texture2D.make(R.drawable.daodan2);
			daoDanTexture2D[2] = Texture2D.make(R.drawable.daodan3);
			daoDanTexture2D[3] = Texture2D.make(R.drawable.daodan4);
			daoDanTexture2D[4] = Texture2D.make(R.drawable.daodan5);
			daoDanTexture2D[5] = Texture2D.make(R.drawable.daodan6);
		}

		if (enemyTexture2D == null) {
			enemyTexture2D = new Texture2D[EnemyEnum.values().length];
			enemyTexture2D[0] = Texture2D.make(R.drawable.enemy1);
			enemyTexture2D[1] = Texture2D.make(R.drawable.enemy2);
			enemyTexture2D[2] = Texture2D.make(R.drawable.enemy3);
			enemyTexture2D[3] = Texture2D.make(R.drawable.enemy4);
			enemyTexture2D[4] = Texture2D.make(R.drawable.enemy5);
		}

		if (boomTexture2D == null) {
			boomTexture2D = new Texture2D[BoomEunm.values().length];
			boomTexture2D[0] = Texture2D.make(R.drawable.boom1);
			boomTexture2D[1] = Texture2D.make(R.drawable.boom2);
			boomTexture2D[2] = Texture2D.make(R.drawable.boom3);
			boomTexture2D[3] = Texture2D.make(R.drawable.boom4);
			boomTexture2D[4] = Texture2D.make(R.drawable.boom4);
		}
		if(numbertTexture2D == null){
			numbertTexture2D = Texture2D.make(R.drawable.add_num);
		}
		
		// Each digit d maps to a 33 x 38 dp cell at x = 33 * d along the top of the strip, e.g.
		// '9' starts at 297 dp.
		if (charMap == null) {
			charMap = CharMap.make();
			charMap.mapChar(WYRect.make(0, 0, ResolutionIndependent
					.resolveDp(33), ResolutionIndependent.resolveDp(38)), '0');
			charMap
					.mapChar(WYRect.make(ResolutionIndependent.resolveDp(33), 0,
							ResolutionIndependent.resolveDp(33),
							ResolutionIndependent.resolveDp(38)), '1');
			charMap
					.mapChar(WYRect.make(ResolutionIndependent.resolveDp(66), 0,
							ResolutionIndependent.resolveDp(33),
							ResolutionIndependent.resolveDp(38)), '2');
			charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(99), 0,
					ResolutionIndependent.resolveDp(33), ResolutionIndependent
							.resolveDp(38)), '3');
			charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(132), 0,
					ResolutionIndependent.resolveDp(33), ResolutionIndependent
							.resolveDp(38)), '4');
			charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(165), 0,
					ResolutionIndependent.resolveDp(33), ResolutionIndependent
							.resolveDp(38)), '5');
			charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(198), 0,
					ResolutionIndependent.resolveDp(33), ResolutionIndependent
							.resolveDp(38)), '6');
			charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(231), 0,
					ResolutionIndependent.resolveDp(33), ResolutionIndependent
							.resolveDp(38)), '7');
			charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(264), 0,
					ResolutionIndependent.resolveDp(33), ResolutionIndependent
							.resolveDp(38)), '8');
			charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(297), 0,
					ResolutionIndependent.resolveDp(33), ResolutionIndependent
							.resolveDp(38)), '9');

		}
		// Captured on the first call only, so later scenes reuse this size.
		if(wySize == null){
			wySize = Director.getInstance().getWindowSize();
		}
		if(daodanBlastTexture2D == null){
			daodanBlastTexture2D = Texture2D.make(R.drawable.effect_blast_1);
		}
		if(daodanBlastAnimation == null){
			daodanBlastAnimation = new Animation(3, 0.1f,new int[]{
					R.drawable.effect_blast_1,
					R.drawable.effect_blast_2,
					R.drawable.effect_blast_3,
					R.drawable.effect_blast_4,
					R.drawable.effect_blast_5});
		}
	}
	/**
	 * Builds the complete level in a fixed order: resources, saved state, background, HUD, hero,
	 * spawn bounds, enemy queue, sensor, and finally the timer, which is the only thing that
	 * drives the game loop.
	 */
	public GameScene(int id) {
		autoRelease(true);
		
		initResource();


		// Routes the engine's virtual callbacks, including jOnExit, to this object.
		setJavaVirtualMethods(this);
		// 关闭背景
		setNoDraw(true);
		// 设置接收触屏事件
		setTouchEnabled(true);

		this.id = id;

		vibrator = (Vibrator) Director.getInstance().getContext().getSystemService(
				Context.VIBRATOR_SERVICE);

		sharedPreferences = Director.getInstance().getContext().getSharedPreferences(
				OptionEnum.PREFS_NAME.getName(), Context.MODE_PRIVATE);

		// 设置数据
		currentGoal = sharedPreferences.getInt(OptionEnum.USER_SCORE.getName()
				+ id, 0);
		currentLife = sharedPreferences
				.getInt(OptionEnum.USER_LIFE.getName() + id, 3);
		currentDaoDan = sharedPreferences.getInt(
				OptionEnum.USER_WEAPON.getName() + id, 0);
		// The missile count always starts at 3, whatever was saved; firing and removing missiles
		// keep in-flight plus in-hand at that total.
		currentDaoDanNum = 3;

		// 1加背景
		TiledSprite tiledSprite = (TiledSprite) TiledSprite.make(backTexture2D)
				.autoRelease();
		tiledSprite.setTileDirection(false, false);
		tiledSprite.setStretch(true);
		addChild(tiledSprite, -1);

		// Equals height * 0.71875, e.g. 480 - 135 = 345.
		haiPingMianHeight = wySize.height - wySize.height * 0.28125f;

		// 加上得到的分值
		Float currentGoalScale = 0.4f;
		Sprite currentGoalSprite = (Sprite) Sprite.make(currentGoalTexture2D)
				.autoRelease();
		currentGoalSprite.setScale(currentGoalScale);
		// HUD rows sit at 28/30, 26/30 and 24/30 of the height, and each icon's left edge sits
		// about 10 px in from the left.
		currentGoalSprite.setPosition(currentGoalSprite.getWidth() * currentGoalScale
				/ 2f + 10, wySize.height / 30f * 28f);
		addChild(currentGoalSprite);

		// Starts as "0"; checkUpdate replaces the text on every tick.
		currentGoalAtlasLabel = (AtlasLabel) AtlasLabel.make("" + 0, numbertTexture2D,
				charMap).autoRelease();
		currentGoalAtlasLabel.setAnchor(0, 0.5f);
		currentGoalAtlasLabel.setPosition(currentGoalSprite
				.getPositionX()
				+ currentGoalSprite.getWidth() * currentGoalScale / 2f + 15,
				currentGoalSprite.getPositionY());
		currentGoalAtlasLabel.setScale(atlasLabekScale);
		addChild(currentGoalAtlasLabel);

		// 生命
		Sprite currentLifeSprite = (Sprite) Sprite.make(currentLifeTexture2D)
				.autoRelease();
		currentLifeSprite.setScale(scale);
		currentLifeSprite.setPosition(currentGoalSprite.getPositionX(),
				wySize.height / 30f * 26f);
		addChild(currentLifeSprite);

		lifeLabel = (Label) Label.make("", 13).autoRelease();
		lifeLabel.setAnchor(0, 0.5f);
		lifeLabel.setPosition(currentGoalAtlasLabel.getPositionX(),
				currentLifeSprite.getPositionY());
		lifeLabel.setColor(WYColor3B.make(0, 0, 0));
		addChild(lifeLabel);

		// 导弹
		currentDaoDanSprite = (Sprite) Sprite.make(
				daoDanTexture2D[currentDaoDan]).autoRelease();
		currentDaoDanSprite.setScale(daoDanScale);
		currentDaoDanSprite.setPosition(currentLifeSprite.getPositionX(),
				wySize.height / 30f * 24f);
		addChild(currentDaoDanSprite);

		currentDaoDanNumLabel = (Label) Label.make("", 13).autoRelease();
		currentDaoDanNumLabel.setAnchor(0, 0.5f);
		currentDaoDanNumLabel.setPosition(lifeLabel.getPositionX(),
				currentDaoDanSprite.getPositionY());
		currentDaoDanNumLabel.setColor(WYColor3B.make(0, 0, 0));
		addChild(currentDaoDanNumLabel);

		// 加上所在关卡
		float gateSpriteScale = 0.3f;
		Sprite gateSprite = (Sprite) Sprite.make(gateTexture2D).autoRelease();
		gateSprite.setAnchor(1f, 0.5f);
		gateSprite.setPosition(wySize.width - 5, wySize.height - 20);
		gateSprite.setScale(gateSpriteScale);
		addChild(gateSprite);
		Label gateLabel = (Label) Label.make("" + id, 12).autoRelease();
		gateLabel.setPosition(gateSprite.getPositionX() - gateSprite.getWidth()
				* gateSpriteScale / 2f, gateSprite.getPositionY() - 2);
		addChild(gateLabel);

		// 潜艇
		heroSprite = (Sprite) Sprite.make(heroAnimTexture2D,
				WYRect.make(0, 0, HERO_ITEM_WIDTH, HERO_ITEM_HEIGHT))
				.autoRelease();
		// The hero starts centred horizontally, 100 below mid-height.
		heroSprite
				.setPosition(wySize.width / 2f, wySize.height / 2f - 100f);
		heroSprite.setScale(heroSpriteScale);
		addChild(heroSprite);
		repeatForeverAnimation(heroSprite, heroAnimation);

		// 导弹/生命位置出现位置
		xMin = 30;
		// For an 800 x 480 window this gives x in 30..700 and y in 30..285 (345 - 60).
		xMax = ((int) wySize.width) - 100;
		yMin = 30;
		yMax = ((int) haiPingMianHeight) - 60;

		// 添加敌人
		addEnemyById(id);
		// 初始化加速度传感器
		beginSensor();
		
		// The method is bound by its signature string with the arguments 0f and 1, so renaming
		// checkUpdate or changing its parameters silently breaks the game loop.
		TargetSelector ts = new TargetSelector(this,"checkUpdate(float,int)",new Object[]{0f,1});
		timer = (Timer) new Timer(ts,1f / timeInterval).autoRelease();
		Scheduler.getInstance().schedule(timer);

		autoRelease(true);
	}

	/**
	 * Runs once per timer tick. The labels show the values from the start of the tick, so changes
	 * made later in this tick appear on the next one.
	 */
	public void checkUpdate(float delta,int v) {
		/**
		 * 1、每个时间片重新设置数据
		 */
		currentGoalAtlasLabel.setText(": " + currentGoal);
		lifeLabel.setText("x " + currentLife);
		currentDaoDanNumLabel.setText("x " + currentDaoDanNum);

		/**
		 * 2、每个时间片执行移动操作
		 */
		// 执行移动
		timeCount++;
		changeHeroSpritePosition(x, y);

		// 执行敌人生成操作
		if (timeCount % (timeInterval + timeInterval / 2) == 0
				&& currentEnemys.size() < maxScreenEnemyNum
				&& enemys.size() > 0) {
			Enemy enemy = enemys.get(0);
			enemys.remove(enemy);
			currentEnemys.add(enemy);
			enemy.go();
			addChild(enemy);

		}

		/**
		 * 控制炸弹发射的频率
		 */
		// 执行子弹生成操作
		if (currentEnemys.size() > 0) {
			// Each enemy drops a bomb whenever the tick count is a multiple of its own
			// boomInterval, so that value must be nonzero. The bomb is built from the enemy's bomb
			// type, directionX and current position.
			for (final Enemy enemy : currentEnemys) {
				if (timeCount % enemy.boomInterval == 0) {
					Boom boom = (Boom) new Boom(
							boomTexture2D[enemy.boomEnum.id],
							enemy.boomEnum, enemy.directionX, enemy
									.getPositionX(), enemy.getPositionY())
							.autoRelease();
					addChild(boom);
					booms.add(boom);
				}
			}// end for
		}

		/**
		 * 3、15秒生成一个导弹
		 */
		if (timeCount % (timeInterval * 15) == 0) {
			// nextInt(xMax - xMin + 1) + xMin gives an inclusive range, e.g. nextInt(671) + 30
			// yields 30..700.
			int x = SystemUtil.RANDOM.nextInt(xMax - xMin + 1) + xMin;
			int y = SystemUtil.RANDOM.nextInt(yMax - yMin + 1) + yMin;

			int randomDaoDan = SystemUtil.RANDOM
					.nextInt(DaoDanEunm.values().length);
			// Only one missile pickup exists at a time; an uncollected one is replaced every 15 s.
			if (eatDaoDan != null) {
				clearEatDaoDan();
			}
			eatDaoDan = (DaoDan) new DaoDan(daoDanTexture2D[randomDaoDan],
					DaoDanEunm.values()[randomDaoDan], DaoDan.NO_DIRECTION, x, y).autoRelease();
			addChild(eatDaoDan);

			Blink blink = (Blink) Blink.make(1f, 2).autoRelease();
			final RepeatForever repeatBlink = (RepeatForever) RepeatForever
					.make(blink).autoRelease();
			eatDaoDan.runAction(repeatBlink);
			
		}

		// 生命
		if (timeCount % (timeInterval * 40) == 0) {
			int x = SystemUtil.RANDOM.nextInt(xMax - xMin + 1) + xMin;
			int y = SystemUtil.RANDOM.nextInt(yMax - yMin + 1) + yMin;

			if (eatLife != null) {
				clearEatLife();
			}
			eatLife = (Sprite) Sprite.make(currentLifeTexture2D).autoRelease();
			eatLife.setScale(scale);
			eatLife.setPosition(x, y);
			addChild(eatLife);

			Blink blink = (Blink) Blink.make(1f, 2).autoRelease();
			final RepeatForever repeatBlink = (RepeatForever) RepeatForever
					.make(blink).autoRelease();
			eatLife.runAction(repeatBlink);
		}

		/**
		 * 检测潜艇是否吃到导弹
		 */
		if (eatDaoDan != null) {
			// Collisions compare world-space bounding boxes, so they stay correct while the hero
			// sprite is scaled and flipped.
			WYRect eatDaoDanWYRect = eatDaoDan.getBoundingBoxRelativeToWorld();
			WYRect heroSpriteWYRect = heroSprite.getBoundingBoxRelativeToWorld();
			if (eatDaoDanWYRect.isIntersect(heroSpriteWYRect)) {
				// 播放音效
				if (SystemUtil.isSondOpen) {
					AudioManager.playEffect(R.raw.eatdaodan);
				}
				// 修改当前的道具
				currentDaoDan = eatDaoDan.daoDanEunm.id;
				// 修改Sprite的Texture
				currentDaoDanSprite.setTexture(daoDanTexture2D[currentDaoDan]);
				clearEatDaoDan();
			}
		}

		/**
		 * 检测潜艇是吃到生命
		 */
		if (eatLife != null) {
			WYRect eatLifeWYRect = eatLife.getBoundingBoxRelativeToWorld();
			WYRect heroSpriteWYRect = heroSprite.getBoundingBoxRelativeToWorld();
			if (eatLifeWYRect.isIntersect(heroSpriteWYRect)) {
				// 播放音效
				if (SystemUtil.isSondOpen) {
					AudioManager.playEffect(R.raw.getgoal);
				}
				// 修改当前的道具
				currentLife++;
				clearEatLife();
			}
		}

		/**
		 * 如果有子弹，子弹飞行,子弹与飞船
		 */
		if (fireDaoDans.size() > 0) {
			for (DaoDan daoDan : fireDaoDans) {
				// A missile more than 20 px above the top edge is queued for removal.
				if (daoDan.getPositionY() > wySize.height + 20) {
					delDaoDans.add(daoDan);
				}
				if (currentEnemys.size() > 0) {
					// A missile is tested against every on-screen enemy in the same tick, so one
					// that overlaps two enemies damages both before it is removed.
					for (Enemy enemy : currentEnemys) {
						WYRect enemyWYRect = enemy
								.getBoundingBoxRelativeToWorld();
						WYRect daoDanWYRect = daoDan
								.getBoundingBoxRelativeToWorld();
						// An enemy killed earlier in this tick is not hit, or scored, again.
						if (!delEnemys.contains(enemy) && enemyWYRect.isIntersect(daoDanWYRect)) {
							// 播放音效
							if (SystemUtil.isSondOpen) {
								AudioManager.playEffect(R.raw.baozha1);
							}

							enemy.hurtLife(daoDan.damage);// 降低生命
							// A kill adds the enemy's price to the score and shows a ship blast
							// plus a rising score label. A hit that does not kill shows only the
							// missile blast.
							if (enemy.life <= 0) {
								delEnemys.add(enemy);
								// 加成绩
								currentGoal += enemy.price;

								showShipBlast(enemy.getPositionX(), enemy
										.getPositionY());
								showMoney("" + enemy.price, enemy
										.getPositionX(), enemy.getPositionY());
							} else {
								daoDan.isGoal = true;// 爆炸
								showDaoDanBlast(daoDan.getPositionX(),
										daoDan.getPositionY());
							}

							// 无论如何 都要添加到删除列表中
							if (!delDaoDans.contains(daoDan)) {
								delDaoDans.add(daoDan);
							}
						}

					}// end for
				}

			}// end for
		}
		// 清空删除的敌人
		clearDelEnemy();

		// 清空删除的导弹
		clearDelDaoDan();

		/**
		 * 控制炸弹与潜艇的碰撞以及清除离开屏幕很远的炸弹
		 */
		if (booms.size() > 0) {
			// The hero box is taken once per tick and reused for every bomb.
			WYRect heroWYRect = heroSprite.getBoundingBoxRelativeToWorld();

			// Cleared here because the list is reused across ticks.
			delBooms.clear();
			for (Boom boom : booms) {
				WYRect boomWYRect = boom.getBoundingBoxRelativeToWorld();
				if (heroWYRect.isIntersect(boomWYRect)) {
					if (SystemUtil.isSondOpen) {
						AudioManager.playEffect(R.raw.baozha2);
					}
					// 震动50ms
					vibrator.vibrate(50);
					showDaoDanBlast(heroSprite.getPositionX(), heroSprite
							.getPositionY());
					delBooms.add(boom);
					// Each bomb hit costs one life. When the count reaches 0 the scene is replaced
					// by GameOverScene with false and the current values.
					currentLife--;

					if (currentLife == 0) {
						Director.getInstance().replaceScene(
										new GameOverScene(id, false,
												 currentGoal,
												 currentLife,
												 currentDaoDan,
												 currentDaoDanNum));
					}
				}

				// 如果炸弹离开屏幕很远则删除
				if (boom.getPositionY() < -100 || boom.getPositionX() < -100
						|| boom.getPositionX() > wySize.width + 100) {
					delBooms.add(boom);
				}

			}// end for

			// 清空删除的boom
			if (delBooms.size() > 0) {
				booms.removeAll(delBooms);
				for (Boom boom : delBooms) {
					// 停止所有动画的运行
					boom.stopAllActions();
					// 清空界面上的炸弹
					removeChild(boom, true);
				}

			}
		}

		/**
		 * 定时清空爆炸和分数
		 */
		if (timeCount % timeInterval == 0) {
			// Once per second (every 20 ticks), blasts and score labels that have finished and
			// been hidden are removed.
			clearBlastSprites();
			clearMoneyAtlasLabel();
		}

		/**
		 * 结束游戏
		 */
		if (timeCount % timeInterval == 0 && enemys.size() == 0
				&& currentEnemys.size() == 0) {
			Director.getInstance().replaceScene(
					new GameOverScene(id, true,
							 currentGoal, currentLife,
							 currentDaoDan,
							 currentDaoDanNum));
		}
	}

	/**
	 * 打开重力加速器
	 */
	public void beginSensor() {
		// Needs SystemUtil.activity to be set before the scene is built. The listener is kept in
		// lsn so that jOnExit can unregister it.
		sensorMgr = (SensorManager) SystemUtil.activity
				.getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		lsn = new SensorEventListener() {
			@Override
			public void onSensorChanged(SensorEvent e) {
				x = e.values[SensorManager.DATA_X];
				y = e.values[SensorManager.DATA_Y];
				z = e.values[SensorManager.DATA_Z];
			}

			@Override
			public void onAccuracyChanged(Sensor s, int accuracy) {
			}
		};

		sensorMgr.registerListener(lsn, sensor, SensorManager.SENSOR_DELAY_GAME);
	}
	
	/**
	 * 潜艇的移动
	 * 
	 * @param x
	 * @param y
	 */
	public void changeHeroSpritePosition(float x, float y) {
		// Tilt maps to velocity: device y times 100 gives horizontal speed and -x times 100 gives
		// vertical speed. For example, y = -2 and x = 1 give (-200, -100), direction LEFT and no
		// flip, while y of exactly 0 counts as RIGHT.
		int direction = NONE;
		if (y < 0) {
			direction = LEFT;
		} else {
			direction = RIGHT;
		}
		// 朝向
		if (direction == RIGHT) {
			heroSprite.setFlipX(true);
		} else {
			heroSprite.setFlipX(false);
		}
		// 根据倾斜设置速度
		heroSprite.setVelocity(y * 100, -x * 100);

		// At the left or right edge (half the scaled width plus 5 px) only the velocity pushing
		// outward is zeroed, so tilting the other way still moves the hero.
		if (heroSprite.getPositionX() <= heroSprite.getWidth() / 2f
				* heroSpriteScale + 5
				&& y < 0) {
			heroSprite.setVelocityX(0);
		} else if (heroSprite.getPositionX() >= wySize.width
				- heroSprite.getWidth() / 2f * heroSpriteScale - 5 && y > 0) {
			heroSprite.setVelocityX(0);
		}

		// Vertically the hero stays between 5 px above the bottom and 50 below the surface line,
		// and again only outward motion is stopped.
		if (heroSprite.getPositionY() <= heroSprite.getHeight() / 2f
				* heroSpriteScale + 5
				&& -x < 0) {
			heroSprite.setVelocityY(0);
		} else if (heroSprite.getPositionY() >= haiPingMianHeight - 50
				- heroSprite.getHeight() / 2f * heroSpriteScale && -x > 0) {
			heroSprite.setVelocityY(0);
		}

	}
	
	/**
	 * 根据关卡编号来制定关卡
	 * @param gateId
	 */
	public void addEnemyById(final int gateId){
		// Levels 1 to 7 queue a fixed list of nine pairs (18 enemies) with a cap of 6; every other
		// id, including 0 and negatives, gets a random list.
		switch (gateId) {
		case 1:
			maxScreenEnemyNum = 6;
			
			addEnemy(2, EnemyEnum.Enemy1);
			addEnemy(2, EnemyEnum.Enemy2);
			addEnemy(2, EnemyEnum.Enemy1);
			addEnemy(2, EnemyEnum.Enemy2);
			addEnemy(2, EnemyEnum.Enemy1);
			addEnemy(2, EnemyEnum.Enemy2);
			addEnemy(2, EnemyEnum.Enemy1);
			addEnemy(2, EnemyEnum.Enemy4);
			addEnemy(2, EnemyEnum.Enemy1);
			break;
		case 2:
			maxScreenEnemyNum = 6;
			
			addEnemy(2, EnemyEnum.Enemy1);
			addEnemy(2, EnemyEnum.Enemy2);
			addEnemy(2, EnemyEnum.Enemy1);
			addEnemy(2, EnemyEnum.Enemy2);
			addEnemy(2, EnemyEnum.Enemy1);
			addEnemy(2, EnemyEnum.Enemy4);
			addEnemy(2, EnemyEnum.Enemy1);
			addEnemy(2, EnemyEnum.Enemy5);
			addEnemy(2, EnemyEnum.Enemy1);
			break;

		case 3:
			maxScreenEnemyNum = 6;
			
			addEnemy(2, EnemyEnum.Enemy1);
			addEnemy(2, EnemyEnum.Enemy2);
			addEnemy(2, EnemyEnum.Enemy1);
			addEnemy(2, EnemyEnum.Enemy4);
			addEnemy(2, EnemyEnum.Enemy1);
			addEnemy(2, EnemyEnum.Enemy5);
			addEnemy(2, EnemyEnum.Enemy1);
			addEnemy(2, EnemyEnum.Enemy3);
			addEnemy(2, EnemyEnum.Enemy1);
			break;
		case 4:
			maxScreenEnemyNum = 6;
			
			addEnemy(2, EnemyEnum.Enemy2);
			addEnemy(2, EnemyEnum.Enemy1);
			addEnemy(2, EnemyEnum.Enemy2);
			addEnemy(2, EnemyEnum.Enemy4);
			addEnemy(2, EnemyEnum.Enemy2);
			addEnemy(2, EnemyEnum.Enemy5);
			addEnemy(2, EnemyEnum.Enemy2);
			addEnemy(2, EnemyEnum.Enemy3);
			addEnemy(2, EnemyEnum.Enemy2);
			break;
		case 5:
			maxScreenEnemyNum = 6;
			
			addEnemy(2, EnemyEnum.Enemy4);
			addEnemy(2, EnemyEnum.Enemy1);
			addEnemy(2, EnemyEnum.Enemy4);
			addEnemy(2, EnemyEnum.Enemy2);
			addEnemy(2, EnemyEnum.Enemy4);
			addEnemy(2, EnemyEnum.Enemy5);
			addEnemy(2, EnemyEnum.Enemy4);
			addEnemy(2, EnemyEnum.Enemy3);
			addEnemy(2, EnemyEnum.Enemy4);
			break;
		case 6:
			maxScreenEnemyNum = 6;
			
			addEnemy(2, EnemyEnum.Enemy5);
			addEnemy(2, EnemyEnum.Enemy1);
			addEnemy(2, EnemyEnum.Enemy5);
			addEnemy(2, EnemyEnum.Enemy2);
			addEnemy(2, EnemyEnum.Enemy5);
			addEnemy(2, EnemyEnum.Enemy4);
			addEnemy(2, EnemyEnum.Enemy5);
			addEnemy(2, EnemyEnum.Enemy3);
			addEnemy(2, EnemyEnum.Enemy5);
			break;
		case 7:
			maxScreenEnemyNum = 6;
			
			addEnemy(2, EnemyEnum.Enemy3);
			addEnemy(2, EnemyEnum.Enemy1);
			addEnemy(2, EnemyEnum.Enemy3);
			addEnemy(2, EnemyEnum.Enemy2);
			addEnemy(2, EnemyEnum.Enemy3);
			addEnemy(2, EnemyEnum.Enemy4);
			addEnemy(2, EnemyEnum.Enemy3);
			addEnemy(2, EnemyEnum.Enemy5);
			addEnemy(2, EnemyEnum.Enemy3);
			break;
		default:
			 addRandomEnemy(gateId);
			break;
		}
	}
	
	/**
	 * 后期添加随机怪物
	 */
	public void addRandomEnemy(final int gateId){
		// The cap rises with the level's tens digit; for example, id 25 gives 8. Any id below 10,
		// including negatives, gets 6.
		if(id < 10){
			maxScreenEnemyNum = 6;
		}else if(id < 20){
			maxScreenEnemyNum = 7;
		}else if(id < 30){
			maxScreenEnemyNum = 8;
		}else if(id < 40){
			maxScreenEnemyNum = 9;
		}else{
			maxScreenEnemyNum = 10;
		}
		
		// One enemy of a uniformly random type per step, gateId + 10 in total, e.g. 35 enemies for
		// level 25. A gateId of -10 or less queues none.
		int totalEnemy = gateId + 10;
		for (int i = 0; i < totalEnemy; i++) {
			int random = SystemUtil.RANDOM.nextInt(EnemyEnum.values().length);
			addEnemy(1,EnemyEnum.values()[random]);
		}// end for
	}
	
	public void addEnemy(int num,EnemyEnum enemyEnum){
		for (int i = 0; i < num; i++) {
			// 将敌人添加到List中
			float y;
			// Enemy5在水下随机高度出现，其余在海平面
			if (enemyEnum == EnemyEnum.Enemy5) {
				int qianTingYMax = yMax;
				int qianTingYMin = yMin + 100;
				y = SystemUtil.RANDOM.nextInt(qianTingYMax - qianTingYMin + 1)
						+ qianTingYMin;
			} else {
				y = haiPingMianHeight;
			}

			// Enemies are only built and queued here; checkUpdate adds them to the scene and calls
			// go() when they are released.
			Enemy enemy = new Enemy(enemyTexture2D[enemyEnum.id], enemyEnum, y);
			enemys.add(enemy);
		}
	}
	
	/**
	 * 2、初始化animation的压缩矩形
	 */
	private static WYRect frameAt(int x, int y, float itemWidth,
			float itemHeight) {
		// Cell (x, y) of a grid with equal-sized cells, e.g. frameAt(1, 2, 121, 42) starts at
		// (121, 84).
		return WYRect.make(x * itemWidth, y * itemHeight, itemWidth, itemHeight);
	}
	
	/**
	 * 删除导弹
	 */
	public void clearEatDaoDan(){
		// Callers must check that eatDaoDan is not null. The blink loop is stopped before removal,
		// and the field is reset so that the collision test skips it until the next spawn.
		eatDaoDan.stopAllActions();
		removeChild(eatDaoDan, true);
		eatDaoDan = null;
	}
	
	/**
	 * 清除生命
	 */
	public void clearEatLife(){
		// Same contract as clearEatDaoDan, for the life pickup.
		eatLife.stopAllActions();
		removeChild(eatLife, true);
		eatLife = null;
	}
	
	/**
	 * 删除发射的导弹，并归还导弹数量
	 */
	public void clearDelDaoDan(){
		// Each removed missile, whether it hit or flew off, adds one back to the count; because a
		// missile enters delDaoDans at most once per tick and leaves fireDaoDans right after, none
		// is counted twice.
		if (delDaoDans.size() > 0) {
			fireDaoDans.removeAll(delDaoDans);
			for (DaoDan daoDan : delDaoDans) {
				daoDan.stopAllActions();
				removeChild(daoDan, true);
				currentDaoDanNum++;
			}
			delDaoDans.clear();
		}
	}
	
	/**
	 * 删除敌人
	 */
	public void clearDelEnemy(){
		// Called once per tick after the missile loop, so enemies killed this tick leave
		// currentEnemys before the next tick's spawn and bomb steps.
		if (delEnemys.size() > 0) {
			currentEnemys.removeAll(delEnemys);
			for (Enemy enemy : delEnemys) {
				// 停止所有动画的运行
				enemy.stopAllActions();
				// 清空所有的makeSprite的自动release
				enemy.autoRelease();
				// 清空界面上敌人
				removeChild(enemy, true);
			}
			delEnemys.clear();
		}
	}
	
	/**
	 * 显示击败敌人得到的分数
	 * @param money
	 * @param x
	 * @param y
	 */
	public void showMoney(String money,float x,float y){
		// The label rises 60 px over 1.2 and then hides itself; clearMoneyAtlasLabel removes it on
		// a later sweep.
		AtlasLabel moneyAtlasLabel = (AtlasLabel) AtlasLabel.make("" + 0, numbertTexture2D,
				charMap).autoRelease();
		moneyAtlasLabel.setPosition(x,y);
		moneyAtlasLabel.setScale(atlasLabekScale);
		moneyAtlasLabel.setText(money);
		addChild(moneyAtlasLabel);
		
		MoveBy moveBy = (MoveBy) MoveBy.make(1.2f,0,60).autoRelease();
		Hide hide = (Hide) Hide.make().autoRelease();
		Sequence sequence = (Sequence) Sequence.make(moveBy, hide).autoRelease();
		moneyAtlasLabel.runAction(sequence);
		moneyAtlasLabels.add(moneyAtlasLabel);
	}
	
	/**
	 * 清除显示的分数
	 */
	public void clearMoneyAtlasLabel(){
		// First collects the hidden labels, then removes them from the list and the scene, leaving
		// labels that are still moving untouched.
		if (moneyAtlasLabels.size() > 0) {
			for(AtlasLabel atlasLabel : moneyAtlasLabels){
				if(atlasLabel.isVisible() == false){
					delMoneyAtlasLabels.add(atlasLabel);
				}
			}
		}
		if (delMoneyAtlasLabels.size() > 0) {
			moneyAtlasLabels.removeAll(delMoneyAtlasLabels);
			for(AtlasLabel atlasLabel : delMoneyAtlasLabels){
				// 停止所有动画的运行
				atlasLabel.stopAllActions();
				removeChild(atlasLabel,true);
			}
			delMoneyAtlasLabels.clear();
		}
	
	}
	/**
	 * Plays the five-frame blast once at the given point and then hides the sprite; used for
	 * missile hits and for bomb hits on the hero.
	 */
	public void showDaoDanBlast(float x,float y){
		Sprite daodanBlastSprite = (Sprite)Sprite.make(daodanBlastTexture2D).autoRelease();
		daodanBlastSprite.setPosition(x, y);
		daodanBlastSprite.setScale(0.3f);
		addChild(daodanBlastSprite);

		Animate animate = (Animate)Animate.make(daodanBlastAnimation).autoRelease();
		Hide hide = (Hide) Hide.make().autoRelease();
		Sequence sequence = (Sequence) Sequence.make(animate, hide).autoRelease();
		daodanBlastSprite.runAction(sequence);
		blastSprites.add(daodanBlastSprite);
	}

	/**
	 * Same pattern as showDaoDanBlast, with the eight-frame ship explosion at scale 0.8.
	 */
	public void showShipBlast(float x,float y){
		Sprite shipBlastSprite = (Sprite)Sprite.make(shipBlastTexture2D).autoRelease();
		shipBlastSprite.setPosition(x, y);
		shipBlastSprite.setScale(0.8f);
		addChild(shipBlastSprite);

		Animate animate = (Animate)Animate.make(shipBlastAnimation).autoRelease();
		Hide hide = (Hide) Hide.make().autoRelease();
		Sequence sequence = (Sequence) Sequence.make(animate, hide).autoRelease();
		shipBlastSprite.runAction(sequence);
		blastSprites.add(shipBlastSprite);
	}

	/**
	 * 清空爆炸的图片
	 */
	public void clearBlastSprites(){
		// Mirrors clearMoneyAtlasLabel: invisibility, set by the trailing Hide, is the only signal
		// that a blast is finished.
		if (blastSprites.size() > 0) {
			for(Sprite sprite : blastSprites){
				if(sprite.isVisible() == false){
					delBlastSprites.add(sprite);
				}
			}
		}
		if (delBlastSprites.size() > 0) {
			blastSprites.removeAll(delBlastSprites);
			for(Sprite sprite : delBlastSprites){
				// 停止所有动画的运行
				sprite.stopAllActions();
				// 清空界面上的爆炸图片
				removeChild(sprite,true);
			}
			delBlastSprites.clear();
		}
	}

	/**
	 * 子弹的发射
	 */
	public boolean wyTouchesBegan(MotionEvent event) {
		//判断是否有子弹
		if (currentDaoDanNum > 0) {
			if (SystemUtil.isSondOpen) {
				AudioManager.playEffect(R.raw.fire);
			}

			// The missile starts at the hero's position, moves UP, and uses the currently held
			// weapon type for both texture and enum.
			DaoDan daoDan = (DaoDan) new DaoDan(
					daoDanTexture2D[currentDaoDan],
					DaoDanEunm.values()[currentDaoDan], DaoDan.UP,
					heroSprite.getPositionX(), heroSprite.getPositionY())
					.autoRelease();
			addChild(daoDan);
			fireDaoDans.add(daoDan);
			currentDaoDanNum--;

		} else {
			// 没有子弹时播放提示音
			if (SystemUtil.isSondOpen) {
				AudioManager.playEffect(R.raw.nodaodan);
			}
		}

		// Returning true consumes the touch.
		return true;
	}
	/**
	 * 触摸结束时重新播放潜艇动画
	 */
	public boolean wyTouchesEnded(MotionEvent e) {
		// Stops whatever the hero is running and starts the looping sub animation again.
		heroSprite.stopAllActions();
		// 飞行动画
		repeatForeverAnimation(heroSprite, heroAnimation);
		return true;
	}
	/**
	 * 使用Animate循环播放帧动画
	 */
	public void repeatForeverAnimation(Sprite sprite, Animation animation) {
		// Wraps the animation in RepeatForever so that it loops until stopAllActions is called on
		// the sprite.
		Animate animate = (Animate) Animate.make(animation).autoRelease();
		sprite.runAction((Action) RepeatForever.make(animate).autoRelease());
	}

	/**
	 * INodeVirtualMethods的实现
	 */
	public void jDraw() {

	}

	public void jOnEnter() {

	}

	public void jOnEnterTransitionDidFinish() {

	}

	protected boolean onBackButton() {
		return super.onBackButton();
	}

	public void jOnExit() {
		System.out.println("jOnExit()");
		// Without this the scheduler keeps calling checkUpdate on this scene, and the accelerometer
		// its listener, after it has been replaced.
		Scheduler.getInstance().unschedule(timer);
		sensorMgr.unregisterListener(lsn);
	}
}
