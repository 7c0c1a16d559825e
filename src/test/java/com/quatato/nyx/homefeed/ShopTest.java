/*
 * Robolectric tests for the Shop tab. start() launches the main screen, taps the Shop tab, runs a
 * frame and takes the list that is then showing. The tests check the row count, what promo and
 * category rows open, the search bar targets, and error and retry when the commerce server fails
 * category requests.
 */
package com.quatato.nyx.homefeed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import com.quatato.nyx.AppRunner;
import com.quatato.nyx.Start;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import servers.Servers;
import servers.commerce.CommerceServer;

import static com.quatato.nyx.homefeed.Screens.frame;
import static com.quatato.nyx.homefeed.Screens.holder;
import static com.quatato.nyx.homefeed.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The Shop tab: root categories, promo tiles and the search bar. */
@RunWith(AppRunner.class)
public class ShopTest {

    private Activity main;
    private RecyclerView shop;

    @Before
    public void start() throws Exception {
        // Also called again by the failure test, where it rebuilds main and shop under the failing
        // handler.
        main = Start.launch(Start.intent(null, null));
        Start.tap(Start.view(main, "navigation_shop"));
        frame();
        shop = (RecyclerView) Start.view(main, "recyclerView");
    }

    /** A header, the categories meant for the menu, then the promo tiles; a tile opens its link, a category its page. */
    @Test
    public void categoriesAndPromosOpenTheirPages() throws Exception {
        // One header row, five menu categories and three promo tiles: 9 rows.
        assertEquals(1 + 5 + 3, shop.getAdapter().getItemCount());
        // Drains intents from setup, so each started() call below sees only its own tap.
        started(main);
        // The first promo row opens the lip-gloss category.
        Start.tap(holder(shop, "PromoViewHolder").itemView);
        assertEquals("lip-gloss", started(main).getData().getQueryParameter("id"));
        // The first category row found by scanning is the featured category.
        Start.tap(holder(shop, "CategoryViewHolder").itemView);
        Intent category = started(main);
        assertEquals("/category", category.getData().getPath());
        assertEquals("featured", category.getData().getQueryParameter("id"));
    }

    /** The search bar opens search, its barcode button the scanner. */
    @Test
    public void searchBarOpensSearchAndScanner() throws Exception {
        started(main);
        Start.tap(Start.view(main, "searchTouchTarget"));
        assertEquals("/search", started(main).getData().getPath());
        Start.tap(Start.view(main, "barcodeSearchTouchTarget"));
        assertEquals("/scanproduct", started(main).getData().getPath());
    }

    /** Categories that fail to load show the error; retry loads them. */
    @Test
    public void failedCategoriesShowErrorAndRetryLoadsThem() throws Exception {
        CommerceServer commerce = new CommerceServer();
        Servers.register(CommerceServer.HOST, exchange -> {
            // Only category requests fail. Every other request goes on to the same healthy server
            // instance.
            if (exchange.getRequestURI().getPath().contains("/categories/")) {
                Servers.send(exchange, 503, "text/plain", "down");
            } else {
                commerce.handle(exchange);
            }
        });
        try {
            // Relaunches under the failing handler and replaces main and shop.
            start();
            assertNotNull(Start.view(main, "errorRetryButton"));
        } finally {
            // Registers that same instance directly, so the retry below gets categories.
            Servers.register(CommerceServer.HOST, commerce);
        }
        Start.tap(Start.view(main, "errorRetryButton"));
        frame();
        assertNull(Start.view(main, "errorRetryButton"));
        // After the retry, all 9 rows are back.
        assertEquals(1 + 5 + 3, shop.getAdapter().getItemCount());
    }
}
