/*
 * A course's id, name, cover, price and count. Unlike GoodModel's double prices, price is kept as
 * a String, so any arithmetic on it needs parsing first.
 */
package com.talvalix.helper.model;

import java.io.Serializable;

/** A course. */
public class LearnModel implements Serializable {
    private int id;
    private String name;
    private String cover;
    private String price;
    private int count;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }
}
