package com.dornenex.healthu.business.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dornenex.healthu.R;

/**
 * The first step of binding a Wi-Fi scale: how to put the scale into set-up mode, then on to the
 * network screen.
 */
public class WifiBindStartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.wifi_config_start);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView hint = new TextView(this);
        hint.setText(R.string.wifi_bind_start_hint);
        Button next = new Button(this);
        next.setText(R.string.tvNext);
        next.setOnClickListener(v -> {
            startActivity(new Intent(this, WifiConfigActivity.class));
            finish();
        });
        layout.addView(hint);
        layout.addView(next);
        setContentView(layout);
    }
}
