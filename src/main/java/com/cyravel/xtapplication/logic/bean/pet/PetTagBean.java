/*
 * Reply shape for the full tag list. Its entries define value equality, so contains, indexOf and
 * hash sets work on tags.
 */
package com.cyravel.xtapplication.logic.bean.pet;

import java.util.List;
import java.util.Objects;

/** Reply of aowu/pet/tag/get/list: every pet tag. */
public class PetTagBean {

    private List<PetTagListDataBean> data;

    public List<PetTagListDataBean> getData() {
        return data;
    }

    /** Equal by id and name, so a pet's stored tags can be found in the full list. */
    public static class PetTagListDataBean {

        private int petTagId;
        private String petTagName;

        public PetTagListDataBean(int petTagId, String petTagName) {
            this.petTagId = petTagId;
            this.petTagName = petTagName;
        }

        public int getPetTagId() {
            return petTagId;
        }

        public String getPetTagName() {
            return petTagName;
        }

        @Override
        public boolean equals(Object o) {
            // instanceof also rejects null, so equals(null) returns false without a separate
            // check.
            if (!(o instanceof PetTagListDataBean)) return false;
            PetTagListDataBean other = (PetTagListDataBean) o;
            return petTagId == other.petTagId && Objects.equals(petTagName, other.petTagName);
        }

        @Override
        public int hashCode() {
            // This hashes the same two fields that equals compares, so equal tags always land in
            // the same HashSet or HashMap bucket.
            return Objects.hash(petTagId, petTagName);
        }
    }
}
