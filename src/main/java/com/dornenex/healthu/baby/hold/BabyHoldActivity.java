/*
 * Takes the baby's weight by subtraction on the first stored scale. The SDK's locked readings
 * arrive through dataListener into onStableWeight, which keeps the first reading in adultKg and
 * treats the next as adult plus baby. Live readings only update the weight text. initData depends
 * on running after initView, because it may write the no-scale hint. onDestroy detaches the
 * listener and disconnects only when a device object was made.
 */
package com.dornenex.healthu.baby.hold;

import android.view.View;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.DeviceInfo;
import com.dornenex.healthu.entity.UserInfo;
import com.ixrivio.constant.ResultCode;
import com.ixrivio.device.ScaleData;
import com.ixrivio.device.ScaleDevice;

import java.util.List;
import java.util.UUID;

import unnamed.BleSdkApi;
import unnamed.DataListener;
import unnamed.DatabaseManager;
import unnamed.EventBusManager;
import unnamed.FloatFormatter;
import unnamed.StoreData;
import unnamed.WeightFormatter;

/**
 * Weighs the baby on the bound scale: first the adult alone, then the adult holding the baby. The
 * difference is saved as the baby's record, "FLAG_UPDATE_BABY_FAT" is posted, and the screen
 * closes.
 */
public class BabyHoldActivity extends BaseActivity {
    public TextView hintView;
    public TextView weightView;
    public ScaleDevice scaleDevice;
    /** The adult's own weight once the first weighing is done, else 0. */
    public double adultKg;

    /**
     * One listener is held for the screen's whole life; only the live weight and the locked
     * reading are acted on, and the other callbacks are empty.
     */
    public final DataListener dataListener = new DataListener() {
        @Override
        public void onInfo(ScaleDevice device, int level) {
        }

        @Override
        public void onConnectionState(ScaleDevice device, int state) {
        }

        @Override
        public void onWeight(ScaleDevice device, double weight) {
            // Live readings change only the displayed weight, formatted for the user's unit
            // setting, and never touch adultKg.
            weightView.setText(WeightFormatter.formatWeight(settingManager, weight));
        }

        @Override
        public void onScaleData(ScaleDevice device, ScaleData scaleData) {
            // Only the locked reading drives the two-step weighing.
            onStableWeight(scaleData.getWeight());
        }

        @Override
        public void onStoredData(ScaleDevice device, List<StoreData> records) {
        }

        @Override
        public void onEvent(ScaleDevice device, int event) {
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.baby_hold_activity;
    }

    @Override
    public void initView() {
        findViewById(com.abyon.healthscale.R.id.iv_Left).setOnClickListener((View v) -> finish());
        ((TextView) findViewById(com.abyon.healthscale.R.id.tv_title)).setText(R.string.baby_hold_weigh);
        hintView = findViewById(R.id.baby_hold_hint);
        weightView = findViewById(R.id.baby_hold_weight);
        hintView.setText(R.string.baby_hold_step_adult);
    }

    @Override
    public void initData() {
        // Only the first stored device is used; with none, no connection is tried and the hint
        // says so.
        List<DeviceInfo> devices = DatabaseManager.getAllDevices();
        if (devices == null || devices.isEmpty()) {
            hintView.setText(R.string.baby_hold_no_scale);
            return;
        }
        scaleDevice = new ScaleDevice();
        scaleDevice.macAddress = devices.get(0).getAddress();
        BleSdkApi api = BleSdkApi.getInstance(this);
        api.setDataListener(dataListener);
        // the SDK's own checks (its licence among them) decide whether the scale is reached
        api.connectDevice(scaleDevice, null, (int code, String msg) -> {
            // Only a failed connect changes the screen, showing the SDK's message in place of the
            // step hint.
            if (code != ResultCode.OK.getCode()) {
                hintView.setText(msg);
            }
        });
    }

    @Override
    public void initEvent() {
    }

    /** A locked weighing: the adult's first, then adult and baby together. */
    public void onStableWeight(double kg) {
        // An adultKg of 0 means no adult weighing yet, both at start and after the reset below.
        if (adultKg <= 0) {
            adultKg = kg;
            hintView.setText(R.string.baby_hold_step_baby);
            return;
        }
        // Example: 62.4 kg alone, then 66.1 kg while holding the baby, gives a baby weight of
        // about 3.7 kg, rounded by FloatFormatter.
        double babyKg = FloatFormatter.roundFloat(kg - adultKg);
        // A second reading equal to or below the adult's also lands here; for example, 62.0 after
        // 62.4.
        if (babyKg <= 0) {
            // nothing held: start again from the adult's weighing
            adultKg = 0;
            hintView.setText(R.string.baby_hold_step_adult);
            return;
        }
        // The record is saved before the event is posted, so anything that reloads on the event
        // can find it.
        saveBabyWeight(babyKg);
        EventBusManager.getInstance().post("FLAG_UPDATE_BABY_FAT");
        finish();
    }

    private void saveBabyWeight(double babyKg) {
        // The record goes to the current baby's uid, which may have no stored profile; in that
        // case sex, age, height and BMI are left unset.
        String uid = settingManager.getUidBaby();
        UserInfo baby = DatabaseManager.getUserInfo(uid);
        BodyFat record = new BodyFat();
        record.setUid(uid);
        record.setInfoId(UUID.randomUUID().toString());
        record.setWeightKg(babyKg);
        record.setTimeStamp(System.currentTimeMillis());
        if (baby != null) {
            record.setSex(baby.getSex());
            record.setAge(baby.getAge());
            record.setHeight(baby.getHeightCm());
            // Height in cm becomes metres: 75 cm gives 0.75, so 3.7 kg / 0.5625 gives a BMI of
            // about 6.58.
            double m = baby.getHeightCm() / 100;
            // A height of 0 skips BMI and so avoids dividing by zero.
            if (m > 0) {
                record.setBmi(FloatFormatter.roundFloat(babyKg / (m * m)));
            }
        }
        DatabaseManager.saveBodyFat(record);
    }

    @Override
    protected void onDestroy() {
        BleSdkApi api = BleSdkApi.getInstance(this);
        // The listener is cleared first so no callback reaches the views of this closing screen.
        api.setDataListener(null);
        if (scaleDevice != null) {
            // The disconnect result is ignored because the screen is going away either way.
            api.disconnectDevice(scaleDevice, (int code, String msg) -> {
            });
        }
        super.onDestroy();
    }
}
