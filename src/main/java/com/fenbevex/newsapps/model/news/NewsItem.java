/*
 * Models one v2 feed item as Gson reads it, as the parcel wrapper writes it and as the NewsItem
 * table stores it. The getters normalise absent values: id and title read as "", and a null meta
 * is replaced by an empty Meta on first read, so callers of getMeta never see null. equals and
 * hashCode cover only the JSON fields and go through those same getters, so an item that has been
 * stored or parcelled stays equal to its source. isLiveVideo decides from the two type fields.
 */
package com.fenbevex.newsapps.model.news;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * A v2 feed item (live streams, videos, feed links). Written as a bean because callers read its
 * members both as properties ({@code item.link}) and through the getters ({@code getLink()}).
 * The JSON keys are the ones listed in NewsItemKt.
 */
@Parcel(Parcel.Serialization.BEAN)
public class NewsItem {

    /**
     * This constant uses a hyphen and the next uses an underscore; each type field has its own
     * spelling, and swapping the two would stop live items from matching.
     */
    private static final String LIVE_VIDEO_ITEM_TYPE = "live-video";
    private static final String LIVE_VIDEO_TYPE = "live_video";

    /**
     * Local row id; 0 until the item is stored.
     */
    private int uid = 0;

    /**
     * Key of the feed the item is stored under.
     */
    private String storeKey = "";

    /**
     * The "" default holds only until a setter writes null, which is why getId checks again.
     */
    @SerializedName("id")
    private String id = "";

    @SerializedName("title")
    private String title = "";

    /**
     * No default, so this is null when the JSON has no item_type; isLiveVideo then depends on type
     * alone.
     */
    @SerializedName("item_type")
    private String itemType;

    @SerializedName("type")
    private String type;

    @SerializedName("link")
    private String link;

    @SerializedName("stream_url")
    private String streamUrl;

    @SerializedName("m3u8_url")
    private String m3u8Url;

    @SerializedName("image_url")
    private String imageUrl;

    /**
     * Length in seconds; null when the feed gives none (live streams).
     */
    @SerializedName("duration")
    private Double duration;

    /**
     * Starts non-null, but setMeta can still clear it; getMeta puts an empty Meta back when asked.
     */
    @SerializedName("meta")
    private Meta meta = new Meta();

