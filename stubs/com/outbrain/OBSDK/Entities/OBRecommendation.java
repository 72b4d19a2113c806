// Stand-in for the Outbrain SDK's OBRecommendation (com.outbrain.OBSDK is not served): one
// recommended story, as read from the recommendations service's JSON.
package com.outbrain.OBSDK.Entities;

public class OBRecommendation {
    private String content;
    private String sourceName;
    private String url;
    private boolean paid;
    private OBThumbnail thumbnail;
    private OBDisclosure disclosure;

    /** The headline. */
    public String getContent() {
        return content != null ? content : "";
    }

    public String getSourceName() {
        return sourceName != null ? sourceName : "";
    }

    /** Sponsored recommendations are paid; the app's own stories are organic. */
    public boolean isPaid() {
        return paid;
    }

    public OBThumbnail getThumbnail() {
        return thumbnail != null ? thumbnail : new OBThumbnail();
    }

    public OBDisclosure getDisclosure() {
        return disclosure != null ? disclosure : new OBDisclosure();
    }

    /** The page the recommendation opens; Outbrain.getUrl reads it. */
    public String getUrl() {
        return url;
    }
}
