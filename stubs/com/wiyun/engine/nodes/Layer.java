// Stand-in for the 2D engine: a window-sized container that can take touches.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

/**
 * When touch-enabled and enabled, the Director offers it a touch that no node above it took: it
 * takes the touch by returning true from wyTouchesBegan, and then gets that gesture's moves and end
 * (a cancel counts as an end). The hooks get the raw MotionEvent.
 */
public class Layer extends Node
{
	volatile boolean touchEnabled;

	public Layer()
	{
		width = Director.WIDTH;
		height = Director.HEIGHT;
	}

	public static Layer make()
	{
		return new Layer();
	}

	public void setTouchEnabled(boolean enabled)
	{
		touchEnabled = enabled;
	}

	public boolean isTouchEnabled()
	{
		return touchEnabled;
	}

	public boolean wyTouchesBegan(MotionEvent event)
	{
		return false;
	}

	public boolean wyTouchesMoved(MotionEvent event)
	{
		return false;
	}

	public boolean wyTouchesEnded(MotionEvent event)
	{
		return false;
	}
}
