package com.zalsanor.interfacelib;

/**
 * Holds a wallet's double total and its is_pwd int, both with plain getters and setters.
 */
public class WalletModel {
	private double total;
	private int is_pwd;
	
	public double getTotal() { return this.total; }
    public void setTotal(double value) { this.total = value; }
    
    public int getIs_pwd() { return this.is_pwd; }
    public void setIs_pwd(int value) { this.is_pwd = value; }
}
