package pzy.PEntityEngine.other;

import pzy.PEntityEngine.Script;

/** Falls straight down to targetY, gaining gravity per frame up to maxSpeed. */
public class Script_FallDown extends Script
{
	float gravity, maxSpeed, targetY, speed;

	public Script_FallDown(float gravity, float maxSpeed, float targetY)
	{
		this.gravity = gravity;
		this.maxSpeed = maxSpeed;
		this.targetY = targetY;
	}

	@Override
	public void onUpdate()
	{
		// With gravity 2 and maxSpeed 5, speed runs 2, 4, 5, 5.
		speed = Math.min(speed + gravity, maxSpeed);
		float y = entity.location.y - speed;
		// Y falls downward and snaps to targetY instead of passing it.
		if (y <= targetY)
		{
			y = targetY;
			complete();
		}
		entity.location.y = y;
	}
}
