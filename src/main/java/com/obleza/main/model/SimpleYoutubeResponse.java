/*
 * Models a JSON player response as plain public fields. The sections are streaming data with
 * progressive and adaptive formats, caption tracks, a playability status, and video details with
 * thumbnails. parseResponse fills this tree with Gson, which by default matches JSON keys to field
 * names, so renaming a field stops it from being filled. Missing keys leave objects, lists and
 * strings null, numbers 0 and booleans false.
 */
package com.obleza.main.model;

import java.util.ArrayList;

import com.google.gson.Gson;

public class SimpleYoutubeResponse {
    /**
     * Any of these four sections is null when the JSON lacks it, so callers need a check before
     * descending.
     */
    public StreamingDataResponse         streamingData;
    public CaptionsResponse              captions;
    public PlayabilityStatus             playabilityStatus;
    public VideoDetailsResponse          videoDetails;

    public static class StreamingDataResponse {
        /**
         * expiresInSeconds is kept as a string, as are contentLength, approxDurationMs and
         * audioSampleRate below, so numeric use needs parsing. Gson also fills a String field from
         * a JSON number.
         */
        public String                                expiresInSeconds;
        /**
         * formats and adaptiveFormats are separate lists with separate element classes. The two
         * classes share most fields.
         */
        public ArrayList<FormatsResponse>            formats;
        public ArrayList<AdaptiveFormatsResponse>    adaptiveFormats;

        public static class FormatsResponse {
            /**
             * The int fields such as bitrate, width and height read 0 when the key is absent, so
             * an explicit 0 cannot be told apart from a missing one.
             */
            public int                      itag;
            public String                   url;
            public String                   mimeType;
            public int                      bitrate;
            public int                      width;
            public int                      height;
            public String                   lastModified;
            public String                   contentLength;
            public String                   quality;
            public String                   qualityLabel;
            public int                      averageBitrate;
            public String                   audioQuality;
            public String                   approxDurationMs;
            public String                   audioSampleRate;
            public int                      audioChannels;
            public String                   projectionType;
        }
        /**
         * This class has the same fields as FormatsResponse in a different order; field order has
         * no effect on Gson's mapping.
         */
        public static class AdaptiveFormatsResponse {
            public int                      itag;
            public String                   url;
            public String                   mimeType;
            public int                      bitrate;
            public int                      width;
            public int                      height;
            public String                   lastModified;
            public String                   contentLength;
            public String                   quality;
            public String                   qualityLabel;
            public String                   projectionType;
            public int                      averageBitrate;
            public String                   approxDurationMs;
            public int                      audioChannels;
            public String                   audioQuality;
            public String                   audioSampleRate;
            /**
             * fps and highReplication exist only in this class, not in FormatsResponse.
             */
            public int                      fps;
            public boolean                  highReplication;
        }
    }

    public static class CaptionsResponse {
        public PlayerCaptionsTracklistRendererResponse playerCaptionsTracklistRenderer;
        public static class PlayerCaptionsTracklistRendererResponse {
            public ArrayList<CaptionTracksResponse>        captionTracks;
            /**
             * defaultAudioTrackIndex reads 0 when absent, the same as an explicit 0.
             */
            public int                                     defaultAudioTrackIndex;
            public static class CaptionTracksResponse {
                public String                              baseUrl;
                public String                              languageCode;
                /**
                 * Because mapping is by field name, the JSON key must be exactly isTranslatable
                 * for this to fill.
                 */
                public boolean                             isTranslatable;
            }
        }
    }

    public static class PlayabilityStatus {
        /**
         * status and reason are free strings, and no enum limits their values.
         */
        public String                                      status;
        public String                                      reason;
    }

    public static class VideoDetailsResponse {
        public String                                      videoId;
        public String                                      title;
        /**
         * lengthSeconds, like viewCount below, is a string holding a number; "212" must be parsed
         * before any arithmetic.
         */
        public String                                      lengthSeconds;
        public boolean                                     isOwnerViewing;
        public boolean                                     isCrawlable;
        public ThumbnailResponse                           thumbnail;
        public boolean                                     allowRatings;
        /**
         * averageRating is a double and reads 0.0 when absent.
         */
        public double                                      averageRating;
        public boolean                                     isPrivate;
        public boolean                                     isUnpluggedCorpus;
        public boolean                                     isLiveContent;
        public String                                      viewCount;
        public String                                      author;
        public String                                      channelId;
        public boolean                                     useCipher;
        /**
         * keywords is null, not an empty list, when the key is missing.
         */
        public ArrayList<String>                           keywords;
        public String                                      shortDescription;
        public static class ThumbnailResponse {
            /**
             * Each thumbnail entry carries its own url, width and height.
             */
            public ArrayList<ThumbnailsResponse>           thumbnails;
            public static class ThumbnailsResponse {
                public String                              url;
                public int                                 width;
                public int                                 height;
            }
        }
    }

    /**
     * Creates a new Gson on every call and returns the SimpleYoutubeResponse that its fromJson
     * produces from the given text.
     */
    public static SimpleYoutubeResponse parseResponse(String json) {
        // A null input returns null. Malformed JSON makes Gson throw JsonSyntaxException, which
        // this method does not catch.
        return new Gson().fromJson(json, SimpleYoutubeResponse.class);
    }

}