    public NewsItem() {
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getStoreKey() {
        return storeKey;
    }

    public void setStoreKey(String storeKey) {
        this.storeKey = storeKey;
    }

    /**
     * Never null: a missing id reads as "".
     */
    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Never null: a missing title reads as "".
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getM3u8Url() {
        return m3u8Url;
    }

    public void setM3u8Url(String m3u8Url) {
        this.m3u8Url = m3u8Url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Double getDuration() {
        return duration;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }

    /**
     * Never null: an item whose JSON has no meta object gets an empty one, so the ad tag code can
     * read the slug and video tag directly.
     */
    public Meta getMeta() {
        // The repair writes the field, so even a read, including the reads inside equals and
        // hashCode, can turn a null meta into a fresh Meta. toString reads the field directly and
        // may still print null.
        if (meta == null) {
            meta = new Meta();
        }
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    /**
     * A live stream is marked either by item_type "live-video" or by type "live_video"; both are
     * compared ignoring case, as the player does.
     */
    public boolean isLiveVideo() {
        // equalsIgnoreCase is called on the constant, so a null itemType or type simply gives
        // false. For example, itemType "LIVE-VIDEO" gives true, while type "live-video" with a
        // hyphen gives false because type needs the underscore.
        return LIVE_VIDEO_ITEM_TYPE.equalsIgnoreCase(itemType)
                || LIVE_VIDEO_TYPE.equalsIgnoreCase(type);
    }

    // Setters that return this, for method chaining

    public NewsItem withTitle(String title) {
        // Unlike getTitle, this keeps a null title as given; getTitle still reads it back as "".
        this.title = title;
        return this;
    }

    public NewsItem withItemType(String itemType) {
        this.itemType = itemType;
        return this;
    }

    public NewsItem withLink(String link) {
        this.link = link;
        return this;
    }

    public NewsItem withStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
        return this;
    }

    /**
     * Content equality over the JSON fields; uid and storeKey are local bookkeeping and are left
     * out, so the same item stored under two keys is still equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(other instanceof NewsItem)) {
            return false;
        }
        NewsItem rhs = (NewsItem) other;
        // Because getId and getTitle map null to "", an item with a null id equals one with id "".
        // getMeta may create a Meta on either side before the comparison. duration is compared
        // with Double.equals, so NaN equals NaN, but 0.0 and -0.0 differ.
        return same(getId(), rhs.getId())
                && same(getTitle(), rhs.getTitle())
                && same(itemType, rhs.itemType)
                && same(type, rhs.type)
                && same(link, rhs.link)
                && same(streamUrl, rhs.streamUrl)
                && same(m3u8Url, rhs.m3u8Url)
                && same(imageUrl, rhs.imageUrl)
                && same(duration, rhs.duration)
                && same(getMeta(), rhs.getMeta());
    }

    @Override
    public int hashCode() {
        // Starting at 1, each field folds in as result = 31 * result + hash, wrapping on int
        // overflow. A null adds 0, and so does "", whose hashCode is 0. That keeps a null id and a
        // "" id hashing alike, matching equals.
        int result = 1;
        result = 31 * result + hash(getId());
        result = 31 * result + hash(getTitle());
        result = 31 * result + hash(itemType);
        result = 31 * result + hash(type);
        result = 31 * result + hash(link);
        result = 31 * result + hash(streamUrl);
        result = 31 * result + hash(m3u8Url);
        result = 31 * result + hash(imageUrl);
        result = 31 * result + hash(duration);
        result = 31 * result + hash(getMeta());
        return result;
    }

    @Override
    public String toString() {
        return "NewsItem(uid=" + uid + ", storeKey=" + storeKey + ", id=" + id + ", title=" + title
                + ", itemType=" + itemType + ", type=" + type + ", link=" + link
                + ", streamUrl=" + streamUrl + ", m3u8Url=" + m3u8Url + ", imageUrl=" + imageUrl
                + ", duration=" + duration + ", meta=" + meta + ")";
    }

    /**
     * Null-safe equality: two nulls match, and a null never matches a non-null.
     */
    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * A null contributes 0 to the hash.
     */
    private static int hash(Object o) {
        return o == null ? 0 : o.hashCode();
    }

    /**
     * Ad targeting values of a video: the channel slug and the video tag (category).
     */
    @Parcel(Parcel.Serialization.BEAN)
    public static class Meta {

        @SerializedName("channel_slug")
        private String channelSlug = "";

        @SerializedName("videotag")
        private String videoTag = "";

        public Meta() {
        }

        /**
         * Never null; the ad tag factory falls back to the station's main channel for "".
         */
        public String getChannelSlug() {
            return channelSlug == null ? "" : channelSlug;
        }

        public void setChannelSlug(String channelSlug) {
            this.channelSlug = channelSlug;
        }

        /**
         * Never null; "" means no category.
         */
        public String getVideoTag() {
            return videoTag == null ? "" : videoTag;
        }

        public void setVideoTag(String videoTag) {
            this.videoTag = videoTag;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof Meta)) {
                return false;
            }
            Meta rhs = (Meta) other;
            // Compares through the getters, so a null slug equals "". hashCode uses the same
            // getters, which keeps the two methods consistent.
            return getChannelSlug().equals(rhs.getChannelSlug())
                    && getVideoTag().equals(rhs.getVideoTag());
        }

        @Override
        public int hashCode() {
            // For example, slug "" and tag "" give 31 * 0 + 0 = 0, the same as two null fields.
            return 31 * getChannelSlug().hashCode() + getVideoTag().hashCode();
        }

        @Override
        public String toString() {
            // Prints the raw fields, so a null shows as null although the getter would return "".
            return "Meta(channelSlug=" + channelSlug + ", videoTag=" + videoTag + ")";
        }
    }
}
