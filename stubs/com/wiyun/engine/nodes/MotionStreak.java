// Stand-in for the 2D engine: a motion streak node (the type only; nothing is drawn).
package com.wiyun.engine.nodes;

public class MotionStreak extends Node
{
}
