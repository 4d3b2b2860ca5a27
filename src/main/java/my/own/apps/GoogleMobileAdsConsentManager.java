/*
 * Wraps the User Messaging Platform consent flow in a lazily created single instance that holds
 * the SDK's ConsentInformation. gatherConsent first asks for a consent-info update and, only if
 * that request succeeds, loads and shows the consent form when the SDK says one is required. A
 * failed update and the form's outcome both end in the same listener. canRequestAds and
 * isPrivacyOptionsRequired read the state held in that ConsentInformation, and
 * showPrivacyOptionsForm lets the user reopen the choice later.
 */
package my.own.apps;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentForm.OnConsentFormDismissedListener;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Gathers the user's consent through the consent SDK before ads are requested.
 */
public final class GoogleMobileAdsConsentManager {
    private static GoogleMobileAdsConsentManager instance;
    private final ConsentInformation consentInformation;

    /** Hears the end of consent gathering: the form's error, or null. */
    public interface OnConsentGatheringCompleteListener {
        void consentGatheringComplete(FormError error);
    }

    private GoogleMobileAdsConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * The context of the first call creates the instance; contexts passed on later calls are not
     * used.
     */
    public static GoogleMobileAdsConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleMobileAdsConsentManager(context);
        }
        return instance;
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    /**
     * True only for the REQUIRED status; a not-required or unknown status gives false, so the
     * caller keeps the privacy entry hidden.
     */
    public boolean isPrivacyOptionsRequired() {
        return consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    /** Updates the consent information, then loads and shows the consent form if it is required. */
    public void gatherConsent(Activity activity, OnConsentGatheringCompleteListener listener) {
        // The success callback chains into the form step, so the listener hears either the update
        // error or the form's result, where a null error means gathering finished without a form
        // error.
        consentInformation.requestConsentInfoUpdate(activity,
                new ConsentRequestParameters.Builder().build(),
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,
                        listener::consentGatheringComplete),
                listener::consentGatheringComplete);
    }

    public void showPrivacyOptionsForm(Activity activity, OnConsentFormDismissedListener listener) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, listener);
    }
}
