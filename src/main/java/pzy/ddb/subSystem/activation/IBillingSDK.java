/*
 * Billing backend set in ActivationSetting; ActivationManager calls inital on startup and the buy
 * methods for stamina and props.
 */
package pzy.ddb.subSystem.activation;

import pzy.ddb.prop.PropManager;

public interface IBillingSDK
{
	public void inital();
	public void activity(ICheckPointCallBack callBack);
	public void buyProp(PropManager.PropType propType,ICheckPointCallBack callBack);
	public void buyStrength(ICheckPointCallBack callBack);
}
