/*
 * show takes a number, which Menu_StartLevel passes as 1, 2 or 3; unshow takes nothing.
 */
package dyk.self.com;

public interface DialogInter {
	public void show(int num);
	public void unshow();
}
