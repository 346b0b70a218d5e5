/*
 * Runs a scale search of up to 30 seconds and sends the user to a success or error screen.
 * initView registers for events and sets the images, and initData then calls startSearch.
 * startSearch builds a PPScaleManager from the saved user settings, starts the countdown and
 * starts the animation. The first scale reading is recorded, opens BleDetectionOkActivity and
 * disconnects. Countdown ticks are posted as CountdownEvent and handled in onEvent; when the value
 * reaches 0, BleDetectionErrorActivity opens instead. onDestroy unregisters and disconnects, so
 * the scale is released however the screen ends.
 */
package com.dornenex.healthu.business.device.bledetection;

import android.view.View;
import android.widget.ImageView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.mvp.BaseMvpActivity;
import com.dornenex.healthu.view.CircleTextProgressbar;
import com.norveto.ppscale.business.ble.BleOptions;
import com.norveto.ppscale.vo.PPUserModel;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BasePresenter;
import unnamed.BodyFatResultListener;
import unnamed.BodyMeasureData;
import unnamed.ActivityNavigator;
import unnamed.ActivityStack;
import unnamed.AnimationHelper;
import unnamed.DeviceImageHelper;
import unnamed.EventBusManager;
import unnamed.EventBusSubscribe;
import unnamed.MeasureRecorder;
import unnamed.OnScaleDataListener;
import unnamed.PPScaleManager;
import unnamed.ProtocolFilter;
import unnamed.ScaleDataModel;
import unnamed.ScaleDevice;
import unnamed.UnitConverter;
import unnamed.WeightFormatter;

public class BleDetectionScaleActivity extends BaseMvpActivity {

    public CircleTextProgressbar customCountDownView;
    public PPScaleManager ppScale;
    /**
     * Thirty seconds in milliseconds, the length of the search window that startTimer gives the
     * progress bar.
     */
    public final int SPLASH_DISPLAY_LENGHT = 30 * 1000;

    public ImageView ble_detection_id_scale_1;

