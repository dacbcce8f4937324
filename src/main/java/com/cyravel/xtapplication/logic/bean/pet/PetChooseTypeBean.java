/*
 * Immutable event pairing a breed's display name with its numeric id, both fixed at construction.
 * A receiver can show the name and store the id.
 */
package com.cyravel.xtapplication.logic.bean.pet;

/** RxBus event: the breed picked for a pet. */
public class PetChooseTypeBean {

    private String petTypeName;
    private int petTypeId;

    public PetChooseTypeBean(String petTypeName, int petTypeId) {
        this.petTypeName = petTypeName;
        this.petTypeId = petTypeId;
    }

    public String getPetTypeName() {
        return petTypeName;
    }

    public int getPetTypeId() {
        return petTypeId;
    }
}
