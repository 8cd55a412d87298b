/*
 * Node of a two-level category tree, built only through the constructor, with the same type used
 * at both levels.
 */
package app.zalletix.a15424.model.javabean.productList;

import java.util.List;

/**
 * 分类：一级分类带其二级分类（children）；二级分类的 children 为空
 */
public class GoodsGroupBean {
    private String id;
    private String name;
    /**
     * The list passed in is stored as given, so later changes to it show here too.
     */
    private List<GoodsGroupBean> children;

    public GoodsGroupBean(String id, String name, List<GoodsGroupBean> children) {
        this.id = id;
        this.name = name;
        this.children = children;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<GoodsGroupBean> getChildren() {
        return children;
    }
}
