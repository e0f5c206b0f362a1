/*
 * Receives the score before and after each scored eat.
 */
package pzy.RainyDayCore.scoreConter;

public interface IL_ScoreCounter_onScoreChanged
{
	public void onScoreChanged(int oldScore, int newScore);
}
