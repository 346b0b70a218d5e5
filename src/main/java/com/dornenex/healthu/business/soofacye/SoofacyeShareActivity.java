/*
 * Shows a stand-time result as a card and lets the user save and share it. initView first reads
 * the result and profile, either from history extras or from settingManager with the current time.
 * It then fills the ButterKnife-bound views and gets from ScoreCalculator the score, which also
 * lays out the rank views passed to it, and the level text. The save button calls
 * checkSdCardPermission. Once write permission is granted, havePermissionCallBack draws the scroll
 * view's content to a bitmap, saves it to the gallery with a toast on the outcome, and shares a
 * URI when one can be made.
 */
package com.dornenex.healthu.business.soofacye;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.UserInfo;

import java.util.Locale;

import butterknife.BindView;
import butterknife.OnClick;
import unnamed.DatabaseManager;
import unnamed.DateFormatUtil;
import unnamed.ImageSaver;
import unnamed.ImageUtils;
import unnamed.ScoreCalculator;
import unnamed.ToastUtil;
import unnamed.WeightFormatter;

/**
 * A stand-time result as a picture to keep and share: the user, the time, its score and rank. Save
 * writes the picture to the gallery and offers it to other apps.
 */
public class SoofacyeShareActivity extends BaseActivity {
    @BindView(com.abyon.healthscale.R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(com.abyon.healthscale.R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.ivUserHead)
    public ImageView ivUserHead;
    @BindView(R.id.tvName)
    public TextView tvName;
    @BindView(R.id.tvDate)
    public TextView tvDate;
    @BindView(R.id.tvGender)
    public TextView tvGender;
    @BindView(R.id.tvAge)
    public TextView tvAge;
    @BindView(R.id.tvHeight)
    public TextView tvHeight;
    @BindView(R.id.tv_unit)
    public TextView tv_unit;
    @BindView(R.id.tvStandTime)
    public TextView tvStandTime;
    @BindView(R.id.tvScore)
    public TextView tvScore;
    @BindView(R.id.tvRank)
    public TextView tvRank;
    @BindView(R.id.lyRankFragment)
    public LinearLayout lyRankFragment;
    @BindView(R.id.ivIndicator)
    public ImageView ivIndicator;
    @BindView(R.id.tvRankPoint1)
    public TextView tvRankPoint1;
    @BindView(R.id.tvRankPoint2)
    public TextView tvRankPoint2;
    @BindView(R.id.tvRankPoint3)
    public TextView tvRankPoint3;
    @BindView(R.id.tvRankPoint4)
    public TextView tvRankPoint4;
    @BindView(R.id.tvSave)
    public TextView tvSave;
    @BindView(R.id.svContent)
    public ScrollView svContent;
    @BindView(R.id.ll_ShareUser)
    public LinearLayout ll_ShareUser;

    /**
     * count is in tenths of a second, as the measuring screen produces it.
     */
    public int count;
    public int gender;
    public int age;
    public double height;
    public long timestamp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_soofacye_share;
    }

    @Override
    public void initData() {
    }

    /** The result and profile to show: a history record's own, or now and the current settings. */
    private void readResult() {
        // Both history and fresh results carry the time under this key; a missing extra gives 0.
        count = getIntent().getIntExtra("KEY_SOOFACYE_MEASURE_RESULT", 0);
        if (getIntent().getBooleanExtra("KEY_SOOFACYE_HISTORY_RESULT", false)) {
            gender = getIntent().getIntExtra("KEY_SOOFACYE_HISTORY_GENDER", 0);
            // A history result missing fields falls back to gender 0, age 18, height 168.0 and
            // timestamp 0.
            age = getIntent().getIntExtra("KEY_SOOFACYE_HISTORY_AGE", 18);
            height = getIntent().getDoubleExtra("KEY_SOOFACYE_HISTORY_HEIGHT", 168.0d);
            timestamp = getIntent().getLongExtra("KEY_SOOFACYE_HISTORY_TIMESTAMP", 0L);
        } else {
            // Without the history flag, the profile shown is the current one, not the one at
            // measuring time.
            gender = settingManager.getSex();
            age = settingManager.getAge();
            height = settingManager.getHeight();
            timestamp = System.currentTimeMillis();
        }
    }

    @Override
    public void initView() {
        // This must run first, because every line below reads the fields it sets.
        readResult();
        tvTitle.setText(R.string.soofacye_share_title);
        UserInfo user = DatabaseManager.getUserInfo(settingManager.getUid());
        // With no stored user, the name is left empty instead of failing.
        tvName.setText(user == null ? "" : user.getUserName());
        tvDate.setText(DateFormatUtil.formatMillis(timestamp));
        // Only gender 1 shows male; any other value, including the history default 0, shows
        // female.
        tvGender.setText(gender == 1 ? R.string.soofacye_male : R.string.soofacye_female);
        tvAge.setText(String.valueOf(age));
        tvHeight.setText(String.format(Locale.US, "%.0f", height));
        tv_unit.setText(R.string.soofacye_cm);
        // For example, count 125 gives 12.5 seconds, shown as "12.5".
        double seconds = count / 10.0;
        tvStandTime.setText(String.format(Locale.US, "%.1f", seconds));
        // The rank views are passed in with the gender, age and seconds; the returned score feeds
        // both the score text and getLevel.
        int score = ScoreCalculator.calculate(lyRankFragment, ivIndicator, tvRankPoint1, tvRankPoint2, tvRankPoint3,
                tvRankPoint4, gender, age, seconds);
        tvScore.setText(String.valueOf(score));
        tvRank.setText(ScoreCalculator.getLevel(this, score));
    }

    @Override
    public void initEvent() {
    }

    @OnClick({com.abyon.healthscale.R.id.iv_Left, R.id.tvSave})
    public void onViewClicked(View view) {
        if (view.getId() == com.abyon.healthscale.R.id.iv_Left) {
            finish();
        } else if (view.getId() == R.id.tvSave) {
            // Nothing is saved here; saving happens only in the permission callbacks.
            checkSdCardPermission();
        }
    }

    @Override
    public void havePermissionCallBack(String permission) {
        // Callbacks for any other permission are ignored.
        if (!Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return;
        }
        Bitmap picture = picture();
        // The same bitmap is written to the gallery and again for the share URI, and sharing goes
        // ahead whatever the gallery save returned.
        ToastUtil.showToast(this, getString(ImageUtils.saveBitmapToDcim(this, picture) ? R.string.img_save_success : R.string.img_save_fail));
        Uri uri = ImageSaver.saveBitmapToUri(this, picture);
        if (uri != null) {
            WeightFormatter.shareImageUri(this, uri);
        }
    }

    @Override
    public void noHavePermissionCallBack(String permission) {
        // When permission is denied, only a hint is shown and nothing is saved.
        ToastUtil.showToast(this, getString(R.string.soofacye_share_permission_hint));
    }

    /** The whole card, also the part scrolled out of sight. */
    private Bitmap picture() {
        View content = svContent.getChildAt(0);
        // Width and height are at least 1 because createBitmap rejects zero sizes, which a view
        // not yet laid out would report.
        int width = Math.max(1, content.getWidth());
        int height = Math.max(1, content.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White is painted first because a new ARGB_8888 bitmap is transparent, so any uncovered
        // area would be transparent in the saved picture.
        canvas.drawColor(Color.WHITE);
        content.draw(canvas);
        return bitmap;
    }
}
