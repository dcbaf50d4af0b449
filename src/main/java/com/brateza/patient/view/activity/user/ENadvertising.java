/*
 * Holds one carousel or advertising entry as Gson reads it from JSON. Each field's @SerializedName
 * gives the capitalised key it is read from and written to, so renaming a Java field does not
 * change the JSON key. The getters and setters only read and write the fields.
 */
package com.brateza.patient.view.activity.user;

import com.google.gson.annotations.SerializedName;

public class ENadvertising {

    @SerializedName("CarouselId")
    private String CarouselId;

    @SerializedName("ImageLink")
    private String ImageLink;

    @SerializedName("Type")
    private String Type;

    @SerializedName("Description")
    private String Description;

    /**
     * Sort and Version are ints, so a key missing from the JSON leaves them at 0 rather than null.
     */
    @SerializedName("Sort")
    private int Sort;

    @SerializedName("Version")
    private int Version;

    /**
     * CreateDate is kept as the raw string from the JSON; nothing here parses it as a date.
     */
    @SerializedName("CreateDate")
    private String CreateDate;

    public String getCarouselId() {
        return CarouselId;
    }

    public void setCarouselId(String carouselId) {
        CarouselId = carouselId;
    }

    public String getImageLink() {
        return ImageLink;
    }

    public void setImageLink(String imageLink) {
        ImageLink = imageLink;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getVersion() {
        return Version;
    }

    public void setVersion(int version) {
        Version = version;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

}
