package io.getpivot.demandware.api;

import io.getpivot.demandware.api.request.AuthRequest;
import io.getpivot.demandware.model.Customer;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Credentials;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Answers a 401 by signing the current customer in again with the stored username and password,
 * then retrying the request with the new authorization. Without stored credentials the subclass
 * decides (authenticateMissingUsernameOrPassword); a refused sign-in goes to onInvalidReAuth.
 * The sign-in request itself and a request that was already retried are not retried again.
 */
public abstract class CredentialsAuthenticator<T extends Customer> implements Authenticator {
    private T customer;
    private DemandwareApi demandwareApi;

    public abstract String getUsername(String customerId);

    public abstract String getPassword(String customerId);

    public abstract void onUserSignedIn(T customer);

    public abstract Request authenticateMissingUsernameOrPassword(Route route, Response response) throws IOException;

    public abstract Request onInvalidReAuth(Response response);

    public T getCustomer() {
        return customer;
    }

    public void setCustomer(T customer) {
        this.customer = customer;
    }

    public void setDemandwareApi(DemandwareApi demandwareApi) {
        this.demandwareApi = demandwareApi;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Request authenticate(Route route, Response response) throws IOException {
        if (response.priorResponse() != null || response.request().url().encodedPath().endsWith("/customers/auth")) {
            return null;
        }
        String customerId = customer == null ? null : customer.getCustomerId();
        String username = customerId == null ? null : getUsername(customerId);
        String password = customerId == null ? null : getPassword(customerId);
        if (username == null || password == null) {
            return authenticateMissingUsernameOrPassword(route, response);
        }
        retrofit2.Response<Customer> auth = demandwareApi.getDemandware()
                .auth(Credentials.basic(username, password), AuthRequest.create("credentials")).execute();
        String authorization = auth.headers().get("Authorization");
        if (!auth.isSuccessful() || auth.body() == null || authorization == null || authorization.isEmpty()) {
            return onInvalidReAuth(response);
        }
        customer = (T) auth.body();
        customer.setCustomerAuth(authorization);
        demandwareApi.setAuthorization(authorization);
        onUserSignedIn(customer);
        return response.request().newBuilder().header("Authorization", authorization).build();
    }
}
