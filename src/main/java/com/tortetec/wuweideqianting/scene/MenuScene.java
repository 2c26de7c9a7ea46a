/*
 * Builds the game's start menu and routes its choices. The constructor loads the four shared
 * textures, reads the saved sound setting and progress from SharedPreferences, and lays out a
 * stretched background, a column of four text items, a sound icon at the top left and an engine
 * logo at the bottom right. Taps on the sound icon switch the music and save the new setting. The
 * menu callbacks read the saved gate to start, resume or list scores. Exit, score and restart
 * prompts are shown as Android dialogs on the UI thread.
 */
package com.tortetec.wuweideqianting.scene;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.tortetec.wuweideqianting.GameActivity;
import com.tortetec.wuweideqianting.R;
import com.tortetec.wuweideqianting.model.OptionEnum;
import com.tortetec.wuweideqianting.util.SystemUtil;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItemLabel;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.TiledSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.transitions.FlipAngularTransition;
import com.wiyun.engine.transitions.TransitionScene;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;

public class MenuScene extends Scene {
	
	/**
	 * Gate numbering starts at 1. A saved gate equal to this means the player has no progress.
	 */
	private static final int FIRST_GATE = 1;
	public GameActivity activity;
	private static Texture2D backTexture2D;
	private static Texture2D soundOnTexture2D;
	private static Texture2D soundOFFTexture2D;
	private static Texture2D wiengineTexture2D;
	private Sprite sound;
	private WYRect soundWYRect;
	private SharedPreferences sharedPreferences;
	/** 之前玩到第几关 **/
	private int userCurrentGate;

	public MenuScene(GameActivity activity) {
		autoRelease(true);
		// Textures are static and created only while null, so every MenuScene after the first
		// reuses them.
		initResource();
		this.activity = activity;
		setKeyEnabled(true);
		setTouchEnabled(true);

		WYSize wySize = Director.getInstance().getWindowSize();
		// 获取首选项，对sound进行相应的设置
		sharedPreferences = activity.getSharedPreferences(OptionEnum.PREFS_NAME.getName(), Context.MODE_PRIVATE);
		// Defaults to sound on when no setting has been saved. The shared flag is set here before
		// the icon and music choice below depend on it.
		SystemUtil.isSondOpen = sharedPreferences.getBoolean(OptionEnum.SOUND_OPTION.getName(), true);
		TiledSprite tiledSprite = TiledSprite.make(backTexture2D);
		tiledSprite.setTileDirection(false, false);
		tiledSprite.setStretch(true);
		addChild(tiledSprite);

		// Each label is bound to its handler by a method name string, so onNewGame, onResumeGame,
		// onScore and onQuit must stay public and keep these exact names.
		MenuItemLabel newGame = MenuItemLabel.make("新的战斗", this, "onNewGame");
		MenuItemLabel resumeGame = MenuItemLabel.make("继续战斗", this, "onResumeGame");
		MenuItemLabel score = MenuItemLabel.make("排行榜", this, "onScore");
		MenuItemLabel quit = MenuItemLabel.make("退出游戏", this, "onQuit");

		newGame.setColor(WYColor3B.make(0, 0, 0));
		resumeGame.setColor(WYColor3B.make(0, 0, 0));
		score.setColor(WYColor3B.make(0, 0, 0));
		quit.setColor(WYColor3B.make(0, 0, 0));

		Menu menu = Menu.make(newGame, resumeGame, score, quit);
		menu.alignItemsVertically();
		addChild(menu);
		//左上角的声音控制

		if (SystemUtil.isSondOpen) {
			sound = Sprite.make(soundOnTexture2D);
			playBackMusic();
		} else {
			sound = Sprite.make(soundOFFTexture2D);
		}
		float soundScale = 0.7f;
		sound.setScale(soundScale);
		// Places the scaled icon's centre so its edges sit 10 units in from the left and top. For
		// example, a 64-wide icon at 0.7 scale gets x = 64 * 0.7 / 2 + 10 = 32.4.
		sound.setPosition(sound.getWidth() * soundScale / 2 + 10, wySize.height
				- sound.getHeight() * soundScale / 2 - 10);
		addChild(sound);
		// 得到它的边界矩形
		soundWYRect = sound.getBoundingBoxRelativeToWorld();

		Sprite wiengine = Sprite.make(wiengineTexture2D);
		float wiEngineScale = 0.3f;
		wiengine.setScale(wiEngineScale);
		wiengine.setPosition(wySize.width - wiengine.getWidth() * wiEngineScale / 2 - 10,
				wiengine.getHeight() * wiEngineScale / 2 + 10);
		addChild(wiengine);
	}

