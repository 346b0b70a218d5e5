/*
 * Builds its view in code: the weight from the "content" argument, a hint, and three buttons that
 * each pass through the button helper to the OnSelectListener. The listener's default methods
 * forward onConfirm to onConfigNetwork and onSkip to onSaveOnly, so an implementer may override
 * either name of each pair. Only onRetry has to be implemented. With no listener set, every button
 * just dismisses the dialog.
 */
package com.dornenex.healthu.business.mine.binddevice;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dornenex.healthu.R;

/**
 * Shown when a Wi-Fi capable scale has locked a weight while binding: the weight (argument
 * "content"), then set up its Wi-Fi, keep the scale and weight without Wi-Fi, or weigh again.
 */
public class BindDeviceWiFiLockSelectConfigNetDialog extends DialogFragment {
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        /** Set up the scale's Wi-Fi. */
        default void onConfirm(@NonNull DialogFragment dialog) {
            onConfigNetwork(dialog);
        }

        /**
         * This is empty by default, so if neither it nor onConfirm is overridden, the Wi-Fi button
         * does nothing and the dialog stays open.
         */
        default void onConfigNetwork(@NonNull DialogFragment dialog) {
        }

        /** Keep the scale and the weight without Wi-Fi. */
        default void onSkip(@NonNull DialogFragment dialog) {
            onSaveOnly(dialog);
        }

        default void onSaveOnly(@NonNull DialogFragment dialog) {
        }

        /**
         * It has no default, so every listener must decide what weighing again does, including
         * whether to dismiss.
         */
        void onRetry(@NonNull DialogFragment dialog);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The style goes to the Dialog constructor because this dialog is built in onCreateDialog,
        // not styled through setStyle.
        Dialog dialog = new Dialog(requireContext(), R.style.dialog_center);
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundResource(R.color.white);
        TextView content = new TextView(requireContext());
        // Without arguments, the weight line is empty instead of failing.
        content.setText(getArguments() == null ? "" : getArguments().getString("content"));
        content.setTextSize(28);
        layout.addView(content);
        TextView hint = new TextView(requireContext());
        hint.setText(R.string.wifi_config_lock_hint);
        layout.addView(hint);
        // These lambdas read onSelectListener only when they run, and button runs them only after
        // a null check, so a listener set after the dialog was built is still used.
        layout.addView(button(R.string.wifi_config_start, () -> onSelectListener.onConfirm(this)));
        layout.addView(button(R.string.wifi_config_save_only, () -> onSelectListener.onSkip(this)));
        layout.addView(button(R.string.tautology, () -> onSelectListener.onRetry(this)));
        dialog.setContentView(layout);
        return dialog;
    }

    private Button button(int text, Runnable action) {
        Button button = new Button(requireContext());
        button.setText(text);
        // The null check happens at click time, so an action never runs against a missing
        // listener; it dismisses instead.
        button.setOnClickListener(v -> {
            if (onSelectListener != null) {
                action.run();
            } else {
                dismiss();
            }
        });
        return button;
    }
}
