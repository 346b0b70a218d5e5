/*
 * Static helpers turn body measurements into either a localized label string taken from the
 * Context's resources or a small integer code. Most rules exist twice with the same thresholds,
 * once returning text and once returning a code, such as getBodyFatLevelText and getBodyFatCode,
 * or getIdealWeightLevelText and getBodyWaterCode. getStatusLevel works in the other direction: it
 * compares a label against resource strings to get a level from 0 to 4. getStatusColor and
 * getStatusBackgroundRes turn that level into a color or a drawable. A label must match resource
 * text resolved through the Context passed in, or it falls to the default level 2.
 */
package unnamed;

import android.content.Context;

import com.dornenex.healthu.R;

/**
 * 身体指数评价工具类 负责各种身体指数的状态评估、分级和文本描述
 */
public class BodyMetricEvaluator {

    /**
     * 获取状态对应的背景资源ID
     */
    public static int getStatusBackgroundRes(String status, Context context) {
        // A null status gives level 0 here, so it gets the blue drawable rather than the green
        // fallback.
        int level = getStatusLevel(status, context);
        switch (level) {
            case 0:
                return R.drawable.bg_radius_10_stroke_blue;
            case 1:
                return R.drawable.bg_radius_10_stroke_aqua;
            case 2:
                return R.drawable.bg_radius_10_stroke_green;
            case 3:
                return R.drawable.bg_radius_10_stroke_yellow;
            case 4:
                return R.drawable.bg_radius_10_stroke_red;
            default:
                return R.drawable.bg_radius_10_stroke_green;
        }
    }

    /**
     * 获取状态等级(0-4)
     */
    public static int getStatusLevel(String status, Context context) {
        // Returning before any equals call means a null status never throws and never touches the
        // Context.
        if (status == null) return 0;

        // 偏瘦/偏低 - 等级0
        if (status.equals(context.getString(R.string.moreSlim)) ||
                status.equals(context.getString(R.string.insufficient)) ||
                status.equals(context.getString(R.string.slim)) ||
                status.equals(context.getString(R.string.lower)) ||
                status.equals(context.getString(R.string.slim)) ||
                status.equals(context.getString(R.string.tooLow))) {
            // The groups are tested in order and the first match wins, so if two resources resolve
            // to the same text, the lower level is used.
            return 0;
        }
        // 正常/标准 - 等级1
        else if (status.equals(context.getString(R.string.normal)) ||
                status.equals(context.getString(R.string.standard)) ||
                status.equals(context.getString(R.string.ordinary)) ||
                status.equals(context.getString(R.string.health)) ||
                status.equals(context.getString(com.dornenex.theme.R.string.bodyAge_title_superior)) ||
                status.equals(context.getString(R.string.well)) ||
                status.equals(context.getString(R.string.attained))) {
            return 1;
        }
        // 优秀 - 等级2
        else if (status.equals(context.getString(R.string.superior)) ||
                status.equals(context.getString(R.string.veryWell)) ||
                status.equals(context.getString(com.dornenex.theme.R.string.bone_percent_level_ideal))) {
            return 2;
        }
        // 偏高/过高 - 等级3
        else if (status.equals(context.getString(R.string.overWeight)) ||
                status.equals(context.getString(R.string.alter)) ||
                status.equals(context.getString(R.string.overHeight)) ||
                status.equals(context.getString(R.string.alter)) ||
                status.equals(context.getString(R.string.tooHigh)) ||
                status.equals(context.getString(R.string.overLoad)) ||
                status.equals(context.getString(R.string.general)) ||
                status.equals(context.getString(com.dornenex.theme.R.string.bodyAge_title_overHeight))) {
            return 3;
        }
        // 严重偏高/过高 - 等级4
        else if (status.equals(context.getString(R.string.obesity)) ||
                status.equals(context.getString(R.string.obesity1)) ||
                status.equals(context.getString(R.string.obesity2)) ||
                status.equals(context.getString(R.string.obesity3)) ||
                status.equals(context.getString(R.string.overOverWeight)) ||
                status.equals(context.getString(R.string.overOverHeight)) ||
                status.equals(context.getString(R.string.notGood)) ||
                status.equals(context.getString(R.string.danger))) {
            return 4;
        }

        // This is reached by any text found in none of the lists. That includes
        // bone_percent_level_low, bone_percent_level_standard and the body-type and heart-rate
        // labels, unless their resource text equals a listed one. Those statuses therefore get the
        // level-2 color and drawable.
        return 2; // 默认为等级2
    }

