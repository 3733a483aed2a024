/*
 * Content-ad media listener; its image fitting is inherited unchanged.
 */
package ads.admob;

class ContentMediaListener extends AppInstallMediaListener {

    ContentMediaListener(AdManager manager) {
        super(manager);
    }
}
