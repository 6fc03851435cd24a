package com.i2i.iTs_i2i.webservice;

/**
 * Implemented by a screen that takes the text of a finished network call.
 */
public interface NetworkTaskCompleteListener {
    void onNetworkComplete(String msg);
}
