package app.zalletix.a15424.view.found;

import com.sylarix.module.base.BaseActivity;

/**
 * 分店详情: started with the store as "subbranchInfo"; its content lies outside this part of the app.
 */
public class SubbranchInfoActivity extends BaseActivity {
}
