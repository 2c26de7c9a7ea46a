/*
 * Checks the end of gate 999. The progress saved at the menu is resumed, and the win screen shows
 * no next button. Progress moves to gate 1000 with weapon 4 stored, and replay restarts gate 999
 * from its saved score.
 */
package com.tortetec.wuweideqianting.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.tortetec.wuweideqianting.Play;
import com.tortetec.wuweideqianting.R;
import com.tortetec.wuweideqianting.model.OptionEnum;
import com.wiyun.engine.nodes.Director;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameOverSceneTest {

	@Test
	public void winningTheLastGateEndsTheGameAndReplayStartsItAgain() throws Exception {
		Play play = Play.menu();
		play.prefs().edit().putInt(OptionEnum.USER_CURRENT_GATE.getName(), 999)
				.putInt(OptionEnum.USER_SCORE.getName() + 999, 90000).commit();
		play.tapOn(play.find("继续战斗"));
		// Gate 999 queues 1009 enemies: its end is given, as the gate gives it when they are gone.
		Director.getInstance().replaceScene(new GameOverScene(999, true, 91000, 2, 4, 1));
		assertEquals("GameOverScene: [恭喜，您通关了] [分数] [91000]", play.screen());
		assertNull(play.find(R.drawable.next));
		assertNotNull(play.find(R.drawable.menu));
		// Winning stores the next gate, 1000, and the weapon passed in, 4, under keys suffixed
		// with 1000.
		assertEquals(1000, play.prefs().getInt(OptionEnum.USER_CURRENT_GATE.getName(), 0));
		assertEquals(4, play.prefs().getInt(OptionEnum.USER_WEAPON.getName() + 1000, 0));

		play.tapOn(play.find(R.drawable.replay)).seconds(0.1f);
		// Replay restarts at the score saved for 999, which is 90000 and not the 91000 just won,
		// with three lives and three missiles.
		assertEquals("GameScene: [: 90000] [x 3] [x 3] [999]", play.screen());
	}
}
