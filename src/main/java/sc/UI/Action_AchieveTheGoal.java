/*
 * A banner sprite with one goal line in a bitmap font. show fades it in, holds it, calls a named
 * method on a target node and then takes this node off its parent.
 */
package sc.UI;

import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FadeIn;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.BitmapFontLabel;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.BitmapFont;

import pzy.ddb.subSystem.adapt.AdaptManager;

/**
 * The goal banner of a level (0 score, 1 coins, 2 ice, 3 score in time): shown for a moment, then
 * it calls its target's method once and goes.
 */
public class Action_AchieveTheGoal extends Node
{
	/**
	 * Indexed by the constructor's type, so only 0 to 3 are valid; any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static final String[] GOALS = { "达到目标分数", "让徽章全部离屏", "消除全部冰块", "限时内达到目标分数" };
	Sprite banner;

	public Action_AchieveTheGoal(int type)
	{
		banner = Sprite.make(Texture2D.make("sc.UI/game/goal.png"));
		banner.setPosition(240, 400);
		BitmapFontLabel text = BitmapFontLabel.make(
				BitmapFont.loadFont("sc.UI/DFBuDingW12-GB..fnt", false, 1, AdaptManager.getInstance().getDensity()), GOALS[type]);
		// The text is a child of the banner, centred on it, so it moves with the banner.
		text.setPosition(banner.getWidth() / 2, banner.getHeight() / 2);
		banner.addChild(text);
		super.addChild(banner);
	}

	public void show(Node target, String method)
	{
		// Alpha is reset first, so every call to show starts from invisible.
		banner.setAlpha(0);
		// Takes 1.5 s in all: a 0.3 s fade and a 1.2 s hold. The target's method is then called
		// before this node removes itself, so the target still runs if it removes the banner.
		banner.runAction(Sequence.make(FadeIn.make(0.3f), DelayTime.make(1.2f), CallFunc.make(target, method),
				CallFunc.make(this, "onDone")));
	}

	public void onDone()
	{
		// Guarded because this node may already be off its parent by the time the sequence ends.
		if (getParent() != null)
			getParent().removeChild(this, true);
	}
}
