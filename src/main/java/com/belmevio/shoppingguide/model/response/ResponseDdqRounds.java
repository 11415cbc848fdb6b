package com.belmevio.shoppingguide.model.response;

import com.belmevio.shoppingguide.model.DdqRoundBean;

import java.util.List;

/**
 * Answer of the hourly rush rounds call; status 0 is success.
 */
public class ResponseDdqRounds {

    private int status;
    private List<DdqRoundBean> data;

    public int getStatus() {
        return status;
    }

    public List<DdqRoundBean> getData() {
        return data;
    }
}
