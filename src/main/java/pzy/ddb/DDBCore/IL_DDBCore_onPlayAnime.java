/*
 * A listener asked to play an animation of an EAnimeType, which reports back through the callback
 * once the animation is done.
 */
package pzy.ddb.DDBCore;

import pzy.ddb.DDBCore.prop.EAnimeType;

public interface IL_DDBCore_onPlayAnime
{
	public void onPlayAnime(EAnimeType animeType, IPlayAnimeCallBack callBack);

	public interface IPlayAnimeCallBack
	{
		public void onAnimeDone();
	}
}
