// Stand-in for the 2D engine: a texture is the size of a PNG asset; nothing is uploaded.
package com.wiyun.engine.opengl;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import android.content.Context;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.nodes.Director;

public class Texture2D extends BaseObject
{
	private final float width, height;

	private Texture2D(float width, float height)
	{
		this.width = width;
		this.height = height;
	}

	/** Reads the width and height from the PNG's header; a missing asset is an error. */
	public static Texture2D make(String path)
	{
		Context c = Director.getInstance().getContext();
		if (c == null)
			throw new IllegalStateException("no context attached to the Director, loading " + path);
		byte[] head = new byte[24];
		try (InputStream in = c.getAssets().open(path)) {
			new DataInputStream(in).readFully(head);
		} catch (IOException e) {
			throw new RuntimeException("cannot read asset " + path, e);
		}
		if ((head[0] & 0xff) != 0x89 || head[1] != 'P' || head[2] != 'N' || head[3] != 'G'
				|| head[12] != 'I' || head[13] != 'H' || head[14] != 'D' || head[15] != 'R')
			throw new RuntimeException("not a PNG: " + path);
		return new Texture2D(readInt(head, 16), readInt(head, 20));
	}

	private static int readInt(byte[] b, int at)
	{
		return (b[at] & 0xff) << 24 | (b[at + 1] & 0xff) << 16 | (b[at + 2] & 0xff) << 8 | (b[at + 3] & 0xff);
	}

	/** Does nothing more: the size is read by make. */
	public void loadTexture()
	{
	}

	public float getWidth()
	{
		return width;
	}

	public float getHeight()
	{
		return height;
	}
}
