package app.zalletix.a15424.view.integral;

import com.sylarix.module.base.BaseActivity;

/**
 * Started from the home page; its content lies outside this part of the app.
 */
public class IntegralParadiseActivity extends BaseActivity {
}
