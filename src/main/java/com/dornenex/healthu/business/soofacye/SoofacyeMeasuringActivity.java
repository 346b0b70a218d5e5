/*
 * Runs a stand-time measurement. initView records the start times, builds a PPScaleManager whose
 * ProtocolFilter callback ends the measurement, and starts a ticker that redraws the elapsed time
 * every 100 ms on the main looper. onStopped sends the elapsed tenths and the start wall-clock
 * time to SoofacyeMeasureSuccessActivity and posts them as a SoofacyeResultBean on the event bus;
 * onFailed opens SoofacyeMeasureFailedActivity. The shared done flag stops the ticker and lets end
 * act only once; onBackPressed and onDestroy also set it.
 */
package com.dornenex.healthu.business.soofacye;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.SoofacyeResultBean;

import java.util.Locale;

import unnamed.EventBusManager;
import unnamed.MeasureCallback;
import unnamed.PPScaleManager;
import unnamed.ProtocolFilter;

/**
 * Times the stand while it lasts: from the start the scale reported until it reports the stand
 * over. The time (in tenths of a second) goes to the result screen and to the main screen, which
 * keeps it; losing the scale meanwhile leads to the failed screen.
 */
public class SoofacyeMeasuringActivity extends BaseActivity {
    public PPScaleManager ppScale;
    public TextView tvTime;
    /**
     * Uptime measures the duration and is not affected by changes to the wall clock; the separate
     * startTimestamp is the wall-clock time the result carries.
     */
    public long startUptime;
    public long startTimestamp;
    public boolean done;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The ticker re-posts itself every 100 ms; once done is set it returns without re-posting, so
     * the chain stops by itself.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (done) {
                return;
            }
            // For example, 37 tenths shows as "3.7"; Locale.US keeps a dot as the decimal
            // separator.
            tvTime.setText(String.format(Locale.US, "%.1f", tenths() / 10.0));
            handler.postDelayed(this, 100);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_soofacye_measuring;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // Both start times are taken before the scale is built and the ticker is posted, so
        // counting starts with the screen.
        startUptime = SystemClock.uptimeMillis();
        startTimestamp = System.currentTimeMillis();
        findViewById(com.abyon.healthscale.R.id.iv_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(com.abyon.healthscale.R.id.tv_title)).setText(R.string.soofacye_measuring_title);
        tvTime = findViewById(R.id.tvMeasureTime);

        ProtocolFilter filter = new ProtocolFilter();
        filter.setCallback(new MeasureCallback() {
            @Override
            public void onFailed() {
                end(new Intent(SoofacyeMeasuringActivity.this, SoofacyeMeasureFailedActivity.class));
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onStopped() {
                // The count is read once and used for both the next screen and the event, so the
                // two carry the same value.
                int count = tenths();
                Intent result = new Intent(SoofacyeMeasuringActivity.this, SoofacyeMeasureSuccessActivity.class);
                result.putExtra("KEY_SOOFACYE_MEASURE_RESULT", count);
                result.putExtra("KEY_SOOFACYE_MEASURE_TIMESTAMP", startTimestamp);
                EventBusManager.getInstance().post(new SoofacyeResultBean(count, startTimestamp));
                end(result);
            }
        });
        PPScaleManager.PPScaleBuilder builder = new PPScaleManager.PPScaleBuilder(this);
        builder.setProtocolFilter(filter);
        ppScale = builder.build();
        handler.post(ticker);
    }

    @Override
    public void initEvent() {
    }

    /**
     * Integer division truncates: 3,799 ms elapsed gives 37 tenths, shown as 3.7 s.
     */
    private int tenths() {
        return (int) ((SystemClock.uptimeMillis() - startUptime) / 100);
    }

    private void end(Intent next) {
        // A second callback, such as a failure after a stop, is ignored, so only one next screen
        // starts and disconnect runs once.
        if (done) {
            return;
        }
        done = true;
        ppScale.disconnect();
        startActivity(next);
        finish();
    }

    @Override
    public void onBackPressed() {
        // done is set before disconnecting, so a callback arriving after this returns early in end
        // and starts no result screen.
        done = true;
        ppScale.disconnect();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        done = true;
        // Removing pending ticks stops redraws after the view is gone; release then frees the
        // scale manager.
        handler.removeCallbacks(ticker);
        ppScale.release();
        super.onDestroy();
    }
}
