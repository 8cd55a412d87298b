/*
 * Read-only shape of one home-page goods module: id, title, icon, a show-more flag, the goods
 * total and the goods rows. The nested ModularData adds list price, discount text and status ints
 * to the GoodsBean fields. Because it extends GoodsBean, a row can go anywhere a GoodsBean is
 * expected, such as GoodsAdapter.
 */
package app.zalletix.a15424.model.javabean.homepage;

import java.math.BigDecimal;
import java.util.List;

import app.zalletix.a15424.model.javabean.GoodsBean;

public class HomeGoodsModulesBean {

    private String modularId;
    private String modularTitle;
    private String modularIcon;
    private int isShowMore;
    private int itemTotal;
    /**
     * Null when the parsed JSON had no list, since nothing initialises it.
     */
    private List<ModularData> modularDataList;

    public String getModularId() {
        return modularId;
    }

    public String getModularTitle() {
        return modularTitle;
    }

    public String getModularIcon() {
        return modularIcon;
    }

    public int getIsShowMore() {
        return isShowMore;
    }

    public int getItemTotal() {
        return itemTotal;
    }

    public List<ModularData> getModularDataList() {
        return modularDataList;
    }

    public static class ModularData extends GoodsBean {

        private BigDecimal price;
        /**
         * Kept as text. DiscountFormatter turns it into the figure shown, or "" when there is no
         * discount.
         */
        private String discount;
        private int isPreSale;
        /**
         * Uses the same codes as TradeTypeHelper, where 1 is pickup and 2 is delivery.
         */
        private int itemTradeType;
        private int itemStatus;

        public BigDecimal getPrice() {
            return price;
        }

        public String getDiscount() {
            return discount;
        }

        public int getIsPreSale() {
            return isPreSale;
        }

        public int getItemTradeType() {
            return itemTradeType;
        }

        public int getItemStatus() {
            return itemStatus;
        }
    }
}
