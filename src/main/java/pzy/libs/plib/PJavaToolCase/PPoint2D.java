/*
 * A mutable float point. equals and hashCode work on the exact values, so points can be used in
 * hash sets.
 */
package pzy.libs.plib.PJavaToolCase;

public class PPoint2D
{
	public float x, y;

	public PPoint2D()
	{
	}

	public PPoint2D(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public void set(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public void setLocation(float x, float y)
	{
		set(x, y);
	}

	@Override
	public boolean equals(Object o)
	{
		// Equality needs both coordinates to match exactly, with no tolerance.
		return o instanceof PPoint2D && ((PPoint2D) o).x == x && ((PPoint2D) o).y == y;
	}

	@Override
	public int hashCode()
	{
		// Combines the bit patterns of x and y; for example, (0,0) hashes to 0.
		return Float.floatToIntBits(x) * 31 + Float.floatToIntBits(y);
	}

	@Override
	public String toString()
	{
		return "(" + x + "," + y + ")";
	}
}
