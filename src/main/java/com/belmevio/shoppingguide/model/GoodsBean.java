package com.belmevio.shoppingguide.model;

/**
 * One goods item of a goods grid, as the API sends it.
 */
public class GoodsBean {

    private String id;
    private String name;
    private String pic_url;
    private double sale_price;
    private int item_sold_num;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public double getSale_price() {
        return sale_price;
    }

    public int getItem_sold_num() {
        return item_sold_num;
    }
}
