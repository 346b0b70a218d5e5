package unnamed;

import java.util.Locale;

/**
 * The locale that dates and month titles are formatted in. Screens set it from the app's language
 * before they open, so that a screen's dates follow the language the user chose.
 */
public class LocaleUtils {

    public static Locale getLocale() {
        return Locale.getDefault();
    }

    public static void applyLocale(Locale locale) {
        if (locale != null) {
            Locale.setDefault(locale);
        }
    }

    /** The same for a language code as WeightFormatter.getLanguage gives it, e.g. "en" or "zh-TW". */
    public static void applyLanguage(String language) {
        if (language != null && !language.isEmpty()) {
            applyLocale(Locale.forLanguageTag(language));
        }
    }
}
