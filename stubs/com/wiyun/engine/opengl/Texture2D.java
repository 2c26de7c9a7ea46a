/* Stand-in for the WiEngine engine class of this name: no GL, draws nothing; see README. */
package com.wiyun.engine.opengl;

import android.graphics.BitmapFactory;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.nodes.Director;

import java.util.HashMap;
import java.util.Map;

/** A drawable's size, read from the resources once; one texture a drawable, as the engine keeps. */
public class Texture2D extends BaseWYObject {
	private static final Map<Integer, Texture2D> TEXTURES = new HashMap<Integer, Texture2D>();
	private final int resId;
	private int width = -1;
	private int height = -1;

	private Texture2D(int resId) {
		this.resId = resId;
	}

	public static synchronized Texture2D make(int resId) {
		Texture2D t = TEXTURES.get(resId);
		if (t == null) {
			t = new Texture2D(resId);
			TEXTURES.put(resId, t);
		}
		return t;
	}

	public synchronized void loadTexture() {
		if (width < 0) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(Director.getInstance().getContext().getResources(), resId, options);
			width = options.outWidth;
			height = options.outHeight;
		}
	}

	public float getWidth() {
		loadTexture();
		return width;
	}

	public float getHeight() {
		loadTexture();
		return height;
	}
}
