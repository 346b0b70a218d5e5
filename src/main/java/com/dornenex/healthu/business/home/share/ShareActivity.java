/*
 * Shows two share pages, body data and PK, in a ViewPager and turns the visible page into a bitmap
 * that is either saved to the gallery or handed to a share action. The pager and the radio group
 * stay in step through currentPage, which both listeners write. Each bottom button first records
 * its action in shareType and then calls checkSdCardPermission. The permission callbacks below
 * read currentPage and shareType to pick the page and the action, so both fields must already hold
 * the user's choice when a callback runs.
 */
package com.dornenex.healthu.business.home.share;

import android.Manifest;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.mvp.BaseMvpActivity;
import com.dornenex.healthu.business.home.share.data.ShareDataFragment;
import com.dornenex.healthu.business.home.share.pk.SharePKFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasePresenter;
import unnamed.CommonDialog;
import unnamed.ImageSaver;
import unnamed.ImageUtils;
import unnamed.LocationUtils;
import unnamed.TextColorUtils;
import unnamed.ThemeColorUtils;
import unnamed.ToastUtil;
import unnamed.WeightFormatter;

public class ShareActivity extends BaseMvpActivity {

    public ViewPager viewPager;
    public RadioButton share_id_data;
    public RadioButton share_id_pk;
    public TextView share_id_save_to_local;
    public TextView share_id_share;
    //记录当前页面
    public int currentPage = 0;
    /**
     * Set by the buttons to 0 for saving or 2 for sharing; havePermissionCallBack treats any value
     * other than 0 as sharing.
     */
    public int shareType;
    /**
     * Filled in initView with the instances the pager actually shows, so getShareView is called on
     * visible fragments.
     */
    public ShareDataFragment shareDataFragment;
    public SharePKFragment sharePKFragment;

    @Override
    public int getLayoutId() {
        return R.layout.share_layout;
    }

