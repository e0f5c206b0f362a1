// Stand-in for the 2D engine: a label in a bitmap font; it keeps its text, and its size is a rough estimate.
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.BitmapFont;

/** Anchored at its centre. Content size: 14 units per character by 24 (the font is not read). */
public class BitmapFontLabel extends Node
{
	private static final float CHAR_WIDTH = 14, CHAR_HEIGHT = 24;

	private volatile String text = "";

	public BitmapFontLabel(BitmapFont font, String text)
	{
		anchorX = 0.5f;
		anchorY = 0.5f;
		store(text);
	}

	public static BitmapFontLabel make(BitmapFont font, String text)
	{
		return new BitmapFontLabel(font, text);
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
		width = text.length() * CHAR_WIDTH;
		height = text.isEmpty() ? 0 : CHAR_HEIGHT;
	}
}
