// Stand-in for the 2D engine: the root of a screen; it covers the window and sits at the origin.
package com.wiyun.engine.nodes;

public class Scene extends Node
{
	public Scene()
	{
		width = Director.WIDTH;
		height = Director.HEIGHT;
	}
}
