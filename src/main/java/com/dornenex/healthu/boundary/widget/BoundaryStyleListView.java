/*
 * Shows a horizontal row of drawable images, with each item a resource id and at most one row
 * marked selected. A tap goes to onItemClick, which first moves the selection in
 * BoundaryItemAdapter and then tells the ListItemClickListener. The adapter keeps the selected
 * position in mPosition and marks the matching row in convert.
 */
package com.dornenex.healthu.boundary.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenex.healthu.R;

import java.util.ArrayList;
import java.util.List;

public class BoundaryStyleListView extends RecyclerView implements BaseQuickAdapter.OnItemClickListener {
    public BoundaryStyleListView.BoundaryItemAdapter mAdapter;
    public ListItemClickListener mOnClickListener;

    public BoundaryStyleListView(Context context) {
        this(context, (AttributeSet)null);
    }

    public BoundaryStyleListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoundaryStyleListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Orientation 0 is horizontal, not reversed.
        this.setLayoutManager(new LinearLayoutManager(context, 0, false));
        this.mAdapter = new BoundaryStyleListView.BoundaryItemAdapter(R.layout.boundary_item_style);
        this.setAdapter(this.mAdapter);
        this.mAdapter.setOnItemClickListener(this);

        final float dp18 = context.getResources().getDimension(R.dimen.dimens_18dp);
        this.addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                // Adds an 18dp gap to the right of every item, the last one included.
                outRect.set(0, 0, Math.round(dp18), 0);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.mAdapter.setSelect(position);
        if (this.mOnClickListener != null) {
            this.mOnClickListener.onItemClick(view, position);
        }

    }

    public void setNewData(List<Integer> newData) {
        // Hands the adapter a fresh copy; a null list becomes an empty one.
        List<Integer> list = new ArrayList();
        if (newData != null) {
            list.addAll(newData);
        }

        this.mAdapter.setNewData(list);
    }

    public void setSelect(int position) {
        this.mAdapter.setSelect(position);
    }

    public void setOnClickListener(ListItemClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public static class BoundaryItemAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
        /**
         * -1 means nothing is selected.
         */
        public int mPosition = -1;

        public BoundaryItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        public void setSelect(int position) {
            // Positions outside 0 to itemCount - 1 are ignored and keep the old selection.
            if (position >= 0 && position < this.getItemCount()) {
                // Redraws the old row so it loses its selected state, then the new one; selecting
                // 3 while 1 is selected rebinds rows 1 and 3.
                if (this.mPosition >= 0) {
                    this.notifyItemChanged(this.mPosition);
                }

                this.mPosition = position;
                this.notifyItemChanged(this.mPosition);
            }

        }

        @Override
        public void convert(BaseViewHolder helper, Integer item) {
            ImageView imageView = (ImageView)helper.getView(R.id.boundary_item_style_id_cover);
            // Each item is a drawable resource id shown as the cover image.
            imageView.setImageResource(item);
            // Only the row at mPosition gets a selected ImageView; every other row is set
            // unselected.
            imageView.setSelected(helper.getAdapterPosition() == this.mPosition);
        }
    }

    public interface ListItemClickListener {
        void onItemClick(View view, int position);
    }
}
