/*
 * A listener told when a game ends, and whether it was won.
 */
package pzy.ddb.DDBCore;

public interface IL_DDBCore_onEnd
{
	public void onEnd(boolean win);
}