    @Override
    public BasePresenter creatPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ble_detection_scale_layout;
    }

    @Override
    public void initView() {
        // The isRegistered check stops a second initView call from registering the same subscriber
        // twice.
        if (!EventBusManager.getInstance().isRegistered(this)) {
            EventBusManager.getInstance().register(this);
        }
        customCountDownView = (CircleTextProgressbar) findViewById(R.id.customCountDownView);

        ble_detection_id_scale_1 = findViewById(R.id.ble_detection_id_scale_1);
        // The back arrow's id comes from com.abyon.healthscale.R, while the layout and the other
        // ids come from com.dornenex.healthu.R.
        findViewById(com.abyon.healthscale.R.id.iv_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView imageView1 = findViewById(R.id.ble_detection_id_scale_1);
        ImageView imageView2 = findViewById(R.id.ble_detection_id_scale_2);

        imageView1.setImageResource(DeviceImageHelper.getScaleImageOne(this));
        imageView2.setImageResource(DeviceImageHelper.getScaleImageTwo(this));
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        //初始化蓝牙连接秤
        startSearch();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also finishes BleDetectionActivity, so going back leaves both this screen and that one.
        ActivityStack.getInstance().finishActivity(BleDetectionActivity.class);
    }

    private void disConnect() {
        // ppScale stays null until startSearch builds it, so calling this earlier does nothing.
        if (ppScale != null) {
            ppScale.disconnect();
            ppScale.release();
        }
    }

    private ProtocolFilter getProtocalFilter() {
        ProtocolFilter protocalFilter = new ProtocolFilter();
        // Handles the first weight reading: it stores the reading, moves to the success screen,
        // then disconnects.
        OnScaleDataListener onScaleDataListener = new OnScaleDataListener() {
            @Override
            public void onScaleData(ScaleDataModel scaleData, ScaleDevice scaleDevice) {
                MeasureRecorder.record(scaleData,scaleDevice);
                onComplete(RESULT_OK);
                disConnect();
            }
        };

        BodyFatResultListener bodyFatResultListener = new BodyFatResultListener() {
            @Override
            public void onBodyFatResult(BodyMeasureData bodyMeasureData, ScaleDevice scaleDevice) {

            }
        };
        protocalFilter.setScaleDataListener(onScaleDataListener);
        protocalFilter.setBodyFatListener(bodyFatResultListener);
        return protocalFilter;
    }

    private BleOptions getBleOptions() {
        BleOptions.Builder builder = new BleOptions.Builder();
        builder.setFeatures(BleOptions.ScaleFeatures.FEATURES_NORMAL);
        // The weight unit follows the user's saved setting rather than a fixed unit.
        builder.setUnit(WeightFormatter.getUnit(settingManager));
        return builder.build();
    }

    private void onComplete(int resultCode) {
        // RESULT_OK (-1) opens the success screen and RESULT_CANCELED (0) opens the error screen;
        // any other code does nothing.
        if (resultCode == RESULT_OK) {
            ActivityNavigator.navigate(this,BleDetectionOkActivity.class,true);
            ActivityStack.getInstance().finishActivity(BleDetectionActivity.class);
        } else if (resultCode == RESULT_CANCELED) {
            ActivityNavigator.navigate(this,BleDetectionErrorActivity.class,true);
            ActivityStack.getInstance().finishActivity(BleDetectionActivity.class);
        }
    }

    private void startSearch() {
        PPUserModel.Builder builder = new PPUserModel.Builder();
        // The cast drops the fraction, so a stored height of 172.9 becomes 172.
        builder.setUserHeight((int) settingManager.getHeight());
        builder.setAge(settingManager.getAge());
        builder.setSex(UnitConverter.toPPUserSex(settingManager.getSex()));
        builder.setGroupNum(settingManager.getGroup());
        PPUserModel curUser = builder.build();

        PPScaleManager.PPScaleBuilder ppScaleBuilder = new PPScaleManager.PPScaleBuilder(this);
        ppScaleBuilder.setProtocolFilter(getProtocalFilter());
        ppScaleBuilder.setBleOptions(getBleOptions());
        ppScaleBuilder.setDeviceList(null);
        ppScaleBuilder.setUserModel(curUser);

        ppScale = ppScaleBuilder.build();
        ppScale.startSearch(false);

        // The countdown and the animation start right after the search call, so the 30-second
        // window counts from that point.
        startTimer();
        AnimationHelper.startAnimation(ble_detection_id_scale_1);
    }

    //开始计时
    public void startTimer() {
        if (null != customCountDownView) {
            // Registers with stage 2, the only stage for which updateDigitalAnimate updates the
            // text.
            customCountDownView.setCountdownProgressListener(2, progressListener);

            customCountDownView.setTimeMillis(SPLASH_DISPLAY_LENGHT);
            customCountDownView.reStart();
        }
    }

    //重新计时
    public void reStartTimer() {
        if (null != customCountDownView) {
            customCountDownView.reStart();
        }
    }

    //停止计时
    public void stopTimer() {
        if (null != customCountDownView) {
            customCountDownView.stop();
        }
    }

    /**
     * Doesn't touch the UI itself. It posts a CountdownEvent, and onEvent then handles it on the
     * main thread.
     */
    public CircleTextProgressbar.OnCountdownProgressListener progressListener = new CircleTextProgressbar.OnCountdownProgressListener() {
        @Override
        public void onProgress(int what, int percent) {
            CountdownEvent countdownEvent = new CountdownEvent();
            countdownEvent.stage = what;
            countdownEvent.remainingSeconds = percent;
            EventBusManager.getInstance().post(countdownEvent);
        }
    };


    private void updateDigitalAnimate(int what, int percent) {
        if (what == 2) {
            if (null != customCountDownView) {
                customCountDownView.setText((percent + "s"));
            }
        }

        // Example: a value of 3 shows "3s". A value of 0 shows "0s", stops the timer, opens the
        // error screen through onComplete(0) (RESULT_CANCELED) and disconnects.
        if (percent == 0) {
            stopTimer();
            onComplete(0);
            disConnect();
        }
    }

    /**
     * Carries one tick from the progress listener to onEvent: stage is the listener's what,
     * remainingSeconds its percent.
     */
    public class CountdownEvent {
        public int stage;
        public int remainingSeconds;
    }

    @EventBusSubscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountdownEvent event) {
        if (null != event) {
            updateDigitalAnimate(event.stage, event.remainingSeconds);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops any further countdown events from reaching
        // updateDigitalAnimate after the scale is released.
        EventBusManager.getInstance().unregister(this);
        disConnect();
        super.onDestroy();
    }
}
