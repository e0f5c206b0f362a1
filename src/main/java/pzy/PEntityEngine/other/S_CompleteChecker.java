/*
 * Wraps one script, steps it each frame and fires a callback when it finishes.
 */
package pzy.PEntityEngine.other;

import pzy.PEntityEngine.Entity;
import pzy.PEntityEngine.Script;
import pzy.libs.plib.PJavaToolCase.ICallBack;

/** Runs its script and calls back once when that script completes. */
public class S_CompleteChecker extends Script
{
	Script script;
	ICallBack onComplete;

	protected void setScript(Script script, ICallBack onComplete)
	{
		this.script = script;
		this.onComplete = onComplete;
	}

	@Override
	public void setEntity(Entity entity)
	{
		super.setEntity(entity);
		// Needs setScript first, because the wrapped script is given this same entity.
		script.setEntity(entity);
	}

	@Override
	public void onUpdate()
	{
		script.onUpdate();
		if (script.isCompleted())
		{
			// Marked complete before the callback, so the callback already sees this script as
			// done.
			complete();
			onComplete.excute();
		}
	}
}
