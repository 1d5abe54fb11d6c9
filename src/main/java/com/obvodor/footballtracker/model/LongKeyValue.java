package com.obvodor.footballtracker.model;

/**
 * A spinner entry with a long id, such as a pitch, and the text shown for it. Two entries are
 * equal when their ids are.
 */
public class LongKeyValue {

    private final long id;
    private final String value;

    public LongKeyValue(long id, String value) {
        this.id = id;
        this.value = value;
    }

    public long getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LongKeyValue && ((LongKeyValue) o).id == id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return value;
    }
}
