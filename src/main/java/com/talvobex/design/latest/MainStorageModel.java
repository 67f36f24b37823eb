package com.talvobex.design.latest;

/**
 * One design of a category node: the URL of its picture under "image".
 */
public class MainStorageModel {

    private String image;

    public MainStorageModel() {
    }

    public String getImage() {
        return image;
    }
}
