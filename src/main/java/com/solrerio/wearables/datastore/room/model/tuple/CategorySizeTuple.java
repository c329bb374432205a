package com.solrerio.wearables.datastore.room.model.tuple;

/**
 * One row of the category list query: the category's id and name, the image of one of its faces
 * and the number of faces it holds.
 */
public class CategorySizeTuple {

    public long id;

    public String name;

    public byte[] imageData;

    public int size;

    /**
     * Only id and name are set here; imageData stays null and size stays 0 until their setters
     * run.
     */
    public CategorySizeTuple(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
