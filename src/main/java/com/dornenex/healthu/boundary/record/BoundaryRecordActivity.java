package com.dornenex.healthu.boundary.record;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dornenex.healthu.R;

/**
 * The body-circumference records screen that the Curve tab opens from its second page; for now
 * only its title.
 */
public class BoundaryRecordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.curve_string_boundary);
        setContentView(title);
    }
}
