/*
 * Reply shape for a single pet. data holds the owner id, breed id and name, like count and like
 * state, plus the attached tags as id-name pairs. All fields are read-only and keep Java defaults
 * (0 or null) when the reply omits them.
 */
package com.cyravel.xtapplication.logic.bean.pet;

import java.util.List;

/** Reply of aowu/pet/get/Info?petId=: one pet. */
public class PetDetailsDataBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** petGender "男"/"女"; sterilization "已绝育"/"未绝育"; like "点赞" or "取消". */
    public static class DataBean {

        private long petId;
        private long userId;
        private String petName;
        private String petAge;
        private String petGender;
        private String sterilization;
        private int petTypeId;
        private String petTypeName;
        private String petDesc;
        private String petProfile;
        /**
         * likeNum and like are independent fields, and nothing here keeps the count in step with
         * the label.
         */
        private int likeNum;
        private String like;
        private List<PetTagsBean> petTags;

        public long getPetId() {
            return petId;
        }

        public long getUserId() {
            return userId;
        }

        public String getPetName() {
            return petName;
        }

        public String getPetAge() {
            return petAge;
        }

        public String getPetGender() {
            return petGender;
        }

        public String getSterilization() {
            return sterilization;
        }

        public int getPetTypeId() {
            return petTypeId;
        }

        public String getPetTypeName() {
            return petTypeName;
        }

        public String getPetDesc() {
            return petDesc;
        }

        public String getPetProfile() {
            return petProfile;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public String getLike() {
            return like;
        }

        public List<PetTagsBean> getPetTags() {
            return petTags;
        }

        /**
         * These tag entries carry an id and a name like PetTagListDataBean, but they are a
         * different class. Because equals there requires a PetTagListDataBean, they never match
         * its entries, so convert them before searching that list.
         */
        public static class PetTagsBean {

            private int petTagId;
            private String petTagName;

            public int getPetTagId() {
                return petTagId;
            }

            public String getPetTagName() {
                return petTagName;
            }
        }
    }
}
