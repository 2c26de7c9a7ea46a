/* Stand-in for the WiEngine engine class of this name: no GL, draws nothing; see README. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

/** Text drawn from an atlas; sized from the CharMap's rects of its mapped characters. */
public class AtlasLabel extends Node {
	private String text;
	private final CharMap charMap;

	private AtlasLabel(String text, CharMap charMap) {
		this.text = text;
		this.charMap = charMap;
	}

	public static AtlasLabel make(String text, Texture2D texture, CharMap charMap) {
		return new AtlasLabel(text, charMap);
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	@Override
	public float getWidth() {
		return size(true);
	}

	@Override
	public float getHeight() {
		return size(false);
	}

	/** The mapped characters' widths added up, or their greatest height. */
	private float size(boolean width) {
		float size = 0;
		for (char c : text.toCharArray()) {
			WYRect rect = charMap.getRect(c);
			if (rect != null) {
				size = width ? size + rect.width : Math.max(size, rect.height);
			}
		}
		return size;
	}
}
