package pzy.ddb.subSystem.activation;

/**
 * 检查点回调接口：当检查通过的时候会调用这个接口。
 *
 */
public interface ICheckPointCallBack
{
	/**
	 * 当检查点通过时，或者已通过过时，会调用这个函数。
	 */
	public void onPast();
	/**
	 * 当检查点执行失败时，会调用这个函数。
	 */
	public void onFailed();
}
