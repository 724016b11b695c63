/*
 * Returns the A/B value for the experiment with the given name, as text.
 */
package com.meituan.doraemon.api.ab;

public interface IMCCustomAB {
    String getAB(String expName);
}
