package com.belmevio.shoppingguide.model.response;

import com.belmevio.shoppingguide.model.db.Today_Classify;

import java.util.List;

/**
 * Answer of the today categories call; status 0 is success.
 */
public class ResponseTodayClassify {

    private int status;
    private List<Today_Classify> data;

    public int getStatus() {
        return status;
    }

    public List<Today_Classify> getData() {
        return data;
    }
}
