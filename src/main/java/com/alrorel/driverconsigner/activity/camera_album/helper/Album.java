package com.alrorel.driverconsigner.activity.camera_album.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * An album folder of the camera picker and its pictures.
 */
public class Album {

    private final List<PhotoItem> photos = new ArrayList<>();

    public List<PhotoItem> getPhotos() {
        return photos;
    }
}
