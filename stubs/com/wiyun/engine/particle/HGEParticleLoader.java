// Stand-in for the 2D engine: loads a particle system; the file is checked to be there and not read.
package com.wiyun.engine.particle;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;

public final class HGEParticleLoader
{
	private HGEParticleLoader()
	{
	}

	public static ParticleSystem load(String path, int maxParticles, Texture2D texture)
	{
		Context c = Director.getInstance().getContext();
		if (c == null)
			throw new IllegalStateException("no context attached to the Director, loading " + path);
		try (InputStream in = c.getAssets().open(path)) {
			return new ParticleSystem();
		} catch (IOException e) {
			throw new RuntimeException("cannot read asset " + path, e);
		}
	}
}
