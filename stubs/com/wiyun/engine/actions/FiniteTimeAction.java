// Stand-in for the 2D engine: an action that ends.
package com.wiyun.engine.actions;

public abstract class FiniteTimeAction extends Action
{
	/** In real seconds. */
	final float duration;

	FiniteTimeAction(float duration)
	{
		this.duration = Math.max(0, duration);
	}

	@Override
	public abstract FiniteTimeAction copy();
}
