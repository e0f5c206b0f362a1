package pzy.PEntityEngine.other;

import pzy.PEntityEngine.Script;

/** Moves toward a point by at most speed per frame and stops on it. */
public class S_MoveTo extends Script
{
	float x, y, speed;

	public S_MoveTo(float x, float y, float speed)
	{
		this.x = x;
		this.y = y;
		this.speed = speed;
	}

	@Override
	public void onUpdate()
	{
		float dx = x - entity.location.x, dy = y - entity.location.y;
		float d = (float) Math.sqrt(dx * dx + dy * dy);
		// Snapping within one step avoids overshooting and dividing by zero; 10 away at speed 3
		// takes 3, 3, 3, then 1.
		if (d <= speed)
		{
			entity.location.set(x, y);
			complete();
		}
		else
			entity.location.set(entity.location.x + dx / d * speed, entity.location.y + dy / d * speed);
	}
}
