package com.example.my_control_pannel.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The language the app shows. The choice is kept in its own preferences, so it survives a restart
 * and is known before the first screen is drawn.
 */
public class LanguageUtils {
    public static final String SIMPLE_CHINESE = "zh";
    public static final String ENGLISH = "en";

    private static final String PREFERENCES = "language";
    private static Context sContext;
    private static String sLanguage = ENGLISH;

    /**
     * Reads the kept choice and gives the screen's context in that language.
     */
    static Context wrap(Context base) {
        sContext = base.getApplicationContext() != null ? base.getApplicationContext() : base;
        sLanguage = preferences().getString(PREFERENCES, ENGLISH);
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(new Locale(sLanguage));
        return base.createConfigurationContext(configuration);
    }

    /**
     * Keeps the choice; it shows from the next start of the screens on.
     */
    public static void setLanguageLocal(String language) {
        sLanguage = language;
        preferences().edit().putString(PREFERENCES, language).commit();
    }

    public static boolean isShowCnIcon() {
        return SIMPLE_CHINESE.equals(sLanguage);
    }

    private static SharedPreferences preferences() {
        return sContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
