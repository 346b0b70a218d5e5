/*
 * Carries one scale reading across Parcel boundaries: the decoded BleScaleData, the user's
 * MeasureData and a protocol type. generate() turns it into a final result. It either only adds
 * BMI for a height-mode reading, or runs the registered ResultProcessor, subtracts clothes weight
 * and lets BleScaleData compute its derived values from the user. The BleScaleData is changed in
 * place rather than replaced.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.scale.config.ProcessorHolder;
import com.dravanex.scale.config.ResultProcessor;

import java.math.BigDecimal;

import unnamed.Logger;

/**
 * 测量数据结果
 */
public class ScaleMeasuredBean implements Parcelable {

    public BleScaleData data;
    public MeasureData User;
    public int scaleProtocolType;

    public ScaleMeasuredBean() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them (data, User, then
     * scaleProtocolType); changing one order without the other misreads the parcel.
     */
    public ScaleMeasuredBean(Parcel in) {
        data = in.readParcelable(BleScaleData.class.getClassLoader());
        User = in.readParcelable(MeasureData.class.getClassLoader());
        scaleProtocolType = in.readInt();
    }

    /**
     * Height is given in centimetres and converted to metres, and the result is rounded half-up to
     * one decimal through BigDecimal of its string form. Example: 170 cm and 65 kg gives 65 / 2.89
     * = 22.49..., stored as 22.5.
     */
    private double calcBmi(double height, double weight) {
        height = height / 100.0;
        double bmi = weight / Math.pow(height, 2);
        BigDecimal bd = new BigDecimal(String.valueOf(bmi));
        return bd.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 进行测量数据的调整
     */
    private ScaleMeasuredBean adjust(ScaleMeasuredBean bean) {
        // With no ResultProcessor registered the same bean comes back unchanged; otherwise the
        // processor's return value replaces it and may be a different object.
        Logger.debug("ScaleMeasuredBean", "调整之前:" + bean);
        ResultProcessor processor = ProcessorHolder.getInstance().getProcessor();
        if (processor != null) {
            bean = processor.process(bean);
        }
        Logger.debug("ScaleMeasuredBean", "调整之后:" + bean);
        return bean;
    }

    public BleScaleData getData() {
        return data;
    }

    public void setScaleProtocolType(int scaleProtocolType) {
        this.scaleProtocolType = scaleProtocolType;
    }

    public void setData(BleScaleData data) {
        this.data = data;
    }

    public void setUser(MeasureData User) {
        this.User = User;
    }

    public MeasureData getUser() {
        return User;
    }

    public int getScaleProtocolType() {
        return scaleProtocolType;
    }

    /**
     * 生成最终的测量数据
     */
    public ScaleMeasuredBean generate() {
        // Without user information no result is produced and the caller gets null.
        if (User == null) {
            Logger.logMessage("生成测量数据时，没有设置用户信息");
            return null;
        }
        BleScaleData scaleData = getData();
        double height = scaleData.getHeight();
        // Height-mode readings take this shortcut: only BMI is set, with no processor, clothes
        // compensation or body calculation, and this bean is returned. heightMode moves to 2 when
        // impedance is present.
        if (height > 0 && scaleData.getHeightMode() == 1) {
            scaleData.setBmi(calcBmi(height, scaleData.getWeight()));
            if (scaleData.getResistance50() > 0) {
                scaleData.setHeightMode(2);
            }
        } else {
            //测量数据调整
            ScaleMeasuredBean measuredBean = adjust(this);
            scaleData = measuredBean.getData();

            MeasureData user = measuredBean.getUser();

            //添加衣服体重后 体重重新赋值
            double compensationWeight = scaleData.getWeight() - user.getClothesWeight();
            if (user.getClothesWeight() > scaleData.getWeight() / 2.0) {
                compensationWeight = scaleData.getWeight() / 2.0;
                Logger.log("ScaleMeasuredBean", "generate--生成测量数据时的衣物重量大于体重的一半");
            }
            scaleData.setWeight(compensationWeight);

            int mode = scaleData.getMethod();
            // height was read from the data before adjustment, so a processor that changes height
            // does not change which init path runs or the BMI input.
            if (height > 0) {
                scaleData.initHeightScale(mode, user, height);
            } else {
                scaleData.init(mode, user);
            }

            // The heart index uses the compensated weight, so this must stay after setWeight.
            if (scaleData.getHeartRate() > 0) {
                scaleData.setHeartIndex(scaleData.calcHeartIndex(user.getAge(), user.getHeight(), user.getGender(), scaleData.getWeight(), scaleData.getHeartRate()));
            }

            if (height > 0) {
                scaleData.setBmi(calcBmi(height, scaleData.getWeight()));
                if (scaleData.getResistance50() > 0) {
                    scaleData.setHeightMode(2);
                }
            }
            return measuredBean;
        }
        return this;
    }

    @Override
    public String toString() {
        return "ScaleMeasuredBean{" +
                "data=" + data +
                ", user=" + User +
                ", scaleProtocolType=" + scaleProtocolType +
                '}';
    }

    public static final Creator<ScaleMeasuredBean> CREATOR = new Creator<ScaleMeasuredBean>() {
        @Override
        public ScaleMeasuredBean createFromParcel(Parcel in) {
            return new ScaleMeasuredBean(in);
        }

        @Override
        public ScaleMeasuredBean[] newArray(int size) {
            return new ScaleMeasuredBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
        dest.writeParcelable(User, flags);
        dest.writeInt(scaleProtocolType);
    }

}
