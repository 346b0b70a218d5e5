package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.BodyFatEntity;
import com.dornenex.healthu.entity.DeviceInfo;
import com.dornenex.healthu.entity.HomeDataEntity;
import com.dornenex.healthu.entity.SoofacyeResultBean;
import com.dornenex.healthu.entity.UserInfo;
import com.norveto.ppscale.business.device.PPUnitType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class WeightFormatter {

    /**
     * Applies a language, by the name AppPreferences.getLanguageName gives it, to the app's
     * resources.
     */
    public static void applyLanguage(Context context, String language) {
        Locale locale;
        switch (language) {
            case "中文(简体)":
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case "Deutsch":
                locale = Locale.GERMAN;
                break;
            case "日本語":
                locale = Locale.JAPANESE;
                break;
            case "Français":
                locale = Locale.FRENCH;
                break;
            case "Español":
                locale = new Locale("es");
                break;
            case "Italiano":
                locale = Locale.ITALIAN;
                break;
            case "Русский":
                locale = new Locale("ru");
                break;
            case "Português":
                locale = new Locale("pt");
                break;
            case "한국어":
                locale = Locale.KOREAN;
                break;
            case "中文(繁體)":
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case "\u0639\u0631\u0628\u0649":
                locale = new Locale("ar");
                break;
            case "Polskie":
                locale = new Locale("pl");
                break;
            case "Magyar":
                locale = new Locale("hu");
                break;
            case "čeština":
                locale = new Locale("cs");
                break;
            default:
                locale = Locale.ENGLISH;
                break;
        }
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * The language code, e.g. "en"; Chinese of Taiwan and Hong Kong as "zh-TW" and "zh-HK".
     */
    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if ("zh".equals(language) && ("TW".equals(locale.getCountry()) || "HK".equals(locale.getCountry()))) {
            return language + "-" + locale.getCountry();
        }
        return language;
    }

    /**
     * The locale of the app's resources, which the language setting changes.
     */
    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    /**
     * The label of the chosen weight unit (AppPreferences.getWeightUnit: 0 kg, 1 lb, 2 jin, 3 st).
     */
    public static String getWeightUnit(AppPreferences preferences) {
        switch (preferences.getWeightUnit()) {
            case 1:
                return "lb";
            case 2:
                return "斤";
            case 3:
                return "st";
            default:
                return "kg";
        }
    }

    /**
     * A weight in kilograms in the chosen unit, to one decimal.
     */
    public static float convertWeight(AppPreferences preferences, double kg) {
        double value;
        switch (preferences.getWeightUnit()) {
            case 1:
                value = kg * 2.2046226;
                break;
            case 2:
                value = kg * 2;
                break;
            case 3:
                value = kg / 6.3502932;
                break;
            default:
                value = kg;
                break;
        }
        return Math.round(value * 10) / 10f;
    }

    /**
     * A weight in kilograms as the text of its value in the chosen unit.
     */
    public static String formatWeight(double kg) {
        return String.valueOf(convertWeight(AppPreferences.getInstance(), kg));
    }

    /**
     * The same for a weight measured by the named scale; every scale is shown to one decimal.
     */
    public static String formatWeight(double kg, String scaleName) {
        return formatWeight(kg);
    }

    /**
     * The details a report mail ends with: app version, device, Android version, language and the
     * account's user id.
     */
    public static String getSystemInfo(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        String userId = AppPreferences.initInstance(context).getMainUserId();
        return "App version: " + version + "\r\n"
                + "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\r\n"
                + "Android: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\r\n"
                + "Language: " + getLocale(context) + "\r\n"
                + "User ID: " + (userId == null ? "" : userId);
    }

    /**
     * Keeps the backend's records in the local store; records already there (same infoId) and
     * ones without a time are skipped.
     */
    public static void saveBodyFatList(List<BodyFatEntity.ObjBean.ListBean> list) {
        if (list == null) {
            return;
        }
        List<BodyFat> bodyFats = new ArrayList<>();
        for (BodyFatEntity.ObjBean.ListBean item : list) {
            long timeStamp;
            try {
                timeStamp = Long.parseLong(item.timeStamp);
            } catch (NumberFormatException e) {
                continue;
            }
            BodyFat bodyFat = new BodyFat();
            bodyFat.setInfoId(item.infoId);
            bodyFat.setUid(item.uid);
            bodyFat.setTimeStamp(timeStamp);
            bodyFat.setSex(item.sex);
            bodyFat.setHeight(item.height);
            bodyFat.setAge(item.age);
            bodyFat.setWeightKg(item.weightKg);
            bodyFat.setFat(item.fat);
            bodyFat.setMuscleKg(item.muscleKg);
            bodyFat.setVisceralfat(item.visceralfat);
            bodyFat.setMetabolize((int) item.metabolize);
            bodyFat.setWatercontent(item.watercontent);
            bodyFat.setBoneKg(item.boneKg);
            bodyFat.setBmi(item.bmi);
            bodyFat.setProtein(item.protein);
            bodyFat.setNofatWeightKg(item.nofatWeightKg);
            bodyFat.setObsLevel(item.obsLevel);
            bodyFat.setSubFat(item.subFat);
            bodyFat.setBodyAge(item.bodyAge);
            bodyFat.setBodyScore(item.bodyScore);
            bodyFat.setBodyType(item.bodyType);
            bodyFat.setStandardWeightKg(item.standardWeightKg);
            bodyFat.setImpedance(item.impedance);
            bodyFat.setScaleType(item.scaleType);
            bodyFat.setStandTime(item.standTime);
            bodyFat.setHeartRate(item.heartRate);
            bodyFat.setDataType(item.dataType);
            bodyFat.setBodySkeletal(item.bodySkeletal);
            bodyFat.setSportType(item.sportType);
            bodyFats.add(bodyFat);
        }
        DatabaseManager.saveBodyFats(bodyFats);
    }

    /** A weight in kilograms as its value in the chosen unit followed by the unit, e.g. "12.5kg". */
    public static String formatWeight(AppPreferences preferences, double kg) {
        return convertWeight(preferences, kg) + getWeightUnit(preferences);
    }

    /** The same as formatWeight for a weight measured by the named scale. */
    public static String formatWeight(AppPreferences preferences, double kg, String scaleName) {
        return formatWeight(preferences, kg);
    }

    /** The same as convertWeight for a weight measured by the named scale. */
    public static float convertWeight(AppPreferences preferences, double kg, String scaleName) {
        return convertWeight(preferences, kg);
    }

    /** The scale (weigh) button is hidden while no scale is bound. */
    public static boolean shouldHideScale() {
        return DatabaseManager.countDevices() == 0;
    }

    /**
     * Offers a picture to the apps that take one (ACTION_SEND), with read access to its Uri.
     */
    public static void shareImageUri(Context context, Uri uri) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/*");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(send, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /** Whether the user has a card order of the home screen saved (made when a body-fat scale is bound). */
    public static boolean hasBodyFatOrder() {
        return !TextUtils.isEmpty(AppPreferences.getInstance().getUserScopedString("obj_"));
    }

    public static boolean hasAnyScale() {
        return DatabaseManager.countDevices() > 0;
    }

    /** Whether a body-fat scale (ScaleTypeRegistry's names or a "CF" type) is bound. */
    public static boolean hasBodyScale() {
        for (DeviceInfo device : DatabaseManager.getAllDevices()) {
            if (ScaleTypeRegistry.bodyFatScaleNames.contains(device.getName()) || "CF".equals(device.getScaleType())) {
                return true;
            }
        }
        return false;
    }

    /** Whether a health scale (one named "Health Scale") is bound. */
    public static boolean hasHealthScale() {
        for (DeviceInfo device : DatabaseManager.getAllDevices()) {
            if ("Health Scale".equals(device.getName())) {
                return true;
            }
        }
        return false;
    }

    /** A weight in kilograms in the chosen unit with the scale's decimal places (at least one), and the unit. */
    public static String formatWeight(AppPreferences preferences, double kg, int accuracyType) {
        float value = convertWeight(preferences, kg * 100) / 100;
        return String.format(Locale.US, "%." + Math.max(1, accuracyType) + "f", value) + getWeightUnit(preferences);
    }

    /** True while the home page's scale manager holds a connected scale. */
    public static boolean isScaleConnected() {
        ScaleManager manager = ScaleManager.instance;
        return manager != null && manager.scaleClient != null && manager.scaleClient.isConnected();
    }

    /** A value already in the chosen unit, as its text to one decimal. */
    public static String formatValue(float value) {
        return String.valueOf(FloatFormatter.roundFloat(value));
    }

    /**
     * Stores a weight (kg) and body fat (%) entered by hand as a new record of the current user,
     * with the BMI of the user's height; the record's scale name tells where it came from.
     */
    public static void saveWeightRecord(Context context, String scaleName, AppPreferences preferences, double weightKg, double fat) {
        String uid = preferences.getUid();
        BodyFat record = new BodyFat();
        record.setUid(uid);
        record.setInfoId(UUID.randomUUID().toString());
        record.setWeightKg(weightKg);
        record.setFat(fat);
        record.setScaleName(scaleName);
        record.setScaleType(scaleName);
        record.setTimeStamp(System.currentTimeMillis());
        UserInfo userInfo = DatabaseManager.getUserInfo(uid);
        if (userInfo != null) {
            record.setSex(userInfo.getSex());
            record.setAge(userInfo.getAge());
            record.setHeight(userInfo.getHeightCm());
            double m = userInfo.getHeightCm() / 100;
            if (m > 0) {
                record.setBmi(FloatFormatter.roundFloat(weightKg / (m * m)));
            }
        }
        DatabaseManager.saveBodyFat(record);
    }

    /**
     * The scale SDK's unit of the chosen weight unit (AppPreferences.getWeightUnit: 0 kg, 1 lb,
     * 2 jin, 3 st).
     */
    public static PPUnitType getUnit(AppPreferences preferences) {
        switch (preferences.getWeightUnit()) {
            case 1:
                return PPUnitType.Unit_LB;
            case 2:
                return PPUnitType.PPUnitJin;
            case 3:
                return PPUnitType.PPUnitST;
            default:
                return PPUnitType.Unit_KG;
        }
    }

    /**
     * Brings the current user's profile from the backend into the settings and the local users;
     * done when the reply is in.
     */
    public static void loadUserInfo(final Context context, final AppPreferences preferences) {
        ApiClient.getInstance().requestHomeData(preferences.getUid(), "" + preferences.getUserType(), context, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                HomeDataEntity entity = MyApplication.getGson().fromJson(response.getBody(), HomeDataEntity.class);
                if (entity == null || entity.getCode() != 200 || entity.getObj() == null || entity.getObj().getUser() == null) {
                    return;
                }
                HomeDataEntity.ObjBean.UserBean user = entity.getObj().getUser();
                if (user.getUid() == null || !user.getUid().equals(preferences.getUid())) {
                    return;
                }
                preferences.setUsername(user.getUserName());
                preferences.setSex(user.getSex());
                preferences.setAge(user.getAge());
                preferences.setHeight((float) user.getHeightCm());
                preferences.setImgUrl(user.getHeadImage());
                preferences.setUserType(user.getUserType());
                UserInfo userInfo = DatabaseManager.getUserInfo(user.getUid());
                if (userInfo == null) {
                    userInfo = new UserInfo();
                    userInfo.setUid(user.getUid());
                }
                userInfo.setUserName(user.getUserName());
                userInfo.setEmail(user.getEmail());
                userInfo.setSex(user.getSex());
                userInfo.setAge(user.getAge());
                userInfo.setHeightCm(user.getHeightCm());
                userInfo.setUserHeadImage(user.getHeadImage());
                userInfo.setUserType(user.getUserType());
                if (user.getTargetWeightKg() > 0) {
                    userInfo.setTargetWeightKg(user.getTargetWeightKg());
                }
                DatabaseManager.saveUserInfo(userInfo);
            }
        });
    }

    /** Keeps a stand-time result as a record of uid: the seconds stood, with the person's details. */
    public static void saveSoofacyeResult(Context context, String scaleName, AppPreferences preferences, SoofacyeResultBean bean, String uid) {
        BodyFat record = new BodyFat();
        record.setUid(uid);
        record.setScaleName(scaleName);
        record.setScaleType(scaleName);
        record.setStandTime(bean.getCount());
        record.setTimeStamp(bean.getTimeStamp() > 0 ? bean.getTimeStamp() : System.currentTimeMillis());
        record.setSex(preferences.getSex());
        record.setAge(preferences.getAge());
        record.setHeight(preferences.getHeight());
        DatabaseManager.saveBodyFat(record);
    }

    /**
     * Keeps a reading the scale had stored (measured at date, "yyyy-MM-dd HH:mm:ss") as a record of
     * uid, unless it is stored already; onSaved runs after a save.
     */
    public static void saveOfflineWeight(Context context, BodyMeasureData data, AppPreferences preferences, String date, String uid, Runnable onSaved) {
        java.util.Date measured = DateFormatUtil.parseDate(date, "yyyy-MM-dd HH:mm:ss");
        long timeStamp = measured == null ? System.currentTimeMillis() : measured.getTime();
        BodyFat record = new BodyFat(data, timeStamp, java.util.UUID.randomUUID().toString(), uid, data.getHeartRate(), 0);
        if (DatabaseManager.hasBodyFat(record)) {
            return;
        }
        DatabaseManager.saveBodyFat(record);
        if (onSaved != null) {
            onSaved.run();
        }
    }
}
