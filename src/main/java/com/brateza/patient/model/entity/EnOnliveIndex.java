/*
 * Groups a banner list and a live list; both start null.
 */
package com.brateza.patient.model.entity;

import java.util.List;

public class EnOnliveIndex {
	
	public List<EnVideoBanner> Banner;
	
	public List<EnVideoOnlive> Onlive;

}
