/*
 * Holds one fixed piece of text, such as a search history entry, set once at construction.
 */
package app.zalletix.a15424.model.javabean;

/**
 * 一条文字内容（如搜索历史）
 */
public class BaseBean {
    private String content;

    public BaseBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
