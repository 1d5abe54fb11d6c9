package com.obvodor.footballtracker.model;

/**
 * A spinner entry: an int id and the text shown for it. Two entries are equal when their ids
 * are, so an entry built with only the id finds the matching one in a list.
 */
public class KeyValue {

    private final int id;
    private final String value;

    public KeyValue(int id, String value) {
        this.id = id;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof KeyValue && ((KeyValue) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return value;
    }
}
