/*
 * Three public fields, an int switch and two protocol URL strings, with no accessors.
 */
package com.zalrevio.edu.model;

public class ProtocolModel {

    public int enableProtocol;
    public String privacyProtocolUrl;
    public String useProtocolUrl;

}
