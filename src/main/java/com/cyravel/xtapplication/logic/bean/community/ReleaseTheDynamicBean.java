/*
 * Gathers the fields of a new post in one mutable holder: title, text, cover and video URLs, a
 * type, a location, and lists of images, topic tag ids and user ids. Setters store each value or
 * list reference as given and getters return it unchanged, so nothing here checks that a field is
 * present. Only the nested ImageUrlListBean declares a constructor.
 */
package com.cyravel.xtapplication.logic.bean.community;

import java.util.List;

public class ReleaseTheDynamicBean {

    private String newsCoverUrl;
    private String newsText;
    private String newsTitle;
    private int type;
    private String locationName;
    /**
     * Both coordinates are doubles that default to 0.0, so a post built without setting them
     * carries the point 0.0, 0.0 rather than an absent value.
     */
    private double locationCoordinateLatitude;
    private double locationCoordinateLongitude;
    private String videoUrl;
    private List<ImageUrlListBean> imageUrlList;
    /**
     * Holds Integer ids, while callUserIds holds Long ids, so a value taken from a long field must
     * be narrowed before it is added here.
     */
    private List<Integer> topicTagId;
    private List<Long> callUserIds;

    public List<Long> getCallUserIds() {
        return callUserIds;
    }

    public List<ImageUrlListBean> getImageUrlList() {
        return imageUrlList;
    }

    public double getLocationCoordinateLatitude() {
        return locationCoordinateLatitude;
    }

    public double getLocationCoordinateLongitude() {
        return locationCoordinateLongitude;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getNewsCoverUrl() {
        return newsCoverUrl;
    }

    public String getNewsText() {
        return newsText;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public List<Integer> getTopicTagId() {
        return topicTagId;
    }

    public int getType() {
        return type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCallUserIds(List<Long> callUserIds) {
        this.callUserIds = callUserIds;
    }

    public void setImageUrlList(List<ImageUrlListBean> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public void setLocationCoordinateLatitude(double locationCoordinateLatitude) {
        this.locationCoordinateLatitude = locationCoordinateLatitude;
    }

    public void setLocationCoordinateLongitude(double locationCoordinateLongitude) {
        this.locationCoordinateLongitude = locationCoordinateLongitude;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setNewsCoverUrl(String newsCoverUrl) {
        this.newsCoverUrl = newsCoverUrl;
    }

    public void setNewsText(String newsText) {
        this.newsText = newsText;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public void setTopicTagId(List<Integer> topicTagId) {
        this.topicTagId = topicTagId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Holds one image entry for a new post: a URL and an int sort value, which the class does not
     * check for range or uniqueness.
     */
    public static class ImageUrlListBean {

        private String imageUrl;
        private int sort;

        /**
         * Declaring this constructor removes Java's implicit no-argument one, so every instance
         * must be created with both an image URL and a sort value.
         */
        public ImageUrlListBean(String imageUrl, int sort) {
            this.imageUrl = imageUrl;
            this.sort = sort;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getSort() {
            return sort;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
