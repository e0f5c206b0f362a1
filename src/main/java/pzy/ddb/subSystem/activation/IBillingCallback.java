/*
 * Result callback for a purchase started through IBillingExtension.buy, given the product ID.
 */
package pzy.ddb.subSystem.activation;

public interface IBillingCallback
{
	public void onBuyProductOK(String productId);
	public void onBuyProductFailed(String productId);
}
