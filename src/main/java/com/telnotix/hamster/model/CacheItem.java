/*
 * A mutable bean of an int id, name, description, float rating and raw picture bytes, filled
 * through setters rather than parsed from JSON.
 */
package com.telnotix.hamster.model;

/**
 * A goods kept in the local cache with its picture's bytes. It lives in the database, not in JSON.
 */
public class CacheItem {

    private int id;

    private String name;

    private String description;

    private float rating;

    /**
     * Held by reference: setImageBytes stores the caller's array and getImageBytes hands out that
     * same array, so writes to it change the item.
     */
    private byte[] imageBytes;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public void setImageBytes(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }
}
