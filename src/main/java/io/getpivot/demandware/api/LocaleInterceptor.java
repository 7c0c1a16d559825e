package io.getpivot.demandware.api;

import java.io.IOException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds query param to Demandware api request that sets the locale of the results returned.
 * <p>
 * Locales NOT accepted by this client will not have the query param added to the request.
 */
public class LocaleInterceptor implements Interceptor {

    /**
     * This stays null until setAcceptedLocales is called. While it is null, no request gets the
     * locale parameter.
     */
    HashSet<Locale> acceptedLocales;

    public LocaleInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        // The default locale is read on every request, so changing it affects the next call.
        // Matching uses Locale.equals, so en_US does not match en.
        Locale currentLocale = Locale.getDefault();

        if (acceptedLocales == null || !acceptedLocales.contains(currentLocale)) {
            return chain.proceed(chain.request());
        }

        Request original = chain.request();

        HttpUrl originalUrl = chain.request().url();

        // The value is built as language-country, so Locale.US gives "en-US" and a locale with no
        // country gives "en-".
        HttpUrl url = originalUrl.newBuilder()
                .addQueryParameter("locale", currentLocale.getLanguage() + "-" + currentLocale.getCountry())
                .build();

        Request request = original.newBuilder()
                .url(url)
                .build();

        return chain.proceed(request);
    }

    public void setAcceptedLocales(Set<Locale> locales) {
        // The set is copied, so later changes to the caller's set have no effect. A null argument
        // throws NullPointerException.
        this.acceptedLocales = new HashSet<>(locales);
    }

    public Set<Locale> getAcceptedLocales() {
        // This returns the internal set itself, so changing it changes which locales are accepted.
        return this.acceptedLocales;
    }
}
