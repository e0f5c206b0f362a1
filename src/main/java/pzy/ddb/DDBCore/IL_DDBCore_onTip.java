package pzy.ddb.DDBCore;

import pzy.libs.plib.PJavaToolCase.PPoint2DInt;

/**
 * Receives the hint as integer points, or null to hide it.
 */
public interface IL_DDBCore_onTip
{
	/** tip is null to hide the tip. */
	public void onTip(PPoint2DInt[] tip);
}
