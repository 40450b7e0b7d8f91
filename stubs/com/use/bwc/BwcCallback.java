/*
 * Stand-in for the outside analytics service's callback.
 */
package com.use.bwc;

public interface BwcCallback {

	void success(String msg);

	void failed(String msg);
}
