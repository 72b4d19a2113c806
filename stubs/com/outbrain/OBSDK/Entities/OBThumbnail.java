// Stand-in for the Outbrain SDK's OBThumbnail (com.outbrain.OBSDK is not served).
package com.outbrain.OBSDK.Entities;

public class OBThumbnail {
    private String url;

    public String getUrl() {
        return url != null ? url : "";
    }
}
