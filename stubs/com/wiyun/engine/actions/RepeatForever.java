// Stand-in for the 2D engine: restarts an action each time it ends, without end.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class RepeatForever extends Action
{
	private final FiniteTimeAction action;

	private RepeatForever(FiniteTimeAction action)
	{
		this.action = action;
	}

	public static RepeatForever make(FiniteTimeAction action)
	{
		return new RepeatForever(action);
	}

	@Override
	protected void onEngineStart(Node target)
	{
		super.onEngineStart(target);
		action.onEngineStart(target);
	}

	@Override
	protected float onEngineStep(float dt)
	{
		float left = action.onEngineStep(dt);
		for (int rounds = 0; left >= 0 && rounds < 100; rounds++) {
			action.onEngineStart(target);
			if (left == 0)
				break;
			left = action.onEngineStep(left);
		}
		return -1;
	}

	@Override
	public RepeatForever copy()
	{
		return new RepeatForever(action.copy());
	}
}
