/*
 * Robolectric tests of the donation purchase flow in MyAppsActivity. Purchases reach the activity
 * in three ways: a donate click that goes through billing, a direct onPurchasesUpdated call, and
 * an owned purchase recorded with TestStore before launch. assertPaidScreen is the common check of
 * the paid state: the thanks toast, a reloaded list, the stored paid flag, a hidden banner and the
 * paid menu. The other tests check that only a purchased item with the donation sku unlocks that
 * state.
 */
package my.own.apps;

import static my.own.apps.MyAppsActivityTest.pick;
import static my.own.apps.StartApp.idleUntil;
import static my.own.apps.StartApp.installApps;
import static my.own.apps.StartApp.launch;
import static my.own.apps.StartApp.waitForNewAdapter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * The exact toast text that signals a purchase was accepted; assertPaidScreen waits for it.
     */
    private static final String THANKS =
            "Thank you for your support, enjoy the app ad free and look out for more features :).";

    @Before
    public void setUp() throws Exception {
        installApps();
    }

    @After
    public void tearDown() {
        TestStore.clear();
    }

    /**
     * Reads the paid flag from the app's own preferences file; a missing key counts as unpaid.
     */
    static boolean paid(Context context) {
        return context.getSharedPreferences(context.getString(R.string.pref_key), Context.MODE_PRIVATE)
                .getBoolean(context.getString(R.string.PURCHASED), false);
    }

    /** Waits for the thanks and the reloaded list, then asserts that no banner and the paid menu show. */
    static void assertPaidScreen(MyAppsActivity activity) throws InterruptedException {
        // The thanks toast must show first; only then does the reload that the next line waits for
        // have a reason to run.
        idleUntil(() -> ShadowToast.showedToast(THANKS));
        // Passing the current adapter makes the wait end only when a new adapter replaces it,
        // meaning the list was reloaded after payment.
        waitForNewAdapter(activity, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter());
        // The reload ends with the total count toast, which replaces the thanks toast as the
        // latest one.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Total number"));
        assertTrue(paid(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        Menu menu = ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        assertNotNull(menu.findItem(R.id.alo));
        // Paid users lose both the donate and the privacy entries, while the sort entry alo stays.
        assertNull(menu.findItem(R.id.myp_ic_donate));
        assertNull(menu.findItem(R.id.privacy_settings));
    }

    @Test
    public void donatingAnswersBillingUnavailableHere() throws Exception {
        MyAppsActivity activity = launch().get();
        // Clicking donate opens a confirmation dialog; its positive button starts the billing
        // flow.
        shadowOf(activity).clickMenuItem(R.id.myp_ic_donate);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Billing is unavailable under the test runner, so the flow must end in this toast and
        // leave the paid flag unset.
        idleUntil(() -> "BILLING UNAVAILABLE".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("BILLING UNAVAILABLE", ShadowToast.getTextOfLatestToast());
        assertFalse(paid(activity));
    }

    @Test
    public void aBoughtDonationIsAcknowledged() throws Exception {
        MyAppsActivity activity = launch().get();
        // Calling the listener directly simulates billing reporting a finished purchase of the
        // donation sku.
        activity.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(
                new Purchase(MyAppsActivity.ITEM_SKU, Purchase.PurchaseState.PURCHASED, "token")));
        assertPaidScreen(activity);
    }

    @Test
    public void anOwnedDonationIsRestoredAtStart() throws Exception {
        // The purchase is owned before launch, so the paid state must come from the activity's
        // query of owned purchases at start.
        TestStore.own(MyAppsActivity.ITEM_SKU, Purchase.PurchaseState.PURCHASED);
        assertPaidScreen(launch().get());
    }

    @Test
    public void paidUsersCanShareAnAppAndExportItsApk() throws Exception {
        TestStore.own(MyAppsActivity.ITEM_SKU, Purchase.PurchaseState.PURCHASED);
        MyAppsActivity activity = launch().get();
        assertPaidScreen(activity);
        pick(activity, "Notes", "Share");
        // Share goes through a chooser, so the real share intent is read from the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.notes",
                share.getStringExtra(Intent.EXTRA_TEXT));
        pick(activity, "Notes", "Export app apk");
        Intent apk = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/vnd.android.package-archive", apk.getType());
        Uri stream = apk.getParcelableExtra(Intent.EXTRA_STREAM);
        // The APK is offered through a content Uri with a read grant, not as a file path.
        assertTrue(stream.getPath().endsWith(".apk"));
        assertEquals("content", stream.getScheme());
        assertTrue((apk.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            // The exported stream must hold the full APK; the fixture Notes APK is 300 KB,
            // matching the size shown in its row.
            assertEquals(300 * 1024, in.readAllBytes().length);
        }
    }

    @Test
    public void cancelledFailedPendingAndOtherPurchasesAreNotAcknowledged() throws Exception {
        MyAppsActivity activity = launch().get();
        // Cancel and developer error each give their own toast and unlock nothing.
        activity.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
        assertEquals("User has cancelled the purchase", ShadowToast.getTextOfLatestToast());
        activity.onPurchasesUpdated(new BillingResult(BillingResponseCode.DEVELOPER_ERROR), null);
        assertEquals("There was an error with this purchase", ShadowToast.getTextOfLatestToast());
        // A pending purchase of the right sku is not acknowledged, and neither is a purchased item
        // with another sku.
        activity.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(
                new Purchase(MyAppsActivity.ITEM_SKU, Purchase.PurchaseState.PENDING, "token")));
        activity.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(
                new Purchase("other.item", Purchase.PurchaseState.PURCHASED, "token")));
        // Idling the main looper lets any queued work from those updates run before the state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(paid(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }
}
