/*
 * Holds the billing SDK used by ActivationManager; null makes stamina and prop purchases succeed
 * at once.
 */
package pzy.ddb.subSystem.activation;

public class ActivationSetting
{
	public static IBillingSDK billingSDK;
	
}
