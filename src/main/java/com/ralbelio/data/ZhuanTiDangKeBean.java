/*
 * Serializable data holder for one JSON record with base_id, parent_id, base_name, base_memo,
 * order_num and status keys, which Jackson maps onto the annotated fields; getter and setter pairs
 * give read and write access to each value.
 */
package com.ralbelio.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class ZhuanTiDangKeBean implements Serializable {
    public String getBase_id() {
        return base_id;
    }

    public void setBase_id(String base_id) {
        this.base_id = base_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getBase_name() {
        return base_name;
    }

    public void setBase_name(String base_name) {
        this.base_name = base_name;
    }

    public String getBase_memo() {
        return base_memo;
    }

    public void setBase_memo(String base_memo) {
        this.base_memo = base_memo;
    }

    public int getOrder_num() {
        return order_num;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The fields are package-private and bound by annotation to JSON keys of the same name, so
     * renaming a field leaves the JSON key unchanged as long as the annotation stays.
     */
    @JsonProperty("base_id")
    String base_id;
    @JsonProperty("parent_id")
    String parent_id;
    @JsonProperty("base_name")
    String base_name;
    @JsonProperty("base_memo")
    String base_memo;
    /**
     * The two int fields stay 0 when their keys are absent from the JSON.
     */
    @JsonProperty("order_num")
    int order_num;
    @JsonProperty("status")
    int status;
}
