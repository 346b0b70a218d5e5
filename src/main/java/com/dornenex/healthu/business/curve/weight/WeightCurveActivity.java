package com.dornenex.healthu.business.curve.weight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dornenex.healthu.R;

/**
 * The weight curve full screen (landscape), opened from the curve's iv_screen_transfer with the
 * item and period in "current_slect_item" / "current_slect_datetype". Its screen-transfer icon and
 * back close it, handing the item and period chosen here back under the same keys.
 */
public class WeightCurveActivity extends AppCompatActivity {
    public static final String CURRENT_SLECT_ITEM = "current_slect_item";
    public static final String CURRENT_SLECT_DATETYPE = "current_slect_datetype";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_weight_curve);
        WeightCurveFragment.bType = getIntent().getIntExtra(CURRENT_SLECT_ITEM, WeightCurveFragment.bType);
        WeightCurveFragment.dateType = getIntent().getIntExtra(CURRENT_SLECT_DATETYPE, WeightCurveFragment.dateType);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.weight_curve_id_content, new WeightCurveFragment())
                    .commitNow();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Here the icon leads back to the curve in its tab.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.weight_curve_id_content);
        if (fragment != null && fragment.getView() != null) {
            fragment.getView().findViewById(R.id.iv_screen_transfer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void finish() {
        Intent result = new Intent();
        result.putExtra(CURRENT_SLECT_ITEM, WeightCurveFragment.bType);
        result.putExtra(CURRENT_SLECT_DATETYPE, WeightCurveFragment.dateType);
        setResult(RESULT_OK, result);
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
