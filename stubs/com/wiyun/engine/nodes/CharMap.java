// Stand-in for the 2D engine: the glyph rectangles of an atlas label.
package com.wiyun.engine.nodes;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.types.WYRect;

public class CharMap extends BaseObject
{
	private final Map<Character, WYRect> rects = new ConcurrentHashMap<>();

	private CharMap()
	{
	}

	public static CharMap make()
	{
		return new CharMap();
	}

	public void mapChar(WYRect rect, char c)
	{
		rects.put(c, rect);
	}

	/** The rectangle of a glyph, or null. */
	WYRect rect(char c)
	{
		return rects.get(c);
	}
}
