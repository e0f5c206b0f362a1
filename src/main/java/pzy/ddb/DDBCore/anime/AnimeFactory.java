package pzy.ddb.DDBCore.anime;

import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.RotateBy;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Sprite;

import pzy.libs.plib.PWiyunToolCase.Anime;
import pzy.libs.plib.PWiyunToolCase.Anime_Action;

/** The board's short effects; each ends by itself and comes unpositioned. */
public class AnimeFactory
{
	/** A power-up: the first sprite swells and fades while the second turns on it. */
	public static Anime makePower(Sprite a, Sprite b)
	{
		// b is a child of a, placed at a's centre, so it moves and scales with a.
		b.setPosition(a.getWidth() / 2, a.getHeight() / 2);
		a.addChild(b);
		a.runAction(Sequence.make(ScaleTo.make(0.3f, 0.5f, 1.2f), FadeOut.make(0.2f)));
		b.runAction(RotateBy.make(0.5f, 180));
		// Only a's actions are watched: 0.3 s of scaling and a 0.2 s fade, 0.5 s in all.
		return new Anime_Action(a);
	}

	/** An item bursting: it swells and fades out. */
	public static Anime makeBurst(Sprite sprite)
	{
		// A 0.1 s swell to 1.3 and a 0.1 s fade, 0.2 s in all.
		sprite.runAction(Sequence.make(ScaleTo.make(0.1f, 1, 1.3f), FadeOut.make(0.1f)));
		return new Anime_Action(sprite);
	}
}
