/*
 * Prefills the input from the intent extra, falling back to the stored weight, and on OK parses
 * the text and returns it. The scale button returns RESULT_FIRST_USER with no data. Cancel
 * finishes without calling setResult, so the caller receives RESULT_CANCELED.
 */
package com.dornenex.healthu.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;

import unnamed.AppPreferences;
import unnamed.ToastUtil;

/**
 * Asks for a weight typed by hand (in kg), or to measure on the scale instead. RESULT_OK carries the
 * weight as KEY_WEIGHT_EDIT_DIALOG_INIT_VALUE; result 1 asks to measure.
 */
public class WeightEditDialogActivity extends BaseActivity {

    public static final String KEY_WEIGHT_EDIT_DIALOG_INIT_VALUE = "KEY_WEIGHT_EDIT_DIALOG_INIT_VALUE";

    public EditText etWeight;

    @Override
    public int getLayoutId() {
        return R.layout.activity_weight_edit_dialog;
    }

    @Override
    public void initView() {
        etWeight = findViewById(R.id.weight_edit_id_value);
    }

    @Override
    public void initData() {
        // A caller that passes no extra gets the weight from AppPreferences. A value of zero or
        // less leaves the field empty. Example: an extra of 0 shows an empty field even if a
        // weight is stored, because the stored value is used only when the extra is absent.
        double initValue = getIntent().getDoubleExtra(KEY_WEIGHT_EDIT_DIALOG_INIT_VALUE, AppPreferences.getInstance().getWeight());
        if (initValue > 0) {
            etWeight.setText(String.valueOf(initValue));
        }
    }

    @Override
    public void initEvent() {
        findViewById(R.id.weight_edit_id_ok).setOnClickListener(v -> {
            double weight;
            try {
                // Text that does not parse, including an empty field, becomes 0 and then fails the
                // check below. For example, "72.5" passes as 72.5.
                weight = Double.parseDouble(etWeight.getText().toString().trim());
            } catch (NumberFormatException e) {
                weight = 0;
            }
            if (weight <= 0) {
                ToastUtil.showToast(this, getString(R.string.weight_edit_invalid));
                return;
            }
            // The same key carries both the incoming start value and the returned weight.
            setResult(RESULT_OK, new Intent().putExtra(KEY_WEIGHT_EDIT_DIALOG_INIT_VALUE, weight));
            finish();
        });
        findViewById(R.id.weight_edit_id_scale).setOnClickListener(v -> {
            setResult(RESULT_FIRST_USER);
            finish();
        });
        // No setResult is called here, so the caller gets RESULT_CANCELED with no intent data.
        findViewById(R.id.weight_edit_id_cancel).setOnClickListener(v -> finish());
    }
}
