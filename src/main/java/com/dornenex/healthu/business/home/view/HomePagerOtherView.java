/*
 * Home card that shows a row of shortcut tiles built from a BodyItem list, and hides itself when
 * the list is null or empty. setData rebuilds all tiles on each call and gives them equal widths.
 * A tap passes the item's id to handleItemAction. Id 19 opens the baby page, id 20 opens the
 * boundary page, and id 16 opens the comparison list only when at least two body-fat records
 * exist. Any other id does nothing.
 */
package com.dornenex.healthu.business.home.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dornenex.healthu.R;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.baby.BabyMainActivity;
import com.dornenex.healthu.boundary.BoundaryActivity;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.BodyItem;
import com.dornenex.healthu.ui.activity.PkListDataActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import unnamed.AppPreferences;
import unnamed.DatabaseManager;
import unnamed.ToastUtil;

public class HomePagerOtherView extends LinearLayout {

    public LinearLayout healthLayout;

    public HomePagerOtherView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePagerOtherView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }

    public final void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        View rootView =
                LayoutInflater.from(context).inflate(R.layout.item_home_rcv_item_other, this);
        TextView titleTv = rootView.findViewById(R.id.home_item_id_title);
        TextView contentTv = rootView.findViewById(R.id.home_item_id_content);
        healthLayout = rootView.findViewById(R.id.home_item_id_health_layout);
    }


    public void setData(List<BodyItem> datas) {
        // Existing tiles are removed first, so repeated calls do not stack duplicate tiles.
        healthLayout.removeAllViews();
        if (null == datas || datas.isEmpty()) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            Context ctx = getContext();
            LayoutParams llp;
            for (BodyItem tmpItem : datas) {
                // Zero width with weight 1 splits the row evenly; three tiles each take a third.
                llp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
                llp.weight = 1;
                View view = LayoutInflater
                        .from(ctx)
                        .inflate(R.layout.item_home_rcv_item_other_item, healthLayout, false);
                ImageView iv = view.findViewById(R.id.item_home_id_cover);
                iv.setImageResource(tmpItem.getImgId());
                // The item's body id is used as a drawable resource for the tile background, and
                // the image id as the cover image.
                view.setBackgroundResource(tmpItem.getBodyId());
                // The item id is captured in a final local so each tile's listener routes with its
                // own id.
                final int position = tmpItem.getId();
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleItemAction(position);
                    }
                });
                healthLayout.addView(view, llp);
            }
        }
    }


    // Opens the page that belongs to the tapped item id
    public void handleItemAction(int channelId) {
        Context context = getContext();
        if (channelId == 19) {
            context.startActivity(new Intent(getContext(), BabyMainActivity.class));
        } else if (channelId == 20) {
            context.startActivity(new Intent(getContext(), BoundaryActivity.class));
        } else if (channelId == 16) {
            // Only the first page (index 0) of the current user's body-fat records is read. A
            // comparison needs two records, so with fewer than two a toast prompts the user to
            // weigh.
            List<BodyFat> list = DatabaseManager.getBodyFatPage(AppPreferences.getInstance().getUid(), 0);
            if (list == null || list.size() < 2) {
                ToastUtil.showToast(context, context.getString(R.string.go_to_weighing));
            }else {
                context.startActivity(new Intent(context, PkListDataActivity.class));
            }
            // The analytics event is logged on every tap of id 16, whether or not the page opens.
            // While the app is in the foreground, a toast also shows the event name.
            MobclickAgent.onEvent(context, "ST23");
            if (MyApplication.isAppInForeground) {
                ToastUtil.showToast(context, "ST23");
            }
        }
    }

}
