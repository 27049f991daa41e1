package com.peldavex.sdk.stat.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {

    /**
     * Posts data as a form ("data=...&key=...") and answers the body of the reply; a connection
     * error or a status other than 200 throws.
     */
    public InputStream requestPOST(String url, String data) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        // Ten seconds to connect and ten per read. A timeout throws an IOException like any other
        // failure.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setDoOutput(true);
        // The data isn't encoded here, so the caller must pass text that is already form-encoded.
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = conn.getOutputStream();
        out.write(data.getBytes("UTF-8"));
        // The body has to be complete before getResponseCode, which waits for the reply.
        out.close();
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("stat server answered " + conn.getResponseCode());
        }
        // The caller owns this stream and has to close it.
        return conn.getInputStream();
    }
}
