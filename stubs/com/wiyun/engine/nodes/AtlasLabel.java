// Stand-in for the 2D engine: a label drawn from glyphs of a texture strip; it keeps its text.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

/**
 * Anchored at its centre. Content size: the mapped glyphs side by side (unmapped characters take
 * no room).
 */
public class AtlasLabel extends Node
{
	private final CharMap map;
	private volatile String text = "";

	private AtlasLabel(String text, CharMap map)
	{
		this.map = map;
		anchorX = 0.5f;
		anchorY = 0.5f;
		store(text);
	}

	public static AtlasLabel make(String text, Texture2D texture, CharMap map)
	{
		return new AtlasLabel(text, map);
	}

	public void setText(String text)
	{
		store(text);
	}

	public String getText()
	{
		return text;
	}

	private void store(String t)
	{
		text = t == null ? "" : t;
		float w = 0, h = 0;
		for (int i = 0; map != null && i < text.length(); i++) {
			WYRect r = map.rect(text.charAt(i));
			if (r != null) {
				w += r.width;
				h = Math.max(h, r.height);
			}
		}
		width = w;
		height = h;
	}
}
