package sc.UI;

import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import pzy.libs.plib.PJavaToolCase.PPoint2D;

/** The tutorial's hand: it moves again and again from the script's first point to its second. */
public class Course_Finger extends Node
{
	Sprite finger;

	public Course_Finger(PPoint2D[] script)
	{
		finger = Sprite.make(Texture2D.make("sc.UI/game/finger.png"));
		super.addChild(finger);
		setScript(script);
	}

	/** null leaves the hand idle. */
	public void setScript(PPoint2D[] script)
	{
		// The old loop is stopped first so two loops never run together.
		finger.stopAllActions();
		finger.setVisible(script != null);
		// Only the first two points are used, so a non-null script needs at least two. Each pass
		// restarts at the first point after a 0.4 s pause.
		if (script != null)
			finger.runAction(RepeatForever.make(Sequence.make(
					MoveTo.make(1, script[0].x, script[0].y, script[1].x, script[1].y), DelayTime.make(0.4f))));
	}
}
