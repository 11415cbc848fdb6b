/*
 * Prepares form fields for the API calls: each value is URL-encoded as UTF-8 by hand, and the
 * fields are copied into a new map for the request.
 */
package com.belmevio.shoppingguide.net;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the form parameters of an API request.
 */
public class ApiParams {

    /**
     * A null value is sent as an empty field.
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Map<String, String> build(Map<String, String> params, Context context) {
        return new HashMap<>(params);
    }
}
