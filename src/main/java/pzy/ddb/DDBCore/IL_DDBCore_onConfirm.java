/*
 * A listener that asks to confirm a message and answers through a callback.
 */
package pzy.ddb.DDBCore;

public interface IL_DDBCore_onConfirm
{
	public void onConfirm(String msg, IConfirmCallBack callBack);

	public interface IConfirmCallBack
	{
		public void onOk();

		public void onCalcel();
	}
}
