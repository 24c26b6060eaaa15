/*
 * One page of search results: a total count, the next and previous page references as strings, and
 * a list of the VideoDetail type that SearchResultAdapter binds. count is an int and defaults to
 * 0, while the other fields stay null when absent.
 */
package com.obleza.main.model;

import java.util.List;

public final class SearchResultResponse {
    private int count;
    private String next;
    private String previous;
    private List<VideoDetail> results;

    public final int getCount() {
        return this.count;
    }

    public final String getNext() {
        return this.next;
    }

    public final String getPrevious() {
        return this.previous;
    }

    public final List<VideoDetail> getResults() {
        return this.results;
    }

    public final void setCount(int i) {
        this.count = i;
    }

    public final void setNext(String str) {
        this.next = str;
    }

    public final void setPrevious(String str) {
        this.previous = str;
    }

    public final void setResults(List<VideoDetail> list) {
        this.results = list;
    }
}
