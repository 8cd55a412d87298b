/*
 * Shows each BaseBean's content text as a row of the search-history layout. Each row's index is
 * stored as a tag so one shared click listener can tell which item was tapped.
 */
package app.zalletix.a15424.view.productList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15424.R;
import app.zalletix.a15424.model.javabean.BaseBean;

import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.StringUtils;
import com.sylarix.module.util.ViewHolderUtil;

public class SearchContentAdapter extends U1CityAdapter<BaseBean> {
	
	private View.OnClickListener onClickListener;		//item的点击监听

	public SearchContentAdapter(Context context) {
		super();
        setContext(context);
	}

	public View.OnClickListener getOnClickListener() {
		return onClickListener;
	}

	/**
	 * Redraws the list so rows already on screen also receive the new listener.
	 */
	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return super.getCount();
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is reused. A new one is inflated without a parent.
		if (view == null)
			view = inflater.inflate(R.layout.item_search_history, null);
		
		TextView textView = ViewHolderUtil.get(view, R.id.tv_history);
		BaseBean baseBean = datas.get(position);
		if (baseBean != null) {
			StringUtils.setText(textView, baseBean.getContent());
			RelativeLayout relativeLayout = ViewHolderUtil.get(view, R.id.item_search_history_rl);
			// A null bean leaves a recycled row with its previous text, tag and listener.
			relativeLayout.setTag(R.id.tag_position, position);
			if (this.onClickListener != null) {
				relativeLayout.setOnClickListener(this.onClickListener);
			}
		}

		return view;
	}
}
