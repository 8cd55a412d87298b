package app.zalletix.a15424.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Holds the session customer in a static field and persists it as Gson JSON under "customer" in
 * the private "session" preferences file. startSession loads it once at launch, saveSession
 * replaces it both in memory and on disk, and isLoggedIn tests for a customer id.
 */
public class AppConfig {

    /**
     * The session's customer: the signed-in one, or a signed-out one with no customer id.
     */
    public static Customer customer;

    /**
     * Restores the customer saved by saveSession (sign-in itself lies outside this app part), or
     * starts a signed-out session.
     */
    public static void startSession(Context context) {
        String json = prefs(context).getString("customer", null);
        // A missing key yields a customer with a null id and a null guide, so customer is set
        // after this call even when no one is signed in.
        customer = json == null ? new Customer(null, null) : new Gson().fromJson(json, Customer.class);
    }

    /**
     * Saves and sets the signed-in customer; null signs out, leaving a signed-out session.
     */
    public static void saveSession(Context context, Customer c) {
        customer = c == null ? new Customer(null, null) : c;
        // Putting null removes the key, so the next startSession begins signed out. commit writes
        // before returning.
        prefs(context).edit().putString("customer", c == null ? null : new Gson().toJson(c)).commit();
    }

    public static boolean isLoggedIn() {
        // The null check covers calls made before startSession has run.
        return customer != null && customer.getCustomerId() != null;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }
}
