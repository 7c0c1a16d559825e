package com.quatato.nyx.search;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import com.quatato.nyx.AppRunner;
import com.quatato.nyx.Start;
import com.quatato.nyx.feature.base.App;
import com.quatato.nyx.feature.base.util.WishlistHelper;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class SearchTest {

    /** The bare search screen lists popular searches; a tap on one searches it. */
    @Test
    public void popularSearchesThenKeywordResults() throws Exception {
        Activity search = Start.launch(Start.intent("https://www.quatato.com/search", null));
        assertTrue(texts(search).contains("Mascara"));

        Start.tap(withText(Start.view(search, "recyclerView"), "Lipstick"));
        List<String> shown = texts(search);
        assertTrue(shown.toString(), shown.contains("Velvet Matte Lipstick"));
        assertFalse(shown.contains("Mascara"));
    }

    /** Typed keyword submitted with the IME search action; a word nothing matches shows no products. */
    @Test
    public void typedKeywordSearches() throws Exception {
        Activity search = Start.launch(Start.intent("https://www.quatato.com/search", null));
        EditText field = (EditText) Start.view(search, "searchEditText");
        field.setText("mascara");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Start.settle();
        assertTrue(texts(search).contains("Lash Lift Mascara"));

        field.setText("zzzunknown");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Start.settle();
        assertFalse(texts(search).contains("Lash Lift Mascara"));
    }

    /** Paging: a search with more hits than a page shows the first page; scrolling to its end follows the next link and adds the rest. */
    @Test
    public void resultsPageOnScroll() throws Exception {
        Activity search = Start.launch(Start.intent("https://www.quatato.com/search?q=parabens", null));
        RecyclerView list = (RecyclerView) Start.view(search, "recyclerView");
        assertEquals(1 + 25, list.getAdapter().getItemCount());
        assertEquals("26 results", texts(list.getChildAt(0)).get(0));

        list.scrollToPosition(25);
        Start.until(() -> list.getAdapter().getItemCount() == 1 + 26);
        list.scrollToPosition(26);
        Start.settle();
        assertEquals(1 + 26, list.getAdapter().getItemCount());
        assertEquals("Pigment Single Shadow Gold", texts(list.getLayoutManager().findViewByPosition(26)).get(0));
    }

    /** A long press on a tile opens the quick actions; sliding onto add to bag and letting go puts the product in the bag. */
    @Test
    public void quickActionAddsToBag() throws Exception {
        Activity search = Start.launch(Start.intent("https://www.quatato.com/search?q=mascara", null));
        quickAction(search, itemWithText(search, "Lash Lift Mascara"), "addToBagButton");
        Start.until(() -> Start.inBag("123451000334") > 0);
        assertTrue(Start.inBag("123451000334") > 0);
    }

    /** Add to bag on a product of several shades asks for the shade first. */
    @Test
    public void quickActionOnShadesOpensPicker() throws Exception {
        Activity search = Start.launch(Start.intent("https://www.quatato.com/search?q=gloss", null));
        quickAction(search, itemWithText(search, "Butter Shine Gloss"), "addToBagButton");
        android.net.Uri next = ((ShadowActivity) Shadow.extract(search)).getNextStartedActivity().getData();
        assertEquals("/productvariantpicker", next.getPath());
        assertEquals("LIP-BUTTER-GLOSS", next.getQueryParameter("product-id"));
    }

    /** The quick action add to vault: the product lands in the signed-in customer's vault; a second use leaves it there (no toggle). */
    @Test
    public void quickActionAddsToVault() throws Exception {
        Activity search = Start.launch(Start.intent("https://www.quatato.com/search?q=mascara", null));
        com.quatato.nyx.beautyprofile.BeautyProfileTest.signIn("jane@example.com", "Password1");
        quickAction(search, itemWithText(search, "Lash Lift Mascara"), "addToVaultButton");
        assertTrue(App.Companion.getCurrentCustomer().getWishlist().contains("product", "EYE-LASH-LIFT"));
        quickAction(search, itemWithText(search, "Lash Lift Mascara"), "addToVaultButton");
        assertTrue(App.Companion.getCurrentCustomer().getWishlist().contains("product", "EYE-LASH-LIFT"));
        WishlistHelper.INSTANCE.deleteFromWishlist("product", "EYE-LASH-LIFT");
        Start.settle();
        App.Companion.setCurrentCustomer(null); // the signed-in customer is static: later tests start as guests
        App.Companion.setCurrentLoyaltyCustomer(null);
    }

    /** View details: the quick action opens the product page of the pressed tile. */
    @Test
    public void quickActionViewsDetails() throws Exception {
        Activity search = Start.launch(Start.intent("https://www.quatato.com/search?q=gloss", null));
        quickAction(search, itemWithText(search, "Butter Shine Gloss"), "viewDetailsButton");
        ((ShadowLooper) Shadow.extract(Looper.getMainLooper())).idleFor(200, TimeUnit.MILLISECONDS);
        Activity product = Start.launch(((ShadowActivity) Shadow.extract(search)).getNextStartedActivity());
        assertEquals("ProductDetailActivity", product.getClass().getSimpleName());
        assertTrue(texts(product).contains("Butter Shine Gloss"));
    }

    /** Long-presses the tile's title, slides the finger onto the quick action button of this id and lifts it there. */
    private static void quickAction(Activity activity, View tile, String button) throws Exception {
        View title = tile.findViewById(activity.getResources().getIdentifier("titleText", "id", activity.getPackageName()));
        long time = android.os.SystemClock.uptimeMillis();
        tile.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, title.getX() + 1, title.getY() + 1, 0));
        tile.performLongClick();
        ((ShadowLooper) Shadow.extract(Looper.getMainLooper())).idleFor(2, TimeUnit.SECONDS);
        View target = null;
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            if (window.getContext() == activity) {
                target = window.findViewById(activity.getResources().getIdentifier(button, "id", activity.getPackageName()));
            }
        }
        int[] tileAt = new int[2], targetAt = new int[2];
        tile.getLocationOnScreen(tileAt);
        target.getLocationOnScreen(targetAt);
        float x = targetAt[0] + target.getWidth() / 2f - tileAt[0], y = targetAt[1] + target.getHeight() / 2f - tileAt[1];
        tile.dispatchTouchEvent(MotionEvent.obtain(time, time + 600, MotionEvent.ACTION_MOVE, x, y, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(time, time + 700, MotionEvent.ACTION_UP, x, y, 0));
        Start.settle();
    }

    /** A tap on a result tile opens that product's page. */
    @Test
    public void tileOpensProduct() throws Exception {
        Activity search = Start.launch(Start.intent("https://www.quatato.com/search?q=gloss", null));
        itemWithText(search, "Butter Shine Gloss").performClick();
        Start.settle();
        ShadowActivity shadow = Shadow.extract(search);
        Activity product = Start.launch(shadow.getNextStartedActivity());
        assertEquals("ProductDetailActivity", product.getClass().getSimpleName());
        assertTrue(texts(product).contains("Butter Shine Gloss"));
    }

    /** A guest's tap on a tile's vault heart asks to sign in, carrying the add to the vault along. */
    @Test
    public void guestVaultHeartAsksSignIn() throws Exception {
        Activity search = Start.launch(Start.intent("https://www.quatato.com/search?q=gloss", null));
        Start.tap(Start.view(search, "vaultImage"));
        String next = ((ShadowActivity) Shadow.extract(search)).getNextStartedActivity().toUri(0);
        assertTrue(next, next.contains("add-to-vault") && next.contains("LIP-BUTTER-GLOSS"));
    }

    /** A category link shows its sub-categories and its products only. */
    @Test
    public void categoryShowsSubcategoriesAndProducts() throws Exception {
        Activity category = Start.launch(Start.intent("https://www.quatato.com/category?id=lips", null));
        // the count comes on its own from the view model's background work
        Start.until(() -> resultCount(category).contains("4"));
        List<String> shown = texts(category);
        assertTrue(shown.toString(), shown.contains("LIPSTICK") && shown.contains("Satin Glow Lipstick"));
        assertTrue(shown.toString(), resultCount(category).contains("4"));
    }

    /** Filters chosen for a category narrow its grid; a product type allows several values, price only one. */
    @Test
    public void categoryFilters() throws Exception {
        Activity category = Start.launch(Start.intent("https://www.quatato.com/category?id=lips", null));
        ShadowActivity categoryShadow = Shadow.extract(category);
        ShadowActivity.IntentForResult asked = askFilter(category);
        Activity filter = Start.launch(new android.content.Intent(asked.intent));

        RecyclerView rows = (RecyclerView) row(filter, "Category").getParent();
        rows.scrollToPosition(1);
        Start.settle();
        View types = row(filter, "Product Type");
        Start.tap(withText(types, "Lipstick"));
        Start.tap(withText(types, "Lip gloss"));
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        Start.settle();
        List<String> prices = texts(row(filter, "Price"));
        Start.tap(withText(row(filter, "Price"), prices.get(1)));
        Start.tap(withText(row(filter, "Price"), prices.get(2)));
        assertTrue(Start.seen(Start.view(filter, "applyButton")));
        Start.tap(Start.view(filter, "applyButton"));

        ShadowActivity filterShadow = Shadow.extract(filter);
        android.os.Bundle chosen = filterShadow.getResultIntent().getBundleExtra("selected_search_refinements");
        assertEquals("lipstick|lip gloss", chosen.getString("c_productType"));
        assertFalse(chosen.getString("price"), chosen.getString("price").contains("|"));

        chosen.remove("price");
        categoryShadow.callOnActivityResult(asked.requestCode, Activity.RESULT_OK,
                new android.content.Intent().putExtra("selected_search_refinements", chosen));
        Start.settle();
        List<String> shown = texts(category);
        assertTrue(shown.toString(), resultCount(category).contains("3") && shown.contains("Velvet Matte Lipstick"));
    }

    /** Sort order: "Price Low to High" chosen for a category puts its cheapest product first. */
    @Test
    public void categorySortedByPrice() throws Exception {
        Activity category = Start.launch(Start.intent("https://www.quatato.com/category?id=lips", null));
        ShadowActivity categoryShadow = Shadow.extract(category);
        ShadowActivity.IntentForResult asked = askFilter(category);
        Activity filter = Start.launch(new android.content.Intent(asked.intent));
        Start.tap((View) withText(filter.getWindow().getDecorView(), "Price Low to High").getParent());
        Start.tap(Start.view(filter, "applyButton"));

        categoryShadow.callOnActivityResult(asked.requestCode, Activity.RESULT_OK, ((ShadowActivity) Shadow.extract(filter)).getResultIntent());
        Start.settle();
        List<String> shown = texts(Start.view(category, "recyclerView"));
        assertEquals(shown.toString(), "Precision Lip Liner", shown.get(1));
    }

    /** Meet-your-match for a skin tone shows its best-match shade and recommendations of other complexion products. */
    @Test
    public void meetYourMatch() throws Exception {
        Activity match = Start.launch(Start.intent("https://www.quatato.com/meetyourmatch?color-id=ST-05", null));
        List<String> shown = texts(match);
        assertTrue(shown.toString(), shown.contains("Second Skin Foundation"));
        RecyclerView recommendations = (RecyclerView) Start.view(match, "productResultsRecyclerView");
        assertTrue(shown.toString(), recommendations.getAdapter().getItemCount() > 1);
    }

    /** The first line of the category's results list: the result count. */
    private static String resultCount(Activity category) {
        List<String> shown = texts(Start.view(category, "recyclerView"));
        return shown.isEmpty() ? "" : shown.get(0);
    }

    /** Taps the category's filter button; the filter screen it asks for, with its request code. */
    private static ShadowActivity.IntentForResult askFilter(Activity category) throws Exception {
        Start.tap(Start.view(category, "filterButton"));
        return ((ShadowActivity) Shadow.extract(category)).getNextStartedActivityForResult();
    }

    /** The refinement row (item_refinement) whose title is this label. */
    static View row(Activity activity, String label) {
        View title = withText(activity.getWindow().getDecorView(), label);
        if (title == null) {
            throw new AssertionError(label + " not in " + texts(activity));
        }
        return parentRow(title);
    }

    private static View parentRow(View view) {
        View parent = (View) view.getParent();
        return parent.getParent() instanceof RecyclerView ? parent : parentRow(parent);
    }

    public static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View itemWithText(Activity activity, String text) {
        RecyclerView list = (RecyclerView) Start.view(activity, "recyclerView");
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
