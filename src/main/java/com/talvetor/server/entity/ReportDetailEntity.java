/*
 * Holds a section title and its items; the parser takes the element class from the List's type
 * argument and fills each Item by field name.
 */
package com.talvetor.server.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One section of a lab report. An item's flag tells high (arrows_1), low (arrows_0) or key
 * (key_1/key_0) values.
 */
public class ReportDetailEntity implements Serializable {
    public String title;
    public List<Item> items;

    /**
     * Item is static, so the parser can build it through a no-argument constructor without an
     * outer instance.
     */
    public static class Item implements Serializable {
        public String name;
        public String value;
        public String flag;
    }
}
