// Stand-in for the 2D engine: the common base of engine objects; autoRelease frees nothing.
package com.wiyun.engine;

import com.wiyun.engine.nodes.Node;

public class BaseObject
{
	protected BaseObject()
	{
	}

	/** Frees nothing; returns this. */
	public BaseObject autoRelease()
	{
		return this;
	}

	// Engine internals shared across the stand-in's packages (Java has no friend access).

	/** An action starts on its node. Only actions override this. */
	protected void onEngineStart(Node target)
	{
	}

	/**
	 * Runs this object for dt seconds. An action advances and returns the seconds left over once it
	 * is done, or a negative value while it runs; a TargetSelector invokes its method, passing dt as
	 * its float argument unless dt is NaN.
	 */
	protected float onEngineStep(float dt)
	{
		return dt;
	}

	protected static void engineStart(BaseObject o, Node target)
	{
		o.onEngineStart(target);
	}

	protected static float engineStep(BaseObject o, float dt)
	{
		return o.onEngineStep(dt);
	}
}
