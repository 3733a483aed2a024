package app.theme.stats;

import java.util.LinkedHashMap;

public final class StatsEvent {

    /**
     * Not instantiable; only the nested AnalyticsParams is used.
     */
    private StatsEvent() {
    }

    /**
     * The parameters of one analytics event, in the order they were put.
     */
    public static class AnalyticsParams extends LinkedHashMap<String, String> {
    }
}
