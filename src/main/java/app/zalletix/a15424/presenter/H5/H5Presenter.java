package app.zalletix.a15424.presenter.H5;

import android.content.Context;
import android.content.Intent;

import app.zalletix.a15424.R;
import app.zalletix.a15424.view.WebPageActivity;

import java.net.URI;

public class H5Presenter {

    private Context context;

    public H5Presenter(Context context) {
        this.context = context;
    }

    /**
     * Opens WebPageActivity; a relative url ("item?id=1") is resolved against R.string.h5_base_url,
     * a full one is kept.
     */
    public void openH5Page(String title, String url) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", URI.create(context.getString(R.string.h5_base_url)).resolve(url).toString());
        context.startActivity(intent);
    }
}
