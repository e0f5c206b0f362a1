package pzy.libs.plib.PJavaToolCase;

/**
 * An axis-aligned float rectangle with corner (x, y), width and height.
 */
public class PRect
{
	public float x, y, width, height;

	public PRect(float x, float y, float width, float height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public boolean containPoint(PPoint2D p)
	{
		// Edges count as inside, so a point at exactly x + width is contained.
		return p.x >= x && p.x <= x + width && p.y >= y && p.y <= y + height;
	}
}
