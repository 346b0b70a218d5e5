/*
 * Callback contract for an OkGo request. Implementers must supply only onSuccess and onFinish.
 * onStart, onError, onCacheSuccess and onDownloadProgress default to doing nothing, so only the
 * events needed are overridden.
 */
package unnamed;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

/**
 * 响应回调
 *
 */
public interface ResponseCallback<T> extends BaseCallback<T> {

    /**
     * 开始执行请求之前调用此函数
     * @param request 请求对象
     */
    public default void onStart(Request<T, ? extends Request> request) {}

    void onSuccess(HttpResponse<T> httpResponse);

    default void onError(HttpResponse<T> httpResponse) {}

    default void onCacheSuccess(HttpResponse<T> httpResponse) {}

    /**
     * 请求结束
     */
    void onFinish();

    /**
     * 进度回调
     * @param progress 进度
     */
    default void onDownloadProgress(Progress progress) {}
}
