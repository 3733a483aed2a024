/*
 * Shares one Gson instance, created with the singleton, for the whole process;
 * ThemeDownloadManager uses it to write and read the download list.
 */
package com.qisi.plugin.manager;

import com.google.gson.Gson;

public class JsonParserManager {

    private static final JsonParserManager instance = new JsonParserManager();
    private final Gson gson = new Gson();

    public static JsonParserManager getInstance() {
        return instance;
    }

    public Gson getGson() {
        return gson;
    }
}
