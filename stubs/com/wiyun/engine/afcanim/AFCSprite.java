// Stand-in for the 2D engine: a frame-animation sprite; it does not animate.
package com.wiyun.engine.afcanim;

import com.wiyun.engine.nodes.Node;

public class AFCSprite extends Node
{
	public interface IAFCSpriteCallback
	{
		void onAFCAnimationFrameChanged(int sprite);

		void onAFCAnimationEnded(int sprite);
	}

	AFCSprite()
	{
	}

	/** Accepted and not played. */
	public void setLoopCount(int count)
	{
	}

	/** Accepted and not played. */
	public void setUnitInterval(float seconds)
	{
	}

	/** Accepted; never called back, as nothing plays. */
	public void setAFCSpriteCallback(IAFCSpriteCallback callback)
	{
	}
}
