/*
 * Sets the timeouts of the shared HTTP client and asks a configuration endpoint for the server's
 * HTTP and WebSocket base addresses. Loading the class runs configureTimeouts with 5000 ms, which
 * installs a new client on the HttpRequest singleton. fetchDynamicConfig sends the device's
 * time-zone offset. Only a 200 response whose wrapper reports status true yields a DynamicVo, and
 * its addresses overwrite LfApi.httpUrl and LfApi.wsUrl when they have the expected scheme. When
 * the request finishes, the timeouts are raised to 15000 ms and the caller's callback runs.
 */
package com.dornenex.healthu.api;

import com.alibaba.fastjson.TypeReference;
import com.dornenex.healthu.application.MyApplication;
import com.lzy.okgo.request.GetRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import unnamed.CookieJarAdapter;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.LfApi;
import unnamed.RawResponse;
import unnamed.ResponseCallback;
import unnamed.SharedPrefsCookieStore;

/**
 * 专门处理部署的服务器那端有变化的时候的请求的地址
 */
public final class LfApiExtends extends LfApi {

    /**
     * Called from onFinish once the address request ends. fetchDynamicConfig never calls it when
     * told not to fetch.
     */
    public interface OnCompleteCallback{
        void onComplete();
    }

    /**
     * 超时时间
     */
    private static final long HTTP_CONNECT_TIMEOUT = 5000;

    static{
        // Runs once, when the class is first loaded, so a 5000 ms client is installed before any
        // request made through this class.
        configureTimeouts(HTTP_CONNECT_TIMEOUT);
    }

    /**
     * 设置超时时间
     * @param timeout 毫秒的值
     */
    @SuppressWarnings("unused")
    public static void setTimeouts(long timeout){
        configureTimeouts(timeout);
    }

    /**
     * Builds a new client on each call, with connect, read and write all set to the same
     * millisecond value, and the cookie store of MyApplication.initOkGo. Common headers are read
     * again here, so uid and language follow the current preferences.
     */
    public static void configureTimeouts(long timeout) {
        HttpClient.Builder builder = MyApplication.createOkHttpBuilder();
        builder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
        builder.readTimeout(timeout, TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
        // Needs MyApplication.instance to be set already, which onCreate does as its first step.
        builder.cookieJar(new CookieJarAdapter(new SharedPrefsCookieStore(MyApplication.instance)));

        HttpRequest httpRequest = HttpRequest.getInstance();
        httpRequest.setHttpClient(builder.build());
        httpRequest.addCommonHeaders(MyApplication.getCommonHeaders());
    }

    /**
     * 获取动态的配置的地址和端口号
     */
    public static void fetchDynamicConfig(boolean isFetchDynamicAddress, final OnCompleteCallback callback){
        // With false the method returns at once and the callback is never invoked, so callers must
        // not wait on it in that case.
        if (!isFetchDynamicAddress) {
            return;
        }

        // Pattern Z gives the RFC 822 offset of the default zone, for example "+0800" for UTC+8 or
        // "-0500" for UTC-5. It is sent as the utc query parameter.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("Z", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        Map<String, String> params = new HashMap<>(1);
        params.put("utc", simpleDateFormat.format(new Date()));

        ((GetRequest) HttpRequest.get(getAddressUrl()).params(params)).execute(new ResponseCallback<DynamicVo>() {
            @Override
            public void onSuccess(HttpResponse<DynamicVo> response) {
                if (response.isSuccessful()) {
                    DynamicVo dynamicVo = response.getBody();
                    if (dynamicVo != null) {
                        if (dynamicVo.http != null && dynamicVo.http.matches("^(http|https)://.*")) {
                            LfApi.httpUrl = dynamicVo.http;
                        }
                        if (dynamicVo.ws != null && dynamicVo.ws.matches("^ws://.*")) {
                            LfApi.wsUrl = dynamicVo.ws;
                        }
                    }
                }
            }

            @Override
            public DynamicVo convertResponse(RawResponse response) throws Throwable {
                // Every outcome other than a 200 whose wrapper has status true ends in the
                // exception below. The response is closed on both branches.
                if (response.code() == 200) {// 只接受请求得到数据为成功
                    // The body is read fully before close, so its text is kept after the response
                    // is released.
                    String body = response.body().string();
                    response.close();
                    // The anonymous TypeReference subclass keeps the generic argument, so Gson
                    // fills obj as a DynamicVo rather than a generic map.
                    ApiResponseBody<DynamicVo> result = MyApplication.getGson().fromJson(body,
                            new TypeReference<ApiResponseBody<DynamicVo>>(){}.getType());
                    if (result.isStatus()) {
                        return result.obj;
                    }
                } else {
                    response.close();
                }
                throw new RuntimeException("error response");
            }

            @Override
            public void onFinish() {
                // 5000 + 10000 gives 15000 ms, installed as a fresh client for later requests.
                // This runs before the callback, so the caller already sees the longer timeouts.
                setTimeouts(HTTP_CONNECT_TIMEOUT + 10000);// 在基础的时间上再加一段
                callback.onComplete();
            }
        });
    }
    public static String getAddressUrl() {
        // The system property healthu.config.url points the lookup at another host (a stand-in on this machine)
        return System.getProperty("healthu.config.url", "https://api.scale.example") + "/app/common/getAddress";
    }

    @SuppressWarnings({"unused", "MismatchedReadAndWriteOfArray"})
    public static class DynamicVo implements java.io.Serializable {
        public String http;
        public String ws;

        public String getHttp() {
            return http;
        }

        @SuppressWarnings("unused")
        public String getWs() {
            return ws;
        }
    }
    /**
     * 返回的响应数据
     */
    @SuppressWarnings("unused")
    public static class ApiResponseBody<T> implements java.io.Serializable {
        public boolean status;
        public String msg;
        public T obj;
        public int code;


        public int getCode() {
            return code;
        }


        public String getMsg() {
            return msg;
        }


        public T getObj() {
            return obj;
        }


        public boolean isStatus() {
            return status;
        }
    }
}
