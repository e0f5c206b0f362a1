// Stand-in for the 2D engine: the root of actions that change a node over time.
package com.wiyun.engine.actions;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.nodes.Node;

/** Creating an action has no side effect; it acts only once a node runs it. */
public abstract class Action extends BaseObject
{
	Node target;

	Action()
	{
	}

	@Override
	protected void onEngineStart(Node target)
	{
		this.target = target;
	}

	@Override
	protected abstract float onEngineStep(float dt);

	/** An independent action that can be run on its own. */
	public abstract Action copy();
}
