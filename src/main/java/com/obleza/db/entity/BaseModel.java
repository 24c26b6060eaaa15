package com.obleza.db.entity;

/**
 * The envelope of the server's answers: success is the text "true" when the call worked, msg
 * tells why when it did not.
 */
public class BaseModel {
    public String success;
    public String msg;
}
