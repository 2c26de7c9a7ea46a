/*
 * Starts the game by loading the layout, storing this activity in SystemUtil.activity, attaching
 * the Director to the gameview view and running a LoadSence as the first scene.
 */
package com.tortetec.wuweideqianting;

import android.app.Activity;
import android.os.Bundle;

import com.tortetec.wuweideqianting.scene.LoadSence;
import com.tortetec.wuweideqianting.util.SystemUtil;
import com.wiyun.engine.nodes.Director;

public class GameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		SystemUtil.activity = this;
		Director.getInstance().attachInView(findViewById(R.id.gameview));
		Director.getInstance().runWithScene(new LoadSence(this));
	}
}
