/*
 * Wraps a RecyclerView row view and, on construction, builds an ItemViewHolder from it, which
 * callers reach through the public field or getViewHolder.
 */
package com.dornenex.healthu.adapter.viewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.ItemViewHolder;

public class RVHolder extends RecyclerView.ViewHolder{

    public ItemViewHolder viewHolder;

    public RVHolder(View itemView) {
        super(itemView);

        viewHolder = ItemViewHolder.create(itemView);
    }

    public ItemViewHolder getViewHolder(){
        return viewHolder;
    }
}
