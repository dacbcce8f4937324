/*
 * Holds the editable profile fields of a user, from address and age to university, each stored and
 * returned unchanged by plain accessors. toString turns every field but address into a
 * brace-wrapped text of name=value pairs.
 */
package com.cyravel.xtapplication.logic.bean;

public class ModifyUserInformationBean {

    private String address;
    /**
     * An int, so it reads 0 until set and cannot tell unset from zero.
     */
    private int age;
    private String birthday;
    private String gender;
    private String nickName;
    private String personalStatement;
    private String profession;
    private String profile;
    private String university;

    public String getAddress() {
        return address;
    }

    public int getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPersonalStatement() {
        return personalStatement;
    }

    public String getProfession() {
        return profession;
    }

    public String getProfile() {
        return profile;
    }

    public String getUniversity() {
        return university;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPersonalStatement(String personalStatement) {
        this.personalStatement = personalStatement;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    /**
     * Builds the text by concatenation; strings are wrapped in single quotes and a null shows as
     * the word null, so age 20 with gender unset gives "{age=20, birthday='...', gender='null',
     * ...}". Address is not included, so it cannot be seen in this text.
     */
    @Override
    public String toString() {
        return "{" +
                "age=" + age +
                ", birthday='" + birthday + '\'' +
                ", gender='" + gender + '\'' +
                ", nickName='" + nickName + '\'' +
                ", personalStatement='" + personalStatement + '\'' +
                ", profession='" + profession + '\'' +
                ", profile='" + profile + '\'' +
                ", university='" + university + '\'' +
                '}';
    }
}
