/*
 * Holds one user's weighing profile and converts it to and from the scale library's MeasureData.
 * configure is the main setter: it clamps height into 40 to 240 and replaces a birthday whose age
 * falls outside 3 to 80 with one for the nearest bound, and fromDravanexUser goes through it.
 * toDravanexUser repeats the same clamping on the way out because the public fields can be changed
 * directly. The IndicateConfig helpers copy display flags into new configs, and the Parcel
 * constructor and writeToParcel carry every field in one fixed order.
 */
package com.ixrivio.device;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.ixrivio.constant.BodyGoal;
import com.ixrivio.constant.BodyShape;
import com.dravanex.scale.model.MeasureData;

import java.util.Date;

import unnamed.AlgorithmMatcher;
import unnamed.BirthdayUtils;
import unnamed.Logger2;

/**
 * 用户信息
 */

public class ScaleUser implements Parcelable {
    public String userId;//用户id
    public int height;//用户身高
    public String gender;//用户性别 male,female
    public Date birthDay;//用户生日
    public int athleteType;//是否运动员
    /**
     * Shape and goal are parceled by ordinal, so reordering BodyShape or BodyGoal constants
     * changes how existing parcels decode.
     */
    public BodyShape shape = BodyShape.SHAPE_NONE;//体型
    public BodyGoal goal = BodyGoal.GOAL_NONE;//目标
    public double clothesWeight;//衣物重量
    public int index;//用户序号
    public int secret;//是否加密传输指令 0:不加密 1：加密
    public IndicateConfig indicateConfig;//指示配置信息

    public ScaleUser() {
    }

    /**
     * Mirrors writeToParcel field for field. A -1 marks a null birthday, shape or goal, and any
     * other int is used as an index into the enum's values().
     */
    public ScaleUser(Parcel in) {
        userId = in.readString();
        height = in.readInt();
        gender = in.readString();
        long tmpBirthDay = in.readLong();
        birthDay = tmpBirthDay == -1 ? null : new Date(tmpBirthDay);
        athleteType = in.readInt();
        int tmpUserShape = in.readInt();
        shape = tmpUserShape == -1 ? null : BodyShape.values()[tmpUserShape];
        int tmpUserGoal = in.readInt();
        goal = tmpUserGoal == -1 ? null : BodyGoal.values()[tmpUserGoal];
        clothesWeight = in.readDouble();
        index = in.readInt();
        secret = in.readInt();
        indicateConfig = in.readParcelable(IndicateConfig.class.getClassLoader());
    }

    public static final Creator<ScaleUser> CREATOR = new Creator<ScaleUser>() {
        @Override
        public ScaleUser createFromParcel(Parcel in) {
            return new ScaleUser(in);
        }

        @Override
        public ScaleUser[] newArray(int size) {
            return new ScaleUser[size];
        }
    };

    /**
     * Copies the ten display flags into a fresh IndicateConfig so the result does not share the
     * caller's object; null yields null.
     */
    public final IndicateConfig fromDravanexIndicateConfig(IndicateConfig dravanexConfig) {
        if (dravanexConfig != null) {
            IndicateConfig scaleConfig = new IndicateConfig();
            scaleConfig.setShowUserName(dravanexConfig.isShowUserName());
            scaleConfig.setShowBmi(dravanexConfig.isShowBmi());
            scaleConfig.setShowBone(dravanexConfig.isShowBone());
            scaleConfig.setShowFat(dravanexConfig.isShowFat());
            scaleConfig.setShowMuscle(dravanexConfig.isShowMuscle());
            scaleConfig.setShowWater(dravanexConfig.isShowWater());
            scaleConfig.setShowHeartRate(dravanexConfig.isShowHeartRate());
            scaleConfig.setShowWeather(dravanexConfig.isShowWeather());
            scaleConfig.setWeightExtend(dravanexConfig.isWeightExtend());
            scaleConfig.setShowVoice(dravanexConfig.isShowVoice());
            return scaleConfig;
        } else {
            return null;
        }
    }

