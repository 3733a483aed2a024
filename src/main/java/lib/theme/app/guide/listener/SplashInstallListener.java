package lib.theme.app.guide.listener;

/**
 * Marks a page that applies the theme once the keyboard app is there.
 */
public interface SplashInstallListener {
}
