/*
 * Declares a one-method callback that hands a single boolean result back to its caller.
 */
package com.drarilin.business.implement;

public interface CommonInterface {
    void callback(boolean isTrue);
}
