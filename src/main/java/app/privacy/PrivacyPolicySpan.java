/*
 * A clickable span whose tap opens the privacy clause through PrivacyDialog, using the context
 * given when the span was built.
 */
package app.privacy;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The privacy policy link in the consent text.
 */
final class PrivacyPolicySpan extends ClickableSpan {

    final Context context;

    PrivacyPolicySpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        PrivacyDialog.openPrivacyClause(context);
    }
}
