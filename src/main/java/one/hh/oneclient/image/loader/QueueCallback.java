package one.hh.oneclient.image.loader;

/**
 * 
 * <p>
 * Title: QueueCallback.java
 * </p>
 * 
 * <p>
 * Description: 图片载入完成时的回调处理
 * </p>
 */
public interface QueueCallback {

	/**
	 * 载入完成回调
	 * 
	 * @param response
	 *            response
	 */
	public void onResponse(final Object response);

	/**
	 * 载入失败回调
	 */
	public void onErrorResponse();

}
