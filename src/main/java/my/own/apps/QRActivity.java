/*
 * Builds a QR code for an app's store details page from the app name and package passed in the
 * launching intent, and shows both on screen. The generated bitmap is kept in a field, so the
 * options menu can share either the plain link or that image. Sharing the image first writes it as
 * a PNG into the shared images collection and then hands its content Uri to a chooser. If encoding
 * fails, no bitmap is kept and the image share does not run.
 */
package my.own.apps;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Shows an app's name and a QR code of its store link, with actions to share the link or the QR image.
 */
public class QRActivity extends AppCompatActivity {
    private String appName;
    private String packageName;
    private String link;
    private Bitmap qrCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_qr_code);
        appName = getIntent().getStringExtra("APPNAME");
        packageName = getIntent().getStringExtra("PACKAGENAME");
        // The store link is built once here and reused by the text share and the QR code, so both
        // always carry the same address.
        link = "https://play.google.com/store/apps/details?id=" + packageName;
        ((TextView) findViewById(R.id.tv_title)).setText(appName);
        try {
            // The writer is asked for a 512 by 512 matrix, and the loop below reads its actual
            // width and height, so the bitmap matches whatever size comes back.
            BitMatrix matrix = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 512, 512);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row: in a 512-wide matrix, module (x 3, y 2) lands
                    // at index 2 * 512 + 3 = 1027; set modules become black and the rest white.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // Stored in the field because onOptionsItemSelected compresses this same bitmap; it
            // stays null when encoding threw.
            qrCode = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            ((ImageView) findViewById(R.id.image_qr)).setImageBitmap(qrCode);
        } catch (WriterException e) {
            Toast.makeText(this, "Cannot make the QR code", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.qr_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent share = new Intent(Intent.ACTION_SEND);
        // The subject is set before the branch, so both share kinds carry it.
        share.putExtra(Intent.EXTRA_SUBJECT, "Check out this cool app " + appName);
        if (item.getItemId() == R.id.action_share_text_link) {
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, link);
        } else if (item.getItemId() == R.id.action_share_qr && qrCode != null) {
            // The PNG goes to the shared images, so that the receiving app can open it by its content Uri.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "QR_" + packageName + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // The MediaStore insert returns the content Uri of the new image entry, which is both
            // the target of the write below and the stream handed to the chooser.
            Uri image = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream out = getContentResolver().openOutputStream(image)) {
                qrCode.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                Toast.makeText(this, "Cannot save the QR code", Toast.LENGTH_SHORT).show();
                // Returning here skips the chooser, so a share is never started after the PNG
                // failed to write.
                return true;
            }
            share.setType("image/png");
            share.putExtra(Intent.EXTRA_STREAM, image);
        } else {
            // Items this screen does not handle, and an image share without a bitmap, go to the
            // base class.
            return super.onOptionsItemSelected(item);
        }
        // Both share kinds reach this one chooser, which lets the user pick the receiving app.
        startActivity(Intent.createChooser(share, "Share"));
        return true;
    }
}
