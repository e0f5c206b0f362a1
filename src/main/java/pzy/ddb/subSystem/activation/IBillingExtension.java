/*
 * Implemented by the Director context so ActivationManager can start a product purchase.
 */
package pzy.ddb.subSystem.activation;

public interface IBillingExtension
{
	public void buy(String productID,String feeCode,IBillingCallback billCallback);
	public void openLevel(int levelID);
}
