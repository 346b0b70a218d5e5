package com.dravanex.scale.wsp.sender;

import com.dravanex.scale.measure.CommandBuilder;
import com.dravanex.scale.model.ScaleRawData;
import com.dravanex.scale.model.SpecialtyData;
import com.dravanex.scale.wsp.ble.ScaleCommandSender;
import com.dravanex.scale.wsp.model.item.MeasureItem;
import com.dravanex.scale.wsp.model.send.UserInfoChange;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Builds the W/S commands: Bluetooth SIG characteristics (little-endian) for time, user data and
 * measurements, and vendor frames [A5, len, code, params..., sum] (big-endian) on fff2/ffe2.
 */
public class WspSender {

    public static final String CURRENT_TIME = "00002a2b-0000-1000-8000-00805f9b34fb";
    public static final String USER_CONTROL_POINT = "00002a9f-0000-1000-8000-00805f9b34fb";
    public static final String GENDER = "00002a8c-0000-1000-8000-00805f9b34fb";
    public static final String HEIGHT = "00002a8e-0000-1000-8000-00805f9b34fb";
    public static final String BIRTHDAY = "00002a85-0000-1000-8000-00805f9b34fb";
    public static final String AGE = "00002a80-0000-1000-8000-00805f9b34fb";
    public static final String VENDOR_USER_INFO = "00002aff-0000-1000-8000-00805f9b34fb";
    public static final String WEIGHT_MEASUREMENT = "00002a9d-0000-1000-8000-00805f9b34fb";
    public static final String BODY_COMPOSITION = "00002a9c-0000-1000-8000-00805f9b34fb";
    public static final String SERIAL_NUMBER = "00002a25-0000-1000-8000-00805f9b34fb";
    public static final String VENDOR_WRITE = "0000fff2-0000-1000-8000-00805f9b34fb";

    public static final int VENDOR_HEADER = 0xA5;

    public ScaleCommandSender sender;

    public WspSender(ScaleCommandSender sender) {
        this.sender = sender;
    }

    private void send(String uuid, byte[] bytes, int type) {
        ScaleRawData rawData = new ScaleRawData();
        rawData.setName(uuid);
        rawData.setRawBytes(bytes);
        rawData.setType(type);
        sender.enqueue(rawData);
    }

    private void sendVendor(int type, int code, int... params) {
        send(VENDOR_WRITE, CommandBuilder.buildPacket(VENDOR_HEADER, code, params), type);
    }

    /**
     * Current Time: year(2) month day hours minutes seconds dayOfWeek(1 = Monday) fractions adjustReason.
     */
    public void syncTime(Date time) {
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        int year = c.get(Calendar.YEAR);
        int dayOfWeek = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        send(CURRENT_TIME, new byte[]{(byte) year, (byte) (year >> 8), (byte) (c.get(Calendar.MONTH) + 1),
                (byte) c.get(Calendar.DAY_OF_MONTH), (byte) c.get(Calendar.HOUR_OF_DAY), (byte) c.get(Calendar.MINUTE),
                (byte) c.get(Calendar.SECOND), (byte) dayOfWeek, 0, 1}, 800);
    }

    /**
     * User Control Point 0x01 "register new user" with the consent code.
     */
    public void registerUser(int consentCode) {
        send(USER_CONTROL_POINT, new byte[]{0x01, (byte) consentCode, (byte) (consentCode >> 8)}, 801);
    }

    /**
     * User Control Point 0x02 "consent": user index and consent code.
     */
    public void visitUser(int userIndex, int consentCode) {
        send(USER_CONTROL_POINT, new byte[]{0x02, (byte) userIndex, (byte) consentCode, (byte) (consentCode >> 8)}, 802);
    }

    /**
     * Turns on Weight Measurement indications; the manager reports onSendComplete for it.
     */
    public void readWeight() {
        send(WEIGHT_MEASUREMENT, null, 809);
    }

    public void readBodyComposition() {
        send(BODY_COMPOSITION, null, 810);
    }

    public void prepareReadBodyData() {
        readWeight();
    }