    /**
     * 获取状态对应的颜色
     */
    public static int getStatusColor(String status, Context context) {
        // This uses the same level lookup as getStatusBackgroundRes, so the color and the drawable
        // agree for any status string.
        int level = getStatusLevel(status, context);
        switch (level) {
            case 0:
                return context.getResources().getColor(R.color.col_87BFFF);
            case 1:
                return context.getResources().getColor(R.color.col_85E8B4);
            case 2:
                return context.getResources().getColor(R.color.col_70B686);
            case 3:
                return context.getResources().getColor(R.color.col_FFE373);
            case 4:
                return context.getResources().getColor(R.color.col_FFA2A0);
            default:
                return context.getResources().getColor(R.color.col_70B686);
        }
    }

    /**
     * 根据测量值和类型获取评估文本 性别使用范围评估
     */
    public static String getRangeLevelText(Context context, int sex, double result) {
        // These thresholds are shared with getGenderRangeCode, whose codes 1, 2 and 3 match lower,
        // standard and superior. For example, sex 1 with result 60 is above 55 and at most 65, so
        // it is standard. Any other sex with result 61 is above 60, so it is superior.
        double a, b;
        if (sex == 1) {
            a = 55;
            b = 65;
        } else {
            a = 45;
            b = 60;
        }
        // Upper bounds are inclusive: a result exactly equal to a counts as lower, and one equal
        // to b counts as standard.
        if (result <= a) {
            return context.getString(R.string.lower);
        } else if (result <= b) {
            return context.getString(R.string.standard);
        } else {
            return context.getString(R.string.superior);
        }
    }

    /**
     * 使用阈值评估
     */
    public static String getThresholdLevelText(Context context, double result) {
        // These are the same cutoffs as getWaistCode. A result of 9 is standard, 9.5 and 14 are
        // alter, and 14.1 is danger.
        double a = 9;
        double b = 14;

        if (result <= a) {
            return context.getString(R.string.standard);
        } else if (result <= b) {
            return context.getString(R.string.alter);
        } else {
            return context.getString(R.string.danger);
        }
    }

    /**
     * 获取范围比较结果代码
     */
    public static int getRangeCode(int sex, int age, double height, double
            result) {
        // The threshold is height times a factor chosen by age band (up to 29, 30 to 49, 50 and
        // over) and by whether sex is 1. The factors are the same as in getRangeThreshold and
        // getAgeRangeLevelText. For example, age 25, sex 1 and height 2 give a = 48.
        float a;
        if (age <= 29) {
            if (sex == 1) {
                a = NumberUtils.toFloat(height * 24);
            } else {
                a = NumberUtils.toFloat(height * 23.6f);
            }

        } else if (age >= 30 && age <= 49) {
            if (sex == 1) {
                a = NumberUtils.toFloat(height * 22.3f);
            } else {
                a = NumberUtils.toFloat(height * 21.7f);
            }

        } else {
            if (sex == 1) {
                a = NumberUtils.toFloat(height * 21.5f);
            } else {
                a = NumberUtils.toFloat(height * 20.7f);
            }

        }

        // Only codes 1 and 3 can come out of this method. A result equal to the threshold gives 1.
        if (result <= a) {
            return 1; // 偏瘦/偏低
        } else {
            return 3; // 过高/偏高
        }
    }

    /**
     * 获取BMI等级文本
     */
    public static String getBmiGradeText(Context context, double result) {
        // 16 is the first standard value because of the strict less-than, and 20 is still
        // standard. This matches getSimpleBmiCode codes 1, 2 and 3.
        if (result < 16) {
            return context.getString(R.string.lower); // 偏瘦
        } else if (result <= 20) {
            return context.getString(R.string.standard); // 正常
        } else {
            return context.getString(R.string.overHeight); // 过高
        }
    }

