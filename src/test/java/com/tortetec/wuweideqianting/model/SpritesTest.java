/*
 * Pins the numbers of the sprite models. For each EnemyEnum it checks life, price, motion, start
 * side and the range of bomb intervals. For each BoomEunm and DaoDanEunm it checks velocity and
 * acceleration in each direction. It also checks how SystemUtil.calSpeed scales a speed, and how
 * an Enemy turns at the screen edges and lowers its ProgressTimer bar when hurt.
 */
package com.tortetec.wuweideqianting.model;

import static org.junit.Assert.assertEquals;

import com.tortetec.wuweideqianting.Play;
import com.tortetec.wuweideqianting.R;
import com.tortetec.wuweideqianting.util.SystemUtil;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.opengl.Texture2D;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SpritesTest {

	/**
	 * Gives velocity x and y, then acceleration x and y, and adds " flipped" when the sprite is
	 * mirrored, e.g. "20,0,1,0 flipped".
	 */
	private static String motion(BaseSprite s) {
		return s.velocityX + "," + s.velocityY + "," + s.accelerationX + "," + s.accelerationY + (s.isFlipX() ? " flipped" : "");
	}

	@Test
	public void eachEnemyTypeHasItsLifePriceSpeedBombIntervalAndFacing() throws Exception {
		Play.menu();
		// Seeding the shared RANDOM makes the 200 enemies, and so the minimum and maximum bomb
		// intervals, the same in every run.
		SystemUtil.RANDOM.setSeed(1);
		String[] expected = {
				"100 100 20,0,1,0 flipped y345 bombs 80-100",
				"80 120 40,0,40,0 flipped y340 bombs 60-80",
				"350 300 20,0,1,0 y340 bombs 60-80",
				"220 220 40,0,1,0 flipped y340 bombs 40-60",
				"200 260 20,0,1,0 flipped y345 bombs 60-80" };
		for (EnemyEnum type : EnemyEnum.values()) {
			int min = Integer.MAX_VALUE;
			int max = 0;
			String enemy = null;
			for (int i = 0; i < 200; i++) {
				Enemy e = new Enemy(Texture2D.make(R.drawable.enemy1), type, 345);
				// An enemy starts just off screen on the side it bores from: x -100 when it is
				// BORE_LEFT, 900 otherwise.
				assertEquals(e.borePosition == Enemy.BORE_LEFT ? -100 : 900, e.getPositionX(), 0);
				min = Math.min(min, e.boomInterval);
				max = Math.max(max, e.boomInterval);
				// Only the last enemy's description is kept, while min and max are taken over all
				// 200.
				enemy = e.life + " " + e.price + " " + motion(e) + " y" + (int) e.getPositionY();
			}
			// expected is indexed by type.id, so its entries follow the ids 0 to 4.
			assertEquals(expected[type.id], enemy + " bombs " + min + "-" + max);
		}
	}

	@Test
	public void bombsAndMissilesMoveByTheirTypeAndDirection() throws Exception {
		Play.menu();
		String[] bombs = new String[BoomEunm.values().length * 2];
		for (BoomEunm type : BoomEunm.values()) {
			for (int direction : new int[] {BaseSprite.LEFT, BaseSprite.RIGHT}) {
				// Each bomb type fills two slots at type.id * 2 + direction, and the expected list
				// alternates left then right, which fits only if LEFT is 0 and RIGHT is 1.
				bombs[type.id * 2 + direction] = motion(new Boom(Texture2D.make(R.drawable.boom1), type, direction, 0, 0));
			}
		}
		assertEquals(Arrays.asList("0,-50,0,-1", "0,-50,0,-1", "0,-100,0,-50", "0,-100,0,-50",
				"-50,-50,-1,-1", "50,-50,1,-1", "-50,-50,-50,-50 flipped", "50,-50,50,-50",
				"-50,0,-50,0 flipped", "50,0,50,0"), Arrays.asList(bombs));

		String[] missiles = new String[DaoDanEunm.values().length];
		for (DaoDanEunm type : DaoDanEunm.values()) {
			DaoDan d = new DaoDan(Texture2D.make(R.drawable.daodan1), type, BaseSprite.UP, 0, 0);
			missiles[type.id] = motion(d) + " " + d.damage;
		}
		assertEquals(Arrays.asList("0,50,0,50 100", "0,200,0,1 80", "0,10,0,50 200", "0,100,0,100 80",
				"0,200,0,800 50", "0,50,0,1 250"), Arrays.asList(missiles));
		// With direction -1 the missile gets no motion at all.
		assertEquals("0,0,0,0", motion(new DaoDan(Texture2D.make(R.drawable.daodan1), DaoDanEunm.DaoDan1, -1, 0, 0)));
		// Speeds are set for an 800 px wide window and scaled to the real one, truncated.
		assertEquals(6, SystemUtil.calSpeed(480, 10));
		// Worked: 10 × 480 / 800 = 6, and 1 × 480 / 800 = 0.6, which truncates to 0.
		assertEquals(0, SystemUtil.calSpeed(480, 1));
	}

	@Test
	public void enemiesTurnPastTheScreenEdgesAndHitsLowerTheirLifeBar() throws Exception {
		Play play = Play.menu();
		// The enemies sit in a bare Scene, so only their own go() motion moves them.
		Scene scene = new Scene();
		Director.getInstance().replaceScene(scene);
		Enemy left = new Enemy(Texture2D.make(R.drawable.enemy1), EnemyEnum.Enemy1, 345);
		Enemy right = new Enemy(Texture2D.make(R.drawable.enemy3), EnemyEnum.Enemy3, 340);
		for (Enemy e : new Enemy[] {left, right}) {
			e.go();
			scene.addChild(e);
			// Both enemies are placed just past 900, so the next frame turns each one left.
			e.setPosition(901, 345);
		}
		play.seconds(0.1f);
		// After turning left, Enemy1 is unflipped and Enemy3 is flipped, matching their opposite
		// "flipped" marks in the first test.
		assertEquals(BaseSprite.LEFT + " false " + BaseSprite.LEFT + " true",
				left.directionX + " " + left.isFlipX() + " " + right.directionX + " " + right.isFlipX());
		left.setPosition(-101, 345);
		right.setPosition(-101, 345);
		play.seconds(0.1f);
		assertEquals(BaseSprite.RIGHT + " true " + BaseSprite.RIGHT + " false",
				left.directionX + " " + left.isFlipX() + " " + right.directionX + " " + right.isFlipX());
		// After turning at -101 the enemy moves right at 20 px per second: 0.1 s gives -99, within
		// a tolerance of 1.
		assertEquals(-101 + 0.1f * 20, left.getPositionX(), 1);

		// Child 1 of an enemy is its life bar.
		ProgressTimer bar = (ProgressTimer) left.getChildren().get(1);
		assertEquals(100, bar.getPercentage(), 0);
		left.hurtLife(30);
		// The bar changes over time, so 0.3 s passes before it reads 70, which is 100 - 30.
		play.seconds(0.3f);
		assertEquals(70, left.life);
		assertEquals(70, bar.getPercentage(), 0);
	}
}
