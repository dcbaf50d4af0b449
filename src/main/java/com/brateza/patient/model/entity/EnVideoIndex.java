/*
 * Bundles four lists into one object so they can be passed around together. Each list is null
 * until assigned.
 */
package com.brateza.patient.model.entity;

import java.util.List;

public class EnVideoIndex {
    public List<EnVideoBanner> Banner;
    public List<EnVideoCategory> Category;
    public List<EnVideoCategory> CategoryAll;
    public List<EnVideoDemand> Video;
}
