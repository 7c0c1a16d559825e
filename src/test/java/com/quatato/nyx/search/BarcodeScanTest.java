/*
 * Tests of the scan screen draw a UPC-A barcode into a PNG, put its path in the nyx.camera.image
 * system property, grant the camera permission, open the scan link and call surfaceCreated on the
 * preview surface's callbacks. They then wait until an activity start is recorded or a toast
 * appears. A known code must open the product page, and an unknown one must start nothing and show
 * the failed-to-find toast.
 */
package com.quatato.nyx.search;

import android.Manifest;
import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.quatato.nyx.AppRunner;
import com.quatato.nyx.Start;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The camera stand-in shows a picture of a barcode; the scanner looks the code up. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarcodeScanTest {

    /**
     * Runs after each test so the picture path does not carry into later tests.
     */
    @After
    public void noPicture() {
        System.clearProperty("nyx.camera.image");
    }

    @Test
    public void knownCodeOpensProduct() throws Exception {
        Activity scanner = scan("123451000112");
        ShadowActivity shadow = Shadow.extract(scanner);
        Activity product = Start.launch(shadow.getNextStartedActivity());
        assertEquals("ProductDetailActivity", product.getClass().getSimpleName());
        assertTrue(SearchTest.texts(product).contains("Velvet Matte Lipstick"));
    }

    @Test
    public void unknownCodeShowsNotFound() throws Exception {
        Activity scanner = scan("99999999999");
        assertNull(((ShadowActivity) Shadow.extract(scanner)).getNextStartedActivity());
        assertEquals(scanner.getString(scanner.getResources().getIdentifier("scan_product_failed_to_find_product", "string",
                scanner.getPackageName())), ShadowToast.getTextOfLatestToast());
    }

    private static Activity scan(String upc) throws Exception {
        BitMatrix matrix = new MultiFormatWriter().encode(upc, BarcodeFormat.UPC_A, 400, 200);
        // A 20-pixel white margin is added on every side, so a 400 by 200 matrix gives a 440 by
        // 240 image.
        BufferedImage image = new BufferedImage(matrix.getWidth() + 40, matrix.getHeight() + 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                // A pixel is black only inside the margin-offset area where the matrix bit is set;
                // all others are white.
                boolean bar = x >= 20 && y >= 20 && x < matrix.getWidth() + 20 && y < matrix.getHeight() + 20 && matrix.get(x - 20, y - 20);
                image.setRGB(x, y, bar ? 0 : 0xffffff);
            }
        }
        File png = File.createTempFile("barcode", ".png");
        ImageIO.write(image, "png", png);
        System.setProperty("nyx.camera.image", png.getAbsolutePath());

        ((ShadowApplication) Shadow.extract(RuntimeEnvironment.getApplication())).grantPermissions(Manifest.permission.CAMERA);
        Activity scanner = Start.launch(Start.intent("https://www.quatato.com/scanproduct", null));
        SurfaceView surface = surface(Start.view(scanner, "preview"));
        ShadowSurfaceView shadow = Shadow.extract(surface);
        // Each registered callback is called by hand with the view's own holder, because the
        // shadow surface does not create a surface itself.
        for (SurfaceHolder.Callback callback : shadow.getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // peekNextStartedActivity leaves the intent in the queue, so the caller can still take it
        // with getNextStartedActivity.
        Start.until(() -> ((ShadowActivity) Shadow.extract(scanner)).peekNextStartedActivity() != null
                || ShadowToast.getTextOfLatestToast() != null);
        return scanner;
    }

    private static SurfaceView surface(View view) {
        // The preview view's first child is cast to SurfaceView.
        return (SurfaceView) ((ViewGroup) view).getChildAt(0);
    }
}
