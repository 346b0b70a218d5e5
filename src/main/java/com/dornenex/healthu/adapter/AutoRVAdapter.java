/*
 * Base adapter for lists whose rows are inflated from a layout chosen by the subclass and filled
 * through the ItemViewHolder taken from each RVHolder. The subclass supplies onCreateViewLayoutID
 * and the two-argument onBindViewHolder. This class handles the row count, inflation, an optional
 * whole-row click reported through an AdapterView.OnItemClickListener, list replacement and
 * clearing, and one loading dialog reused across calls.
 */
package com.dornenex.healthu.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.adapter.viewHolder.RVHolder;

import java.util.List;

import unnamed.ItemViewHolder;

public abstract class AutoRVAdapter extends RecyclerView.Adapter<RVHolder> {

    public Context mContext;
    public List<?> list;
    /**
     * Called from the RVHolder overload on every bind, with the ItemViewHolder that the holder
     * wraps.
     */
    public abstract void onBindViewHolder(ItemViewHolder holder ,int position);
    public abstract int onCreateViewLayoutID(int viewType);

    public AutoRVAdapter(Context mContext, List<?> list) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public void onViewRecycled(RVHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 :list.size();
    }

    @Override
    public RVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // The view is inflated against the parent for its layout params but not attached,
            // because RecyclerView attaches it itself. If inflation throws, the stack trace is
            // printed and null is returned.
            View view = LayoutInflater.from(mContext).inflate(onCreateViewLayoutID(viewType),parent,false);
            return new RVHolder(view);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RVHolder holder, int position) {
        onBindViewHolder(holder.getViewHolder(),position);
        // The click handler is attached only when a listener is already set at bind time; rows
        // bound earlier get it only when they are bound again.
        if(onItemClickListener!=null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no AdapterView here, so the parent argument is null. The position
                    // is read from the holder at click time rather than captured at bind time.
                    onItemClickListener.onItemClick(
                            null,
                            v,
                            holder.getPosition(),
                            holder.getItemId()
                    );
                }
            });
        }
    }

    /**
     * The old list is cleared before being replaced. Passing the list this adapter already holds
     * keeps its contents.
     */
    public void setData(List<?> list){
        if(this.list!=null&&this.list!=list&&!this.list.isEmpty()) {
            this.list.clear();
        }
        this.list = list;
        notifyDataSetChanged();
    }

    public AdapterView.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        this.onItemClickListener = listener;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener(){
        return onItemClickListener;
    }

    public Dialog loadingDialog;
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing())loadingDialog.dismiss();
    }

    /**
     * The dialog is built only on the first call. Each call attaches its freshly inflated view,
     * so the latest call's text is shown.
     */
    public void showLoading(String text) {
        View loadingLayout = LayoutInflater.from(mContext).inflate(R.layout.dialog_net_loading, null);
        final TextView tvLoading = (TextView) loadingLayout.findViewById(R.id.tvHint);

        if (text != null && !"".equals(text)) {
            tvLoading.setText(text);
            tvLoading.setVisibility(View.VISIBLE);
        }

        if (loadingDialog == null) {
            loadingDialog = new Dialog(mContext, R.style.dialogStyle);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setContentView(loadingLayout, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                )
        );
        loadingDialog.show();
    }

    /**
     * Empties the held list object itself, which is the same list the caller passed in. With a
     * null list nothing happens and no refresh is sent.
     */
    public void clearData(){
        if(list!=null){
            list.clear();
            notifyDataSetChanged();
        }
    }
}
