package dyk.subSystem;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Vector;

import pzy.ddb.DDBCore.DDBLevel;
import pzy.pApplication.PApplicationSystem;
import pzy.pApplication.SubSystem;

/**
 * The player's progress: open levels, stars and high scores, the zone flags, and the level being
 * played. The result methods save at once.
 */
public class LevelSystem extends SubSystem {
	public static final int LEVEL_COUNT = 60;
	/** Zone i holds the levels 10i..10i+9. */
	public static final int ZONE_COUNT = 6;
	private static LevelSystem _instance;

	public static LevelSystem getInstance() {
		if (_instance == null)
			_instance = new LevelSystem();
		return _instance;
	}

	private LevelSystem() {
	}

	/** Per zone; written by the maps' animation threads, hence Vector. */
	public static class UserData {
		/**
		 * All three lists hold ZONE_COUNT entries, indexed by zone.
		 */
		public List<Boolean> isWarZonesOpen = new Vector<Boolean>();
		public List<Boolean> isPlayedStartAnime = new Vector<Boolean>();
		public List<Boolean> isPlayedClearAnime = new Vector<Boolean>();
	}

	public static class PlayerScore {
		public boolean isOpen;
		public int star;
		public int highScore;
	}

	public static class PlayerScore_Library {
		PlayerScore[] scores = new PlayerScore[LEVEL_COUNT];
		/**
		 * Stays 0 until a win opens level 2.
		 */
		int latest;

		/** The index of the highest open level. */
		public int getLatestBianHao() {
			return latest;
		}

		public PlayerScore getPlayerScore(int index) {
			return scores[index];
		}
	}

	public UserData userData;
	public PlayerScore_Library playerScore_Library;
	int currentLevelIndex;
	boolean isWin;
	boolean isPlayNewLevelAnime;

	@Override
	public void setToDefault() {
		userData = new UserData();
		for (int i = 0; i < ZONE_COUNT; i++) {
			// Only zone 0 starts open.
			userData.isWarZonesOpen.add(i == 0);
			userData.isPlayedStartAnime.add(false);
			userData.isPlayedClearAnime.add(false);
		}
		playerScore_Library = new PlayerScore_Library();
		for (int i = 0; i < LEVEL_COUNT; i++) {
			playerScore_Library.scores[i] = new PlayerScore();
		}
		// Only the first level starts open.
		playerScore_Library.scores[0].isOpen = true;
		currentLevelIndex = 0;
		isPlayNewLevelAnime = false;
	}

	@Override
	public void save(OutputStream stream) {
		DataOutputStream dout = new DataOutputStream(stream);
		try {
			// Save format: 60 records of (isOpen, star, highScore), then latest, then 6 zone
			// triples. load reads the same order, so a change to one must be made to the other.
			for (PlayerScore score : playerScore_Library.scores) {
				dout.writeBoolean(score.isOpen);
				dout.writeInt(score.star);
				dout.writeInt(score.highScore);
			}
			dout.writeInt(playerScore_Library.latest);
			for (int i = 0; i < ZONE_COUNT; i++) {
				dout.writeBoolean(userData.isWarZonesOpen.get(i));
				dout.writeBoolean(userData.isPlayedStartAnime.get(i));
				dout.writeBoolean(userData.isPlayedClearAnime.get(i));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean load(InputStream stream) {
		// Defaults come first, so fields the stream never reaches keep them.
		setToDefault();
		DataInputStream din = new DataInputStream(stream);
		try {
			for (PlayerScore score : playerScore_Library.scores) {
				score.isOpen = din.readBoolean();
				score.star = din.readInt();
				score.highScore = din.readInt();
			}
			playerScore_Library.latest = din.readInt();
			for (int i = 0; i < ZONE_COUNT; i++) {
				userData.isWarZonesOpen.set(i, din.readBoolean());
				userData.isPlayedStartAnime.set(i, din.readBoolean());
				userData.isPlayedClearAnime.set(i, din.readBoolean());
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Fields read before the failure keep the values read from the stream.
			return false;
		}
		return true;
	}

	private void saveAll() {
		// Saves every subsystem, not only this one.
		PApplicationSystem.getLastPApplicationSystem().subSystemManager.save();
	}

	public int getCurrentLevelIndex() {
		return currentLevelIndex;
	}

	/** A level the player picks is not a level just reached, so no walk to it is due. */
	public void setCurrentLevelIndex(int index) {
		currentLevelIndex = index;
		isPlayNewLevelAnime = false;
	}

	public Level_Library.LevelData getCurrentLevel() {
		return Level_Library.getInstance().getLevel(currentLevelIndex);
	}

	/** A new DDBLevel on each call. */
	public DDBLevel getCurrntDDBLevel() {
		return getCurrentLevel().makeDDBLevel();
	}

	/** The pass score: the first star. */
	public int getCurrentAimScore() {
		return getCurrentLevel().targetScore[0];
	}

	public int getCurrentHighScore() {
		return playerScore_Library.getPlayerScore(currentLevelIndex).highScore;
	}

	/** Keeps the best score; a won play also keeps the best star count (at least one star). */
	public void setStarAndHighScore(int score) {
		PlayerScore playerScore = playerScore_Library.getPlayerScore(currentLevelIndex);
		// The high score is kept whether the play was won or lost.
		playerScore.highScore = Math.max(playerScore.highScore, score);
		if (isWin) {
			int[] targetScore = getCurrentLevel().targetScore;
			// With stars at 1000, 2000 and 3000, a winning 2500 gives 2 stars. A win below the
			// first threshold still counts 1.
			int star = score >= targetScore[2] ? 3 : score >= targetScore[1] ? 2 : 1;
			playerScore.star = Math.max(playerScore.star, star);
		}
		saveAll();
	}

	/** Opens the next level (and its zone) the first time this level is won. */
	public void onUIWin() {
		isWin = true;
		int next = currentLevelIndex + 1;
		// Only the first win opens the next level. A replay leaves latest and the walk flag as
		// they were. Winning level 60 opens nothing.
		if (next < LEVEL_COUNT && !playerScore_Library.scores[next].isOpen) {
			playerScore_Library.scores[next].isOpen = true;
			playerScore_Library.latest = next;
			// The zone is next / 10: winning level 10 (index 9) opens zone 1.
			userData.isWarZonesOpen.set(next / 10, true);
			isPlayNewLevelAnime = true;
		}
		saveAll();
	}

	/** A play can still be won after this (continued with more steps). */
	public void onUIFail() {
		isWin = false;
	}

	public void setGoToNextLevel() {
		// Stays on the last level rather than going past index 59.
		if (currentLevelIndex < LEVEL_COUNT - 1)
			currentLevelIndex++;
	}

	public boolean isBackChooseLevelScene() {
		return true;
	}

	/** True when the current level is the one just opened: the map walks the player to it. */
	public boolean isPlayNewLevelAnime() {
		// A level picked by hand clears the flag, so only the level that was just opened plays the
		// walk.
		return isPlayNewLevelAnime && currentLevelIndex == playerScore_Library.latest;
	}

	public void newLevelAnimeDone() {
		isPlayNewLevelAnime = false;
	}

	/** A zone has just been cleared and its clear animation has not been played. */
	public boolean isPlayAnimeClear() {
		int latest = playerScore_Library.latest;
		// latest = 10 means zone 0 has just been cleared, so entry 0 is checked. latest > 0 keeps
		// a fresh game from matching.
		return latest % 10 == 0 && latest > 0 && !userData.isPlayedClearAnime.get(latest / 10 - 1);
	}
}
