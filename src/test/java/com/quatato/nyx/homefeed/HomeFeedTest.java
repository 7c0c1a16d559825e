/*
 * Robolectric tests that launch the main screen with no link, take its feed list and check what
 * the feed shows and which intents its rows start when tapped. Each test gets a fresh launch from
 * start(). The Screens helpers do the waiting and lookup: frame runs the looper for layout, holder
 * scrolls to the first row of a named holder class, and started drains the started-activity queue
 * and returns the last intent. Two tests change the stubbed social server's behaviour or drive the
 * feed's view model directly. Opened screens are checked by their Uri path and query parameters.
 */
package com.quatato.nyx.homefeed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import com.quatato.nyx.AppRunner;
import com.quatato.nyx.Start;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import com.quatato.nyx.feature.homefeed.adapter.HomeFeedAdapter;
import com.quatato.nyx.feature.homefeed.fragment.HomeFeedFragment;
import com.quatato.nyx.feature.homefeed.viewmodel.HomeFeedViewModel;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import servers.Servers;
import servers.social.SocialServer;

import static com.quatato.nyx.homefeed.Screens.frame;
import static com.quatato.nyx.homefeed.Screens.holder;
import static com.quatato.nyx.homefeed.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home feed (Feed tab, the app's first screen): its blocks, photos and what their taps open. */
@RunWith(AppRunner.class)
public class HomeFeedTest {

    /**
     * Activity from the latest launch. The retry test replaces it with a launch made while the
     * server fails.
     */
    private Activity main;
    /**
     * Feed list, found by its resource name. The retry test reads it again once the error view is
     * gone.
     */
    private RecyclerView feed;

    @Before
    public void start() throws Exception {
        // A null link opens the default first screen, which is the Feed tab.
        main = Start.launch(Start.intent(null, null));
        feed = (RecyclerView) Start.view(main, "recyclerView");
    }

    /**
     * getMediaItems holds only the loaded photos. getItemCount also counts the block rows placed
     * before them.
     */
    private HomeFeedAdapter adapter() {
        return (HomeFeedAdapter) feed.getAdapter();
    }

    /**
     * Tap a view and return the data Uri of the screen it opened.
     */
    private static Uri tapAndOpen(Activity activity, android.view.View view) throws Exception {
        // Drains intents already queued, so the intent read after the tap can only come from the
        // tap.
        started(activity);
        Start.tap(view);
        Intent opened = started(activity);
        assertNotNull("nothing opened", opened);
        // May be null when the started intent carries no data.
        return opened.getData();
    }

    /** Blocks first, then the first page of photos; reaching the end loads the next page. */
    @Test
    public void feedShowsBlocksAndPhotosAndLoadsTheNextPageAtTheEnd() throws Exception {
        // The first page holds 10 photos, and row 0 is the single promo block.
        assertEquals(10, adapter().getMediaItems().size());
        assertEquals("HomeFeedPromoImageViewHolder", feed.findViewHolderForAdapterPosition(0).getClass().getSimpleName());
        // Scrolling to the last adapter position is what asks for the next page. frame() lets the
        // request and layout finish.
        feed.scrollToPosition(adapter().getItemCount() - 1);
        frame();
        // 14 = 10 + 4, so the next page is appended to the first and does not replace it.
        assertEquals(14, adapter().getMediaItems().size());
    }

    /** A failed load shows the error with a retry button, and retry loads the feed. */
    @Test
    public void failedFeedLoadShowsErrorAndRetryLoadsIt() throws Exception {
        // Every request to the API host now gets a 503, so the launch below shows the error view.
        Servers.register(SocialServer.API_HOST, exchange -> Servers.send(exchange, 503, "text/plain", "down"));
        // The finally block restores working handlers even if the assertion fails, so the retry
        // below reaches a working server.
        try {
            main = Start.launch(Start.intent(null, null));
            assertNotNull(Start.view(main, "errorRetryButton"));
        } finally {
            // One server instance is registered on all three hosts, so they share its state.
            SocialServer social = new SocialServer();
            Servers.register(SocialServer.API_HOST, social);
            Servers.register(SocialServer.SEARCH_HOST, social);
            Servers.register(SocialServer.PROFILE_HOST, social);
        }
        Start.tap(Start.view(main, "errorRetryButton"));
        frame();
        // After the retry the button is gone from the view hierarchy, not just hidden.
        assertNull(Start.view(main, "errorRetryButton"));
        feed = (RecyclerView) Start.view(main, "recyclerView");
        assertEquals(10, adapter().getMediaItems().size());
    }

    /** Loading the feed again while its next page is on the way drops that page without raising the error. */
    @Test
    public void reloadWhileTheNextPageLoadsRaisesNoError() throws Exception {
        // Takes the feed fragment from the attached fragments. get() throws if there is none.
        Fragment home = ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFeedFragment).findFirst().get();
        // Scoped to the fragment, so this returns the same view model the fragment already uses.
        HomeFeedViewModel model = ViewModelProviders.of(home).get(HomeFeedViewModel.class);
        // The order matters: a page request must be in flight when load() restarts the feed.
        model.loadNext();
        model.load();
        List<Boolean> errors = new ArrayList<>();
        // observeForever also delivers the current value at once, so an error already set is
        // caught as well.
        model.isErrorLiveData().observeForever(errors::add);
        // Waits until loading is null or false. Only TRUE counts as still loading.
        Start.until(() -> !Boolean.TRUE.equals(model.isLoadingLiveData().getValue()));
        frame();
        // The message prints every error value seen, to help when the test fails.
        assertFalse(errors.toString(), errors.contains(true));
        assertTrue(adapter().getMediaItems().size() > 0);
    }

    /** A photo opens its social detail. */
    @Test
    public void photoOpensSocialDetail() throws Exception {
        Uri opened = tapAndOpen(main, holder(feed, "ImageViewHolder").itemView);
        assertEquals("/looks", opened.getPath());
        assertNotNull(opened.getQueryParameter("id"));
    }

    /** The social gallery opens the gallery detail at the photo it shows. */
    @Test
    public void socialGalleryOpensGalleryDetail() throws Exception {
        started(main);
        // The gallery row is tapped directly rather than through tapAndOpen, because the checks
        // need the whole intent and its extra.
        Start.tap(holder(feed, "HomeFeedSocialGalleryViewHolder").itemView);
        Intent opened = started(main);
        assertEquals("/gallery", opened.getData().getPath());
        assertTrue(opened.hasExtra("gallery"));
    }

    /** The beauty bar row lists the videos; a video opens its player, "view more" the beauty bar. */
    @Test
    public void beautyBarVideoOpensPlayerAndViewMoreOpensBeautyBar() throws Exception {
        RecyclerView.ViewHolder bar = holder(feed, "BeautyBarViewHolder");
        // The inner list is searched inside the row because it shares the id name "recyclerView"
        // with the outer feed.
        RecyclerView videos = (RecyclerView) bar.itemView.findViewById(main.getResources().getIdentifier("recyclerView", "id", main.getPackageName()));
        assertEquals(4, videos.getAdapter().getItemCount());
        Uri video = tapAndOpen(main, videos.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("/video", video.getPath());
        // The first video's id and category are both passed on to the player.
        assertEquals("video-1", video.getQueryParameter("id"));
        assertEquals("Lips", video.getQueryParameter("category"));
        Uri more = tapAndOpen(main, bar.itemView.findViewById(main.getResources().getIdentifier("viewMoreButton", "id", main.getPackageName())));
        assertEquals("/beautybar", more.getPath());
    }

    /** The beauty hack card opens the hack's link. */
    @Test
    public void beautyHackOpensItsLink() throws Exception {
        Uri opened = tapAndOpen(main, holder(feed, "BeautyHackViewHolder").itemView);
        // The hack link is a web address, not an in-app path.
        assertEquals("www.quatato.com", opened.getHost());
        assertTrue(opened.getPath(), opened.getPath().matches("/(lip-liner|eyeliner|powder)"));
    }

    /** The featured products row shows products; one opens its detail. */
    @Test
    public void featuredProductOpensProductDetail() throws Exception {
        RecyclerView.ViewHolder row = holder(feed, "ProductsViewHolder");
        RecyclerView products = (RecyclerView) row.itemView.findViewById(main.getResources().getIdentifier("recyclerView", "id", main.getPackageName()));
        assertTrue(products.getAdapter().getItemCount() > 0);
        Uri opened = tapAndOpen(main, products.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("/product", opened.getPath());
    }

    /** The single promo tile and a page of the swipeable promo open their category links inside the app. */
    @Test
    public void promoTilesOpenTheirLinks() throws Exception {
        Uri single = tapAndOpen(main, holder(feed, "HomeFeedPromoImageViewHolder").itemView);
        assertEquals("/category", single.getPath());
        assertEquals("lip-gloss", single.getQueryParameter("id"));
        RecyclerView.ViewHolder pager = holder(feed, "SwipeableImageViewHolder");
        // The pager is found inside the swipeable row by its id name.
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) pager.itemView.findViewById(main.getResources().getIdentifier("viewPager", "id", main.getPackageName()));
        assertEquals(2, pages.getAdapter().getCount());
        // Takes the image of the first page view attached to the pager.
        Uri swiped = tapAndOpen(main, pages.getChildAt(0).findViewById(main.getResources().getIdentifier("imageView", "id", main.getPackageName())));
        assertEquals("/category", swiped.getPath());
    }

    /** "share your look" asks for a photo from the library. */
    @Test
    public void shareYourLookPicksAPhotoFromTheLibrary() throws Exception {
        RecyclerView.ViewHolder upload = holder(feed, "UploadViewHolder");
        Start.tap(upload.itemView.findViewById(main.getResources().getIdentifier("openFromLibraryButton", "id", main.getPackageName())));
        // The library button starts an activity for a result, so it appears in the for-result
        // queue, not the started queue.
        ShadowActivity.IntentForResult asked = ((ShadowActivity) Shadow.extract(main)).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, asked.intent.getAction());
        // The chooser wraps a GET_CONTENT intent as its EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) asked.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
