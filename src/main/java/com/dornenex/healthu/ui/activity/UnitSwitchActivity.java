/*
 * Shows a settings screen where the user picks one of four weight units and one of two height
 * units. The chosen row gets a checked icon on its right and every other row gets an unchecked
 * icon. initData reads the stored choices from settingManager and paints both lists. A click on a
 * unit row repaints its list and writes the new choice back through an IndexCallback. The weight
 * position is stored as it is, while the height position is flipped into a stored flag, so list
 * order and stored values must stay in step.
 */
package com.dornenex.healthu.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.abyon.healthscale.R;
import com.dornenex.healthu.base.BaseActivity;

import java.util.List;

import unnamed.EventBusManager;
import unnamed.ThemeColorUtils;
import unnamed.ThemeDrawableHelper;
import unnamed.ToastUtil;

public class UnitSwitchActivity extends BaseActivity {

    @BindView(R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    /**
     * Order fixes the stored weight unit: position 0 is kg, 1 is lb, 2 is jin and 3 is st, and
     * that position is exactly what setWeightUnit receives.
     */
    @BindViews({com.dornenex.healthu.R.id.unit_switch_id_kg, com.dornenex.healthu.R.id.unit_switch_id_lb,
            com.dornenex.healthu.R.id.unit_switch_id_jin, com.dornenex.healthu.R.id.unit_switch_id_st})
    public List<TextView> mUnitText;


    /**
     * Position 0 is cm and 1 is inch; the stored height flag uses 1 for position 0 and 0 for
     * position 1.
     */
    @BindViews({com.dornenex.healthu.R.id.unit_switch_id_cm, com.dornenex.healthu.R.id.unit_switch_id_inch})
    public List<TextView> mUnitTextHeight;
    /**
     * Checked drawable for the current theme, loaded and then tinted in initData.
     */
    public Drawable drawable;

    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.activity_unit_switch;
    }

    @Override
    public void initData() {
        // The drawable has to be loaded here, before initThemeColor tints it in place.
        drawable = ResourcesCompat.getDrawable(getResources(), ThemeDrawableHelper.getCheckedBackgroundRes(this), getTheme());
        initThemeColor();

        // The stored weight unit is used directly as the list position, so a stored value outside
        // 0..3 matches no row and leaves all four unchecked.
        invalidateUnitTextRight(settingManager.getWeightUnit(), mUnitText);
        // A stored flag of 1 maps to position 0 (cm) and any other value to position 1 (inch); for
        // example, a stored 0 checks the inch row.
        invalidateUnitTextHeightRight(settingManager.getHeightKgIn() == 1 ? 0 : 1, mUnitTextHeight);
    }

    private void initThemeColor() {
        // 用主题色给图标着色
        int themeColor = ThemeColorUtils.getThemeColor(this);
        DrawableCompat.setTint(drawable, themeColor);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initView() {
        iv_Left.setVisibility(View.VISIBLE);
        tvTitle.setText(com.dornenex.healthu.R.string.unitConvert);
    }

    @OnClick({R.id.iv_Left, com.dornenex.healthu.R.id.unit_switch_id_cm, com.dornenex.healthu.R.id.unit_switch_id_inch,
            com.dornenex.healthu.R.id.unit_switch_id_kg, com.dornenex.healthu.R.id.unit_switch_id_lb,
            com.dornenex.healthu.R.id.unit_switch_id_jin, com.dornenex.healthu.R.id.unit_switch_id_st})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Left:
                onBackPressed();
                break;
            case com.dornenex.healthu.R.id.unit_switch_id_kg:
            case com.dornenex.healthu.R.id.unit_switch_id_lb:
            case com.dornenex.healthu.R.id.unit_switch_id_jin:
            case com.dornenex.healthu.R.id.unit_switch_id_st:
                // indexOf gives the clicked row's position, which is both the row to check and the
                // unit saved by the callback; other screens learn of the change through the posted
                // event string.
                invalidateUnitTextRight(mUnitText.indexOf(v), mUnitText, index -> {
                    settingManager.setWeightUnit(index);
                    EventBusManager.getInstance().post("WEIGHT_UNIT_SWITCH");
                    ToastUtil.showToast(UnitSwitchActivity.this, getString(com.dornenex.healthu.R.string.unit_switch_hint));
                });
                break;
            case com.dornenex.healthu.R.id.unit_switch_id_cm:
            case com.dornenex.healthu.R.id.unit_switch_id_inch:
                // Clicking inch gives index 1, so the flag saved is 0, while clicking cm saves 1,
                // which matches how initData reads the flag back.
                invalidateUnitTextRight(mUnitTextHeight.indexOf(v), mUnitTextHeight, index -> {
                    settingManager.setHeightKgIn(index == 0 ? 1 : 0);
                });
                break;
        }
    }

    /**
     * Repaints only, by passing a callback that does nothing.
     */
    private void invalidateUnitTextRight(int selected, List<TextView> mUnitText) {
        invalidateUnitTextRight(selected, mUnitText, index -> {
        });
    }

    /**
     * Walks every row once, giving the unchecked icon to all but the selected row, which gets the
     * checked icon; the callback fires only for that row, so a selected value outside 0..size-1
     * leaves all rows unchecked and saves nothing.
     */
    private void invalidateUnitTextRight(int selected, List<TextView> mUnitText, IndexCallback callback) {
        int size = mUnitText.size();
        for (int i = 0; i < size; i++) {
            TextView view = mUnitText.get(i);
            if (i != selected) {
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, ThemeDrawableHelper.getUncheckedIconRes(this), 0);
            } else {
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, ThemeDrawableHelper.getCheckedBackgroundRes(this), 0);
                callback.onIndexSelected(i);
            }
        }
    }

    /**
     * Same repaint as invalidateUnitTextRight but with no callback; initData uses it to show the
     * stored height unit.
     */
    private void invalidateUnitTextHeightRight(int selected, List<TextView> mUnitTextHeight) {
        int size = mUnitTextHeight.size();
        for (int i = 0; i < size; i++) {
            TextView view = mUnitTextHeight.get(i);
            if (i != selected) {
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, ThemeDrawableHelper.getUncheckedIconRes(this), 0);
            } else {
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, ThemeDrawableHelper.getCheckedBackgroundRes(this), 0);
            }
        }
    }

    /**
     * Receives the position of the row that was just checked.
     */
    public interface IndexCallback {
        void onIndexSelected(int index);
    }
}
