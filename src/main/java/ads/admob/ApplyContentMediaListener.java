/*
 * Content-ad media listener for the apply ad; its behaviour is wholly inherited.
 */
package ads.admob;

class ApplyContentMediaListener extends AppInstallMediaListener {
}
