package pzy.libs.plib.PJavaToolCase;

import java.util.Random;

public class PRandom
{
	static final Random random = new Random();

	/** A uniform int from min to max, both included. */
	public static int nextInt(int min, int max)
	{
		// max must be at least min. For example, nextInt(3, 5) gives 3, 4 or 5.
		return min + random.nextInt(max - min + 1);
	}
}
