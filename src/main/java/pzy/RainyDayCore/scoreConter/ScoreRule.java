/*
 * Turns one eaten group and its combo count into the points to add.
 */
package pzy.RainyDayCore.scoreConter;

import java.util.ArrayList;

import pzy.RainyDayCore.Item;

public interface ScoreRule
{
	public int getScore(ArrayList<Item> eatenItem, int combe);
}
