/*
 * Plays gate 1, and builds other gates, to check the game scene. It covers a full win or loss with
 * its saved progress, the cap of three missiles in flight, pickups that change the missile or add
 * a life, and each gate's enemy queue and on-screen cap. gateOne seeds SystemUtil.RANDOM once the
 * menu is ready, so each run meets the same enemies and pickups. count and last look only at the
 * running scene's direct children.
 */
package com.tortetec.wuweideqianting.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Vibrator;

import com.tortetec.wuweideqianting.Play;
import com.tortetec.wuweideqianting.R;
import com.tortetec.wuweideqianting.model.DaoDan;
import com.tortetec.wuweideqianting.model.Enemy;
import com.tortetec.wuweideqianting.model.EnemyEnum;
import com.tortetec.wuweideqianting.model.OptionEnum;
import com.tortetec.wuweideqianting.util.SystemUtil;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameSceneTest {

	private Play gateOne(long seed) throws InterruptedException {
		Play play = Play.menu();
		SystemUtil.RANDOM.setSeed(seed);
		return play.tapOn(play.find("新的战斗"));
	}

	private static int count(Class<?> type) {
		int count = 0;
		for (Node node : Director.getInstance().getRunningScene().getChildren()) {
			count += type.isInstance(node) ? 1 : 0;
		}
		return count;
	}

	@Test
	public void killingEveryEnemyWinsAndNextStartsTheNextGateWithTheProgress() throws Exception {
		// 600 seconds is only an upper bound, because playGate stops once the running scene is no
		// longer a GameScene.
		Play play = gateOne(1).playGate(true, 600);
		// Gate 1: ten Enemy1 at 100, six Enemy2 at 120 and two Enemy4 at 220, each scored once.
		assertEquals("GameOverScene: [恭喜，过关啦] [分数] [2160]", play.screen());
		assertNotNull(play.find(R.drawable.menu));
		assertNotNull(play.find(R.drawable.replay));
		// Clearing gate 1 saves the progress under keys suffixed with the next gate, 2.
		assertEquals(2, play.prefs().getInt(OptionEnum.USER_CURRENT_GATE.getName(), 0));
		assertEquals(2160, play.prefs().getInt(OptionEnum.USER_SCORE.getName() + 2, 0));
		assertEquals(3, play.prefs().getInt(OptionEnum.USER_LIFE.getName() + 2, 0));
		assertEquals(3, play.prefs().getInt(OptionEnum.USER_WEAPON_NUM.getName() + 2, 0));
		int weapon = play.prefs().getInt(OptionEnum.USER_WEAPON.getName() + 2, -1);

		play.tapOn(play.find(R.drawable.next)).seconds(0.1f);
		assertEquals("GameScene: [: 2160] [x 3] [x 3] [2]", play.screen());
		// The saved weapon is found as an offset from R.drawable.daodan1.
		assertNotNull(play.find(R.drawable.daodan1 + weapon));
	}

	@Test
	public void losingEveryLifeLosesAndMenuGoesBack() throws Exception {
		// Without firing, and steering under the bombs, the player loses every life before the 600
		// seconds run out.
		Play play = gateOne(1).playGate(false, 600);
		assertEquals("GameOverScene: [失败，您被击沉了] [分数] [0]", play.screen());
		Vibrator vibrator = (Vibrator) play.activity.getSystemService(Context.VIBRATOR_SERVICE);
		// A loss vibrates the device for 50 ms.
		assertEquals(50, shadowOf(vibrator).getMilliseconds());
		assertNull(play.find(R.drawable.next));
		assertNotNull(play.find(R.drawable.replay));
		// A loss saves no gate, and the accelerometer listener is removed.
		assertFalse(play.prefs().contains(OptionEnum.USER_CURRENT_GATE.getName()));
		SensorManager sensors = (SensorManager) play.activity.getSystemService(Context.SENSOR_SERVICE);
		assertTrue(shadowOf(sensors).getListeners().isEmpty());

		play.tapOn(play.find(R.drawable.menu));
		assertTrue(Director.getInstance().getRunningScene() instanceof MenuScene);
	}

	@Test
	public void atMostThreeMissilesFlyAndEachComesBackWhenItLeaves() throws Exception {
		Play play = gateOne(1);
		// The fourth tap fires nothing: three missiles fly, and the missile counter, the second
		// "[x N]", falls from 3 to 0.
		play.tap(400, 240).tap(400, 240).tap(400, 240).tap(400, 240).seconds(0.1f);
		assertEquals(3, count(DaoDan.class));
		assertEquals("GameScene: [: 0] [x 3] [x 0] [1]", play.screen());
		// After 4 s every missile has left the screen and each has been given back to the counter.
		play.seconds(4);
		assertEquals(0, count(DaoDan.class));
		assertEquals("GameScene: [: 0] [x 3] [x 3] [1]", play.screen());
	}

	/** The lives that the gate shows, as in "[x 3]". */
	private static int lives(Play play) {
		// The lazy match takes the first "[x N]", which is the lives; the second is the missile
		// count.
		return Integer.parseInt(play.screen().replaceAll(".*?\\[x (\\d+)\\].*", "$1"));
	}

	/** The running scene's last sprite showing this drawable. */
	private static Sprite last(int drawable) {
		// A later match overwrites an earlier one, so the last matching child in child order is
		// returned.
		Sprite last = null;
		for (Node node : Director.getInstance().getRunningScene().getChildren()) {
			if (node instanceof Sprite && ((Sprite) node).getTexture() == Texture2D.make(drawable)) {
				last = (Sprite) node;
			}
		}
		return last;
	}

	@Test
	public void pickupsChangeTheMissileAndAddALife() throws Exception {
		Play play = gateOne(1);
		Sprite missileIcon = last(R.drawable.daodan1);
		// With seed 1 a missile pickup is on screen by 15.1 s; it is the last DaoDan child, and
		// its texture differs from the current missile's.
		play.seconds(15.1f);
		Sprite pickup = null;
		for (Node node : Director.getInstance().getRunningScene().getChildren()) {
			pickup = node instanceof DaoDan ? (Sprite) node : pickup;
		}
		assertNotSame(missileIcon.getTexture(), pickup.getTexture());
		play.steerTo(pickup);
		// Touching the pickup gives the HUD icon the pickup's texture, and the next tap fires a
		// missile with that texture, added as the last child.
		assertSame(pickup.getTexture(), missileIcon.getTexture());
		play.tap(400, 240);
		List<Node> children = Director.getInstance().getRunningScene().getChildren();
		assertSame(pickup.getTexture(), ((DaoDan) children.get(children.size() - 1)).getTexture());

		// 25 more seconds of winning play bring a life pickup, and steering onto it raises the
		// shown lives by one.
		int lives = lives(play.playGate(true, 25));
		// Because last takes the latest child, the life pickup is chosen over the life icon shown
		// with the gate.
		play.steerTo(last(R.drawable.life)).seconds(0.1f);
		assertEquals(lives + 1, lives(play));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void eachGateQueuesItsEnemiesUnderItsScreenCap() throws Exception {
		Play.menu();
		// Gates 1 to 7 queue pairs of these types; later gates gate + 10 random ones.
		String[] expected = {"6: 121212141", "6: 121214151", "6: 121415131", "6: 212425232",
				"6: 414245434", "6: 515254535", "6: 313234353", "6: 18", "7: 20", "8: 30", "9: 40", "10: 50"};
		int[] gates = {1, 2, 3, 4, 5, 6, 7, 8, 10, 20, 30, 40};
		for (int i = 0; i < gates.length; i++) {
			GameScene scene = new GameScene(gates[i]);
			// The gates are only built and never run; their queues are read through reflection.
			scene.jOnExit();
			List<Enemy> enemies = (List<Enemy>) field(scene, "enemys");
			String queue = "";
			for (int e = 0; e < enemies.size(); e++) {
				Enemy enemy = enemies.get(e);
				// The type number (id + 1) of every second enemy is written, because gates 1 to 7
				// queue pairs. For example, "121212141" is 18 enemies: ten Enemy1, six Enemy2 and
				// two Enemy4.
				queue += e % 2 == 0 ? enemy.enemyEnum.id + 1 : "";
				// Enemy5 sails under water: 130 to 285, 60 below the sea level of a 480 px high window.
				if (enemy.enemyEnum == EnemyEnum.Enemy5) {
					assertTrue(enemy.getPositionY() >= 130 && enemy.getPositionY() <= 285);
				}
			}
			// Above gate 7 only the count, gate + 10, is checked, because the types are random.
			// The cap is 6 up to gate 8, then reaches 7, 8, 9 and 10 at gates 10, 20, 30 and 40.
			assertEquals(expected[i], field(scene, "maxScreenEnemyNum") + ": " + (gates[i] > 7 ? enemies.size() : queue));
		}
	}

	private static Object field(Object object, String name) throws Exception {
		// The field is looked up on GameScene itself, so only fields declared there can be named.
		Field field = GameScene.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}
}
