/*
 * Wraps the data array of a people-list response into a list of entries; the code and emsg keys in
 * the sample have no field here.
 */
package com.pt.wkar.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Rec_ListPeopleResult implements Serializable {
    /**
     *
    {"code":"00", "data":[
     *     {"name":"陈寅恪","place":"93-陈寅恪故居"},
     *     {"name":"杨度","place":"56-虎坊路壹号"},
     *     {"name":"任鸿隽","place":"55-徽音里19号"},{"name":"章伯钧","place":"64-中沙托儿所"},
     *     {"name":"郭沫若","place":"3-北京文化艺术剧院"},{"name":"章伯钧","place":"64-中沙托儿所"},
     *     {"name":"郭沫若","place":"3-北京文化艺术剧院"},{"name":"郭沫若","place":"3-北京文化艺术剧院"}
     * ],"emsg":""}
     */
     private List<Rec_ListPeopleList> data = new ArrayList<>();

    /**
     * Starts empty; repeated entries, such as the duplicate names in the sample, remain separate
     * elements in the order given.
     */
    public List<Rec_ListPeopleList> getData() {
        return data;
    }

    public void setData(List<Rec_ListPeopleList> data) {
        this.data = data;
    }
}
