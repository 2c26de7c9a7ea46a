/*
 * Drives the menu scene through Play. It covers the sound icon and its saved choice, and starting
 * a new game with and without saved progress. It also covers resuming the saved gate, capped at
 * 999, the score list built from saved scores, and quitting from the button or the back key behind
 * a confirm dialog. Each test starts a fresh app and waits for the menu.
 */
package com.tortetec.wuweideqianting.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.tortetec.wuweideqianting.Play;
import com.tortetec.wuweideqianting.R;
import com.tortetec.wuweideqianting.model.OptionEnum;
import com.tortetec.wuweideqianting.util.SystemUtil;
import com.wiyun.engine.nodes.Director;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MenuSceneTest {

	private Play menu() throws InterruptedException {
		return Play.launch().untilLoaded().seconds(1);
	}

	@Test
	public void soundIconTogglesAndSavesTheChoice() throws Exception {
		Play play = menu();
		// This tap leaves sound on and saves no sound option.
		play.tap(400, 470);
		assertTrue(SystemUtil.isSondOpen);
		assertFalse(play.prefs().contains(OptionEnum.SOUND_OPTION.getName()));
		play.tapOn(play.find(R.drawable.sound_open));
		assertFalse(SystemUtil.isSondOpen);
		assertNotNull(play.find(R.drawable.sound_close));
		assertFalse(play.prefs().getBoolean(OptionEnum.SOUND_OPTION.getName(), true));

		// A new MenuScene reads the saved choice, false, and it overrides the static flag set to
		// true here.
		SystemUtil.isSondOpen = true;
		Director.getInstance().replaceScene(new MenuScene(play.activity));
		assertFalse(SystemUtil.isSondOpen);
		play.tapOn(play.find(R.drawable.sound_close));
		assertTrue(SystemUtil.isSondOpen);
		assertNotNull(play.find(R.drawable.sound_open));
		assertTrue(play.prefs().getBoolean(OptionEnum.SOUND_OPTION.getName(), false));
	}

	@Test
	public void newGameStartsGateOneAtOnceWithoutProgress() throws Exception {
		Play play = menu();
		play.tapOn(play.find("新的战斗"));
		// The screen is read right after the tap, so the score, lives and missile labels still
		// show "[0] [] []".
		assertEquals("GameScene: [0] [] [] [1]", play.screen());
	}

	@Test
	public void newGameAsksFirstWhenProgressIsSaved() throws Exception {
		Play play = menu();
		play.prefs().edit().putInt(OptionEnum.USER_CURRENT_GATE.getName(), 3).commit();
		play.tapOn(play.find("新的战斗"));
		// Answering "否" closes the dialog and the menu stays.
		assertEquals("您确定要重新开始吗?旧的记录将会被删除", play.answer("否"));
		assertTrue(Director.getInstance().getRunningScene() instanceof MenuScene);
		play.tapOn(play.find("新的战斗"));
		// The dialog answers on the UI thread: the gate is built on the GL thread's next frame.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// runOneTask runs only the click's posted task, so the scene is still the menu; the 16 ms
		// frame that follows builds gate 1.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertTrue(Director.getInstance().getRunningScene() instanceof MenuScene);
		play.seconds(0.016f);
		assertEquals("GameScene: [0] [] [] [1]", play.screen());
	}

	@Test
	public void resumeStartsTheSavedGateUpTo999() throws Exception {
		Play play = menu();
		play.tapOn(play.find("继续战斗"));
		assertEquals("GameScene: [0] [] [] [1]", play.screen());

		// popScene returns to the menu for the second tap.
		Director.getInstance().popScene();
		play.prefs().edit().putInt(OptionEnum.USER_CURRENT_GATE.getName(), 1000).commit();
		play.tapOn(play.find("继续战斗"));
		// A saved gate of 1000 is resumed as 999.
		assertEquals("GameScene: [0] [] [] [999]", play.screen());
	}

	@Test
	public void scoresListTheSavedScoreOfEachClearedGate() throws Exception {
		Play play = menu();
		play.tapOn(play.find("排行榜"));
		assertEquals("还没有记录", play.answer("确定"));

		play.prefs().edit().putInt(OptionEnum.USER_CURRENT_GATE.getName(), 3)
				.putInt(OptionEnum.USER_SCORE.getName() + 2, 500)
				.putInt(OptionEnum.USER_SCORE.getName() + 3, 1300).commit();
		play.tapOn(play.find("排行榜"));
		// There is one line for each gate below the saved current gate, numbered from 1. Each line
		// shows the score stored under the next gate's number, so user_score2 is the line for 第1关.
		assertEquals("第1关: 500\n第2关: 1300\n", play.answer("确定"));
	}

	@Test
	public void quitAndTheBackKeyAskBeforeEndingTheApp() throws Exception {
		Play play = menu();
		play.tapOn(play.find("退出游戏"));
		assertEquals("您确定要退出吗?", play.answer("否"));
		assertTrue(Director.getInstance().getRunningScene() instanceof MenuScene);
		assertFalse(play.activity.isFinishing());

		play.back();
		assertEquals("您确定要退出吗?", play.answer("是"));
		// Answering "是" leaves the director with no scene, finishes the activity and kills the
		// process.
		assertNull(Director.getInstance().getRunningScene());
		assertTrue(play.activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
