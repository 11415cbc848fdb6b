package com.belmevio.shoppingguide.model.response;

import com.belmevio.shoppingguide.model.GoodsBean;

import java.util.List;

/**
 * Answer of the goods list call; status 0 is success.
 */
public class ResponseGoodsList {

    private int status;
    private List<GoodsBean> data;

    public int getStatus() {
        return status;
    }

    public List<GoodsBean> getData() {
        return data;
    }
}