    /**
     * 获取理想体重评估文本
     */
    public static String getIdealWeightLevelText(Context context, int sex, float height, double result) {
        // The ideal value is (height − 80) × 0.7 for sex 1 and (height − 70) × 0.6 otherwise. The
        // standard band is that value plus or minus 10%. For example, sex 1 and height 170 give a
        // = 63 and b = 6.3, so the band is [56.7, 69.3). A result of 56 is lower, 60 is standard
        // and 69.3 is overHeight. getBodyWaterCode uses the same formula.
        float a = 0;
        if (sex == 1) {
            a = (height - 80) * 0.7f;
        } else {
            a = (height - 70) * 0.6f;
        }

        float b = a * 0.1f;

        // Both comparisons are strict, so exactly a − b counts as standard and exactly a + b
        // counts as overHeight.
        if (result < (a - b)) {
            return context.getString(R.string.lower); // 偏低
        } else if (result < (a + b)) {
            return context.getString(R.string.standard); // 标准
        } else {
            return context.getString(R.string.overHeight); // 过高
        }
    }

    /**
     * 获取BMI指数等级描述
     */
    public static String getBmiCategory(Context context, double bmi) {
        // The cutoffs are 16, 19 and 23, each upper bound inclusive. A bmi of 19 is health and
        // 19.1 is overWeight.
        if (bmi <= 16.0) {
            return context.getString(R.string.slim); // 偏瘦
        } else if (bmi > 16.0 && bmi <= 19.0) {
            return context.getString(R.string.health); // 标准/健康
        } else if (bmi > 19.0 && bmi <= 23.0) {
            return context.getString(R.string.overWeight); // 偏重
        } else {
            return context.getString(R.string.overOverWeight); // 肥胖
        }
    }

    /**
     * 根据年龄获取BMI指数等级描述
     */
    public static String getBmiCategoryByAge(Context context, double bmi, int age) {
        // Age 5 and below uses the 16/19/23 scale, and older ages use the 18.5/24/28 scale. For
        // example, bmi 20 is overWeight at age 4 but health at age 30.
        if (age <= 5) {
            return getBmiCategory(context, bmi);
        } else {
            return getWideBmiCategory(context, bmi);
        }
    }

    /**
     * 根据性别获取分级评估文本（偏低/标准/偏高/严重偏高）
     */
    public static String getBodyFatLevelText(Context context, int sex, double result) {
        // Sex 1 uses cutoffs 8.6, 16.7 and 20.7, and any other value uses 18.5, 26.7 and 30.8.
        // Each cutoff belongs to the higher band: for sex 1, 16.7 is overHeight. getBodyFatCode
        // returns 1 to 4 over the same bands.
        if (sex == 1) {
            if (result < 8.6f) {
                return context.getString(R.string.lower);
            } else if (result < 16.7f) {
                return context.getString(R.string.standard);
            } else if (result < 20.7f) {
                return context.getString(R.string.overHeight);
            } else {
                return context.getString(R.string.overOverHeight);
            }
        } else {
            if (result < 18.5f) {
                return context.getString(R.string.lower);
            } else if (result < 26.7f) {
                return context.getString(R.string.standard);
            } else if (result < 30.8f) {
                return context.getString(R.string.overHeight);
            } else {
                return context.getString(R.string.overOverHeight);
            }
        }
    }

    /**
     * 获取BMI指数等级描述（18.5 / 24.0 / 30.0 分级）
     */
    public static String getStandardBmiCategory(Context context, double bmi) {
        // The bands are the same as getBmiCode, where codes 1 to 4 match slim, health, overWeight
        // and overOverWeight. This differs from getWideBmiCategory only in the top cutoff, 30
        // instead of 28.
        if (bmi <= 18.5) {
            return context.getString(R.string.slim);
        } else if (bmi > 18.5 && bmi <= 24.0) {
            return context.getString(R.string.health);
        } else if (bmi > 24.0 && bmi <= 30.0) {
            return context.getString(R.string.overWeight);
        } else {
            return context.getString(R.string.overOverWeight);
        }
    }

    /**
     * 根据性别、年龄和身高计算的阈值获取评估文本
     */
    public static String getAgeRangeLevelText(Context context, int sex, int age, double height, float result) {
        // The threshold equals getRangeThreshold for the same inputs. Only two labels result:
        // lower at or below it, superior above it.
        float a;
        if (age <= 29) {
            if (sex == 1) {
                a = NumberUtils.toFloat(height * 24);
            } else {
                a = NumberUtils.toFloat(height * 23.6f);
            }
        } else if (age >= 30 && age <= 49) {
            if (sex == 1) {
                a = NumberUtils.toFloat(height * 22.3f);
            } else {
                a = NumberUtils.toFloat(height * 21.7f);
            }
        } else {
            if (sex == 1) {
                a = NumberUtils.toFloat(height * 21.5f);
            } else {
                a = NumberUtils.toFloat(height * 20.7f);
            }
        }

        if (result <= a) {
            return context.getString(R.string.lower);
        } else {
            return context.getString(R.string.superior);
        }
    }

