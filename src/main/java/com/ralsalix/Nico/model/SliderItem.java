/*
 * Holds a caption and an image reference that together feed one page of the home screen slider;
 * neither field changes after construction.
 */
package com.ralsalix.Nico.model;

public class SliderItem {

    private String description;
    private String imageUrl;

    public SliderItem(String description, String imageUrl) {
        this.description = description;
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
