// Stands in for the mylhyl circledialog library's CircleDialog (com.mylhyl.circledialog), not served on Maven Central: its Builder's setItems, setNegative and show.
package com.mylhyl.circledialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A bottom sheet of choices with a cancel button.
 */
public class CircleDialog extends DialogFragment {
    String[] items;
    AdapterView.OnItemClickListener onItemClickListener;
    String cancelText;
    View.OnClickListener onCancelListener;

    public static class Builder {
        private final FragmentActivity activity;
        private final CircleDialog dialog = new CircleDialog();

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        /** The choices; the listener hears the tapped one, and the sheet closes. */
        public Builder setItems(String[] items, AdapterView.OnItemClickListener listener) {
            dialog.items = items;
            dialog.onItemClickListener = listener;
            return this;
        }

        /** The cancel button's text and listener (may be null); it closes the sheet. */
        public Builder setNegative(String text, View.OnClickListener listener) {
            dialog.cancelText = text;
            dialog.onCancelListener = listener;
            return this;
        }

        /** Shows the sheet. */
        public DialogFragment show() {
            dialog.show(activity.getSupportFragmentManager(), "CircleDialog");
            return dialog;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(requireContext());
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1,
                items == null ? new String[0] : items));
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(parent, view, position, id);
            }
        });
        layout.addView(list);
        Button cancel = new Button(requireContext());
        cancel.setText(cancelText);
        cancel.setOnClickListener(v -> {
            dismiss();
            if (onCancelListener != null) {
                onCancelListener.onClick(v);
            }
        });
        layout.addView(cancel);
        dialog.setContentView(layout);
        return dialog;
    }
}
