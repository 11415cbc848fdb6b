package com.belmevio.shoppingguide.model.response;

/**
 * Answer of the every-rush detail call: the page to open for a goods item; status 0 is success.
 */
public class ResponseEveryRushIntentData {

    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
