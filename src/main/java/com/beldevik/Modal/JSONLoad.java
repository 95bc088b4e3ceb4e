/*
 * Each instance builds its own Retrofit client with the Gson converter and exposes the generated
 * API implementation as service, on which callers run their calls. showmsg shows a short toast.
 */
package com.beldevik.Modal;

import android.content.Context;
import android.widget.Toast;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The sales server's service, built the way the screens that make their own Retrofit build it.
 */
public class JSONLoad {

    public API service;

    public JSONLoad() {
        // Retrofit requires the base URL to end in a slash, and every path in API is resolved
        // against it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://www.sales-portal.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = retrofit.create(API.class);
    }

    public void showmsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
