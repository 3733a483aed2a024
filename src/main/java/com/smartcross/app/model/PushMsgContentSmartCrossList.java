/*
 * Holds five string fields that Gson fills from JSON keys matching the field names exactly, such
 * as smart_cross_id and package_name. A key missing from the JSON leaves its field null, and the
 * getters just return the fields.
 */
package com.smartcross.app.model;

/**
 * The SmartCross push payload, as Gson reads it from the "data" extra.
 */
public class PushMsgContentSmartCrossList {

    private String smart_cross_id;
    private String title;
    private String icon;
    private String impression_screenshot_url;
    private String package_name;

    public String getSmart_cross_id() {
        return smart_cross_id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getImpression_screenshot_url() {
        return impression_screenshot_url;
    }

    public String getPackage_name() {
        return package_name;
    }
}
