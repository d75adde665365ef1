/*
 * Describes one product for sale: its id, name, icon name, length in months, and its price and
 * original_price as doubles. It also carries three texts: main_desc, desc and special_desc. All
 * fields are read-only and are filled when the object is deserialized.
 */
package com.talvalix.helper.model;

import java.io.Serializable;

/** A VIP product: months, price and its texts. */
public class GoodModel implements Serializable {
    private int id;
    private String name;
    private String iconName;
    private int month;
    private double price;
    private double original_price;
    private String main_desc;
    private String desc;
    private String special_desc;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconName() {
        return iconName;
    }

    public int getMonth() {
        return month;
    }

    public double getPrice() {
        return price;
    }

    public double getOriginal_price() {
        return original_price;
    }

    public String getMain_desc() {
        return main_desc;
    }

    public String getDesc() {
        return desc;
    }

    public String getSpecial_desc() {
        return special_desc;
    }
}
