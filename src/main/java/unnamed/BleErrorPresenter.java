/*
 * Posts an ErrorBean through ApiClient and reports the outcome to the attached view. A reply
 * counts as success only when its JSON body parses to a BaseVo with code 200. If the view is gone
 * by the time the reply arrives, the result is dropped.
 */
package unnamed;

import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.business.device.bledetection.error.ErrorBean;
import com.dornenex.healthu.network.BaseVo;

/**
 * Sends the phone's details of a failed scale search to the backend.
 */
public class BleErrorPresenter extends BasePresenter<BleErrorView> {

    public void uploadError(ErrorBean errorBean) {
        ApiClient.getInstance().uploadBleError(errorBean, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                // The screen may have been closed or detached while the request was in flight, so
                // the reference can be null or cleared.
                BleErrorView view = viewReference == null ? null : viewReference.get();
                if (view == null) {
                    return;
                }
                BaseVo vo = MyApplication.getGson().fromJson(response.getBody(), BaseVo.class);
                // A null parse result, or any other code such as 500, counts as a failure even
                // though the HTTP call itself succeeded.
                if (vo != null && vo.getCode() == 200) {
                    view.onUploadSuccess();
                } else {
                    view.onUploadFail();
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                BleErrorView view = viewReference == null ? null : viewReference.get();
                if (view != null) {
                    view.onUploadFail();
                }
            }
        });
    }
}
