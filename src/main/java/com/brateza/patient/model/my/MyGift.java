/*
 * A row holder with package-private fields and plain getters and setters.
 */
package com.brateza.patient.model.my;

/**
 * A gift the patient gave, a row of /Patient/GetListGiftSend.
 */
public class MyGift {
    String Image;
    String DoctorName;
    /**
     * Text as received; it is not parsed into a date.
     */
    String Time;
    /**
     * An int that is 0 when the JSON lacks it.
     */
    int Points;

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        this.Image = image;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        this.DoctorName = doctorName;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        this.Time = time;
    }

    public int getPoints() {
        return Points;
    }

    public void setPoints(int points) {
        this.Points = points;
    }
}
