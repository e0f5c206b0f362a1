/*
 * Subscribes to the engine's eat and start events at init, keeps a running score and tells its own
 * listeners after each eat.
 */
package pzy.RainyDayCore.scoreConter;

import java.util.ArrayList;

import pzy.RainyDayCore.Component;
import pzy.RainyDayCore.IL_RaiyDayCore_onEat;
import pzy.RainyDayCore.IL_RaiyDayCore_onStart;
import pzy.RainyDayCore.Item;
import pzy.RainyDayCore.RainyDayCore;

/** Scores every eaten group by the level's score rule; starts from 0 on each start. */
public class Com_ScoreConter extends Component implements IL_RaiyDayCore_onEat, IL_RaiyDayCore_onStart
{
	int score;
	ArrayList<IL_ScoreCounter_onScoreChanged> l_onScoreChanged = new ArrayList<IL_ScoreCounter_onScoreChanged>();

	@Override
	public void onComInital(RainyDayCore rdc)
	{
		super.onComInital(rdc);
		// rdc and both subscriptions come from this call, so nothing is counted until onComInital
		// has run.
		rdc.addListner_ItemEaten(this);
		rdc.addListner_onStart(this);
	}

	@Override
	public void onStart()
	{
		score = 0;
	}

	@Override
	public void onEat(ArrayList<Item> eaten, int combo)
	{
		int old = score;
		// Points come from the level's score rule for each eaten group; for example, at a score of
		// 120 a rule result of 30 gives 150, and 120, 150 is published.
		score += rdc.level.scoreRule.getScore(eaten, combo);
		// Published even when the rule gives 0.
		publishEvent_onScoreChanged(old, score);
	}

	public int getScore()
	{
		return score;
	}

	public boolean hasAchievedTargetScore()
	{
		// A score equal to the target counts as reached.
		return score >= rdc.level.targetScore;
	}

	public void addListner_onScoreChanged(IL_ScoreCounter_onScoreChanged listner)
	{
		l_onScoreChanged.add(listner);
	}

	@SuppressWarnings("unchecked")
	public void publishEvent_onScoreChanged(int oldScore, int newScore)
	{
		// Walks a copy, so listeners may register others while they are being notified.
		for (IL_ScoreCounter_onScoreChanged listener : (ArrayList<IL_ScoreCounter_onScoreChanged>) l_onScoreChanged.clone())
			listener.onScoreChanged(oldScore, newScore);
	}
}
