/*
 * Models a province as a name and a list of CityBean, each with a name and a list of area strings,
 * forming a three-level tree for a picker.
 */
package com.cyravel.xtapplication.logic.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class JsonBeanProvince implements IPickerViewData {

    private String name;
    private List<CityBean> city;
    /**
     * Gives the picker its display text for this item, which is just the province name, so a null
     * name yields null text.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
    public static class CityBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }

    public String getName() {
        return name;
    }
    public List<CityBean> getCity() {
        return city;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }
}
