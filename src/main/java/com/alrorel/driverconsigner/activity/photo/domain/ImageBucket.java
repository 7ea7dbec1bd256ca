package com.alrorel.driverconsigner.activity.photo.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An album folder (MediaStore bucket) and its pictures.
 */
public class ImageBucket implements Serializable {
    public String bucketName;
    public List<ImageItem> imageList = new ArrayList<>();
}
