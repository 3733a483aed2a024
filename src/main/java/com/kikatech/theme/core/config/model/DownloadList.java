package com.kikatech.theme.core.config.model;

import java.util.List;

/**
 * The theme config server's download list: the keyboard package names, first preferred.
 */
public class DownloadList {

    /**
     * Gson leaves this null when the field is absent, so check it before reading the first entry.
     */
    public List<String> downloadList;
}
