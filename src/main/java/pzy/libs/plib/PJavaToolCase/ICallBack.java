/*
 * A callback with one method that takes no arguments.
 */
package pzy.libs.plib.PJavaToolCase;

public interface ICallBack
{
	public void excute();
}
