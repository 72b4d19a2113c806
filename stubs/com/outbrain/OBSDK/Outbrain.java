// Stand-in for the Outbrain SDK's Outbrain entry point (com.outbrain.OBSDK is not served).
// Recommendations are read over HTTPS, as JSON, from the fixed recommendations endpoint below.
package com.outbrain.OBSDK;

import android.content.Context;

import com.google.gson.Gson;
import com.outbrain.OBSDK.Entities.OBRecommendation;
import com.outbrain.OBSDK.FetchRecommendations.OBRequest;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Outbrain {
    /**
     * Answers GET ?url=&lt;article&gt;&amp;widgetId=&lt;id&gt;&amp;key=&lt;partner key&gt; with
     * {"recommendations": [{"content", "sourceName", "url", "paid", "thumbnail": {"url"},
     * "disclosure": {"iconUrl", "clickUrl"}}]}.
     */
    static final String RECOMMENDATIONS_ENDPOINT =
            "https://recommendations.outbrain.example/v1/recommendations";

    private static final String ABOUT_URL = "https://www.outbrain.com/what-is/";
    private static final int TIMEOUT_MILLIS = 30_000;

    private Outbrain() {
    }

    /** The page explaining the recommendations. */
    public static String getOutbrainAboutURL(Context context) {
        return ABOUT_URL;
    }

    /** The page a recommendation opens; empty for none. */
    public static String getUrl(OBRecommendation recommendation) {
        if (recommendation == null || recommendation.getUrl() == null) {
            return "";
        }
        return recommendation.getUrl();
    }

    /**
     * Loads the recommendations for the request's article. Blocks: call it off the main thread.
     */
    public static List<OBRecommendation> fetchRecommendations(String partnerKey, OBRequest request)
            throws IOException {
        // The SDK's fetch instead takes a request and a listener, reports asynchronously, and gets
        // the partner key from an earlier register call; this one blocks and sends the key in the
        // query.
        String query = "?url=" + encode(request.getUrl())
                + "&widgetId=" + encode(request.getWidgetId())
                + "&key=" + encode(partnerKey);
        HttpURLConnection connection =
                (HttpURLConnection) new URL(RECOMMENDATIONS_ENDPOINT + query).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("Recommendations request failed with HTTP " + code);
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(),
                    StandardCharsets.UTF_8)) {
                Response response = new Gson().fromJson(reader, Response.class);
                if (response == null || response.recommendations == null) {
                    return new ArrayList<>();
                }
                return response.recommendations;
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value != null ? value : "", "UTF-8");
    }

    private static final class Response {
        List<OBRecommendation> recommendations;
    }
}
