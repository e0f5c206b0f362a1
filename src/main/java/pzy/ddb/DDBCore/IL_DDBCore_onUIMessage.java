/*
 * A listener that receives a line of text for the UI to show.
 */
package pzy.ddb.DDBCore;

public interface IL_DDBCore_onUIMessage
{
	public void onUIMessage(String msg);
}
