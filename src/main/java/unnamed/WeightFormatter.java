package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class WeightFormatter {

    /**
     * Applies a language, by the name AppPreferences.getLanguageName gives it, to the app's
     * resources.
     */
    public static void applyLanguage(Context context, String language) {
        Locale locale;
        switch (language) {
            case "中文(简体)":
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case "Deutsch":
                locale = Locale.GERMAN;
                break;
            case "日本語":
                locale = Locale.JAPANESE;
                break;
            case "Français":
                locale = Locale.FRENCH;
                break;
            case "Español":
                locale = new Locale("es");
                break;
            case "Italiano":
                locale = Locale.ITALIAN;
                break;
            case "Русский":
                locale = new Locale("ru");
                break;
            case "Português":
                locale = new Locale("pt");
                break;
            case "한국어":
                locale = Locale.KOREAN;
                break;
            case "中文(繁體)":
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case "\u0639\u0631\u0628\u0649":
                locale = new Locale("ar");
                break;
            case "Polskie":
                locale = new Locale("pl");
                break;
            case "Magyar":
                locale = new Locale("hu");
                break;
            case "čeština":
                locale = new Locale("cs");
                break;
            default:
                locale = Locale.ENGLISH;
                break;
        }
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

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