    @Override
    public BasePresenter creatPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // The back control routes through onBackPressed, so it behaves the same as the system back
        // key.
        findViewById(R.id.tv_loginBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        viewPager = findViewById(R.id.share_id_viewPager);
        share_id_data = findViewById(R.id.share_id_data);
        share_id_pk = findViewById(R.id.share_id_pk);
        share_id_save_to_local = findViewById(R.id.share_id_save_to_local);
        share_id_share = findViewById(R.id.share_id_share);

        List<Fragment> fragmentList = new ArrayList<>();


        // When the activity is recreated, the FragmentManager already holds the pager's fragments,
        // and FragmentPagerAdapter reuses them by tag instead of calling getItem. Looking them up
        // here keeps these fields pointing at the fragments on screen rather than at unattached
        // new copies.
        shareDataFragment = null;
        sharePKFragment = null;
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof ShareDataFragment) {
                shareDataFragment = (ShareDataFragment) restored;
            } else if (restored instanceof SharePKFragment) {
                sharePKFragment = (SharePKFragment) restored;
            }
        }
        // New instances are made only for pages that were not restored.
        if (shareDataFragment == null) {
            shareDataFragment = new ShareDataFragment();
        }
        if (sharePKFragment == null) {
            sharePKFragment = new SharePKFragment();
        }
        // The list order sets the page indexes: data is page 0 and PK is page 1, matching the
        // radio ids and the currentPage values.
        fragmentList.add(shareDataFragment);
        fragmentList.add(sharePKFragment);
        viewPager.setAdapter(new MyViewPageAdapter(getSupportFragmentManager(), fragmentList));
        // A swipe updates currentPage and checks the matching radio. The radio listener then asks
        // for the page that is already current, which ViewPager ignores, so the two listeners do
        // not loop.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                if (position == 0) {
                    share_id_data.setChecked(true);
                } else if (position == 1) {
                    share_id_pk.setChecked(true);
                }
            }
        });

        ((RadioGroup) findViewById(R.id.share_id_radio_group)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A tap on a tab sets currentPage itself as well as moving the pager, so a capture
                // right after the tap uses the new page even before onPageSelected fires.
                if (checkedId == R.id.share_id_data) {
                    currentPage = 0;
                    viewPager.setCurrentItem(0);
                } else if (checkedId == R.id.share_id_pk) {
                    currentPage = 1;
                    viewPager.setCurrentItem(1);
                }
            }
        });


        findViewById(R.id.share_id_save_to_local).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 selects the save-to-gallery branch once permission is confirmed.
                shareType = 0;
                checkSdCardPermission();
            }
        });

        findViewById(R.id.share_id_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2 selects the share branch, which first writes the bitmap to a Uri.
                shareType = 2;
                checkSdCardPermission();
            }
        });

        // Both tabs share one ColorStateList, so their checked and unchecked text colours follow
        // the theme together.
        ColorStateList colorStateList = TextColorUtils.getTextColorStateList(this);
        share_id_data.setTextColor(colorStateList);
        share_id_pk.setTextColor(colorStateList);


        share_id_save_to_local.setTextColor(ThemeColorUtils.getThemeColor(this));

        share_id_share.setBackground(ThemeColorUtils.getThemeDrawable(this));
    }

    public static class MyViewPageAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragments;

        public MyViewPageAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragments = fragmentList;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }


    @Override
    public void noHavePermissionCallBack(String permission) {
        // Only the storage permission is handled, and only on API 23 and above; below that the
        // denial produces nothing here.
        super.noHavePermissionCallBack(permission);
        if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // When a rationale can still be shown, the user has refused once, so a toast
                // explains the need and the screen closes. Otherwise the dialog below offers to
                // open the app settings.
                if (shouldShowRequestPermissionRationale) {
                    ToastUtil.showToast(this, getString(R.string.promptUserPermission));
                    finish();
                } else {
                    showDialog(getString(R.string.turnOnLocationlimit), getString(R.string.openthetargetingpermissiontousethesoftwarenormally), getString(R.string.setting), new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClose(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                //设置权限
                                LocationUtils.openAppSettings(ShareActivity.this);
                            } else {
                                ToastUtil.showToast(ShareActivity.this, getString(R.string.promptUserPermission));
                                finish();
                            }
                            // The dialog is dismissed in both cases. After confirming, the
                            // activity stays open so the user can return from settings.
                            dialog.dismiss();
                        }
                    });
                }
            }
        }
    }


    @Override
    public void havePermissionCallBack(String permission) {
        super.havePermissionCallBack(permission);
        if (permission.equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The bitmap stays null when the page's fragment or its views are not ready, and then
            // neither branch does anything and no toast appears.
            Bitmap bitmap = null;
            if ((currentPage == 0 && shareDataFragment != null)) {
                // For the data page the fragment caches its first capture, so repeated saves reuse
                // that bitmap.
                bitmap = shareDataFragment.getShareView();
            } else if (currentPage == 1 && sharePKFragment != null) {
                bitmap = sharePKFragment.getShareView();
            }

            if (shareType == 0) {
                if (bitmap != null) {
                    boolean result = ImageUtils.saveBitmapToDcim(ShareActivity.this, bitmap);
                    // The toast reports the boolean from saveBitmapToDcim, success or failure.
                    if (result) {
                        ToastUtil.showToast(ShareActivity.this, getString(R.string.img_save_success));
                    } else {
                        ToastUtil.showToast(ShareActivity.this, getString(R.string.img_save_fail));
                    }
                }
            } else {
                if (bitmap != null) {
                    Uri uri = ImageSaver.saveBitmapToUri(this, bitmap);
                    // A null Uri means the image could not be written, and sharing is skipped
                    // without a message.
                    if (uri != null) {
                        WeightFormatter.shareImageUri(ShareActivity.this, uri);
                    }
                }
            }
        } //存储权限
    }
}
