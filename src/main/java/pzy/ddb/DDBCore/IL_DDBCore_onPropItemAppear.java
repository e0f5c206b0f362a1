/*
 * A listener that receives the Item when a prop item appears.
 */
package pzy.ddb.DDBCore;

import pzy.RainyDayCore.Item;

public interface IL_DDBCore_onPropItemAppear
{
	public void onPropItemAppear(Item item);
}
