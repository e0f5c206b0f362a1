/*
 * A listener told whether a purchase succeeded or failed.
 */
package pzy.libs.plib.PWiyunToolCase;

public interface GameBuyIn
{
	public void buyOk();

	public void buyFali();
}
