/*
 * Shows the current user's circumference records as plain text in a padded TextView made in
 * onCreateView. onResume queries BoundaryService for the uid in AppPreferences each time the page
 * is shown and replaces the whole text, so new records appear when the user returns to the page.
 */
package com.dornenex.healthu.business.curve.boundary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dornenex.healthu.R;
import com.dornenex.healthu.db.manage.BoundaryService;
import com.dornenex.healthu.entity.Boundary;

import java.util.List;

import unnamed.AppPreferences;
import unnamed.DensityUtil;

/**
 * The Curve tab's second page: the current user's body-circumference records, newest first.
 */
public class CurveBoundaryFragment extends Fragment {
    private TextView content;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        content = new TextView(getContext());
        // The padding is 10 dp converted to pixels, so it looks the same at every screen density.
        int pad = DensityUtil.dp2px(getContext(), 10);
        content.setPadding(pad, pad, pad, pad);
        return content;
    }

    @Override
    public void onResume() {
        super.onResume();
        List<Boundary> records = BoundaryService.queryList(AppPreferences.getInstance().getUid());
        // With no records, a fixed message is shown and the method returns before any text is
        // built.
        if (records.isEmpty()) {
            content.setText(R.string.curve_boundary_no_data);
            return;
        }
        StringBuilder text = new StringBuilder();
        for (Boundary record : records) {
            // Each record gets one line, with the timestamp, waist and hipline passed to the
            // format string in that order; every line ends with a newline, so the text ends with
            // one too.
            text.append(getString(R.string.curve_boundary_record, record.timeStamp, record.waist, record.hipline)).append('\n');
        }
        content.setText(text);
    }
}
