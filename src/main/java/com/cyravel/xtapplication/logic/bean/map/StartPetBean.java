/*
 * Holds a list of pets, wrapped with error and msg strings. Unlike the other map beans, data here
 * is a List of DataBean rather than a single object. Each pet carries id, name, gender, profile
 * and type name, plus an isClick Boolean whose getter reads true until it is set.
 */
package com.cyravel.xtapplication.logic.bean.map;

import java.util.List;

public class StartPetBean {

    private String error;
    private String msg;
    private List<DataBean> data;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String petGender;
        private long petId;
        private String petName;
        private String petProfile;
        private String petTypeName;
        /**
         * Boxed, so it can be null, and getClick reads null as true.
         */
        private Boolean isClick;

        /**
         * Returns true when isClick is null and the stored value otherwise. Never set gives true,
         * setClick(false) gives false, and setClick(null) goes back to true.
         */
        public Boolean getClick() {
            return isClick == null?true:isClick;
        }

        public void setClick(Boolean click) {
            isClick = click;
        }

        public String getPetGender() {
            return petGender;
        }

        public long getPetId() {
            return petId;
        }

        public String getPetName() {
            return petName;
        }

        public String getPetProfile() {
            return petProfile;
        }

        public String getPetTypeName() {
            return petTypeName;
        }

        public void setPetGender(String petGender) {
            this.petGender = petGender;
        }

        public void setPetId(long petId) {
            this.petId = petId;
        }

        public void setPetName(String petName) {
            this.petName = petName;
        }

        public void setPetProfile(String petProfile) {
            this.petProfile = petProfile;
        }

        public void setPetTypeName(String petTypeName) {
            this.petTypeName = petTypeName;
        }
    }
}
