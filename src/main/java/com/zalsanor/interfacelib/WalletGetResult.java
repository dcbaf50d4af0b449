package com.zalsanor.interfacelib;

/**
 * Wraps one WalletModel under wallet, which stays null until setWallet is called.
 */
public class WalletGetResult {
    private WalletModel wallet;
    public WalletModel getWallet() { return this.wallet; }
    public void setWallet(WalletModel value) { this.wallet = value; }
}
