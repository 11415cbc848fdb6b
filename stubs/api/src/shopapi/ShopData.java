/*
 * Stand-in for the shop's API server, which can't be had: its small data set of goods.
 */
package shopapi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The goods the stand-in serves. Times are relative to the clock: a goods' rush round starts
 * roundOffset hours from the current hour; it was added addedDaysAgo days ago.
 */
final class ShopData {

    static final class Goods {
        final String id, name, cid, tag, activityType, yijuhua, hdLeixing, substract;
        final double price;
        final int sold, roundOffset, addedDaysAgo;

        Goods(String id, String name, String cid, String tag, double price, int sold, int roundOffset,
              int addedDaysAgo, String activityType, String yijuhua, String hdLeixing, String substract) {
            this.id = id;
            this.name = name;
            this.cid = cid;
            this.tag = tag;
            this.price = price;
            this.sold = sold;
            this.roundOffset = roundOffset;
            this.addedDaysAgo = addedDaysAgo;
            this.activityType = activityType;
            this.yijuhua = yijuhua;
            this.hdLeixing = hdLeixing;
            this.substract = substract;
        }
    }

    /** Categories: cid and name. */
    static final String[][] CATEGORIES = {{"1", "Women"}, {"2", "Men"}, {"3", "Home"}, {"4", "Food"}};

    static final List<Goods> GOODS = Arrays.asList(
            new Goods("1001", "Cotton T-shirt", "1", "9.9 deals", 9.9, 1520, -2, 0, "3", "Limited time", "1", "5 off"),
            new Goods("1002", "Denim jacket", "1", "19.9 deals", 19.9, 320, -1, 1, "2", "Free gift", "3", ""),
            new Goods("1003", "Running shoes", "2", "19.9 deals", 19.5, 880, 0, 2, "1", "", "", "10 off"),
            new Goods("1004", "Leather belt", "2", "9.9 deals", 9.5, 2410, 0, 3, "2", "Add to cart", "2", ""),
            new Goods("1005", "Ceramic mug", "3", "9.9 deals", 8.8, 120, 1, 0, "3", "", "", ""),
            new Goods("1006", "Bath towel set", "3", "19.9 deals", 15.9, 64, 1, 5, "1", "Limited time", "1", "3 off"),
            new Goods("1007", "Green tea 250g", "4", "9.9 deals", 9.9, 3010, 2, 1, "2", "", "", "2 off"),
            new Goods("1008", "Dark chocolate", "4", "19.9 deals", 12.0, 745, 3, 4, "1", "Free gift", "3", ""));

    /** The latest version of the app: name and code. */
    static final String[] LATEST_VERSION = {"1.1.0", "2"};

    private ShopData() {
    }

    static Goods find(String id) {
        for (Goods goods : GOODS) {
            if (goods.id.equals(id)) {
                return goods;
            }
        }
        return null;
    }

    static List<Goods> where(java.util.function.Predicate<Goods> filter) {
        List<Goods> list = new ArrayList<>();
        for (Goods goods : GOODS) {
            if (filter.test(goods)) {
                list.add(goods);
            }
        }
        return list;
    }
}
