/*
 * A reply with msg and success strings; data holds a hasNewMsg flag and a userSecret string.
 */
package com.obleza.main.model;

public class NewMsgModel {
    public MsgModel data;
    public String msg;
    public String success;

    public static class MsgModel {
        public boolean hasNewMsg;
        public String userSecret;
    }
}
