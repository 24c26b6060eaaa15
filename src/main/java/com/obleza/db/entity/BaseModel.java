package com.obleza.db.entity;

/**
 * The envelope every server reply carries: success is "true" when the call worked, msg the
 * server's message otherwise.
 */
public class BaseModel {
    public String success;
    public String msg;
}
