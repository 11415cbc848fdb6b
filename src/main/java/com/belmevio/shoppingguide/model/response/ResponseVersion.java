package com.belmevio.shoppingguide.model.response;

/**
 * Answer of the version call: the latest version of the app; status 0 is success.
 */
public class ResponseVersion {

    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String version_name;
        private int version_code;
        private String download_url;

        public String getVersionName() {
            return version_name;
        }

        public int getVersionCode() {
            return version_code;
        }

        public String getDownloadUrl() {
            return download_url;
        }
    }
}
