package com.belmevio.shoppingguide.model.response;

import com.belmevio.shoppingguide.model.EveryRushGoodsBean;

import java.util.List;

/**
 * Answer of the every-rush list call; status 0 is success.
 */
public class ResponseEveryRush {

    private int status;
    private List<EveryRushGoodsBean> data;

    public int getStatus() {
        return status;
    }

    public List<EveryRushGoodsBean> getData() {
        return data;
    }
}