    /**
     * Maps gender code 1 to male and every other code to female, resets shape and goal to NONE,
     * and routes the rest through configure so the height and age bounds apply.
     */
    public ScaleUser fromDravanexUser(@Nullable MeasureData user) {
        String gender = (user.getGender() == 1) ? "male" : "female";
        return this.configure(
                user.getUserId(),
                user.getHeight(),
                gender,
                user.getBirthday(),
                user.getAthleteType(),
                BodyShape.SHAPE_NONE,
                BodyGoal.GOAL_NONE,
                user.getClothesWeight(),
                user.getUserIndex(),
                user.getSecret(),
                fromDravanexIndicateConfig(user.getIndicateConfig()));
    }

    /**
     * Sets every field from the arguments after bounding height and age, and returns this for
     * chaining. Shape, goal and indicateConfig are stored as given, including null.
     */
    public ScaleUser configure(
            String userId,//用户id
            int height,//用户身高
            String gender,//用户性别 male,female
            Date birthDay,//用户生日
            int athleteType,//是否是运动员
            BodyShape userShape,//用户体型
            BodyGoal userGoal,//用户目标
            double clothesWeight,//衣物重量
            int index,//用户序号
            int secret,//是否加密传输指令,0不加密，1加密
            IndicateConfig indicateConfig) {//指示配置信息

        int verifiedHeight = height;
        // Height is clamped to 40 to 240; for example 250 becomes 240 and 30 becomes 40.
        if (height < 40) {
            verifiedHeight = 40;
        } else if (height > 240) {
            verifiedHeight = 240;
        }
        int age = BirthdayUtils.getAge(birthDay);
        Date verifiedBirthday = birthDay;
        // Only the birthday is adjusted; no age is stored. An age below 3 or above 80 replaces it
        // with a birthday that BirthdayUtils computes for that bound age.
        if (age < 3) {
            verifiedBirthday = BirthdayUtils.getBirthdayForAge(3);
        } else if (age > 80) {
            verifiedBirthday = BirthdayUtils.getBirthdayForAge(80);
        }
        this.userId = userId;
        this.height = verifiedHeight;
        this.gender = gender;
        this.birthDay = verifiedBirthday;
        this.athleteType = athleteType;
        this.shape = userShape;
        this.goal = userGoal;
        this.clothesWeight = clothesWeight;
        this.index = index;
        this.secret = secret;
        this.indicateConfig = indicateConfig;
        return this;
    }

    /**
     * Uses the same flag-by-flag copy as fromDravanexIndicateConfig, on the outbound path to
     * MeasureData.
     */
    public final IndicateConfig toDravanexIndicateConfig(IndicateConfig scaleConfig) {
        if (scaleConfig != null) {
            IndicateConfig dravanexConfig = new IndicateConfig();
            dravanexConfig.setShowUserName(scaleConfig.isShowUserName());
            dravanexConfig.setShowBmi(scaleConfig.isShowBmi());
            dravanexConfig.setShowBone(scaleConfig.isShowBone());
            dravanexConfig.setShowFat(scaleConfig.isShowFat());
            dravanexConfig.setShowMuscle(scaleConfig.isShowMuscle());
            dravanexConfig.setShowWater(scaleConfig.isShowWater());
            dravanexConfig.setShowHeartRate(scaleConfig.isShowHeartRate());
            dravanexConfig.setShowWeather(scaleConfig.isShowWeather());
            dravanexConfig.setWeightExtend(scaleConfig.isWeightExtend());
            dravanexConfig.setShowVoice(scaleConfig.isShowVoice());
            return dravanexConfig;
        } else {
            return null;
        }
    }

