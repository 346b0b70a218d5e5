package com.dravanex.scale.model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The final result of a reading for a known user: clothes weight, BMI and body composition. */
@RunWith(RobolectricTestRunner.class)
public class ScaleMeasuredBeanTest {

    private static ScaleMeasuredBean reading(double kg, int ohm, double clothes, int heartRate) {
        MeasureData user = new MeasureData();
        user.setHeight(175);
        user.setGender(1);
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -30);
        user.setBirthday(birthday.getTime());
        user.setClothesWeight(clothes);
        BleScaleData data = new BleScaleData();
        data.setWeight(kg);
        data.setResistance50(ohm);
        data.setHeartRate(heartRate);
        ScaleMeasuredBean bean = new ScaleMeasuredBean();
        bean.setData(data);
        bean.setUser(user);
        return bean.generate();
    }

    @Test
    public void clothesAreTakenOffAndBodyCompositionWorkedOut() {
        BleScaleData data = reading(72.5, 500, 1.0, 0).getData();
        assertEquals(71.5, data.getWeight(), 0.001);
        assertEquals(23.3, data.getBmi(), 0.001);
        assertTrue(data.getBodyfat() > 10 && data.getBodyfat() < 30);
        assertTrue(data.getMuscleMass() > 40 && data.getBmr() > 1200);
        assertEquals(0, data.getHeartIndex(), 0.001);

        // clothes heavier than half the body weight count as half of it
        assertEquals(30.0, reading(60.0, 500, 35.0, 0).getData().getWeight(), 0.001);
        // without an impedance only the weight and BMI are known
        BleScaleData weightOnly = reading(72.5, 0, 0, 0).getData();
        assertEquals(23.7, weightOnly.getBmi(), 0.001);
        assertEquals(0, weightOnly.getBodyfat(), 0.001);
        // a heart rate gives the heart index
        assertTrue(reading(72.5, 500, 0, 70).getData().getHeartIndex() > 0);
        // no user, no result
        ScaleMeasuredBean noUser = new ScaleMeasuredBean();
        noUser.setData(new BleScaleData());
        assertNull(noUser.generate());
    }
}
