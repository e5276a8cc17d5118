package com.fenbefen.xingxing.mode;

/**
 * A province of the hometown and location pickers: its id (the administrative division code the
 * location filter sends) and its name.
 */
public class Province {
    private String id;
    private String provinceName;

    /**
     * An entry with a name and no id, such as the "unlimited" entry of the filter.
     */
    public Province(String provinceName) {
        this.provinceName = provinceName;
    }

    public Province(String id, String provinceName) {
        this.id = id;
        this.provinceName = provinceName;
    }

    public String getId() {
        return id;
    }

    public String getProvinceName() {
        return provinceName;
    }

    /**
     * The name, which is also what the picker shows.
     */
    @Override
    public String toString() {
        return provinceName;
    }
}
