package com.belmevio.shoppingguide.model.response;

/**
 * Answer of the promo call: the picture of the today tab's float view and the page it opens;
 * data is null when there is none.
 */
public class ResponsePromo {

    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String pic_url;
        private String url;

        public String getPic_url() {
            return pic_url;
        }

        public String getUrl() {
            return url;
        }
    }
}
