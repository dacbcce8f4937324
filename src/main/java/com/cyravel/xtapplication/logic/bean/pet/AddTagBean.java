/*
 * Reply shape reusing PetTagBean's tag type, so a new tag is equal to its entry in the full list.
 */
package com.cyravel.xtapplication.logic.bean.pet;

import java.util.List;

/** Reply of aowu/pet/tag/add (body: a JSON array of names): the new tags with their ids. */
public class AddTagBean {

    private List<PetTagBean.PetTagListDataBean> data;

    public List<PetTagBean.PetTagListDataBean> getData() {
        return data;
    }
}
