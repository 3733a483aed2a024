/*
 * Receives the theme list requested by ThemeInstallPresenter, saves its download entries and
 * restyles the presenter's install view for the current keyboard type. It reads and updates the
 * presenter's package-private context, view and themeType fields.
 */
package app.splash.install;

import lib.keyboard.status.ThemeDownloadManager;
import themes.model.ThemeType;
import app.network.request.RequestCallbacks.DataCallback;

import com.ikeyboard.theme.classic_3d.mechanical.R;
import com.kikatech.theme.core.config.model.DownloadList;
import com.qisi.plugin.manager.KeyboardTypeManager;
import com.qisi.plugin.request.model.ResultData;

import retrofit2.Response;

class ThemeDownloadCallback extends DataCallback<ResultData<DownloadList>> {
    final ThemeInstallPresenter presenter;

    ThemeDownloadCallback(ThemeInstallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Response<ResultData<DownloadList>> response, ResultData<DownloadList> t) {
        // A missing response, data object or list ends the callback without touching the view,
        // which keeps whatever onCreate set.
        if (t == null) {
            return;
        }
        if (t.getData() == null) {
            return;
        }
        if (t.getData().downloadList == null) {
            return;
        }
        ThemeDownloadManager.getInstance().saveDownloadList(presenter.context, t.getData().downloadList);
        // The keyboard type is read again and written back to the presenter, where onDestroy later
        // uses it for its install check.
        presenter.themeType = KeyboardTypeManager.INSTANCE.getKeyboardType(presenter.context);
        String description = presenter.context.getString(R.string.splash_install_theme_description_theme);
        int iconRes = R.drawable.ic_logo_pro;
        if (ThemeType.MAIN_KEYBOARD.equals(presenter.themeType) || ThemeType.MAIN_KEYBOARD_ALT.equals(presenter.themeType)) {
            iconRes = R.drawable.ic_logo_kika_without_word;
            // replace swaps every occurrence of "Emoji " in the description; a description without
            // that text stays as it is, and only the logo changes.
            description = description.replace("Emoji ","Nova ");
        } else if (ThemeType.PARTNER_KEYBOARD.equals(presenter.themeType)) {
            iconRes = R.drawable.ic_logo_ikey;
            description = description.replace("Emoji ", "Lumo ");
        }
        presenter.view.setInstallDescription(description);
        presenter.view.setLogo(iconRes);
    }
}
