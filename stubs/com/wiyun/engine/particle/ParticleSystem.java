// Stand-in for the 2D engine: a particle system node; it emits nothing.
package com.wiyun.engine.particle;

import com.wiyun.engine.nodes.Node;

public class ParticleSystem extends Node
{
	ParticleSystem()
	{
	}
}
