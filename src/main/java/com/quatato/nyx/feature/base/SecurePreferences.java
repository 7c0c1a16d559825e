/*
 * Keeps per-customer login, password, token, shipping and billing addresses and a whole customer
 * record, plus loyalty-event flags, in one vault opened by the constructor. Each entry's key is a
 * fixed prefix followed by the customer number, or by the event id and name, so many customers sit
 * side by side in the same vault. Addresses and customers are stored as LoganSquare JSON: the
 * setters serialize and the getters parse, and an IOException is printed and becomes a skipped
 * write or a null result. When the vault could not be opened, writes do nothing and reads give
 * null or false, exactly as for an absent entry.
 */
package com.quatato.nyx.feature.base;

import android.content.Context;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bottlerocketstudios.vault.SharedPreferenceVault;
import com.bottlerocketstudios.vault.SharedPreferenceVaultFactory;
import com.quatato.nyx.feature.base.model.NyxCustomer;

import io.getpivot.demandware.model.OrderAddress;

import java.io.IOException;
import java.security.GeneralSecurityException;

import timber.log.Timber;

/**
 * Preferences that are secured using SharedPreferenceVault
 *
 */
public class SecurePreferences {

    /**
     * Stays null if the factory throws in the constructor; every method below then skips writes
     * and returns its default value.
     */
    private SharedPreferenceVault vault;

    /**
     * A GeneralSecurityException from the vault factory is logged through Timber and not rethrown,
     * so construction succeeds even when the storage cannot be used.
     */
    public SecurePreferences(Context context, String userKey) {
        try {
            vault = SharedPreferenceVaultFactory.getAppKeyedCompatAes256Vault(context, "secure_prefs", "secure_key_prefs", "secure_key_alias", 1623231298, userKey);
        } catch (GeneralSecurityException e) {
            Timber.e(e, null);
        }
    }

    public void setCustomerLogin(String customerNo, String login) {
        if (vault != null) vault.edit().putString("demandware_customer_login_" + customerNo, login).apply();
    }

    public String getCustomerLogin(String customerNo) {
        return vault == null ? null : vault.getString("demandware_customer_login_" + customerNo, null);
    }

    public void clearCustomerLogin(String customerNo) {
        if (vault != null) vault.edit().remove("demandware_customer_login_" + customerNo).apply();
    }

    /**
     * A null password removes the stored entry instead of writing null; the login and token
     * setters have no such branch and pass null straight to putString.
     */
    public void setCustomerPassword(String customerNo, String password) {
        if (password == null) {
            clearCustomerPassword(customerNo);
        } else {
            if (vault != null) vault.edit().putString("demandware_customer_password_" + customerNo, password).apply();
        }
    }

    public String getCustomerPassword(String customerNo) {
        return vault == null ? null : vault.getString("demandware_customer_password_" + customerNo, null);
    }

    public void clearCustomerPassword(String customerNo) {
        if (vault != null) vault.edit().remove("demandware_customer_password_" + customerNo).apply();
    }

    public void setCustomerShippingAddress(String customerNo, OrderAddress adress) {
        storeAddress("demandware_customer_shipping_address_" + customerNo, adress);
    }

    public OrderAddress getCustomerShippingAddress(String customerNo) {
        return loadAddress("demandware_customer_shipping_address_" + customerNo);
    }

    public void setCustomerBillingAddress(String customerNo, OrderAddress adress) {
        storeAddress("demandware_customer_billing_address_" + customerNo, adress);
    }

    public OrderAddress getCustomerBillingAddress(String customerNo) {
        return loadAddress("demandware_customer_billing_address_" + customerNo);
    }

    public void setCustomerToken(String customerNo, String token) {
        if (vault != null) vault.edit().putString("demandware_customer_token_" + customerNo, token).apply();
    }

    public String getCustomerToken(String customerNo) {
        return vault == null ? null : vault.getString("demandware_customer_token_" + customerNo, null);
    }

    public void clearCustomerToken(String customerNo) {
        if (vault != null) vault.edit().remove("demandware_customer_token_" + customerNo).apply();
    }

    /**
     * Removes only the exact key "demandware_customer_" + customerNo that setCustomer writes; for
     * customer "42" the keys such as "demandware_customer_login_42" or the token and address keys
     * stay in place.
     */
    public void clearCustomer(String customerNo) {
        if (vault != null) vault.edit().remove("demandware_customer_" + customerNo).apply();
    }

    /**
     * The key joins eventId and eventName with no separator, so ("7", "signup") gives
     * "loyalty_event_7signup"; only true is ever written, and isLoyaltyEventTracked reads false
     * for a key that was never set.
     */
    public void setLoyaltyEventTracked(String eventId, String eventName) {
        if (vault != null) vault.edit().putBoolean("loyalty_event_" + eventId + eventName, true).apply();
    }

    public boolean isLoyaltyEventTracked(String eventId, String eventName) {
        return vault != null && vault.getBoolean("loyalty_event_" + eventId + eventName, false);
    }

    /**
     * The key comes from customer.getCustomerId(), so getCustomer finds this record only when its
     * customerNo equals that id; a null customer writes nothing.
     */
    public void setCustomer(NyxCustomer customer) {
        if (customer != null && vault != null) {
            try {
                vault.edit().putString("demandware_customer_" + customer.getCustomerId(), LoganSquare.serialize(customer)).apply();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the vault is missing, no record is stored under the key, or the stored
     * JSON does not parse into NyxCustomer.
     */
    public NyxCustomer getCustomer(String customerNo) {
        try {
            String serializedCustomer = vault == null ? null : vault.getString("demandware_customer_" + customerNo, null);
            if (serializedCustomer != null) {
                return LoganSquare.parse(serializedCustomer, NyxCustomer.class);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * No vault or no entry returns null before any parsing, and a parse failure is printed and
     * also yields null.
     */
    private OrderAddress loadAddress(String key) {
        String serializedAddres = vault == null ? null : vault.getString(key, null);
        if (serializedAddres == null) {
            return null;
        }

        try {
            return LoganSquare.parse(serializedAddres, OrderAddress.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    private void storeAddress(String key, OrderAddress address) {
        if (vault == null) {
            return;
        }
        try {
            // A null address is not serialized; null itself is handed to putString under the key
            // instead of JSON text.
            String serializedAddress = null;
            if (address != null) {
                serializedAddress = LoganSquare.serialize(address);
            }
            vault.edit()
                    .putString(key, serializedAddress)
                    .apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
