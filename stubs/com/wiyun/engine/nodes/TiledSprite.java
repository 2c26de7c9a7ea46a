/* Stand-in for the WiEngine engine class of this name: no GL, draws nothing; see README. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

/** A background sprite; tiling and stretching are drawing, which the stand-in does not do. */
public class TiledSprite extends Sprite {

	private TiledSprite(Texture2D texture) {
		super(texture);
	}

	public static TiledSprite make(Texture2D texture) {
		return new TiledSprite(texture);
	}

	public void setTileDirection(boolean horizontal, boolean vertical) {
	}

	public void setStretch(boolean stretch) {
	}
}
