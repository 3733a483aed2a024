/*
 * Media-view listener for the apply ad; its image fitting is inherited unchanged.
 */
package ads.admob;

class ApplyAppInstallMediaListener extends AppInstallMediaListener {
}
