package com.zalsanor.interfacelib;

/**
 * Describes one wallet history entry: a double money amount, a verdict string and an int created
 * value, each with a setter and a getter.
 */
public class WalletHistoryModel {
	private double money;
	private String verdict;
	private int created;
	
    public void setMoney(double data)
	{
		this.money=data;
	}
	public double getMoney()
	{
		return money;
	}
	
	public void setVerdict(String data)
	{
		this.verdict=data;
	}
	public String getVerdict()
	{
		return verdict;
	}
	
	public void setCreated(int data)
	{
		this.created=data;
	}
	public int getCreated()
	{
		return created;
	}
}
