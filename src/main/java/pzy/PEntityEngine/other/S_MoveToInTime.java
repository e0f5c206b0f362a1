package pzy.PEntityEngine.other;

import pzy.PEntityEngine.Script;

/** Moves in a straight line to a point, reaching it after the given number of frames. */
public class S_MoveToInTime extends Script
{
	float x, y, startX, startY;
	int frames, frame;

	public S_MoveToInTime(float x, float y, int frames)
	{
		this.x = x;
		this.y = y;
		this.frames = frames;
	}

	@Override
	public void onUpdate()
	{
		// The start is read on the first step, so the path begins wherever the entity is then.
		if (frame == 0)
		{
			startX = entity.location.x;
			startY = entity.location.y;
		}
		frame++;
		// With frames 4 the steps are 1/4, 2/4 and 3/4 of the way, then the target; frames of 0 or
		// 1 jump at once.
		if (frame >= frames)
		{
			entity.location.set(x, y);
			complete();
		}
		else
			entity.location.set(startX + (x - startX) * frame / frames, startY + (y - startY) * frame / frames);
	}
}
