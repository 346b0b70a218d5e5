/*
 * Turns one measurement record, either a BodyMeasureData or a BodyFat entity, into an ordered list
 * of BodyItem rows ready for display. Each createBodyItems overload checks water content and hands
 * off to a full builder or a basic builder for its input type. Every row is built the same way: a
 * fixed id, a localized name, a level text from BodyMetricEvaluator, a formatted value and unit,
 * an icon, and a background resource that getStatusBackgroundRes picks from that same level text.
 * Mass values go through WeightFormatter with the AppPreferences singleton, so their numbers and
 * unit labels follow the user's unit setting. The class keeps no state; each call builds a new
 * list.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.dornenex.healthu.R;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.BodyItem;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

/**
 * Static helpers only. Ids are fixed per metric and match across all four builders (weight 0, BMI
 * 1, body fat 2, muscle 3, water 4, visceral fat 5, bone mass 6, metabolism 7, protein 8,
 * subcutaneous fat 10, body age 11, lean mass 13, bone percentage 16, heart rate 17), so code that
 * matches on id works whichever builder produced the list.
 */
public class BodyItemFactory {

    /**
     * 从 BodyMeasureData 构建体测数据列表
     */
    public static ArrayList<BodyItem> createBodyItems(Context context, BodyMeasureData data) {
        // The test is strictly greater than zero. For example, water content 55.2 gives the full
        // list, while 0.0 or a negative value gives the short list of weight, heart rate when
        // positive, BMI and body fat. Passing a null data throws NullPointerException here, before
        // either builder runs.
        if (data.getWatercontent() > 0.0) { // 水分率大于0时构建完整数据列表
            return createFullBodyItems(context, data);
        } else {
            return createBasicBodyItems(context, data);
        }
    }

    /**
     * Always adds ids 0 to 7 and then bone percentage (id 16), which makes 9 rows. A usable scale
     * name adds four more rows, for 13 in all. Otherwise a positive body age adds one row, for 10.
     * Heart rate is never read on this path.
     */
    public static ArrayList<BodyItem> createFullBodyItems(Context context, BodyMeasureData data) {
        ArrayList<BodyItem> itemList = new ArrayList<>();
        // Fetched once and reused for the weight, muscle, bone and lean-mass rows, so their values
        // and unit labels all use the same setting.
        AppPreferences userSettings = AppPreferences.getInstance();

        // 体重
        BodyItem weightItem = new BodyItem();
        weightItem.setId(0);
        weightItem.setName(context.getString(R.string.weight));

        // The sex value goes through UnitConverter.getSexCode before any evaluator sees it, and
        // height is narrowed to float for this call. The returned level text sets both the row's
        // label and its background below.
        String weightIndexstr = BodyMetricEvaluator.getIdealWeightLevelText(context, UnitConverter.getSexCode(data.getSex()), (float) data.getHeight(), data.getWeightKg());
        weightItem.setBodyIndex(weightIndexstr);
        // This overload also takes the scale name, so the weight text can depend on which scale
        // produced the reading. The unit label comes separately from the user setting.
        weightItem.setValue(WeightFormatter.formatWeight(data.getWeightKg(), data.getScaleName()));
        weightItem.setUnit(WeightFormatter.getWeightUnit(userSettings));
        weightItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_weight_below);

