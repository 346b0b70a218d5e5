package com.dornenex.healthu.business.curve.drink;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dornenex.healthu.R;

import unnamed.DensityUtil;

/**
 * The Curve tab's third page, for the drink records; the app keeps none yet, so it says so.
 */
public class CurveDrinkFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView content = new TextView(getContext());
        int pad = DensityUtil.dp2px(getContext(), 10);
        content.setPadding(pad, pad, pad, pad);
        content.setText(R.string.curve_drink_no_data);
        return content;
    }
}
