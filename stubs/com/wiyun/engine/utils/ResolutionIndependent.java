// Stand-in for the 2D engine: design units are used as they are.
package com.wiyun.engine.utils;

public final class ResolutionIndependent
{
	private ResolutionIndependent()
	{
	}

	public static float resolveDp(float dp)
	{
		return dp;
	}
}
