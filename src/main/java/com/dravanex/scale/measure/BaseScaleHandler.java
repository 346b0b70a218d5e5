/*
 * Shared base for scale handlers. It keeps the device, user profile, callback and current state,
 * scales raw weight integers down, and builds BleScaleData and ScaleMeasuredBean objects from
 * decoded values. Subclasses take notifications through NotifyCallback and use these helpers,
 * while setState reports each actual change of state to the DataCallback.
 */
package com.dravanex.scale.measure;

import android.os.Handler;
import android.os.Looper;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.MeasureData;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.Date;

public abstract class BaseScaleHandler implements NotifyCallback {

    public int state = 1;
    /**
     * Bound to the main looper, so work posted through this handler runs on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public MeasureData userProfile;
    public BleScale deviceInfo;
    public DataCallback dataCallback;
    public int retryCount;
    public int deviceType;

    public BaseScaleHandler(BleScale deviceInfo, MeasureData profile, DataCallback callback) {
        this.deviceInfo = deviceInfo;
        this.userProfile = profile;
        this.dataCallback = callback;
    }

    public double normalize(int weight, double divide) {
        double val = weight;
        val = val / divide;
        // Divides by ten until the value is at most 250; raw 7250 with a divisor of 10 gives 725,
        // then 72.5.
        while (val > 250) {
            val = val / 10;
        }
        return val;
    }

    public BleScaleData createScaleData(double weight, Date date, int resistance50, int resistance500, boolean jIsStabilized) {
        BleScaleData data = new BleScaleData();
        data.setHasMeasured(jIsStabilized);
        data.setWeight(weight);
        data.setMeasureTime(date);
        data.setResistance50(resistance50);
        data.setResistance500(resistance500);
        // The true resistance fields start as copies of the raw resistances.
        data.setTrueResistance50(resistance50);
        data.setTrueResistance500(resistance500);
        data.setMac(deviceInfo.getMac());
        data.setMethod(deviceInfo.getAlgorithm());
        return data;
    }

    public ScaleMeasuredBean wrapResult(BleScaleData data, MeasureData measureData) {
        ScaleMeasuredBean result = new ScaleMeasuredBean();
        result.setData(data);
        result.setUser(measureData);
        return result;
    }

    public void setDeviceInfo(BleScale deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setState(int state) {
        // A repeated state is ignored, so the callback fires only on an actual change; the
        // callback may be null.
        if (this.state == state) {
            return;
        }
        this.state = state;
        if (dataCallback != null) {
            dataCallback.onStatusChanged(state);
        }

    }

    public void setUserProfile(MeasureData userProfile) {
        this.userProfile = userProfile;
    }
}
