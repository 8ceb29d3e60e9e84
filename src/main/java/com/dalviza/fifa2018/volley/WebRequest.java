/*
 * Wraps a Volley StringRequest so that each reply or failure is passed to one
 * WebApiCallBackListener, together with an int tag given at construction. All requests share one
 * queue, created on first use, and one Gson instance, both held in static fields.
 */
package com.dalviza.fifa2018.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

/**
 * A string request whose reply text, or failure, reaches the listener with the request's tag.
 */
public class WebRequest extends StringRequest {

    private static final Gson gson = new Gson();
    /**
     * Built on first use from the application context, so the shared queue does not keep an
     * activity alive after that activity closes.
     */
    private static RequestQueue requestQueue;
    private final Context context;

    /**
     * The int tag is boxed to an Integer when it is handed to the listener.
     */
    public WebRequest(int method, final int tag, String url, Context context, final WebApiCallBackListener listener) {
        super(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.onResponse(tag, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(tag, error);
            }
        });
        this.context = context;
    }

    /**
     * Puts this request on the app's queue, which delivers on the main thread.
     */
    public void setRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue.add(this);
    }

    public static Gson getGson() {
        return gson;
    }
}
