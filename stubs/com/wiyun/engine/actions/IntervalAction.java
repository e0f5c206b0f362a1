// Stand-in for the 2D engine: an action spread over a duration in real seconds.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public abstract class IntervalAction extends FiniteTimeAction
{
	private float elapsed;

	protected IntervalAction(float duration)
	{
		super(duration);
	}

	@Override
	protected void onEngineStart(Node target)
	{
		super.onEngineStart(target);
		elapsed = 0;
	}

	@Override
	protected float onEngineStep(float dt)
	{
		float left = duration - elapsed;
		if (dt >= left) {
			elapsed = duration;
			update(1);
			return dt - left;
		}
		elapsed += dt;
		update(elapsed / duration);
		return -1;
	}

	/** Sets the target as it is at fraction t (0 to 1) of the duration. */
	protected void update(float t)
	{
	}

	public abstract IntervalAction reverse();

	@Override
	public abstract IntervalAction copy();

	/** For actions in other packages. */
	protected static void update(IntervalAction action, float t)
	{
		action.update(t);
	}

	protected static float duration(FiniteTimeAction action)
	{
		return action.duration;
	}
}
