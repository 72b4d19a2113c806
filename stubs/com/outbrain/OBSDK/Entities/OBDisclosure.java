// Stand-in for the Outbrain SDK's OBDisclosure (com.outbrain.OBSDK is not served): the badge a
// sponsored recommendation carries and the page it explains itself on.
package com.outbrain.OBSDK.Entities;

public class OBDisclosure {
    private String iconUrl;
    private String clickUrl;

    /** Null when the recommendation carries no badge. */
    public String getIconUrl() {
        return iconUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }
}
