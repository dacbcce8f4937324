/*
 * Pairs a title with a text and supplies a fixed list of such pairs. The fields are public and
 * also have getters and setters, so they can be changed either way.
 */
package com.cyravel.xtapplication.logic.bean.map;

import java.util.ArrayList;
import java.util.List;

public class WalkThePetTextBean {
    public String title, text;

    public WalkThePetTextBean(String title, String text) {
        this.title = title;
        this.text = text;
    }

    /**
     * Builds a new ArrayList on every call with six entries: three title and text pairs added
     * twice in the same order. Index i and i+3 hold equal strings for i = 0, 1, 2. Callers may
     * change the returned list without affecting later calls.
     */
    public static List<WalkThePetTextBean> getWalkThePetTextBean(){
        List<WalkThePetTextBean> list = new ArrayList<>();
        list.add(new WalkThePetTextBean("一段小旅途","今天，我带铲屎的看看地盘"));
        list.add(new WalkThePetTextBean("驾到","爱我！就带我遛！"));
        list.add(new WalkThePetTextBean("长路漫漫","与其感慨路难行，不如马上出发"));
        list.add(new WalkThePetTextBean("一段小旅途","今天，我带铲屎的看看地盘"));
        list.add(new WalkThePetTextBean("驾到","爱我！就带我遛！"));
        list.add(new WalkThePetTextBean("长路漫漫","与其感慨路难行，不如马上出发"));
        return list;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
