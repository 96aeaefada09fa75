/*
 * Groups a type code and a name with lists of history and hot entries, using public fields in
 * place of accessors.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;
import java.util.List;

public class SearchHistoryHotBean implements Serializable {

    public static class HistoryResult implements Serializable {
        /**
         * Public, so it is read and written directly with no accessor.
         */
        public String name;
    }

    public static class HotResult implements Serializable {
        public String title;
    }
    /**
     * An int code with no meaning assigned in this class.
     */
    public int type;
    public String name;
    public List<HistoryResult> histories;
    public List<HotResult> hots;
}
