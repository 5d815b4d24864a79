/*
 * Public-field holder for an update's content text, URL and int type.
 */
package com.zalrevio.edu.model;

public class UpdateModel {

    public String content;
    public String url;
    public int type;
}
