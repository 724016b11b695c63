/*
 * Stand-in for the Honor push SDK (com.hihonor.push.framework.aidl), which is not served: the type
 * of every message body sent to or received from the push service.
 */
package com.hihonor.push.framework.aidl;

public interface IMessageEntity {
}
