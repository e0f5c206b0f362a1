package sc.UI;

import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

/** The end of a level: the character runs across the screen at the given height, then goes. */
public class Action_dongdongbao extends Node
{
	public Action_dongdongbao(int x, int y)
	{
		Sprite sprite = Sprite.make(Texture2D.make("sc.UI/game/dongdongbao.png"));
		super.addChild(sprite);
		// Runs from (x, y) to just past x 480 by the sprite's width in 1.8 s, then removes itself.
		sprite.runAction(Sequence.make(MoveTo.make(1.8f, x, y, 480 + sprite.getWidth(), y), CallFunc.make(this, "onDone")));
	}

	/**
	 * Called by name through CallFunc, so it must stay public and keep its name.
	 */
	public void onDone()
	{
		if (getParent() != null)
			getParent().removeChild(this, true);
	}
}
