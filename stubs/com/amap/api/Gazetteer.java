// Stand-in helper for the AMap SDK stand-ins: places from gazetteer.json, distances, main-looper delivery.
package com.amap.api;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public final class Gazetteer {

    /** A city, a district or a point (level "city" / "district" / "poi"). */
    public static class Place {
        public String name, level, adcode, district, address, province, citycode;
        public double lat, lng;
        public Place city;
    }

    private static List<Place> places;

    public static synchronized List<Place> places() {
        if (places == null) {
            places = new ArrayList<>();
            try (InputStream in = Gazetteer.class.getResourceAsStream("/com/amap/api/gazetteer.json")) {
                JSONArray cities = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("cities");
                for (int i = 0; i < cities.length(); i++) {
                    JSONObject c = cities.getJSONObject(i);
                    Place city = add(c.getString("name"), "city", c.getString("adcode"), null, "", c.getJSONArray("center"));
                    city.city = city;
                    city.province = c.getString("province");
                    city.citycode = c.getString("citycode");
                    add(city.name + "政府", "poi", city.adcode, city, "", c.getJSONArray("gov"));
                    JSONArray ds = c.getJSONArray("districts");
                    for (int j = 0; j < ds.length(); j++) {
                        JSONObject d = ds.getJSONObject(j);
                        String name = d.getString("name"), adcode = d.getString("adcode");
                        add(name, "district", adcode, city, name, d.getJSONArray("center"));
                        add(name + "政府", "poi", adcode, city, name, d.getJSONArray("gov"));
                        JSONArray ps = d.getJSONArray("pois");
                        for (int k = 0; k < ps.length(); k++) {
                            add(ps.getJSONArray(k).getString(3), "poi", adcode, city, name, ps.getJSONArray(k));
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("gazetteer.json", e);
            }
        }
        return places;
    }

    private static Place add(String name, String level, String adcode, Place city, String district, JSONArray point) throws Exception {
        Place p = new Place();
        p.name = name;
        p.level = level;
        p.adcode = adcode;
        p.city = city;
        p.district = district;
        p.lat = point.getDouble(0);
        p.lng = point.getDouble(1);
        p.address = point.optString(2, "");
        places.add(p);
        return p;
    }

    /** The city named (with or without 市); null if unknown. */
    public static Place city(String key) {
        for (Place p : places()) {
            if ("city".equals(p.level) && key != null && (p.name.equals(key) || p.name.equals(key + "市"))) return p;
        }
        return null;
    }

    /** The nearest place of that level (within city when city is not null). */
    public static Place nearest(double lat, double lng, String level, Place city) {
        Place best = null;
        for (Place p : places()) {
            if (p.level.equals(level) && (city == null || p.city == city)
                    && (best == null || distance(lat, lng, p.lat, p.lng) < distance(lat, lng, best.lat, best.lng))) best = p;
        }
        return best;
    }

    /** Great-circle distance in metres. */
    public static float distance(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return (float) (2 * 6371000 * Math.asin(Math.sqrt(a)));
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
