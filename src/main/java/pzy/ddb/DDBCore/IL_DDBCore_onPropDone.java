/*
 * A listener told that a prop of a PropManager.PropType has finished.
 */
package pzy.ddb.DDBCore;

import pzy.ddb.prop.PropManager;

public interface IL_DDBCore_onPropDone
{
	public void onPropDone(PropManager.PropType propType);
}
