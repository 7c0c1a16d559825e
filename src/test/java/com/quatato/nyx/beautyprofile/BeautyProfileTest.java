package com.quatato.nyx.beautyprofile;

import android.app.Activity;
import com.quatato.nyx.AppRunner;
import com.quatato.nyx.Start;
import com.quatato.nyx.feature.base.App;
import com.quatato.nyx.feature.base.api.NyxDemandware;
import com.quatato.nyx.feature.base.model.NyxCustomer;
import com.quatato.nyx.feature.base.util.LoginUtil;
import io.getpivot.api.ApiCallback;
import io.getpivot.demandware.api.request.AuthRequest;
import org.junit.Test;
import org.junit.runner.RunWith;

import static com.quatato.nyx.search.SearchTest.texts;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class BeautyProfileTest {

    /** BP-1: a signed-in customer answers a question and closes the questionnaire, which saves it; the answers come back on the customer. */
    @Test
    public void answerAndSave() throws Exception {
        Start.launch(Start.intent("https://www.quatato.com/search", null));
        signIn("jane@example.com", "Password1");
        String before = App.Companion.getCurrentCustomer().getAboutMe();

        Activity profile = Start.launch(Start.intent("https://www.quatato.com/beautyprofile", null));
        Start.tap(com.quatato.nyx.search.SearchTest.withText(profile.getWindow().getDecorView(), "Oily"));
        Start.tap(Start.view(profile, "floatingCloseButton"));
        assertTrue(texts(profile).toString(), profile.isFinishing());
        assertNotEquals(before, App.Companion.getCurrentCustomer().getAboutMe());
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
