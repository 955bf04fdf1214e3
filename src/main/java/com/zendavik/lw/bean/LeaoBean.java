/*
 * Plain response holder with a numeric code, a message, a success flag kept as a string, and a
 * nested DataDTO with identifiers and a sign value.
 */
package com.zendavik.lw.bean;

public class LeaoBean {

    public int code;
    public DataDTO data;
    public String msg;
    public String success;


    public static class DataDTO {

        public String bundleId;
        public String deviceId;
        public String installId;
        public String packageName;
        public String sign;

    }
}
