package dyk.dlibs.customWYNodes;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

/**
 * A score bar from 0 to the third threshold, its left end on the node's position, with a star at
 * each threshold that lights once the score reaches it.
 */
public class DNode_ScoreToStar extends Node
{
	int[] thresholds;
	Sprite bar, fill;
	Sprite[] stars = new Sprite[3];

	public DNode_ScoreToStar(int[] thresholds)
	{
		this.thresholds = thresholds;
		bar = Sprite.make(Texture2D.make("dyk/dlibs/scoreBar.png"));
		bar.setAnchor(0, 0.5f);
		super.addChild(bar);
		fill = Sprite.make(Texture2D.make("dyk/dlibs/scoreBar_fill.png"));
		fill.setAnchor(0, 0.5f);
		bar.addChild(fill);
		fill.setPosition(0, bar.getHeight() / 2);
		for (int i = 0; i < 3; i++)
		{
			stars[i] = Sprite.make(Texture2D.make("sc.UI/game/ui-star.png"));
			// Each star sits at its threshold's share of the bar, on the top edge. For 1000, 2000,
			// 3000 on a bar 300 wide: 100, 200, 300. thresholds must hold three values, and the
			// third must not be 0.
			stars[i].setPosition(bar.getWidth() * thresholds[i] / thresholds[2], bar.getHeight());
			bar.addChild(stars[i]);
		}
		setIncraseScore(0);
	}

	public void setStarsScale(float scale)
	{
		for (Sprite star : stars)
			star.setScale(scale);
	}

	public void setScoreBarScale(float scale)
	{
		bar.setScale(scale);
	}

	/** score is the total score. */
	public void setIncraseScore(int score)
	{
		// The fill is capped at full: 1500 of 3000 fills half, and 4000 fills all of it.
		fill.setScaleX(Math.min(1f, (float) score / thresholds[2]));
		// A star not yet reached is dimmed to alpha 80 rather than hidden.
		for (int i = 0; i < 3; i++)
			stars[i].setAlpha(score >= thresholds[i] ? 255 : 80);
	}
}
