package com.dravanex.scale.util;

/**
 * The phone address put into QS1 and foodiet advertisements; the same one the decoders match.
 */
public class AppMacProvider {

    public static String getAppMac() {
        return com.dravanex.scale.utils.AppMacProvider.getMac();
    }
}