    /**
     * Consent for the user, then gender (0 male, 1 female), height (cm), date of birth, age and the
     * vendor user info (athlete type), whose write result is reported as onWriteResult.
     */
    public void sendUserInfo(UserInfoChange info) {
        visitUser(info.getUserIndex(), info.getConsentCode());
        send(GENDER, new byte[]{(byte) (info.getGender() == 1 ? 0 : 1)}, 814);
        send(HEIGHT, new byte[]{(byte) info.getHeight(), (byte) (info.getHeight() >> 8)}, 814);
        if (info.getBirthday() != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(info.getBirthday());
            int year = c.get(Calendar.YEAR);
            send(BIRTHDAY, new byte[]{(byte) year, (byte) (year >> 8), (byte) (c.get(Calendar.MONTH) + 1),
                    (byte) c.get(Calendar.DAY_OF_MONTH)}, 814);
        }
        send(AGE, new byte[]{(byte) info.getAge()}, 814);
        send(VENDOR_USER_INFO, new byte[]{(byte) info.getAthleteType()}, 814);
    }

    /**
     * For each user: consent, then User Control Point 0x03 "delete user data".
     */
    public void deleteUsers(ArrayList<MeasureItem> users) {
        for (MeasureItem user : users) {
            visitUser(user.getUserIndex(), user.getConsentCode());
            send(USER_CONTROL_POINT, new byte[]{0x03}, 813);
        }
    }

    /**
     * Reads the serial number (Device Information).
     */
    public void syncBasicInfo() {
        send(SERIAL_NUMBER, null, 815);
    }

    public void syncSportInfo() {
        sendVendor(817, 0x06);
    }

    /**
     * Vendor 0x07: count, then the user indexes to delete.
     */
    public void userDefinedDelete(ArrayList<MeasureItem> items) {
        int[] params = new int[items.size() + 1];
        params[0] = items.size();
        for (int i = 0; i < items.size(); i++) {
            params[i + 1] = items.get(i).getUserIndex();
        }
        sendVendor(816, 0x07, params);
    }

    /**
     * Vendor 0x08: user index, weight in 0.01 kg.
     */
    public void updateMeasureRecord(int userIndex, double weight) {
        int w = (int) Math.round(weight * 100);
        sendVendor(818, 0x08, userIndex, w >> 8, w);
    }

    /**
     * Vendor 0x09: version (2 bytes), other (4 bytes).
     */
    public void startOta(int version, long other) {
        sendVendor(819, 0x09, version >> 8, version, (int) (other >> 24), (int) (other >> 16), (int) (other >> 8), (int) other);
    }

    public void sendRawData(byte[] rawData) {
        send(VENDOR_WRITE, rawData, -1);
    }

    /**
     * Vendor 0x0A: the measure type.
     */
    public void sendCommand(int type) {
        sendVendor(-1, 0x0A, type);
    }

    public void syncState() {
        sendVendor(-1, 0x0B);
    }

    /**
     * Vendor 0x0C: longitude and latitude in millionths of a degree, 4 bytes each.
     */
    public void sendLocation(String longitude, String latitude) {
        int lon = (int) Math.round(Double.parseDouble(longitude) * 1000000);
        int lat = (int) Math.round(Double.parseDouble(latitude) * 1000000);
        sendVendor(-1, 0x0C, lon >> 24, lon >> 16, lon >> 8, lon, lat >> 24, lat >> 16, lat >> 8, lat);
    }

    /**
     * Vendor 0x0D: user index, name length in characters, the name in UTF-8.
     */
    public void sendUserName(int userIndex, int length, String name) {
        byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
        int[] params = new int[bytes.length + 2];
        params[0] = userIndex;
        params[1] = length;
        for (int i = 0; i < bytes.length; i++) {
            params[i + 2] = bytes[i];
        }
        sendVendor(-1, 0x0D, params);
    }

    /**
     * Vendor 0x0E: type, waistline and hipline in cm.
     */
    public void sendSpecialtyData(int type, SpecialtyData data) {
        sendVendor(-1, 0x0E, type, (int) Math.round(data.getWaistline()), (int) Math.round(data.getHipline()));
    }

    public void sendConnectCommand() {
        sendVendor(-1, 0x01);
    }
}
