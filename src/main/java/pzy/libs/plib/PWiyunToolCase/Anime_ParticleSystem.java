package pzy.libs.plib.PWiyunToolCase;

import com.wiyun.engine.particle.ParticleSystem;

/** Shows a particle system for one second of emission. */
public class Anime_ParticleSystem extends Anime
{
	float time = 1;

	public Anime_ParticleSystem(ParticleSystem particleSystem)
	{
		super.addChild(particleSystem);
	}

	@Override
	public void onUpdate(float delta)
	{
		// Counts down one second of deltas, for example 60 updates of 1/60 s.
		time -= delta;
	}

	@Override
	public boolean isEnded()
	{
		return time <= 0;
	}
}
