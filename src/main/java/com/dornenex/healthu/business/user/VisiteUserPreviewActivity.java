/*
 * Shows a visited user's weight curve. The user's name and uid arrive as a Vo under the "VISITED"
 * intent extra, and the name becomes the title. A WeightCurveFragment is placed in
 * visite_id_user_preview with VISITED=true and the uid in its arguments. The title-bar share icon
 * is reused as a history button that opens HistoryActivity for the same uid.
 */
package com.dornenex.healthu.business.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.abyon.healthscale.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.business.curve.weight.WeightCurveFragment;
import com.dornenex.healthu.ui.activity.history.HistoryActivity;

import java.io.Serializable;

import unnamed.LocaleUtils;
import unnamed.WeightFormatter;

public class VisiteUserPreviewActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.activity_visite_user_preview;
    }

    @Override
    public void initView() {
        View leftView = findViewById(R.id.iv_Left);
        leftView.setVisibility(View.VISIBLE);
        leftView.setOnClickListener(v -> onBackPressed());

        iv_title_share = findViewById(R.id.iv_title_share);
        iv_title_share.setVisibility(View.VISIBLE);
        iv_title_share.setImageResource(com.dornenex.healthu.R.mipmap.curve_navright_history);

        // initView() requires this extra; without it visitedUser is null and the getName() call
        // below throws.
        Vo visitedUser = (Vo) getIntent().getSerializableExtra("VISITED");
        iv_title_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The locale from WeightFormatter is applied before HistoryActivity starts, so the
                // new screen is created under that locale.
                LocaleUtils.applyLocale(WeightFormatter.getLocale(context));
                Intent mainDetailIntent = new Intent(leftView.getContext(), HistoryActivity.class);
                mainDetailIntent.putExtra("UID", visitedUser.getUid());
                startActivity(mainDetailIntent);
                overridePendingTransition(com.dornenex.healthu.R.anim.push_left_in, com.dornenex.healthu.R.anim.push_left_out);
            }
        });

        TextView tv_title = findViewById(R.id.tv_title);
        String name = visitedUser.getName();
        if(!TextUtils.isEmpty(name)){
            tv_title.setText(name);
        } else {
            // A null or empty name gives a blank title instead of the layout's default text.
            tv_title.setText("");
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("VISITED", true);
        bundle.putString("UID", visitedUser.getUid());

        // commitNowAllowingStateLoss() runs the replace synchronously, so the fragment exists when
        // initView() returns. It also does not throw if the activity's state has already been
        // saved.
        getSupportFragmentManager().beginTransaction()
                .replace(com.dornenex.healthu.R.id.visite_id_user_preview, WeightCurveFragment.class, bundle)
                .commitNowAllowingStateLoss();
    }

    public ImageView iv_title_share;

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {

    }

    /**
     * Serializable so it can be put into an Intent as the "VISITED" extra; name and uid are set
     * only by the constructor, with no setters.
     */
    public static class Vo implements Serializable {
        public String name;
        public String uid;

        public Vo(String name, String uid) {
            this.name = name;
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public String getUid() {
            return uid;
        }
    }
}
