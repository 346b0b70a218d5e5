package com.dornenex.healthu.base.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dornenex.healthu.base.BaseActivity;

import unnamed.AppPreferences;
import unnamed.MvpPresenter;

/**
 * A screen with a presenter. The presenter is made before the screen's own set-up runs, with
 * context already set, and is attached only when creatPresenter returns one.
 */
public abstract class BaseMvpActivity<V, P extends MvpPresenter> extends BaseActivity {
    public P mPresenter;

    public abstract P creatPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        context = this;
        settingManager = AppPreferences.initInstance(this);
        mPresenter = creatPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
