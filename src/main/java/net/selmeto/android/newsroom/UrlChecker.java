/*
 * Holds a URL, opens an HTTP connection to it in checkAvailable and stores the status code for
 * getStatusCode. setUrl must be called first. getStatusCode reads 0 until a check succeeds and
 * keeps the old code after a failed one.
 */
package net.selmeto.android.newsroom;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Requests a URL and keeps the status code the server answered.
 */
public class UrlChecker {

    private String url;
    private int statusCode;

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Throws when no answer comes, e.g. the host can't be reached.
     */
    public void checkAvailable() throws IOException {
        // The cast assumes an http or https address. The finally block drops the connection even
        // when reading the code throws.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            statusCode = connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    public int getStatusCode() {
        return statusCode;
    }
}
