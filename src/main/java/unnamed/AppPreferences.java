/*
 * Stores user profile, login state, units and app flags in the private shared-preferences file
 * "set", one key per value. A single instance is built on first use from the application context.
 * The SharedPreferences handle sits in a static field that the constructor and refresh assign.
 * Every setter commits synchronously, so each call is its own blocking write. Every getter
 * supplies its own default when the key is absent.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornenex.healthu.application.MyApplication;

import java.util.Locale;

public class AppPreferences {

    /**
     * Static, so every caller of getInstance shares this handle; constructing an instance or
     * calling refresh overwrites it.
     */
    public static SharedPreferences preferences = null;
    public static AppPreferences instance;
    public Context context;

    public AppPreferences(Context context) {
        super();
        this.context=context;
        preferences = context.getSharedPreferences("set", Context.MODE_PRIVATE);
    }


    /**
     * Creates the instance lazily from the application's context, so callers need no Context of
     * their own; the locked creation happens in initInstance.
     */
    public static AppPreferences getInstance() {
        if (instance == null){
            instance = initInstance(MyApplication.getAppContext());
        }
        return instance;
    }

    /**
     * Double-checked creation: the unlocked test skips the lock once an instance exists, and the
     * locked test stops two threads from both constructing one. Only
     * context.getApplicationContext() is kept, whatever kind of Context is passed.
     */
    public static AppPreferences initInstance(Context context) {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public float getWeight() {
        return preferences.getFloat("WEIGHT", 0.0f);
    }

    public void setWeight(float weight) {
        preferences.edit().putFloat("WEIGHT", weight).commit();
    }

    public void setCompareWeight(float compareWeight) {
        preferences.edit().putFloat("COMPARE_WEIGHT", compareWeight).commit();
    }


    /**
     * Defaults to 168 when unset, but resetAll stores 0, so after a reset this reads 0 rather than
     * the default.
     */
    public float getHeight() {
        return preferences.getFloat("HEIGHT", 168.0f);
    }

    public void setHeight(float height) {
        preferences.edit().putFloat("HEIGHT", height).commit();
    }

    public int getSex() {
        return preferences.getInt("SEX",0);
    }
    public void setSex(int sex) {
        preferences.edit().putInt("SEX",sex).commit();
    }

    public void setCommonDetails(int commonDetails) {
        preferences.edit().putInt("COMMON_DETAILS", commonDetails).commit();
    }

    public void setRemindConfigWiFiState(boolean remindConfigWiFiState) {
        preferences.edit().putBoolean("RemindConfigWiFiState", remindConfigWiFiState).commit();
    }

    /**
     * Defaults to true, so the flag reads as on until something stores false.
     */
    public boolean isRemindConfigWiFi() {
        return preferences.getBoolean("RemindConfigWiFiState", true);
    }

    public boolean isFromLogin() {
        return preferences.getBoolean("FROM_LOGIN", false);
    }

    public void setFromLogin(boolean fromLogin) {
        preferences.edit().putBoolean("FROM_LOGIN", fromLogin).commit();
    }

    public void setEmail(String email) {
        preferences.edit().putString("EMAIL", email).commit();
    }
    public String getEmail() {
        return preferences.getString("EMAIL", "");
    }
    public void setUsername(String username) {
        preferences.edit().putString("username", username).commit();
    }
    public String getUsername() {
        return preferences.getString("username", "");
    }
    public void setPassword(String password) {
        preferences.edit().putString("password", password).commit();
    }
    public String getPassword() {
        return preferences.getString("password", "");
    }

    public void setNickname(String nickname) {
        preferences.edit().putString("NICKNAME", nickname).commit();
    }

    public String getNickname() {
        return preferences.getString("NICKNAME", "");
    }

    public void setPhoneNumber(String phoneNumber) {
        preferences.edit().putString("phoneNumber", phoneNumber).commit();
    }



    /**
     * Defaults to 24 when unset; resetAll stores 0 instead.
     */
    public int getAge() {
        return preferences.getInt("AGE",24);
    }

    public void setAge(int age) {
        preferences.edit().putInt("AGE", age).commit();
    }
    /**
     * Defaults to "home_img_avatar_woman" when unset. resetAll stores "", so after a reset the
     * default no longer applies.
     */
    public String getImgUrl() {
        return preferences.getString("IMG_URL", "home_img_avatar_woman");
    }

    public void setImgUrl(String imgUrl) {
        preferences.edit().putString("IMG_URL", imgUrl).commit();
    }
    public String getUid(){
        return preferences.getString("UID","");
    }
    public String getUidBaby(){
        return preferences.getString("UID_BABY","");
    }


    public void setUid(String uid) {
        Logger.log("uid" + uid);
        preferences.edit().putString("UID", uid).commit();
    }

    public void setUidBaby(String uid) {
        preferences.edit().putString("UID_BABY", uid).commit();
    }

    public int getUserType() {
        return preferences.getInt("USER_TYPE", 0);
    }

    public void setUserType(int userType) {
        preferences.edit().putInt("USER_TYPE", userType).commit();
    }

    public void setGuideFirstTips(boolean showTips) {
        preferences.edit().putBoolean("GUIDE_FIRST_TIPS", showTips).commit();
    }

    public boolean isGuideFirstTips() {
        return preferences.getBoolean("GUIDE_FIRST_TIPS", false);
    }

    public boolean isGuideFirstTipsView() {
        return preferences.getBoolean("GUIDE_FIRST_TIPS_VIEW", true);
    }

    public void clearGuideFirstTipsView() {
        preferences.edit().putBoolean("GUIDE_FIRST_TIPS_VIEW", false).commit();
    }

    public void setLanguage(String lan) {
        preferences.edit().putString("LANGUAGE", lan).commit();
    }

    public int getScaleDeviceType() {
        return preferences.getInt("SCALE_DEVICE_TYPE", 0);
    }

    public void setScaleDeviceType(int scaleDeviceType) {
        preferences.edit().putInt("SCALE_DEVICE_TYPE", scaleDeviceType).commit();
    }

    public boolean isFirstEditAfterRegister() {
        return preferences.getBoolean("FIRST_EDIT_AFTER_REGISTER", false);
    }

    public void setFirstEditAfterRegister(boolean firstEditAfterRegister) {
        preferences.edit().putBoolean("FIRST_EDIT_AFTER_REGISTER", firstEditAfterRegister).commit();
    }

    public void setAutoUpdate(boolean autoUpdate) {
        preferences.edit().putBoolean("AUTO_UPDATE", autoUpdate).commit();
    }

    public int getLastVersionCode() {
        return preferences.getInt("LastVersionCode", 0);
    }

    public void setLastVersionCode(int versionCode) {
        preferences.edit().putInt("LastVersionCode", versionCode).commit();
    }

    public boolean isSamsungHealthSwitch() {
        return preferences.getBoolean("SAMSUNG_HEATLH_SWITCH", false);
    }

    public void setSamsungHealthSwitch(boolean switchState) {
        preferences.edit().putBoolean("SAMSUNG_HEATLH_SWITCH", switchState).commit();
    }

    public int getGroup() {
        return preferences.getInt("GROUP", 0);
    }

    public void setGroup(int group) {
        preferences.edit().putInt("GROUP", group).commit();
    }

    public void setFirstHome(boolean firstHome){
        preferences.edit().putBoolean("FIRST_HOME",firstHome).commit();
    }

    public boolean isBindDevicePageFirst(){
        return preferences.getBoolean("BindDevicePageFirst",false);
    }

    // Kotlin's bindDevicePageFirst property reads through a get- name.
    public boolean getBindDevicePageFirst(){
        return isBindDevicePageFirst();
    }

    public void setBindDevicePageFirst(boolean firstBindDevice){
        preferences.edit().putBoolean("BindDevicePageFirst",firstBindDevice).commit();
    }

    /**
     * For a Japanese locale ("ja") this always returns 0 and ignores the stored value. For any
     * other language it returns WEIGHT_UNIT, default 0. The locale check is skipped when context
     * is null.
     */
    public int getWeightUnit() {
        if (context != null){
            Locale locale = context.getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            if (language.equals("ja")) {
                return 0;
            }
        }
        return preferences.getInt("WEIGHT_UNIT", 0);
    }

    public void setWeightUnit(int unit) {
        preferences.edit().putInt("WEIGHT_UNIT", unit).commit();
    }

    public void setHeightUnit(int unit) {
        preferences.edit().putInt("HEIGHT_UNIT", unit).commit();
    }

    /**
     * Works like getWeightUnit: a "ja" locale forces 1, otherwise HEIGHT_KG_IN is read with
     * default 1. The stored value therefore only matters for other languages.
     */
    public int getHeightKgIn() {
        if (context != null){
           Locale locale = context.getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            if (language.equals("ja")) {
               return 1;
            }
        }
        return preferences.getInt("HEIGHT_KG_IN", 1);
    }

    public void setHeightKgIn(int i) {
        preferences.edit().putInt("HEIGHT_KG_IN", i).commit();
    }

    public int getThemeColorType(){
        return preferences.getInt("ThemeColorType",6);
    }

    public void setThemeColorType(int colorType){
        preferences.edit().putInt("ThemeColorType",colorType).commit();
    }

    public void setBirthTimestamp(String birthTimestamp) {
        preferences.edit().putString("BIRTH_TIMESTAMP", birthTimestamp).commit();
    }
    public void setLoginStatus(boolean status){
        preferences.edit().putBoolean("LOGIN_STATUS",status).commit();
    }

    public boolean isLoggedIn(){
        return preferences.getBoolean("LOGIN_STATUS",false);
    }


    public void setMainUserId(String userId){
        preferences.edit().putString("MAIN_USER_ID",userId).commit();
    }

    public String getMainUserId(){
        return preferences.getString("MAIN_USER_ID","");
    }

    public void setThirdPartyFacebook(String facebook){
        preferences.edit().putString("THIRD_PARTY_FACEBOOK",facebook).commit();
    }

    public String getThirdPartyFacebook(){
        return preferences.getString("THIRD_PARTY_FACEBOOK","");
    }

    public void setThirdPartyLinkedin(String linkedin){
        preferences.edit().putString("THIRD_PARTY_LINKEDIN",linkedin).commit();
    }

    public String getThirdPartyLinkedin(){
        return preferences.getString("THIRD_PARTY_LINKEDIN","");
    }

    public void setAppPrefixId(String id){
        preferences.edit().putString("APP_PREFIX_ID",id).commit();
    }

    public String getAppPrefixId(){
        return preferences.getString("APP_PREFIX_ID","");
    }


    public void setToken(String token){
        preferences.edit().putString("token",token).commit();
    }


    public void setBindDevice(boolean status){
        preferences.edit().putBoolean("BIND_DEVICE",status).commit();
    }

    public boolean isEditWeightOrUpperScale(){
        return preferences.getBoolean("EDIT_WEIGHT_OR_UPPER_SCALE",false);
    }

    public void setEditWeightOrUpperScale(boolean status){
        preferences.edit().putBoolean("EDIT_WEIGHT_OR_UPPER_SCALE",status).commit();
    }



    public void setLauncher(boolean status){
        preferences.edit().putBoolean("LAUNCHER",status).commit();
    }

    public boolean isLauncher(){
        return preferences.getBoolean("LAUNCHER",true);
    }

    // Kotlin's launcher property reads through a get- name.
    public boolean getLauncher(){
        return isLauncher();
    }

    /**
     * Stored as a string under TARGET_WEIGHT2, so the double keeps its full precision; 0 is
     * written as "0.0".
     */
    public void setTargetWeight2(double targetWeight) {
        preferences.edit().putString("TARGET_WEIGHT2",targetWeight+"").commit();
    }

    /**
     * Falls back to the float key TARGET_WEIGHT (default 55f), which is turned into a string and
     * parsed back. With neither key set this gives "55.0", i.e. 55.0. A stored string that is not
     * a number makes parseDouble throw NumberFormatException.
     */
    public double getTargetWeight2() {
        return Double.parseDouble(preferences.getString("TARGET_WEIGHT2",preferences.getFloat("TARGET_WEIGHT",55f)+""));
    }


    public void setToneReminderSwitch(boolean switchState) {
        preferences.edit().putBoolean("TONE_REMINDER_SWITCH", switchState).commit();
    }

    public boolean isToneReminderSwitch() {
        return preferences.getBoolean("TONE_REMINDER_SWITCH", true);
    }


    /**
     * The default comes from getLanguageName, which Java evaluates on every call even when
     * LANGUAGE is already stored.
     */
    public String getLanguage(Context context) {
        return preferences.getString("LANGUAGE", getLanguageName(context));
    }


    /**
     * Appends the main user id to the key, so each user gets separate data: key "records" with id
     * "42" becomes "records42". With no main user the id is "", so the key is used unchanged. The
     * id is read through the static instance, not this.
     */
    public void putUserScopedString(String key, String value) {//获取Key为当前用户
        preferences.edit().putString(key+instance.getMainUserId(), value).commit();
    }

    /**
     * Reads the same per-user key that putUserScopedString writes; an absent value yields "[]", an
     * empty JSON array.
     */
    public String getUserScopedString(String key) {
        return preferences.getString(key+instance.getMainUserId(), "[]");
    }


    /**
     * Maps the device language to a numeric string code. Chinese with country TW is first
     * rewritten to "zh-TW" and gets "10". Other Chinese variants such as zh-HK stay "zh" and get
     * "0". Unlisted languages also get "0", the same code as Chinese.
     */
    public String getLanguageCode(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String str = locale.getLanguage();
        if (str.equals("zh") && locale.getCountry().equals("TW")) {
            str = "zh-TW";
        }
        Logger.log("====str:"+str);
        switch (str) {
            case "zh":
                return "0";
            case "en":
                return "1";
            case "de":
                return "2";
            case "ja":
                return "3";
            case "fr":
                return "4";
            case "es":
                return "5";
            case "it":
                return "6";
            case "ru":
                return "7";
            case "pt":
                return "8";
            case "ko":
                return "9";
            case "zh-TW":
                return "10";
            case "ar":
                return "11";
            case "pl":
                return "12";
            case "hu":
                return "13";
            case "cs":
                return "14";
            default:
                return "0";
        }
    }


    /**
     * Maps the language from WeightFormatter.getLanguage to a name written in that language. zh-TW
     * and zh-HK share one name, and any unlisted value becomes "English".
     */
    public  String getLanguageName(Context context) {
        String language = WeightFormatter.getLanguage(context);
        switch (language) {
            case "zh":
                return "中文(简体)";
            case "en":
                return "English";
            case "de":
                return "Deutsch";
            case "ja":
                return "日本語";
            case "fr":
                return "Français";
            case "es":
                return "Español";
            case "it":
                return "Italiano";
            case "ru":
                return "Русский";
            case "pt":
                return "Português";
            case "ko":
                return "한국어";
            case "zh-TW":
            case "zh-HK":
                return "中文(繁體)";
            case "ar":
                return "\u0639\u0631\u0628\u0649";
            case "pl":
                return "Polskie";
            case "hu":
                return "Magyar";
            case "cs":
                return "čeština";
        }
        return "English";
    }


    /**
     * Writes each key with its own commit, so a reset is many separate writes. Several stored
     * values differ from the getters' defaults: height 0 instead of 168, age 0 instead of 24,
     * launcher false instead of true, and FROM_LOGIN true. Theme, language, scale device type,
     * user type, group, guide flags, last version code, WiFi reminder, app prefix id and
     * third-party ids keep their values.
     */
    public void resetAll() {
        setUid("");
        setUidBaby("");
        setPhoneNumber("");
        setPassword("");
        setUsername("");
        setNickname("");
        setEmail("");
        setHeight(0f);
        setTargetWeight2(0);
        setBirthTimestamp("");
        setSex(0);
        setAge(0);
        setWeightUnit(0);
        setHeightUnit(0);
        setImgUrl("");
        setAutoUpdate(false);
        setToken("");
        setMainUserId("");
        setFromLogin(true);
        setFirstHome(false);
        setBindDevice(false);
        setLoginStatus(false);
        setCompareWeight(0f);
        setCommonDetails(0);
        setLauncher(false);
        setWeight(0f);
        setHeightKgIn(1);
        setToneReminderSwitch(true);
        setFirstEditAfterRegister(false);
    }

    /** The index of the page last shown (the home page sets 6). */
    public void setPageIndex(int pageIndex) {
        preferences.edit().putInt("PAGE_INDEX", pageIndex).commit();
    }

    /** When the current user was created on the backend (ms). */
    public void setTimeStamp(long timeStamp) {
        preferences.edit().putLong("USER_TIME_STAMP", timeStamp).commit();
    }

    public String getToken() {
        return preferences.getString("token", "");
    }

    /** When the user's records were last fetched from the backend, in ms; 0 before the first time. */
    public long getLastSyncTime() {
        return preferences.getLong("LAST_SYNC_TIME", 0);
    }

    /** Reads the settings file again. */
    public void refresh() {
        // Replaces the shared static handle, so every instance sees the reloaded file; it reads
        // through the application context kept by the constructor.
        preferences = context.getSharedPreferences("set", Context.MODE_PRIVATE);
    }
}
