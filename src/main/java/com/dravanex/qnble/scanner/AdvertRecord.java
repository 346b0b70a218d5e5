package com.dravanex.qnble.scanner;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Advert data read from a raw scan record.
 */
public class AdvertRecord extends AdvertData {

    public AdvertRecord(String name, byte[] rawData, byte[] bytes) {
        super(name, rawData, bytes);
    }

    /**
     * Walks the [length][type][data] structures of a scan record; the first zero length ends it.
     * Returns null for an empty record or one whose structures run past its end.
     */
    public static AdvertRecord parse(byte[] scanRecord) {
        if (scanRecord == null || scanRecord.length == 0) {
            return null;
        }
        String name = null;
        byte[] manufacturerData = null;
        int index = 0;
        while (index < scanRecord.length) {
            int length = scanRecord[index] & 0xFF;
            if (length == 0) {
                break;
            }
            if (index + length >= scanRecord.length) {
                return null;
            }
            int type = scanRecord[index + 1] & 0xFF;
            if (type == 0x08 || type == 0x09) {
                name = new String(scanRecord, index + 2, length - 1, Charset.forName("UTF-8"));
            } else if (type == 0xFF) {
                manufacturerData = Arrays.copyOfRange(scanRecord, index, index + 1 + length);
            }
            index += length + 1;
        }
        return new AdvertRecord(name, manufacturerData, scanRecord);
    }
}
