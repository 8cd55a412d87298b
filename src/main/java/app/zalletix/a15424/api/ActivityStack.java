/*
 * Keeps a process-wide record of open activities and sends the app's API requests. One lazily
 * created instance holds both the activity list, which App's lifecycle callbacks fill and drain,
 * and a Volley queue built on first use. Each public request method flattens its arguments into
 * alternating name and value strings and hands them to post. post builds the form map, tells the
 * callback the request has started and queues a VolleyJsonRequest whose response goes back to that
 * same callback.
 */
package app.zalletix.a15424.api;

import android.app.Activity;

import app.zalletix.a15424.R;
import app.zalletix.a15424.core.App;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.sylarix.androidframe.framework.model.request.volley.VolleyJsonRequest;
import com.sylarix.module.common.StandardCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The open activities, and the app's API: each request is a form POST to api_base_url + its endpoint.
 */
public class ActivityStack {

    /**
     * Created by the first getInstance call and kept for the life of the process.
     */
    private static ActivityStack instance;
    /**
     * Activities in creation order. App adds each one when it is created and removes it when it is
     * destroyed, so the list holds the screens created and not yet destroyed.
     */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Null until the first post builds it from App.getContext(), so no request can be sent before
     * App.onCreate has set that context.
     */
    private RequestQueue queue;

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void requestSubbranches(String customerId, String businessId, String longitude, String latitude, String city,
                                   int page, int pageSize, StandardCallback callback) {
        // Ints are sent as strings by concatenation, so page 2 goes out as "2". A null string
        // argument, such as an unknown city, is sent empty by post.
        post("GetSubbranchList", callback, "customerId", customerId, "businessId", businessId, "longitude", longitude,
                "latitude", latitude, "city", city, "page", page + "", "pageSize", pageSize + "");
    }

    public void getAllBrands(String customerId, String type, StandardCallback callback) {
        post("GetAllBrands", callback, "customerId", customerId, "type", type);
    }

    public void getItemListByCouponRecordId(String customerId, int recordId, int page, int pageSize, int orderType,
                                            int orderTypeIndex, String jsonBrandId, StandardCallback callback) {
        post("GetItemListByCouponRecordId", callback, "customerId", customerId, "recordId", recordId + "",
                "page", page + "", "pageSize", pageSize + "", "orderType", orderType + "",
                "orderTypeIndex", orderTypeIndex + "", "jsonBrandId", jsonBrandId);
    }

    public void getNewSearchProductListByKeyword(String customerId, String guiderId, String keyword, int page, int pageSize,
                                                 int orderType, int orderTypeIndex, String jsonBrandId,
                                                 String jsonItemCategoryId, StandardCallback callback) {
        post("GetNewSearchProductListByKeyword", callback, "customerId", customerId, "guiderId", guiderId,
                "keyword", keyword, "page", page + "", "pageSize", pageSize + "", "orderType", orderType + "",
                "orderTypeIndex", orderTypeIndex + "", "jsonBrandId", jsonBrandId, "jsonItemCategoryId", jsonItemCategoryId);
    }

    public void getHomeData(String customerId, StandardCallback callback) {
        post("GetHomeData", callback, "customerId", customerId);
    }

    public void searchByCode(String customerId, String code, StandardCallback callback) {
        post("SearchByCode", callback, "customerId", customerId, "code", code);
    }

    /**
     * keyValues alternate name, value; a null value is sent empty.
     */
    private void post(String endpoint, StandardCallback callback, String... keyValues) {
        Map<String, String> params = new HashMap<>();
        // Steps two at a time, with names at even indexes and each value at the next odd index, so
        // callers must pass an even number of strings.
        for (int i = 0; i < keyValues.length; i += 2) {
            // A name given twice keeps its last value, because HashMap.put replaces the earlier
            // entry.
            params.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        if (queue == null) {
            queue = Volley.newRequestQueue(App.getContext());
        }
        // Called before the request is queued, so the callback always hears of the start before
        // any result.
        callback.onRequestStart();
        // The URL is the api_base_url resource with the endpoint appended directly, e.g. base +
        // "GetHomeData". The base must already end where an endpoint name can follow.
        queue.add(new VolleyJsonRequest(App.getContext().getString(R.string.api_base_url) + endpoint, params, callback));
    }
}
