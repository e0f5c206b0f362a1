package pzy.libs.plib.PWiyunToolCase;

import com.wiyun.engine.nodes.Node;

/** Holds an animation at its origin and advances it; disabled once the animation has ended. */
public class AnimePlayer extends Node
{
	Anime anime;

	public AnimePlayer(Anime anime)
	{
		this.anime = anime;
		super.addChild(anime);
	}

	public void onUpdate(float delta)
	{
		anime.onUpdate(delta);
	}

	/**
	 * True once the animation reports that it has ended.
	 */
	public boolean isDisabled()
	{
		return anime.isEnded();
	}
}
