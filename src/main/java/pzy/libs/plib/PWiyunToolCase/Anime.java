package pzy.libs.plib.PWiyunToolCase;

import com.wiyun.engine.nodes.Node;

/** A one-shot animation, advanced by its AnimePlayer. */
public abstract class Anime extends Node
{
	/**
	 * Advanced through AnimePlayer.onUpdate. isEnded backs AnimePlayer.isDisabled.
	 */
	public abstract void onUpdate(float delta);

	public abstract boolean isEnded();
}
