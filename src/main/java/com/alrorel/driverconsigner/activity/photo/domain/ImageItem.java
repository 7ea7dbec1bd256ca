package com.alrorel.driverconsigner.activity.photo.domain;

import java.io.Serializable;

/**
 * One picture of the album: file path, thumbnail path (may be null) and whether it is picked.
 */
public class ImageItem implements Serializable {
    public String imagePath;
    public String thumbPath;
    public boolean isSelected;
}
