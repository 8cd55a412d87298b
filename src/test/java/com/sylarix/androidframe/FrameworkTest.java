/*
 * Exercises the framework's network, JSON and presenter layers under Robolectric, using the
 * application context from RuntimeEnvironment. The request tests start the local backend through
 * TestSupport and queue Volley requests against API. Answers arrive asynchronously, so each test
 * polls a shared list until every outcome is recorded. The converter tests run Gson-backed
 * JsonConverter round trips, first without a bean class and then with one. The presenter test
 * attaches a view and sends broadcasts, then registers and posts on EventBus, and last calls
 * onDestroy, after which nothing more should arrive.
 */
package com.sylarix.androidframe;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonSyntaxException;
import com.sylarix.androidframe.framework.model.StateHolder;
import com.sylarix.androidframe.framework.model.analysis.JsonConverter;
import com.sylarix.androidframe.framework.model.request.volley.VolleyJsonObjectRequest;
import com.sylarix.androidframe.framework.model.request.volley.VolleyJsonRequest;
import com.sylarix.androidframe.framework.presenter.BasePresenter;
import com.sylarix.androidframe.framework.view.BaseMvpView;
import com.sylarix.module.common.JsonResponseListener;
import com.sylarix.module.common.ResponseData;
import com.sylarix.module.common.StandardCallback;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.zalletix.a15424.TestSupport;
import app.zalletix.a15424.model.javabean.found.SubbranchInfoBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Requests through Volley to the backend stand-in, JsonConverter, presenters with broadcasts and EventBus. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    /**
     * Base URL for every request, with the endpoint name appended. It must match the loopback port
     * and the "/api/" path the backend listens on; otherwise each request ends in a connection
     * error rather than an answer.
     */
    private static final String API = "http://127.0.0.1:18424/api/";

    @Test
    public void formRequestReachesResultOrErrorByAnswerCode() throws Exception {
        TestSupport.startBackend();
        RequestQueue queue = Volley.newRequestQueue(RuntimeEnvironment.getApplication());
        final List<String> seen = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("code", "6901234567892");
        // A barcode that exists in the goods list, so this request is expected to reach onResult
        // with that goods object under "item".
        VolleyJsonRequest first = new VolleyJsonRequest(API + "SearchByCode", params, callback(seen));
        assertEquals(50 * 1000, first.getTimeoutMs()); // a server that does not answer fails in seconds
        queue.add(first);
        params = new HashMap<>();
        // "0000" matches no barcode, so the backend answers with code "1" and the callback is
        // expected to turn that into onError(1).
        params.put("code", "0000");
        queue.add(new VolleyJsonRequest(API + "SearchByCode", params, callback(seen)));
        // An unknown endpoint gets HTTP 404 with no body and is expected to end in onError(-1).
        // Transport failures and non-zero answer codes both reach onError, but with different
        // numbers.
        queue.add(new VolleyJsonRequest(API + "NoSuchEndpoint", new HashMap<String, String>(), callback(seen)));
        assertTrue(TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean holds() {
                return seen.size() == 3;
            }
        }));
        // The three answers can come back in any order, so the two errors are looked up with
        // contains.
        assertTrue(seen.toString(), seen.contains("error 1") && seen.contains("error -1"));
        assertTrue(seen.toString(), seen.get(0).contains("6901234567892") || seen.get(1).contains("6901234567892"));
    }

    /**
     * Records each outcome as a string: the text of the "item" object on success, or "error
     * <code>" on failure, which lets one list compare all three requests.
     */
    private StandardCallback callback(final List<String> seen) {
        return new StandardCallback(RuntimeEnvironment.getApplication(), false, false) {
            @Override
            public void onResult(ResponseData result) throws Exception {
                seen.add(result.getString("item"));
            }

            @Override
            public void onError(int statusCode) {
                seen.add("error " + statusCode);
            }
        };
    }

    @Test
    public void jsonObjectRequestHandsBothOutcomesToOneListener() throws Exception {
        TestSupport.startBackend();
        RequestQueue queue = Volley.newRequestQueue(RuntimeEnvironment.getApplication());
        final List<Object> seen = new ArrayList<>();
        // A single listener takes both outcomes: parsed answers arrive through onResponse and
        // failures through onErrorResponse, and both are appended to the same list.
        JsonResponseListener listener = new JsonResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                seen.add(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                seen.add(error);
            }
        };
        // The JSON body has no effect on the answer. The backend splits the body into form pairs,
        // "{}" yields none, and GetHomeData reads no parameters.
        queue.add(new VolleyJsonObjectRequest(API + "GetHomeData", new JSONObject(), listener));
        // "Missing" is not a known endpoint, so it gets a 404 and arrives as a VolleyError.
        queue.add(new VolleyJsonObjectRequest(API + "Missing", new JSONObject(), listener));
        assertTrue(TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean holds() {
                return seen.size() == 2;
            }
        }));
        // Exactly one entry must be a successful answer. getJSONObject throws if "data" or
        // "headBean" is absent, which also fails the test.
        int answers = 0;
        for (Object o : seen) {
            if (o instanceof JSONObject) {
                answers++;
                assertNotNull(((JSONObject) o).getJSONObject("data").getJSONObject("headBean"));
            }
        }
        assertEquals(1, answers);
    }

    @Test
    public void jsonConverterWritesAndReadsLists() {
        // Without a bean class the converter targets plain Object, so Gson reads JSON numbers back
        // as Double: 2 goes out as 2 and returns as 2.0.
        JsonConverter<Object> converter = new JsonConverter<>();
        String json = converter.toJsonList(Arrays.<Object>asList("a", 2));
        assertEquals("[\"a\",2]", json);
        assertEquals(Arrays.<Object>asList("a", 2.0), converter.fromJsonList(json));
        // Empty input gives null rather than an exception, as Gson does for an empty document.
        assertEquals(null, converter.fromJson(""));
    }

    // A converter for a bean class reads objects and arrays into that bean; bad JSON throws.
    @Test
    public void jsonConverterReadsIntoItsClass() {
        // With SubbranchInfoBean as the target, keys are read into bean fields, and a key the JSON
        // lacks leaves that field at its default, as with the second list element.
        JsonConverter<SubbranchInfoBean> converter = new JsonConverter<>(SubbranchInfoBean.class);
        String json = "{\"subbranchName\":\"福田店\",\"address\":\"福中三路\",\"distance\":154}";
        SubbranchInfoBean bean = converter.fromJson(json);
        assertEquals("福田店 福中三路 154", bean.getSubbranchName() + " " + bean.getAddress() + " " + bean.getDistance());
        // Writing the bean back reproduces the input exactly only because Gson, by default, omits
        // fields that are null.
        assertEquals(json, converter.toJson(bean));
        List<SubbranchInfoBean> list = converter.fromJsonList("[" + json + ",{\"subbranchName\":\"南山店\"}]");
        assertEquals("南山店", list.get(1).getSubbranchName());
        assertEquals(154, list.get(0).getDistance());
        try {
            // A string where the bean holds a number makes Gson throw JsonSyntaxException;
            // reaching fail() would mean the converter hid the error.
            converter.fromJson("{\"distance\":\"far\"}");
            fail();
        } catch (JsonSyntaxException expected) {
        }
    }

    static class View implements BaseMvpView {
        int connectionChanges;

        @Override
        public void onConnectionChanged() {
            connectionChanges++;
        }
    }

    /**
     * Keeps every broadcast action it receives and the last StateHolder delivered by EventBus.
     */
    public static class Presenter extends BasePresenter<View> {
        List<String> actions = new ArrayList<>();
        StateHolder event;

        Presenter(Context context) {
            super(context);
        }

        @Subscribe
        public void onEvent(StateHolder holder) {
            event = holder;
        }

        @Override
        public void onReceiveBroadCast(Context context, Intent intent) {
            actions.add(intent.getAction());
        }

        @Override
        public String getTag() {
            return "test";
        }

        @Override
        public void initViews() {
        }

        @Override
        public void loadData() {
        }
    }

    @Test
    public void presenterPassesBroadcastsConnectivityAndEvents() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Presenter presenter = new Presenter(context);
        View view = new View();
        presenter.attachView(view);
        // Connectivity is expected to be received without being added; "ACTION_OTHER" is never
        // added, so it must not arrive.
        presenter.addBroadcastAction("ACTION_EXTRA");
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        context.sendBroadcast(new Intent("ACTION_EXTRA"));
        context.sendBroadcast(new Intent("ACTION_OTHER"));
        TestSupport.waitFor(new TestSupport.Condition() {
            @Override
            public boolean holds() {
                return true;
            }
        });
        // Only the two registered actions come through, in the order sent, and the connectivity
        // broadcast also reaches the view exactly once.
        assertEquals(Arrays.asList(ConnectivityManager.CONNECTIVITY_ACTION, "ACTION_EXTRA"), presenter.actions);
        assertEquals(1, view.connectionChanges);

        // Registration has to come before postEvent. EventBus's default posting mode calls the
        // subscriber on the posting thread, so the holder is stored by the time postEvent returns.
        presenter.registerEventBus();
        StateHolder holder = new StateHolder();
        presenter.postEvent(holder);
        assertEquals(holder, presenter.event);

        // onDestroy is expected to drop both the EventBus registration and the receiver: the later
        // event leaves the first holder in place and the action list stays at two.
        presenter.onDestroy();
        presenter.postEvent(new StateHolder());
        context.sendBroadcast(new Intent("ACTION_EXTRA"));
        assertEquals(holder, presenter.event);
        assertEquals(2, presenter.actions.size());
    }
}
