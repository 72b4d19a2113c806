// Stand-in for the Outbrain SDK's OBRequest (com.outbrain.OBSDK is not served): asks for the
// recommendations of one widget shown with one article.
package com.outbrain.OBSDK.FetchRecommendations;

public class OBRequest {
    private final String url;
    private final String widgetId;

    public OBRequest(String url, String widgetId) {
        this.url = url;
        this.widgetId = widgetId;
    }

    /** The article the recommendations go with. */
    public String getUrl() {
        return url;
    }

    public String getWidgetId() {
        return widgetId;
    }
}
