/* Stand-in for the User Messaging Platform consent SDK: no consent form is required here and ads may be requested. */
package com.google.android.ump;

public final class ConsentForm {
    private ConsentForm() {
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
