package pzy.libs.plib.PWiyunToolCase;

import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.Sequence;

public class PAction
{
	/** A short wobble that ends where it began: vertical, or horizontal. */
	public static class PAction_Elasticity
	{
		public static Sequence make(boolean vertical)
		{
			float x = vertical ? 0 : 1, y = vertical ? 1 : 0;
			// Moves of +12, -18 and +6 add up to 0, so it ends where it began after 0.24 s.
			return Sequence.make(MoveBy.make(0.08f, 12 * x, 12 * y), MoveBy.make(0.1f, -18 * x, -18 * y),
					MoveBy.make(0.06f, 6 * x, 6 * y));
		}
	}
}
