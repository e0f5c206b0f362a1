/*
 * A pool that AnimePlayers are added to and removed from.
 */
package pzy.libs.plib.PWiyunToolCase;

public interface IAnimePool
{
	public void addAnimePlayer(AnimePlayer animePlayer);

	public void removeAnimePlayer(AnimePlayer animePlayer);
}
