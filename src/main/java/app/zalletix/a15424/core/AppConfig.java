package app.zalletix.a15424.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class AppConfig {

    /**
     * The signed-in customer; null when signed out.
     */
    public static Customer customer;

    /**
     * Restores the customer saved by saveSession (sign-in itself lies outside this app part).
     */
    public static void startSession(Context context) {
        String json = prefs(context).getString("customer", null);
        customer = json == null ? null : new Gson().fromJson(json, Customer.class);
    }

    /**
     * Saves and sets the signed-in customer; null signs out.
     */
    public static void saveSession(Context context, Customer c) {
        customer = c;
        prefs(context).edit().putString("customer", c == null ? null : new Gson().toJson(c)).commit();
    }

    public static boolean isLoggedIn() {
        return customer != null;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }
}
