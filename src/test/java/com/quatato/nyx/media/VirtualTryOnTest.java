package com.quatato.nyx.media;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.SeekBar;
import com.quatato.nyx.R;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import com.quatato.nyx.AppRunner;
import com.quatato.nyx.Start;
import com.quatato.nyx.beautyprofile.BeautyProfileTest;
import com.quatato.nyx.feature.base.App;
import com.quatato.nyx.feature.homefeed.fragment.BagFragment;
import com.quatato.nyx.viewmodel.VirtualTryOnViewModel;
import com.quatato.nyx.virtualtryon.VirtualTryOnPhotoChosenEvent;
import com.quatato.nyx.virtualtryon2.VirtualTryOnPhotoSourceSheet;
import com.selverel.mfemakeupkit.cms.MFEMakeupCMS;
import com.selverel.mfemakeupkit.effects.MFEMakeupEyeLinerLayer;
import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import java.time.Duration;
import org.robolectric.shadows.ShadowLooper;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowActivity;
import java.io.File;
import java.util.Arrays;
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

    /** The app's start has refreshed the try-on catalog from the makeup CMS; then a product's shade is tried on. */
    @Before
    public void openTryOn() throws Exception {
        openTryOn("123451000129");
    }

    @SuppressWarnings("unchecked")
    private void openTryOn(String upc) throws Exception {
        // screens opened before are never destroyed: without this they would answer this screen's events too
        java.lang.reflect.Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object old : new java.util.ArrayList<>(((java.util.Map<Object, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(old);
        }
        ((ShadowApplication) Shadow.extract(RuntimeEnvironment.getApplication())).grantPermissions(Manifest.permission.CAMERA);
        System.setProperty("nyx.camera.image", MyLookTest.photo(Bitmap.CompressFormat.PNG, 60, 80).getPath());
        // the catalog refresh the app starts with runs in the background: wait for it as a user would
        Start.until(() -> MFEMakeupCMS.sharedInstance().getUPCList().contains(upc));
        assertTrue(MFEMakeupCMS.sharedInstance().getUPCList().contains(upc));
        tryOn = (FragmentActivity) Start.launch(Start.intent("https://www.quatato.com/virtualtryon?upc=" + upc, null));
        model = ViewModelProviders.of(tryOn).get(VirtualTryOnViewModel.class);
    }

    /** The product's shade from the makeup CMS is put on the look and its sibling shades are offered. */
    @Test
    public void productShadeIsTriedOn() {
        assertEquals(Collections.singletonList("123451000129"), model.getAppliedUpcsLiveData().getValue());
        assertEquals("123451000129", model.getSelectedNyxVariantLiveData().getValue().getUpc());
        assertEquals(3, ((RecyclerView) Start.view(tryOn, "swatchesRecyclerView")).getAdapter().getItemCount());
    }

    /** Tapping another swatch puts that shade on the look in place of the first. */
    @Test
    public void anotherSwatchReplacesTheShade() throws Exception {
        Object firstShade = model.getSelectedLookLiveData().getValue().lipLayer.product;
        RecyclerView swatches = (RecyclerView) Start.view(tryOn, "swatchesRecyclerView");
        Start.tap(swatches.findViewHolderForAdapterPosition(2).itemView);
        assertEquals("123451000136", model.getSelectedNyxVariantLiveData().getValue().getUpc());
        assertEquals(Collections.singletonList("123451000136"), model.getAppliedUpcsLiveData().getValue());
        assertNotSame(firstShade, model.getSelectedLookLiveData().getValue().lipLayer.product);
    }

    /** Moving the intensity slider sets the amount of the shade the look wears. */
    @Test
    public void sliderSetsTheIntensity() {
        SeekBar slider = (SeekBar) Start.view(tryOn, "intensitySlider");
        slider.setProgress(slider.getMax() * 3 / 10);
        assertEquals(30, model.getSelectedLookLiveData().getValue().lipLayer.product.amount);
    }

    /** A mascara has no intensity to set: the slider is hidden. */
    @Test
    public void mascaraHidesTheSlider() throws Exception {
        openTryOn("123451000334");
        assertEquals(Collections.singletonList("123451000334"), model.getAppliedUpcsLiveData().getValue());
        assertEquals(View.GONE, tryOn.findViewById(R.id.intensitySlider).getVisibility());
    }

    /** The switch button runs the other (back) camera. */
    @Test
    public void switchRunsTheOtherCamera() throws Exception {
        System.setProperty("nyx.camera.back.image", MyLookTest.photo(Bitmap.CompressFormat.PNG, 30, 40).getPath());
        Start.tap(tryOn.findViewById(R.id.switchCameraButton));
        assertEquals(Boolean.FALSE, model.isFrontCameraLiveData().getValue());
        assertEquals(30, shownFrame().getWidth());
    }

    /** A photo picked from the library is tried on in place of the camera; the camera button brings the live feed back. */
    @Test
    public void libraryPhotoThenBackToCamera() throws Exception {
        Start.tap(tryOn.findViewById(R.id.choosePhotoButton));
        VirtualTryOnPhotoSourceSheet sheet = null;
        for (Fragment fragment : tryOn.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VirtualTryOnPhotoSourceSheet) {
                sheet = (VirtualTryOnPhotoSourceSheet) fragment;
            }
        }
        Start.tap(sheet.getView().findViewById(R.id.chooseFromPhotoLibraryButton));
        ShadowActivity shadow = Shadow.extract(tryOn);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(MyLookTest.photo(Bitmap.CompressFormat.PNG, 40, 50))));
        Start.until(() -> shownFrame() != null && shownFrame().getWidth() == 40);
        assertEquals(40, shownFrame().getWidth());
        assertTrue(Start.seen(tryOn.findViewById(R.id.backToCameraButton)));

        Start.tap(tryOn.findViewById(R.id.backToCameraButton));
        assertEquals(60, shownFrame().getWidth());
        assertEquals(View.VISIBLE, tryOn.findViewById(R.id.captureButton).getVisibility());
    }

    /** A picked photo that cannot be read brings the live camera back instead of leaving the screen on its progress. */
    @Test
    public void unreadablePhotoBringsTheCameraBack() throws Exception {
        File gone = new File(tryOn.getCacheDir(), "deleted.png");
        EventBus.getDefault().postSticky(new VirtualTryOnPhotoChosenEvent(Uri.fromFile(gone)));
        Start.until(() -> tryOn.findViewById(R.id.captureButton).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tryOn.findViewById(R.id.captureButton).getVisibility());
        assertEquals(View.GONE, tryOn.findViewById(R.id.progress).getVisibility());
    }

    /** Capturing hands the camera's frame, watermarked, to the captured-photo view. */
    @Test
    public void captureShowsTheFrame() throws Exception {
        Start.tap(tryOn.findViewById(R.id.captureButton));
        Bitmap captured = model.getCapturedPhotoLiveData().getValue();
        assertNotNull(captured);
        assertEquals(60, captured.getWidth());
        assertEquals(View.VISIBLE, tryOn.findViewById(R.id.capturedPhotoLayout).getVisibility());
    }

    /** Sharing the captured picture offers it, as a JPEG other apps can read, to the system share sheet. */
    @Test
    public void captureIsShared() throws Exception {
        Start.tap(tryOn.findViewById(R.id.captureButton));
        Start.tap(tryOn.findViewById(R.id.shareButton));
        ShadowActivity shadow = Shadow.extract(tryOn);
        Start.until(() -> shadow.peekNextStartedActivity() != null);
        Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertEquals(60, BitmapFactory.decodeStream(tryOn.getContentResolver().openInputStream(shared)).getWidth());
    }

    /** The applied-products list loads the shop's product for each applied shade. */
    @Test
    public void appliedProductsAreListed() throws Exception {
        Start.tap(tryOn.findViewById(R.id.viewAppliedProductsButton));
        assertEquals(1, model.getAppliedProductsLiveData().getValue().size());
        assertEquals("123451000129", model.getAppliedProductsLiveData().getValue().get(0).getUpc());
        assertNotNull(Start.view(tryOn, "addAllToBagButton"));
    }

    /** A row's add-to-bag puts that product in the bag; the list's bag item opens the bag. */
    @Test
    public void rowAddsToBagAndBagOpens() throws Exception {
        double before = Start.inBag("123451000129");
        Start.tap(tryOn.findViewById(R.id.viewAppliedProductsButton));
        Start.tap(appliedList().getView().findViewById(R.id.addToBagButton));
        Start.until(() -> Start.inBag("123451000129") > before);
        assertEquals(before + 1, Start.inBag("123451000129"), 0);

        ((Toolbar) appliedList().getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.bag, 0);
        Start.settle();
        assertTrue(appliedList() instanceof BagFragment);
    }

    /** After the bag has covered the list and gone back, a row's add-to-bag still shows its message on the list. */
    @Test
    public void rowAddToBagAfterTheBagShowsItsMessage() throws Exception {
        Start.tap(tryOn.findViewById(R.id.viewAppliedProductsButton));
        Start.tap(appliedList().getView().findViewById(R.id.addToBagButton));
        Start.until(() -> Start.view(tryOn, "snackbar_text") != null);
        ((ShadowLooper) Shadow.extract(Looper.getMainLooper())).idleFor(Duration.ofSeconds(10)); // the message times out
        ((Toolbar) appliedList().getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.bag, 0);
        Start.settle();
        tryOn.getSupportFragmentManager().popBackStackImmediate();
        Start.settle();
        double before = Start.inBag("123451000129");
        Start.tap(appliedList().getView().findViewById(R.id.addToBagButton));
        Start.until(() -> Start.inBag("123451000129") > before);
        Start.until(() -> Start.view(tryOn, "snackbar_text") != null);
        assertNotNull(Start.view(tryOn, "snackbar_text"));
    }

    /** With a shade on two eyeshadow placements, "add all" puts both products in the bag. */
    @Test
    public void addAllPutsEveryAppliedProductInTheBag() throws Exception {
        openTryOn("123451000310");
        RecyclerView styles = (RecyclerView) tryOn.findViewById(R.id.stylesRecyclerView);
        Start.tap(styles.getLayoutManager().findViewByPosition(1));
        RecyclerView swatches = (RecyclerView) tryOn.findViewById(R.id.swatchesRecyclerView);
        Start.tap(swatches.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(Arrays.asList("123451000310", "123451000327"), model.getAppliedUpcsLiveData().getValue());
        double lid = Start.inBag("123451000310"), crease = Start.inBag("123451000327");

        Start.tap(tryOn.findViewById(R.id.viewAppliedProductsButton));
        Start.tap(appliedList().getView().findViewById(R.id.addAllToBagButton));
        Start.until(() -> Start.inBag("123451000327") > crease);
        assertEquals(lid + 1, Start.inBag("123451000310"), 0);
        assertEquals(crease + 1, Start.inBag("123451000327"), 0);
    }

    /** A signed-in customer's heart on a row saves the product in the vault and takes it out again. */
    @Test
    public void heartTogglesTheVault() throws Exception {
        BeautyProfileTest.signIn("jane@example.com", "Password1");
        Start.tap(tryOn.findViewById(R.id.viewAppliedProductsButton));
        View heart = appliedList().getView().findViewById(R.id.vaultImage);
        boolean saved = App.Companion.getCurrentCustomer().getWishlist().contains("product", "123451000129");
        Start.tap(heart);
        Start.until(() -> App.Companion.getCurrentCustomer().getWishlist().contains("product", "123451000129") != saved);
        assertEquals(!saved, ((Checkable) heart).isChecked());
        Start.tap(heart);
        Start.until(() -> App.Companion.getCurrentCustomer().getWishlist().contains("product", "123451000129") == saved);
        assertEquals(saved, App.Companion.getCurrentCustomer().getWishlist().contains("product", "123451000129"));
        assertEquals(saved, ((Checkable) heart).isChecked());
    }

    /** Tapping an applied product's image re-applies it: the sheet comes up and its shade stays editable. */
    @Test
    public void productImageReappliesTheProduct() throws Exception {
        Start.tap(tryOn.findViewById(R.id.viewAppliedProductsButton));
        Start.tap(appliedList().getView().findViewById(R.id.productImage));
        View sheet = tryOn.findViewById(R.id.bottomSheet);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED,
                ((BottomSheetBehavior<?>) ((CoordinatorLayout.LayoutParams) sheet.getLayoutParams()).getBehavior()).getState());
        assertEquals("123451000129", model.getSelectedLayerLiveData().getValue().getCmsProduct().upc);

        tryOn.onBackPressed();
        Start.settle();
        RecyclerView swatches = (RecyclerView) Start.view(tryOn, "swatchesRecyclerView");
        Start.tap(swatches.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(Collections.singletonList("123451000112"), model.getAppliedUpcsLiveData().getValue());
    }

    /** An eyeliner starts on its first placement style; tapping another style puts the shade in that placement. */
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

    /** The lower-lash cell after the eyeliner styles swaps the selected style for its upper-and-lower-lash form. */
    @Test
    public void lowerLashCellAddsTheLowerLash() throws Exception {
        openTryOn("123451000365");
        RecyclerView styles = (RecyclerView) tryOn.findViewById(R.id.stylesRecyclerView);
        assertEquals(4, styles.getAdapter().getItemCount());
        Start.tap(styles.getLayoutManager().findViewByPosition(3));
        assertEquals(MFEMakeupEyeLinerLayer.Presets.NaturalFull,
                ((MFEMakeupEyeLinerLayer) model.getSelectedLookLiveData().getValue().eyeLinerLayers.get(0)).preset);
    }

    /** The sample photo chooser hands the picked sample face back as its result. */
    @Test
    public void samplePhotoIsReturned() throws Exception {
        Activity chooser = Start.launch(Start.intent("https://www.quatato.com/virtualtryonsamplephotochooser", null));
        RecyclerView photos = (RecyclerView) Start.view(chooser, "recyclerView");
        Start.tap(photos.findViewHolderForAdapterPosition(1).itemView);
        ShadowActivity shadow = Shadow.extract(chooser);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("android.resource", Uri.parse(shadow.getResultIntent().getDataString()).getScheme());
    }

    /** Saving first asks for storage; once it is granted the captured picture is saved without a second tap. */
    @Test
    public void captureIsSavedOnceStorageIsGranted() throws Exception {
        Start.tap(tryOn.findViewById(R.id.captureButton));
        Start.tap(tryOn.findViewById(R.id.saveButton));
        assertEquals(Boolean.FALSE, model.getPhotoSavedLiveData().getValue());
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ((ShadowApplication) Shadow.extract(RuntimeEnvironment.getApplication())).grantPermissions(storage);
        tryOn.onRequestPermissionsResult(11, storage, new int[]{0, 0});
        Start.settle();
        assertEquals(Boolean.TRUE, model.getPhotoSavedLiveData().getValue());
    }

    /** Removing a product from the applied list takes it off the look. */
    @Test
    public void removedProductLeavesTheLook() throws Exception {
        Start.tap(tryOn.findViewById(R.id.viewAppliedProductsButton));
        Start.tap(Start.view(tryOn, "removeButton"));
        assertEquals(Collections.emptyList(), model.getAppliedUpcsLiveData().getValue());
    }

    /** The compare button turns before/after mode on and off. */
    @Test
    public void compareTogglesBeforeAfter() throws Exception {
        Start.tap(tryOn.findViewById(R.id.toggleCompareModeButton));
        assertEquals(Boolean.TRUE, model.isCompareModeLiveData().getValue());
        Start.tap(tryOn.findViewById(R.id.toggleCompareModeButton));
        assertEquals(Boolean.FALSE, model.isCompareModeLiveData().getValue());
    }

    private Fragment appliedList() {
        return tryOn.getSupportFragmentManager().findFragmentById(R.id.appliedProductsFragmentContainer);
    }

    /** The frame the try-on view shows. */
    private Bitmap shownFrame() {
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) tryOn.findViewById(R.id.makeupBeforeAfterView)).getDrawable();
        return shown == null ? null : shown.getBitmap();
    }


}
