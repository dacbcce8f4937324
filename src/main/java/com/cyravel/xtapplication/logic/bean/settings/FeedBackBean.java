/*
 * Carries four values written by setters and read back by getters with no checks or defaults;
 * every field, the image list included, is null until set.
 */
package com.cyravel.xtapplication.logic.bean.settings;

import java.util.List;

public class FeedBackBean {

    private String feedbackType;
    private String feedbackText;
    private String contactDetails;
    private List<String> feedbackImages;

    public String getContactDetails() {
        return contactDetails;
    }

    public List<String> getFeedbackImages() {
        return feedbackImages;
    }

    public String getFeedbackText() {
        return feedbackText;
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    public void setContactDetails(String contactDetails) {
        this.contactDetails = contactDetails;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list show through
     * getFeedbackImages.
     */
    public void setFeedbackImages(List<String> feedbackImages) {
        this.feedbackImages = feedbackImages;
    }

    public void setFeedbackText(String feedbackText) {
        this.feedbackText = feedbackText;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }
}
