package com.qisi.plugin.manager;

import java.util.Locale;

import ads.admob.AdUnitType;
import app.base.util.ConfigUtil;

/**
 * The configured ad units, read from the app's string resources.
 */
public class ConfigManager {

    private static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }

    /**
     * The unit id of the AdUnitType with this ordinal.
     */
    public String getUnitId(int type) {
        // type must be a valid ordinal, or values()[type] throws. The key is the constant's name
        // lower-cased under the US locale, so a constant named AB_CD is read as ab_cd.
        return ConfigUtil.getConfig(App.getContext(), AdUnitType.values()[type].name().toLowerCase(Locale.US));
    }
}
