package pzy.libs.plib.PJavaToolCase;

/** A direction on the board; UP is +y. */
public enum EDirection
{
	/**
	 * DOWN goes toward y 0, which is the bottom row.
	 */
	LEFT, RIGHT, UP, DOWN
}
