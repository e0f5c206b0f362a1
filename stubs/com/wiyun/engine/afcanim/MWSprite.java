// Stand-in for the 2D engine: an animation sprite from an animation file; the file is checked to be there and not read.
package com.wiyun.engine.afcanim;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;

public class MWSprite extends AFCSprite
{
	private MWSprite()
	{
	}

	public static MWSprite make(String path, boolean flag, int animation, Texture2D texture)
	{
		Context c = Director.getInstance().getContext();
		if (c == null)
			throw new IllegalStateException("no context attached to the Director, loading " + path);
		try (InputStream in = c.getAssets().open(path)) {
			return new MWSprite();
		} catch (IOException e) {
			throw new RuntimeException("cannot read asset " + path, e);
		}
	}
}
