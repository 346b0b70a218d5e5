/*
 * Shows the result of a Soofacye stand-time measurement: the time, the date, a score with its
 * level, and rank views updated by ScoreCalculator. initData takes the count from the intent. For
 * a history entry the subject data also comes from the intent. For a new measurement it comes from
 * settingManager. In onResume, a non-null static resultHistoryBean replaces those values. Every
 * window focus gain redraws the result from count. The title-bar icon, the standard text and the
 * stand-time row open the share, manual and history screens.
 */
package com.dornenex.healthu.business.soofacye;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.SoofacyeHistoryResultBean;
import com.dornenex.healthu.ui.activity.history.HistoryActivity;

import java.util.Locale;

import unnamed.AvatarResolver;
import unnamed.DateFormatUtil;
import unnamed.FloatFormatter;
import unnamed.Logger;
import unnamed.ScoreCalculator;
import unnamed.WeightFormatter;

public class SoofacyeMeasureSuccessActivity extends BaseActivity {
    public Context context;
    @BindView(R.id.ivIndicator)
    public ImageView ivIndicator;
    @BindView(com.abyon.healthscale.R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(R.id.layout_title)
    public RelativeLayout layout_title;
    @BindView(R.id.lyRankFragment)
    public LinearLayout lyRankFragment;
    @BindView(R.id.rl_SoofacyeImg)
    public LinearLayout rl_SoofacyeImg;
    @BindView(R.id.tvMeasureDate)
    public TextView tvMeasureDate;
    @BindView(R.id.tvMeasureDesc)
    public TextView tvMeasureDesc;
    @BindView(R.id.tvMeasureTime)
    public TextView tvMeasureTime;
    @BindView(R.id.tvRankPoint1)
    public TextView tvRankPoint1;
    @BindView(R.id.tvRankPoint2)
    public TextView tvRankPoint2;
    @BindView(R.id.tvRankPoint3)
    public TextView tvRankPoint3;
    @BindView(R.id.tvRankPoint4)
    public TextView tvRankPoint4;
    @BindView(R.id.tvStandardManual)
    public TextView tvStandardManual;
    @BindView(com.abyon.healthscale.R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_tab_et_to)
    public TextView tv_tab_et_to;
    /**
     * Subject data passed to scoring, except height, which is only logged and forwarded to the
     * share screen.
     */
    public int age;
    /**
     * Raw count in tenths of a second. For example, 123 means 12.3.
     */
    public int count;
    /**
     * count divided by ten, rounded when 100 or more. This is the value given to ScoreCalculator.
     */
    public double fResult;
    public int gender;
    public double height;
    public long timestamp;
    /**
     * Static, so all instances share it and it outlives any one screen. Whenever it is non-null,
     * its values replace the intent values on each resume.
     */
    public static SoofacyeHistoryResultBean resultHistoryBean = null;
    /**
     * True when a stored history entry is shown. startShareActivity then also forwards gender,
     * age, height and timestamp.
     */
    public boolean flagHistoryView = false;

    private void initStandardManual() {
        String string = getString(R.string.soofacye_referto);
        String string2 = getString(R.string.soofacye_standard);
        // Start of the colored part, just past the first text and the joining space. Example: a
        // 5-character first text makes the span run from index 6 to the end.
        int length = string.length() + 1;
        String str = string + " " + string2;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        // Only the appended standard text is colored
        spannableStringBuilder.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.text_blue)), length, str.length(), 34);
        // Flag 34 is SPAN_EXCLUSIVE_INCLUSIVE.
        this.tvStandardManual.setText(spannableStringBuilder);
    }

    private void reInit() {
        SoofacyeHistoryResultBean soofacyeHistoryResultBean = resultHistoryBean;
        if (soofacyeHistoryResultBean != null) {
            // The bean's standTime becomes count, and its historyFlag decides what the share
            // screen receives.
            this.count = soofacyeHistoryResultBean.standTime;
            this.flagHistoryView = resultHistoryBean.historyFlag;
            this.gender = resultHistoryBean.gender;
            this.age = resultHistoryBean.age;
            this.height = resultHistoryBean.height;
            this.timestamp = resultHistoryBean.timeStamp;
            // Redraws at once with the bean's values. The next focus gain redraws again from the
            // same count.
            updateResult(this.count);
            Logger.debug("###gender=" + this.gender + " age=" + this.age + " height=" + this.height + " timestamp=" + this.timestamp);
        }
    }

    private void startHistoryActivity() {
        startActivity(new Intent(this.context, HistoryActivity.class));
    }

    private void startShareActivity() {
        Intent intent = new Intent(this.context, SoofacyeShareActivity.class);
        // The count is always sent. The subject data is sent only when flagHistoryView is true.
        intent.putExtra("KEY_SOOFACYE_MEASURE_RESULT", this.count);
        if (this.flagHistoryView) {
            intent.putExtra("KEY_SOOFACYE_HISTORY_RESULT", true);
            intent.putExtra("KEY_SOOFACYE_HISTORY_GENDER", this.gender);
            intent.putExtra("KEY_SOOFACYE_HISTORY_AGE", this.age);
            intent.putExtra("KEY_SOOFACYE_HISTORY_HEIGHT", this.height);
            intent.putExtra("KEY_SOOFACYE_HISTORY_TIMESTAMP", this.timestamp);
        }
        startActivity(intent);
    }

    private void startStandardManualActivity() {
        startActivity(new Intent(this.context, SoofacyeSManualActivity.class));
    }

    private void updateResult(int i) {
        // The count is in tenths of a second
        double d = i;
        Double.isNaN(d);
        // Example: count 123 gives 12.3, and count 1005 gives 100.5.
        this.fResult = d / 10.0d;
        double d2 = this.fResult;
        // Below 100, one decimal is shown, so 12.3 prints as 12.3. From 100 up, the value goes
        // through FloatFormatter.roundFloat and prints as a whole number, with the int cast
        // dropping any fraction. Locale.US keeps a dot as the decimal separator whatever the
        // device locale.
        if (d2 < 100.0d) {
            this.tvMeasureTime.setText(String.format(Locale.US, "%.1f", Double.valueOf(d2)));
        } else {
            // fResult keeps the rounded value, so the score uses what is shown rather than the raw
            // quotient.
            this.fResult = FloatFormatter.roundFloat(d2);
            this.tvMeasureTime.setText(String.format(Locale.US, "%d", Integer.valueOf((int) this.fResult)));
        }
        // The date comes from timestamp, so initData or reInit must set it first.
        String format = DateFormatUtil.formatMillis(this.timestamp);
        this.tvMeasureDate.setText(format);
        // Receives the rank views together with gender, age and fResult. Returns the score that
        // drives the level text.
        int calculate = ScoreCalculator.calculate(this.lyRankFragment, this.ivIndicator, this.tvRankPoint1, this.tvRankPoint2, this.tvRankPoint3, this.tvRankPoint4, this.gender, this.age, this.fResult);
        String level = ScoreCalculator.getLevel(this.context, calculate);
        String string = getString(R.string.soofacye_fen);
        TextView textView4 = this.tvMeasureDesc;
        // Prints the score, then the unit string, then the level in parentheses.
        textView4.setText(String.format(Locale.US, "%d%s(%s)", Integer.valueOf(calculate), string, level));
    }

    @Override
    public int getLayoutId() {
        // initStatusBar is overridden here with an empty body, so this call has no effect in this
        // class.
        initStatusBar();
        return R.layout.activity_soofacye_measure_success;
    }

    @Override
    public void initData() {
        // Defaults to 0 when the extra is missing, which displays as 0.0.
        this.count = getIntent().getIntExtra("KEY_SOOFACYE_MEASURE_RESULT", 0);
        this.flagHistoryView = getIntent().getBooleanExtra("KEY_SOOFACYE_HISTORY_RESULT", false);
        Logger.debug("###count=" + this.count + " flagHistoryView=" + this.flagHistoryView);
        if (this.flagHistoryView) {
            this.gender = getIntent().getIntExtra("KEY_SOOFACYE_HISTORY_GENDER", 0);
            // History defaults when extras are missing: gender 0, age 18, height 168.0, timestamp
            // 0.
            this.age = getIntent().getIntExtra("KEY_SOOFACYE_HISTORY_AGE", 18);
            this.height = getIntent().getDoubleExtra("KEY_SOOFACYE_HISTORY_HEIGHT", 168.0d);
            this.timestamp = getIntent().getLongExtra("KEY_SOOFACYE_HISTORY_TIMESTAMP", 0L);
        } else {
            this.gender = this.settingManager.getSex();
            this.age = this.settingManager.getAge();
            this.height = this.settingManager.getHeight();
            // A new measurement without a timestamp extra uses the time this screen reads its
            // intent.
            this.timestamp = getIntent().getLongExtra("KEY_SOOFACYE_MEASURE_TIMESTAMP", System.currentTimeMillis());
        }
        Logger.debug("###gender=" + this.gender + " age=" + this.age + " height=" + this.height + " timestamp=" + this.timestamp);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initStatusBar() {
    }

    @RequiresApi(api = 24)
    @Override
    public void initView() {
        Logger.debug("###initView");
        this.context = this;
        this.iv_Left.setVisibility(View.VISIBLE);
        this.tvTitle.setVisibility(View.VISIBLE);
        this.tvTitle.setText(getString(R.string.soofacye_measure_success_title));
        if (!WeightFormatter.getLanguage(this.context).equals("zh")) {
            this.tvTitle.setTextSize(16.0f);
        }
        this.tv_tab_et_to.setVisibility(View.VISIBLE);
        // The empty text leaves only the download icon, drawn on the right.
        this.tv_tab_et_to.setText("");
        Drawable drawable = getResources().getDrawable(R.mipmap.djzljg_btn_download);
        // Compound drawables need bounds before use. The drawable's minimum size is used.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.tv_tab_et_to.setCompoundDrawables(null, null, drawable, null);
        initStandardManual();
        // The Soofacye image container gets its background from AvatarResolver, using this
        // screen's context.
        AvatarResolver.from(this.context).applyBackground(this.rl_SoofacyeImg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows initData, so the static bean's values win over the intent's.
        if (resultHistoryBean != null) {
            reInit();
        }
    }

    @OnClick({com.abyon.healthscale.R.id.iv_Left, R.id.tv_tab_et_to, R.id.tvStandardManual, R.id.lyStandTime})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == com.abyon.healthscale.R.id.iv_Left) {
            // The back arrow finishes this screen directly rather than going through
            // ActivityNavigator.
            finish();
        } else if (id == R.id.tvStandardManual) {
            startStandardManualActivity();
        } else if (id == R.id.tv_tab_et_to) {
            // The title-bar icon opens the share screen with the current count.
            startShareActivity();
        } else if (id == R.id.lyStandTime) {
            startHistoryActivity();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Redraws from count on every focus gain, not only the first.
        if (hasFocus) {
            updateResult(this.count);
        }
    }
}
