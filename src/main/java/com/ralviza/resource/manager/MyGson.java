/*
 * Hands out one Gson instance shared by all callers instead of building a new one each time.
 */
package com.ralviza.resource.manager;

import com.google.gson.Gson;

public class MyGson {
    private static final Gson gson = new Gson();

    public static Gson getInstance() {
        return gson;
    }
}
