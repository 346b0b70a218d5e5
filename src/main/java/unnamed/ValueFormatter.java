package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * Language of the app's current configuration.
 */
public class ValueFormatter {

    /**
     * The language code, e.g. "en"; Chinese of Taiwan and Hong Kong as "zh-TW" and "zh-HK".
     */
    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if ("zh".equals(language) && ("TW".equals(locale.getCountry()) || "HK".equals(locale.getCountry()))) {
            return language + "-" + locale.getCountry();
        }
        return language;
    }
}
