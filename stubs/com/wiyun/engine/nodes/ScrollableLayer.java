// Stand-in for the 2D engine: a layer whose scrollable children move by dragging or by an offset.
package com.wiyun.engine.nodes;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYPoint;

/**
 * Touch-enabled from the start: it takes every touch that reaches it while visible and enabled.
 * Dragging scrolls the scrollable children in the directions switched on (none by default), without
 * limits. The offset is the content point shown at the layer's origin: scrollable children are drawn
 * shifted by minus the offset. Plain children do not scroll.
 */
public class ScrollableLayer extends Layer
{
	private final Set<Node> scrollables = ConcurrentHashMap.newKeySet();
	private volatile float offsetX, offsetY;
	private volatile boolean vertical, horizontal;
	private float lastX, lastY;

	public ScrollableLayer()
	{
		touchEnabled = true;
	}

	public static ScrollableLayer make()
	{
		return new ScrollableLayer();
	}

	public void addScrollableChild(Node child)
	{
		addScrollableChild(child, 0);
	}

	public void addScrollableChild(Node child, int z)
	{
		if (child == null)
			return;
		attach(child, z);
		if (child.getParent() == this)
			scrollables.add(child);
	}

	public void setOffsetX(float offset)
	{
		offsetX = offset;
	}

	public float getOffsetX()
	{
		return offsetX;
	}

	public float getOffsetY()
	{
		return offsetY;
	}

	public void setVertical(boolean enabled)
	{
		vertical = enabled;
	}

	public void setHorizontal(boolean enabled)
	{
		horizontal = enabled;
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event)
	{
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		lastX = p.x;
		lastY = p.y;
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event)
	{
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		if (enabled) {
			if (horizontal)
				offsetX -= p.x - lastX;
			if (vertical)
				offsetY -= p.y - lastY;
		}
		lastX = p.x;
		lastY = p.y;
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event)
	{
		return true;
	}

	@Override
	void childRemoved(Node child)
	{
		scrollables.remove(child);
	}

	@Override
	float scrollX(Node child)
	{
		return scrollables.contains(child) ? -offsetX : 0;
	}

	@Override
	float scrollY(Node child)
	{
		return scrollables.contains(child) ? -offsetY : 0;
	}
}
