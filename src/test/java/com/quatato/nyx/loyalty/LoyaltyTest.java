/*
 * Robolectric tests for the loyalty dashboard, opened from its web link, and the screens it leads
 * to. Static helpers register and sign in customers through the app's API client and LoginUtil,
 * the same way the sign-up and sign-in screens do. Start.settle after each async call lets
 * callbacks update App state before it is read. Robolectric's shadow queues expose the intents the
 * dashboard starts: next reads one, follow launches it as a real activity, and signedInFor answers
 * a sign-in request with RESULT_OK. events reads the stored events back from the loyalty server.
 */
package com.quatato.nyx.loyalty;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.quatato.nyx.AppRunner;
import com.quatato.nyx.R;
import com.quatato.nyx.Start;
import com.quatato.nyx.account.Me;
import com.quatato.nyx.feature.base.App;
import com.quatato.nyx.feature.base.api.loyalty.LoyaltyApi;
import com.quatato.nyx.feature.base.api.loyalty.model.Event;
import com.quatato.nyx.feature.base.api.loyalty.model.Identity;
import com.quatato.nyx.feature.base.view.CheckableImageView;
import android.support.v4.view.ViewPager;
import com.quatato.nyx.feature.loyalty.activity.ActivityFeedActivity;
import com.quatato.nyx.feature.loyalty.activity.MakeupCrewProActivity;
import com.quatato.nyx.feature.loyalty.activity.MakeupCrewStickersActivity;
import com.quatato.nyx.feature.loyalty.activity.ReferralActivity;
import com.quatato.nyx.feature.base.api.NyxDemandware;
import com.quatato.nyx.feature.base.model.NyxCustomer;
import com.quatato.nyx.feature.base.model.NyxCustomerRegistration;
import com.quatato.nyx.feature.base.util.LoginUtil;
import io.getpivot.api.ApiCallback;
import io.getpivot.demandware.api.request.AuthRequest;
import java.util.List;
import org.junit.Test;
import servers.Servers;
import servers.loyalty.LoyaltyServer;
import org.junit.runner.RunWith;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class LoyaltyTest {
    /**
     * The link that opens the dashboard.
     */
    static final String DASHBOARD = "https://www.quatato.com/loyalty";

    /** Registers a fresh customer with the commerce server as the sign-up screen does, then signs them in again. */
    public static String register() throws Exception {
        // nanoTime makes each call use a new address, so registrations in the same run don't reuse
        // an email.
        String email = "crew" + System.nanoTime() + "@example.com";
        NyxDemandware.INSTANCE.getApi().registerCustomer(
                new NyxCustomerRegistration(new NyxCustomer("Ann", "Lee", email, null, false), "Password1"), signedIn());
        Start.settle();
        // Signs in again after registering, so the current customer is a signed-in, registered
        // one.
        signIn(email);
        assertEquals("registered", App.Companion.getCurrentCustomer().getAuthType());
        return email;
    }

    /** Signs in as the sign-in screen does. */
    static void signIn(String email) throws Exception {
        NyxDemandware.INSTANCE.getApi().auth(email, "Password1", AuthRequest.create("credentials"), signedIn());
        Start.settle();
    }

    /**
     * Callback that completes a login as the sign-in screen does. Failures are rethrown as
     * AssertionError.
     */
    static ApiCallback<NyxCustomer> signedIn() {
        return new ApiCallback<NyxCustomer>() {
            @Override public void onResponse(NyxCustomer customer) { LoginUtil.INSTANCE.onLogin("Password1", customer, null, false); }
            @Override public void onFailure(Throwable t) { throw new AssertionError(t); }
        };
    }

    /** The dashboard gets the sign-in screen's answer after a successful sign-in. */
    static void signedInFor(Activity dashboard, String email) throws Exception {
        ShadowActivity shadow = Shadow.extract(dashboard);
        // Pops the next started intent. It must be the sign-in screen the dashboard asked for.
        Intent signInScreen = shadow.getNextStartedActivity();
        assertTrue(signInScreen.getData().getPath().contains("signinsignup"));
        // Signs in before the result is delivered, so the dashboard sees a signed-in customer when
        // it handles RESULT_OK.
        signIn(email);
        shadow.receiveResult(signInScreen, Activity.RESULT_OK, null);
        Start.settle();
    }

    /** The signed-in member's events as the loyalty server holds them. */
    static List<Event> events() throws Exception {
        // One-slot array so the anonymous callback can hand its value back. It stays null if the
        // callback has not run by the time settle() returns.
        final List<Event>[] events = new List[1];
        LoyaltyApi.INSTANCE.getEvents(new ApiCallback<List<Event>>() {
            @Override public void onResponse(List<Event> value) { events[0] = value; }
            @Override public void onFailure(Throwable t) { throw new AssertionError(t); }
        });
        Start.settle();
        return events[0];
    }

    static Activity open(String link) throws Exception {
        return Start.launch(Start.intent(link, null));
    }

    /**
     * Launches the next intent `from` started as its own activity, and fails if there is none.
     */
    static Activity follow(Activity from) throws Exception {
        Intent next = next(from);
        assertNotNull(next);
        return Start.launch(next);
    }

    /**
     * Removes the intent from the queue. Returns null when nothing was started.
     */
    static Intent next(Activity from) {
        return ((ShadowActivity) Shadow.extract(from)).getNextStartedActivity();
    }

    static int count(Activity activity, String list) {
        return ((RecyclerView) Start.view(activity, list)).getAdapter().getItemCount();
    }

    @Test
    public void dashboardShowsTheMemberCardStickersAndActivity() throws Exception {
        register();
        Activity dashboard = open(DASHBOARD);
        String greeting = ((TextView) Start.view(dashboard, "textViewGreetings")).getText().toString();
        assertTrue(greeting, greeting.contains("Ann"));
        // The sticker grid shows 15 stickers for a new member.
        assertEquals(15, count(dashboard, "stickersGrid"));
        assertTrue(count(dashboard, "activityFeedList") > 0);
        assertNotNull(Start.view(dashboard, "nextRewardInfo"));
    }

    // When the loyalty server fails the dashboard shows its error view, and retry loads it
    @Test
    public void failedLoadShowsTheErrorViewAndRetryLoads() throws Exception {
        register();
        Servers.register(LoyaltyServer.HOST, exchange -> {
            // A length of -1 sends the 503 with no body.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        Activity dashboard = open(DASHBOARD);
        // A healthy server is registered only after the failed launch, so the retry finds it
        // working.
        Servers.register(LoyaltyServer.HOST, new LoyaltyServer());
        Start.tap(Start.view(dashboard, "errorRetryButton"));
        assertNull(Start.view(dashboard, "error"));
        assertNotNull(Start.view(dashboard, "cardFace"));
    }

    @Test
    public void guestSignsInFromTheDashboard() throws Exception {
        // Signs out, so the dashboard opens for a guest.
        LoginUtil.INSTANCE.onLogout(null);
        Start.settle();
        Activity dashboard = open(DASHBOARD);
        assertNotNull(Start.view(dashboard, "joinContainer"));
        Start.tap(Start.view(dashboard, "signInButton"));
        signedInFor(dashboard, "jane@example.com");
        assertNotNull(Start.view(dashboard, "cardFace"));
        assertNull(Start.view(dashboard, "joinContainer"));
    }

    // A guest who joins from the dashboard is greeted on the card by the first name given at sign-up
    @Test
    public void guestJoinsFromTheDashboard() throws Exception {
        LoginUtil.INSTANCE.onLogout(null);
        Start.settle();
        Activity dashboard = open(DASHBOARD);
        Start.tap(Start.view(dashboard, "joinButton"));
        Intent join = next(dashboard);
        // The join link asks the sign-in screen to open on sign-up.
        assertEquals("true", join.getData().getQueryParameter("open-to-sign-up"));
        // Signs up before the result is delivered, so the dashboard reloads with the new customer.
        Me.signUpFresh();
        ((ShadowActivity) Shadow.extract(dashboard)).receiveResult(join, Activity.RESULT_OK, null);
        Start.settle();
        // The greeting uses the first name given at sign-up.
        assertEquals("Hi, Ann!", ((TextView) Start.view(dashboard, "textViewGreetings")).getText().toString());
    }

    // Without a birthday the gift tile asks to unlock, then opens profile editing
    @Test
    public void birthdayGiftUnlocksThenOpensProfileEditing() throws Exception {
        String email = register();
        // Marked not authenticated, so the gift tap asks for sign-in first, which signedInFor then
        // answers.
        App.Companion.setAuthenticated(false);
        Activity dashboard = open(DASHBOARD);
        Start.tap(Start.view(dashboard, "birthdayGiftContainer"));
        signedInFor(dashboard, email);
        ShadowActivity shadow = Shadow.extract(dashboard);
        // Once signed in, the gift tile goes on to profile editing.
        assertEquals("/profile/edit", shadow.getNextStartedActivity().getData().getPath());
    }

    @Test
    public void inviteFriendsCopiesTheReferralLinkAndRecordsIt() throws Exception {
        register();
        Activity dashboard = open(DASHBOARD);
        Start.tap(Start.view(dashboard, "shareWithFriends"));
        Activity referral = follow(dashboard);
        assertTrue(referral instanceof ReferralActivity);
        Start.tap(Start.view(referral, "copyLinkButton"));
        ClipboardManager clipboard = (ClipboardManager) referral.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is a web address that contains REF.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getUri().toString().matches("https://www\\.quatato\\.com/\\S*REF\\S*"));
        // The share is the first event the loyalty server returns.
        assertEquals("send_to_a_friend", events().get(0).getEventType());
    }

    // Toggling Instagram on the social card connects it and links it to the loyalty profile
    @Test
    public void togglingInstagramLinksTheAccount() throws Exception {
        register();
        Activity dashboard = open(DASHBOARD);
        ((ViewPager) Start.view(dashboard, "socialPager")).setCurrentItem(1);
        Start.settle();
        android.view.View toggle = Start.view(dashboard, "instagramButton");
        // Checks the toggle is laid out with a size before it is tapped.
        assertTrue(toggle.getWidth() > 0 && toggle.getHeight() > 0);
        Start.tap(toggle);
        assertTrue(((CheckableImageView) toggle).isChecked());
        boolean linked = false;
        for (Identity identity : App.Companion.getCurrentLoyaltyCustomer().getIdentities()) {
            // Any linked identity whose vendor starts with "instagram" counts.
            linked |= identity.getVendor().startsWith("instagram");
        }
        assertTrue(linked);
    }

    @Test
    public void viewAllOpensAllStickersAndTheWholeFeed() throws Exception {
        register();
        Activity dashboard = open(DASHBOARD);
        Start.tap(Start.view(dashboard, "stickersViewAll"));
        Activity stickers = follow(dashboard);
        assertTrue(stickers instanceof MakeupCrewStickersActivity);
        Start.tap(Start.view(dashboard, "activityFeedViewAll"));
        Activity feed = follow(dashboard);
        assertTrue(feed instanceof ActivityFeedActivity);
        // The full feed screen lists as many items as the dashboard's list.
        assertEquals(count(dashboard, "activityFeedList"), count(feed, "activityFeedList"));
    }

    // The pro tier opens from the dashboard (by its link); apply, terms and FAQ open their pages
    @Test
    public void proTierTermsAndFaqOpenTheirPages() throws Exception {
        register();
        Activity dashboard = open(DASHBOARD);
        Start.tap(Start.view(dashboard, "termsAndConditions"));
        // Terms and FAQ open the URLs held in string resources.
        assertEquals(dashboard.getString(R.string.makeup_crew_terms), next(dashboard).getDataString());
        Start.tap(Start.view(dashboard, "faq"));
        assertEquals(dashboard.getString(R.string.faq_url), next(dashboard).getDataString());
        Start.tap(Start.view(dashboard, "makeupCrewProLogo"));
        Activity pro = follow(dashboard);
        assertTrue(pro instanceof MakeupCrewProActivity);
        Start.tap(Start.view(pro, "applyNow1"));
        assertEquals(pro.getString(R.string.makeup_crew_pro_url), next(pro).getDataString());
    }

    // Signing in fetches the member for the other screens; with no signed-in customer the fetch fails at once
    @Test
    public void signingInFetchesTheLoyaltyCustomer() throws Exception {
        String email = register();
        // Clears the stored member so the sign-in below has to fetch it again.
        App.Companion.setCurrentLoyaltyCustomer(null);
        signIn(email);
        assertEquals(email, App.Companion.getCurrentLoyaltyCustomer().getEmail());
        LoginUtil.INSTANCE.onLogout(null);
        Start.settle();
        final Throwable[] failure = new Throwable[1];
        LoyaltyApi.INSTANCE.getCustomer(new ApiCallback<com.quatato.nyx.feature.base.api.loyalty.model.LoyaltyCustomer>() {
            @Override public void onResponse(com.quatato.nyx.feature.base.api.loyalty.model.LoyaltyCustomer value) { }
            @Override public void onFailure(Throwable t) { failure[0] = t; }
        });
        // Checked without settle(), so the failure has to arrive before getCustomer returns.
        assertTrue(failure[0] instanceof IllegalStateException);
    }

    // Every screen start records the app download, a one-time event: the server holds it once
    @Test
    public void oneTimeEventsAreRecordedOnce() throws Exception {
        register();
        open(DASHBOARD);
        // The second launch records the download event again, but the server keeps only one.
        open(DASHBOARD);
        int downloads = 0;
        for (Event event : events()) {
            downloads += "download_mobileapp".equals(event.getEventType()) ? 1 : 0;
        }
        assertEquals(1, downloads);
    }
}
