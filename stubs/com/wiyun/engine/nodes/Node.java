// Stand-in for the 2D engine: a node of the scene graph (transform, children, actions, schedules). Nothing is drawn.
package com.wiyun.engine.nodes;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.view.KeyEvent;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

/**
 * Children live in the parent's local space, whose origin is the parent's bottom-left corner. The
 * anchor (a fraction of the content size) sits on the position and is the pivot of scale and
 * rotation; when relativeAnchorPoint is false the bottom-left corner sits on the position instead.
 * Rotation is in degrees, clockwise. Children are kept in z order, then in the order added.
 */
public class Node extends BaseObject
{
	/** Guards every child list and parent link, so nodes can be moved from any thread. */
	static final Object TREE = new Object();

	volatile float x, y, anchorX, anchorY, scaleX = 1, scaleY = 1, rotation, width, height;
	volatile boolean relativeAnchorPoint = true, visible = true, enabled = true, keyEnabled;
	volatile int alpha = 255, zOrder, tag;
	volatile WYColor3B color = WYColor3B.make(255, 255, 255);
	private volatile Node parent;
	private final ArrayList<Node> children = new ArrayList<>();
	private final CopyOnWriteArrayList<Action> actions = new CopyOnWriteArrayList<>();
	private final CopyOnWriteArrayList<TargetSelector> schedules = new CopyOnWriteArrayList<>();

	public Node()
	{
	}

	// --- children

	public void addChild(Node child)
	{
		attach(child, 0);
	}

	public void addChild(Node child, int z)
	{
		attach(child, z);
	}

	/** Adding a child of this node again does nothing; a child of another node moves here. */
	final void attach(Node child, int z)
	{
		if (child == null || child == this)
			return;
		synchronized (TREE) {
			if (child.parent == this)
				return;
			if (child.parent != null)
				child.parent.detach(child, false);
			child.zOrder = z;
			child.parent = this;
			int i = children.size();
			while (i > 0 && children.get(i - 1).zOrder > z)
				i--;
			children.add(i, child);
		}
	}

	final void detach(Node child, boolean cleanup)
	{
		synchronized (TREE) {
			if (child == null || child.parent != this)
				return;
			children.remove(child);
			child.parent = null;
			childRemoved(child);
		}
		if (cleanup)
			child.stopTree();
	}

	/** cleanup=true stops the actions of the child and its descendants; false keeps them. */
	public void removeChild(Node child, boolean cleanup)
	{
		detach(child, cleanup);
	}

	public void removeAllChildren(boolean cleanup)
	{
		List<Node> removed;
		synchronized (TREE) {
			removed = new ArrayList<>(children);
			children.clear();
			for (Node c : removed) {
				c.parent = null;
				childRemoved(c);
			}
		}
		if (cleanup)
			for (Node c : removed)
				c.stopTree();
	}

	void childRemoved(Node child)
	{
	}

	final List<Node> childrenSnapshot()
	{
		synchronized (TREE) {
			return new ArrayList<>(children);
		}
	}

	/** A snapshot of the children, in z order. */
	public List<Node> getChildren()
	{
		return childrenSnapshot();
	}

	public Node getParent()
	{
		return parent;
	}

	// --- properties

