/*
 * Keeps a logical location apart from the drawn node position: each frame onUpdate steps the
 * script, adds the velocity to the location, then copies the location to the node.
 */
package pzy.PEntityEngine;

import com.wiyun.engine.nodes.Node;

import java.util.ArrayList;

import pzy.libs.plib.PJavaToolCase.PPoint2D;

/** A node with a logical location, a velocity per frame and a script. */
public class Entity extends Node
{
	public PPoint2D location = new PPoint2D();
	public PPoint2D velocity = new PPoint2D();
	public boolean isDestroied;
	Script script;

	public void setLocation(float x, float y)
	{
		location.set(x, y);
		setPosition(x, y);
	}

	public void setScript(Script script)
	{
		this.script = script;
		if (script != null)
			script.setEntity(this);
	}

	public void onUpdate(float delta)
	{
		Script s = script;
		if (s != null)
		{
			s.onUpdate();
			// Drops the script only if the step did not set another one, so a replacement set
			// during onUpdate survives.
			if (s.isCompleted() && script == s)
				script = null;
		}
		location.x += velocity.x;
		location.y += velocity.y;
		setPosition(location.x, location.y);
	}

	public static void removeDistroid(ArrayList<? extends Entity> list)
	{
		// Walks backwards so a removal does not shift an unchecked entry into the current index.
		for (int i = list.size() - 1; i >= 0; i--)
			if (list.get(i).isDestroied)
				list.remove(i);
	}
}
