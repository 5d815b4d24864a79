/*
 * Adds a public string-to-string map, data, which stays null until assigned.
 */
package com.zalrevio.edu.model;

import java.util.Map;

public class JsModel extends JsBaseModel {
    public Map<String,String> data;
}
