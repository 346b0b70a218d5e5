/*
 * Makes the presenter in onCreate, before any view exists, and detaches it in onDestroy, after the
 * view is gone. A main-thread handler is offered to subclasses, and its pending work is dropped on
 * destroy.
 */
package com.dornenex.healthu.base.mvp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.dornenex.healthu.base.BaseFragment;

import unnamed.MvpPresenter;

/**
 * A tab with a presenter, attached before the view is made when creatPresenter returns one.
 */
public abstract class BaseMvpFragment<V, P extends MvpPresenter> extends BaseFragment {
    public P mPresenter;
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public abstract P creatPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = creatPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending posts are removed so none runs after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
