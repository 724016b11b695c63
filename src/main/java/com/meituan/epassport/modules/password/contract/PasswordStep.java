package com.meituan.epassport.modules.password.contract;

import java.util.Map;

/**
 * One step (fragment) of the password-reset flow: the flow hands the parameters gathered so far
 * from each step to the next through this map.
 */
public interface PasswordStep {

    Map<String, String> getMap();

    void setMap(Map<String, String> map);
}
