/*
 * Picks one cup icon per integer state in the drink grid. State 0 shows the add-water icon and any
 * other value shows the unfilled icon. The full icon appears only when the list has more than
 * eight entries, entry 7 equals 1 and this item equals 1. In the 16-cup grid, once the eighth cup
 * is drunk, every cup with state 1 therefore shows full, while drunk cups in the 8-cup grid never
 * do.
 */
package com.dornenex.healthu.business.home.view;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenex.healthu.R;

import java.util.List;

public class DrinkAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public Context context;


    public DrinkAdapter(Context context, List<Integer> datas) {
        super(R.layout.home_item_drink_layout_drink, datas);
        this.context = context;
    }


    @Override
    public void convert(BaseViewHolder helper, Integer item) {
        if (item != null) {
            ImageView contentImg = helper.getView(R.id.home_item_drink_id_item_iv_drink);
            helper.getLayoutPosition();
            List<Integer> currData = this.getData();

            // Entry 7 is the eighth cup, the daily target. Lists of eight entries or fewer skip
            // the full icon entirely.
            if (currData != null && this.getData().size() > 7) {
                int lastP = this.getData().get(7);
                if (lastP == 1 && item == 1) {
                    contentImg.setImageResource(R.mipmap.home_full);
                } else {
                    int status = item;
                    if (status != 0) {
                        contentImg.setImageResource(R.mipmap.home_unfull);
                    } else {
                        contentImg.setImageResource(R.mipmap.home_add_water);
                    }
                }
            } else {
                int status = item;
                if (status != 0) {
                    contentImg.setImageResource(R.mipmap.home_unfull);
                } else {
                    contentImg.setImageResource(R.mipmap.home_add_water);
                }
            }
        }
    }
}
