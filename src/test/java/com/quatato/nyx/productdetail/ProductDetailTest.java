/*
 * Robolectric tests run the app's product screens (product page, reviews, review sort, variant
 * picker, photo gallery, review form) from quatato.com links passed to Start.intent, then tap
 * views found by resource-id name and assert on texts, bag counts, the signed-in customer's
 * wishlist, toasts and the intents each screen starts. Started intents are read from
 * ShadowActivity and, where the next screen matters, handed back to Start.launch. The fill helper
 * changes the review form's FormField objects held by the activity's ViewModel and posts a change
 * event for each one. The bar helper limits lookups to the page's bottom bar.
 */
package com.quatato.nyx.productdetail;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import com.bazaarvoice.bvandroidsdk.FormField;
import com.quatato.nyx.AppRunner;
import com.quatato.nyx.Start;
import com.quatato.nyx.feature.base.App;
import com.quatato.nyx.feature.productdetail.event.FormFieldChangeEvent;
import com.quatato.nyx.feature.productdetail.viewmodel.CreateProductReviewViewModel;
import com.selverel.mfemakeupkit.cms.MFEMakeupCMS;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.quatato.nyx.search.SearchTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class ProductDetailTest {

    /** A product link shows the product; a shade tap, two more and add to bag put that shade in the bag. */
    @Test
    public void pickShadeAndAddToBag() throws Exception {
        Activity page = Start.launch(Start.intent("https://www.quatato.com/LIP-SATIN-GLOW.html", null));
        assertTrue(texts(page).toString(), texts(page).contains("Satin Glow Lipstick"));
        assertTrue(Start.seen(bar(page, "addToBagButton")));

        Start.tap(bar(page, "addToBagButton"));
        // A tap on add to bag before any shade is picked must leave this UPC out of the bag; the
        // later assertion proves the same UPC does get added.
        assertFalse(Start.inBag("123451000150") > 0);

        RecyclerView swatches = (RecyclerView) Start.view(page, "variantSwatchRecyclerView");
        // The swatch at child index 1 is the shade with UPC 123451000150, as the final assertion
        // shows.
        Start.tap(swatches.getChildAt(1));
        // The count is raised before adding, but the test checks only that the bag holds more than
        // zero, not the exact count.
        Start.tap(bar(page, "incrementAddToBagCountButton"));
        Start.tap(bar(page, "addToBagButton"));
        assertTrue(Start.inBag("123451000150") > 0);
    }

    /** A signed-in customer's vault toggle on the product page adds the product to the vault and takes it out again. */
    @Test
    public void vaultToggle() throws Exception {
        Start.launch(Start.intent("https://www.quatato.com/search", null));
        // signIn runs while the search page is already open, and the product page is launched
        // afterwards.
        com.quatato.nyx.beautyprofile.BeautyProfileTest.signIn("jane@example.com", "Password1");
        Activity page = Start.launch(Start.intent("https://www.quatato.com/LIP-BUTTER-GLOSS.html", null));
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) Start.view(page, "toolbar");
        // The menu item id is resolved by name at runtime with getIdentifier, whereas the sort
        // test uses R.id.sort directly.
        int toggle = page.getResources().getIdentifier("toggleVault", "id", page.getPackageName());

        toolbar.getMenu().performIdentifierAction(toggle, 0);
        Start.settle();
        assertTrue(App.Companion.getCurrentCustomer().getWishlist().contains("product", "LIP-BUTTER-GLOSS"));
        // The same item is performed a second time, so the test relies on one toggling item that
        // both adds and removes.
        toolbar.getMenu().performIdentifierAction(toggle, 0);
        Start.settle();
        assertFalse(App.Companion.getCurrentCustomer().getWishlist().contains("product", "LIP-BUTTER-GLOSS"));
    }

    /** The reviews link lists the product's reviews with their count; a tap opens that review. */
    @Test
    public void reviewsListedAndOpened() throws Exception {
        Activity reviews = Start.launch(Start.intent("https://www.quatato.com/reviews?id=LIP-VELVET-MATTE", null));
        RecyclerView list = (RecyclerView) Start.view(reviews, "recyclerView");
        assertTrue(list.getAdapter().getItemCount() > 1);
        // The first text of reviewCountText must contain at least one digit; the failure message
        // lists every text on the screen.
        assertTrue(texts(reviews).toString(), texts(Start.view(reviews, "reviewCountText")).get(0).matches(".*\\d+.*"));

        // The title is read before the tap so it can be looked for on the detail screen.
        String title = texts(list.getChildAt(0)).get(0);
        Start.tap(list.getChildAt(0));
        // Robolectric only records the intent that the tap starts, so the test launches that
        // intent itself.
        Activity review = Start.launch(((ShadowActivity) Shadow.extract(reviews)).getNextStartedActivity());
        assertEquals("ReviewDetailActivity", review.getClass().getSimpleName());
        assertTrue(texts(review).contains(title));
    }

    /** The reviews' sort menu opens the sort screen; the order chosen there lists the reviews by it. */
    @Test
    public void reviewsSortedByRating() throws Exception {
        Activity reviews = Start.launch(Start.intent("https://www.quatato.com/reviews?id=LIP-SATIN-GLOW", null));
        ((android.support.v7.widget.Toolbar) Start.view(reviews, "toolbar")).getMenu().performIdentifierAction(com.quatato.nyx.R.id.sort, 0);
        ShadowActivity shadow = Shadow.extract(reviews);
        // The recorded start carries the request code, which is needed to deliver the result back.
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        Activity sort = Start.launch(new android.content.Intent(asked.intent));
        // The parent of the label's view is tapped, so the click lands on the row holding "Rating
        // (Low to High)".
        Start.tap((android.view.View) com.quatato.nyx.search.SearchTest.withText(sort.getWindow().getDecorView(), "Rating (Low to High)").getParent());
        Start.tap(Start.view(sort, "applyButton"));
        // The sort screen's result intent is passed back by hand with RESULT_OK and the original
        // request code, because the two activities are not linked under Robolectric.
        shadow.callOnActivityResult(asked.requestCode, Activity.RESULT_OK, ((ShadowActivity) Shadow.extract(sort)).getResultIntent());
        Start.settle();
        RecyclerView list = (RecyclerView) Start.view(reviews, "recyclerView");
        // Only the first and last attached rows are compared, and the strict less-than needs the
        // list to hold differing ratings.
        assertTrue(rating(list, 0) < rating(list, list.getChildCount() - 1));
    }

    /**
     * Reads the productRatingBar progress of the row at this child index; getChildAt counts
     * attached views, not adapter positions.
     */
    private static int rating(RecyclerView list, int row) {
        return ((android.widget.ProgressBar) list.getChildAt(row).findViewById(com.quatato.nyx.R.id.productRatingBar)).getProgress();
    }

    /** The variant picker adds the chosen shade to the bag and closes. */
    @Test
    public void variantPickerAddsShade() throws Exception {
        Activity picker = Start.launch(Start.intent("https://www.quatato.com/productvariantpicker?product-id=FACE-BLUR-CONCEALER", null));
        RecyclerView swatches = (RecyclerView) Start.view(picker, "variantSwatchRecyclerView");
        Start.tap(swatches.getChildAt(1));
        Start.tap(Start.view(picker, "addToBagButton"));
        // The picker must already be finishing right after the tap.
        assertTrue(picker.isFinishing());
        assertTrue(Start.inBag("123451000273") > 0);
    }

    /** From the product page a photo opens the gallery, find in store opens the store search for the shade, share offers the link. */
    @Test
    public void productPageHandOffs() throws Exception {
        Activity page = Start.launch(Start.intent("https://www.quatato.com/LIP-VELVET-MATTE.html", null));
        ShadowActivity shadow = Shadow.extract(page);
        // The swatch at index 0 gives UPC 123451000112, which appears in both the find-in-store
        // link and the shared link.
        Start.tap(((RecyclerView) Start.view(page, "variantSwatchRecyclerView")).getChildAt(0));
        Start.tap(Start.view(page, "findInStoreButton"));
        // getNextStartedActivity takes the intent out of the queue, so the next read returns the
        // share intent.
        assertEquals("https://www.quatato.com/findinstore?id=123451000112", shadow.getNextStartedActivity().getDataString());

        Start.tap(Start.view(page, "productDetailShareIcon"));
        android.content.Intent share = shadow.getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT; its text is the product link carrying
        // the shade's UPC.
        assertEquals("https://www.quatato.com/product?id=123451000112",
                ((android.content.Intent) share.getParcelableExtra(android.content.Intent.EXTRA_INTENT)).getStringExtra(android.content.Intent.EXTRA_TEXT));

        android.support.v4.view.ViewPager photos = (android.support.v4.view.ViewPager) Start.view(page, "productImageViewPager");
        // findViewById returns the first imageView under the pager, which is the first attached
        // page.
        Start.tap(photos.findViewById(page.getResources().getIdentifier("imageView", "id", page.getPackageName())));
        Activity gallery = Start.launch(shadow.getNextStartedActivity());
        assertEquals("ProductPhotoGalleryActivity", gallery.getClass().getSimpleName());
    }

    /** A gallery link without a position opens the product's photos at the first one. */
    @Test
    public void galleryLinkWithoutPosition() throws Exception {
        Activity gallery = Start.launch(Start.intent("https://www.quatato.com/productphotos?product-id=LIP-VELVET-MATTE", null));
        assertEquals(0, ((android.support.v4.view.ViewPager) Start.view(gallery, "viewPager")).getCurrentItem());
    }

    /** Picking a shade out of stock turns the add button off and says so. */
    @Test
    public void variantPickerOutOfStockShade() throws Exception {
        Activity picker = Start.launch(Start.intent("https://www.quatato.com/productvariantpicker?product-id=FACE-BLUR-CONCEALER", null));
        assertTrue(Start.view(picker, "addToBagButton").isEnabled());
        // The third swatch (index 2) is the shade out of stock.
        Start.tap(((RecyclerView) Start.view(picker, "variantSwatchRecyclerView")).getChildAt(2));
        android.widget.Button add = (android.widget.Button) Start.view(picker, "addToBagButton");
        assertFalse(add.isEnabled());
        // The expected label is loaded from the string resource by name, so the test does not
        // hard-code the wording.
        assertEquals(picker.getString(picker.getResources().getIdentifier("product_button_out_of_stock", "string", picker.getPackageName())),
                add.getText().toString());
    }

    /** The try-on button hands the chosen shade's UPC to the try-on screen. */
    @Test
    public void tryOnHandsOffShade() throws Exception {
        // The try-on check needs this UPC in the MFEMakeupCMS list, so the condition is given to
        // Start.until before the page opens.
        Start.until(() -> MFEMakeupCMS.sharedInstance().getUPCList().contains("123451000129"));
        Activity page = Start.launch(Start.intent("https://www.quatato.com/LIP-VELVET-MATTE.html", null));
        Start.tap(((RecyclerView) Start.view(page, "variantSwatchRecyclerView")).getChildAt(1));
        Start.tap(Start.view(page, "productDetailVirtualTryOnButton"));
        android.content.Intent next = ((ShadowActivity) Shadow.extract(page)).getNextStartedActivity();
        assertEquals("https://www.quatato.com/virtualtryon?upc=123451000129", next.getDataString());
        assertEquals("VirtualTryOnActivity", Start.launch(next).getClass().getSimpleName());
    }

    /** A members-only product shows a guest the loyalty panel, whose button opens the loyalty programme. */
    @Test
    public void gatedProductLeadsToLoyalty() throws Exception {
        // No sign-in happens here, so the page is shown to a guest.
        Activity page = Start.launch(Start.intent("https://www.quatato.com/123451000563.html", null));
        Start.tap(Start.view(page, "learnMoreAboutMakeupCrewButton"));
        android.content.Intent next = ((ShadowActivity) Shadow.extract(page)).getNextStartedActivity();
        assertEquals("https://www.quatato.com/loyalty", next.getDataString());
        // The intent is resolved rather than launched; the regex drops everything up to the last
        // dot, so "a.b.LoyaltyBenefitsActivity" becomes "LoyaltyBenefitsActivity".
        assertEquals("LoyaltyBenefitsActivity", page.getPackageManager().resolveActivity(next, 0).activityInfo.name.replaceAll(".*\\.", ""));
    }

    /** Post stays off until every required field is filled; the server's field error shows; a valid review posts and closes. */
    @Test
    public void writeReview() throws Exception {
        Activity create = Start.launch(Start.intent("https://www.quatato.com/createreview?product-id=LIP-VELVET-MATTE", null));
        assertFalse(Start.view(create, "postButton").isEnabled());

        // These are the FormField objects the ViewModel holds, so fill changes the values the
        // screen itself reads.
        List<FormField> fields = ViewModelProviders.of((FragmentActivity) create).get(CreateProductReviewViewModel.class)
                .getFormFieldsLiveData().getValue();
        fill(create, fields, "rating", "5");
        fill(create, fields, "title", "Lovely");
        fill(create, fields, "reviewtext", "Soft, lasts all day and does not dry.");
        fill(create, fields, "usernickname", "Jo");
        fill(create, fields, "useremail", "jo@example.com");
        // The terms flag is set as the string "true", like every other field value.
        fill(create, fields, "agreedtotermsandconditions", "true");
        assertTrue(Start.view(create, "postButton").isEnabled());

        Start.tap(Start.view(create, "postButton"));
        // With nickname "Jo" the post fails; the latest toast must contain "Nickname" and the
        // screen stays open.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Nickname"));
        assertFalse(create.isFinishing());

        // Only the nickname changes before the second post, so that field alone decides between
        // failure and success.
        fill(create, fields, "usernickname", "Jo Ann");
        Start.tap(Start.view(create, "postButton"));
        assertTrue(ShadowToast.getTextOfLatestToast(), create.isFinishing());
    }

    /**
     * Every field whose id matches is updated and gets its own FormFieldChangeEvent on the default
     * EventBus; an id that matches nothing changes nothing.
     */
    private static void fill(Activity activity, List<FormField> fields, String id, String value) throws Exception {
        for (FormField field : fields) {
            if (field.getId().equals(id)) {
                field.setValue(value);
                EventBus.getDefault().post(new FormFieldChangeEvent(field, activity.getWindow().getDecorView()));
            }
        }
        Start.settle();
    }

    /** A view of the bottom bar (product tiles on the page have buttons of the same ids). */
    private static android.view.View bar(Activity page, String idName) {
        // The bottom bar is the last child of the pager's parent; searching only that child skips
        // product tiles whose buttons share the same ids.
        android.view.ViewGroup content = (android.view.ViewGroup) Start.view(page, "productFragmentPager").getParent();
        return content.getChildAt(content.getChildCount() - 1).findViewById(
                page.getResources().getIdentifier(idName, "id", page.getPackageName()));
    }

}