    /**
     * 根据性别和年龄分段获取评估文本
     */
    public static String getBodyAgeLevelText(Context context, int sex, int age, double result) {
        // Every age falls into one of the three branches (below 40, 40 to 59, 60 and over), so the
        // 0.0 starting values are always replaced. For example, sex 1 at age 45 gives 11, 22 and
        // 27, so a result of 25 is overWeight. getBodyAgeCode uses the same tables.
        double a = 0.0, b = 0.0, c = 0.0;

        if (sex == 1) {
            if (age < 40) {
                a = 10.0;
                b = 21.0;
                c = 26.0;
            } else if (age >= 40 && age < 60) {
                a = 11.0;
                b = 22.0;
                c = 27.0;
            } else if (age >= 60) {
                a = 13.0;
                b = 24.0;
                c = 29.0;
            }
        } else {
            if (age < 40) {
                a = 20.0;
                b = 34.0;
                c = 39.0;
            } else if (age >= 40 && age < 60) {
                a = 21.0;
                b = 35.0;
                c = 40.0;
            } else if (age >= 60) {
                a = 22.0;
                b = 36.0;
                c = 41.0;
            }
        }

        if (result <= a) {
            return context.getString(R.string.slim);
        } else if (result <= b) {
            return context.getString(R.string.health);
        } else if (result <= c) {
            return context.getString(R.string.overWeight);
        } else {
            return context.getString(R.string.overOverWeight);
        }
    }

    /**
     * 根据性别和分段值获取评估文本（不足/标准/优秀）
     */
    public static String getLevelText(Context context, int sex, double height, double result) {
        // The 2.4/2.6 defaults stay for sex 1 below height 60, and for other sexes above height
        // 60. For example, sex 0 at height 50 gets 2.1/2.3. Here b itself is superior, so 2.3
        // gives superior, while getLevelCode returns 2 for the same input.
        double a = 2.4, b = 2.6;

        if (sex == 1) {
            if (height >= 60 && height <= 75) {
                a = 2.8;
                b = 3.0;
            } else if (height > 75) {
                a = 3.1;
                b = 3.3;
            }
        } else {
            if (height < 45) {
                a = 1.7;
                b = 1.9;
            } else if (height >= 45 && height <= 60) {
                a = 2.1;
                b = 2.3;
            }
        }

        if (result < a) {
            return context.getString(R.string.insufficient);
        } else if (result < b) {
            return context.getString(R.string.standard);
        } else {
            return context.getString(R.string.superior);
        }
    }

    /**
     * 与阈值比较获取评估文本
     */
    public static String getCompareText(Context context, int threshold, double result) {
        // The int threshold is compared after conversion. Equality gives bodyAge_title_overHeight,
        // and getStatusLevel ranks the two results as levels 1 and 3. getCompareCode splits values
        // the same way, into 1 and 2.
        if (result < (float) threshold) {
            return context.getString(com.dornenex.theme.R.string.bodyAge_title_superior);
        } else {
            return context.getString(com.dornenex.theme.R.string.bodyAge_title_overHeight);
        }
    }

    /**
     * 根据性别、年龄和身高计算阈值
     */
    public static float getRangeThreshold(int sex, int age, double height) {
        // The bands and factors are the same ones getRangeCode and getAgeRangeLevelText work out
        // inline. For example, sex 0, age 50 and height 2 give 2 × 20.7 = 41.4.
        if (age <= 29) {
            if (sex == 1) {
                return NumberUtils.toFloat(height * 24);
            } else {
                return NumberUtils.toFloat(height * 23.6f);
            }
        } else if (age >= 30 && age <= 49) {
            if (sex == 1) {
                return NumberUtils.toFloat(height * 22.3f);
            } else {
                return NumberUtils.toFloat(height * 21.7f);
            }
        } else {
            if (sex == 1) {
                return NumberUtils.toFloat(height * 21.5f);
            } else {
                return NumberUtils.toFloat(height * 20.7f);
            }
        }
    }

