/*
 * Two callbacks; Volley calls one of them for each request.
 */
package com.dalviza.fifa2018.volley;

import com.android.volley.VolleyError;

/**
 * Receives a WebRequest's reply on the main thread; tag is the one the request was made with.
 */
public interface WebApiCallBackListener {
    void onResponse(Object tag, Object response);

    void onError(Object tag, VolleyError error);
}
