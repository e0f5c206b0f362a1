/*
 * A node that advances a chain of Work objects on each onUpdate call, keeping the index of the
 * current work.
 */
package pzy.RainyDayCore;

import com.wiyun.engine.nodes.Node;

import pzy.libs.plib.PJavaToolCase.ICallBack;

/** Runs its works one after another, then calls back once and is disabled. */
public class AsnyWork extends Node
{
	Work[] works;
	int current;
	ICallBack callBack;
	boolean disabled;

	public AsnyWork(Work work, ICallBack callBack)
	{
		this(new Work[] { work }, callBack);
	}

	public AsnyWork(Work[] works, ICallBack callBack)
	{
		this.works = works;
		this.callBack = callBack;
	}

	public void onUpdate(float delta)
	{
		if (disabled)
			return;
		// When a work finishes, the loop moves straight to the next one in the same call, and
		// works that are already done are passed over without an update.
		while (current < works.length)
		{
			if (!works[current].isDone())
				works[current].onUpdate(delta);
			if (!works[current].isDone())
				return;
			current++;
		}
		// Set before the callback, so a nested onUpdate returns at once; an empty array calls back
		// on the first update.
		disabled = true;
		callBack.excute();
	}

	public boolean isDisabled()
	{
		return disabled;
	}
}
