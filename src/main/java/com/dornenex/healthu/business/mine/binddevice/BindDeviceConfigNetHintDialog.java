/*
 * Shows a centred dialog with three choices, each passed to an OnSelectListener that the caller
 * sets. The style is set in onCreate, before the view exists, and onCreateView inflates the layout
 * and wires the buttons. When a listener is set, the dialog does not close itself: the listener
 * gets the dialog and decides whether to dismiss it. With no listener, every button just
 * dismisses.
 */
package com.dornenex.healthu.business.mine.binddevice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dornenex.healthu.R;

/**
 * Hint that the bound Wi-Fi scale has no network yet: set it up now, not now, or never remind.
 */
public class BindDeviceConfigNetHintDialog extends DialogFragment {

    /**
     * Each callback receives the dialog, so the receiver can dismiss it or keep it open after
     * acting on the choice.
     */
    public interface OnSelectListener {
        void onConfirm(@NonNull DialogFragment dialogFragment);

        void onNoLongerRemind(@NonNull DialogFragment dialogFragment);

        void onCancel(@NonNull DialogFragment dialogFragment);
    }

    /**
     * This is a plain field, so if the system recreates the dialog it is null until set again, and
     * the buttons fall back to dismissing.
     */
    public OnSelectListener onSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.dialog_center);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.bind_device_config_net_hint, container, false);
        // The listener is read at click time, so one set after the view was created still gets the
        // click.
        root.findViewById(R.id.config_net_hint_id_confirm).setOnClickListener(v -> {
            if (onSelectListener != null) {
                onSelectListener.onConfirm(this);
            } else {
                dismiss();
            }
        });
        root.findViewById(R.id.config_net_hint_id_no_longer).setOnClickListener(v -> {
            if (onSelectListener != null) {
                onSelectListener.onNoLongerRemind(this);
            } else {
                dismiss();
            }
        });
        root.findViewById(R.id.config_net_hint_id_cancel).setOnClickListener(v -> {
            if (onSelectListener != null) {
                onSelectListener.onCancel(this);
            } else {
                dismiss();
            }
        });
        return root;
    }
}