    /**
     * 获取体型描述文本
     */
    public static String getBodyTypeText(Context context, int type) {
        // Codes 0 to 8 each have their own label. Any other value, including negative numbers,
        // gets bodyUndefine.
        switch (type) {
            case 0:
                return context.getString(R.string.bodySlim);
            case 1:
                return context.getString(R.string.bodySlimMuscle);
            case 2:
                return context.getString(R.string.bodyMoreMuscle);
            case 3:
                return context.getString(R.string.bodyLittleExercise);
            case 4:
                return context.getString(R.string.bodyStandard);
            case 5:
                return context.getString(R.string.bodyStandardMuscle);
            case 6:
                return context.getString(R.string.bodyMoreObsity);
            case 7:
                return context.getString(R.string.bodyLittleMuscle);
            case 8:
                return context.getString(R.string.bodyFatMuscle);
            default:
                return context.getString(R.string.bodyUndefine);
        }
    }

    /**
     * 获取心率等级文本
     */
    public static String getHeartRateLevelText(Context context, int heartRate) {
        // Each cutoff belongs to the higher band, so 60 gives heart_leve3_name. getHeartRateCode
        // returns the matching number, 1 to 5, for the same bands.
        if (heartRate < 40) {
            return context.getString(R.string.heart_leve1_name);
        } else if (heartRate < 60) {
            return context.getString(R.string.heart_leve2_name);
        } else if (heartRate < 100) {
            return context.getString(R.string.heart_leve3_name);
        } else if (heartRate < 160) {
            return context.getString(R.string.heart_leve4_name);
        } else {
            return context.getString(R.string.heart_leve5_name);
        }
    }

    /**
     * 获取BMI指数等级描述（18.5 / 24.0 / 28.0 分级）
     */
    public static String getWideBmiCategory(Context context, double bmi) {
        // This matches getStandardBmiCategory except for the top cutoff of 28. A bmi of 29 is
        // overOverWeight here but overWeight there.
        if (bmi <= 18.5) {
            return context.getString(R.string.slim);
        } else if (bmi > 18.5 && bmi <= 24.0) {
            return context.getString(R.string.health);
        } else if (bmi > 24.0 && bmi <= 28.0) {
            return context.getString(R.string.overWeight);
        } else {
            return context.getString(R.string.overOverWeight);
        }
    }

    /**
     * 根据性别和身高分段获取评估文本（不足/标准/优秀）
     */
    public static String getWeightRangeLevelText(Context context, int sex, double height, double result) {
        // The table is picked by sex and height band. For sex 1 the bands are below 160, 160 to
        // 170 inclusive, and above 170. For other sexes they are below 150, 150 to 160, and above
        // 160. For example, sex 1 at height 165 with result 50 is above 44 and at most 52.4, so it
        // is standard.
        float a, b;

        if (sex == 1) {
            if (height < 160) {
                a = 38.5f;
                b = 46.5f;
            } else if (height <= 170) {
                a = 44f;
                b = 52.4f;
            } else {
                a = 49.4f;
                b = 59.4f;
            }
        } else {
            if (height < 150) {
                a = 29.1f;
                b = 34.7f;
            } else if (height <= 160) {
                a = 32.9f;
                b = 37.5f;
            } else {
                a = 36.5f;
                b = 42.5f;
            }
        }
        if (result <= a) {
            return context.getString(R.string.insufficient);
        } else if (result <= b) {
            return context.getString(R.string.standard);
        } else {
            return context.getString(R.string.superior);
        }
    }

    /**
     * 根据性别获取骨骼百分比等级文本
     */
    public static String getBonePercentLevelText(Context context, int sex, double result) {
        float a, b;
        // This method branches on sex 0 rather than on sex 1 like the others: 0 gets 49/59 and
        // every other value gets 40/50. The lower bound is strict, so 49 for sex 0 is standard,
        // and 59 is still standard.
        if (sex == 0) {
            a = 49f;
            b = 59f;
        } else {
            a = 40f;
            b = 50f;
        }
        if (result < a) {
            return context.getString(com.dornenex.theme.R.string.bone_percent_level_low);
        } else if (result <= b) {
            return context.getString(com.dornenex.theme.R.string.bone_percent_level_standard);
        } else {
            return context.getString(com.dornenex.theme.R.string.bone_percent_level_ideal);
        }
    }

