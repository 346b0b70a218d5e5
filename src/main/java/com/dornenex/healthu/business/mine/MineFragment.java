/*
 * Drives the personal page: a profile header, a list of members and shortcut rows for the FAQ,
 * adding a member, settings, messages and login. Each time the page becomes visible, onResume
 * reloads the labels, the header, the merged member list and the theme icons. It then asks the
 * presenter for messages and fetches the friend list over HTTP, which rewrites the local
 * visited-user table and rebuilds the list again. Tapping a stored user calls switchUser, which
 * copies that user into AppPreferences and redraws the header, while tapping a visited user opens
 * its preview. A long press leads through a one-item menu to the presenter's delete, whose success
 * callback removes the row locally and rebuilds the list.
 */
package com.dornenex.healthu.business.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;
import com.dornenex.healthu.R;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.base.mvp.BaseMvpFragment;
import com.dornenex.healthu.business.mine.family.MineMemberListAdapter;
import com.dornenex.healthu.business.mine.notify.message.MineNotifyMessageActivity;
import com.dornenex.healthu.business.mine.notify.MsgVo;
import com.dornenex.healthu.business.mine.userinfo.SportModeVo;
import com.dornenex.healthu.business.user.VisiteUserActivity;
import com.dornenex.healthu.business.user.VisiteUserBoInVo;
import com.dornenex.healthu.business.user.VisiteUserPreviewActivity;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.entity.VisiteUserBo;
import com.dornenex.healthu.service.SQLite3Service;
import com.dornenex.healthu.ui.activity.CommonIssueActivity;
import com.dornenex.healthu.ui.activity.LoginActivity;
import com.dornenex.healthu.ui.activity.SettingActivity;
import com.dornenex.healthu.ui.activity.UserInfoEditActivity;
import com.dornenex.healthu.ui.activity.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.DatabaseManager;
import unnamed.EventBusManager;
import unnamed.ApiClient;
import unnamed.ThemeColorUtils;
import unnamed.ThemeCheckBoxUtils;
import unnamed.ImageLoader;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.ApiUrlBuilder;
import unnamed.MineView;
import unnamed.Logger;
import unnamed.EventBusSubscribe;
import unnamed.MinePresenter;
import unnamed.ActivityNavigator;
import unnamed.AppPreferences;
import unnamed.JsonUtils;
import unnamed.HttpCallback;
import unnamed.StatusBarUtils;
import unnamed.PreferenceUtils;

/**
 * Implements MineView so the presenter built by creatPresenter can hand message, delete and
 * sport-mode results back into this fragment.
 */
public class MineFragment extends BaseMvpFragment<MineView, MinePresenter> implements MineView {
    @BindView(R.id.mine_id_faq_title)
    public TextView mine_id_faq_title;
    @BindView(R.id.mine_id_add_member_title)
    public TextView mine_id_add_member_title;
    @BindView(R.id.mine_id_setting_title)
    public TextView mine_id_setting_title;

    @BindView(R.id.tv_personal_name)
    public TextView tv_personal_name;
    @BindView(R.id.tv_personal_account)
    public TextView tv_personal_account;

    @BindView(R.id.iv_personal_icon)
    public ImageView iv_personal_icon;
    @BindView(R.id.mine_id_member_recycleview)
    public RecyclerView mine_id_member_recycleview;

    /**
     * Created in initRecycleView; initMemberData checks it for null, so a rebuild requested before
     * the list is set up does nothing.
     */
    public MineMemberListAdapter mineMemberListAdapter;

    @BindView(R.id.tv_log_out)
    public TextView tv_log_out;


    @BindView(R.id.mine_id_goto_login)
    public LinearLayout mine_id_goto_login;

    @BindView(R.id.mine_id_goto_userinfo)
    public ImageView mine_id_goto_userinfo;

    @BindView(R.id.mine_id_header)
    public View mine_id_header;
    @BindView(R.id.mine_id_header_back)
    public ImageView mine_id_header_back;

    @BindView(R.id.mine_id_faq_ic)
    public ImageView mine_id_faq_ic;

    @BindView(R.id.mine_id_add_member_ic)
    public ImageView mine_id_add_member_ic;

    @BindView(R.id.mine_id_setting_ic)
    public ImageView mine_id_setting_ic;

