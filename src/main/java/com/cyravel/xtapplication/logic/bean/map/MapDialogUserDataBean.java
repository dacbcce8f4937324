/*
 * Holds one user's details for a map dialog, wrapped with error and msg strings. The details are
 * id, nick name, profile, distance, an aoId string, an int status and a list of
 * PetBasisListVosBean entries for that user's pets. All fields are set through setters and read
 * back unchanged, except status, whose getter replaces 0 with 1.
 */
package com.cyravel.xtapplication.logic.bean.map;

import java.util.List;

public class MapDialogUserDataBean {



    /**
     * Null until setData runs.
     */
    private DataBean data;
    private String error;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {

        private String aoId;
        private double distance;
        private String nickName;
        /**
         * May be null when never set, and the getter returns the stored list, not a copy.
         */
        private List<PetBasisListVosBean> petBasisListVos;
        private String profile;
        private int status;
        private long userId;

        public String getAoId() {
            return aoId;
        }

        public double getDistance() {
            return distance;
        }

        public String getNickName() {
            return nickName;
        }

        public List<PetBasisListVosBean> getPetBasisListVos() {
            return petBasisListVos;
        }

        public String getProfile() {
            return profile;
        }

        /**
         * Maps 0 to 1 and passes any other value through: unset (0) gives 1, 1 gives 1, 2 gives 2
         * and -1 gives -1. Callers cannot tell an unset status from 1, and setStatus(0) is read
         * back as 1.
         */
        public int getStatus() {
            return status == 0?1:status;
        }

        public long getUserId() {
            return userId;
        }

        public void setAoId(String aoId) {
            this.aoId = aoId;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPetBasisListVos(List<PetBasisListVosBean> petBasisListVos) {
            this.petBasisListVos = petBasisListVos;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        /**
         * Each pet has a long id plus name, profile and type-name strings, all returned unchanged
         * and null when unset.
         */
        public static class PetBasisListVosBean {

            private long petId;
            private String petName;
            private String petProfile;
            private String petTypeName;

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
}
