/*
 * Checks the screen opened by choosing "Share App Download link" for Notes in MyAppsActivity. The
 * setup method installs the sample apps, starts the list, picks the entry and builds QRActivity
 * from the intent that pick started. The first test decodes the shown QR bitmap with ZXing and
 * compares it with the store link. The other two click an options item through the shared helper,
 * which unwraps the chooser, then check a plain-text share and a PNG share stored under the
 * MediaStore images collection.
 */
package my.own.apps;

import static my.own.apps.MyAppsActivityTest.pick;
import static my.own.apps.StartApp.installApps;
import static my.own.apps.StartApp.launch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class QRActivityTest {
    private static final String LINK = "https://play.google.com/store/apps/details?id=com.example.notes";
    private QRActivity qr;

    @Before
    public void openFromTheLongPressMenu() throws Exception {
        installApps();
        MyAppsActivity activity = launch().get();
        pick(activity, "Notes", "Share App Download link");
        // Robolectric only records the started intent and does not run it, so the test builds
        // QRActivity from it and drives it through setup to a visible, resumed state.
        qr = Robolectric.buildActivity(QRActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /**
     * getNextStartedActivity consumes the recorded intent, so this sees only what the click
     * started. If the click starts nothing, chooser is null and getAction throws.
     */
    private Intent shared(int action) {
        shadowOf(qr).clickMenuItem(action);
        Intent chooser = shadowOf(qr).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void showsTheAppNameAndAQrCodeOfItsStoreLink() throws Exception {
        assertEquals("Notes", ((TextView) qr.findViewById(R.id.tv_title)).getText().toString());
        // The cast fails unless the ImageView holds a BitmapDrawable.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.image_qr)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // Stride equals width, so the rows land back to back as the ARGB ints RGBLuminanceSource
        // expects; a 300x300 code fills 90000 entries.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels);
        // decode throws if it finds no QR code, so an unreadable image fails the test here.
        assertEquals(LINK, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }

    @Test
    public void sharesTheLinkAsText() {
        Intent share = shared(R.id.action_share_text_link);
        assertEquals("text/plain", share.getType());
        assertEquals(LINK, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sharesTheQrImage() throws Exception {
        Intent share = shared(R.id.action_share_qr);
        assertEquals("image/png", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Only the prefix is checked, since the row id appended to the collection URI differs
        // between runs.
        assertTrue(image.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        try (InputStream png = qr.getContentResolver().openInputStream(image)) {
            // Every PNG starts with 0x89 'P' 'N' 'G', so these four bytes show a PNG was written
            // at that URI.
            assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, png.readNBytes(4));
        }
    }
}
