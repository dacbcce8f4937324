/*
 * Immutable value holding a pet's name, type label and drawable id, all set once in the
 * constructor and exposed only through getters.
 */
package com.cyravel.xtapplication.logic.bean;

/** A local pet card: name, type and a drawable, shown by PetCardAdapter and MapPetCardAdapter. */
public class PetCardData {

    private String name;
    private String type;
    /**
     * This is a drawable resource id, not a URL, and both image getters return it.
     */
    private int imageRes;

    public PetCardData(String name, String type, int imageRes) {
        this.name = name;
        this.type = type;
        this.imageRes = imageRes;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getImageRes() {
        return imageRes;
    }

    /** The same drawable, under the name MapPetCardAdapter uses. */
    public int getPhotoRes() {
        return imageRes;
    }
}
