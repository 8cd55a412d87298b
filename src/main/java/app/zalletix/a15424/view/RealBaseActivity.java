package app.zalletix.a15424.view;

import com.sylarix.module.base.BaseActivity;

/**
 * The app's screen base on the module's BaseActivity. It adds no public or protected onClick(View)
 * and no getStatusBarHeight(), because subclasses declare their own with narrower access.
 */
public class RealBaseActivity extends BaseActivity {
}
