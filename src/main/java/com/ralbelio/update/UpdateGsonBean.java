/*
 * Jackson binding for the update-check response; each field is filled from the JSON key named in
 * its annotation.
 */
package com.ralbelio.update;

import org.codehaus.jackson.annotate.JsonProperty;

public class UpdateGsonBean {


    @JsonProperty("total")
    public int total;

    public int getTotal() {
        return total;
    }

    /**
     * The checker reads only the first element, and only after total is non-zero.
     */
    @JsonProperty("data")
    public UpdateInfoBean[] updateInfo;

    public UpdateInfoBean[] getUpdateInfo() {
        return updateInfo;
    }

    @JsonProperty("data1")
    public Object data1;

    @JsonProperty("obj")
    public Object obj;

    @JsonProperty("pagetotal")
    public Object pagetotal;

    @JsonProperty("params")
    public String params;

    @JsonProperty("curPage")
    public int curPage;

    @JsonProperty("pageSize")
    public int pageSize;

    @JsonProperty("msg")
    public String msg;

    @JsonProperty("success")
    public boolean success;
}
