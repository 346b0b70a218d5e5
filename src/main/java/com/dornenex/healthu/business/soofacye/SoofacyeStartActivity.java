/*
 * Opens the start screen for a scale measurement. initData() builds a PPScaleManager set up for
 * the BMDJ feature and the user's weight unit, and wires a ProtocolFilter callback that decides
 * how the screen ends. A started measurement opens SoofacyeMeasuringActivity and finishes this
 * screen. A failure shows a toast, records a log entry, disconnects and finishes, while a stop
 * disconnects and finishes silently. Back press and the back icon take the same silent path
 * through bleFailedHandler.
 */
package com.dornenex.healthu.business.soofacye;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.abyon.healthscale.R;
import com.dornenex.healthu.base.BaseActivity;
import com.norveto.ppscale.business.ble.BleOptions;

import unnamed.PPScaleManager;
import unnamed.ProtocolFilter;
import unnamed.ScaleLog;
import unnamed.Logger;
import unnamed.ToastUtil;
import unnamed.WeightFormatter;
import unnamed.MeasureCallback;

public class SoofacyeStartActivity extends BaseActivity {
    @BindView(R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    public PPScaleManager ppScale;
    /**
     * Set in initView() and read by bleFailedHandler() and startMeasureActivity(), so callbacks
     * reaching those methods rely on initView() having run.
     */
    public Context context;

    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.activity_soofacye_start;
    }

    @Override
    public void initData() {
        Logger.log("###initData()");
        ProtocolFilter protocolFilter = new ProtocolFilter();
        protocolFilter.setCallback(new MeasureCallback() {
            @Override
            public void onFailed() {
                bleFailedHandler(com.dornenex.healthu.R.string.soofacye_measuring_failed);

                String logStr = "monitorBMDJExittFail";
                ScaleLog.record(logStr);
            }

            @Override
            public void onStarted() {
                Logger.log("###startTiming()");
                startMeasureActivity();
                finish();
            }

            @Override
            public void onStopped() {
                bleFailedHandler(0);
            }
        });

        BleOptions.Builder builder = new BleOptions.Builder();
        builder.setFeatures(BleOptions.ScaleFeatures.FEATURES_BMDJ);
        builder.setUnit(WeightFormatter.getUnit(settingManager));

        BleOptions options = builder.build();

        PPScaleManager.PPScaleBuilder scaleBuilder = new PPScaleManager.PPScaleBuilder(SoofacyeStartActivity.this);
        scaleBuilder.setProtocolFilter(protocolFilter);
        scaleBuilder.setBleOptions(options);

        ppScale = scaleBuilder.build();
    }

    /**
     * A zero resource id means no toast, which is how onStopped, back press and the back icon
     * close the screen without a message. ppScale is checked for null because it is only assigned
     * at the end of initData().
     */
    private void bleFailedHandler(int tipsWhat) {
        if (tipsWhat != 0) {
            ToastUtil.showToast(context, this.context.getResources().getString(tipsWhat));
        }

        if (ppScale != null) {
            ppScale.disconnect();
        }
        finish();
    }

    private void startMeasureActivity() {
        Intent intent = new Intent(this.context, SoofacyeMeasuringActivity.class);
        startActivity(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void initView() {
        this.context = this;

        iv_Left.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(com.dornenex.healthu.R.string.soofacye_start_titile));

        String lan = WeightFormatter.getLanguage(context);
        // For any language code other than "zh" the title text size is set to 16, in scaled
        // pixels, the unit setTextSize(float) uses.
        if(!lan.equals("zh")) {
            tvTitle.setTextSize(16);
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // bleFailedHandler(0) then disconnects the scale without showing a toast.
        bleFailedHandler(0);
    }

    @OnClick({R.id.iv_Left})
    public void onViewClicked(View view) {
        int id = view.getId();

        if (id == R.id.iv_Left) {
            bleFailedHandler(0);
        }
    }
}
