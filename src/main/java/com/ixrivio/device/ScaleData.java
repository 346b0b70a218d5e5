/*
 * Turns one scale reading into a flat list of labelled measurement items plus an encrypted
 * resistance string, and carries the core of that reading across Android parcels. fillFromScale
 * copies the basic values from a BleScaleData and adds weight, BMI and ten limb and trunk items
 * unconditionally. It adds the remaining metrics only where the license auth list for the device's
 * product code allows them. getItemById then finds items by type number. Parceling moves only
 * user, time, encrypted resistance, height, height mode, weight and the two split resistances, so
 * items and the last-adjust fields are not carried.
 */
package com.ixrivio.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.kitnew.ble.utils.EncryptUtils;
import com.dravanex.scale.model.BleScaleData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LicenseInfo;
import unnamed.LicenseStore;
import unnamed.Logger2;
import unnamed.ScaleItemFactory;

/**
 * 称重信息
 */

public class ScaleData implements Parcelable {
    public final String TAG = ScaleData.class.getSimpleName();
    public ScaleUser user;
    public Date measureTime;
    public int resistance50;
    public int resistance500;
    /**
     * Filled by fillFromScale with the encrypted JSON of the adjusted, true and last-adjust
     * resistances; it crosses parcels as an opaque string.
     */
    public String encryptedResistance;
    public double height;
    public int heightMode;
    public double weight;
    /**
     * Rebuilt from scratch on each fillFromScale call. Insertion order is the order callers see,
     * and getItemById returns the first entry of a given type.
     */
    public List<ScaleItem> items = new ArrayList<>();

    public ScaleData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so the two methods must change
     * together; a stored -1 becomes a null measureTime.
     */
    public ScaleData(Parcel in) {
        user = in.readParcelable(ScaleUser.class.getClassLoader());
        long tmpMeasureTime = in.readLong();
        measureTime = tmpMeasureTime == -1 ? null : new Date(tmpMeasureTime);
        encryptedResistance = in.readString();
        height = in.readDouble();
        heightMode = in.readInt();
        weight = in.readDouble();
        resistance50 = in.readInt();
        resistance500 = in.readInt();
    }

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Creator<ScaleData> CREATOR = new Creator<ScaleData>() {
        @Override
        public ScaleData createFromParcel(Parcel in) {
            return new ScaleData(in);
        }

        @Override
        public ScaleData[] newArray(int size) {
            return new ScaleData[size];
        }
    };

