package app.zalletix.a15424.view.found;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15424.R;
import app.zalletix.a15424.model.javabean.found.SubbranchInfoBean;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.StringUtils;

/**
 * 分店详情（收到 "subbranchInfo"）
 */
public class SubbranchInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_subbranch_info, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        SubbranchInfoBean store = (SubbranchInfoBean) getIntent().getSerializableExtra("subbranchInfo");
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        StringUtils.setText((TextView) findViewById(R.id.tv_title), store.getSubbranchName());
        StringUtils.setText((TextView) findViewById(R.id.subbranch_info_address_tv), store.getAddress());
        StringUtils.setText((TextView) findViewById(R.id.subbranch_info_telephone_tv), store.getTelephone());
    }
}
