/*
 * Holds one page of a feed as Gson reads it: the items from "items" and the next-page URL from
 * "next". newsItems starts as an empty ArrayList, but setNewsItems takes any list, null included,
 * and getNewsItems hands back whatever was last set, without copying.
 */
package com.fenbevex.newsapps.model.news;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the paged feeds (NewsFeed, NewsFeed3): one page of items plus the URL of the next page.
 * Written in Java so that Kotlin sees newsItems as a platform list: the feeds both assign read-only
 * lists to it and add to it, and the parcel code stores null into it.
 *
 * @param <T> the item type of the feed
 */
public abstract class PagedFeed<T> {

    /**
     * URL of the next page; null on the last page.
     */
    @SerializedName("next")
    private String next;

    @SerializedName("items")
    private List<T> newsItems = new ArrayList<>();

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public List<T> getNewsItems() {
        return newsItems;
    }

    public void setNewsItems(List<T> newsItems) {
        this.newsItems = newsItems;
    }
}