    /**
     * Overwrites this object's fields from one reading and returns this for chaining. device may
     * be null. lastResistance50Adjust and lastResistance500Adjust should be assigned before the
     * call, because their current values go into the encrypted JSON.
     */
    public ScaleData fillFromScale(ScaleDevice device, BleScaleData data, ScaleUser currentUser) {
        // The user is stored before any item is built because ScaleItemFactory receives it and so
        // sees the user of this reading.
        this.user = currentUser;
        this.measureTime = data.getMeasureTime();
        this.height = data.getHeight();
        this.heightMode = data.getHeightMode();
        this.weight = data.getWeight();
        // The encrypted string is split on commas and used only when it yields exactly two parts;
        // for example "512,480" gives resistance50 512 and resistance500 480. Any other count of
        // parts leaves both fields as they were, and a non-numeric part makes Integer.valueOf
        // throw NumberFormatException.
        String encrypted = data.encryptResistance(data.getWeight(), data.getResistance50(), data.getResistance500());
        String[] encryptRes = encrypted.split(",");
        if (encryptRes.length == 2) {
            resistance50 = Integer.valueOf(encryptRes[0]);
            resistance500 = Integer.valueOf(encryptRes[1]);
        }

        // Clearing first keeps repeated calls on the same object from stacking duplicate items.
        items.clear();
        //append 体重信息
        ScaleItem item1 = new ScaleItem();
        item1.setName("weight");
        item1.setType(1);
        item1.setValue(data.getWeight());
        item1.setValueType(0);
        items.add(item1);
        //append bmi信息
        ScaleItem item2 = new ScaleItem();
        item2.setName("BMI");
        item2.setType(2);
        item2.setValue(data.getBmi());
        item2.setValueType(0);
        items.add(item2);
        //根据获取的授权信息来决定添加哪些信息
        LicenseInfo.AuthList authList;
        // A null device falls back to the product-independent auth list and logs a warning instead
        // of failing.
        if (device == null) {
            authList = LicenseStore.getAuthList();
            Logger2.warn("QNScaleData", "构建测量数据时，当前设备为null");
        } else {
            //得到authList
            authList = LicenseStore.getAuthList(device.getProductCode());
        }
        // Each optional metric below is added only when its number is in the auth list, and the
        // item's type equals the number checked, so getItemById can find it by that number.
        if (authList.hasItem(3)) {
            ScaleItem item = new ScaleItem();
            item.setName("body fat rate");
            item.setType(3);
            item.setValue(data.getBodyfat());
            item.setValueType(0);
            items.add(item);
        }
        if (authList.hasItem(4)) {
            ScaleItem item = new ScaleItem();
            item.setName("subcutaneous fat");
            item.setType(4);
            item.setValue(data.getSubfat());
            item.setValueType(0);
            items.add(item);
        }
        if (authList.hasItem(5)) {
            ScaleItem item = new ScaleItem();
            item.setName("visceral fat");
            item.setType(5);
            item.setValue(data.getVisfat());
            item.setValueType(1);
            items.add(item);
        }
        if (authList.hasItem(6)) {
            ScaleItem item = new ScaleItem();
            item.setName("body water rate");
            item.setType(6);
            item.setValue(data.getWater());
            item.setValueType(0);
            items.add(item);
        }
        if (authList.hasItem(7)) {
            ScaleItem item = new ScaleItem();
            item.setName("muscle rate");
            item.setType(7);
            item.setValue(data.getMuscle());
            item.setValueType(0);
            items.add(item);
        }
        if (authList.hasItem(8)) {
            ScaleItem item = new ScaleItem();
            item.setName("bone mass");
            item.setType(8);
            item.setValue(data.getBone());
            item.setValueType(0);
            items.add(item);
        }
        if (authList.hasItem(9)) {
            ScaleItem item = new ScaleItem();
            item.setName("BMR");
            item.setType(9);
            item.setValue(data.getBmr());
            item.setValueType(1);
            items.add(item);
        }
        if (authList.hasItem(10)) {
            ScaleItem item = new ScaleItem();
            item.setName("body type");
            item.setType(10);
            item.setValue(data.getBodyShape());
            item.setValueType(1);
            items.add(item);
        }
        if (authList.hasItem(11)) {
            ScaleItem item = new ScaleItem();
            item.setName("protein");
            item.setType(11);
            item.setValue(data.getProtein());
            item.setValueType(0);
            items.add(item);
        }
        if (authList.hasItem(12)) {
            ScaleItem item = new ScaleItem();
            item.setName("lean body weight");
            item.setType(12);
            item.setValue(data.getLbm());
            item.setValueType(0);
            items.add(item);
        }
        if (authList.hasItem(13)) {
            ScaleItem item = new ScaleItem();
            item.setName("muscle mass");
            item.setType(13);
            item.setValue(data.getMuscleMass());
            item.setValueType(0);
            items.add(item);
        }
        if (authList.hasItem(14)) {
            ScaleItem item = new ScaleItem();
            item.setName("metabolic age");
            item.setType(14);
            item.setValue(data.getBodyAge());
            item.setValueType(1);
            items.add(item);
        }
        if (authList.hasItem(15)) {
            ScaleItem item = new ScaleItem();
            item.setName("health score");
            item.setType(15);
            item.setValue(data.getScore());
            item.setValueType(0);
            items.add(item);
        }
        // Heart rate is added whenever the reading has a non-negative value, even without
        // authorization, and is stored as 0.0 when it is authorized but the reading is negative.
        // For example, -1 with item 16 granted gives 0.0, while 72 without it still gives 72.
        if (data.getHeartRate() >= 0 || authList.hasItem(16)) {
            ScaleItem item = new ScaleItem();
            item.setName("heart rate");
            item.setType(16);
            item.setValue((data.getHeartRate() >= 0) ? data.getHeartRate() : 0.0);
            item.setValueType(1);
            items.add(item);
        }
        if (authList.hasItem(17)) {
            ScaleItem item = new ScaleItem();
            item.setName("heart index");
            item.setType(17);
            item.setValue(data.getHeartIndex());
            item.setValueType(0);
            items.add(item);
        }
        // These three factory-built items share one auth check and are appended in the order 33,
        // 34, 32.
        if (authList.hasItem(18)) {
            items.add(
                    ScaleItemFactory.create(user, data, 33)
            );
        }
        if (authList.hasItem(18)) {
            items.add(
                    ScaleItemFactory.create(user, data, 34)
            );
        }
        if (authList.hasItem(18)) {
            items.add(
                    ScaleItemFactory.create(user, data, 32)
            );
        }
        //append 四肢及躯干肌肉量
        ScaleItem itemMuscleRH = new ScaleItem();
        // The five muscle items (types 101 to 105) and the five fat items that follow (106 to 110)
        // are appended whatever the auth list holds.
        itemMuscleRH.setName("right upper limb muscle weight");
        itemMuscleRH.setType(101);
        itemMuscleRH.setValue(data.getMuscleRH());
        itemMuscleRH.setValueType(0);
        items.add(itemMuscleRH);
        ScaleItem itemMuscleLH = new ScaleItem();
        itemMuscleLH.setName("left upper limb muscle weight");
        itemMuscleLH.setType(102);
        itemMuscleLH.setValue(data.getMuscleLH());
        itemMuscleLH.setValueType(0);
        items.add(itemMuscleLH);
        ScaleItem itemMuscleT = new ScaleItem();
        itemMuscleT.setName("trunk muscle weight");
        itemMuscleT.setType(103);
        itemMuscleT.setValue(data.getMuscleT());
        itemMuscleT.setValueType(0);
        items.add(itemMuscleT);
        ScaleItem itemMuscleRF = new ScaleItem();
        itemMuscleRF.setName("lower right muscle weight");
        itemMuscleRF.setType(104);
        itemMuscleRF.setValue(data.getMuscleRF());
        itemMuscleRF.setValueType(0);
        items.add(itemMuscleRF);
        ScaleItem itemMuscleLF = new ScaleItem();
        itemMuscleLF.setName("lower left muscle weight");
        itemMuscleLF.setType(105);
        itemMuscleLF.setValue(data.getMuscleLF());
        itemMuscleLF.setValueType(0);
        items.add(itemMuscleLF);
        //append 四肢脂肪率
        ScaleItem itemFatRH = new ScaleItem();
        itemFatRH.setName("right upper limb fat");
        itemFatRH.setType(106);
        itemFatRH.setValue(data.getFatRH());
        itemFatRH.setValueType(0);
        items.add(itemFatRH);
        ScaleItem itemFatLH = new ScaleItem();
        itemFatLH.setName("left upper limb fat");
        itemFatLH.setType(107);
        itemFatLH.setValue(data.getFatLH());
        itemFatLH.setValueType(0);
        items.add(itemFatLH);
        ScaleItem itemFatT = new ScaleItem();
        itemFatT.setName("trunk fat");
        itemFatT.setType(108);
        itemFatT.setValue(data.getFatT());
        itemFatT.setValueType(0);
        items.add(itemFatT);
        ScaleItem itemFatRF = new ScaleItem();
        itemFatRF.setName("right leg fat");
        itemFatRF.setType(109);
        itemFatRF.setValue(data.getFatRF());
        itemFatRF.setValueType(0);
        items.add(itemFatRF);
        ScaleItem itemFatLF = new ScaleItem();
        itemFatLF.setName("left leg fat");
        itemFatLF.setType(110);
        itemFatLF.setValue(data.getFatLF());
        itemFatLF.setValueType(0);
        items.add(itemFatLF);
        //测量阻抗
        if (authList.hasItem(18)) {
            ScaleItem itemResistance = new ScaleItem();
            itemResistance.setName("right arm impedance 20");
            itemResistance.setType(111);
            itemResistance.setValue(data.getResistanceRH20());
            itemResistance.setValueType(0);
            items.add(itemResistance);
        }
        if (authList.hasItem(18)) {
            ScaleItem itemResistance = new ScaleItem();
            itemResistance.setName("left arm impedance 20");
            itemResistance.setType(112);
            itemResistance.setValue(data.getResistanceLH20());
            itemResistance.setValueType(0);
            items.add(itemResistance);

        }
        if (authList.hasItem(18)) {
            ScaleItem itemResistance = new ScaleItem();
            itemResistance.setName("trunk impedance 20");
            itemResistance.setType(113);
            itemResistance.setValue(data.getResistanceT20());
            itemResistance.setValueType(0);
            items.add(itemResistance);

        }
        if (authList.hasItem(18)) {
            ScaleItem itemResistance = new ScaleItem();
            itemResistance.setName("right leg impedance 20");
            itemResistance.setType(114);
            itemResistance.setValue(data.getResistanceRF20());
            itemResistance.setValueType(0);
            items.add(itemResistance);
        }
        if (authList.hasItem(18)) {
            ScaleItem itemResistance = new ScaleItem();
            itemResistance.setName("left leg impedance 20");
            itemResistance.setType(115);
            itemResistance.setValue(data.getResistanceLF20());
            itemResistance.setValueType(0);
            items.add(itemResistance);
        }
        if (authList.hasItem(18)) {
            ScaleItem itemResistance = new ScaleItem();
            itemResistance.setName("right arm impedance 100");
            itemResistance.setType(116);
            itemResistance.setValue(data.getResistanceRH100());
            itemResistance.setValueType(0);
            items.add(itemResistance);
        }
        if (authList.hasItem(18)) {
            ScaleItem itemResistance = new ScaleItem();
            itemResistance.setName("left arm impedance 100");
            itemResistance.setType(117);
            itemResistance.setValue(data.getResistanceLH100());
            itemResistance.setValueType(0);
            items.add(itemResistance);
        }
        if (authList.hasItem(18)) {
            ScaleItem itemResistance = new ScaleItem();
            itemResistance.setName("trunk impedance 100");
            itemResistance.setType(118);
            itemResistance.setValue(data.getResistanceT100());
            itemResistance.setValueType(0);
            items.add(itemResistance);
        }
        if (authList.hasItem(18)) {
            ScaleItem itemResistance = new ScaleItem();
            itemResistance.setName("right leg impedance 100");
            itemResistance.setType(119);
            itemResistance.setValue(data.getResistanceRF100());
            itemResistance.setValueType(0);
            items.add(itemResistance);
        }
        if (authList.hasItem(18)) {
            ScaleItem itemResistance = new ScaleItem();
            itemResistance.setName("left leg impedance 100");
            itemResistance.setType(120);
            itemResistance.setValue(data.getResistanceLF100());
            itemResistance.setValueType(0);
            items.add(itemResistance);
        }
        // When extended items are allowed, eleven factory-built entries with ids 21 to 31 are
        // appended in ascending order.
        if (authList.hasExtendedItems()) {
            items.add(ScaleItemFactory.create(user, data, 21));
            items.add(ScaleItemFactory.create(user, data, 22));
            items.add(ScaleItemFactory.create(user, data, 23));
            items.add(ScaleItemFactory.create(user, data, 24));
            items.add(ScaleItemFactory.create(user, data, 25));
            items.add(ScaleItemFactory.create(user, data, 26));
            items.add(ScaleItemFactory.create(user, data, 27));
            items.add(ScaleItemFactory.create(user, data, 28));
            items.add(ScaleItemFactory.create(user, data, 29));
            items.add(ScaleItemFactory.create(user, data, 30));
            items.add(ScaleItemFactory.create(user, data, 31));
        }
        // The JSON records the reading's adjusted and true resistances together with the
        // caller-supplied last-adjust values. Its text is passed to EncryptUtils.a, and the result
        // replaces encryptedResistance.
        JSONObject json = new JSONObject();
        try {
            json.put("resistance_50_adjust", data.getResistance50());
            json.put("resistance_500_adjust", data.getResistance500());
            json.put("resistance_50", data.getTrueResistance50());
            json.put("resistance_500", data.getTrueResistance500());
            json.put("last_resistance_50_adjust", lastResistance50Adjust);
            json.put("last_resistance_500_adjust", lastResistance500Adjust);
            encryptedResistance = EncryptUtils.a(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return this;
        }
        // Logs the two values split from the encrypted string, not the raw resistances of the
        // reading.
        Logger2.info(TAG, "resistance50=" + resistance50 + ",resistance500=" + resistance500);
        return this;
    }

    /**
     * Neither parceled nor set by fillFromScale; callers assign them before filling so that they
     * appear in the encrypted JSON.
     */
    public int lastResistance50Adjust;
    public int lastResistance500Adjust;

    /**
     * Scans items in order and returns the first whose type matches, or null when none does, for
     * example before fillFromScale has run or when the metric was not authorized.
     */
    public ScaleItem getItemById(int infoId) {
        for (ScaleItem item : items) {
            if (item.getType() == infoId) {
                return item;
            }
        }
        return null;
    }

    public ScaleUser getUser() {
        return user;
    }

    public String getEncryptedResistance() {
        return encryptedResistance;
    }

    public double getWeight() {
        return weight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(user, flags);
        // Writes -1 for a null time, which the Parcel constructor maps back to null. The order of
        // writes here must mirror that constructor.
        dest.writeLong(measureTime != null ? measureTime.getTime() : -1);
        dest.writeString(encryptedResistance);
        dest.writeDouble(height);
        dest.writeInt(heightMode);
        dest.writeDouble(weight);
        dest.writeInt(resistance50);
        dest.writeInt(resistance500);
    }
}
