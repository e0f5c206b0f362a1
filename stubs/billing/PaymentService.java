// Stand-in for the payment service: no order is ever paid unless a test's own call has set it to pay.
package billing;

import pzy.ddb.subSystem.activation.IBillingCallback;

public final class PaymentService
{
	private static boolean paid;

	private PaymentService()
	{
	}

	/** Only a test calls this. */
	public static void setPaid(boolean pay)
	{
		paid = pay;
	}

	public static void buy(String productId, String feeCode, IBillingCallback callback)
	{
		if (paid)
			callback.onBuyProductOK(productId);
		else
			callback.onBuyProductFailed(productId);
	}
}
