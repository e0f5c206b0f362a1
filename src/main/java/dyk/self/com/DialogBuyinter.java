/*
 * Two no-argument callbacks, onBuyok and onBuyFail.
 */
package dyk.self.com;

public interface DialogBuyinter {
	public void onBuyok();
	public void onBuyFail();
}
