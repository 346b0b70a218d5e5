/*
 * Turns OrderGroupManager's groups into one flat row list: each visible group appears as a header
 * row, followed by its cards. The list is shown in a SwipeRecyclerView with long-press drag. A
 * drag is applied twice, once to OrderGroupManager's stored order ids and once to the local rows,
 * so the screen and the stored order move together. The save or back action then calls
 * OrderGroupManager's save or reset. Rows are resolved by position: the adapter binds them by
 * index, and groupOf walks backwards from an index to find a card's header.
 */
package com.dornenex.healthu.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.MainInterfaceItem;
import com.dornenex.healthu.order.OrderGroup;
import com.dornenex.healthu.order.OrderGroupItemVo;
import com.dornenex.healthu.order.OrderItemVo;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.OrderGroupManager;

/**
 * The home cards' order: each shown group under its name, its cards in order. A long press drags
 * a card to another place in its group; save keeps the order, back drops the changes.
 */
public class MainInterfaceEditActivity extends BaseActivity implements OnItemMoveListener {
    /**
     * Nothing in this class assigns these views, so they must already be set when initView runs.
     */
    public ImageView iv_Left;
    public TextView tvTitle;
    public TextView tv_tab_et;
    public SwipeRecyclerView rcv_binding;

    /** The rows: an OrderGroup heads its group's OrderItemVo cards. */
    public final List<Object> rows = new ArrayList<>();
    /**
     * The adapter reads rows directly, so every change to rows has to be followed by a notify call
     * on it.
     */
    private final RowAdapter adapter = new RowAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_interface_edit;
    }

    @Override
    public void initView() {
        iv_Left.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.main_interface_edit_title);
        tv_tab_et.setText(R.string.main_interface_edit_save);
        rcv_binding.setLayoutManager(new LinearLayoutManager(this));
        rcv_binding.setLongPressDragEnabled(true);
        rcv_binding.setOnItemMoveListener(this);
        rcv_binding.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The list is cleared first so that running initData again rebuilds it instead of
        // appending a second copy.
        rows.clear();
        for (OrderGroupItemVo group : OrderGroupManager.getOrderGroups()) {
            // A hidden group gets neither a header nor cards, so its cards cannot be dragged on
            // this screen.
            if (group.getGroup() == OrderGroup.HIDDEN) {
                continue;
            }
            rows.add(group.getGroup());
            // A group whose item list is null still shows its header, with no cards under it.
            if (group.getItemVos() != null) {
                rows.addAll(group.getItemVos());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initEvent() {
    }

    public void onViewClicked(View view) {
        // Any view other than the save text takes the reset branch. Both paths close the screen.
        if (view.getId() == R.id.tv_tab_et) {
            OrderGroupManager.save();
        } else {
            // unsaved moves are dropped: the order is read again from what was saved
            OrderGroupManager.reset();
        }
        finish();
    }

    /** A card moves only within its own group. */
    @Override
    public boolean onItemMove(RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        // Example: with rows [BODY, a, b, HEALTH, c], dragging a (1) onto b (2) finds BODY for
        // both and swaps them. Dragging b (2) onto HEALTH (3) is refused because row 3 is a
        // header. Dragging b onto c (4) is refused because groupOf(4) is HEALTH. Returning false
        // tells the drag helper the move did not happen.
        int fromPosition = from.getAdapterPosition();
        int toPosition = to.getAdapterPosition();
        OrderGroup group = groupOf(fromPosition);
        if (!(rows.get(fromPosition) instanceof OrderItemVo) || !(rows.get(toPosition) instanceof OrderItemVo)
                || group != groupOf(toPosition)) {
            return false;
        }
        // The stored order ids are swapped and renumbered before the local list changes, so the
        // reads of rows on this line still see the original positions.
        OrderGroupManager.swapOrderIds(group, ((OrderItemVo) rows.get(fromPosition)).getOrderId(),
                ((OrderItemVo) rows.get(toPosition)).getOrderId());
        OrderGroupManager.renumberOrderIds();
        // Keeps rows in step with the stored order. notifyItemMoved moves the existing row view
        // instead of rebinding the whole list.
        Collections.swap(rows, fromPosition, toPosition);
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder holder) {
    }

    /**
     * Walks upward from position to the nearest header row, so a header position returns itself.
     * It returns null only when no header lies at or above the position. initData never produces
     * that case, because each card is added after its group's header.
     */
    private OrderGroup groupOf(int position) {
        for (int i = position; i >= 0; i--) {
            if (rows.get(i) instanceof OrderGroup) {
                return (OrderGroup) rows.get(i);
            }
        }
        return null;
    }

    /**
     * Every value other than BODY and HEALTH falls to the default branch and gets the drink title.
     */
    private static int groupName(OrderGroup group) {
        switch (group) {
            case BODY:
                return R.string.main_interface_edit_body;
            case HEALTH:
                return R.string.main_interface_edit_health;
            default:
                return R.string.main_interface_edit_drink;
        }
    }

    /**
     * One layout and one view type serve both headers and cards. The header case hides the icon
     * and the card case shows it again, which matters because a recycled view may arrive in either
     * state.
     */
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_interface_edit_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView icon = holder.itemView.findViewById(R.id.main_interface_edit_id_icon);
            TextView name = holder.itemView.findViewById(R.id.main_interface_edit_id_name);
            Object row = rows.get(position);
            if (row instanceof OrderGroup) {
                icon.setVisibility(View.GONE);
                name.setText(groupName((OrderGroup) row));
                return;
            }
            // The card's icon and name are looked up in OrderGroupManager by the row's id, not
            // read from the row itself.
            MainInterfaceItem item = OrderGroupManager.getMainItem(((OrderItemVo) row).getId());
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(item.getImgId());
            name.setText(item.getNameIds());
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
