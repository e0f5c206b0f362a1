// Stand-in for the 2D engine: frames of sprite sheets, read from the sheet's plist (XML).
package com.wiyun.engine.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import android.content.Context;
import android.util.Xml;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

/**
 * The plist's top dict maps "frames" to a dict of frame name to a dict whose "frame" is
 * "{{x,y},{w,h}}". Registering a sheet name again does nothing.
 */
public final class ZwoptexManager
{
	private static final Set<String> SHEETS = ConcurrentHashMap.newKeySet();
	private static final Map<String, float[]> FRAMES = new ConcurrentHashMap<>();
	private static final Map<String, Texture2D> TEXTURES = new ConcurrentHashMap<>();
	private static final Pattern NUMBER = Pattern.compile("-?\\d+(?:\\.\\d+)?");

	private ZwoptexManager()
	{
	}

	public static synchronized void addZwoptex(String name, String plistPath, boolean flag, Texture2D texture, int format)
	{
		if (SHEETS.contains(name))
			return;
		Context c = Director.getInstance().getContext();
		if (c == null)
			throw new IllegalStateException("no context attached to the Director, loading " + plistPath);
		Object top;
		try (InputStream in = c.getAssets().open(plistPath)) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			while (parser.next() != XmlPullParser.START_TAG || parser.getName().equals("plist"))
				;
			top = value(parser);
		} catch (IOException | XmlPullParserException e) {
			throw new RuntimeException("cannot read plist " + plistPath, e);
		}
		Object frames = top instanceof Map ? ((Map<?, ?>) top).get("frames") : null;
		if (!(frames instanceof Map))
			throw new RuntimeException("no frames in plist " + plistPath);
		for (Map.Entry<?, ?> e : ((Map<?, ?>) frames).entrySet()) {
			Object rect = e.getValue() instanceof Map ? ((Map<?, ?>) e.getValue()).get("frame") : null;
			if (!(rect instanceof String))
				continue;
			Matcher m = NUMBER.matcher((String) rect);
			float[] v = new float[4];
			int n = 0;
			while (n < 4 && m.find())
				v[n++] = Float.parseFloat(m.group());
			if (n < 4)
				throw new RuntimeException("bad frame " + e.getKey() + " in " + plistPath);
			FRAMES.put((String) e.getKey(), v);
			TEXTURES.put((String) e.getKey(), texture);
		}
		SHEETS.add(name);
	}

	/** A Sprite of the frame's size; an unknown frame is an error. */
	public static Sprite makeSprite(String frameName)
	{
		float[] f = frameName == null ? null : FRAMES.get(frameName);
		if (f == null)
			throw new RuntimeException("unknown sprite frame " + frameName);
		Sprite s = Sprite.make(TEXTURES.get(frameName));
		s.setContentSize(f[2], f[3]);
		return s;
	}

	/** Reads the element the parser is on: dict as Map, array as List, anything else as its text. */
	private static Object value(XmlPullParser p) throws IOException, XmlPullParserException
	{
		String tag = p.getName();
		if (tag.equals("dict")) {
			Map<String, Object> map = new LinkedHashMap<>();
			String key = null;
			while (p.nextTag() == XmlPullParser.START_TAG) {
				if (p.getName().equals("key"))
					key = p.nextText();
				else
					map.put(key, value(p));
			}
			return map;
		}
		if (tag.equals("array")) {
			List<Object> list = new ArrayList<>();
			while (p.nextTag() == XmlPullParser.START_TAG)
				list.add(value(p));
			return list;
		}
		if (tag.equals("true") || tag.equals("false")) {
			p.nextTag();
			return tag.equals("true");
		}
		return p.nextText();
	}
}
