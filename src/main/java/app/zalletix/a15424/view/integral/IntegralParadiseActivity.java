package app.zalletix.a15424.view.integral;

import android.os.Bundle;
import android.widget.TextView;

import app.zalletix.a15424.R;

import com.sylarix.module.base.BaseActivity;

public class IntegralParadiseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.layout_page_title, 0);
        ((TextView) findViewById(R.id.page_title)).setText("积分乐园");
    }
}