    /**
     * Returns null, after logging, when user is null or when its gender is not exactly the
     * lowercase string male or female. Otherwise it builds a MeasureData with 1 for male and 0 for
     * female.
     */
    public MeasureData toDravanexUser(@Nullable ScaleUser user) {
        if (user == null) {
            Logger2.info("QNUser", "getBleUser--传递的用户为null");
            return null;
        }
        MeasureData bleUser = new MeasureData();
        //gender other than male or female will be -1 type
        int type = -1;
        if ("male".equals(user.getGender())) {
            type = 1;
        } else if ("female".equals(user.getGender())) {
            type = 0;
        }
        //出现无效
        if (type == -1) {
            Logger2.error("QNUser", "设置的性别异常");
            return null;
        }
        int deviceMark = type;
        // Clamped again here because height and birthDay are public and may have been set without
        // configure.
        int height = user.getHeight();
        if (height < 40) {
            height = 40;
        } else if (height > 240) {
            height = 240;
        }
        Date birthDay = user.getBirthDay();
        int age = BirthdayUtils.getAge(birthDay);
        Date birthday = birthDay;
        if (age < 3) {
            birthday = BirthdayUtils.getBirthdayForAge(3);
        } else if (age > 80) {
            birthday = BirthdayUtils.getBirthdayForAge(80);
        }
        bleUser.setBirthday(birthday);
        bleUser.setGender(deviceMark);
        bleUser.setHeight(height);
        bleUser.setUserId(user.getUserId());
        bleUser.setClothesWeight(user.getClothesWeight());
        bleUser.setUserIndex(user.getIndex());
        bleUser.setSecret(user.getSecret());
        //指示信息,包含：称重时是否显示用户姓名等
        bleUser.setIndicateConfig(toDravanexIndicateConfig(user.indicateConfig));
        //判断是否使用运动员算法
        Date userBirthDay = user.getBirthDay();
        // Athlete mode needs an age over 17 and either a shape and goal pair that AlgorithmMatcher
        // accepts or athleteType 1. A user aged 17 with athleteType 1 still gets 0.
        if (BirthdayUtils.getAge(userBirthDay) > 17
                && (AlgorithmMatcher.isAthlete(user.getShape(), user.getGoal())
                || user.getAthleteType() == 1)) {
            bleUser.setAthleteType(1);
        } else {
            bleUser.setAthleteType(0);
        }
        return bleUser;
    }

    public String getUserId() {
        return userId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getHeight() {
        return height;
    }

    public String getGender() {
        return gender;
    }

    public Date getBirthDay() {
        return birthDay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAthleteType() {
        return athleteType;
    }

    public BodyShape getShape() {
        return shape;
    }

    public BodyGoal getGoal() {
        return goal;
    }

    public double getClothesWeight() {
        return clothesWeight;
    }

    public int getIndex() {
        return index;
    }

    public int getSecret() {
        return secret;
    }

    @Override
    public String toString() {
        return "QNUser{" +
                "userId='" + userId + '\'' +
                ", height=" + height +
                ", gender='" + gender + '\'' +
                ", birthDay=" + birthDay +
                ", athleteType=" + athleteType +
                ", userShape=" + shape +
                ", userGoal=" + goal +
                ", clothesWeight=" + clothesWeight +
                ", index=" + index +
                ", secret=" + secret +
                ", indicateConfig=" + indicateConfig +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeInt(height);
        dest.writeString(gender);
        dest.writeLong(birthDay != null ? birthDay.getTime() : -1);
        dest.writeInt(athleteType);
        // Null shape and goal are written as -1 so that the Parcel constructor can restore them.
        // The order of writes must match that constructor exactly.
        dest.writeInt(shape == null ? -1 : shape.ordinal());
        dest.writeInt(goal == null ? -1 : goal.ordinal());
        dest.writeDouble(clothesWeight);
        dest.writeInt(index);
        dest.writeInt(secret);
        dest.writeParcelable(indicateConfig, flags);
    }
}