    /**
     * 计算体重范围代码 该方法来根据用户的性别和身高评估体重范围，输出范围比较结果的代码
     *
     * @param sex    性别
     * @param height 身高（单位：厘米）
     * @param result 体重（单位：千克）
     * @return 返回代码，表示范围比较结果：
     * @return 1 - 体重小于或等于范围a
     * @return 2 - 体重在范围a和b之间
     * @return 3 - 体重大于范围b
     */
    public static int getWeightRangeCode(int sex, double height, double result) {

        // These are the same tables as getWeightRangeLevelText, with codes 1, 2 and 3 matching
        // insufficient, standard and superior. For example, sex 0 at height 155 with weight 35
        // gives 2.
        float a, b;

        if (sex == 1) {
            if (height < 160) {
                a = 38.5f;
                b = 46.5f;
            } else if (height <= 170) {
                a = 44f;
                b = 52.4f;
            } else {
                a = 49.4f;
                b = 59.4f;
            }
        } else {
            if (height < 150) {
                a = 29.1f;
                b = 34.7f;
            } else if (height >= 150 && height <= 160) {
                a = 32.9f;
                b = 37.5f;
            } else {
                a = 36.5f;
                b = 42.5f;
            }
        }
        if (result <= a) {
            return 1; // 体重小于或等于范围a
        } else if (result <= b) {
            return 2; // 体重在范围a和b之间
        } else {
            return 3; // 体重大于范围b
        }

    }

    /**
     * 根据BMI指数获取相应的等级 该方法根据输入的BMI指数，确定对应的等级，输出等级的代码
     *
     * @param bmi 体重指数（BMI）
     * @return int 返回BMI等级的代码：
     * @return 1 - BMI小于或等于18.5
     * @return 2 - BMI大于18.5且小于或等于24.0
     * @return 3 - BMI大于24.0且小于或等于30.0
     * @return 4 - BMI大于30.0
     */
    public static int getBmiCode(double bmi) {

        // Each upper bound is inclusive, so 24.0 gives 2 and 24.01 gives 3.
        if (bmi <= 18.5) {
            return 1; // BMI小于或等于18.5
        } else if (bmi <= 24.0) {
            return 2; // BMI在18.5到24.0之间
        } else if (bmi <= 30.0) {
            return 3; // BMI在24.0到30.0之间
        } else {
            return 4; // BMI大于30.0
        }
    }

    /**
     * 根据心率获取等级代码
     *
     * @param heartRate 心率
     * @return int 返回等级代码 1-5
     */
    public static int getHeartRateCode(int heartRate) {
        // Codes match getHeartRateLevelText level names one to one.
        if (heartRate < 40) {
            return 1;
        } else if (heartRate < 60) {
            return 2;
        } else if (heartRate < 100) {
            return 3;
        } else if (heartRate < 160) {
            return 4;
        } else {
            return 5;
        }
    }

    /**
     * 根据BMI指数获取相应的等级 该方法根据输入的BMI指数，确定对应的等级，输出等级的代码
     *
     * @param result 体重指数（BMI）
     * @return int 返回等级的代码：
     * @return 1 - BMI在0.0到18.5之间
     * @return 2 - BMI在18.5到24.9之间
     * @return 3 - BMI在24.9到30.0之间
     * @return 4 - BMI在30.0到35.0之间
     * @return 5 - BMI在35.0到40.0之间
     * @return 6 - BMI在40.0到90.0之间
     * @return 2 - BMI在其他情况
     */
    public static int getExtendedBmiCode(double result) {
        // Anything below 0 fails the first test but passes result < 24.9, so it gets 2. Values of
        // 90 and above also get 2, and so does NaN, because every comparison with NaN is false.
        // For example, 24.9 gives 3 and 37 gives 5.
        if (result >= 0 && result < 18.5) {
            return 1; // 0.0 到 18.5之间
        } else if (result < 24.9) {
            return 2; // 18.5到24.9之间
        } else if (result < 30.0) {
            return 3; // 24.9到30.0之间
        } else if (result >= 30 && result < 35.0) {
            return 4; // 30.0到35.0之间
        } else if (result < 40.0) {
            return 5; // 35.0到40.0之间
        } else if (result < 90.0) {
            return 6; // 40.0到90.0之间
        } else {
            return 2; // 其他情况
        }


    }

