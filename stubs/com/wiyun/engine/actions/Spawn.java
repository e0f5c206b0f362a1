// Stand-in for the 2D engine: runs actions side by side; its duration is the longest one's.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Spawn extends IntervalAction
{
	private final FiniteTimeAction[] actions;
	private final boolean[] done;

	private Spawn(FiniteTimeAction[] actions)
	{
		super(longest(actions));
		this.actions = actions;
		done = new boolean[actions.length];
	}

	private static float longest(FiniteTimeAction[] actions)
	{
		float d = 0;
		for (FiniteTimeAction a : actions)
			d = Math.max(d, a.duration);
		return d;
	}

	public static Spawn make(FiniteTimeAction... actions)
	{
		return new Spawn(actions.clone());
	}

	@Override
	protected void onEngineStart(Node target)
	{
		super.onEngineStart(target);
		for (int i = 0; i < actions.length; i++) {
			done[i] = false;
			actions[i].onEngineStart(target);
		}
	}

	@Override
	protected float onEngineStep(float dt)
	{
		boolean all = true;
		float left = dt;
		for (int i = 0; i < actions.length; i++) {
			if (done[i])
				continue;
			float l = actions[i].onEngineStep(dt);
			if (l < 0)
				all = false;
			else {
				done[i] = true;
				left = Math.min(left, l);
			}
		}
		return all ? left : -1;
	}

	@Override
	public Spawn reverse()
	{
		FiniteTimeAction[] r = new FiniteTimeAction[actions.length];
		for (int i = 0; i < actions.length; i++)
			r[i] = actions[i] instanceof IntervalAction ? ((IntervalAction) actions[i]).reverse() : actions[i].copy();
		return new Spawn(r);
	}

	@Override
	public Spawn copy()
	{
		FiniteTimeAction[] c = new FiniteTimeAction[actions.length];
		for (int i = 0; i < actions.length; i++)
			c[i] = actions[i].copy();
		return new Spawn(c);
	}
}
