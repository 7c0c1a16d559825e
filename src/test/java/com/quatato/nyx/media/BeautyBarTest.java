package com.quatato.nyx.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.quatato.nyx.AppRunner;
import com.quatato.nyx.Start;
import com.quatato.nyx.beautyprofile.BeautyProfileTest;
import com.quatato.nyx.feature.base.App;
import com.quatato.nyx.feature.videoplayer.activity.BeautyBarVideoPlayerActivity;
import com.quatato.nyx.feature.videoplayer.activity.ProductsListActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class BeautyBarTest {

    /** The feed lists the videos of the known categories; a tapped card plays in the player with its markers. */
    @Test
    public void feedVideoPlaysInThePlayer() throws Exception {
        Activity feed = Start.launch(Start.intent("https://www.quatato.com/beautybar", null));
        RecyclerView list = (RecyclerView) Start.view(feed, "recyclerView");
        assertEquals(1 + 4, list.getAdapter().getItemCount());
        String title = ((TextView) Start.view(feed, "videoTitle")).getText().toString();
        Start.tap(Start.view(feed, "rootLayout"));

        Intent next = ((ShadowActivity) Shadow.extract(feed)).getNextStartedActivity();
        Activity player = Start.launch(next);
        assertTrue(player instanceof BeautyBarVideoPlayerActivity);
        assertEquals(title, ((TextView) Start.view(player, "textViewTitle")).getText().toString());
        assertTrue(((VideoView) player.findViewById(com.quatato.nyx.R.id.videoView)).isPlaying());
        assertEquals(1, ((RecyclerView) player.findViewById(com.quatato.nyx.R.id.markersList)).getAdapter().getItemCount());
    }

    /** Tapping the second marker moves playback to its time. */
    @Test
    public void markerJumpsToItsTime() throws Exception {
        Activity player = Start.launch(Start.intent("https://www.quatato.com/video?id=video-4&title=Gloss&category=Lips", null));
        RecyclerView markers = (RecyclerView) player.findViewById(com.quatato.nyx.R.id.markersList);
        assertEquals(2, markers.getAdapter().getItemCount());
        Start.tap(markers.getLayoutManager().findViewByPosition(1));
        long position = ((VideoView) player.findViewById(com.quatato.nyx.R.id.videoView)).getCurrentPosition();
        assertTrue("position " + position, position >= 7000 && position < 9000);
    }

    /** A category's screen lists that category's videos, whatever the case of the name in the link, and counts them to the last. */
    @Test
    public void categoryListsItsVideos() throws Exception {
        Activity category = Start.launch(Start.intent("https://www.quatato.com/beautybarcategory?category=lips", null));
        RecyclerView videos = (RecyclerView) Start.view(category, "recyclerView");
        assertEquals(2, videos.getAdapter().getItemCount());
        assertEquals("1 / 2", ((TextView) Start.view(category, "pagination")).getText().toString());
        videos.scrollBy(videos.getWidth(), 0);
        assertEquals("2 / 2", ((TextView) Start.view(category, "pagination")).getText().toString());
    }

    /** The video's marked products fill the sheet; a product opens them as a pager with their total. */
    @Test
    public void videoProductsOpenAsAPager() throws Exception {
        Activity player = Start.launch(Start.intent("https://www.quatato.com/video?id=video-4&title=Gloss&category=Lips", null));
        RecyclerView products = (RecyclerView) player.findViewById(com.quatato.nyx.R.id.productsRecyclerView);
        assertEquals(2, products.getAdapter().getItemCount());
        Start.tap(products.getLayoutManager().findViewByPosition(0));

        Activity pager = Start.launch(((ShadowActivity) Shadow.extract(player)).getNextStartedActivity());
        assertTrue(pager instanceof ProductsListActivity);
        assertEquals(2, ((ViewPager) Start.view(pager, "viewPager")).getAdapter().getCount());
        assertEquals("1 / 2", ((TextView) Start.view(pager, "pagination")).getText().toString());
    }

    /** The feed's menu opens the category picker; a picked category opens that category's videos. */
    @Test
    public void pickerOpensACategory() throws Exception {
        Activity feed = Start.launch(Start.intent("https://www.quatato.com/beautybar", null));
        ((Toolbar) Start.view(feed, "toolbar")).getMenu().performIdentifierAction(com.quatato.nyx.R.id.picker, 0);
        Activity picker = Start.launch(((ShadowActivity) Shadow.extract(feed)).getNextStartedActivity());
        RecyclerView categories = (RecyclerView) Start.view(picker, "categoriesList");
        assertEquals(3, categories.getAdapter().getItemCount());
        Start.tap(categories.getLayoutManager().findViewByPosition(2));
        Uri category = ((ShadowActivity) Shadow.extract(picker)).getNextStartedActivity().getData();
        assertEquals("/beautybarcategory", category.getPath());
        assertEquals(feed.getResources().getStringArray(com.quatato.nyx.R.array.categories)[2], category.getQueryParameter("category"));
    }

    /** The next button opens the next video of the same category. */
    @Test
    public void nextOpensTheCategorysNextVideo() throws Exception {
        Activity player = Start.launch(Start.intent("https://www.quatato.com/video?id=video-1&title=Matte&category=Lips", null));
        Start.tap(player.findViewById(com.quatato.nyx.R.id.buttonNext));
        Uri next = ((ShadowActivity) Shadow.extract(player)).getNextStartedActivity().getData();
        assertEquals("video-4", next.getQueryParameter("id"));
        assertEquals("Lips", next.getQueryParameter("category"));
    }

    /** "add all to bag" puts each product marked in the video in the bag. */
    @Test
    public void addAllPutsTheVideosProductsInTheBag() throws Exception {
        Activity player = Start.launch(Start.intent("https://www.quatato.com/video?id=video-4&title=Gloss&category=Lips", null));
        assertEquals("Add all to bag: $13.00", ((TextView) player.findViewById(com.quatato.nyx.R.id.buttonAddToBag)).getText().toString());
        Start.tap(player.findViewById(com.quatato.nyx.R.id.buttonAddToBag));
        Start.until(() -> Start.inBag("123451000181") > 0 && Start.inBag("123451000112") > 0);
        assertTrue(Start.inBag("123451000181") > 0 && Start.inBag("123451000112") > 0);
    }

    /** A card in the player's list of the category's videos opens that video. */
    @Test
    public void relatedVideoOpensInThePlayer() throws Exception {
        Activity player = Start.launch(Start.intent("https://www.quatato.com/video?id=video-4&title=Gloss&category=Lips", null));
        RecyclerView videos = (RecyclerView) player.findViewById(com.quatato.nyx.R.id.videosRecyclerView);
        assertEquals(2, videos.getAdapter().getItemCount());
        Start.tap(videos.getLayoutManager().findViewByPosition(0));
        Uri next = ((ShadowActivity) Shadow.extract(player)).getNextStartedActivity().getData();
        assertEquals("/video", next.getPath());
        assertEquals("video-1", next.getQueryParameter("id"));
    }

    /** A link to a video that its category no longer lists opens the player without a crash. */
    @Test
    public void staleVideoLinkOpensThePlayer() throws Exception {
        Activity player = Start.launch(Start.intent("https://www.quatato.com/video?id=video-9&title=Gone&category=Lips", null));
        assertTrue(player instanceof BeautyBarVideoPlayerActivity);
    }

    /** A signed-in customer's vault toggle in the player saves the video to (or takes it out of) the vault. */
    @Test
    public void vaultToggleSavesTheVideo() throws Exception {
        Activity player = Start.launch(Start.intent("https://www.quatato.com/video?id=video-1&title=Matte&category=Lips", null));
        BeautyProfileTest.signIn("jane@example.com", "Password1");
        boolean saved = App.Companion.getCurrentCustomer().getWishlist().contains("video", "video-1");
        Toolbar toolbar = (Toolbar) player.findViewById(com.quatato.nyx.R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(com.quatato.nyx.R.id.toggleVault, 0);
        Start.settle();
        assertEquals(!saved, App.Companion.getCurrentCustomer().getWishlist().contains("video", "video-1"));
        assertEquals(!saved, toolbar.getMenu().findItem(com.quatato.nyx.R.id.toggleVault).isChecked());
    }

    /** The product ids in the bag. */
}
