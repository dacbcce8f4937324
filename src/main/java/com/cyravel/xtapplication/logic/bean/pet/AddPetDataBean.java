/*
 * Mutable request body filled through setters and sent as a whole. It covers name, age, gender,
 * sterilization text, breed id, description, avatar and tag ids. petId has a setter but no getter
 * and stays 0 unless setPetId is called.
 */
package com.cyravel.xtapplication.logic.bean.pet;

import java.util.List;

/** Request body of aowu/pet/addOrUpdate; petId is set only when a pet is edited. */
public class AddPetDataBean {

    /**
     * This is a primitive long, so an unset id is 0 rather than null and is still written out as 0
     * when the body is serialized.
     */
    private long petId;
    private String petName;
    private String petAge;
    private String petGender;
    private String sterilization;
    private int petTypeId;
    private String petDesc;
    private String petProfile;
    /**
     * setPetTagIds stores the caller's list reference, so any later change to that list also shows
     * in this body.
     */
    private List<Integer> petTagIds;

    public void setPetId(long petId) {
        this.petId = petId;
    }

    public String getPetName() {
        return petName;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public String getPetAge() {
        return petAge;
    }

    public void setPetAge(String petAge) {
        this.petAge = petAge;
    }

    public String getPetGender() {
        return petGender;
    }

    public void setPetGender(String petGender) {
        this.petGender = petGender;
    }

    public String getSterilization() {
        return sterilization;
    }

    public void setSterilization(String sterilization) {
        this.sterilization = sterilization;
    }

    public int getPetTypeId() {
        return petTypeId;
    }

    public void setPetTypeId(int petTypeId) {
        this.petTypeId = petTypeId;
    }

    public String getPetDesc() {
        return petDesc;
    }

    public void setPetDesc(String petDesc) {
        this.petDesc = petDesc;
    }

    public String getPetProfile() {
        return petProfile;
    }

    public void setPetProfile(String petProfile) {
        this.petProfile = petProfile;
    }

    public List<Integer> getPetTagIds() {
        return petTagIds;
    }

    public void setPetTagIds(List<Integer> petTagIds) {
        this.petTagIds = petTagIds;
    }
}
