package com.quatato.nyx.beautyprofile;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;
import com.quatato.nyx.AppRunner;
import com.quatato.nyx.R;
import com.quatato.nyx.Start;
import com.quatato.nyx.feature.base.App;
import com.quatato.nyx.feature.base.api.NyxDemandware;
import com.quatato.nyx.feature.base.model.NyxCustomer;
import com.quatato.nyx.feature.base.model.NyxCustomerRegistration;
import com.quatato.nyx.feature.base.util.LoginUtil;
import io.getpivot.api.ApiCallback;
import io.getpivot.demandware.api.request.AuthRequest;
import java.time.Duration;
import java.util.UUID;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import static com.quatato.nyx.search.SearchTest.texts;
import static com.quatato.nyx.search.SearchTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class BeautyProfileTest {

    /**
     * A new customer swipes the skin-type deck's top card ("Dry") right and the concerns deck right, left,
     * right (two of four questions answered: 50%), then closes the questionnaire, which saves it: the server holds the
     * swiped cards, the last card's too.
     */
    @Test
    public void swipedCardsAreSaved() throws Exception {
        Activity profile = newCustomersProfile();
        drag(deck(profile, 0), 1);
        View concerns = deck(profile, 3);
        drag(concerns, 1);
        drag(concerns, -1);
        drag(concerns, 1);
        assertEquals("50% complete", ((TextView) Start.view(profile, "textProgress")).getText().toString());
        Start.tap(Start.view(profile, "floatingCloseButton"));
        assertTrue(texts(profile).toString(), profile.isFinishing());
        JSONObject saved = savedAnswers();
        assertEquals("Dry", saved.getString("about-me-skin-type"));
        assertEquals("[\"Redness\",\"Pores\"]", saved.getJSONArray("about-me-concerns").toString());
    }

    /** Swiping the last-card message leaves it on top (swiping is off past the last card); tapping it deals the deck again. */
    @Test
    public void theLastCardStaysAndATapDealsTheDeckAgain() throws Exception {
        ViewGroup concerns = (ViewGroup) deck(newCustomersProfile(), 3);
        for (int i = 0; i < 4; i++) {
            drag(concerns, -1);
        }
        assertEquals("[That was the last card. Tap to see them again.]", texts(concerns.getChildAt(concerns.getChildCount() - 1)).toString());
        drag(concerns, 0);
        assertEquals("[Redness]", texts(concerns.getChildAt(concerns.getChildCount() - 1)).toString());
    }

    /**
     * List questions: a second pick replaces the first on a single-choice list; a multiple-choice list keeps all;
     * reopened, the questionnaire shows the saved picks and a changed pick is saved.
     */
    @Test
    public void listChoicesAreSaved() throws Exception {
        Activity profile = newCustomersProfile();
        View tone = question(profile, 1), finish = question(profile, 2);
        Start.tap(withText(tone, "Light"));
        Start.tap(withText(tone, "Deep"));
        Start.tap(withText(finish, "Matte"));
        Start.tap(withText(finish, "Shine"));
        Start.tap(Start.view(profile, "floatingCloseButton"));
        JSONObject saved = savedAnswers();
        assertEquals("Deep", saved.getString("about-me-skin-tone"));
        assertEquals("[\"Matte\",\"Shine\"]", saved.getJSONArray("about-me-finish").toString());

        Activity again = profile();
        assertTrue(((Checkable) withText(question(again, 2), "Shine")).isChecked());
        Start.tap(withText(question(again, 1), "Medium"));
        Start.tap(Start.view(again, "floatingCloseButton"));
        assertEquals("Medium", savedAnswers().getString("about-me-skin-tone"));
    }

    /** Registers a new customer as the sign-up screen does, signs them in and opens the questionnaire. */
    private static Activity newCustomersProfile() throws Exception {
        App.Companion.setCurrentCustomer(null);
        Start.launch(Start.intent("https://www.quatato.com/search", null));
        String email = "bp-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        NyxCustomerRegistration registration = new NyxCustomerRegistration(new NyxCustomer("Bea", "Profile", email, null, false), "Password1");
        NyxCustomer[] customer = new NyxCustomer[1];
        NyxDemandware.INSTANCE.getApi().registerGuest(App.Companion.getCurrentCustomer().getCustomerAuth(), registration, Start.callback(customer));
        Start.settle();
        LoginUtil.INSTANCE.onLogin("Password1", customer[0], "Email Address", true);
        Start.settle();
        return profile();
    }

    /** Opens the questionnaire by its link. */
    private static Activity profile() throws Exception {
        Activity profile = Start.launch(Start.intent("https://www.quatato.com/beautyprofile", null));
        Start.advance(Duration.ofMillis(500));
        return profile;
    }

    /** The customer's answers as the commerce server now holds them. */
    private static JSONObject savedAnswers() throws Exception {
        NyxCustomer[] customer = new NyxCustomer[1];
        NyxDemandware.INSTANCE.getApi().getCustomer(App.Companion.getCurrentCustomer().getCustomerId(), Start.callback(customer));
        Start.settle();
        return new JSONObject(customer[0].getAboutMe());
    }

    private static View question(Activity profile, int index) {
        return ((ViewGroup) Start.view(profile, "questionsContainer")).getChildAt(index);
    }

    private static View deck(Activity profile, int index) {
        return question(profile, index).findViewById(R.id.stackView);
    }

    /** Drags the deck's top card more than half the deck's width to the right (1) or left (-1), or taps it (0). */
    private static void drag(View deck, int direction) throws Exception {
        float x = deck.getWidth() / 2f, y = deck.getHeight() / 2f, to = x + direction * deck.getWidth() * 0.6f;
        long t = SystemClock.uptimeMillis();
        deck.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        deck.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, y, 0));
        deck.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, y, 0));
        Start.advance(Duration.ofMillis(500));
    }

    /** Signs in through the app's commerce client as its sign-in screen does. */
    public static void signIn(String email, final String password) throws InterruptedException {
        NyxDemandware.INSTANCE.getApi().auth(email, password, AuthRequest.create("credentials"), new ApiCallback<NyxCustomer>() {
            @Override
            public void onResponse(NyxCustomer customer) {
                LoginUtil.INSTANCE.onLogin(password, customer, "Email Address", true);
            }

            @Override
            public void onFailure(Throwable throwable) {
                throw new AssertionError(throwable);
            }
        });
        Start.settle();
    }
}
