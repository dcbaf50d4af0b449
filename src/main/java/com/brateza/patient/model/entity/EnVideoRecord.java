/*
 * Pairs a list of EnVideoOnlive with a list of EnVideoDemand in one object. Both lists are null
 * until assigned.
 */
package com.brateza.patient.model.entity;

import java.util.List;

public class EnVideoRecord {
    public List<EnVideoOnlive> OnLiveList;
    public List<EnVideoDemand> VideoList;
}
