/*
 * Lists users as rows with an avatar and a name. Releasing a touch on a row reports the view, the
 * row's holder and its position to this class's own OnItemClickListener, and then records that
 * position as selectedPosition. A null user entry or a null holder is skipped without binding.
 */
package com.dornenex.healthu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dornenex.healthu.R;
import com.dornenex.healthu.entity.UserInfo;

import java.util.List;

import unnamed.ImageLoader2;
import unnamed.ImageRequestBuilder;
import unnamed.ItemViewHolder;
import unnamed.Logger;

public class FloatingConfirmDlgAdapter extends AutoRVAdapter {

    /**
     * Starts at 0 and is updated only by the touch handler, after the listener has run, so the
     * listener still sees the previous selection.
     */
    public int selectedPosition = 0;

    public interface OnItemClickListener {
        void onItemClick(View v, ItemViewHolder holder, int position);
    }

    /**
     * Separate from the AdapterView listener in AutoRVAdapter. Setting this one leaves the base
     * class's whole-row click handler unattached.
     */
    public OnItemClickListener onItemClickListener;

    public FloatingConfirmDlgAdapter(Context mContext, List<?> list){
        super(mContext, list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_floating_confirm;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {

        UserInfo userInfo = (UserInfo) list.get(position);

        if (userInfo == null) return;

        if (holder == null) return;

        LinearLayout lyItem = (LinearLayout) holder.getView(R.id.lyItem);
        if (lyItem != null) {
            lyItem.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            onItemClickListener.onItemClick(v, holder, position);
                            selectedPosition = position;
                            Logger.debug("onBindViewHolder(): selectedPosition=" + selectedPosition);
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
        }

        ImageView ivUserImg = (ImageView) holder.getView(R.id.ivUserImg);
        if(userInfo.getUserHeadImage()!=null && ivUserImg != null){
            ImageRequestBuilder builder;
            // Sex 0 selects the woman placeholder and any other value selects the man placeholder;
            // an image is loaded only when a head image is present.
            if(userInfo.getSex()==0) {
                builder = ImageLoader2.with(ivUserImg.getContext()).load(userInfo.getUserHeadImage());
                builder.placeholder(R.mipmap.home_img_avatar_woman);
                builder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                builder.into(ivUserImg);
            }else{
                builder = ImageLoader2.with(ivUserImg.getContext()).load(userInfo.getUserHeadImage());
                builder.placeholder(R.mipmap.home_img_avatar_man);
                builder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                builder.into(ivUserImg);
            }
        }

        // A null name leaves the text view showing whatever the recycled row had before.
        if (userInfo.getUserName() != null && holder.getTextView(R.id.tvUser) != null) {
            holder.getTextView(R.id.tvUser).setText(userInfo.getUserName());
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