    /**
     * 根据性别和测量值获取相应的等级 该方法根据输入的性别和测量值，确定对应的等级，输出等级的代码
     *
     * @param sex  性别
     * @param bmr  测量值
     * @return int 返回等级的代码：
     * @return 1 - 小于或等于性别对应的下限
     * @return 2 - 在性别对应的下限和上限之间
     * @return 3 - 超过上限
     */
    public static int getGenderRangeCode(int sex, double bmr) {
        // These are the same thresholds as getRangeLevelText, so codes 1, 2 and 3 match lower,
        // standard and superior.
        double a, b;
        if (sex == 1) {
            a = 55;
            b = 65;
        } else {
            a = 45;
            b = 60;
        }

        if (bmr <= a) {
            return 1;
        } else if (bmr <= b) {
            return 2;
        } else {
            return 3; //  超过b
        }
    }

    /**
     * 根据性别、身高和体重评估等级 该方法根据输入的性别、身高和体重，确定理想体重范围，并返回等级
     *
     * @param sex    性别
     * @param height 身高（单位：厘米）
     * @param result 体重（单位：千克）
     * @return int 返回等级的代码：
     * @return 1 - 体重比理想值范围小10%
     * @return 2 - 体重在理想值范围内
     * @return 3 - 体重大于理想值范围
     */
    public static int getBodyWaterCode(int sex, double height, double result) {

        // This uses the same formula as getIdealWeightLevelText, and codes 1 to 3 match lower,
        // standard and overHeight. For example, sex 0 at height 160 gives a = 54, b = 5.4, c =
        // 48.6 and d = 59.4, so a result of 50 gives 2.
        double a, b, c, d;

        if (sex == 1) {
            a = (height - 80) * 0.7f;
        } else {
            a = (height - 70) * 0.6f;
        }

        b = a * 0.1f;
        c = a - b;
        d = a + b;

        if (result < c) {
            return 1;
        } else if (result < d) {
            return 2; // 标准
        } else {
            return 3;// 偏高
        }
    }

    /**
     * 简单根据BMI指数获取相应的等级 该方法根据输入的BMI指数，确定对应的等级，输出等级的代码
     *
     * @param result BMI指数
     * @return int 返回BMI等级的代码：
     * @return 1 - BMI小于16.0
     * @return 2 - BMI大于或等于16.0且小于或等于20.0
     * @return 3 - BMI大于20.0
     */
    public static int getSimpleBmiCode(double result) {
        // Cutoffs match getBmiGradeText, with 16 and 20 both giving 2.
        if (result < 16) {
            return 1; // 小于16.0
        } else if (result <= 20) {
            return 2;// 正常
        } else {
            return 3; // 大于20
        }


    }

    /**
     * 根据测量值获取相应的等级 该方法根据输入的测量值，确定对应的等级，输出等级的代码
     *
     * @param result 测量值
     * @return int 返回等级的代码：
     * @return 1 - result 小于或等于9.0
     * @return 2 - result 大于9.0且小于或等于14.0
     * @return 3 - result 大于14.0
     */
    public static int getWaistCode(double result) {
        // Codes match getThresholdLevelText: 1 is standard, 2 is alter and 3 is danger.
        double a = 9;
        double b = 14;
        if (result <= a) {
            return 1; // 标准
        } else if (result <= b) {
            return 2;// 注意
        } else {
            return 3; // 危险
        }
    }

    /**
     * 根据阈值和测量结果判断结果比较代码 该方法判断结果是否小于阈值，并输出相应的比较结果代码
     *
     * @param aa     阈值
     * @param result 测量结果
     * @return int 返回结果比较的代码：
     * @return 1 - 结果小于阈值
     * @return 2 - 结果大于或等于阈值
     */
    public static int getCompareCode(int aa, double result) {
        // The int threshold widens to double in the comparison. A result equal to it gives 2.
        int a;
        a = aa;
        if (result < a) {
            return 1;
        } else {
            return 2; // result >= a 的情况
        }

    }

