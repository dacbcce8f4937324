/*
 * Holds the full detail of a single post inside a wrapper with error and msg strings. The post has
 * text, title, cover and video URLs, a location name and coordinates, counts, author fields, and
 * three nested lists for mentioned users, images and topic tags. Unlike the list beans in this
 * package there is no pagination, because DataBean is one record rather than a page. Setters store
 * values as given and getters return them unchanged, except getAttention, getLike and
 * getLocationName, which map null to an empty string. Lists are shared by reference and are null
 * until set.
 */
package com.cyravel.xtapplication.logic.bean.community;

import java.util.List;

public class GraphicDetailsBean {

    /**
     * Null until setData runs, so callers must test it before reading any detail field.
     */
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

    public static class DataBean {

        private String attention;
        private int commentNum;
        private String createTime;
        private String like;
        private int likeNum;
        /**
         * Both coordinates are doubles that default to 0.0, so an unset location reads as the
         * valid point 0.0, 0.0. The numbers alone cannot show whether a location was given.
         */
        private double locationCoordinateLatitude;
        private double locationCoordinateLongitude;
        private String locationName;
        private String newsCoverUrl;
        private long newsId;
        private String newsText;
        private String newsTitle;
        private String nickName;
        private String onlyFollowUserComment;
        private String profile;
        private int type;
        private long userId;
        private String videoUrl;
        /**
         * The element type is Integer while the userId fields are long. List.contains with a Long
         * argument never matches an Integer element, so followUserIds.contains(5L) is false even
         * when 5 is present, and the id must be passed as an int value.
         */
        private List<Integer> followUserIds;
        private List<CallUsersBean> callUsers;
        private List<ImageListBean> imageList;
        private List<TopicTagsBean> topicTags;

        /**
         * Returns an empty string instead of null, as getLike and getLocationName below do, so
         * string comparisons on the result need no null guard.
         */
        public String getAttention() {
            return attention == null ? "" : attention;
        }

        /**
         * Returns the stored list, which is null until setCallUsers runs. Each element pairs a
         * user id with a nickname.
         */
        public List<CallUsersBean> getCallUsers() {
            return callUsers;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public List<Integer> getFollowUserIds() {
            return followUserIds;
        }

        /**
         * Returns the list exactly as set. It is not sorted by the sort field of its elements, so
         * any ordering must be done by the caller.
         */
        public List<ImageListBean> getImageList() {
            return imageList;
        }

        public String getLike() {
            return like == null ? "" : like;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public double getLocationCoordinateLatitude() {
            return locationCoordinateLatitude;
        }

        public double getLocationCoordinateLongitude() {
            return locationCoordinateLongitude;
        }

        public String getLocationName() {
            return locationName == null ? "" : locationName;
        }

        public String getNewsCoverUrl() {
            return newsCoverUrl;
        }

        public long getNewsId() {
            return newsId;
        }

        public String getNewsText() {
            return newsText;
        }

        public String getNewsTitle() {
            return newsTitle;
        }

        public String getNickName() {
            return nickName;
        }

        public String getOnlyFollowUserComment() {
            return onlyFollowUserComment;
        }

        public String getProfile() {
            return profile;
        }

        public List<TopicTagsBean> getTopicTags() {
            return topicTags;
        }

        public int getType() {
            return type;
        }

        public long getUserId() {
            return userId;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setAttention(String attention) {
            this.attention = attention;
        }

        public void setCallUsers(List<CallUsersBean> callUsers) {
            this.callUsers = callUsers;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setFollowUserIds(List<Integer> followUserIds) {
            this.followUserIds = followUserIds;
        }

        public void setImageList(List<ImageListBean> imageList) {
            this.imageList = imageList;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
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

        public void setNewsId(long newsId) {
            this.newsId = newsId;
        }

        public void setNewsText(String newsText) {
            this.newsText = newsText;
        }

        public void setNewsTitle(String newsTitle) {
            this.newsTitle = newsTitle;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOnlyFollowUserComment(String onlyFollowUserComment) {
            this.onlyFollowUserComment = onlyFollowUserComment;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public void setTopicTags(List<TopicTagsBean> topicTags) {
            this.topicTags = topicTags;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        /**
         * A minimal user reference with a long id and a nickname, both stored exactly as set.
         */
        public static class CallUsersBean {

            private String nickName;
            private long userId;

            public String getNickName() {
                return nickName;
            }

            public long getUserId() {
                return userId;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setUserId(long userId) {
                this.userId = userId;
            }
        }

        /**
         * Holds one image of the post. imageId and sort default to 0 and imageUrl to null when
         * unset, and nothing stops two entries from sharing the same sort value.
         */
        public static class ImageListBean {

            private long imageId;
            private String imageUrl;
            private int sort;

            public long getImageId() {
                return imageId;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public int getSort() {
                return sort;
            }

            public void setImageId(long imageId) {
                this.imageId = imageId;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }
        }

        /**
         * Describes one topic tag. topicTagNewsNum is an int count stored as given, not computed
         * from any list in this file.
         */
        public static class TopicTagsBean {

            /**
             * An int id, while ReleaseTheDynamicBean sends tag ids as a List of Integer named
             * topicTagId, so the two match by value without conversion.
             */
            private int topicTagId;
            private String topicTagName;
            private int topicTagNewsNum;
            private String topicTagProfile;

            public int getTopicTagId() {
                return topicTagId;
            }

            public String getTopicTagName() {
                return topicTagName;
            }

            public int getTopicTagNewsNum() {
                return topicTagNewsNum;
            }

            public String getTopicTagProfile() {
                return topicTagProfile;
            }

            public void setTopicTagId(int topicTagId) {
                this.topicTagId = topicTagId;
            }

            public void setTopicTagName(String topicTagName) {
                this.topicTagName = topicTagName;
            }

            public void setTopicTagNewsNum(int topicTagNewsNum) {
                this.topicTagNewsNum = topicTagNewsNum;
            }

            public void setTopicTagProfile(String topicTagProfile) {
                this.topicTagProfile = topicTagProfile;
            }
        }
    }
}
