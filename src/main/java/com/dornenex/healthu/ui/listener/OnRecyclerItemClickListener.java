/*
 * Turns taps and long presses on RecyclerView items into calls to two abstract callbacks that
 * receive the touched item's view holder. Both touch hooks feed events to one gesture detector,
 * whose GestureHandler finds the child under the touch point and calls onItemClick or
 * onItemLongClick. Subclasses supply those two callbacks.
 */
package com.dornenex.healthu.ui.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public RecyclerView recyclerView;
    public GestureDetectorCompat mGestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The detector takes the RecyclerView's context, so recyclerView must be non-null here.
        this.mGestureDetector = new GestureDetectorCompat(
                recyclerView.getContext(),
                new GestureHandler()
        );
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);
    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);

    @Override
    public boolean onInterceptTouchEvent(
            @NonNull RecyclerView rv, @NonNull MotionEvent e)
    {
        // Events are fed to the detector only for observation.
        mGestureDetector.onTouchEvent(e);
        // Returning false never claims the gesture, so item views and scrolling still receive
        // every event.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

    /** Maps taps and long presses to the item view holder under the touch point. */
    public class GestureHandler extends GestureDetector.SimpleOnGestureListener {

        public GestureHandler() {
            super();
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Coordinates are relative to the RecyclerView, which is what findChildViewUnder
            // expects.
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // A touch on padding or on a gap between items finds no child and is ignored.
            if(view != null){
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(view);
                onItemClick(vh);
            }
            // Returns true whether or not an item was hit.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Fires while the finger is still down; the lookup is the same as for a tap.
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if(view != null){
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(view);
                onItemLongClick(vh);
            }
        }
    }
}
