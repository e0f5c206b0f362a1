// Stand-in for the 2D engine: a button that calls a public no-argument method of its target when released inside it.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

/**
 * Anchored at its centre; its content size is the normal image's size. The images are not added as
 * children. It takes every touch that starts inside it while visible and enabled, even without a
 * target. While pressed its scale is the click scale, when one is set.
 */
public class Button extends Node
{
	private final TargetSelector selector;
	private volatile float clickScale;
	private boolean scaled;
	private float savedScaleX, savedScaleY;

	private Button(Node normal, Object target, String selector)
	{
		anchorX = 0.5f;
		anchorY = 0.5f;
		if (normal != null) {
			width = normal.getWidth();
			height = normal.getHeight();
		}
		this.selector = target == null || selector == null ? null : new TargetSelector(target, selector + "()", null);
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused)
	{
		return new Button(normal, null, null);
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, Object target, String selector)
	{
		return new Button(normal, target, selector);
	}

	/** The scale shown while pressed. */
	public void setClickScale(float scale)
	{
		clickScale = scale;
	}

	final boolean contains(float worldX, float worldY)
	{
		WYPoint p = convertToNodeSpace(worldX, worldY);
		return p.x >= 0 && p.y >= 0 && p.x <= width && p.y <= height;
	}

	final void press()
	{
		if (clickScale > 0 && !scaled) {
			savedScaleX = scaleX;
			savedScaleY = scaleY;
			setScale(clickScale);
			scaled = true;
		}
	}

	/** Ends the press; a release inside the button fires it. */
	final void release(boolean up, float worldX, float worldY)
	{
		if (scaled) {
			setScale(savedScaleX, savedScaleY);
			scaled = false;
		}
		if (up && enabled && selector != null && contains(worldX, worldY))
			engineStep(selector, Float.NaN);
	}
}
