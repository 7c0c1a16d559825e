package com.quatato.nyx.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.quatato.nyx.AppRunner;
import com.quatato.nyx.Start;
import com.quatato.nyx.feature.base.Navigator;
import com.quatato.nyx.feature.base.model.Gallery;
import java.util.Collections;
import com.quatato.nyx.feature.socaildetail.activity.SocialUserDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class SocialLookTest {

    /** SOCIAL-1, SOCIAL-5, SOCIAL-8: a shared look shows its caption, uploader and products; the avatar opens the uploader's profile with their looks. */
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

        // SOCIAL-9: a visitor who is not signed in is offered to join the loyalty programme
        Thread.sleep(800);
        Start.tap(Start.view(user, "joinButton"));
        assertEquals("/loyalty", ((ShadowActivity) Shadow.extract(user)).getNextStartedActivity().getData().getPath());
    }

    /** SOCIAL-11: a curated gallery pages through the looks carrying its hashtag, from the position it was opened at. */
    @Test
    public void galleryPagesThroughItsLooks() throws Exception {
        Gallery gallery = new Gallery("Lip looks", null, "Looks from the community", Collections.<String>emptyList(),
                Collections.singletonList("lips"));
        Intent intent = Start.intent("https://www.quatato.com/gallery?position=1", null).putExtra(Navigator.EXTRA_GALLERY, gallery);
        Activity shown = Start.launch(intent);
        ViewPager pager = (ViewPager) Start.view(shown, "viewPager");
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    /** A look the social server does not know shows the screen's error view. */
    @Test
    public void unknownLookShowsTheError() throws Exception {
        Activity look = Start.launch(Start.intent("https://www.quatato.com/looks?id=999", null));
        assertNotNull(Start.view(look, "error"));
    }

    /** SOCIAL-6, SOCIAL-7: the uploader's handle opens their profile page outside the app; a featured product opens its detail. */
    @Test
    public void lookLinksToProfilePageAndProducts() throws Exception {
        Activity look = Start.launch(Start.intent("https://www.quatato.com/looks?id=3100001", null));
        ShadowActivity shadow = Shadow.extract(look);
        Start.tap(Start.view(look, "uploaderUsernameText"));
        assertEquals("https://www.instagram.com/glowwithmaya", shadow.getNextStartedActivity().getDataString());
        Thread.sleep(800);
        RecyclerView products = (RecyclerView) Start.view(look, "recommendationsRecyclerView");
        Start.tap(products.getLayoutManager().findViewByPosition(0));
        assertEquals("/product", shadow.getNextStartedActivity().getData().getPath());
    }
}