	public void setPosition(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public void setPosition(WYPoint p)
	{
		setPosition(p.x, p.y);
	}

	public float getPositionX()
	{
		return x;
	}

	public float getPositionY()
	{
		return y;
	}

	/** The unscaled content size. */
	public float getWidth()
	{
		return width;
	}

	public float getHeight()
	{
		return height;
	}

	public void setContentSize(float width, float height)
	{
		this.width = width;
		this.height = height;
	}

	public void setScale(float scale)
	{
		scaleX = scale;
		scaleY = scale;
	}

	public void setScale(float scaleX, float scaleY)
	{
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void setScaleX(float scaleX)
	{
		this.scaleX = scaleX;
	}

	public void setScaleY(float scaleY)
	{
		this.scaleY = scaleY;
	}

	/** Multiplies the scale. */
	public void scale(float factor)
	{
		scaleX *= factor;
		scaleY *= factor;
	}

	public float getScaleX()
	{
		return scaleX;
	}

	public float getScaleY()
	{
		return scaleY;
	}

	public void setRotation(float degrees)
	{
		rotation = degrees;
	}

	public float getRotation()
	{
		return rotation;
	}

	public void setAnchor(float x, float y)
	{
		anchorX = x;
		anchorY = y;
	}

	public float getAnchorX()
	{
		return anchorX;
	}

	public float getAnchorY()
	{
		return anchorY;
	}

	public void setRelativeAnchorPoint(boolean relative)
	{
		relativeAnchorPoint = relative;
	}

	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	public boolean isVisible()
	{
		return visible;
	}

	/** 0 to 255. */
	public void setAlpha(int alpha)
	{
		this.alpha = Math.max(0, Math.min(255, alpha));
	}

	public int getAlpha()
	{
		return alpha;
	}

	public void setColor(WYColor3B color)
	{
		this.color = color;
	}

	public WYColor3B getColor()
	{
		return color;
	}

	public void setTag(int tag)
	{
		this.tag = tag;
	}

	public int getTag()
	{
		return tag;
	}

	public int getZOrder()
	{
		return zOrder;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setKeyEnabled(boolean enabled)
	{
		keyEnabled = enabled;
	}

	/** Gets the key events the Director hands to the running scene. */
	public boolean wyKeyDown(KeyEvent event)
	{
		return false;
	}

	/** Frees nothing; returns this. */
	public Node autoRelease(boolean includeChildren)
	{
		return this;
	}

	/** Sets the content size to the union of the children's boxes, from 0 to the largest corner. */
	public void sizeToFit()
	{
		float w = 0, h = 0;
		for (Node c : childrenSnapshot()) {
			float cw = c.width, ch = c.height;
			float[][] corners = { { 0, 0 }, { cw, 0 }, { 0, ch }, { cw, ch } };
			for (float[] k : corners) {
				float[] p = c.toParent(k[0], k[1]);
				w = Math.max(w, p[0]);
				h = Math.max(h, p[1]);
			}
		}
		width = w;
		height = h;
	}

	// --- actions and schedules

	/** Starts the action on this node; it runs while the node is in the running scene. */
	public void runAction(Action action)
	{
		if (action == null)
			return;
		engineStart(action, this);
		actions.addIfAbsent(action);
	}

	public void stopAllActions()
	{
		actions.clear();
	}

	/** The number of actions running on this node (an action is dropped when done). */
	public int getActionCount()
	{
		return actions.size();
	}

	/** The selector is invoked every frame, with the frame delta, while this node is in the running scene. */
	public void schedule(TargetSelector selector)
	{
		if (selector != null)
			schedules.add(selector);
	}

	final void stepActions(float dt)
	{
		for (Action a : actions) {
			if (engineStep(a, dt) >= 0)
				actions.remove(a);
		}
	}

	final void runSchedules(float dt)
	{
		for (TargetSelector s : schedules)
			engineStep(s, dt);
	}

	private void stopTree()
	{
		actions.clear();
		for (Node c : childrenSnapshot())
			c.stopTree();
	}

	// --- coordinates

	/** Offset the parent adds to this child (a scrolled layer's content). */
	float scrollX(Node child)
	{
		return 0;
	}

	float scrollY(Node child)
	{
		return 0;
	}

	/** Node-local point to the parent's space. */
	final float[] toParent(float px, float py)
	{
		float ax = anchorX * width, ay = anchorY * height;
		float vx = (px - ax) * scaleX, vy = (py - ay) * scaleY;
		float rx = vx, ry = vy;
		if (rotation != 0) {
			double r = Math.toRadians(rotation);
			float c = (float) Math.cos(r), s = (float) Math.sin(r);
			rx = vx * c + vy * s;
			ry = -vx * s + vy * c;
		}
		float ox = x + rx, oy = y + ry;
		if (!relativeAnchorPoint) {
			ox += ax;
			oy += ay;
		}
		Node p = parent;
		if (p != null) {
			ox += p.scrollX(this);
			oy += p.scrollY(this);
		}
		return new float[] { ox, oy };
	}

	/** The parent's space to a node-local point. */
	final float[] fromParent(float px, float py)
	{
		float ax = anchorX * width, ay = anchorY * height;
		float ox = px - x, oy = py - y;
		if (!relativeAnchorPoint) {
			ox -= ax;
			oy -= ay;
		}
		Node p = parent;
		if (p != null) {
			ox -= p.scrollX(this);
			oy -= p.scrollY(this);
		}
		float vx = ox, vy = oy;
		if (rotation != 0) {
			double r = Math.toRadians(rotation);
			float c = (float) Math.cos(r), s = (float) Math.sin(r);
			vx = ox * c - oy * s;
			vy = ox * s + oy * c;
		}
		return new float[] { vx / scaleX + ax, vy / scaleY + ay };
	}

	/** World (design space, origin bottom-left) to this node's local space. */
	public WYPoint convertToNodeSpace(float x, float y)
	{
		float[] p = { x, y };
		Node par = parent;
		if (par != null) {
			WYPoint q = par.convertToNodeSpace(x, y);
			p[0] = q.x;
			p[1] = q.y;
		}
		p = fromParent(p[0], p[1]);
		return WYPoint.make(p[0], p[1]);
	}

	/** This node's local space to world (design space). */
	public WYPoint convertToWorldSpace(float x, float y)
	{
		float[] p = toParent(x, y);
		Node par = parent;
		return par == null ? WYPoint.make(p[0], p[1]) : par.convertToWorldSpace(p[0], p[1]);
	}
}