	/**
	 * 初始化资源
	 */
	public static void initResource() {
		if (null == backTexture2D) {
			backTexture2D = Texture2D.make(R.drawable.startbg);
		}
		if (null == soundOnTexture2D) {
			soundOnTexture2D = Texture2D.make(R.drawable.sound_open);
		}
		if (null == soundOFFTexture2D) {
			soundOFFTexture2D = Texture2D.make(R.drawable.sound_close);
		}
		if (null == wiengineTexture2D) {
			wiengineTexture2D = Texture2D.make(R.drawable.wiengine);
		}
	}

	@Override
	protected boolean onBackButton() {
		showExitConfirm();
		return true;
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		// Converts the Android touch position into the engine's coordinate space so it can be
		// compared with soundWYRect.
		WYPoint clickWYPoint = Director.getInstance().convertToGL(event.getX(), event.getY());
		if (soundWYRect.containsPoint(clickWYPoint)) {
			if (SystemUtil.isSondOpen) {
				SystemUtil.isSondOpen = false;
				stopBackMusic();
				sound.setTexture(soundOFFTexture2D);
			} else {
				SystemUtil.isSondOpen = true;
				playBackMusic();
				sound.setTexture(soundOnTexture2D);
			}
			// Saves every toggle with a synchronous commit, so the next MenuScene restores the
			// choice at construction.
			sharedPreferences.edit()
					.putBoolean(OptionEnum.SOUND_OPTION.getName(), SystemUtil.isSondOpen)
					.commit();
		}
		// Reports the touch as handled whether or not it hit the icon.
		return true;
	}

	public void onNewGame() {
		userCurrentGate = sharedPreferences.getInt(OptionEnum.USER_CURRENT_GATE.getName(),
				FIRST_GATE);
		// With the saved gate still at 1 there is nothing to lose, so the game starts at once.
		// Otherwise the player must confirm first.
		if (FIRST_GATE == userCurrentGate) {
			Director.getInstance().pushScene(new GameScene(FIRST_GATE));
		} else {
			showPlanNewGameConfirm();
		}
	}

	public void onResumeGame() {
		userCurrentGate = sharedPreferences.getInt(OptionEnum.USER_CURRENT_GATE.getName(),
				FIRST_GATE);
		// The resumed gate is capped at the last gate.
		if (userCurrentGate <= GameOverScene.GATE_COUNT) {
			Director.getInstance().pushScene(new GameScene(userCurrentGate));
		} else {
			Director.getInstance().pushScene(new GameScene(GameOverScene.GATE_COUNT));
		}
	}

	public void onScore() {
		// Winning a gate saves the score under the next gate, so gate n's score is
		// USER_SCORE + (n + 1).
		userCurrentGate = sharedPreferences.getInt(OptionEnum.USER_CURRENT_GATE.getName(),
				FIRST_GATE);
		String message = "";
		// Lists gates below the saved one. With a saved gate of 3, it reads keys USER_SCORE+"2"
		// and USER_SCORE+"3" for gates 1 and 2. With gate 1 the loop does not run, and the empty
		// message becomes the no-record text.
		for (int gate = FIRST_GATE; gate < userCurrentGate; gate++) {
			message += "第" + gate + "关: "
					+ sharedPreferences.getInt(OptionEnum.USER_SCORE.getName() + (gate + 1), 0) + "\n";
		}
		showScore(message.length() > 0 ? message : "还没有记录");
	}

	protected TransitionScene getTransition(Scene newScene) {
		// A one-second flip transition into newScene.
		return (TransitionScene) FlipAngularTransition.make(1.0f, newScene, true).autoRelease();
	}

	public void onQuit() {
		showExitConfirm();
	}

	/**
	 * 播放音乐
	 */
	public void playBackMusic() {
		Integer musicId = 3;
		AudioManager.playBackgroundMusic(R.raw.bgmusic, musicId, -1);
	}

	/**
	 * 关闭背景音乐
	 */
	public void stopBackMusic() {
		AudioManager.stopBackgroundMusic();
	}

	/**
	 * 显示退出的对话框
	 */
	private void showExitConfirm() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity)
					.setMessage("您确定要退出吗?")
					.setNegativeButton("否", null)
					.setPositiveButton("是", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Pops the scene, finishes the activity and then kills the process, so
							// nothing of the game keeps running after the player confirms.
							Director.getInstance().popScene();
							activity.finish();
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					})
					.show();
			}
		});
	}
	
	/**
	 * 显示排行榜
	 */
	private void showScore(final String message) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity)
					.setTitle("排行榜")
					.setMessage(message)
					.setPositiveButton("确定", null)
					.show();
			}
		});
	}

	/**
	 * 显示新游戏的确认窗口
	 */
	private void showPlanNewGameConfirm() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity)
					.setMessage("您确定要重新开始吗?旧的记录将会被删除")
					.setNegativeButton("否", null)
					.setPositiveButton("是", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The dialog answers on the UI thread; the scene is built on the GL thread.
							Director.getInstance().runOnGLThread(new Runnable() {
								public void run() {
									Director.getInstance().pushScene(new GameScene(FIRST_GATE));
								}
							});
						}
					})
					.show();
			}
		});
	}

}
