// Stand-in for the social sign-in SDK's GSAPI (com.gigya.socialize.android). There is no provider web
// dialog and no network: login/addConnection connect the provider for the local user named by the
// system properties nyx.social.user (default "local-user"), nyx.social.email, nyx.social.firstName and
// nyx.social.lastName (unset ones are left out, as a provider that withholds them would), and answer
// with its identity. UIDSignature = Base64(HMAC-SHA1(key, signatureTimestamp + "_" + UID)), the key being
// the UTF-8 bytes of system property nyx.social.secret (default "nyx-social-secret"), so the commerce
// replacement server can check it. The session is kept in SharedPreferences; answers arrive on the main
// thread.
package com.gigya.socialize.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class GSAPI {

    public enum LoginBehavior { WEBVIEW_DIALOG }

    private static GSAPI instance;

    private SharedPreferences preferences;
    private GSSession session;

    public static synchronized GSAPI getInstance() {
        if (instance == null) {
            instance = new GSAPI();
        }
        return instance;
    }

    /**
     * The apiKey is ignored and no server is contacted; a saved session comes back from
     * preferences.
     */
    public void initialize(Context context, String apiKey) {
        preferences = context.getSharedPreferences("gigya_session", Context.MODE_PRIVATE);
        String providers = preferences.getString("providers", "");
        if (!providers.isEmpty()) {
            session = new GSSession(preferences.getString("uid", null), new ArrayList<>(Arrays.asList(providers.split(","))));
        }
    }

    /**
     * Empty body: the argument is ignored, whereas the SDK uses it to pick how its login screen is
     * shown.
     */
    public void setLoginBehavior(LoginBehavior loginBehavior) {
    }

    public GSSession getSession() {
        return session;
    }

    public void login(Activity activity, GSObject params, GSResponseListener listener, Object context) {
        // Any earlier session is dropped, and the UID is always "_guid_" plus the local user name,
        // not one issued by the SDK's servers.
        session = new GSSession("_guid_" + localUser(), new ArrayList<String>());
        connect("login", params, listener, context);
    }

    public void addConnection(Activity activity, GSObject params, GSResponseListener listener, Object context) {
        if (session == null || !session.isValid()) {
            answer(listener, "addConnection", new GSResponse("Not logged in", null), context);
        } else {
            connect("addConnection", params, listener, context);
        }
    }

    public void logout() {
        session = null;
        save();
    }

    public void sendRequest(String method, GSObject params, GSResponseListener listener, Object context) {
        // Only socialize.getUserInfo is answered; every other method gets an error response, where
        // the SDK would send it to its servers.
        if (!"socialize.getUserInfo".equals(method)) {
            answer(listener, method, new GSResponse("Method not supported: " + method, null), context);
        } else if (session == null || !session.isValid()) {
            answer(listener, method, new GSResponse("Not logged in", null), context);
        } else {
            answer(listener, method, new GSResponse("", userInfo(session.providers.get(0))), context);
        }
    }

    private void connect(String method, GSObject params, GSResponseListener listener, Object context) {
        String provider = params.getString("provider", "");
        if (provider.isEmpty()) {
            answer(listener, method, new GSResponse("Missing required parameter: provider", null), context);
            return;
        }
        session.providers.remove(provider);
        session.providers.add(method.equals("login") ? 0 : session.providers.size(), provider);
        save();
        answer(listener, method, new GSResponse("", userInfo(session.providers.get(0))), context);
    }

    private void save() {
        if (preferences != null) {
            preferences.edit()
                    .putString("uid", session != null ? session.uid : null)
                    .putString("providers", session != null ? TextUtils.join(",", session.providers) : "")
                    .apply();
        }
    }

    private String userInfo(String loginProvider) {
        try {
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            JSONObject user = person(new JSONObject())
                    .put("UID", session.uid)
                    .put("UIDSignature", sign(timestamp + "_" + session.uid))
                    .put("signatureTimestamp", timestamp)
                    .put("loginProvider", loginProvider)
                    .put("loginProviderUID", localUser())
                    .put("nickname", localUser());
            JSONArray identities = new JSONArray();
            for (String provider : session.providers) {
                identities.put(person(new JSONObject())
                        .put("provider", provider)
                        .put("providerUID", localUser())
                        .put("isLoginIdentity", provider.equals(loginProvider))
                        .put("nickname", localUser())
                        .put("allowsLogin", true));
            }
            return user.put("identities", identities).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject person(JSONObject json) throws JSONException {
        return json.putOpt("email", System.getProperty("nyx.social.email"))
                .putOpt("firstName", System.getProperty("nyx.social.firstName"))
                .putOpt("lastName", System.getProperty("nyx.social.lastName"));
    }

    private static String localUser() {
        return System.getProperty("nyx.social.user", "local-user");
    }

    private static String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(System.getProperty("nyx.social.secret", "nyx-social-secret").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void answer(final GSResponseListener listener, final String method, final GSResponse response, final Object context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGSResponse(method, response, context);
            }
        });
    }
}
