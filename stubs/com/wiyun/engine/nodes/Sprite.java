// Stand-in for the 2D engine: an image node; its content size is the texture's (or frame's) size.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

/** Anchored at its centre. */
public class Sprite extends Node
{
	protected Sprite(Texture2D texture)
	{
		anchorX = 0.5f;
		anchorY = 0.5f;
		if (texture != null) {
			width = texture.getWidth();
			height = texture.getHeight();
		}
	}

	public static Sprite make(Texture2D texture)
	{
		return new Sprite(texture);
	}
}
