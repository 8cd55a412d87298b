/*
 * Builds and starts the intent for WebPageActivity, which reads the same "title" and "url" extras.
 */
package app.zalletix.a15424.presenter.H5;

import android.content.Context;
import android.content.Intent;

import app.zalletix.a15424.R;
import app.zalletix.a15424.view.WebPageActivity;


public class H5Presenter {

    private Context context;

    public H5Presenter(Context context) {
        this.context = context;
    }

    /**
     * Opens WebPageActivity; a relative url ("item?id=1") follows R.string.h5_base_url, a full one is kept.
     */
    public void openH5Page(String title, String url) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra("title", title);
        // A plain prefix test, so "https" also counts as a full address. A relative url must
        // therefore not itself begin with "http".
        intent.putExtra("url", url.startsWith("http") ? url : context.getString(R.string.h5_base_url) + url);
        context.startActivity(intent);
    }
}
