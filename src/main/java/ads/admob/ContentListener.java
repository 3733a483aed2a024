/*
 * Content-ad load listener; caching and callback forwarding come from AppInstallListener.
 */
package ads.admob;

class ContentListener extends AppInstallListener {

    ContentListener(AdManager manager, String admobId, AdManager.AdCallback callback) {
        super(manager, admobId, callback);
    }
}
