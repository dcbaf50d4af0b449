package com.brateza.patient.view.blood.entiy;

import java.util.List;

/**
 * Chart points of /BloodPressure/GetLocationArray: systolic (HeightLocation) and diastolic
 * (LowLocation) readings, X the hour (day chart) or day of month (month chart), Y in mmHg.
 */
public class EnBloodLocationList {
    private List<HeightLocationBean> HeightLocation;
    private List<LowLocationBean> LowLocation;

    public List<HeightLocationBean> getHeightLocation() { return HeightLocation; }
    public void setHeightLocation(List<HeightLocationBean> heightLocation) { HeightLocation = heightLocation; }

    public List<LowLocationBean> getLowLocation() { return LowLocation; }
    public void setLowLocation(List<LowLocationBean> lowLocation) { LowLocation = lowLocation; }

    /** A systolic reading. */
    public static class HeightLocationBean extends Point {
    }

    /** A diastolic reading. */
    public static class LowLocationBean extends Point {
    }

    public static class Point {
        private int X;
        private int Y;

        public int getX() { return X; }
        public void setX(int x) { X = x; }
        public int getY() { return Y; }
        public void setY(int y) { Y = y; }
    }
}
