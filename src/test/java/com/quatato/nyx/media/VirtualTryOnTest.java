package com.quatato.nyx.media;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import com.quatato.nyx.R;
import java.io.File;
import java.io.FileOutputStream;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import com.quatato.nyx.AppRunner;
import com.quatato.nyx.Start;
import com.quatato.nyx.viewmodel.VirtualTryOnViewModel;
import com.selverel.mfemakeupkit.cms.MFEMakeupCMS;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class VirtualTryOnTest {

    private FragmentActivity tryOn;
    private VirtualTryOnViewModel model;

    /** SYS-1: the app's start has refreshed the try-on catalog from the makeup CMS; then a product's shade is tried on. */
    @Before
    public void openTryOn() throws Exception {
        ((ShadowApplication) Shadow.extract(RuntimeEnvironment.getApplication())).grantPermissions(Manifest.permission.CAMERA);
        File frame = new File(RuntimeEnvironment.getApplication().getCacheDir(), "camera.png");
        try (FileOutputStream out = new FileOutputStream(frame)) {
            Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.LTGRAY);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("nyx.camera.image", frame.getPath());
        Start.settle();
        assertTrue(MFEMakeupCMS.sharedInstance().getUPCList().contains("123451000129"));
        tryOn = (FragmentActivity) Start.launch(Start.intent("https://www.quatato.com/virtualtryon?upc=123451000129", null));
        model = ViewModelProviders.of(tryOn).get(VirtualTryOnViewModel.class);
    }

    /** TRYON-1: the product's shade from the makeup CMS is put on the look and its sibling shades are offered. */
    @Test
    public void productShadeIsTriedOn() {
        assertEquals(Collections.singletonList("123451000129"), model.getAppliedUpcsLiveData().getValue());
        assertEquals("123451000129", model.getSelectedNyxVariantLiveData().getValue().getUpc());
        assertEquals(3, ((RecyclerView) Start.view(tryOn, "swatchesRecyclerView")).getAdapter().getItemCount());
    }

    /** TRYON-2: tapping another swatch puts that shade on the look in place of the first. */
    @Test
    public void anotherSwatchReplacesTheShade() throws Exception {
        Object firstShade = model.getSelectedLookLiveData().getValue().lipLayer.product;
        RecyclerView swatches = (RecyclerView) Start.view(tryOn, "swatchesRecyclerView");
        Start.tap(swatches.findViewHolderForAdapterPosition(2).itemView);
        assertEquals("123451000136", model.getSelectedNyxVariantLiveData().getValue().getUpc());
        assertEquals(Collections.singletonList("123451000136"), model.getAppliedUpcsLiveData().getValue());
        assertNotSame(firstShade, model.getSelectedLookLiveData().getValue().lipLayer.product);
    }

    /** TRYON-11: capturing hands the camera's frame, watermarked, to the captured-photo view. */
    @Test
    public void captureShowsTheFrame() throws Exception {
        Start.tap(tryOn.findViewById(R.id.captureButton));
        Bitmap captured = model.getCapturedPhotoLiveData().getValue();
        assertNotNull(captured);
        assertEquals(60, captured.getWidth());
        assertEquals(View.VISIBLE, tryOn.findViewById(R.id.capturedPhotoLayout).getVisibility());
    }

    /** TRYON-14: the applied-products list loads the shop's product for each applied shade. */
    @Test
    public void appliedProductsAreListed() throws Exception {
        Start.tap(tryOn.findViewById(R.id.viewAppliedProductsButton));
        assertEquals(1, model.getAppliedProductsLiveData().getValue().size());
        assertEquals("123451000129", model.getAppliedProductsLiveData().getValue().get(0).getUpc());
        assertNotNull(Start.view(tryOn, "addAllToBagButton"));
    }
}
