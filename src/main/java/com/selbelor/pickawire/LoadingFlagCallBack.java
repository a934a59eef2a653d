/*
 * One-method callback, LoadFlag, taking a single string and returning nothing.
 */
package com.selbelor.pickawire;

public interface LoadingFlagCallBack {
	public void LoadFlag(String link);
}
