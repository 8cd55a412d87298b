package app.zalletix.a15424.view.guiderStation;

import com.sylarix.module.base.BaseActivity;

/**
 * Started from the home page; its content lies outside this part of the app.
 */
public class WayStationActivity extends BaseActivity {
}
