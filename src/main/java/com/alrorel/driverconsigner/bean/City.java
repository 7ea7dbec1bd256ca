package com.alrorel.driverconsigner.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A province, city or district of the region assets; children holds the next level down.
 */
public class City implements Serializable {

    public int id;
    public String name;
    public List<City> children;

    public City() {
    }

    public City(String name) {
        this.name = name;
    }
}
