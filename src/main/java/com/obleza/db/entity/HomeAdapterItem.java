/*
 * Holds one row of a home-screen list as mutable fields behind get/set pairs, with no logic beyond
 * storing values. Several fields are boxed Integer or Boolean rather than primitives. They can
 * therefore be null, and callers must check them before unboxing.
 */
package com.obleza.db.entity;

public final class HomeAdapterItem {
    private String content;
    /**
     * Null on a new item; unboxing it to int while it is null throws NullPointerException.
     */
    private Integer template;
    private String name;
    private String url;
    private String pic;
    private String quality;
    private String sub_name;
    /**
     * Boxed, so an unset id is null rather than 0.
     */
    private Integer id;
    private String more;
    /**
     * version and adapterType are primitives, so they default to 0 and never hold null, unlike the
     * boxed fields around them.
     */
    private int version;
    private int adapterType;
    /**
     * Null until set; arithmetic such as notifyPosStart + 1 before a set throws
     * NullPointerException on unboxing.
     */
    private Integer notifyPosStart;
    private String refresh;
    private Integer contentIndex;
    /**
     * Starts as false rather than null, yet setMovie accepts null, so isMovie() can still return
     * null.
     */
    private Boolean isMovie = false;

    public final String getContent() {
        return this.content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final Integer getTemplate() {
        return this.template;
    }

    public final void setTemplate(Integer template) {
        this.template = template;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getPic() {
        return this.pic;
    }

    public final void setPic(String pic) {
        this.pic = pic;
    }

    public final String getQuality() {
        return this.quality;
    }

    public final void setQuality(String quality) {
        this.quality = quality;
    }

    public final String getSub_name() {
        return this.sub_name;
    }

    public final void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    public final Integer getId() {
        return this.id;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final String getMore() {
        return this.more;
    }

    public final void setMore(String more) {
        this.more = more;
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    public final int getAdapterType() {
        return this.adapterType;
    }

    public final void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

    public final Integer getNotifyPosStart() {
        return this.notifyPosStart;
    }

    public final void setNotifyPosStart(Integer notifyPosStart) {
        this.notifyPosStart = notifyPosStart;
    }

    public final String getRefresh() {
        return this.refresh;
    }

    public final void setRefresh(String refresh) {
        this.refresh = refresh;
    }

    public final Integer getContentIndex() {
        return this.contentIndex;
    }

    public final void setContentIndex(Integer contentIndex) {
        this.contentIndex = contentIndex;
    }

    /**
     * Kotlin callers see isMovie()/setMovie as the single property isMovie.
     */
    public final Boolean isMovie() {
        return this.isMovie;
    }

    public final void setMovie(Boolean isMovie) {
        this.isMovie = isMovie;
    }
}
