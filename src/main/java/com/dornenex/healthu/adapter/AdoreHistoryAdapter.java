/*
 * Shows a list of weight records as rows whose checkbox label is the formatted weight, next to a
 * unit label and a formatted date. Each row's checkbox writes its checked state back into the
 * matching SelectableHistoryItem and reports that item to an optional OnShowItemClickListener.
 * Tapping the date reports the tapped view and the row position instead. The adapter keeps the
 * list it is given rather than a copy, so changes the caller makes to that list appear after a
 * notify call.
 */
package com.dornenex.healthu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.healthu.R;

import java.util.ArrayList;

import unnamed.AppPreferences;
import unnamed.SelectableHistoryItem;
import unnamed.TimeFormatter;
import unnamed.WeightFormatter;

public class AdoreHistoryAdapter extends RecyclerView.Adapter<AdoreHistoryAdapter.RcvViewHolder> {

    /**
     * Looks up the four row views once when the row is created, so binding only sets their
     * contents.
     */
    public class RcvViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView tvDate;
        public TextView tvWeight;
        public TextView tvUnit;

        public RcvViewHolder(View itemView) {
            super(itemView);
            this.checkBox = itemView.findViewById(R.id.cb_adore);
            this.tvDate = itemView.findViewById(R.id.tv_date);
            this.tvWeight = itemView.findViewById(R.id.tv_weight);
            this.tvUnit = itemView.findViewById(R.id.tvUnit);
        }
    }

    public Context context;
    public ArrayList<SelectableHistoryItem> itemBeans;

    /**
     * Optional; both callbacks are skipped while it is null.
     */
    public OnShowItemClickListener onShowItemClickListener;

    @Override
    public int getItemCount() {
        if (itemBeans.size() == 0) return 0;

        return itemBeans.size();
    }

    public void setOnShowItemClickListener(OnShowItemClickListener onShowItemClickListener) {
        this.onShowItemClickListener = onShowItemClickListener;
    }

    /**
     * onShowItemClick receives the item after its selected flag has been updated; onShowItem2Click
     * receives the tapped date view and the position captured when the row was bound.
     */
    public interface OnShowItemClickListener {
        void onShowItemClick(SelectableHistoryItem itemBean);

        void onShowItem2Click(View view, int position);
    }

    public AdoreHistoryAdapter(Context applicationContext, ArrayList<SelectableHistoryItem> itemBeans) {
        this.context = applicationContext;
        this.itemBeans = itemBeans;
    }

    @Override
    public void onBindViewHolder(@NonNull final RcvViewHolder holder, final int position) {
        final SelectableHistoryItem itemBeans = this.itemBeans.get(position);
        // The weight text is built from the record's kilogram value and scale name. The unit text
        // comes from app preferences, which are read again on every bind.
        holder.checkBox.setText(
                WeightFormatter.formatWeight(
                        itemBeans.getData().getWeightKg(),
                        itemBeans.getData().getScaleName()
                )
        );
        holder.tvUnit.setText(WeightFormatter.getWeightUnit(AppPreferences.initInstance(context)));
        String formatDate = TimeFormatter.formatTimestamp(itemBeans.getData().getTimeStamp(), context);
        holder.tvDate.setText(formatDate);
        // The position sent is the one captured at this bind, not looked up at tap time.
        holder.tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //切换查看的item
                if(onShowItemClickListener!=null)onShowItemClickListener.onShowItem2Click(view,position);
            }
        });
        // The previous listener is cleared and the checked state set before the listener is
        // attached, so binding a recycled row does not call onShowItemClick.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(itemBeans.isSelected());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The item's selected flag is set to the new checked state before the listener is
                // told, so a listener that reads isSelected sees the updated value.
                if (isChecked) {
                    itemBeans.setSelected(true);
                } else {
                    itemBeans.setSelected(false);
                }
                if (onShowItemClickListener != null)
                    onShowItemClickListener.onShowItemClick(itemBeans);
            }
        });

    }

    @NonNull
    @Override
    public RcvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RcvViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adore_rcv2, parent, false));
    }


}
