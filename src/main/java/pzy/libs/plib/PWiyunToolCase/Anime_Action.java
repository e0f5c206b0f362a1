package pzy.libs.plib.PWiyunToolCase;

import com.wiyun.engine.nodes.Sprite;

/** Shows a sprite until its actions have run out. */
public class Anime_Action extends Anime
{
	Sprite sprite;

	public Anime_Action(Sprite sprite)
	{
		this.sprite = sprite;
		super.addChild(sprite);
	}

	@Override
	public void onUpdate(float delta)
	{
	}

	@Override
	public boolean isEnded()
	{
		// Ended once the sprite runs no actions. A sprite given no action ends at once.
		return sprite.getActionCount() == 0;
	}
}
