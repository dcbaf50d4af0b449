/*
 * Describes one service by its id, doctor_id, organization_id, type, intro text, price and created
 * value, each a plain field with a getter and a setter.
 */
package com.zalsanor.interfacelib;

public class ServiceModel {
    private long id;
    public long getId() { return this.id; }
    public void setId(long value) { this.id = value; }
    
    private long doctor_id;
    public long getDoctor_id() { return this.doctor_id; }
    public void setDoctor_id(long value) { this.doctor_id = value; }
    
    private int type;
    public int getType() { return this.type; }
    public void setType(int value) { this.type = value; }
    
    private String intro;
    public String getIntro() { return this.intro; }
    public void setIntro(String value) { this.intro = value; }
    
    /**
     * price is a double, so amounts are held in binary floating point and may not keep exact
     * decimal values.
     */
    private double price;
    public double getPrice() { return this.price; }
    public void setPrice(double value) { this.price = value; }
    
    private int created;
    public int getCreated() { return this.created; }
    public void setCreated(int value) { this.created = value; }
    
    /**
     * organization_id is a long like the other ids and reads 0 when never set.
     */
    private long organization_id;
    public long getOrganization_id() {
		return organization_id;
	}

	public void setOrganization_id(long organization_id) {
		this.organization_id = organization_id;
	}
}
