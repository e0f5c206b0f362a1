// Stand-in for the 2D engine: a bitmap font; the file is checked to be there and not read.
package com.wiyun.engine.utils;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;

import com.wiyun.engine.nodes.Director;

public class BitmapFont
{
	private BitmapFont()
	{
	}

	public static BitmapFont loadFont(String path, boolean flag, int kind, float density)
	{
		Context c = Director.getInstance().getContext();
		if (c == null)
			throw new IllegalStateException("no context attached to the Director, loading " + path);
		try (InputStream in = c.getAssets().open(path)) {
			return new BitmapFont();
		} catch (IOException e) {
			throw new RuntimeException("cannot read asset " + path, e);
		}
	}
}