        // The raw kilogram, sex and height values are stored beside the formatted string, so the
        // unformatted numbers stay available on the item.
        weightItem.setHtWeightKg(data.getWeightKg());
        weightItem.setHtSex(UnitConverter.getSexCode(data.getSex()));
        weightItem.setHtHeightCm(data.getHeight());
        // The background is chosen from the level text, not from the number, so the row's colour
        // always matches the category shown in its label.
        weightItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(weightIndexstr, context));

        itemList.add(weightItem);

        // BMI
        BodyItem bmiItem = new BodyItem();
        bmiItem.setId(1);
        bmiItem.setName(context.getString(R.string.bmi));

        // Read once into a local because the bone-mass row below stores the same BMI value.
        double bmi = data.getBmi();
        bmiItem.setHtBMI(bmi);
        String bmiStr = BodyMetricEvaluator.getStandardBmiCategory(context, bmi);
        bmiItem.setBodyIndex(bmiStr);
        bmiItem.setBodyIndex(bmiStr);
        // A fixed locale keeps a dot as the decimal separator whatever the device language. For
        // example, 22.46 becomes "22.5".
        bmiItem.setValue(String.format(Locale.US, "%.1f", bmi));
        bmiItem.setUnit("");
        bmiItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_bmi_below);
        bmiItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(bmiStr, context));
        itemList.add(bmiItem);

        // 体脂率
        BodyItem fatItem = new BodyItem();
        fatItem.setId(2);
        fatItem.setHtSex(UnitConverter.getSexCode(data.getSex()));
        fatItem.setHtAge(data.getAge());
        fatItem.setHtHeightCm(data.getHeight());
        fatItem.setHtBodyfatPercentage(data.getFat());
        fatItem.setName(context.getString(R.string.bodyFat));
        // The body-fat level uses sex, age and fat percentage. The value shown is the fat
        // percentage with one decimal, for example 18.27 becomes "18.3".
        String bodyFat = BodyMetricEvaluator.getBodyAgeLevelText(context, UnitConverter.getSexCode(data.getSex()), data.getAge(), data.getFat());
        fatItem.setBodyIndex(bodyFat);
        fatItem.setValue(String.format(Locale.UK, "%.1f", data.getFat()));
        fatItem.setUnit("%");
        fatItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_fat_below);
        fatItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(bodyFat, context));
        itemList.add(fatItem);

        // 肌肉
        BodyItem muscleItem = new BodyItem();
        muscleItem.setId(3);
        muscleItem.setHtSex(UnitConverter.getSexCode(data.getSex()));
        muscleItem.setHtHeightCm(data.getHeight());
        muscleItem.setHtMuscleKg(data.getMuscleKg());
        muscleItem.setName(context.getString(R.string.muscleMass));
        // The muscle level uses sex, height and muscle mass, the same inputs stored on the item
        // just above.
        String muscleStr = BodyMetricEvaluator.getWeightRangeLevelText(context, UnitConverter.getSexCode(data.getSex()), data.getHeight(), data.getMuscleKg());
        muscleItem.setBodyIndex(muscleStr);
        // Muscle mass is rounded by FloatFormatter before unit conversion, and the result becomes
        // text through string concatenation. Its digits therefore come from the number's default
        // toString, not from a fixed format.
        muscleItem.setValue("" + WeightFormatter.convertWeight(userSettings, FloatFormatter.roundFloat(data.getMuscleKg())));
        muscleItem.setUnit(WeightFormatter.getWeightUnit(userSettings));
        muscleItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_muscle_below);
        muscleItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(muscleStr, context));
        itemList.add(muscleItem);

        // 水分
        BodyItem waterItem = new BodyItem();
        waterItem.setId(4);
        waterItem.setName(context.getString(R.string.BodyMoistureRate));
        waterItem.setHtSex(UnitConverter.getSexCode(data.getSex()));
        waterItem.setHtWaterPercentage(data.getWatercontent());
        // The water level depends only on sex and the water percentage, which is also the value
        // that selected this full builder.
        String bodyWater = BodyMetricEvaluator.getRangeLevelText(context, UnitConverter.getSexCode(data.getSex()), data.getWatercontent());
        waterItem.setBodyIndex(bodyWater);
        waterItem.setValue(String.format(Locale.UK, "%.1f", data.getWatercontent()));
        waterItem.setUnit("%");
        waterItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_moisturerate_below);
        waterItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(bodyWater, context));
        itemList.add(waterItem);

        // 内脏脂肪
        BodyItem visceralFatItem = new BodyItem();
        visceralFatItem.setId(5);
        visceralFatItem.setHtVFAL(data.getVisceralfat());
        visceralFatItem.setName(context.getString(R.string.visceralFat));
        // The visceral-fat level takes only the value, with no sex or age. The display has no unit
        // and shows the value as concatenated text.
        String visceralStr = BodyMetricEvaluator.getThresholdLevelText(context, data.getVisceralfat());
        visceralFatItem.setBodyIndex(visceralStr);
        visceralFatItem.setValue("" + data.getVisceralfat());
        visceralFatItem.setUnit("");
        visceralFatItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_visceralfat_below);
        visceralFatItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(visceralStr, context));
        itemList.add(visceralFatItem);

        // 骨量
        BodyItem boneItem = new BodyItem();
        boneItem.setId(6);
        boneItem.setHtSex(UnitConverter.getSexCode(data.getSex()));
        boneItem.setHtBoneKg(data.getBoneKg());
        boneItem.setHtWeightKg(data.getWeightKg());
        boneItem.setHtBMI(bmi);
        boneItem.setName(context.getString(R.string.boneMass));
        // The bone-mass level is judged from sex and total body weight together with bone mass.
        // Bone mass is converted to the user's unit without the rounding step used for muscle.
        String bodyBoneKg = BodyMetricEvaluator.getLevelText(context, UnitConverter.getSexCode(data.getSex()), data.getWeightKg(), data.getBoneKg());
        boneItem.setBodyIndex(bodyBoneKg);
        boneItem.setValue("" + WeightFormatter.convertWeight(userSettings, data.getBoneKg()));
        boneItem.setUnit(WeightFormatter.getWeightUnit(userSettings));
        boneItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_bonemass_below);
        boneItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(bodyBoneKg, context));
        itemList.add(boneItem);

        // 基础代谢
        BodyItem metabolismItem = new BodyItem();
        metabolismItem.setHtSex(UnitConverter.getSexCode(data.getSex()));
        metabolismItem.setHtAge(data.getAge());
        metabolismItem.setHtHeightCm(data.getHeight());
        metabolismItem.setHtWeightKg(data.getWeightKg());
        metabolismItem.setHtBMR(data.getMetabolize());
        metabolismItem.setId(7);
        metabolismItem.setName(context.getString(R.string.basicMetabolism));
        // The metabolism level uses sex, age, weight and the metabolic value. The unit is the
        // literal "Kcal" rather than a localized string, so it reads the same in every language.
        String basalMetabolism = BodyMetricEvaluator.getAgeRangeLevelText(context, UnitConverter.getSexCode(data.getSex()), data.getAge(), data.getWeightKg(), data.getMetabolize());
        metabolismItem.setBodyIndex(basalMetabolism);
        metabolismItem.setValue("" + data.getMetabolize());
        metabolismItem.setUnit("Kcal");
        metabolismItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_basalmetabolism_below);
        metabolismItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(basalMetabolism, context));
        itemList.add(metabolismItem);

        // 以下数据仅在秤名非空且不在排除列表中时展示
        if (!TextUtils.isEmpty(data.getScaleName()) && !ScaleTypeRegistry.excludedScaleNames.contains(data.getScaleName())) {
            // 返回值未使用
            ScaleTypeRegistry.knownScaleNames.contains(data.getScaleName());
            // 蛋白质
            BodyItem proteinItem = new BodyItem();
            // This block runs only when the scale name is non-empty and not listed in
            // ScaleTypeRegistry.excludedScaleNames. It adds protein, subcutaneous fat, body age
            // and lean mass together, in that order. The ids 9 and 12 are skipped.
            proteinItem.setId(8);
            proteinItem.setName(context.getString(R.string.protein));
            proteinItem.setHtSex(UnitConverter.getSexCode(data.getSex()));
            proteinItem.setHtProteinPercentage(data.getProtein());
            // The protein level is judged from the protein percentage alone, with no sex or age
            // input.
            String pro = BodyMetricEvaluator.getBmiGradeText(context, data.getProtein());
            proteinItem.setBodyIndex(pro);
            proteinItem.setValue(String.format(Locale.UK, "%.1f", data.getProtein()));
            proteinItem.setUnit("%");
            proteinItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_protein_below);
            proteinItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(pro, context));
            itemList.add(proteinItem);

            // 皮下脂肪率
            BodyItem subFatItem = new BodyItem();
            subFatItem.setId(10);
            subFatItem.setHtSex(UnitConverter.getSexCode(data.getSex()));
            subFatItem.setHtBMI(data.getSubFat());
            subFatItem.setName(context.getString(R.string.subcutaneousFat));
            // The subcutaneous-fat level uses sex and the subcutaneous percentage. The value is
            // shown with one decimal and a percent sign.
            String subFa = BodyMetricEvaluator.getBodyFatLevelText(context, UnitConverter.getSexCode(data.getSex()), data.getSubFat());
            subFatItem.setBodyIndex(subFa);
            subFatItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(subFa, context));
            subFatItem.setValue(String.format(Locale.UK, "%.1f", data.getSubFat()));
            subFatItem.setUnit("%");
            subFatItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_subcutaneousfatrate_below);
            itemList.add(subFatItem);

            // 身体年龄
            BodyItem bodyAgeItem = new BodyItem();
            // In this branch the body-age row is added whatever the body age is, including zero.
            // Only the fallback branch below checks that it is positive.
            bodyAgeItem.setId(11);
            bodyAgeItem.setName(context.getString(com.dornenex.theme.R.string.bodyAge));
            // Compares the real age with the body age, widened to double, to get the level text.
            // That text drives both the label and the background.
            String Age = BodyMetricEvaluator.getCompareText(context, data.getAge(), (double) data.getBodyAge());
            bodyAgeItem.setBodyIndex(Age);
            bodyAgeItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(Age, context));
            bodyAgeItem.setHtAge(data.getAge());
            bodyAgeItem.setHtBodyAge(data.getBodyAge());
            bodyAgeItem.setValue("" + data.getBodyAge());
            bodyAgeItem.setUnit("");
            bodyAgeItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_bodyage_below);
            itemList.add(bodyAgeItem);

            if (!TextUtils.isEmpty(data.getScaleName())) {
                // 返回值未使用
                ScaleTypeRegistry.knownScaleNames.contains(data.getScaleName());
            }

            //去脂体重
            BodyItem fatWeight = new BodyItem();
            fatWeight.setId(13);
            fatWeight.setName(context.getString(R.string.leanBodyMass));
            // Lean mass is weight times the non-fat fraction. For example, 70 kg at 20% fat gives
            // 70 × 0.8 = 56.0 kg. A fat value of 0 returns the full weight, and 100 returns 0.
            double lw = data.getWeightKg() * (1.0 - (data.getFat() / 100.0));
            fatWeight.setHtIdealWeightKg(lw);
            // The single-argument formatWeight is used here, with no scale name. Only the unit
            // label comes from userSettings.
            fatWeight.setValue(WeightFormatter.formatWeight(lw));
            fatWeight.setUnit(WeightFormatter.getWeightUnit(userSettings));
            fatWeight.setImgId(com.dornenex.theme.R.mipmap.home_ic_fatbodyweight_below);
            itemList.add(fatWeight);
        } else if (data != null && data.getBodyAge() > 0) {
            BodyItem bodyAgeItem = new BodyItem();
            bodyAgeItem.setId(11);
            bodyAgeItem.setName(context.getString(com.dornenex.theme.R.string.bodyAge));
            String Age = BodyMetricEvaluator.getCompareText(context, data.getAge(), (double) data.getBodyAge());
            bodyAgeItem.setBodyIndex(Age);
            bodyAgeItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(Age, context));
            bodyAgeItem.setHtAge(data.getAge());
            bodyAgeItem.setHtBodyAge(data.getBodyAge());
            bodyAgeItem.setValue("" + data.getBodyAge());
            bodyAgeItem.setUnit(context.getString(R.string.yearsOld));
            bodyAgeItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_bodyage_below);
            itemList.add(bodyAgeItem);
        }

        // 骨骼百分比
        BodyItem boneP = new BodyItem();
        // Added on every path as the last row, after the scale-dependent rows. Its level comes
        // from sex and the skeletal percentage, and the raw percentage is also stored on the item.
        boneP.setId(16);
        boneP.setName(context.getString(com.dornenex.theme.R.string.bone_percentage));
        boneP.setValue(String.format(Locale.UK, "%.1f", data.getBodySkeletal()));
        boneP.setUnit("%");
        String WAize = BodyMetricEvaluator.getBonePercentLevelText(context, UnitConverter.getSexCode(data.getSex()), data.getBodySkeletal());
        boneP.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(WAize, context));
        boneP.setBodyIndex(WAize);
        boneP.setPpBonePercentage(data.getBodySkeletal());
        boneP.setHtSex(UnitConverter.getSexCode(data.getSex()));
        boneP.setImgId(com.dornenex.theme.R.mipmap.home_ic_bone_percent);
        itemList.add(boneP);

        return itemList;
    }


    /**
     * Builds three rows (weight, BMI, body fat), or four when heart rate is positive. Heart rate
     * then sits second, between weight and BMI, so list position does not follow id order here.
     */
    public static ArrayList<BodyItem> createBasicBodyItems(Context context, BodyMeasureData data) {
        ArrayList<BodyItem> itemList = new ArrayList<>();
        BodyItem weightItem = new BodyItem();
        weightItem.setId(0);
        weightItem.setName(context.getString(R.string.weight));

        String weightIndexstr = BodyMetricEvaluator.getIdealWeightLevelText(context, UnitConverter.getSexCode(data.getSex()), (float) data.getHeight(), data.getWeightKg());
        weightItem.setBodyIndex(weightIndexstr);
        weightItem.setValue(WeightFormatter.formatWeight(data.getWeightKg(), data.getScaleName()));
        // Reads the AppPreferences singleton directly, since this builder has only one row that
        // needs the unit setting.
        weightItem.setUnit(WeightFormatter.getWeightUnit(AppPreferences.getInstance()));
        weightItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_weight_below);

        weightItem.setHtWeightKg(data.getWeightKg());
        weightItem.setHtSex(UnitConverter.getSexCode(data.getSex()));
        weightItem.setHtHeightCm(data.getHeight());
        weightItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(weightIndexstr, context));

        itemList.add(weightItem);

        //心率
        if (data.getHeartRate() > 0) {
            // This row is created only for a heart rate above zero. Zero or a negative rate leaves
            // it out of the list entirely.
            BodyItem heart = new BodyItem();
            heart.setId(17);
            heart.setName(context.getString(R.string.heart_name));
            heart.setHeartRate(data.getHeartRate());
            String str = BodyMetricEvaluator.getHeartRateLevelText(context, data.getHeartRate());
            heart.setBodyIndex(str);
            // "%d" needs getHeartRate to return an integer type; a floating-point value would make
            // String.format throw IllegalFormatConversionException. For example, 72 is shown as
            // "72".
            heart.setValue(String.format(Locale.US, "%d", data.getHeartRate()));
            heart.setUnit(context.getString(R.string.heart_unit));
            heart.setImgId(com.dornenex.theme.R.mipmap.home_ic_heartrate_below);

            // The row's label was already set from the original level text. Only the background
            // lookup swaps the level-1 or level-5 text for overOverHeight. Both extreme heart-rate
            // levels therefore share that background while still showing their own labels.
            if (str.equals(context.getString(R.string.heart_leve1_name))) {
                str = context.getString(R.string.overOverHeight);
            } else if (str.equals(context.getString(R.string.heart_leve5_name))) {
                str = context.getString(R.string.overOverHeight);
            }
            heart.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(str, context));
            itemList.add(heart);
        }

        // BMI
        BodyItem bmiItem = new BodyItem();
        bmiItem.setId(1);
        bmiItem.setName(context.getString(R.string.bmi));
        bmiItem.setHtBMI(data.getBmi());
        String bmiStr = BodyMetricEvaluator.getStandardBmiCategory(context, data.getBmi());
        bmiItem.setBodyIndex(bmiStr);
        // The BMI is shown with one decimal and a dot separator, for example 24.06 becomes "24.1".
        // The category text comes from the same BMI value.
        bmiItem.setValue(String.format(Locale.UK, "%.1f", data.getBmi()));
        bmiItem.setUnit("");
        bmiItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_bmi_below);

        bmiItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(bmiStr, context));
        itemList.add(bmiItem);

        //体脂率
        BodyItem fatItem = new BodyItem();

        fatItem.setId(2);
        fatItem.setHtSex(UnitConverter.getSexCode(data.getSex()));
        fatItem.setHtAge(data.getAge());
        fatItem.setHtHeightCm(data.getHeight());
        fatItem.setHtBodyfatPercentage(data.getFat());
        fatItem.setName(context.getString(R.string.bodyFat));
        // The same sex and age based body-fat level as in the full list, so a given reading gets
        // the same label on either path.
        String bodyFat = BodyMetricEvaluator.getBodyAgeLevelText(context, UnitConverter.getSexCode(data.getSex()), data.getAge(), data.getFat());
        fatItem.setBodyIndex(bodyFat);
        fatItem.setValue(String.format(Locale.UK, "%.1f", data.getFat()));
        fatItem.setUnit("%");
        fatItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_fat_below);

        fatItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(bodyFat, context));
        itemList.add(fatItem);

        return itemList;
    }
    /**
     * 获取当前用户的参考数据
     */
    public static Map<Integer, Double> getReferenceValues() {
        // Looks up the current user's id from AppPreferences and returns whatever map
        // DatabaseManager builds for it, with Integer keys and Double values.
        return DatabaseManager.getLatestBodyFatValues(AppPreferences.getInstance().getUid());
    }

    /**
     * Same water-content rule as the BodyMeasureData overload. In the BodyFat builders, sex is
     * passed to the evaluators exactly as stored, with no UnitConverter.getSexCode step.
     */
    public static ArrayList<BodyItem> createBodyItems(Context context, BodyFat bodyFat) {
        // 水分率大于0时构建完整数据列表
        if (bodyFat.getWatercontent() > 0.0) {
            return createFullBodyItemsFromFat(context, bodyFat);
        } else {
            return createBasicBodyItemsFromFat(context, bodyFat);
        }
    }

    /**
     * Same three or four rows as createBasicBodyItems, read from a BodyFat entity.
     * AppPreferences.initInstance(context) is called before the getInstance() call used for the
     * weight unit below.
     */
    public static ArrayList<BodyItem> createBasicBodyItemsFromFat(Context context, BodyFat bmfFat) {
        // 返回值未使用
        DatabaseManager.getLatestBodyFatValues(AppPreferences.initInstance(context).getMainUserId());
        ArrayList<BodyItem> itemList = new ArrayList<>();

        // 创建体重数据项
        BodyItem weightItem = new BodyItem();
        weightItem.setId(0);
        weightItem.setName(context.getString(R.string.weight));

        // The stored sex is used directly, and height is narrowed to float as in the other
        // builders.
        String weightIndexstr = BodyMetricEvaluator.getIdealWeightLevelText(context, bmfFat.getSex(), (float) bmfFat.getHeight(), bmfFat.getWeightKg());
        weightItem.setBodyIndex(weightIndexstr);
        weightItem.setValue(WeightFormatter.formatWeight(bmfFat.getWeightKg(), bmfFat.getScaleName()));
        weightItem.setUnit(WeightFormatter.getWeightUnit(AppPreferences.getInstance()));
        weightItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_weight_below);

        weightItem.setHtWeightKg(bmfFat.getWeightKg());
        weightItem.setHtSex(bmfFat.getSex());
        weightItem.setHtHeightCm(bmfFat.getHeight());
        weightItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(weightIndexstr, context));

        itemList.add(weightItem);

        //心率
        if (bmfFat.getHeartRate() > 0) {
            // The same positive-only heart-rate rule and second-position placement as the
            // BodyMeasureData version.
            BodyItem heart = new BodyItem();
            heart.setId(17);
            heart.setName(context.getString(R.string.heart_name));
            heart.setHeartRate(bmfFat.getHeartRate());
            String str = BodyMetricEvaluator.getHeartRateLevelText(context, bmfFat.getHeartRate());
            heart.setBodyIndex(str);
            heart.setValue(String.format(Locale.US, "%d", bmfFat.getHeartRate()));
            heart.setUnit(context.getString(R.string.heart_unit));
            heart.setImgId(com.dornenex.theme.R.mipmap.home_ic_heartrate_below);

            // As in the other basic builder, only the background uses overOverHeight for the two
            // extreme levels; the label keeps the evaluator's original text.
            if (str.equals(context.getString(R.string.heart_leve1_name))) {
                str = context.getString(R.string.overOverHeight);
            } else if (str.equals(context.getString(R.string.heart_leve5_name))) {
                str = context.getString(R.string.overOverHeight);
            }
            heart.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(str, context));
            itemList.add(heart);
        }

        // BMI
        BodyItem bmiItem = new BodyItem();
        bmiItem.setId(1);
        bmiItem.setName(context.getString(R.string.bmi));
        bmiItem.setHtBMI(bmfFat.getBmi());
        String bmiStr = BodyMetricEvaluator.getStandardBmiCategory(context, bmfFat.getBmi());
        bmiItem.setBodyIndex(bmiStr);
        bmiItem.setValue(String.format(Locale.UK, "%.1f", bmfFat.getBmi()));
        bmiItem.setUnit("");
        bmiItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_bmi_below);

        bmiItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(bmiStr, context));
        itemList.add(bmiItem);

        //体脂数据
        BodyItem fatItem = new BodyItem();
        // The body-fat row stores sex, age, height and percentage. These are the same inputs the
        // level evaluator uses just below.
        fatItem.setId(2);
        fatItem.setHtSex(bmfFat.getSex());
        fatItem.setHtAge(bmfFat.getAge());
        fatItem.setHtHeightCm(bmfFat.getHeight());
        fatItem.setHtBodyfatPercentage(bmfFat.getFat());
        fatItem.setName(context.getString(R.string.bodyFat));
        String bodyFat = BodyMetricEvaluator.getBodyAgeLevelText(context, bmfFat.getSex(), bmfFat.getAge(), bmfFat.getFat());
        fatItem.setBodyIndex(bodyFat);
        fatItem.setValue(String.format(Locale.UK, "%.1f", bmfFat.getFat()));
        fatItem.setUnit("%");
        fatItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_fat_below);

        fatItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(bodyFat, context));
        itemList.add(fatItem);

        return itemList;
    }

    /**
     * Produces the same ids and row order as createFullBodyItems, read from a BodyFat entity. Here
     * muscle mass is converted without the FloatFormatter rounding, and lean mass is converted to
     * the user's unit instead of going through formatWeight.
     */
    public static ArrayList<BodyItem> createFullBodyItemsFromFat(Context context, BodyFat bmfFat) {
        ArrayList<BodyItem> itemList = new ArrayList<>();

        // 体重
        BodyItem weightItem = new BodyItem();
        weightItem.setId(0);
        weightItem.setName(context.getString(R.string.weight));
        // One settings instance serves every mass row in this list. The weight, muscle, bone and
        // lean-mass units therefore always agree.
        AppPreferences userSettings = AppPreferences.getInstance();
        String weightIndexstr = BodyMetricEvaluator.getIdealWeightLevelText(context, bmfFat.getSex(), (float) bmfFat.getHeight(), bmfFat.getWeightKg());
        weightItem.setBodyIndex(weightIndexstr);
        weightItem.setValue(WeightFormatter.formatWeight(bmfFat.getWeightKg(), bmfFat.getScaleName()));
        weightItem.setUnit(WeightFormatter.getWeightUnit(userSettings));
        weightItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_weight_below);

        weightItem.setHtWeightKg(bmfFat.getWeightKg());
        weightItem.setHtSex(bmfFat.getSex());
        weightItem.setHtHeightCm(bmfFat.getHeight());
        weightItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(weightIndexstr, context));
        itemList.add(weightItem);

        // BMI
        BodyItem bmiItem = new BodyItem();
        bmiItem.setId(1);
        bmiItem.setName(context.getString(R.string.bmi));

        double bmi = bmfFat.getBmi();
        bmiItem.setHtBMI(bmi);
        String bmiStr = BodyMetricEvaluator.getStandardBmiCategory(context, bmi);
        bmiItem.setBodyIndex(bmiStr);
        bmiItem.setBodyIndex(bmiStr);
        // BMI is fixed to one decimal with a dot separator. The same local value is stored again
        // on the bone-mass row.
        bmiItem.setValue(String.format(Locale.US, "%.1f", bmi));
        bmiItem.setUnit("");
        bmiItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_bmi_below);
        bmiItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(bmiStr, context));
        itemList.add(bmiItem);

        // 体脂率
        BodyItem fatItem = new BodyItem();
        fatItem.setId(2);
        fatItem.setHtSex(bmfFat.getSex());
        fatItem.setHtAge(bmfFat.getAge());
        fatItem.setHtHeightCm(bmfFat.getHeight());
        fatItem.setHtBodyfatPercentage(bmfFat.getFat());
        fatItem.setName(context.getString(R.string.bodyFat));
        String bodyFat = BodyMetricEvaluator.getBodyAgeLevelText(context, bmfFat.getSex(), bmfFat.getAge(), bmfFat.getFat());
        fatItem.setBodyIndex(bodyFat);
        fatItem.setValue(String.format(Locale.UK, "%.1f", bmfFat.getFat()));
        fatItem.setUnit("%");
        fatItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_fat_below);
        fatItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(bodyFat, context));
        itemList.add(fatItem);

        // 肌肉
        BodyItem muscleItem = new BodyItem();
        muscleItem.setId(3);
        muscleItem.setHtSex(bmfFat.getSex());
        muscleItem.setHtHeightCm(bmfFat.getHeight());
        muscleItem.setHtMuscleKg(bmfFat.getMuscleKg());
        muscleItem.setName(context.getString(R.string.muscleMass));
        String muscleStr = BodyMetricEvaluator.getWeightRangeLevelText(context, bmfFat.getSex(), bmfFat.getHeight(), bmfFat.getMuscleKg());
        muscleItem.setBodyIndex(muscleStr);
        // Muscle mass is converted straight from the entity value and concatenated into text.
        // Unlike the other full builder, there is no rounding step first.
        muscleItem.setValue("" + WeightFormatter.convertWeight(userSettings, bmfFat.getMuscleKg()));
        muscleItem.setUnit(WeightFormatter.getWeightUnit(userSettings));
        muscleItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_muscle_below);
        muscleItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(muscleStr, context));
        itemList.add(muscleItem);

        // 水分
        BodyItem waterItem = new BodyItem();
        waterItem.setId(4);
        waterItem.setName(context.getString(R.string.BodyMoistureRate));
        waterItem.setHtSex(bmfFat.getSex());
        waterItem.setHtWaterPercentage(bmfFat.getWatercontent());
        String bodyWater = BodyMetricEvaluator.getRangeLevelText(context, bmfFat.getSex(), bmfFat.getWatercontent());
        waterItem.setBodyIndex(bodyWater);
        waterItem.setValue(String.format(Locale.UK, "%.1f", bmfFat.getWatercontent()));
        waterItem.setUnit("%");
        waterItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_moisturerate_below);
        waterItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(bodyWater, context));
        itemList.add(waterItem);

        // 内脏脂肪
        BodyItem visceralFatItem = new BodyItem();
        visceralFatItem.setId(5);
        // The int cast truncates toward zero for the stored field only. For example, 9.7 is stored
        // as 9, while the level text and the displayed value still use 9.7.
        visceralFatItem.setHtVFAL((int) bmfFat.getVisceralfat());
        visceralFatItem.setName(context.getString(R.string.visceralFat));
        String visceralStr = BodyMetricEvaluator.getThresholdLevelText(context, bmfFat.getVisceralfat());
        visceralFatItem.setBodyIndex(visceralStr);
        visceralFatItem.setValue("" + bmfFat.getVisceralfat());
        visceralFatItem.setUnit("");
        visceralFatItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_visceralfat_below);
        visceralFatItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(visceralStr, context));
        itemList.add(visceralFatItem);

        // 骨量
        BodyItem boneItem = new BodyItem();
        boneItem.setId(6);
        boneItem.setHtSex(bmfFat.getSex());
        boneItem.setHtBoneKg(bmfFat.getBoneKg());
        boneItem.setHtWeightKg(bmfFat.getWeightKg());
        boneItem.setHtBMI(bmi);
        boneItem.setName(context.getString(R.string.boneMass));
        // The bone-mass level uses sex, body weight and bone mass. The display value is converted
        // to the user's unit.
        String bodyBoneKg = BodyMetricEvaluator.getLevelText(context, bmfFat.getSex(), bmfFat.getWeightKg(), bmfFat.getBoneKg());
        boneItem.setBodyIndex(bodyBoneKg);
        boneItem.setValue("" + WeightFormatter.convertWeight(userSettings, bmfFat.getBoneKg()));
        boneItem.setUnit(WeightFormatter.getWeightUnit(userSettings));
        boneItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_bonemass_below);
        boneItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(bodyBoneKg, context));
        itemList.add(boneItem);

        // 基础代谢
        BodyItem metabolismItem = new BodyItem();
        metabolismItem.setHtSex(bmfFat.getSex());
        metabolismItem.setHtAge(bmfFat.getAge());
        metabolismItem.setHtHeightCm(bmfFat.getHeight());
        metabolismItem.setHtWeightKg(bmfFat.getWeightKg());
        metabolismItem.setHtBMR(bmfFat.getMetabolize());
        metabolismItem.setId(7);
        metabolismItem.setName(context.getString(R.string.basicMetabolism));
        // Sex, age, weight and metabolic value feed the level text. The value is concatenated
        // as-is with the literal "Kcal" unit.
        String basalMetabolism = BodyMetricEvaluator.getAgeRangeLevelText(context, bmfFat.getSex(), bmfFat.getAge(), bmfFat.getWeightKg(), bmfFat.getMetabolize());
        metabolismItem.setBodyIndex(basalMetabolism);
        metabolismItem.setValue("" + bmfFat.getMetabolize());
        metabolismItem.setUnit("Kcal");
        metabolismItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_basalmetabolism_below);
        metabolismItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(basalMetabolism, context));
        itemList.add(metabolismItem);

        // 以下数据仅在秤名非空且不在排除列表中时展示
        if (!TextUtils.isEmpty(bmfFat.getScaleName()) && !ScaleTypeRegistry.excludedScaleNames.contains(bmfFat.getScaleName())) {
            // 返回值未使用
            ScaleTypeRegistry.knownScaleNames.contains(bmfFat.getScaleName());
            // 蛋白质
            BodyItem proteinItem = new BodyItem();
            // Reached only for a non-empty scale name that is not in excludedScaleNames. It adds
            // protein, subcutaneous fat, body age and lean mass in that order.
            proteinItem.setId(8);
            proteinItem.setName(context.getString(R.string.protein));
            proteinItem.setHtSex(bmfFat.getSex());
            proteinItem.setHtProteinPercentage(bmfFat.getProtein());
            String pro = BodyMetricEvaluator.getBmiGradeText(context, bmfFat.getProtein());
            proteinItem.setBodyIndex(pro);
            proteinItem.setValue(String.format(Locale.UK, "%.1f", bmfFat.getProtein()));
            proteinItem.setUnit("%");
            proteinItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_protein_below);
            proteinItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(pro, context));
            itemList.add(proteinItem);

            // 皮下脂肪率
            BodyItem subFatItem = new BodyItem();
            subFatItem.setId(10);
            subFatItem.setHtSex(bmfFat.getSex());
            subFatItem.setName(context.getString(R.string.subcutaneousFat));
            // The subcutaneous level comes from sex and the subcutaneous percentage. The value is
            // shown with one decimal and a percent sign.
            String subFa = BodyMetricEvaluator.getBodyFatLevelText(context, bmfFat.getSex(), bmfFat.getSubFat());
            subFatItem.setBodyIndex(subFa);
            subFatItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(subFa, context));
            subFatItem.setValue(String.format(Locale.UK, "%.1f", bmfFat.getSubFat()));
            subFatItem.setUnit("%");
            subFatItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_subcutaneousfatrate_below);
            itemList.add(subFatItem);

            // 身体年龄
            BodyItem bodyAgeItem = new BodyItem();
            // Added whatever the body age is, including zero. Here the unit is the localized
            // years-old string.
            bodyAgeItem.setId(11);
            bodyAgeItem.setName(context.getString(com.dornenex.theme.R.string.bodyAge));
            String Age = BodyMetricEvaluator.getCompareText(context, bmfFat.getAge(), (double) bmfFat.getBodyAge());
            bodyAgeItem.setBodyIndex(Age);
            bodyAgeItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(Age, context));
            bodyAgeItem.setHtAge(bmfFat.getAge());
            bodyAgeItem.setHtBodyAge(bmfFat.getBodyAge());
            bodyAgeItem.setValue("" + bmfFat.getBodyAge());
            bodyAgeItem.setUnit(context.getString(R.string.yearsOld));
            bodyAgeItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_bodyage_below);
            itemList.add(bodyAgeItem);

            if (!TextUtils.isEmpty(bmfFat.getScaleName())) {
                // 返回值未使用
                ScaleTypeRegistry.knownScaleNames.contains(bmfFat.getScaleName());
            }

            //去脂体重
            BodyItem fatWeight = new BodyItem();
            fatWeight.setId(13);
            fatWeight.setName(context.getString(R.string.leanBodyMass));
            // Lean mass is weight × (1 − fat/100). For example, 80 kg at 25% fat gives 60.0 kg,
            // which convertWeight then expresses in the user's unit.
            double lw = bmfFat.getWeightKg() * (1.0 - (bmfFat.getFat() / 100.0));
            fatWeight.setHtIdealWeightKg(lw);
            fatWeight.setValue("" +WeightFormatter.convertWeight(userSettings,lw));
            fatWeight.setUnit(WeightFormatter.getWeightUnit(userSettings));
            fatWeight.setImgId(com.dornenex.theme.R.mipmap.home_ic_fatbodyweight_below);
            itemList.add(fatWeight);
        } else if (bmfFat != null && bmfFat.getBodyAge() > 0) {
            BodyItem bodyAgeItem = new BodyItem();
            bodyAgeItem.setId(11);
            bodyAgeItem.setName(context.getString(com.dornenex.theme.R.string.bodyAge));
            String Age = BodyMetricEvaluator.getCompareText(context, bmfFat.getAge(), (double) bmfFat.getBodyAge());
            bodyAgeItem.setBodyIndex(Age);
            bodyAgeItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(Age, context));
            bodyAgeItem.setHtAge(bmfFat.getAge());
            bodyAgeItem.setHtBodyAge(bmfFat.getBodyAge());
            bodyAgeItem.setValue("" + bmfFat.getBodyAge());
            bodyAgeItem.setUnit(context.getString(R.string.yearsOld));
            bodyAgeItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_bodyage_below);
            itemList.add(bodyAgeItem);
        }

        // 骨骼百分比
        BodyItem boneP = new BodyItem();
        // Always added last on every path. The level comes from sex and the skeletal percentage,
        // and the raw percentage is kept on the item.
        boneP.setId(16);
        boneP.setName(context.getString(com.dornenex.theme.R.string.bone_percentage));
        boneP.setValue(String.format(Locale.UK, "%.1f", bmfFat.getBodySkeletal()));
        boneP.setUnit("%");
        String WAize = BodyMetricEvaluator.getBonePercentLevelText(context, bmfFat.getSex(), bmfFat.getBodySkeletal());
        boneP.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(WAize, context));
        boneP.setBodyIndex(WAize);
        boneP.setPpBonePercentage(bmfFat.getBodySkeletal());
        boneP.setHtSex(bmfFat.getSex());
        boneP.setImgId(com.dornenex.theme.R.mipmap.home_ic_bone_percent);
        itemList.add(boneP);

        return itemList;
    }


}
