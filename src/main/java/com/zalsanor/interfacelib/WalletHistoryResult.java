package com.zalsanor.interfacelib;

import java.util.List;

/**
 * Wraps a list of WalletHistoryModel entries under histories; the setter keeps the caller's list
 * without copying it.
 */
public class WalletHistoryResult {
	private List<WalletHistoryModel> histories;
    public List<WalletHistoryModel> getHistories() { return this.histories; }
    public void setHistories(List<WalletHistoryModel>  value) { this.histories = value; }
}
