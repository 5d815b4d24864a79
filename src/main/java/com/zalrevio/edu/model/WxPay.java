/*
 * Public-field holder for six payment request strings; the timestamp is kept as text.
 */
package com.zalrevio.edu.model;

public class WxPay {
    public String appid ;
    public String noncestr ;
    public String partnerid;
    public String prepayid ;
    public String sign ;
    public String timestamp ;
}
