package pzy.libs.plib.PJavaToolCase;

/** Blocks of a board shape; a null block is a hole. */
public class PBlocksOutline
{
	public static class Block
	{
	}

	public static class PBlockOutlineMaker
	{
		Block[][] blocks;

		public void setBlocks(Block[][] blocks)
		{
			// Keeps the array passed in, not a copy.
			this.blocks = blocks;
		}
	}
}
