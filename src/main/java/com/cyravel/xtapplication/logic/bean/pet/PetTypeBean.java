/*
 * Three-level reply shape: data lists groups, each group lists breeds, and each breed has an id, a
 * name and an initial. Groups carry no letter of their own, so a header has to come from a breed's
 * initials. Nothing here sorts or merges the groups.
 */
package com.cyravel.xtapplication.logic.bean.pet;

import java.util.List;

/** Reply of pet/type/get/list?typeName=: breeds grouped by initial letter. */
public class PetTypeBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private List<PetTypeVosBean> petTypeVos;

        public List<PetTypeVosBean> getPetTypeVos() {
            return petTypeVos;
        }

        public static class PetTypeVosBean {

            private int petTypeId;
            private String petTypeName;
            private String initials;

            public int getPetTypeId() {
                return petTypeId;
            }

            public String getPetTypeName() {
                return petTypeName;
            }

            public String getInitials() {
                return initials;
            }
        }
    }
}
