/*
 * Draws a view, or an optional header stacked above every row of a RecyclerView's adapter, into
 * one white ARGB bitmap. captureScreenshot gathers the parts, has laidOut size each to one shared
 * width, adds up their heights, then draws them top to bottom, moving the canvas down after each
 * part. Rows come from freshly created and bound view holders, so rows scrolled off screen are
 * drawn as well.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures of views; a list is drawn whole, every row, not only the rows on screen.
 */
public class ScreenshotUtil {

    public static Bitmap capture(View view) {
        return captureScreenshot(view, null);
    }

    /** The header (if any) above the whole of the list. */
    public static Bitmap captureScreenshot(View list, View header) {
        // A list not yet laid out reports width 0, so the display width is used instead, e.g. 1080
        // px on a 1080-pixel-wide screen.
        int width = list.getWidth() > 0 ? list.getWidth() : list.getResources().getDisplayMetrics().widthPixels;
        List<View> parts = new ArrayList<>();
        if (header != null) {
            parts.add(laidOut(header, width));
        }
        if (list instanceof RecyclerView && ((RecyclerView) list).getAdapter() != null) {
            RecyclerView recyclerView = (RecyclerView) list;
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // A new holder per position, separate from those on screen; it is bound to
                // position i and then measured detached.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                parts.add(laidOut(holder.itemView, width));
            }
        } else {
            parts.add(laidOut(list, width));
        }
        int height = 0;
        for (View part : parts) {
            height += part.getHeight();
        }
        // Bitmap.createBitmap rejects a height of 0, so an empty list with no header gives null
        // instead.
        if (height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View part : parts) {
            part.draw(canvas);
            // The shifts add up: after a 200 px header and a 150 px row, the third part is drawn
            // from y = 350.
            canvas.translate(0, part.getHeight());
        }
        return bitmap;
    }

    /** A view on screen keeps its size; a detached row is measured to the width. */
    private static View laidOut(View view, int width) {
        // A part laid out on screen keeps its own size; it is not measured again to the width.
        if (view.getParent() != null && view.getWidth() > 0 && view.getHeight() > 0) {
            return view;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }
}
