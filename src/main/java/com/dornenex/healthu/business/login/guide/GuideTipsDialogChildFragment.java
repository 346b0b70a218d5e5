package com.dornenex.healthu.business.login.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * One page of the guide tips pager: its layout, the id of the layout's root view, and the ids of
 * the views the parallax moves (none unless a page names them).
 */
public abstract class GuideTipsDialogChildFragment extends Fragment {

    public abstract int getLayoutId();

    public abstract int getRootViewId();

    public int[] getChildViewIds() {
        return new int[0];
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }
}
