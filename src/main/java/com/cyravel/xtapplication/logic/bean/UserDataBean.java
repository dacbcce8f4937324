/*
 * Holds a user-data response: error and msg strings plus a DataBean with the user's profile,
 * account fields, region codes, counts, a nested PopularityVoBean and a list of
 * PetBasisListVosBean. Most accessors store and return values unchanged, but four getters replace
 * a null: getAoId writes "" into its field, getBlack and getPersonalStatement return "" without
 * touching theirs, and getGender returns a fixed "女". Nested objects and lists are passed through
 * by reference, so getPopularityVo and getPetBasisListVos can be null and callers must check them.
 */
package com.cyravel.xtapplication.logic.bean;

import java.util.List;

public class UserDataBean {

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

    /**
     * All of one user's fields in a flat bean; primitive fields such as userId, age, the region
     * ints, distance and the counts read 0 or false until set, so a zero cannot be told apart from
     * a missing value.
     */
    public static class DataBean {

        private String address;
        private int age;
        private long userId;
        private boolean registered;
        private String aoId;
        /**
         * attention and black are strings, not booleans; getAttention returns null when unset
         * while getBlack returns "", so the two need different null handling.
         */
        private String attention;
        private String birthday;
        private String black;
        /**
         * Region fields city, country, district and province are plain ints returned as stored;
         * their codes are not mapped or checked in this class.
         */
        private int city;
        private int country;
        /**
         * A double returned as stored; no unit conversion or rounding happens here.
         */
        private double distance;
        private int district;
        private String gender;
        private int likeNewsNum;
        private String nickName;
        private String oid;
        private String personalStatement;
        private List<PetBasisListVosBean> petBasisListVos;
        private String phoneNumber;
        private PopularityVoBean popularityVo;
        private String profession;
        private String profile;
        private int province;
        private int sendNewsNum;
        private String token;
        private String university;
        private String userName;
        private String userRole;
        public String getAddress() {
            return address;
        }

        public int getAge() {
            return age;
        }

        public long getUserId() {
            return userId;
        }

        public boolean isRegistered() {
            return registered;
        }

        /**
         * Normalises a null field to "" and stores it, so after the first call the field itself
         * holds "" and later calls skip the branch; this getter thus changes the bean's state,
         * unlike getBlack.
         */
        public String getAoId() {
            if (aoId==null){
                aoId = "";
            }
            return aoId;
        }

        public String getAttention() {
            return attention;
        }

        public String getBirthday() {
            return birthday;
        }

        /**
         * Returns "" for a null field but leaves the field null, so each call repeats the check.
         */
        public String getBlack() {
            if (black==null){
                return "";
            }
            return black;
        }

        public int getCity() {
            return city;
        }

        public int getCountry() {
            return country;
        }

        public double getDistance() {
            return distance;
        }

        public int getDistrict() {
            return district;
        }

        /**
         * Falls back to the literal "女" when gender is null, so callers never see null and cannot
         * tell an unset gender from one actually set to that value; an empty string is returned as
         * is.
         */
        public String getGender() {
            if (gender==null){
                return "女";
            }
            return gender;
        }

        public int getLikeNewsNum() {
            return likeNewsNum;
        }

        public String getNickName() {
            return nickName;
        }

        public String getOid() {
            return oid;
        }

        /**
         * Same pattern as getBlack: "" is returned for null while the field stays null.
         */
        public String getPersonalStatement() {
            if (personalStatement==null){
                return "";
            }
            return personalStatement;
        }

        /**
         * Returns the list reference as stored, null when none was set; callers iterating it must
         * check first, and changes to it affect this bean.
         */
        public List<PetBasisListVosBean> getPetBasisListVos() {
            return petBasisListVos;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        /**
         * Returns null when no popularity data was set; the counts inside default to 0.
         */
        public PopularityVoBean getPopularityVo() {
            return popularityVo;
        }

        public String getProfession() {
            return profession;
        }

        public String getProfile() {
            return profile;
        }

        public int getProvince() {
            return province;
        }

        public int getSendNewsNum() {
            return sendNewsNum;
        }

        public String getToken() {
            return token;
        }

        public String getUniversity() {
            return university;
        }

        public String getUserRole() {
            return userRole;
        }

        public String getUserName() {
            return userName;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void setRegistered(boolean registered) {
            this.registered = registered;
        }

        /**
         * Storing null here is undone lazily: the next getAoId call turns it back into "".
         */
        public void setAoId(String aoId) {
            this.aoId = aoId;
        }

        public void setAttention(String attention) {
            this.attention = attention;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        /**
         * Unlike setAoId, a null here stays null in the field; only the getter hides it.
         */
        public void setBlack(String black) {
            this.black = black;
        }

        public void setCity(int city) {
            this.city = city;
        }

        public void setCountry(int country) {
            this.country = country;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public void setDistrict(int district) {
            this.district = district;
        }

        /**
         * Setting null makes getGender fall back to its default again.
         */
        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setLikeNewsNum(int likeNewsNum) {
            this.likeNewsNum = likeNewsNum;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        /**
         * A null stored here reads back as "" through the getter.
         */
        public void setPersonalStatement(String personalStatement) {
            this.personalStatement = personalStatement;
        }

        public void setPetBasisListVos(List<PetBasisListVosBean> petBasisListVos) {
            this.petBasisListVos = petBasisListVos;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public void setPopularityVo(PopularityVoBean popularityVo) {
            this.popularityVo = popularityVo;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public void setProvince(int province) {
            this.province = province;
        }

        public void setSendNewsNum(int sendNewsNum) {
            this.sendNewsNum = sendNewsNum;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUniversity(String university) {
            this.university = university;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserRole(String userRole) {
            this.userRole = userRole;
        }

        /**
         * Three counters, attentionNum, fansNum and likeNum, held as ints that read 0 until set
         * and are returned without checks.
         */
        public static class PopularityVoBean {

            private int attentionNum;
            private int fansNum;
            private int likeNum;

            public int getAttentionNum() {
                return attentionNum;
            }

            public int getFansNum() {
                return fansNum;
            }

            public int getLikeNum() {
                return likeNum;
            }

            public void setAttentionNum(int attentionNum) {
                this.attentionNum = attentionNum;
            }

            public void setFansNum(int fansNum) {
                this.fansNum = fansNum;
            }

            public void setLikeNum(int likeNum) {
                this.likeNum = likeNum;
            }
        }

        /**
         * One pet per entry: a long petId reading 0 until set, and name, gender, profile and type
         * name strings that may be null since no getter supplies defaults.
         */
        public static class PetBasisListVosBean {

            private String petGender;
            private long petId;
            private String petName;
            private String petProfile;
            private String petTypeName;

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
}
