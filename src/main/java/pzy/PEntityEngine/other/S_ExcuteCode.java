package pzy.PEntityEngine.other;

import pzy.PEntityEngine.Script;
import pzy.libs.plib.PJavaToolCase.ICallBack;

/** Calls its code once on its first step. */
public class S_ExcuteCode extends Script
{
	ICallBack code;

	public S_ExcuteCode(ICallBack code)
	{
		this.code = code;
	}

	@Override
	public void onUpdate()
	{
		// Completes first, so the code already sees this script done.
		complete();
		code.excute();
	}
}
