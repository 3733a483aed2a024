package lib.theme.app.guide.listener;

/**
 * Marks a page that settles its apply ad when it comes back.
 */
public interface SplashInstallCallback {
}
