/*
 * A listener told to play an extra animation of a DDBCore.EExtraAnime type.
 */
package pzy.ddb.DDBCore;

public interface IL_DDBCore_onExtraAnime
{
	public void onExtraAnime(DDBCore.EExtraAnime animeType);
}