    /**
     * 获取基于身体指标的健康状态码 该方法根据给定的性别、分段值和某个评估值，计算并返回相应的健康状态码。
     *
     * @param sex    性别标识
     * @param height 用于选择阈值的分段值
     * @param result 需要评估的指标值
     * @return 返回一个整数，表示健康状态码。1表示小于第一个阈值，2表示介于两个阈值之间，3表示大于第二个阈值
     */
    public static int getLevelCode(int sex, double height, double result) {
        // Unlike getLevelText, b here is inclusive: sex 1 at height 70 sets 2.8/3.0, and a result
        // of 3.0 gives 2.
        double a = 2.4, b = 2.6;


        if (sex == 1) {
            if (height >= 60 && height <= 75) {
                a = 2.8;
                b = 3.0;
            } else if (height > 75) {
                a = 3.1;
                b = 3.3;
            }
        } else {
            if (height < 45) {
                a = 1.7;
                b = 1.9;
            } else if (height <= 60) {
                a = 2.1;
                b = 2.3;
            }
        }


        if (result < a) {
            return 1; //  小于a
        } else if (result <= b) {
            return 2;
        } else {
            return 3; //  大于b
        }

    }

    /**
     * 根据性别、年龄和测量值比较结果 该方法根据输入的性别、年龄和测量值，返回相应的比较代码
     *
     * @param sex    性别
     * @param age    年龄（单位：岁）
     * @param result 测量值
     * @return int 返回比较结果代码：
     * @return 1 - result 小于或等于阈值a
     * @return 2 - result 大于阈值a并小于或等于阈值b
     * @return 3 - result 大于阈值b并小于或等于阈值c
     * @return 4 - result 大于阈值c
     */
    public static int getBodyAgeCode(int sex, int age, double result) {
        // Every age falls into one branch, and codes 1 to 4 match getBodyAgeLevelText's slim,
        // health, overWeight and overOverWeight.
        double a = 0.0, b = 0.0, c = 0.0, d = 0.0;


        if (sex == 1) {
            if (age < 40) {
                a = 10.0;
                b = 21.0;
                c = 26.0;
            } else if (age >= 40 && age < 60) {
                a = 11.0;
                b = 22.0;
                c = 27.0;
            } else if (age >= 60) {
                a = 13.0;
                b = 24.0;
                c = 29.0;
            }
        } else {
            if (age < 40) {
                a = 20.0;
                b = 34.0;
                c = 39.0;
            } else if (age >= 40 && age < 60) {
                a = 21.0;
                b = 35.0;
                c = 40.0;
            } else if (age >= 60) {
                a = 22.0;
                b = 36.0;
                c = 41.0;
            }
        }

        if (result <= a) {
            return 1; //  小于等于a
        } else if (result <= b) {
            return 2;
        } else if (result <= c) {
            return 3;
        } else {
            return 4; //  大于c
        }

    }

    /**
     * 根据测量值获取等级代码 该方法根据给定的测量值，将其分类为不同的等级，并返回相应的代码。
     *
     * @param bmr 测量值
     * @return int 返回相应的等级代码。1表示小于70，2表示70到80，3表示80到90，4表示大于或等于90。
     */
    public static int getWeightCode(double bmr) {
        // Each cutoff belongs to the higher code, so 70 gives 2 and 90 gives 4.
        if (bmr < 70) {
            return 1; //  小于70.0
        } else if (bmr < 80) {
            return 2;//  70.0 至 80.0之间
        } else if (bmr < 90) {
            return 3;//  80.0 至 90.0之间
        } else {
            return 4; //  大于或等于90.0
        }

    }

    /**
     * 根据给定的性别和测量值，返回相应的等级
     *
     * @param sex    用户的性别
     * @param result 测量值
     * @return int 返回等级代码，1、2、3、4分别代表不同的等级
     */
    public static int getBodyFatCode(int sex, double result) {

        // These are the same bands as getBodyFatLevelText, with each cutoff belonging to the
        // higher code. For example, sex 1 with 16.7 gives 3.
        if (sex == 1) {

            if (result < 8.6) {
                return 1; //  小于8.6
            } else if (result < 16.7) {
                return 2;//  8.6 至 16.7之间
            } else if (result < 20.7) {
                return 3;//  16.7 至 20.7之间
            } else {
                return 4; //  大于20.7
            }

        } else {

            if (result < 18.5) {
                return 1; //  小于18.5
            } else if (result < 26.7) {
                return 2;//  18.5 至 26.7之间
            } else if (result < 30.8) {
                return 3;//  26.7 至 30.8之间
            } else {
                return 4; //  大于30.8
            }

        }

    }

}
