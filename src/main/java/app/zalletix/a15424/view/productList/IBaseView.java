package app.zalletix.a15424.view.productList;

import java.util.List;

/**
 * Each callback carries the page of the request it answers, so results can be matched to that
 * page.
 */
public interface IBaseView<T> {
    /**
     * 显示加载进度提示
     * @param page
     */
    void showProgress(int page);

    /**
     * 隐藏进度条
     * @param page
     */
    void hideProgress(int page);

    /**
     * 加载数据成功
     * @param list
     * @param page
     */
    void loadDataSuccess(List<T> list, int page);

    /**
     * 加载数据成功
     * @param data
     * @param page
     */
    void loadDataSuccess(T data, int page);

    /**
     * 加载数据失败
     * @param t
     * @param page
     */
    void loadDataError(Throwable t, int page);

    /**
     * 提示
     * @param msg
     * @param page
     */
    void toast(String msg, int page);
}
