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
import com.selverel.mfemakeupkit.effects.MFEMakeupEyeLinerLayer;
import android.app.Activity;
import android.net.Uri;
import org.robolectric.shadows.ShadowActivity;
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
        openTryOn("123451000129");
    }

    private void openTryOn(String upc) throws Exception {
        ((ShadowApplication) Shadow.extract(RuntimeEnvironment.getApplication())).grantPermissions(Manifest.permission.CAMERA);
        File frame = new File(RuntimeEnvironment.getApplication().getCacheDir(), "camera.png");
        try (FileOutputStream out = new FileOutputStream(frame)) {
            Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.LTGRAY);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("nyx.camera.image", frame.getPath());
        // the catalog refresh the app starts with runs in the background: wait for it as a user would
        for (int i = 0; i < 100 && !MFEMakeupCMS.sharedInstance().getUPCList().contains(upc); i++) {
            Start.settle();
        }
        assertTrue(MFEMakeupCMS.sharedInstance().getUPCList().contains(upc));
        tryOn = (FragmentActivity) Start.launch(Start.intent("https://www.quatato.com/virtualtryon?upc=" + upc, null));
        model = ViewModelProviders.of(tryOn).get(VirtualTryOnViewModel.class);
        Thread.sleep(800); // the app ignores taps that follow another within 750 ms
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

    /** TRYON-3: an eyeliner starts on its first placement style; tapping another style puts the shade in that placement. */
    @Test
    public void styleChangesThePlacement() throws Exception {
        openTryOn("123451000365");
        assertEquals(MFEMakeupEyeLinerLayer.Presets.Natural,
                ((MFEMakeupEyeLinerLayer) model.getSelectedLookLiveData().getValue().eyeLinerLayers.get(0)).preset);
        RecyclerView styles = (RecyclerView) tryOn.findViewById(R.id.stylesRecyclerView);
        Start.tap(styles.getLayoutManager().findViewByPosition(1));
        assertEquals(MFEMakeupEyeLinerLayer.Presets.Smoky,
                ((MFEMakeupEyeLinerLayer) model.getSelectedLookLiveData().getValue().eyeLinerLayers.get(0)).preset);
    }

    /** TRYON-9, SYS-4: the sample photo chooser hands the picked sample face back as its result. */
    @Test
    public void samplePhotoIsReturned() throws Exception {
        Activity chooser = Start.launch(Start.intent("https://www.quatato.com/virtualtryonsamplephotochooser", null));
        RecyclerView photos = (RecyclerView) Start.view(chooser, "recyclerView");
        Start.tap(photos.findViewHolderForAdapterPosition(1).itemView);
        ShadowActivity shadow = Shadow.extract(chooser);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("android.resource", Uri.parse(shadow.getResultIntent().getDataString()).getScheme());
    }

    /** TRYON-12: saving first asks for storage; once it is granted the captured picture is saved without a second tap. */
    @Test
    public void captureIsSavedOnceStorageIsGranted() throws Exception {
        Start.tap(tryOn.findViewById(R.id.captureButton));
        Thread.sleep(800);
        Start.tap(tryOn.findViewById(R.id.saveButton));
        assertEquals(Boolean.FALSE, model.getPhotoSavedLiveData().getValue());
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ((ShadowApplication) Shadow.extract(RuntimeEnvironment.getApplication())).grantPermissions(storage);
        tryOn.onRequestPermissionsResult(11, storage, new int[]{0, 0});
        Start.settle();
        assertEquals(Boolean.TRUE, model.getPhotoSavedLiveData().getValue());
    }

    /** TRYON-15: removing a product from the applied list takes it off the look. */
    @Test
    public void removedProductLeavesTheLook() throws Exception {
        Start.tap(tryOn.findViewById(R.id.viewAppliedProductsButton));
        Thread.sleep(800);
        Start.tap(Start.view(tryOn, "removeButton"));
        assertEquals(Collections.emptyList(), model.getAppliedUpcsLiveData().getValue());
    }

    /** TRYON-7: the compare button turns before/after mode on and off. */
    @Test
    public void compareTogglesBeforeAfter() throws Exception {
        Start.tap(tryOn.findViewById(R.id.toggleCompareModeButton));
        assertEquals(Boolean.TRUE, model.isCompareModeLiveData().getValue());
        Start.tap(tryOn.findViewById(R.id.toggleCompareModeButton));
        assertEquals(Boolean.FALSE, model.isCompareModeLiveData().getValue());
    }
}
