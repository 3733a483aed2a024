/*
 * Shows the one-time privacy consent dialog and records the user's answer. show() builds the
 * dialog from a layout, turns the policy phrase in its text into a link, and wires the agree,
 * decline and back-key listeners. Those listeners share the single static dialog, and each of them
 * can end in markAgreed. markAgreed dismisses that dialog and saves a preference flag, so later
 * show() calls return early, while isEuUser decides which buttons and event names apply.
 */
package app.privacy;

import analytics.Analytics;
import analytics.consent.ActivityHelper;
import analytics.consent.AgreementHelper;
import core.util.CountryUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ikeyboard.theme.classic_3d.mechanical.R;
import com.qisi.plugin.manager.App;

public class PrivacyDialog {
    /**
     * Holds the last dialog built by show(); it is not cleared on dismissal, so callers must use
     * isShowing() rather than a null check alone.
     */
    private static Dialog dialog;

    /**
     * Two-letter country codes compared case-insensitively with the device's country; a match
     * hides the decline button and keeps the back key from dismissing the dialog.
     */
    public static String[] euCountryCodes = new String[]{
            "AT",//奥地利
            "BE",//比利时
            "BG",//保加利亚
            "HR",//克罗地亚
            "CY",//塞浦路斯
            "CZ",//捷克
            "DK",//丹麦
            "EE",//爱沙尼亚
            "FI",//芬兰
            "FR",//法国
            "DE",//德国
            "GR",//希腊
            "HU",//匈牙利
            "IE",//爱尔兰
            "IT",//意大利
            "LV",//拉脱维亚
            "LT",//立陶宛
            "LU",//卢森堡
            "MT",//马耳他
            "NL",//荷兰
            "PL",//波兰
            "PT",//葡萄牙
            "RO",//罗马尼亚
            "SK",//斯洛伐克
            "SI",//斯洛文尼亚
            "ES",//西班牙
            "SE",//瑞典
            "GB",//英国
    };

    public static boolean isEuUser(Context context) {
        /* SUPPRESS CHECKSTYLE */
        // Debug override: enabling the "privacy" log tag plus a country tag forces EU mode
        if (Log.isLoggable("privacy", Log.DEBUG)) {
            for (String country : euCountryCodes) {
                if (Log.isLoggable(country, Log.DEBUG)) {
                    return true;
                }
            }
        }
        // A null or unmatched code falls through to false, because equalsIgnoreCase returns false
        // for null.
        String countryCode = CountryUtils.getCountryCode(context);
        for (String cc : euCountryCodes) {
            if (cc.equalsIgnoreCase(countryCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs for agree, decline and back alike, so the stored isAgree flag only means an answer was
     * given; PrivacyState.agreed, set by the caller beforehand, holds the actual choice.
     */
    static void markAgreed(Activity activity) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // apply() writes to disk asynchronously, but the in-memory preferences see the flag at
        // once, so an immediate show() still returns early.
        PreferenceManager.getDefaultSharedPreferences(activity)
                .edit()
                .putBoolean("isAgree", true)
                .apply();
        AgreementHelper.onAgreed(activity);
        ActivityHelper.onAgreed(activity);
    }

    public static void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Prevents a second dialog from opening on top of one already showing, which would also
        // overwrite the static reference.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean isAgree = preferences.getBoolean("isAgree", false);
        if (isAgree) {
            return;
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy, null);

        TextView content = view.findViewById(R.id.tv_content);
        String appName = activity.getString(R.string.app_name);
        String contentStr = String.format(activity.getString(R.string.privacy_policy_content), appName);
        SpannableString ss = new SpannableString(contentStr);
        String privacyPolicy = activity.getString(R.string.privacy_policy);
        // The policy phrase must appear in the formatted content, otherwise indexOf gives -1 and
        // setSpan throws; only its first occurrence is linked.
        int start = contentStr.indexOf(privacyPolicy);
        int end = contentStr.indexOf(privacyPolicy) + privacyPolicy.length();
        ss.setSpan(new PrivacyPolicySpan(activity), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#1B9AE7")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        content.setText(ss);
        content.setMovementMethod(LinkMovementMethod.getInstance());

        TextView btnAgree = view.findViewById(R.id.btn_agree);
        TextView btnNo = view.findViewById(R.id.btn_no);

        boolean isEuRegion = isEuUser(App.getContext());
        // In the listed countries the decline button is hidden, which leaves agree as the only
        // button.
        btnNo.setVisibility(isEuRegion ? View.GONE : View.VISIBLE);

        btnAgree.setOnClickListener(new PrivacyAgreeListener(isEuRegion, activity));

        btnNo.setOnClickListener(new PrivacyDisagreeListener(activity));

        dialog = new Dialog(activity, R.style.MyDialog);
        // Not cancelable, so an outside touch or the back key does not dismiss it; only the
        // buttons or the key listener's markAgreed call close it.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.setOnKeyListener(new PrivacyBackKeyListener(isEuRegion, activity));

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setDimAmount(0.5f);
        }

        if (isEuRegion) {
            Analytics.reportEvent(activity, "eu_privacy_pop", "pop_show");
        } else {
            Analytics.reportEvent(activity, "privacy_pop", "pop_show");
        }

        dialog.show();
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * The new-task flag lets the viewer start from a non-activity context. The click is logged
     * under the region event category whatever the user's country.
     */
    static void openPrivacyClause(Context context) {
        Analytics.reportEvent(context, "eu_privacy_pop", "privacy_clause_click");
        Uri uri = Uri.parse("https://www.theme-privacy.example/privacy_emoji_theme_keyboard.html");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
