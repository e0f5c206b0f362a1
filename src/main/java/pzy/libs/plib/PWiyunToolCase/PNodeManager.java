package pzy.libs.plib.PWiyunToolCase;

import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Node;

public class PNodeManager
{
	/**
	 * Slides a node between its place and a rest place above the screen: show makes it visible and
	 * slides it in, hide slides it out and then hides it.
	 */
	public static class NM_Slide
	{
		Node node;
		float x, y, restY = 1000, speed = 500;

		public NM_Slide(Node node, float x, float y)
		{
			this.node = node;
			this.x = x;
			this.y = y;
			// Starts at rest off screen. show brings it in.
			node.setPosition(x, restY);
		}

		public void setSpeed(float speed)
		{
			this.speed = speed;
		}

		public void show()
		{
			node.setVisible(true);
			slideTo(y, null);
		}

		public void hide()
		{
			slideTo(restY, CallFunc.make(this, "onHidden"));
		}

		/**
		 * Called by name through CallFunc, so renaming it breaks hide.
		 */
		public void onHidden()
		{
			node.setVisible(false);
		}

		void slideTo(float toY, CallFunc done)
		{
			// Stops a slide still under way, so show and hide may cut each other short.
			node.stopAllActions();
			float fromY = node.getPositionY();
			// Time is distance over speed. For example, 1000 down to 400 at 500 takes 1.2 s. x is
			// reset to the stored x.
			MoveTo move = MoveTo.make(Math.abs(toY - fromY) / speed, x, fromY, x, toY);
			node.runAction(done == null ? move : Sequence.make(move, done));
		}
	}
}
