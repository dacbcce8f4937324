/*
 * Reply shape listing breeds as int id and name pairs in data, with no msg field. The ids have the
 * same int type as PetChooseTypeBean's.
 */
package com.cyravel.xtapplication.logic.bean.pet;

import java.util.List;

/** Reply of api/pet/type/get/hot?typeName=: the popular breeds of a category. */
public class PetPopularSearchesBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int petTypeId;
        private String petTypeName;

        public int getPetTypeId() {
            return petTypeId;
        }

        public String getPetTypeName() {
            return petTypeName;
        }
    }
}