    /**
     * Visible only while at least one fetched message has status 0; see onGetMsgListSuccess.
     */
    @BindView(R.id.mine_id_notify_point)
    public View mine_id_notify_point;

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment;
    }

    @Override
    public void initView() {
        initRecycleView();
        StatusBarUtils.fitStatusBar(mine_id_header);
        // This registration is paired with the unregister in onDestroyView.
        EventBusManager.getInstance().register(this);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Sport mode is fetched only for a logged-in account; the answer arrives in
        // onSetSportModeSuccess.
        if (AppPreferences.getInstance().isLoggedIn()) {
            mPresenter.requestSportMode();
        }

    }

    /**
     * Shown only when logged in (see OnClick). Index 0 opens the form for a new measured user, and
     * any other index opens the visited-user screen.
     */
    private void showSelectWhenClickAddMember() {
        BottomMenu.show(new String[]{getString(R.string.AddMeasureUser), getString(R.string.AddFriend)})
                .setCancelButton(R.string.family_cancel)
                .setOnMenuItemClickListener(new OnMenuItemClickListener<BottomMenu>() {
                    @Override
                    public boolean onClick(BottomMenu dialog, CharSequence text, int index) {

                        if (index == 0) {
                            showSelectWhenClickAddMember01();
                        } else {
                            showSelectWhenClickAddMember02();
                        }


                        return false;
                    }
                });
    }

    @Override
    public void initEvent() {
    }


    /**
     * Rerun on every onResume, so the labels follow the resources of the current configuration.
     */
    private void initLanguage() {
        mine_id_faq_title.setText(getString(R.string.commonIssue));
        mine_id_add_member_title.setText(getString(R.string.add_a_member));
        mine_id_setting_title.setText(getString(R.string.setting));
    }


    /**
     * Builds the list from two tables, stored non-visitor users and visited users, and sorts them
     * together by creation time in ascending order.
     */
    private void initMemberData() {
        if (mineMemberListAdapter != null) {

            List<UserInfo> userInfos = DatabaseManager.getNonVisitorUsers();

            List<VisiteUserBo> data = DatabaseManager.getVisiteUsers();

            List result = new ArrayList<>();
            result.addAll(userInfos);
            result.addAll(data);

            // UserInfo holds its creation time as a string and VisiteUserBo holds it as a long, so
            // each branch parses or reads the value by type, and a non-numeric string makes
            // parseLong throw NumberFormatException. Example: a UserInfo with "1000" and a
            // VisiteUserBo with 500 compare as 1000 against 500, so the visited user sorts first.
            Collections.sort(result, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    long type01;
                    long type02;
                    if (o1 instanceof UserInfo) {
                        if (o2 instanceof UserInfo) {
                            type01 = Long.parseLong(((UserInfo) o1).getCreateTime());
                            type02 = Long.parseLong(((UserInfo) o2).getCreateTime());
                        } else {
                            type01 = Long.parseLong(((UserInfo) o1).getCreateTime());
                            type02 = ((VisiteUserBo) o2).getCreateTime();
                        }

                    } else {
                        // Any element that is not a UserInfo is cast to VisiteUserBo; the list is
                        // filled from only those two types.
                        if (o2 instanceof VisiteUserBo) {
                            type01 = ((VisiteUserBo) o1).getCreateTime();
                            type02 = ((VisiteUserBo) o2).getCreateTime();
                        } else {
                            type01 = ((VisiteUserBo) o1).getCreateTime();
                            type02 = Long.parseLong(((UserInfo) o2).getCreateTime());
                        }
                    }

                    return Long.compare(type01, type02);
                }
            });


            // Pins the login user to index 0 whatever its creation time. remove drops the matching
            // entry first, matched by equals, so the user is not listed twice. Signed out (resetAll)
            // there is no login user, and nothing is pinned.
            UserInfo mainUser = DatabaseManager.getUserInfo(AppPreferences.getInstance().getMainUserId());
            if (mainUser != null) {
                result.remove(mainUser);
                result.add(0, mainUser);
            }

            // setNewData replaces the adapter's contents with the rebuilt list in one step.
            mineMemberListAdapter.setNewData(result);
        }
    }

    /**
     * Sets up a vertical list. A tap on a stored user switches the active user, a tap on a visited
     * user opens a preview, and a long press offers delete.
     */
    private void initRecycleView() {
        mine_id_member_recycleview.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mineMemberListAdapter = new MineMemberListAdapter(mine_id_member_recycleview.getContext());
        mine_id_member_recycleview.setAdapter(mineMemberListAdapter);

        mineMemberListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {


                // Ignores a stale position, for example a tap that arrives after the list has
                // shrunk.
                if (baseQuickAdapter.getItemCount() > i && i >= 0) {
                } else {
                    return;
                }

                Object item = baseQuickAdapter.getItem(i);
                if (item instanceof VisiteUserBo) {
                    Intent intent = new Intent(view.getContext(), VisiteUserPreviewActivity.class);
                    VisiteUserBo visiteUserBo = (VisiteUserBo) item;
                    intent.putExtra("VISITED", new VisiteUserPreviewActivity.Vo(visiteUserBo.getUserName(), visiteUserBo.getUid()));
                    startActivity(intent);
                } else {

                    // The group is the list position modulo 10, so position 12 gives group 2; the
                    // raw position is also stored under MAIN_USER_ID.
                    int _login_id = i % 10;
                    AppPreferences.getInstance().setGroup(_login_id);

                    PreferenceUtils.put(getContext(), "MAIN_USER_ID", i);
                    // switchUser copies the tapped user into the preferences and redraws the
                    // header, and the posted string then lets other subscribers react to the
                    // change.
                    switchUser((UserInfo) item);
                    EventBusManager.getInstance().post("UPDATE_ADD_DELETE_USER");

                }
            }
        });

        mineMemberListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                showSelectWithDelete(position);
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });

    }


    private void showSelectWithDelete(int position) {

        BottomMenu.show(new String[]{getString(R.string.delete)}).setCancelButton(R.string.family_cancel)
                .setOnMenuItemClickListener((dialog, text, index) -> {
                    deleteUser(position);
                    return false;
                });
    }


    /**
     * Reads the uid and type from whichever of the two item types sits at that position; an item
     * of neither type leaves uid null and the type -1.
     */
    private void deleteUser(int position) {
        Object o = mineMemberListAdapter.getItem(position);
        String uid = null;
        int userType = -1;
        if (o instanceof UserInfo) {
            uid = ((UserInfo) o).getUid();
            userType = ((UserInfo) o).getUserType();
        } else if (o instanceof VisiteUserBo) {
            uid = ((VisiteUserBo) o).getUid();
            userType = ((VisiteUserBo) o).getUserType();
        }

        String currentloginUid = settingManager.getMainUserId();

        if (currentloginUid.equals(uid)) {//不删除当前登录的账号
            return;
        }

        // The local delete waits for onDeleteUserInIndexSuccess; onDeleteUserInIndexFailure leaves
        // the list unchanged.
        mPresenter.deleteUserInIndex(uid, userType);

    }

    /**
     * Fills the header from the stored record for the current uid; if there is no record, the
     * name, account and avatar keep their earlier content.
     */
    @Override
    public void initData() {

        UserInfo info = DatabaseManager.getUserInfo(AppPreferences.getInstance().getUid());
        if (info != null) {
            tv_personal_name.setText(info.getUserName());

            // The email line is shown only when an email exists and the account is logged in;
            // otherwise it is hidden.
            if (!TextUtils.isEmpty(info.getEmail()) && AppPreferences.getInstance().isLoggedIn()) {
                tv_personal_account.setVisibility(View.VISIBLE);
                tv_personal_account.setText(info.getEmail());
            } else {
                tv_personal_account.setText(getString(R.string.login_));
                tv_personal_account.setVisibility(View.GONE);
            }
            int sex = info.getSex();
            // sex 1 picks the male avatar resource and any other value picks the female one; it is
            // passed to ImageLoader together with the head image URL.
            ImageLoader.loadImage(getContext(), info.getUserHeadImage(), sex == 1 ? R.mipmap.home_img_avatar_man : R.mipmap.home_img_avatar_woman,
                    iv_personal_icon);
        }


        // Visible only when not logged in; tapping it opens LoginActivity.
        tv_log_out.setVisibility(AppPreferences.getInstance().isLoggedIn() ? View.GONE : View.VISIBLE);

        tv_log_out.setBackground(ThemeColorUtils.getThemeDrawable(getContext()));


    }


    /**
     * All seven ids share this handler, and the binding class forwards each debounced click here.
     * The string given to clickEventCallBack marks which row was tapped.
     */
    @OnClick({R.id.mine_id_faq, R.id.mine_id_add_member, R.id.mine_id_setting, R.id.tv_log_out, R.id.mine_id_goto_userinfo, R.id.mine_id_goto_login, R.id.mine_id_feed_back})
    public void OnClick(View v) {

        switch (v.getId()) {
            case R.id.mine_id_setting:
                ActivityNavigator.navigate(getActivity(), SettingActivity.class, false);
                break;
            case R.id.mine_id_faq:
                ActivityNavigator.navigate(getActivity(), CommonIssueActivity.class, false);
                clickEventCallBack("ST58");
                break;
            case R.id.mine_id_add_member:
                // Without a login, the choice menu is skipped and the measured-user form opens
                // directly.
                if (AppPreferences.getInstance().isLoggedIn()) {
                    showSelectWhenClickAddMember();
                } else {
                    showSelectWhenClickAddMember01();
                }
                clickEventCallBack("ST50");
                break;
            case R.id.mine_id_feed_back:
                ActivityNavigator.navigate(getActivity(), MineNotifyMessageActivity.class, false);
                clickEventCallBack("ST24");
                break;
            case R.id.tv_log_out:
                Intent intent = new Intent();
                intent.putExtra("PERSON_LOGIN_TO_MAIN", 1);
                ActivityNavigator.openWithIntent(getActivity(), LoginActivity.class, intent, false);
                clickEventCallBack("ST36");
                break;
            // The edit icon and the login row both open the same edit screen with mode 3, while
            // adding a member uses mode 2.
            case R.id.mine_id_goto_userinfo:
                Intent intentV3 = new Intent();
                intentV3.putExtra("UPDATE_ADD_DELETE_USER", 3);
                ActivityNavigator.openWithIntent(getActivity(), UserInfoEditActivity.class, intentV3, false);
                clickEventCallBack("ST37");
                break;
            case R.id.mine_id_goto_login:
                Intent intent0 = new Intent();
                intent0.putExtra("UPDATE_ADD_DELETE_USER", 3);
                ActivityNavigator.openWithIntent(getActivity(), UserInfoEditActivity.class, intent0, false);
                break;

        }
    }

    private void showSelectWhenClickAddMember01() {
        Intent intent = new Intent();
        intent.putExtra("UPDATE_ADD_DELETE_USER", 2);
        ActivityNavigator.openWithIntent(getActivity(), UserInfoEditActivity.class, intent, false);

    }

    private void showSelectWhenClickAddMember02() {

        ActivityNavigator.navigate(getActivity(), VisiteUserActivity.class, false);
    }


    /**
     * getMineIcons must return at least three icons, in the order FAQ, add member, setting; a
     * shorter list would make get throw IndexOutOfBoundsException.
     */
    private void initThemeColor() {
        List<Integer> list = ThemeCheckBoxUtils.getMineIcons(getContext());

        mine_id_faq_ic.setImageResource(list.get(0));
        mine_id_add_member_ic.setImageResource(list.get(1));
        mine_id_setting_ic.setImageResource(list.get(2));

        mine_id_header_back.setImageDrawable(ThemeCheckBoxUtils.getHeaderBack(mine_id_header_back.getContext()));
    }

    @Override
    public MinePresenter creatPresenter() {
        return new MinePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();

        initLanguage();
        initData();
        // Shows the local data at once; requestRefreshVisiteUser below may rebuild the list again
        // when the friend list returns.
        initMemberData();
        initThemeColor();

        mPresenter.requestMsgList();

        requestRefreshVisiteUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing this fragment does not call onResume, so becoming visible runs the
        // same refresh by hand.
        if (!hidden) {
            onResume();
        }
    }


    @Override
    public void onGetMsgListSuccess(List<MsgVo> msgVos) {
        // Counts messages with status 0 as unread; a null or empty list leaves the count at 0 and
        // hides the dot.
        int unReadCount = 0;
        if (msgVos != null && !msgVos.isEmpty()) {

            for (MsgVo msgVo : msgVos) {
                if (msgVo.getStatus() == 0) {
                    unReadCount++;
                }
            }
        }
        mine_id_notify_point.setVisibility(unReadCount > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDeleteUserInIndexSuccess(String uid, int userType) {
        // Type 3 rows are removed from the visited-user table. Other rows are removed from the
        // user table, after which the main user is switched back in, so the preferences point at
        // the main user again.
        if (userType == 3) {//好友
            DatabaseManager.deleteSfUser(uid);

        } else {
            DatabaseManager.deleteUserInfoByUid(uid);

            UserInfo info = DatabaseManager.getUserInfo(AppPreferences.getInstance().getMainUserId());
            if (info != null) {
                switchUser(info);
            }
        }

        initMemberData();

    }

    @Override
    public void onDeleteUserInIndexFailure(String s) {

    }


    /**
     * Overwrites the active-user preferences with the profile fields of info, then redraws the
     * header through initData.
     */
    private void switchUser(UserInfo info) {
        AppPreferences appPreferences = AppPreferences.getInstance();
        // On the first launch (launchCount 1), switching to a different uid first clears all
        // unclaimed Wi-Fi data.
        if (MyApplication.launchCount == 1 && !info.getUid().equals(appPreferences.getUid())) {
            DatabaseManager.deleteAllWifiUnclaimData();
        }
        appPreferences.setUid(info.getUid());
        appPreferences.setUserType(info.getUserType());
        appPreferences.setUsername(info.getUserName());

        appPreferences.setAge(info.getAge());
        appPreferences.setHeight((float) info.getHeightCm());
        appPreferences.setBirthTimestamp("" + info.getBirthdayTimeStampMs());
        appPreferences.setEmail(info.getEmail());
        appPreferences.setSex(info.getSex());
        appPreferences.setImgUrl(info.getUserHeadImage());
        appPreferences.setTargetWeight2(info.getTargetWeightKg());

        // Runs only when logged in and no local body-fat data exists: it starts SQLite3Service,
        // syncs on the first launch and fetches sport mode again.
        if (appPreferences.isLoggedIn() && !DatabaseManager.hasLocalBodyFat()) {
            Logger.log("dev_ startService");

            getContext().startService(new Intent(getContext(), SQLite3Service.class));

            if (MyApplication.launchCount == 1 && appPreferences.isLoggedIn()) {
                ApiClient.getInstance().syncUserData(info.getUid(), appPreferences.getToken(), appPreferences.getLastSyncTime());
            }
            mPresenter.requestSportMode();
        }

        initData();//切换用户 需要重新初始化数据
    }


    /**
     * Delivered on the main thread; only UPDATE_LOGIN_STATUS is handled, and it just refreshes the
     * header.
     */
    @EventBusSubscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        if (msg.equals("UPDATE_LOGIN_STATUS")) {
            initData();
        }
    }


    @Override
    public void onDestroyView() {
        // Unregistering here keeps onEvent from touching views after they are torn down, and lets
        // the next initView register without a second registration on the same object.
        EventBusManager.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onSetSportModeSuccess(SportModeVo indexVo) {


        // Copies sportType from the response into the current user's stored record; with no
        // payload the record is still written back unchanged.
        UserInfo userInfo = DatabaseManager.getUserInfo(AppPreferences.getInstance().getUid());
        if (userInfo != null) {
            if (indexVo != null && indexVo.getObj() != null) {
                userInfo.setSportType(indexVo.getObj().getSportType());
            }

            DatabaseManager.updateUserInfo(userInfo);
        }
    }


    /**
     * Requests the friend list from the server. A true status replaces the local visited-user
     * table with the returned list, and the member list is rebuilt after any successful response,
     * even when the status is false.
     */
    private void requestRefreshVisiteUser() {

        HttpRequest.newRequest(ApiUrlBuilder.build("/lefu/friend/getFriendList"))
                .execute(new HttpCallback() {
                    @Override
                    public void onError(HttpResponse<String> response) {
                        // On an error nothing beyond the base callback runs, so the local data
                        // stays as it is.
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(HttpResponse<String> response) {

                        VisiteUserBoInVo boInVo = JsonUtils.fromJson(response.getBody(), VisiteUserBoInVo.class);

                        if (boInVo.getStatus()) {
                            DatabaseManager.replaceVisiteUsers(boInVo.getObj());
                        }

                        initMemberData();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 4660 fetches the friend list again; other results are
        // ignored.
        if (requestCode == 4660 && resultCode == Activity.RESULT_OK) {
            requestRefreshVisiteUser();
        }


    }
}
