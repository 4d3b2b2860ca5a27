/*
 * Robolectric tests for ad display in MyAppsActivity. Setup adds eighteen apps to the fixture
 * apps, so the list is long enough to reach the rows where native ad slots are expected. adSlots
 * rebinds one recycled holder to every row and reports which rows show the native template, while
 * the tests also check the banner and the privacy menu entry. TestStore.clear after each test
 * drops any purchase that a test recorded.
 */
package my.own.apps;

import static my.own.apps.BillingTest.assertPaidScreen;
import static my.own.apps.StartApp.install;
import static my.own.apps.StartApp.installApps;
import static my.own.apps.StartApp.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Before
    public void setUp() throws Exception {
        installApps();
        // Eighteen more apps push the list past rows 10 and 20, which the first test expects to
        // carry native ads.
        for (int i = 0; i < 18; i++) {
            install("com.example.app" + i, "App " + i, 10, i, false, true);
        }
    }

    @After
    public void tearDown() {
        TestStore.clear();
    }

    /** Binds each row in turn to one holder, as scrolling recycles it, and returns the visible ad slots. */
    static String adSlots(MyAppsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        RecyclerAdapter adapter = (RecyclerAdapter) list.getAdapter();
        // A single holder is rebound to every position, as scrolling does, so a slot that stayed
        // visible from an earlier ad row would show up as a wrong position in the result.
        RecyclerAdapter.ViewHolder holder = adapter.createViewHolder(list, 0);
        StringBuilder slots = new StringBuilder();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            adapter.bindViewHolder(holder, position);
            if (holder.itemView.findViewById(R.id.nativeTemplateView).getVisibility() == View.VISIBLE) {
                slots.append(position).append(' ');
            }
        }
        return slots.toString();
    }

    @Test
    public void unpaidUsersSeeTheBannerAndNativeAdSlotsOnTheThirdAndEveryTenthRow() throws Exception {
        MyAppsActivity activity = launch().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        // Positions are zero-based, so the slots sit on the third row and then on rows 10 and 20
        // of the list.
        assertEquals("2 10 20 ", adSlots(activity));
    }

    @Test
    public void paidUsersSeeNoAds() throws Exception {
        // Recording an owned purchase before launch lets the activity restore the paid state at
        // start.
        TestStore.own(MyAppsActivity.ITEM_SKU, Purchase.PurchaseState.PURCHASED);
        MyAppsActivity activity = launch().get();
        assertPaidScreen(activity);
        assertEquals("", adSlots(activity));
    }

    @Test
    public void privacySettingsShowAsTheConsentServiceSaysAndToastItsFormError() throws Exception {
        MyAppsActivity activity = launch().get();
        Toolbar bar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        // The privacy entry is hidden because the consent service reports no privacy options as
        // required here.
        assertFalse(bar.getMenu().findItem(R.id.privacy_settings).isVisible());
        // Clicking the hidden item still reaches the activity's handler, which toasts the form
        // error the consent service returns.
        shadowOf(activity).clickMenuItem(R.id.privacy_settings);
        assertEquals("No privacy options form is available here.", ShadowToast.getTextOfLatestToast());
    }
}
