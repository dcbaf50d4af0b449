/*
 * Describes one user by id, first and second name, sex, face_url, birthday, roles and bind_type,
 * each a plain field with a getter and a setter.
 */
package com.zalsanor.interfacelib;

public class UserModel {
	private long id;
    public long getId() { return this.id; }
    public void setId(long value) { this.id = value; }
    
    private String first_name;
    public String getFirst_name() { return this.first_name; }
    public void setFirst_name(String first_name) { this.first_name = first_name; }
    
    private String second_name;
    public String getSecond_name() { return this.second_name; }
    public void setSecond_name(String second_name) { this.second_name = second_name; }
    
    /**
     * sex is a plain int, so it reads 0 when missing from parsed JSON.
     */
    private int sex;
    public int getSex() { return this.sex; }
    public void setSex(int value) { this.sex = value; }
    
    private String face_url;
    public String getFace_url() { return this.face_url; }
    public void setFace_url(String value) { this.face_url = value; }
    
    
    /**
     * birthday is kept as an int rather than a date type, so callers must convert it themselves.
     */
    private int birthday;
    public int getBirthday() { return this.birthday; }
    public void setBirthday(int value) { this.birthday = value; }

    /**
     * roles and bind_type are single int values that default to 0 when never set.
     */
    private int roles;
    public int getRoles() { return this.roles; }
    public void setRoles(int value) { this.roles = value; }
    
    private int bind_type;

	public int getBind_type() {
		return bind_type;
	}
	public void setBind_type(int bind_type) {
		this.bind_type = bind_type;
	}
}
