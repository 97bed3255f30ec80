package com.velrania.medicalsupplies.common.utils;

import com.loopj.android.http.AsyncHttpClient;

/**
 * The app's shared loopj client; HttpClientHelper sets its timeout, redirects, cookies and headers.
 */
public class CustomHttpClient extends AsyncHttpClient {
}
