/*
 * Wraps an MWSprite as an Anime that counts as ended after it is updated.
 */
package pzy.libs.plib.PWiyunToolCase;

import com.wiyun.engine.afcanim.MWSprite;

/** Shows an animated sprite for one pass. */
public class Anime_MWSprit extends Anime
{
	boolean ended;

	public Anime_MWSprit(MWSprite sprite)
	{
		super.addChild(sprite);
	}

	@Override
	public void onUpdate(float delta)
	{
		// Any update ends it, so it lasts for a single onUpdate call.
		ended = true;
	}

	@Override
	public boolean isEnded()
	{
		return ended;
	}
}
