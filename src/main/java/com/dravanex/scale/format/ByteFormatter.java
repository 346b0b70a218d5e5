package com.dravanex.scale.format;

import java.util.Formatter;

public final class ByteFormatter {

    /**
     * Converts a {@code byte[]} to a string with hex values separated by a given delimiter.
     *
     * @param bytes           The {@code byte[]} to convert.
     * @param delimiterString The string to use as delimiter.
     * @return A string containing the converted bytes.
     */
    public static String toHexString(byte[] bytes, String delimiterString) {
        // A null or empty array gives an empty string, whatever the delimiter.
        if (bytes == null || bytes.length == 0) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            Formatter formatter = new Formatter(builder);
            formatter.format("%02X", bytes[0]);

            for (int i = 1; i < bytes.length; i++) {
                // A null or blank delimiter means the digits are joined directly. Otherwise the
                // delimiter is appended untrimmed, e.g. {0x0A, 0xFF} with ":" gives "0A:FF".
                if (delimiterString != null && !delimiterString.trim().isEmpty()) {
                    builder.append(delimiterString);
                }

                formatter.format("%02X", bytes[i]);
            }
            formatter.flush();
            formatter.close();
            return builder.toString();
        }
    }
}
