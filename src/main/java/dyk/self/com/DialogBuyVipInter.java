/*
 * Two no-argument callbacks, buyOk and buyFaile.
 */
package dyk.self.com;

public interface DialogBuyVipInter {
	public void buyOk();
	public void buyFaile();
}
