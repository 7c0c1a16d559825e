package com.quatato.nyx.media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import at.blogc.android.views.ExpandableTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.quatato.nyx.AppRunner;
import com.quatato.nyx.R;
import com.quatato.nyx.Start;
import com.quatato.nyx.beautyprofile.BeautyProfileTest;
import com.quatato.nyx.feature.base.App;
import com.quatato.nyx.feature.base.Navigator;
import com.quatato.nyx.feature.base.model.Gallery;
import com.quatato.nyx.feature.base.util.OkHttpUrlLoader;
import com.quatato.nyx.feature.base.util.UnsafeOkHttpClient;
import com.quatato.nyx.feature.socaildetail.activity.SocialUserDetailActivity;
import java.io.InputStream;
import java.time.Duration;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class SocialLookTest {

    /** A shared look shows its caption, uploader and products; the avatar opens the uploader's profile with their looks. */
    @Test
    public void lookOpensItsUploadersProfile() throws Exception {
        Activity look = Start.launch(Start.intent("https://www.quatato.com/looks?id=3100002", null));
        assertEquals("Bold red for date night #lips #red", ((TextView) Start.view(look, "captionText")).getText().toString());
        assertEquals("@lipsbyleo", ((TextView) Start.view(look, "uploaderUsernameText")).getText().toString());
        assertEquals(2, ((RecyclerView) Start.view(look, "recommendationsRecyclerView")).getAdapter().getItemCount());
        Start.tap(Start.view(look, "avatarImage"));

        Intent next = ((ShadowActivity) Shadow.extract(look)).getNextStartedActivity();
        Activity user = Start.launch(next);
        assertTrue(user instanceof SocialUserDetailActivity);
        assertEquals("Leo", ((TextView) Start.view(user, "nameText")).getText().toString());
        assertTrue(((RecyclerView) Start.view(user, "otherLooksRecyclerView")).getAdapter().getItemCount() > 0);

        // A visitor who is not signed in is offered to join the loyalty programme
        Start.tap(Start.view(user, "joinButton"));
        assertEquals("/loyalty", ((ShadowActivity) Shadow.extract(user)).getNextStartedActivity().getData().getPath());
    }

    /** A curated gallery pages through the looks carrying its hashtag, from the position it was opened at. */
    @Test
    public void galleryPagesThroughItsLooks() throws Exception {
        Gallery gallery = new Gallery("Lip looks", null, "Looks from the community", Collections.<String>emptyList(),
                Collections.singletonList("lips"));
        Intent intent = Start.intent("https://www.quatato.com/gallery?position=1", null).putExtra(Navigator.EXTRA_GALLERY, gallery);
        Activity shown = Start.launch(intent);
        ViewPager pager = (ViewPager) Start.view(shown, "viewPager");
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("LIP LOOKS 2/5", ((android.support.v7.widget.Toolbar) Start.view(shown, "toolbar")).getTitle().toString());
    }

    /** A look the social server does not know shows the screen's error view. */
    @Test
    public void unknownLookShowsTheError() throws Exception {
        Activity look = Start.launch(Start.intent("https://www.quatato.com/looks?id=999", null));
        assertNotNull(Start.view(look, "error"));
    }

    /** The uploader's handle opens their profile page outside the app; a featured product opens its detail. */
    @Test
    public void lookLinksToProfilePageAndProducts() throws Exception {
        Activity look = Start.launch(Start.intent("https://www.quatato.com/looks?id=3100001", null));
        ShadowActivity shadow = Shadow.extract(look);
        Start.tap(Start.view(look, "uploaderUsernameText"));
        assertEquals("https://www.instagram.com/glowwithmaya", shadow.getNextStartedActivity().getDataString());
        RecyclerView products = (RecyclerView) Start.view(look, "recommendationsRecyclerView");
        Start.tap(products.getLayoutManager().findViewByPosition(0));
        assertEquals("/product", shadow.getNextStartedActivity().getData().getPath());
    }

    /** A caption too long for its lines offers "more"; it expands the caption, and "less" collapses it again. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longCaptionExpandsAndCollapses() throws Exception {
        Activity look = Start.launch(Start.intent("https://www.quatato.com/looks?id=3100003", null));
        ExpandableTextView caption = (ExpandableTextView) Start.view(look, "captionText");
        TextView toggle = (TextView) Start.view(look, "toggleExpandedTextButton");
        assertNotNull(toggle);
        Start.tap(toggle);
        ((ShadowLooper) Shadow.extract(Looper.getMainLooper())).idleFor(Duration.ofSeconds(1));
        assertTrue(caption.isExpanded());
        assertEquals(look.getString(R.string.button_less), toggle.getText().toString());
        Start.tap(toggle);
        ((ShadowLooper) Shadow.extract(Looper.getMainLooper())).idleFor(Duration.ofSeconds(1));
        assertFalse(caption.isExpanded());
        assertEquals(look.getString(R.string.button_more), toggle.getText().toString());
    }

    /** The share icon saves the look's photo and offers it to other apps as a JPEG. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareOffersTheLooksPhoto() throws Exception {
        Activity look = Start.launch(Start.intent("https://www.quatato.com/looks?id=3100001", null));
        // Glide fetches images over the app's OkHttp loader, as the app's non-production builds register it
        // (UnsafeOkHttpGlideModule): that client reaches the replacement media server
        Glide.get(look).getRegistry().replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(UnsafeOkHttpClient.INSTANCE.getUnsafeOkHttpClient()));
        try {
            ShadowActivity shadow = Shadow.extract(look);
            Start.tap(Start.view(look, "shareIcon"));
            Start.until(() -> shadow.peekNextStartedActivity() != null);
            Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/jpeg", send.getType());
            Uri photo = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertNotNull(BitmapFactory.decodeStream(look.getContentResolver().openInputStream(photo)));
        } finally {
            Glide.tearDown();
        }
    }

    /** A signed-in customer's vault toggle on a look saves the look to (or takes it out of) the vault. */
    @Test
    public void vaultToggleSavesTheLook() throws Exception {
        Activity look = Start.launch(Start.intent("https://www.quatato.com/looks?id=3100004", null));
        assertToggleFlipsTheVault(look, "3100004");
    }

    /** In a curated gallery the vault toggle saves the photo on the current page. */
    @Test
    public void galleryVaultToggleSavesTheCurrentPhoto() throws Exception {
        Gallery gallery = new Gallery("Lip looks", null, "Looks from the community", Collections.<String>emptyList(),
                Collections.singletonList("lips"));
        Activity shown = Start.launch(Start.intent("https://www.quatato.com/gallery?position=1", null).putExtra(Navigator.EXTRA_GALLERY, gallery));
        assertToggleFlipsTheVault(shown, "3100002");
    }

    private static void assertToggleFlipsTheVault(Activity screen, String lookId) throws Exception {
        BeautyProfileTest.signIn("jane@example.com", "Password1");
        boolean saved = App.Companion.getCurrentCustomer().getWishlist().contains("social", lookId);
        Toolbar toolbar = (Toolbar) screen.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.toggleVault, 0);
        Start.settle();
        assertEquals(!saved, App.Companion.getCurrentCustomer().getWishlist().contains("social", lookId));
        assertEquals(!saved, toolbar.getMenu().findItem(R.id.toggleVault).isChecked());
    }

    /** The Instagram icon on a user's profile opens their page outside the app. */
    @Test
    public void profileIconOpensTheUsersPage() throws Exception {
        Activity user = Start.launch(Start.intent("https://www.quatato.com/looksuser?id=181003", null));
        Start.tap(Start.view(user, "instagramIcon"));
        assertEquals("https://www.instagram.com/brushandbrow",
                ((ShadowActivity) Shadow.extract(user)).getNextStartedActivity().getDataString());
    }
}
